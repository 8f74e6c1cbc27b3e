/*
 * Renders the print settings for transfers: an auto-print toggle, a printer row and a print
 * template row, with the last two shown only while auto-print is on. The toggle is saved to
 * KvSettings at once. Printer and template are chosen in other activities, and the presenter picks
 * up those choices.
 */
package com.sf.business.module.dispatch.transfer.setting.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.home.workbench.pickupCodePrinting.printTemplate.PrintTemplateActivity;
import com.sf.business.module.personalCenter.print.search.SearchPrintDeviceActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityTransferSettingBinding;

import app.shared.KvSettings;

/**
 * 用于视图的渲染，以及事件的处理；
 */
public class TransferSettingActivity extends BaseMvpActivity<TransferSettingPresenter> implements TransferSettingView {

    private ActivityTransferSettingBinding binding;

    @Override
    protected TransferSettingPresenter createPresenter() {
        return new TransferSettingPresenterImpl();
    }

    @Override
    public boolean onInterceptKeyDown() {
        // Both back paths set an empty result Intent before finishing; returning true consumes the
        // key.
        setResult(new Intent());
        finish();
        return true;
    }

    @Override
    public void setPrinterName(String name) {
        binding.printDeviceView.setText(name);
    }


    @Override
    public void setTemplateName(String name) {
        binding.printPageSizeView.setText(name);
    }

    @Override
    public void setPrintEnabled(boolean enabled) {
        binding.autoPrintLabelView.setChecked(enabled);
        binding.printDeviceView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        binding.printPageSizeView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transfer_setting);
        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> {
            setResult(new Intent());
            finish();
        });
        binding.autoPrintLabelView.setCheckedChangeListener(checked -> {
            setPrintEnabled(checked);
            KvSettings.setAutoPrintLabel(checked);
        });
        binding.printDeviceView.setViewClickListener(v -> {
            // Request code 100 has no branch in the presenter's onActivityResult; the chosen
            // printer shows up because the presenter re-reads the current Bluetooth device in
            // onStart.
            intoActivity(100, new Intent(this, SearchPrintDeviceActivity.class));
        });

        binding.printPageSizeView.setViewClickListener(v -> {
            Intent intent = new Intent(this, PrintTemplateActivity.class);
            intent.putExtra("intoType", "template_type_pickupCode");
            intent.putExtra("intoData", InWarehousingManager.getDefault().getPrintTemplateBean());
            // The current template goes out as intoData, and the presenter reads the choice back
            // from the same key under request code 10101.
            intoActivity(10101, intent);
        });

        mPresenter.handleIntent(getIntent());
    }
}
