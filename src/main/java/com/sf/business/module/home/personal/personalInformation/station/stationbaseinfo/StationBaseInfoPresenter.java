/*
 * Drives a screen for editing a station's name, abbreviation, region address and map location, and
 * for submitting those edits for review. parseIntent keeps an optional task bean and loads the
 * station info. handleStationInfo then either enters audit mode, where it fetches the pending
 * audit's base info and blocks edits, or stores the current base info in the model. Results from
 * the area picker (102) and the map screen (103) update the shared selectAddress and the model's
 * base info. onSubmitReview checks the edits against the stored values, sends an address body, and
 * on success completes the task and closes the page.
 */
package com.sf.business.module.home.personal.personalInformation.station.stationbaseinfo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.common.SelectAddressBean;
import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.bean.home.MyTaskBean;
import com.sf.business.module.home.personal.personalInformation.station.ftlocation.StationFTLocationActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;
import com.melravan.api.maps.model.LatLng;

import app.location.LocationInfo;
import app.util2.JsonUtils;
import app.util2.SystemUtil;
import app.util2.ToastUtil;

import java.util.Objects;

public class StationBaseInfoPresenter extends StationBaseInfoModifyPresenter {
    /**
     * Holds the address and coordinates being edited. It is replaced by picker results, compared
     * against the model's stored coordinates in isInfoUnchanged, and copied into the request body
     * on submit.
     */
    SelectAddressBean selectAddress = new SelectAddressBean();
    private LocationInfo locationInfo;
    private MyTaskBean taskBean;
    private int pageType = 0;
    /**
     * Set only in handleStationInfo when the audit status is "auditing". It then blocks name
     * edits, location picking and submission, and isReviewing reports it.
     */
    private boolean auditing = false;
    /**
     * These three values are copied from the current station info while an audit is pending.
     * loadBaseInfo stamps them onto the audit-process bean so the displayed bean carries them.
     */
    private String businessSubTypeName = "";
    private String businessTypeName = "";
    private String stationCode = "";

    /**
     * Returns true when nothing is loaded yet. Otherwise it compares the view's name and address
     * with the stored base info, and the model's latitude and longitude with selectAddress.
     * Objects.equals treats two nulls as equal, but a stored 22.5 against a null pick counts as a
     * change. The abbreviation is not part of this check.
     */
    private boolean isInfoUnchanged() {
        if (getModel().getStationBaseInfo() == null) {
            return true;
        }
        return (getView().getStationName().equals(getModel().getStationBaseInfo().stationName)) &&
                (getModel().getStationBaseInfo().getAddress().equals(getView().getAddress())) &&
                Objects.equals(getModel().getLongitude(), selectAddress.getLocationLongitude()) &&
                Objects.equals(getModel().getLatitude(), selectAddress.getLocationLatitude());
    }

