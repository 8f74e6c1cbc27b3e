/*
 * Lets the user edit a station address: a region line (tvCity) and a free-text detail address
 * (etAddress). The region line is filled either from a location fix or from a multi-level area
 * dialog. Clicks are forwarded to AddressPresenter, which answers through the AddressView methods
 * to fill the fields and to show or reopen the dialog. The dialog is built on the first area list
 * and then reused. Its confirm callback hands the chosen regions to the presenter and then
 * refreshes the region text, and each drill-down asks the presenter for the next level.
 */
package com.sf.business.module.home.personal.personalInformation.station.address;

import android.Manifest;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.business.module.data.CustomStationAreaEntity;
import com.sf.business.utils.dialog.CustomStationAreaDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityStationAddressBinding;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseMvpActivity<AddressPresenter> implements AddressView {
    private ActivityStationAddressBinding binding;
    private final String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private CustomStationAreaDialog areaDialog;
    /**
     * Never changed here, so clicking the area row always passes level 1. The presenter then
     * either reopens the existing dialog or loads the top-level list.
     */
    private int areaLevel = 1;

    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenterImpl();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Location permissions are asked for up front because the locate button calls
        // requestLocation(3).
        onNeedPermissions(locationPermissions);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_station_address);
        binding.tabBarView.setLeftClickListener(v -> finish());

        binding.btnConfirm.setOnClickListener(v -> mPresenter.confirmAddress(binding.tvCity.getText().toString(), binding.etAddress.getText().toString()));
        binding.btnLocation.setOnClickListener(v -> mPresenter.requestLocation(3));
        binding.llSelectArea.setOnClickListener(v -> mPresenter.loadAreas(areaLevel, null));
        // Runs after the binding is set because readIntent writes straight into tvCity and
        // etAddress through setCityText and setDetailAddress.
        mPresenter.readIntent(getIntent());
    }

    @Override
    public void setCityText(String city) {
        binding.tvCity.setText(city);
    }

    @Override
    public void setDetailAddress(String detailAddress) {
        binding.etAddress.setText(detailAddress);
    }

    @Override
    public boolean hasAreaDialog() {
        return this.areaDialog != null;
    }

    @Override
    public void showAreaDialog() {
        this.areaDialog.show();
    }

    @Override
    public void showAreaList(int currentLevel, List<AddressAreaBean> areaList) {
        if (this.areaDialog == null) {
            // Built only once, so hasAreaDialog turns true after the first area list arrives, and
            // later level-1 clicks just reshow this instance.
            this.areaDialog = new CustomStationAreaDialog(AddressActivity.this, 5) {
                @Override
                protected void onRegionsConfirmed(ArrayList<CustomStationAreaEntity> result) {
                    // The selection is applied before the refresh so that refreshCityText reads
                    // the regions just chosen.
                    mPresenter.applySelectedAreas(result);
                    mPresenter.refreshCityText();
                }

                @Override
                protected void requestLevelData(int level, Long parentId) {
                    mPresenter.loadAreas(level, parentId);
                }
            };
        }

        this.areaDialog.showRegions(currentLevel, areaList, null);
        this.areaDialog.show();
    }
}
