/*
 * Lets the user bind a flash-lamp device by typing or scanning its SN code and picking a
 * manufacturer, then hands the bind request to the presenter. onCreate inflates the layout, wires
 * the click handlers and asks the presenter to load manufacturers. The presenter then calls back
 * onManufacturerListLoaded, which decides whether the manufacturer row shows, and setManufacturer,
 * which fills manufacturerKey. The confirm button reads the SN text and manufacturerKey only at
 * click time, so both must be set before a bind is sent. Scan results come back through the
 * presenter as setSnCode or openSearch, and a successful bind ends in goToBoundList.
 */
package com.sf.business.module.personalCenter.device.light.device.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.ManufacturerListEntity;
import com.sf.business.module.personalCenter.device.light.device.list.BoundFlashLampListActivity;
import com.sf.business.module.personalCenter.device.light.search.SearchFlashLampActivity;
import com.sf.business.module.scanBarcode.ScanBarcodeActivity;
import com.sf.business.utils.dialog.SelectNewItemDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddFlashLampBinding;

import app.analytics.EventTracker;
import app.shared.CollectionUtils;
import app.shared.Logger;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @see AddFlashLampPresenterImpl 页面业务处理类
 */
public class AddFlashLampActivity extends BaseMvpActivity<AddFlashLampPresenter> implements AddFlashLampView {

    private ActivityAddFlashLampBinding binding;
    private SelectNewItemDialog selectDialog;
    /**
     * Key of the chosen manufacturer, sent with the bind request and passed to the search screen;
     * it is null until setManufacturer runs and becomes an empty string when a null item arrives,
     * and both states block the confirm button.
     */
    private String manufacturerKey;
    /**
     * True only when more than one manufacturer was loaded; it hides the manufacturer row and also
     * makes taps on that row do nothing.
     */
    private boolean hasMultipleManufacturers = false;

    private String getInputSnCode() {
        // Trimmed, so input made only of spaces counts as empty and the confirm handler rejects
        // it.
        return binding.etSnCode.getText().toString().trim();
    }

    private void updateManufacturerVisibility() {
        binding.llManufacturer.setVisibility(hasMultipleManufacturers ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        binding.tvSearch.setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchFlashLampActivity.class);
            intent.putExtra("search", true);
            intent.putExtra("ManufacturerKey", manufacturerKey);
            intoActivity(intent);
            // The search screen replaces this one, so going back from it does not return here.
            this.finish();
        });
        binding.llSelectManufacturer.setOnClickListener(v -> {
            // With zero or one manufacturer the preset first entry is used and the picker is not
            // offered.
            if (!hasMultipleManufacturers) return;
            mPresenter.showManufacturerList();
        });
        binding.ivScan.setOnClickListener(v -> startScan());
        binding.layoutBottom.btnConfirm.setText(getString(R.string.string_verify_bind));
        binding.layoutBottom.btnConfirm.setOnClickListener(v -> {
            // Checks run in order: a missing SN is reported before a missing manufacturer, and the
            // tracking event fires only when both are present.
            if (TextUtils.isEmpty(getInputSnCode())) {
                showToastMessage(getResources().getString(R.string.string_scan_or_input_sn_tip));
            } else if (TextUtils.isEmpty(manufacturerKey)) {
                showToastMessage(getResources().getString(R.string.string_select_device_manufacturer));
            } else {
                EventTracker.trackMenuClick("灯条设备-绑定");
                mPresenter.bindDevice(getInputSnCode(), manufacturerKey);
            }
        });
        // Hides the row on start, since the flag stays false until the manufacturer list arrives.
        updateManufacturerVisibility();
        binding.titleView.setLeftClickListener(v -> {
            this.finish();
        });
    }

    @Override
    public void setSnCode(String code) {
        binding.etSnCode.setText(code);
    }


    @Override
    protected AddFlashLampPresenter createPresenter() {
        return new AddFlashLampPresenterImpl();
    }

    /**
     * 扫码
     */
    public void startScan() {
        Intent intent = new Intent(getViewContext(), ScanBarcodeActivity.class);
        intent.putExtra("intoData", getString(R.string.string_scan_sn_code));
        intent.putExtra("intoData2", getString(R.string.string_scan_sn_code_tip));
        intent.putExtra("CodeType", "FlashLampOrFlashLampBox");
        // Uses request code 110; the result comes back through onActivityResult, where the
        // presenter reads it without checking this code.
        intoActivity(110, intent);
    }

    @Override
    public void openSearch(ArrayList<String> snList) {
        Intent intent = new Intent(getViewContext(), SearchFlashLampActivity.class);
        intent.putStringArrayListExtra("snCodes", snList);
        intent.putExtra("ManufacturerKey", manufacturerKey);
        intoActivity(intent);
    }

    @Override
    public void setManufacturer(ManufacturerListEntity item) {
        // A null item clears both the shown name and the key, so a later confirm shows the
        // select-manufacturer toast instead of binding with a stale key.
        if (item == null) {
            Logger.error("AddFlashLampActivity", "选择厂商数据异常");
            binding.tvManufacturer.setText("");
            manufacturerKey = "";
            return;
        }
        // 设置选中的厂商
        this.manufacturerKey = item.key;
        binding.tvManufacturer.setText(item.value);
    }

    @Override
    public void showManufacturerDialog(@NotNull List<ManufacturerListEntity> manufacturerList) {
        EventTracker.trackMenuClick("灯条设备-选择厂商");
        if (manufacturerList.isEmpty()) {
            Logger.error("AddFlashLampActivity", "灯条设备厂商初始化异常，无数据");
            showToastMessage(getString(R.string.string_init_error));
        } else {
            // The dialog is built once and added to dialogs; later calls reuse it with the list
            // passed in.
            if (selectDialog == null) {
                selectDialog = new SelectNewItemDialog(this,true) {
                    @Override
                    protected void onItemSelected(String code, BaseSelectItemEntity item, Object extraData) {
                        // A picked item takes the same path as the presenter's default choice of
                        // the first manufacturer.
                        setManufacturer((ManufacturerListEntity) item);
                    }
                };
                dialogs.add(selectDialog);
            }
            selectDialog.show(getString(R.string.string_select_device_manufacturer_title), "", manufacturerList, null);
            selectDialog.show();
        }
    }

    @Override
    public void onManufacturerListLoaded(List<ManufacturerListEntity> manufacturerList) {
        // 根据厂商数量决定是否显示选择控件
        hasMultipleManufacturers = !CollectionUtils.isEmptyCollection(manufacturerList) && manufacturerList.size() > 1;
        // Example: a null or empty list gives false, one entry gives false, two entries give true
        // and show the row.
        updateManufacturerVisibility();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_flash_lamp);
        initView();
        mPresenter.loadManufacturers();
    }

    @Override
    public void goToBoundList() {
        intoActivity(new Intent(getViewContext(), BoundFlashLampListActivity.class));
        finish();
    }
}
