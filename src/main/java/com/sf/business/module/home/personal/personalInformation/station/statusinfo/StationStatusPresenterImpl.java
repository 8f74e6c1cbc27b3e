/*
 * Drives the status screen: initFromIntent records the entry type and loads the status through the
 * model, then hands the stored bean to the view. Row taps read that same stored bean to decide
 * where to go. Several destinations open through intoActivity with request code 103, and a result
 * for 103 or 101 triggers a reload so the rows show any changes made there. The audit tap may
 * first ask the server whether the business is opened, then opens either station verification or a
 * purchase web page.
 */
package com.sf.business.module.home.personal.personalInformation.station.statusinfo;

import android.app.Activity;
import android.content.Intent;

import com.sf.api.bean.common.SelectAddressBean;
import com.sf.api.bean.euc.StationStatusInfoBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.home.personal.personalInformation.verified.personalnew.PersonalVerifiedNewActivity;
import com.sf.business.module.home.personal.personalInformation.verified.station.StationVerifiedActivity;
import com.sf.business.module.home.workbench.messageWorkBench.MessageSkipUtils;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.tracer.ClickTracer;

import app.util.ActivityRouter;
import app.util2.ToastUtil;
import app.shared.Logger;

public class StationStatusPresenterImpl extends StationStatusPresenter {
    /**
     * 0 by default; 1991 when the screen was launched through startActivityResult.
     */
    private int intoType = 0;

    public StationStatusPresenterImpl() {
        new SelectAddressBean();
    }

    @Override
    void initFromIntent(Intent intent) {
        // A missing extra gives 0; the load starts right away, so the view must already be set up.
        intoType = intent.getIntExtra("intoType", 0);
        loadStatusInfo();
    }

    private void loadStatusInfo() {
        getView().showLoading("加载数据...");
        getModel().requestStatusInfo(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                // On failure the server message appears in a dialog and the rows keep their
                // previous content.
                getView().showErrorDialog(msg);
                getView().dismissLoading();
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                // The model emits true only after storing statusInfo, so the bean handed on is the
                // one just loaded.
                if (data != null) {
                    StationStatusInfoBean statusInfo = getModel().getStatusInfo();
                    getView().showStatusInfo(statusInfo);
                }
            }
        });
    }

    @Override
    public int getIntoType() {
        return intoType;
    }

    /**
     * 点击审核
     */
    @ClickTracer
    @Override
    void onAuditClick() {
        StationStatusInfoBean statusInfo = getModel().getStatusInfo();
        // Until a load has succeeded there is nothing to decide on, so the tap only shows a
        // network toast.
        if (statusInfo == null) {
            ToastUtil.getInstance().showToast("网络异常，稍后再试");
            return;
        }
        // A passed real-name certification is required first. With it passed, an audit that is
        // no_pass, pass or auditing goes straight to station verification, and any other audit
        // status, such as none yet, first checks whether the business is opened.
        if ("pass".equals(statusInfo.certificationStatus)) {
            if ("no_pass".equals(statusInfo.auditStatus) || "pass".equals(statusInfo.auditStatus) || "auditing".equals(statusInfo.auditStatus)) {
                Intent intent = new Intent(getView().getViewContext(), StationVerifiedActivity.class);
                getView().intoActivity(103, intent);
            } else {
                checkOpenBusiness();
            }
        } else {
            // Without a passed certification the user is told to verify first and is sent to the
            // personal verification screen.
            getView().showToastMessage("未实名，请先实名认证");
            Intent intent = new Intent(getView().getViewContext(), PersonalVerifiedNewActivity.class);
            getView().intoActivity(103, intent);
        }

    }


    /**
     * 点击认证
     */
    @ClickTracer
    @Override
    void onCertificationClick() {
        Intent intent = new Intent(getView().getViewContext(), PersonalVerifiedNewActivity.class);
        // Fills in the real name when certification details were loaded; otherwise the screen
        // opens without it.
        if (getModel().getStatusInfo() != null && getModel().getStatusInfo().stationCertification != null) {
            intent.putExtra("realName", getModel().getStatusInfo().stationCertification.identityCardName);
        }
        getView().intoActivity(103, intent);
    }

    /**
     * 点击业务开通状态
     */
    @ClickTracer
    @Override
    void onBusinessClick() {
        // Needs the business block from the loaded status, the same data the business row is bound
        // from.
        if (getModel().getStatusInfo() == null || getModel().getStatusInfo().stationSFBusiness == null) {
            ToastUtil.getInstance().showToast("网络异常，稍后再试");
            return;
        }
        MessageSkipUtils.openHomeBusiness((Activity) getView().getViewContext(), getModel().statusInfo);
    }

    @ClickTracer
    @Override
    public void onAgreementClick() {
        // Opens the station transfer clause; no loaded data is needed for this.
        WebActivity.start(getView().getViewContext(), WebLoadData.getClause(WebLoadData.TYPE.STATION_TRANSFER));
    }


    /**
     * 查看详情
     */
    @ClickTracer
    @Override
    public void onDetailClick() {

        StationStatusInfoBean statusInfo = getModel().getStatusInfo();
        // Hands over the loaded status bean, which is still null if no load has succeeded yet.
        MessageSkipUtils.openClause((Activity) getView().getViewContext(), statusInfo);
    }
    /**
     * 检测是否已开通业务
     */
    private void checkOpenBusiness() {
        // Shows a loading indicator with an empty message while the opening check runs.
        getView().showLoading("");
        getModel().requestOpenBusiness(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
                getView().dismissLoading();
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                // true means the business is opened, so station verification opens; false sends
                // the user to a purchase web page.
                if (data) {
                    Intent intent = new Intent(getView().getViewContext(), StationVerifiedActivity.class);
                    getView().intoActivity(103, intent);
                } else {
                    // 打开购买页面
                    Intent intent = new Intent(getView().getViewContext(), WebActivity.class);
                    String url;
                    // Picks one of two purchase page addresses according to Logger.isEnabled(),
                    // the first one when logging is on.
                    url = Logger.isEnabled() ?
                            "https://test.shop.example/toBuy?urlType=1"
                            : "https://shop.example/toBuy?urlType=1";
                    WebLoadData webLoadData = new WebLoadData("", url);
                    // The page reaches WebActivity through the same intoData extra that the
                    // activity uses for its registration clause page.
                    intent.putExtra("intoData", webLoadData);
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                }
            }
        });
    }

    @Override
    protected StationStatusModel initModel() {
        return new StationStatusModel();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("StationStatusInformationPresenter", "requestCode " + requestCode + " resultCode " + resultCode);
        // Reloads after returning from a screen opened with request code 103 or 101, whatever the
        // result code, so changes made there show up in the rows.
        if (requestCode == 103 || requestCode == 101) {
            loadStatusInfo();
        }
    }


}
