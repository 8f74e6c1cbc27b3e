/*
 * Loads the type list from the model and hands it to the view, then routes each picked type to its
 * flow. Type 1 opens a web authorization page unless an active "TOP" source is already cached.
 * Type 3 opens AddBillCodeSourceActivity, and any other type shows a not-yet-available toast. When
 * a launched screen returns RESULT_OK under request code 101, the result data is passed back to
 * this screen's caller and the screen finishes.
 */
package com.sf.business.module.send.billCodeSource.addnew;

import android.app.Activity;
import android.content.Intent;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.BillCodeSourceTypeBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.send.billCodeSource.add.AddBillCodeSourceActivity;
import com.sf.business.web.WebActivity;

import app.analytics.EventTracker;
import app.billcode.cache.BillCodeSourceManager;
import app.core.AppUrlConfig;
import app.shared.CollectionUtils;
import app.user.session.UserSession;
import app.util2.ToastUtil;

public class AddBillCodeSourceTypePresenterImpl extends AddBillCodeSourceTypePresenter {

    private void requestTypes() {
        getModel().loadTypes();
    }

    @Override
    void loadData(Intent intent) {
        // The model fills the list synchronously, so the view receives it already populated.
        requestTypes();
        getView().showBillCodeSourceTypes(getModel().getTypes());
    }

    @Override
    void onItemClick(int groupPosition, int position, BillCodeSourceTypeBean sourceTypeBean) {
        switch (sourceTypeBean.type) {
            case 1://淘宝电子面单
            {
                EventTracker.trackMenuClick("单号源-点击添加淘宝面单");

                // An existing "TOP" source blocks a new binding only when it is neither emptyTop
                // nor authExpired; an empty or expired one lets the user authorize again.
                if (!CollectionUtils.isEmptyCollection(BillCodeSourceManager.getInstance().getBillCodeSources())) {
                    for (BillCodeSourceBean sourceBean : BillCodeSourceManager.getInstance().getBillCodeSources()) {
                        if (!sourceBean.emptyTop && !sourceBean.authExpired && "TOP".equals(sourceBean.billSourceType)) {
                            ToastUtil.getInstance().showToast("已绑定淘宝电子面单，绑定其他账号请先取消绑定");
                            return;
                        }
                    }
                }

                WebLoadData webLoadData = new WebLoadData();
                // In this OAuth authorize request the station id goes in the state parameter,
                // which the standard returns to redirect_uri together with the code; the redirect
                // points at the callback path under the app's base URL.
                webLoadData.url = String.format("https://oauth.taobao.com/authorize?response_type=code&state=%s&" +
                                "view=wap&client_id=YOUR_CLIENT_ID&redirect_uri=%s/ant-station/callback/top/authCode",
                        UserSession.getInstance().getStationId(), AppUrlConfig.getBaseUrl());
                webLoadData.showTitle = true;
                WebActivity.start(getView().getViewContext(), webLoadData);
            }
            break;
            case 3: {
                AddBillCodeSourceActivity.onStart(getView().getViewContext());
            }
            break;
            default:
                getView().showToastMessage("暂未接入，敬请期待");
                break;
        }
    }

    @Override
    protected AddBillCodeSourceTypeModel initModel() {
        return new AddBillCodeSourceTypeModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Any other request code or result goes only to the base handler below.
            if (requestCode == 101) {
                getView().setResult(data);
                getView().onFinish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
