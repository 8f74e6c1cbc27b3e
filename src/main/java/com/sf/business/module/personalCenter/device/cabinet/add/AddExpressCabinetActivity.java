/*
 * Screen for binding an express-cabinet device by SN code and manufacturer. onCreate inflates the
 * layout and wires the listeners, then asks the presenter to load manufacturers. The presenter
 * answers through onManufacturersLoaded and showSelectedManufacturer, which set the
 * hasMultipleManufacturers flag and manufacturerKey that the click handlers read. Tapping the
 * manufacturer row opens a picker fed from the model's cached list. The confirm button checks the
 * input before asking the presenter to bind, and a successful bind replaces this screen with the
 * bound-list screen.
 */
package com.sf.business.module.personalCenter.device.cabinet.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.business.image.ReadBigImageActivity;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.ManufacturerListEntity;
import com.sf.business.module.personalCenter.device.cabinet.list.BoundExpressCabinetListActivity;
import com.sf.business.utils.dialog.SelectNewItemDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddExpressCabinetBinding;

import app.analytics.EventTracker;
import app.shared.CollectionUtils;
import app.shared.Logger;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AddExpressCabinetActivity extends BaseMvpActivity<AddExpressCabinetBasePresenter> implements AddExpressCabinetView {

    private ActivityAddExpressCabinetBinding binding;
    /**
     * Key of the chosen manufacturer. It is null until the presenter selects one and is reset to
     * an empty string when selection data is missing; either value blocks the confirm button.
     */
    private String manufacturerKey;
    /**
     * Created on first use in showManufacturers and reused for later picks.
     */
    private SelectNewItemDialog manufacturerDialog;
    /**
     * True only when the loaded list holds two or more entries. With a single entry the presenter
     * selects it automatically, so neither the picker nor the arrow is needed.
     */
    private boolean hasMultipleManufacturers = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned before initView and before any presenter callback writes to the
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_express_cabinet);
        initView();
        mPresenter.loadInitialData();
    }

    @Override
    protected AddExpressCabinetBasePresenter createPresenter() {
        return new AddExpressCabinetPresenter();
    }

    @Override
    public void onManufacturersLoaded(List<ManufacturerListEntity> manufacturers) {
        // A null, empty or single-entry list gives false, while a list of two gives true.
        hasMultipleManufacturers = !CollectionUtils.isEmptyCollection(manufacturers)
                && manufacturers.size() > 1;
        updateManufacturerVisibility();
    }

    private String getSnCode() {
        return binding.etSnCode.getText().toString().trim();
    }

    private void updateManufacturerVisibility() {
        binding.ivManufacturerArrow.setVisibility(hasMultipleManufacturers ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        binding.layoutBottom.btnConfirm.setText(R.string.string_verify_add);
        binding.llManufacturer.setOnClickListener(view -> {
            // Without this guard, a single manufacturer would still open the picker.
            if (hasMultipleManufacturers) {
                mPresenter.showManufacturerPicker();
            }
        });
        binding.layoutBottom.btnConfirm.setOnClickListener(view -> {
            // The SN is trimmed first, so input made only of whitespace counts as empty. Both
            // checks return before any tracking or network call.
            if (TextUtils.isEmpty(getSnCode())) {
                showToastMessage(getResources().getString(R.string.string_scan_or_input_sn_tip));
                return;
            }
            if (TextUtils.isEmpty(manufacturerKey)) {
                showToastMessage(getResources().getString(R.string.string_select_device_manufacturer));
                return;
            }
            EventTracker.trackMenuClick("快递柜设备-绑定");
            mPresenter.bindDevice(getSnCode(), manufacturerKey);
        });
        binding.ivCodeGuide.setOnClickListener(view -> {
            // Picks the same image as showSelectedManufacturer, so the enlarged guide matches the
            // thumbnail. A null or empty key falls to the default image.
            int guideResId = "fc".equals(manufacturerKey)
                    ? R.mipmap.sn_code_guide
                    : R.mipmap.tx_code_guide;
            // Builds an android.resource URI from the package name and the numeric resource id,
            // then opens it as a one-item list starting at index 0.
            String guidePath = "android.resource://" + getPackageName() + "/" + guideResId;
            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(guidePath);
            ReadBigImageActivity.intoActivity(this, urlList, 0);
        });

        binding.titleView.setLeftClickListener(view -> finish());
    }

    @Override
    public void showSelectedManufacturer(ManufacturerListEntity manufacturer) {
        // Clearing the key here makes the confirm button refuse to bind until a valid manufacturer
        // is picked.
        if (manufacturer == null) {
            Logger.error("选择厂商数据异常");
            binding.tvManufacturer.setText("");
            manufacturerKey = "";
            return;
        }
        manufacturerKey = manufacturer.key;
        binding.tvManufacturer.setText(manufacturer.value);
        // the "fc" manufacturer uses the SN code guide image, all others the default one
        if ("fc".equals(manufacturerKey)) {
            binding.ivCodeGuide.setImageResource(R.mipmap.sn_code_guide);
        } else {
            binding.ivCodeGuide.setImageResource(R.mipmap.tx_code_guide);
        }
    }

    @Override
    public void showManufacturers(@NotNull List<ManufacturerListEntity> manufacturers) {
        EventTracker.trackMenuClick("快递柜设备-选择厂商");
        // An empty list here means loading failed or has not finished, because the presenter
        // passes the model's cached list.
        if (manufacturers.isEmpty()) {
            Logger.error("AddExpressCabinetActivity", "快递柜设备厂商初始化异常");
            showToastMessage(getString(R.string.string_init_error));
            return;
        }
        if (manufacturerDialog == null) {
            // The cast in onItemSelected relies on the dialog returning the same
            // ManufacturerListEntity items it was given.
            manufacturerDialog = new SelectNewItemDialog(this, true) {
                @Override
                protected void onItemSelected(String pickerValue, BaseSelectItemEntity item, Object selectedData) {
                    showSelectedManufacturer((ManufacturerListEntity) item);
                }
            };
            // Added to the dialogs collection inherited from the base activity.
            dialogs.add(manufacturerDialog);
        }
        manufacturerDialog.show(getString(R.string.string_select_device_manufacturer_title), "", manufacturers, null);
        manufacturerDialog.show();
    }

    @Override
    public void navigateToBoundList() {
        intoActivity(new Intent(getViewContext(), BoundExpressCabinetListActivity.class));
        // finish runs after the list screen starts, so going back does not return to the add form.
        finish();
    }

}
