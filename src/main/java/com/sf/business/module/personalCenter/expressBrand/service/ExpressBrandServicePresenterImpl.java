/*
 * Drives the agreement page. loadData reads the brand from the intent extra "intoData", stores it
 * in the model and pushes the title, flag list and icon to the view. The confirm button leads to
 * openService, which shows a loading indicator and sends the brand's service code with status "0".
 * On failure the error number picks a prompt, an error dialog or a toast, and prompt tags come
 * back through onDialogConfirm to open a verification or store-code page. On success the status is
 * written into the model's brand and the page closes.
 */
package com.sf.business.module.personalCenter.expressBrand.service;

import android.content.Intent;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.business.module.home.personal.personalInformation.station.convenienceStore.ConvenienceStoreActivity;
import com.sf.business.module.home.personal.personalInformation.verified.personalnew.PersonalVerifiedNewActivity;
import com.sf.business.module.home.personal.personalInformation.verified.station.StationVerifiedActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.util2.StringUtil2;

public class ExpressBrandServicePresenterImpl extends ExpressBrandServicePresenter {

    /**
     * Same object that loadData hands to the model; the other methods read it back through
     * getModel().
     */
    private ExpressInfoBean expressInfo;


    /**
     * In both callbacks the loading shown by requestOpen is dismissed before anything else is
     * shown.
     */
    private void updateServiceStatus(String serviceCode, String status) {
        getModel().updateServiceStatus(serviceCode, status, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String error) throws Exception {
                getView().dismissLoading();
                if (-104109 == errorCode) {
                    getView().showPromptDialog("提示", error, "去绑定", "绑定编码", null);
                } else if (-104108 == errorCode) {
                    getView().showPromptDialog("提示", error, "去认证", "经营认证", null);
                } else if (-104110 == errorCode) {
                    // 驿站未绑定顺丰便利店
                    getView().showErrorDialog("顺丰物流同步失败！",
                            "您的驿站未绑定顺丰便利店，如果开通顺丰物流同步，请联系服务商或城市经理进行便利店申请！", "知道了");
                } else if (-104107 == errorCode) {
                    // 此驿站没有完成实名认证
                    getView().showPromptDialog("提示",
                            "此驿站没有完成实名认证，需要完成实名认证后才可开启路由",
                            null, -1, "我知道了", R.color.auto_sky_blue, "驿站未实名", null);
                } else {
                    // Any other code, including those the model passes on unchanged, ends in a
                    // plain toast of the server message.
                    getView().showToastMessage(error);
                }
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                // After the loading is dismissed, the model's brand gets the status just sent ("0"
                // when called from openService), so it matches the server before the page closes.
                getView().dismissLoading();
                // 设置开通状态
                getModel().getExpressInfo().serviceOpenStatus = status;
                getView().showToastMessage("开通成功");
                getView().close();
            }
        });
    }

    private void requestOpen(ExpressInfoBean expressInfo, String status) {
        getView().showLoading("加载数据...");
        updateServiceStatus(expressInfo.expressBrandServiceCode, status);
    }

    @Override
    void openService() {
        // "0" is the status value this page sends to open the service.
        requestOpen(getModel().getExpressInfo(), "0");
    }

    @Override
    protected ExpressBrandServiceModel initModel() {
        return new ExpressBrandServiceModel();
    }

    @Override
    void loadData(Intent intent) {
        // The extra must be an ExpressInfoBean. Its code selects both the flag list and the image
        // below, and its name is run through nullToEmpty before the title suffix is appended.
        expressInfo = (ExpressInfoBean) intent.getSerializableExtra("intoData");

        getModel().setExpressInfo(expressInfo);
        // 设置标题
        getView().showTitle(StringUtil2.nullToEmpty(expressInfo.name) + "物流同步协议");
        getView().showBrandList(getModel().buildFlagList(expressInfo.code));
        getView().showIcon(getModel().getBrandImageRes(expressInfo.code));
    }

    @Override
    public void onDialogConfirm(String tag, Object object) {
        super.onDialogConfirm(tag, object);
        // Tags must equal those passed to showPromptDialog in onFail. The request codes 1000, 1001
        // and 1002 tell the pages apart in any result handling.
        if ("经营认证".equals(tag)) {
            // 跳转到驿站经营认证页
            Intent intent = new Intent(getView().getViewContext(), StationVerifiedActivity.class);
            // Reached from the -104108 prompt, whose tag is "经营认证".
            getView().intoActivity(1000, intent);
        } else if ("实名认证".equals(tag)) {
            // 跳转到个人实名认证页
            Intent intent = new Intent(getView().getViewContext(), PersonalVerifiedNewActivity.class);
            getView().intoActivity(1001, intent);
        } else if ("绑定编码".equals(tag)) {
            // 跳转到顺丰便利店编码页
            Intent intent = new Intent(getView().getViewContext(), ConvenienceStoreActivity.class);
            // Reached from the -104109 prompt, whose tag is "绑定编码".
            getView().intoActivity(1002, intent);
        }
    }
}
