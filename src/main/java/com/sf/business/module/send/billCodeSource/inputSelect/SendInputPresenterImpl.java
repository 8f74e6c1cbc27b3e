/*
 * Drives the source picker. It reads the preselected source from the launch intent, points the
 * model at the main or alternate list, and re-syncs that list whenever onStart is called, marking
 * the row that matches the launch values. A row tap either returns the chosen source to the caller
 * or, for a Taobao e-waybill row, opens a help page, starts re-authorisation or asks whether to
 * unbind. Dialog callbacks are told apart by title strings, which are passed as tags to
 * showPromptDialog here.
 */
package com.sf.business.module.send.billCodeSource.inputSelect;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.send.billCodeSource.addnew.AddBillCodeSourceTypeActivity;
import com.sf.business.module.send.billCodeSource.manager.BillCodeSourceModel;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.user.session.UserSession;
import app.analytics.EventTracker;
import app.core.AppUrlConfig;

public class SendInputPresenterImpl extends SendInputPresenter {
    /**
     * These launch values are compared against each row in loadBillCodeSources. Any of them is
     * null when its extra is absent, and then no equals check on it can match.
     */
    private String sourceId;
    private String sourceType;
    private String siteCode;
    private String brandCode;
    private int intoType;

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
    void loadFromIntent(Intent data) {
        sourceId = data.getStringExtra("intoData");
        sourceType = data.getStringExtra("intoData2");
        siteCode = data.getStringExtra("intoData2_extra");
        brandCode = data.getStringExtra("intoData3");
        intoType = data.getIntExtra("intoType", 0);
        // This must be set before any sync, because the model uses intoType to choose both the
        // list and the load call. Left at 0, the main list is used.
        getModel().setIntoType(intoType);

        getView().showBillCodeSources(getModel().getBillCodeSources());
    }

    @Override
    void onItemClick(int position, int event, BillCodeSourceBean data) {

        // Event 0 hands the tapped source back to the caller as the result extra and closes the
        // picker. Any other event is handled as a Taobao e-waybill action.
        if (event == 0) {
            Intent intent = new Intent();
            intent.putExtra("intoData", data);
            getView().setResult(intent);
            getView().onFinish();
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
                // The station id is sent as the state parameter, and the app's base URL forms the
                // redirect target.
                model.url = String.format("https://oauth.taobao" +
                                ".com/authorize?response_type=code&state=%s&view=wap&client_id=YOUR_CLIENT_ID&redirect_uri=%s/ant-station/callback" +
                                "/top/authCode",
                        UserSession.getInstance().getStationId(), AppUrlConfig.getBaseUrl());

                model.showTitle = true;
                WebActivity.start(getView().getViewContext(), model);
            } else {
                // The last string is the tag that onDialogConfirm matches, and the bean travels
                // with it as the dialog data for the unbind call.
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
        // Cancelling the no-source prompt raised by loadBillCodeSources closes the picker.
        // Cancelling the unbind prompt does nothing.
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
            // data is the bean passed with the unbind prompt, so the cast holds for this title. On
            // success the list is synced again to show the new state.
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
        // Re-syncs on every onStart call, so the list is fetched again rather than kept from
        // loadFromIntent.
        loadBillCodeSources();
    }

    /**
     * 重新拉取单号源并刷新选中状态
     */
    private void loadBillCodeSources() {
        getView().showLoading("加载数据...");
        getModel().syncSources(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                //没有快递公司信息，返回
                if (getModel().hasNoExpressBrand()) {
                    getView().showPromptDialog("温馨提示", "暂无单号源，是否添加单号源？",
                            "添加", R.color.audit_text_color, "添加单号源", null);
                    return;
                }
                //有快递信息
                for (BillCodeSourceBean bean : getModel().getBillCodeSources()) {
                    // A TOP source with a site code is selected when its source id and site code
                    // both match. Any other row is selected when its id and type match, or, if the
                    // row has no id, when its type and brand match. Example: a row with empty id,
                    // type X and brand B, opened with sourceType X and brandCode B, takes the
                    // second branch and is selected. Every other row's flag is reset to false.
                    if ("TOP".equals(bean.billSourceType) && !TextUtils.isEmpty(bean.apiExpressSiteCode)) {
                        bean.setSelected(!TextUtils.isEmpty(bean.stationBillSourceId) &&
                                bean.stationBillSourceId.equals(sourceId) && bean.apiExpressSiteCode.equals(siteCode));
                    } else {
                        boolean result = (!TextUtils.isEmpty(bean.stationBillSourceId) && bean.stationBillSourceId.equals(sourceId) &&
                                !TextUtils.isEmpty(bean.billSourceType) && bean.billSourceType.equals(sourceType))
                                || (TextUtils.isEmpty(bean.stationBillSourceId) && !TextUtils.isEmpty(bean.billSourceType) && bean.billSourceType.equals(sourceType)
                                && !TextUtils.isEmpty(bean.expressBrandCode) && bean.expressBrandCode.equals(brandCode));
                        bean.setSelected(result);
                    }

                }
                // Only the flags changed, so the adapter just redraws the same list.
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
