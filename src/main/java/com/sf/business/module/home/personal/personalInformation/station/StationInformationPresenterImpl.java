/*
 * Holds the station screen's logic. parseIntent records how the screen was entered and then loads
 * station info, which flows from the model into view.showStationInfo. Each single-field edit
 * builds a StationInfoBean.Body with just that field and saves it through updateStationInfo. The
 * employee list is fetched only when the cached one is empty. Results from the business-time
 * editor (101) and request 103 reload the station info.
 */
package com.sf.business.module.home.personal.personalInformation.station;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.common.SelectAddressBean;
import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.bean.home.MyTaskBean;
import com.sf.business.module.home.personal.personalInformation.station.stationbaseinfo.StationBaseInfoModifyActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.SystemUtil;
import app.util2.ToastUtil;
import app.util2.Validator;
import app.shared.CollectionUtils;

public class StationInformationPresenterImpl extends StationInformationPresenter {

    /**
     * Refilled from each loaded station info by setAddressInfo.
     */
    SelectAddressBean addressBean = new SelectAddressBean();
    /**
     * 0 by default, or 1991 when the screen was started for a result.
     */
    private int intoType;
    /**
     * Optional task passed under "intoData2_extra"; it decides which
     * StationBaseInfoModifyActivity.startActivity overload is used.
     */
    private MyTaskBean taskBean;

    public StationInformationPresenterImpl(){
        this.intoType = 0;
    }

    private void loadStationInfo(){
        getModel().fetchStationInfo(new ExecuteObserver<StationInfoBean>() {
            @Override
            protected void onSuccess(StationInfoBean data) throws Exception {
                if(data != null){
                    getView().showStationInfo(data);
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
            }
        });
    }

    private void loadEmployees(){
        // Loading is shown before the request and dismissed on both the success path and the
        // failure path.
        getView().showLoading("加载数据...");
        getModel().fetchEmployees(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(msg);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                getView().showEmployees(getModel().getEmployeeList());
            }
        });
    }

    /**
     * Only the edited field is set in the body.
     */
    private void updateStationInfo(StationInfoBean.Body body){
        getModel().saveStationInfo(body, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showErrorDialog(msg);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().showToastMessage("修改成功");
                // The editor closes only on success; on failure the error dialog appears and the
                // editor stays open.
                getView().dismissEditDialog();
            }
        });
    }

    @Override
    public void onEditBaseInfo() {
        if(getModel().getStationInfo() == null){
            ToastUtil.getInstance().showToast("数据异常，请刷新");
            return;
        }

        if (taskBean == null){
            StationBaseInfoModifyActivity.startActivity(getView().getActivity(), getModel().getStationInfo());
        }else {
            StationBaseInfoModifyActivity.startActivity(getView().getActivity(), getModel().getStationInfo(), taskBean);
        }
    }

    @Override
    public void onSelectEmployee() {
        // A non-empty cache is shown directly; an empty one triggers loadEmployees.
        if(!CollectionUtils.isEmptyCollection(getModel().getEmployeeList())){
            getView().showEmployees(getModel().getEmployeeList());
        }else{
            loadEmployees();
        }
    }

    @Override
    void updateContactPerson(String value) {
        if(TextUtils.isEmpty(value)){
            getView().showToastMessage("联系人输入有误");
            return;
        }

        StationInfoBean.Body body = new StationInfoBean.Body();
        body.contactPerson = value;
        updateStationInfo(body);
    }

    @Override
    void updateStationName(String value) {
        if(TextUtils.isEmpty(value)){
            getView().showToastMessage("驿站名称输入有误");
            return;
        }

        StationInfoBean.Body body = new StationInfoBean.Body();
        body.stationName = value;
        updateStationInfo(body);
    }

    @Override
    void updateContactMobile(String value) {
        // An invalid number shows a toast and sends no request.
        if(!Validator.isMobileOrLandlineBitwise(value)){
            getView().showToastMessage("请输入正确的联系电话");
            return;
        }
        StationInfoBean.Body body = new StationInfoBean.Body();
        body.contactMobile = value;
        updateStationInfo(body);
    }

    @Override
    public void copyStationCode() {
        // Both the bean and its inner stationInfo must be loaded; otherwise the tap does nothing.
        if(getModel().getStationInfo() != null &&
                getModel().getStationInfo().stationInfo != null){
            SystemUtil.copyToClipboard(getView().getViewContext(), getModel().getStationInfo().stationInfo.stationCode);
            getView().showToastMessage("已复制驿站编码到粘贴板");
        }
    }

    @Override
    void parseIntent(Intent data) {
        // A missing extra leaves intoType at 0.
        this.intoType = data.getIntExtra("intoType", 0);
        this.taskBean = (MyTaskBean) data.getSerializableExtra("intoData2_extra");
        loadStationInfo();
    }

    @Override
    public void onBackPressed() {
        // Started through startActivityResult, the screen sets an empty result Intent before
        // finishing.
        if(getIntoType() == 1991){
            getView().setResult(new Intent());
            getView().onFinish();
        }else{
            getView().onFinish();
        }
    }

    @Override
    void setAddressInfo(StationBaseInfoBean info) {
        // Recreated if null. A null info returns early and keeps the previous values.
        if(addressBean == null){
            addressBean = new SelectAddressBean();
        }

        if(info == null){
            return;
        }

        addressBean.province = info.province;
        addressBean.city = info.city;
        // The county value is stored as the district.
        addressBean.setDistrict(info.county);
        addressBean.setStreet(info.street);
        addressBean.setTown(info.town);
        addressBean.address = info.address;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK){
            // The returned times are shown at once, and then a full reload refreshes the rest of
            // the screen.
            if (requestCode == 101 && data.getExtras().containsKey("intoData"))
            {
                String startTime = data.getStringExtra("intoData");
                String endTime = data.getStringExtra("intoData2");
                getView().showBusinessTime(startTime, endTime);
                loadStationInfo();
            }else if(requestCode == 103){
                loadStationInfo();
            }
        }
    }

    public int getIntoType() {
        return intoType;
    }

    @Override
    protected StationInformationModel initModel() {
        return new StationInformationModel();
    }
}
