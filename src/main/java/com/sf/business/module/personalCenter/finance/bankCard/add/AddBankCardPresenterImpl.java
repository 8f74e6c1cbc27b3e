/*
 * Runs the add-bank-card screen. initData shows certification details from cached station info and
 * falls back to a network query. Text changes toggle the confirm button, and submit validates the
 * number again before binding the card. Each network path shows a loading dialog first and
 * dismisses it in both the success and the failure callback.
 */
package com.sf.business.module.personalCenter.finance.bankCard.add;

import android.content.Intent;

import com.sf.api.bean.estation.StationCertificationBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.bean.finance.BankCardBean;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.util2.Validator;

public class AddBankCardPresenterImpl extends AddBankCardPresenter {

    private void submitBankCard(String bankNumber) {
        getView().showLoading("提交数据...");

        BankCardBean bean = new BankCardBean();
        bean.bankNum = bankNumber;
        getModel().bindBankCard(bean, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(msg);
            }

            @Override
            protected void onSuccess(Boolean isSuccess) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("绑定成功");
                // After a successful bind, the session's card list is reloaded, an empty Intent is
                // set as the result and the screen closes, so the caller can react.
                UserSession.getInstance().loadBankCards();
                getView().setResult(new Intent());
                getView().onFinish();
            }
        });
    }

    private void loadStationCertification() {
        getView().showLoading("加载数据...");
        getModel().queryStationInfo(new ExecuteObserver<StationInfoBean>() {
            @Override
            protected void onSuccess(StationInfoBean bean) throws Exception {
                getView().dismissLoading();
                // A null stationCertification means the query succeeded but returned no
                // certification; the name and ID fields stay empty and only a toast appears.
                StationCertificationBean stationCertification = bean.stationCertification;
                if (stationCertification != null) {
                    showCertification(stationCertification);
                } else {
                    getView().showToastMessage("未实名认证信息");
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    private void showCertification(StationCertificationBean bean) {
        // Passes the masked ID from getDesensitization, which is the form AddBankCardView
        // documents for idCard.
        getView().showCertificationInfo(bean.identityCardName, bean.getDesensitization());
    }

    @Override
    void onBankNumberChanged(String number) {
        getView().setSubmitEnabled(Validator.isBankCardNumber(number));
    }

    @Override
    void onSubmit() {
        String bankCardNumber = getView().getBankNumber();
        // The number is checked again here rather than trusting the button state; an invalid
        // number gives a toast and sends no request.
        if (Validator.isBankCardNumber(bankCardNumber)) {
            submitBankCard(bankCardNumber);
        } else {
            getView().showToastMessage("请输入正确的银行卡号");
        }
    }

    @Override
    void initData(Intent intent) {
        // Cached certification in the session avoids a request; a missing station info or missing
        // certification both fall through to the network query.
        StationInfoBean infoBean = UserSession.getInstance().getStationInfoBean();
        if (infoBean != null) {
            StationCertificationBean stationCertification = infoBean.stationCertification;
            if (stationCertification != null) {
                showCertification(stationCertification);
                return;
            }
        }
        loadStationCertification();
    }

    @Override
    protected AddBankCardModel initModel() {
        return new AddBankCardModel();
    }
}