    private void loadBaseInfo(String infoAuditProcessCode) {
        getModel().loadStationBaseInfo(infoAuditProcessCode, new ExecuteObserver<StationBaseInfoBean>() {
            @Override
            protected void onSuccess(StationBaseInfoBean bean) throws Exception {
                bean.businessSubTypeName = businessSubTypeName;
                bean.businessTypeName = businessTypeName;
                bean.stationCode = stationCode;
                // Stores the audit-process values in the model, so later unchanged checks and the
                // coordinate check in onSubmitReview run against them.
                getModel().setStationBaseInfo(bean);
                getModel().setLatitude(bean.locationLatitude);
                getModel().setLongitude(bean.locationLongitude);
                getView().showStationBaseInfo(bean);
            }

            @Override
            protected void onFail(int state, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    void updateStationName(String name) {
        // Only validates the input and closes the dialog. The name is not stored here, because
        // isInfoUnchanged and onSubmitReview read it back from the view.
        if (auditing) {
            ToastUtil.getInstance().showToast("审核中，无法修改");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            getView().showToastMessage("驿站名称输入有误");
            return;
        }
        getView().hideNameDialog();
    }

    @Override
    void updateAbbreviation(String abbreviation) {
        // An empty abbreviation returns without any check, and the length limit is 5 characters,
        // so a 6-character entry is rejected before any request.
        if (TextUtils.isEmpty(abbreviation)) return;
        if (abbreviation.length() > 5) {
            getView().showToastMessage("驿站简称不得超过5个字");
            return;
        }
        getView().showLoading("查询中...");
        getModel().verifyStationName(abbreviation, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean bean) throws Exception {
                getView().dismissLoading();
                // A true result means the server reports the abbreviation as in use, and an error
                // dialog naming it is shown. A false result shows nothing.
                if (bean) {
                    getView().showErrorDialog(String.format("驿站简称【%s】已被占用，\n请重新修改。", abbreviation), "确定", "温馨提示", R.color.audit_text_color);
                }
            }

            @Override
            protected void onFail(int state, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    @ClickTracer
    public void onStationCodeClick() {
        // There is no station code to copy until base info has been loaded.
        if (getModel().getStationBaseInfo() == null) {
            return;
        }
        SystemUtil.copyToClipboard(getView().getViewContext(), getModel().getStationBaseInfo().stationCode);
        getView().showToastMessage("已复制驿站编码到粘贴板");
    }

    @Override
    public void onBackPressed() {
        // The prompt's tag routes the user's choice to onDialogConfirm, which submits, or to
        // onDialogCancel, which finishes.
        if (!isInfoUnchanged()) {
            getView().showPromptDialog("温馨提示", "您当前修改的内容未提交，请确认是否提交？", "提交审核", R.color.auto_sky_blue, "取消", R.color.auto_enable_text, "弹框提交审核", null, false);
            return;
        }
        // When pageType equals 1991, an empty result intent is set before the page finishes. In
        // every other case it just finishes.
        if (getPageType() == 1991) {
            getView().setResult(new Intent());
            getView().onFinish();
            return;
        } else {
            getView().onFinish();
            return;
        }
    }

    @Override
    void parseIntent(Intent intent) {
        // The task bean may be absent. submitStationInfo completes it only when it is present.
        taskBean = (MyTaskBean) intent.getSerializableExtra("intoData2_extra");
        getView().showLoading("");
        getModel().loadStationInfo(new ExecuteObserver<StationInfoBean>() {
            @Override
            protected void onSuccess(StationInfoBean b) throws Exception {
                getView().dismissLoading();
                // Station state is recorded before the detail view is shown, so the audit flag and
                // base info are ready for it.
                handleStationInfo(b);
                getView().showStationDetail(b);
            }

            @Override
            protected void onFail(int state, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    private void handleStationInfo(StationInfoBean b) {
        // A null response falls into the else branch, which sets nothing and only redisplays base
        // info the model already holds.
        if (b != null && "auditing".equals(b.infoAuditStatus)) {
            auditing = true;
            if (b.stationInfo != null) {
                this.businessSubTypeName = b.stationInfo.businessSubTypeName;
                this.businessTypeName = b.stationInfo.businessTypeName;
                this.stationCode = b.stationInfo.stationCode;
            }
            // The type names and code are copied first, because the callback in loadBaseInfo
            // stamps them onto the bean it receives.
            loadBaseInfo(b.infoAuditProcessCode);
        } else {
            if (b != null && b.stationInfo != null) {
                getModel().setStationBaseInfo(b.stationInfo);
                getModel().setLatitude(b.stationInfo.locationLatitude);
                getModel().setLongitude(b.stationInfo.locationLongitude);
            }
            if (getModel().getStationBaseInfo() != null) {
                getView().showStationBaseInfo(getModel().getStationBaseInfo());
            }
        }
    }

    @Override
    @ClickTracer
    public void onLocationClick() {
        if (auditing) {
            ToastUtil.getInstance().showToast("审核中，无法修改");
            return;
        }
        Intent intent = new Intent(getView().getViewContext(), StationFTLocationActivity.class);
        // When no address detail has been picked yet, the map screen is seeded from the stored
        // base info, but only if both stored coordinates are non-null. Otherwise the intent starts
        // without extras. A prior pick is converted back into a bean with replaceBaseInfoBean.
        if (selectAddress == null || TextUtils.isEmpty(selectAddress.getAddressDetailString())) {
            if (getModel().getStationBaseInfo().locationLongitude != null && getModel().getStationBaseInfo().locationLatitude != null) {
                StationBaseInfoBean infoBean = getModel().getStationBaseInfo();
                if (infoBean != null) {
                    infoBean.sfBusinessState = getModel().getStationBaseInfo() != null ? getModel().getStationBaseInfo().sfBusinessState : "";
                    LocationInfo locationInfo = new LocationInfo();
                    locationInfo.address = infoBean.getAddress();
                    locationInfo.city = infoBean.city;
                    // A null coordinate falls back to 0, which onSubmitReview later treats the
                    // same as an unset location.
                    locationInfo.latLng = new LatLng(infoBean.locationLatitude == null ? 0 : infoBean.locationLatitude, infoBean.locationLongitude == null ? 0 : infoBean.locationLongitude);
                    // The map screen receives two extras: the LocationInfo serialized as JSON
                    // under "intoData", and the bean itself under "intoData2_extra".
                    intent.putExtra("intoData", JsonUtils.serialize(locationInfo));
                    intent.putExtra("intoData2_extra", infoBean);
                }
            }
        } else {
            StationBaseInfoBean infoBean = selectAddress.replaceBaseInfoBean();
            infoBean.sfBusinessState = getModel().getStationBaseInfo() != null ? getModel().getStationBaseInfo().sfBusinessState : "";
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.address = infoBean.getAddress();
            locationInfo.city = infoBean.city;
            locationInfo.latLng = new LatLng(infoBean.locationLatitude == null ? 0 : infoBean.locationLatitude, infoBean.locationLongitude == null ? 0 : infoBean.locationLongitude);
            intent.putExtra("intoData", JsonUtils.serialize(locationInfo));
            intent.putExtra("intoData2_extra", infoBean);
        }
        // Request code 103 matches the map-result branch in onActivityResult.
        getView().intoActivity(103, intent);
    }

    @Override
    void setStationBaseInfo(StationBaseInfoBean infoBean) {
        // Copies the region names and codes, coordinates and address from the bean into
        // selectAddress, mapping county onto district. A null bean leaves selectAddress as it is.
        if (selectAddress == null) selectAddress = new SelectAddressBean();
        if (infoBean == null) return;
        selectAddress.province = infoBean.province;
        selectAddress.provinceCode = infoBean.provinceCode;
        selectAddress.city = infoBean.city;
        selectAddress.cityCode = infoBean.cityCode;
        selectAddress.setLocationLatitude(infoBean.locationLatitude);
        selectAddress.setLocationLongitude(infoBean.locationLongitude);
        selectAddress.setDistrict(infoBean.county);
        selectAddress.setDistrictCode(infoBean.countyCode);
        selectAddress.setStreet(infoBean.street);
        selectAddress.setStreetCode(infoBean.streetCode);
        selectAddress.setTown(infoBean.town);
        selectAddress.setTownCode(infoBean.townCode);
        selectAddress.address = infoBean.address;
    }

    @Override
    public boolean isReviewing() {
        return auditing;
    }

    @Override
    public void onSubmitReview() {
        if (auditing) {
            ToastUtil.getInstance().showToast("审核中，无法修改");
            return;
        }
        // The region check reads selectAddress, which the area picker or setStationBaseInfo fills.
        if (TextUtils.isEmpty(selectAddress.city)) {
            ToastUtil.getInstance().showToast("请设置所在地区");
            return;
        }
        // A null or zero coordinate counts as unset. The check is skipped when no base info is
        // loaded.
        if (getModel().getStationBaseInfo() != null && (getModel().getStationBaseInfo().locationLongitude == null || getModel().getStationBaseInfo().locationLatitude == null || getModel().getStationBaseInfo().locationLongitude == 0 || getModel().getStationBaseInfo().locationLatitude == 0)) {
            ToastUtil.getInstance().showToast("请设置门店定位");
            return;
        }
        String abbreviation = getView().getAbbreviation();
        if (!TextUtils.isEmpty(abbreviation) && abbreviation.length() > 5) {
            getView().showToastMessage("驿站简称不得超过5个字");
            return;
        }
        boolean abbreviationChanged;
        // With no stored abbreviation, any non-empty entry counts as a change. Otherwise the entry
        // must match exactly, so a stored "AB" against an entered "ab" counts as changed.
        if (TextUtils.isEmpty(getModel().getStationBaseInfo().abbreviation)) {
            abbreviationChanged = !TextUtils.isEmpty(getView().getAbbreviation());
        } else {
            abbreviationChanged = !getView().getAbbreviation().equals(getModel().getStationBaseInfo().abbreviation);
        }
        // A request goes out only when the name, address, coordinates or abbreviation differ from
        // the stored values.
        if (isInfoUnchanged() && !abbreviationChanged) {
            ToastUtil.getInstance().showToast("没有信息修改，无需提交审核");
            return;
        }
        // getMyBody fills the address fields from selectAddress, while the name and abbreviation
        // come straight from the view.
        StationInfoBean.StationAddressBody body = new StationInfoBean.StationAddressBody();
        body.getMyBody(body, selectAddress);
        body.stationName = getView().getStationName();
        body.abbreviation = getView().getAbbreviation();
        submitStationInfo(body);
    }

    private void submitStationInfo(StationInfoBean.StationAddressBody body) {
        // The task is completed only once the update request succeeds.
        getModel().updateStationAddress(body, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean value) throws Exception {
                if (taskBean != null) {
                    getModel().completeTask(taskBean);
                }
                getView().showToastMessage("提交成功");
                getView().setResult(new Intent());
                getView().onFinish();
            }

            @Override
            protected void onFail(int state, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored and leave the current edits intact.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 102: area selection result, 103: map location result
        if (requestCode == 102) {
            // The area picker returns the display address under "intoData" and a SelectAddressBean
            // under "intoData2". A missing bean keeps the previous selectAddress.
            if (data.getExtras().containsKey("intoData")) {
                String address = data.getStringExtra("intoData");
                SelectAddressBean selectAddressBean = (SelectAddressBean) data.getSerializableExtra("intoData2");
                if (selectAddressBean != null) selectAddress = selectAddressBean;
                getView().setAddress(address);
                getView().setResult(null);
            }
        } else if (requestCode == 103) {
            if (data == null) {
                return;
            }
            // The picked coordinates go into both the model's base info and selectAddress. The
            // model's separate latitude and longitude, set at load, stay as they were, so
            // isInfoUnchanged still compares the original against the new pick.
            locationInfo = JsonUtils.getIntentObject(data, "intoData", LocationInfo.class);
            SelectAddressBean selectAddressBean = (SelectAddressBean) data.getSerializableExtra("intoData2");
            if (selectAddressBean != null) selectAddress = selectAddressBean;
            if (selectAddress == null) {
                selectAddress = new SelectAddressBean();
            }
            StationBaseInfoBean infoBean = getModel().getStationBaseInfo();
            infoBean.locationLongitude = locationInfo.longitude;
            infoBean.locationLatitude = locationInfo.latitude;
            selectAddress.setLocationLatitude(locationInfo.latitude);
            selectAddress.setLocationLongitude(locationInfo.longitude);
            // The base info address is taken from selectAddress, and the view shows its full
            // detail string.
            infoBean.address = selectAddress.address;
            getView().setAddress(selectAddress.getAddressDetailString());
        }
    }

    @Override
    public void onDialogCancel(String tag, Object object) {
        super.onDialogCancel(tag, object);
        // Declining the unsaved-changes prompt leaves without submitting, using the same pageType
        // rule as onBackPressed.
        switch (tag) {
            case "弹框提交审核":
                if (getPageType() == 1991) {
                    getView().setResult(new Intent());
                    getView().onFinish();
                    return;
                } else {
                    getView().onFinish();
                    return;
                }
        }
    }

    @Override
    public void onDialogConfirm(String tag, Object object) {
        super.onDialogConfirm(tag, object);
        switch (tag) {
            // Confirming runs the full submit validation, so a failed check shows its toast and
            // keeps the page open.
            case "弹框提交审核":
                onSubmitReview();
                return;
        }
    }

    public int getPageType() {
        return pageType;
    }

    @Override
    protected StationBaseInfoModel initModel() {
        return new StationBaseInfoModel();
    }
}
