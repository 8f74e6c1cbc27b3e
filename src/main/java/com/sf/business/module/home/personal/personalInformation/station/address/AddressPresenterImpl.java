/*
 * Keeps the address being edited in one SelectAddressBean. That bean is seeded from the launching
 * intent, overwritten by a location fix or by regions from the area dialog, and sent back to the
 * caller on confirm. Area lists are loaded one level at a time through AddressModel, and each
 * result is handed to the activity's dialog.
 */
package com.sf.business.module.home.personal.personalInformation.station.address;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.common.SelectAddressBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.business.module.data.CustomStationAreaEntity;
import com.sf.frame.execute.ExecuteObserver;

import app.location.LocationHelper2;
import app.util2.StringUtil2;

import java.util.ArrayList;

public class AddressPresenterImpl extends AddressPresenter{
    private LocationHelper2 locationHelper;
    /**
     * Starts as an empty bean, so a location fix or dialog result has somewhere to go even when
     * the intent carries no address.
     */
    private SelectAddressBean selectedAddress = new SelectAddressBean();

    @Override
    protected AddressModel initModel() {
        return new AddressModel();
    }


    @Override
    void readIntent(Intent intent){
        intent.getStringExtra("intoData");
        // If "intoData2" is absent, the empty default bean stays and the fields are filled from
        // it.
        SelectAddressBean address = (SelectAddressBean) intent.getSerializableExtra("intoData2");
        if (address != null){
            selectedAddress = address;
        }


        if (selectedAddress != null){
            getView().setCityText(selectedAddress.getCityString());
            getView().setDetailAddress(StringUtil2.nullToEmpty(selectedAddress.address));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.locationHelper != null) {
            // The helper field is only read here: the request the locate button started runs
            // until the screen is destroyed, and this stops it and drops its callback.
            this.locationHelper.updateLocationState();
        }
    }

    @Override
    void requestLocation(int locationType) {
        // only type 3 starts a location request
        if (locationType == 3) {
            locationHelper = LocationHelper2.getInstance();
            locationHelper.startLocation((success, status, location) -> {
                if (success){
                    // Only names and coordinates come from the fix; no region codes are set in
                    // this callback.
                    selectedAddress.resetData();
                    selectedAddress.province = status.province;
                    selectedAddress.city = status.city;
                    selectedAddress.setDistrict(status.district);
                    selectedAddress.setStreet(status.street);
                    selectedAddress.setTown(status.town);
                    selectedAddress.address = status.address;
                    selectedAddress.setLocationLatitude(status.latitude);
                    selectedAddress.setLocationLongitude(status.longitude);
                    refreshCityText();
                    getView().setDetailAddress(StringUtil2.nullToEmpty(selectedAddress.address));
                }
            });
        }
    }

    @Override
    void applySelectedAreas(ArrayList<CustomStationAreaEntity> areaList){
        //保存
        if (selectedAddress == null){
            selectedAddress = new SelectAddressBean();
        }

        // Indexes 0 and 1 are read unconditionally, so the dialog result must hold at least
        // province and city; a shorter list throws IndexOutOfBoundsException. Codes are stored by
        // string concatenation, so id 44 becomes "44".
        selectedAddress.province = areaList.get(0).title;
        selectedAddress.provinceCode = "" + areaList.get(0).id;

        selectedAddress.city = areaList.get(1).title;
        selectedAddress.cityCode = "" + areaList.get(1).id;

        // Levels 3 to 5 are optional. The placeholder title checked here blanks that level and
        // every deeper one, with code "0". A list of only two entries leaves the earlier district,
        // street and town untouched.
        if (areaList.size() >= 3) {
            if (!"暂不选择".equals(areaList.get(2).title)) {
                selectedAddress.setDistrict(areaList.get(2).title);
                selectedAddress.setDistrictCode("" + areaList.get(2).id);
            } else {
                selectedAddress.setDistrict("");
                selectedAddress.setDistrictCode("0");

                //当county区域没有，则说明，后面的也应该清空
                selectedAddress.setStreet("");
                selectedAddress.setStreetCode("0");

                selectedAddress.setTown("");
                selectedAddress.setTownCode("0");
            }
        }

        if (areaList.size() >= 4) {
            if (!"暂不选择".equals(areaList.get(3).title)) {
                selectedAddress.setStreet(areaList.get(3).title);
                selectedAddress.setStreetCode("" + areaList.get(3).id);
            } else {
                //当street区域没有，则说明，后面的也应该清空
                selectedAddress.setStreet("");
                selectedAddress.setStreetCode("0");

                selectedAddress.setTown("");
                selectedAddress.setTownCode("0");
            }
        }

        // Only the town is cleared here, as no level lies below it.
        if (areaList.size() >= 5) {
            if (!"暂不选择".equals(areaList.get(4).title)) {
                selectedAddress.setTown(areaList.get(4).title);
                selectedAddress.setTownCode("" + areaList.get(4).id);
            } else {
                selectedAddress.setTown("");
                selectedAddress.setTownCode("0");
            }
        }
    }

