/*
 * Scans or accepts a light bar code, either to replace one or to rebind a parcel's light bar to a
 * new code. The launch bundle's "type" picks the mode. "TYPE_SWITCH_BIND" shows the parcel's
 * waybill and current code plus a confirm button; any other type hides that bottom area. Scanning
 * and validation live in the presenter. The activity builds the overlay, passes mode and position
 * to the presenter, fills the new-code field when asked, and sends confirm presses with the
 * waybill to submitReplace.
 */
package com.sf.business.module.personalCenter.device.light.change;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySwitchFlashLampBinding;

import app.analytics.EventTracker;
import app.util.ScreenRectCalculator;
import app.util2.ViewUtils;

/**
 * @Description 灯条 绑定 / 更换页面
 */
public class SwitchFlashLampActivity extends NewBaseScanActivity<SwitchFlashLampPresenter> implements SwitchFlashLampView {

    /**
     * Bundle key for the serializable parcel record, which is read only in switch-bind mode.
     */
    public static final String KEY_WAREHOUSE_BEAN = "WarehouseBean";

    private ActivitySwitchFlashLampBinding binding;
    /**
     * Stays null outside switch-bind mode, or when the bundle lacks the record; the confirm button
     * then does nothing.
     */
    private WarehouseBean warehouseBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.color_000000_64, false);
        // initView uses binding, so createOverlayView must already have run by the time
        // super.onCreate returns.
        initView();
    }

    @Override
    protected boolean isStatusBarDarkColor() {
        return false;
    }

    @Override
    public View createOverlayView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_switch_flash_lamp, null, false);
        // binding comes from this overlay layout, not from setContentView.
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    protected SwitchFlashLampPresenter createPresenter() {
        return new SwitchFlashLampPresenterImpl();
    }

    @Override
    public Rect calculateScanRect(int displayHeight) {
        return ScreenRectCalculator.getScreenRect(this, displayHeight, ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding), 10f);
    }

    @Override
    public void fillBarCode(String barCode) {
        binding.civFlashLampCodeNew.getEtInput().setText(barCode);
    }

    private void initView() {
        Intent intent = getIntent();
        // A missing intent or missing extras close the page with an error toast before any
        // listener is set.
        if (intent == null) {
            showToastMessage("数据错误，请重新进入");
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            showToastMessage("数据错误，请重新进入");
            finish();
            return;
        }

        binding.linearLayoutBack.setOnClickListener(view -> finish());
        binding.linearLayoutFlashLight.setOnClickListener(view -> toggleFlashlight());

        String type = bundle.getString("type");
        // Position defaults to 0 when it is absent; the presenter returns it with a scanned code
        // in replace mode.
        int position = bundle.getInt("position", 0);

        getScanAreaView().setScanText("TYPE_SWITCH_BIND".equals(type) ? "请扫描新灯条" : "请扫描灯条");
        binding.tvTitle.setText("TYPE_SWITCH_BIND".equals(type) ? "换绑灯条" : "更换灯条");
        binding.linearLayoutBottom.setVisibility("TYPE_SWITCH_BIND".equals(type) ? View.VISIBLE : View.GONE);
        binding.layoutBottomOne.btnConfirm.setOnClickListener(view -> {
            if (warehouseBean == null) {
                return;
            }

            String newLampCode = binding.civFlashLampCodeNew.getEtInput().getText().toString().trim();
            String oldLampCode = binding.civFlashLampCode.getEtInput().getText().toString().trim();
            // The old code is read from the field as plain text, so its strike-through span has no
            // effect here; for example, old "A1" and new "A1" stop at this check with a toast.
            if (newLampCode.equals(oldLampCode)) {
                showToastMessage("新灯条码不能与旧灯条码一致");
                return;
            }
            EventTracker.trackMenuClick("TYPE_SWITCH_BIND".equals(type) ? "换绑灯条" : "更换灯条");
            mPresenter.submitReplace(newLampCode, warehouseBean.billCode);
        });

        // The mode is passed to the presenter before the record is read; initParams also turns the
        // flashlight and recognition off.
        mPresenter.initParams(type, position);
        if ("TYPE_SWITCH_BIND".equals(type)) {
            warehouseBean = (WarehouseBean) bundle.getSerializable(KEY_WAREHOUSE_BEAN);
            showWarehouseInfo(warehouseBean);
        }
    }

    private void showWarehouseInfo(WarehouseBean bean) {
        if (bean == null) return;
        // The current light bar code comes from the record's remark and is shown struck through
        // and read-only, next to the read-only waybill code.
        String lightBarCode = RemarkEntity.getLightBarCode(bean.remark);
        Spannable spannable = new SpannableString(lightBarCode);
        spannable.setSpan(new StrikethroughSpan(), 0, spannable.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.civFlashLampCode.getEtInput().setText(spannable);
        binding.civFlashLampCode.setInputEnable(false);

        binding.civWaybillCode.getEtInput().setText(bean.billCode);
        binding.civWaybillCode.setInputEnable(false);
    }

    private void toggleFlashlight() {
        mPresenter.onFlashlightClick();
        // The icon's selected state is flipped here after the presenter call, not read back from
        // the presenter.
        boolean isOpen = !binding.ivFlashLight.isSelected();
        binding.ivFlashLight.setSelected(isOpen);
    }

}
