/*
 * Collects a name and identity number typed in by hand, checks them in order, and sends them to
 * the model for real-name verification. parseArguments must run first: it stores the launch type,
 * fills and locks or unlocks the name field, and pushes the consignor address or order code into
 * the model. Picking an identity type or sex updates the model and the view together. After a
 * successful check, any consignor address is saved in the background and the screen either hands a
 * RealNameInfo back or opens station verification. A 105001 failure shows a cover prompt, and
 * confirming it submits again with the cover flag set.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personal.manual;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.api.bean.order.RealNameInfo;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.home.personal.personalInformation.verified.station.StationVerifiedActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.analytics.EventTracker;
import app.util2.StringUtil2;

public class PersonalVerifiedManualPresenter2 extends PersonalVerifiedManualPresenter {
    /**
     * Launch mode read from "intoType", -1 when absent; 1 and 2 choose the station endpoint in
     * submit, 101 is also pushed into the model, and 198 or 199 route success to
     * StationVerifiedActivity.
     */
    private int verifyType;

    @Override
    void parseArguments(Bundle bundle) {
        verifyType = bundle.getInt("intoType", -1);
        //初始化证件类型显示
        getView().setIdType(getModel().getIdType());
        // Type 1 also takes the consignor address serialized under "intoData3"; types 1 and 101
        // leave the name editable while type 2 locks it, and any other type leaves the field as it
        // was.
        if (verifyType == 1) {
            String name = bundle.getString("intoData");
            getModel().setConsignorAddress((CustomerAddressBean) bundle.getSerializable("intoData3"));
            getView().setName(StringUtil2.nullToEmpty(name));
            //设置名字为可编辑
            getView().getNameInput().setEnabled(true);
        } else if (verifyType == 2) {
            String name = bundle.getString("intoData");
            getView().setName(StringUtil2.nullToEmpty(name));
            getView().getNameInput().setEnabled(false);
        } else if (verifyType == 101) {
            getModel().setIntoType(verifyType);
            getModel().setOrderCode(bundle.getString("intoData2"));
            String name = bundle.getString("intoData");
            getView().setName(StringUtil2.nullToEmpty(name));
            getView().getNameInput().setEnabled(true);
        }
        //初始化数据
        getModel().initDictionaries();
    }

    @Override
    protected PersonalVerifiedManualModel initModel() {
        return new PersonalVerifiedManualModel();
    }

    @Override
    public void onIdTypeClick() {
        getView().showIdTypeDialog("", "auth_type", getModel().getIdTypes());
    }

    @Override
    public void setIdType(String intoData, DictTypeBean bean) {
        getModel().setIdType(bean.dictLabel);
        // Every option is cleared before the chosen one is marked, so the list holds one selected
        // entry; the sex picker is shown only when getModel().isHkMacauPass() is true.
        for (DictTypeBean item : getModel().getIdTypes()) {
            item.setSelected(false);
        }
        bean.setSelected(true);
        getView().setIdType(bean.dictLabel);
        getView().setSexVisible(getModel().isHkMacauPass());
    }

    @Override
    public void setSex(String intoData, DictTypeBean bean) {
        getModel().setSex(bean.dictValue);
        getView().setSex(bean.dictLabel);
    }

    @Override
    public void onSexClick() {
        getView().showSexDialog("", "sex_type", getModel().getSexes());
    }

    @Override
    public void onDialogConfirm(String intoData, Object intoData2) {
        super.onDialogConfirm(intoData, intoData2);
        // The cover flag is set before view.submit() re-enters submit, so the next verifyIdentity
        // request carries it.
        if ("action_cover_confirm".equals(intoData)) {
            getModel().setCoverFlag(true);
            getView().submit();
        }
    }

    @Override
    public void submit(final String name, final String idCardNum) {
        // Checks stop at the first failure, in this order: agreement, name, then the number; for
        // the "港澳台通行证" type a sex must also be chosen.
        if (!getView().isAgreementChecked()) {
            getView().showToastMessage("请先勾选隐私协议");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            getView().showToastMessage("请输入姓名");
            return;
        }
        if ("港澳台通行证".equals(getModel().getIdType())) {
            if (TextUtils.isEmpty(idCardNum)) {
                getView().showToastMessage("请输入港澳台通行证号");
                return;
            }
            if (TextUtils.isEmpty(getView().getSex())) {
                getView().showToastMessage("请选择性别");
                return;
            }
        } else if (TextUtils.isEmpty(idCardNum)) {
            getView().showToastMessage("请输入身份证号");
            return;
        }
        EventTracker.trackMenuClick("实名认证-手输身份证");
        getView().showLoading("提交数据...");

        // The first argument is true only for types 1 and 2, which selects the station endpoint.
        getModel().verifyIdentity(verifyType == 1 || verifyType == 2, name, idCardNum, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                // The address save is started without waiting for it. Types 198 and 199 then open
                // station verification, and every other type returns a RealNameInfo under
                // "intoData".
                saveCustomerAddress();
                getView().dismissLoading();
                getView().showToastMessage("提交成功");
                if (verifyType == 199 ||
                        verifyType == 198) {
                    StationVerifiedActivity.startActivity(getView().getViewContext(),verifyType);
                    getView().onFinish();
                } else {
                    Intent intent = new Intent();
                    RealNameInfo info = new RealNameInfo();
                    info.name = name;
                    info.identityCardNum = idCardNum;
                    intent.putExtra("intoData", info);
                    getView().setResult(intent);
                    getView().onFinish();
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                // 105001 gets the cover dialog; every other code gets the generic error dialog.
                if (105001 == code) {
                    getView().showCoverDialog(msg);
                } else {
                    getView().showErrorDialog(msg);
                }
            }
        });
    }


    /**
     * Does nothing without a consignor address, which only type 1 supplies. Both callbacks are
     * empty, so a failed save is silent and the finished verification stands.
     */
    public void saveCustomerAddress() {
        if (getModel().getConsignorAddress() == null) {
            return;
        }
        getModel().saveAddress(getModel().getConsignorAddress(), new ExecuteObserver<CustomerAddressBean>() {

            @Override
            protected void onSuccess(CustomerAddressBean customerAddressBean) throws Exception {
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {

            }
        });
    }
}
