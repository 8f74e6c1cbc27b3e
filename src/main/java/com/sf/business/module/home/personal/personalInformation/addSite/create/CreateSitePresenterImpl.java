/*
 * Turns the create-site form into a request. openLocationPicker launches the location screen with
 * request code 103 and any earlier location and address. onActivityResult stores the returned
 * location and address, copies the address into the model and refreshes the view. submitSite
 * builds a CreateSiteBean from the form, the location and the address, and requestCreateSite sends
 * it. On success the user is logged in again automatically and taken home; on failure an error
 * dialog shows the server message.
 */
package com.sf.business.module.home.personal.personalInformation.addSite.create;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.helper.UserSessionHelper;
import com.sf.api.bean.CreateSiteBean;
import com.sf.api.bean.common.SelectAddressBean;
import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.business.module.home.HomeActivity;
import com.sf.business.module.home.personal.personalInformation.station.ftlocation.StationFTLocationActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.location.LocationInfo;
import app.util2.JsonUtils;
import app.util2.StringUtil2;

public class CreateSitePresenterImpl extends CreateSitePresenter {
    /**
     * Last location returned by the picker. It is null until a result arrives, and while it is
     * null no coordinates are sent.
     */
    private LocationInfo locationInfo;
    /**
     * Starts as an empty bean rather than null. It is replaced only when the picker returns a
     * non-null address.
     */
    private SelectAddressBean selectedAddress = new SelectAddressBean();

    private void requestCreateSite(CreateSiteBean createSiteBean) {
        // The loading indicator stays up until one of the callbacks dismisses it.
        getView().showLoading("提交数据...");
        getModel().createSite(createSiteBean, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();

                getView().showErrorDialog(msg);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();

                getView().showToastMessage("创建成功！");
                navigateToHome();
            }
        });

    }

    private void navigateToHome(){
        // The view context is cast to CreateSiteActivity, so this must run while that activity is
        // the view. A failed auto-login leaves the user on this screen with no message.
        UserSessionHelper.autoLogin((CreateSiteActivity)getView().getViewContext(), new UserSessionHelper.LoginCallback() {
            @Override
            public void onSuccess(Object userSession) {
                // 跳转到首页
                HomeActivity.startActivity(getView().getViewContext(), false, true);
                getView().onFinish();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void submitSite(String stationName, String contactPerson, String contactMobile, String openTime, String closeTime, SelectAddressBean selectedAddress) {
        CreateSiteBean createSiteBean = new CreateSiteBean();
        createSiteBean.stationName = stationName;
        createSiteBean.contactPerson = contactPerson;
        createSiteBean.contactMobile = contactMobile;
        createSiteBean.openTime = openTime;
        createSiteBean.closeTime = closeTime;
        String abbr = getView().getAbbreviation();

        // An abbreviation longer than 5 characters stops submission with a toast before any
        // request is sent, and an empty one is allowed. For example, 6 characters are rejected and
        // 5 pass.
        if(!TextUtils.isEmpty(abbr)&&abbr.length()>5){
            getView().showToastMessage("驿站简称不得超过5个字");
            return;

        }

        // Reads the abbreviation from the view again instead of reusing abbr. Both are the same
        // trimmed text.
        createSiteBean.abbreviation = getView().getAbbreviation();
        if (locationInfo != null) {
            if(locationInfo.latLng!=null){
                createSiteBean.locationLatitude = locationInfo.latLng.latitude;
                createSiteBean.locationLongitude = locationInfo.latLng.longitude;
            }
        }
      // selectedAddress here is the parameter, which the activity fills from getSelectedAddress().
      // Each part is turned from null into an empty string, so the request carries empty values
      // instead of nulls.
      if (selectedAddress != null) {
            createSiteBean.province = StringUtil2.nullToEmpty(selectedAddress.province);
            createSiteBean.provinceCode = StringUtil2.nullToEmpty(selectedAddress.provinceCode);
            createSiteBean.city = StringUtil2.nullToEmpty(selectedAddress.city);
            createSiteBean.cityCode = StringUtil2.nullToEmpty(selectedAddress.cityCode);
            createSiteBean.county = StringUtil2.nullToEmpty(selectedAddress.getDistrict());
            createSiteBean.countyCode = StringUtil2.nullToEmpty(selectedAddress.getDistrictCode());
            createSiteBean.street =StringUtil2.nullToEmpty( selectedAddress.getStreet());
            createSiteBean.streetCode = StringUtil2.nullToEmpty(selectedAddress.getStreetCode());
            createSiteBean.town =StringUtil2.nullToEmpty( selectedAddress.getTown());
            createSiteBean.townCode = StringUtil2.nullToEmpty(selectedAddress.getTownCode());
            createSiteBean.address = StringUtil2.nullToEmpty(selectedAddress.address);

        }
        requestCreateSite(createSiteBean);

    }

    @Override
    SelectAddressBean getSelectedAddress() {

        return selectedAddress;
    }

    @Override
    void validateForm(String stationName, String contactPerson, String address, String openTime, String closeTime) {
        // All five values must be non-empty. The mobile and the abbreviation are not checked, so
        // the button can be enabled with an empty mobile.
        boolean btnValid = !TextUtils.isEmpty(stationName) && !TextUtils.isEmpty(contactPerson) &&
                !TextUtils.isEmpty(address) &&
                !TextUtils.isEmpty(openTime) && !TextUtils.isEmpty(closeTime);
        getView().setSubmitEnabled(btnValid);

    }

    @Override
    void handleIntent(android.content.Intent intent) {
    }

    @Override
    protected CreateSiteModel initModel() {
        return new CreateSiteModel();
    }

    @Override
    void openLocationPicker() {
        Intent intent = new Intent(getView().getViewContext(), StationFTLocationActivity.class);
        if(locationInfo!=null){
            // An earlier location is sent back as JSON so the picker can start from it.
            intent.putExtra("intoData", JsonUtils.serialize(locationInfo));
        }

        StationBaseInfoBean stationBaseInfoBean=null;
        // An address with detail text is converted to base info for the picker. Otherwise the
        // extra is sent as null.
        if(selectedAddress!=null&&!TextUtils.isEmpty(selectedAddress.getAddressDetailString())){
            stationBaseInfoBean=selectedAddress.replaceBaseInfoBean();
        }else{
            getModel().getStationBaseInfo();
        }
        intent.putExtra("intoData2", true);
        intent.putExtra("intoData2_extra", stationBaseInfoBean);

        intent.putExtra("INTO_FROM_CREATE_SITE", true);
        // Request code 103 ties this launch to the check in onActivityResult.
        getView().intoActivity(103, intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 103 that carries data updates the address.
        if (resultCode == Activity.RESULT_OK && requestCode == 103) {
            //获取地址
            if (data != null) {
                locationInfo = JsonUtils.getIntentObject(data, "intoData", LocationInfo.class);
                SelectAddressBean selAddress = (SelectAddressBean) data.getSerializableExtra("intoData2");

                // A null address in the result keeps the previous selection, but the returned
                // coordinates are still applied to it.
                if (selAddress != null) {
                    selectedAddress = selAddress;
                }
                selectedAddress.setLocationLatitude(locationInfo.latitude);
                selectedAddress.setLocationLongitude(locationInfo.longitude);
                // The model copy and the shown text are updated before refreshFormState, so
                // validation sees the new address.
                getModel().updateAddress(selectedAddress);
                getView().setAddressText(selectedAddress.getAddressDetailString());
                getView().refreshFormState();
            }

        }
    }
}