    @Override
    void refreshCityText() {
        getView().setCityText(selectedAddress.getCityString());
    }

    @Override
    void confirmAddress(String cityName, String detailAddress){
        // Both the region text and the detail text must be non-empty; otherwise a toast is shown
        // and nothing is returned.
        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(detailAddress)){
            StationInfoBean.Body newStation = new StationInfoBean.Body();

            if (selectedAddress != null) {
                newStation.province = selectedAddress.province;
                newStation.provinceCode = selectedAddress.provinceCode;

                newStation.city = selectedAddress.city;
                newStation.cityCode = selectedAddress.cityCode;

                newStation.county = selectedAddress.getDistrict();
                newStation.countyCode = selectedAddress.getDistrictCode();

                newStation.street = selectedAddress.getStreet();
                newStation.streetCode = selectedAddress.getStreetCode();

                newStation.town = selectedAddress.getTown();
                newStation.townCode = selectedAddress.getTownCode();

                newStation.address = detailAddress;

                //更新选择的数据
                Intent intent = new Intent();
                // Builds the display string from the five region names, with null as empty,
                // followed by the detail address and no separators. For example, province "A",
                // city "B" and detail "No.1", with the rest null, gives "ABNo.1".
                intent.putExtra("intoData", StringUtil2.nullToEmpty(newStation.province)
                        + StringUtil2.nullToEmpty(newStation.city)
                        + StringUtil2.nullToEmpty(newStation.county)
                        + StringUtil2.nullToEmpty(newStation.street)
                        + StringUtil2.nullToEmpty(newStation.town) + newStation.address);
                // The detail address is written back into the bean so that "intoData2" carries it
                // as well.
                selectedAddress.address = newStation.address;
                intent.putExtra("intoData2", selectedAddress);
                getView().setResult(intent);
                getView().onFinish();
            }
        }else {
            getView().showToastMessage("地址选择有误");
        }
    }

    @Override
    public void loadAreas(int currentLevel, Long pid){
        // At level 1 with an existing dialog, the dialog is reshown with its previous lists and
        // nothing is reloaded.
        if (currentLevel == 1 && getView().hasAreaDialog()){
            getView().showAreaDialog();
        }else {
            // Only the first level shows a loading indicator; deeper levels requested from inside
            // the dialog load silently, though both callbacks still dismiss it.
            if (1 == currentLevel){
                getView().showLoading("加载数据...");
            }

            // Asks for level currentLevel + 1 under pid; the area row passes level 1 and null, so
            // level-2 areas are requested. 0l and "" fill parameters the model ignores.
            this.getModel().queryAreas(pid, currentLevel + 1, 0l, "", new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean result) throws Exception {
                    getView().dismissLoading();
                    // Passes the model's list itself, with currentLevel telling the dialog which
                    // level this list belongs to.
                    getView().showAreaList(currentLevel, getModel().getAreaList());
                }

                @Override
                protected void onFail(int errCode, String msg) throws Exception {
                    getView().dismissLoading();
                    getView().showErrorDialog(msg);
                }
            });
        }
    }
}
