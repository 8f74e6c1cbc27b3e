/*
 * Runs the management page. It shows the model's list at once, re-syncs it on every onStart call,
 * and handles row taps and the unbind dialog. It never calls setIntoType, so the model stays on
 * its main list and the top-source load. Dialog callbacks are told apart by title strings that
 * also serve as tags.
 */
package com.sf.business.module.send.billCodeSource.manager;

import android.content.Intent;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.send.billCodeSource.addnew.AddBillCodeSourceTypeActivity;
import com.sf.business.module.send.billCodeSource.auth.BillCodeSourceAuthActivity;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.user.session.UserSession;
import app.analytics.EventTracker;
import app.util2.ViewUtils;
import app.core.AppUrlConfig;

public class BillCodeSourceManagerPresenterImpl extends BillCodeSourceManagerPresenter {
    @Override
    void onAddBillCodeSource() {
        openAddBillCodeSourceType();
    }

    /**
     * 跳转到增加单号源的选择页面
     */
    private void openAddBillCodeSourceType() {
        AddBillCodeSourceTypeActivity.onStart(getView().getViewContext());
    }

    @Override
    void loadFromIntent(Intent intent) {
        // The intent is not read. The list shown is the model's current one, refreshed by the sync
        // that onStart starts.
        getView().showBillCodeSources(getModel().getBillCodeSources());

        //子站点登录时显示提示
        if (UserSession.getInstance().isChildStationLogin()) {
            // Fills the child-station prompt string with the parent station's name and the action
            // text for this page.
            String tip = String.format(ViewUtils.getStringRes(R.string.operation_child_station_prompt), UserSession.getInstance().getParentAndChildStation().stationName, "进行寄件单号源管理");
            getView().showTip(tip);
        }
    }

    @Override
    void onItemClick(int position, int event, BillCodeSourceBean data) {
        // Event 0 opens the auth page for the tapped source with request code 100. Any other event
        // is handled as a Taobao e-waybill action, as on the picker page.
        if (event == 0) {
            Intent intent = new Intent(getView().getViewContext(), BillCodeSourceAuthActivity.class);
            intent.putExtra("intoData", data);
            getView().intoActivity(100, intent);
        } else {
            //如果淘宝无面单
            if (data.emptyTop) {
                EventTracker.trackMenuClick("添加单号原-淘宝电子面单");
                WebLoadData model = new WebLoadData();
                model.url = "https://mp.weixin.qq.com/s/G_x1ffa20IZlqqOKBHt9Wg";
                model.showTitle = true;
                model.title = "操作指引";
                WebActivity.start(getView().getViewContext(), model);
                return;
            }
            //如果授权过期
            if (data.authExpired) {
                WebLoadData model = new WebLoadData();
                // The station id is sent as state, and the app's base URL builds the redirect
                // target.
                model.url = String.format("https://oauth.taobao" +
                                ".com/authorize?response_type=code&state=%s&view=wap&client_id=YOUR_CLIENT_ID&redirect_uri=%s/ant-station/callback" +
                                "/top/authCode",
                        UserSession.getInstance().getStationId(), AppUrlConfig.getBaseUrl());

                model.showTitle = true;
                WebActivity.start(getView().getViewContext(), model);
            } else {
                // The tag 解绑电子面单 and the bean as data are what onDialogConfirm needs for the
                // unbind call.
                getView().showPromptDialog("温馨提示", "是否确认解绑该淘宝电子面单？",
                        "解绑", R.color.audit_text_color, "解绑电子面单", data);
            }
        }
    }

    @Override
    protected BillCodeSourceModel initModel() {
        return new BillCodeSourceModel();
    }

    @Override
    public void onDialogCancel(String title, Object data) {
        if ("添加单号源".equals(title)) {
            getView().onFinish();
        }
    }

    @Override
    public void onDialogConfirm(String title, Object data) {
        super.onDialogConfirm(title, data);
        if ("添加单号源".equals(title)) {
            openAddBillCodeSourceType();
        } else if ("解绑电子面单".equals(title)) {
            getView().showLoading("");
            // The cast relies on this title being raised here only with a BillCodeSourceBean as
            // data. On success the list is synced again.
            getModel().unbindAuth(((BillCodeSourceBean) data).authUserId, new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage("解绑成功");

                    loadBillCodeSources();
                }

                @Override
                protected void onFail(int code, String mMsg) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(mMsg);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches the list again on each onStart call instead of loading it only once.
        loadBillCodeSources();
    }

    /**
     * 重新拉取单号源并刷新列表
     */
    private void loadBillCodeSources() {
        getView().showLoading("加载数据...");
        getModel().syncSources(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                // Unlike the picker, no selection marking is done here; the list is only redrawn.
                getView().notifyDataChanged();
            }

            @Override
            protected void onFail(int code, String mMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(mMsg);
            }
        });
    }
}
