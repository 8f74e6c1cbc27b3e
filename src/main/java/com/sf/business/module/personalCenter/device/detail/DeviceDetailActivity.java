/*
 * Shows the details of one bound device and lets the user rename or unbind it. startActivity packs
 * the DeviceInfoBean and DeviceType into extras. onCreate binds the layout, wires the title
 * buttons and hands the intent to the presenter, which fetches fresh data and calls
 * showDeviceInfo. The layout depends on the type: Bluetooth printers get a non-editable name row
 * and hide the OS and app version rows. Other types open a rename dialog from the name row, and
 * only BAGUN shows the channel row. Deleting goes through a prompt whose tag the presenter matches
 * in onDialogConfirm.
 */
package com.sf.business.module.personalCenter.device.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.business.module.personalCenter.device.printer.SearchPrintBindActivity;
import com.sf.business.utils.floatingeditor.FloatEditorInputDialog;
import com.sf.business.utils.floatingeditor.InputCheckRule;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDeviceDetailBinding;

import app.util.ActivityRouter;
import app.util2.DateUtils;

/**
 * Describe:设备详情
 */
public class DeviceDetailActivity extends BaseMvpActivity<DeviceDetailPresenter> implements DeviceDetailView {
    private ActivityDeviceDetailBinding binding;

    private FloatEditorInputDialog renameDialog;

    /**
     * 提示弹窗
     */
    private void showDeleteConfirm() {
        // The tag "delete_device" must equal the string checked in
        // DeviceDetailPresenterImpl.onDialogConfirm, or confirming does nothing.
        showPromptDialog("温馨提示", "确定删除此设备？", "确定", "delete_device", null);
    }

    private void showRenameDialog(String currentName, String hint, String editHint, InputCheckRule inputCheckRule) {
        // The dialog is created once and reused, so its listener is attached only on the first
        // call.
        if (renameDialog == null) {
            renameDialog = new FloatEditorInputDialog(this);
            renameDialog.setListener((newName, tag) -> {
                // The name row shows the new name before the server answers. On success the
                // presenter sets it again through showName.
                binding.deviceNameItem.setText(newName);
                mPresenter.renameDevice(newName);
            });
            dialogs.add(renameDialog);
        }
        renameDialog.show(currentName, hint, editHint, inputCheckRule);
        renameDialog.show();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> this.finish());
        binding.titleView.setRightClickListener(v -> showDeleteConfirm());

        // Starts the fetch. The fields stay empty until showDeviceInfo is called.
        mPresenter.loadDevice(getIntent());
    }

    @Override
    protected DeviceDetailPresenter createPresenter() {
        return new DeviceDetailPresenterImpl();
    }

    @Override
    public void showName(String name) {
        binding.deviceNameItem.setText(name);
    }

    @Override
    public void onDeleted() {
        // getDeviceType returns the type the presenter read from the intent.
        if (DeviceType.BLUETOOTH_PRINTER == mPresenter.getDeviceType()) {
            SearchPrintBindActivity.returnFromBind = true;
        }
        finish();
    }

    @Override
    public void showDeviceInfo(DeviceInfoBean device, DeviceType deviceType) {
        if (deviceType == DeviceType.BLUETOOTH_PRINTER) {
            binding.deviceNameItem.setName("打印机名称");
            binding.deviceNameItem.setRightIconResource(-1);
            binding.deviceNameItem.setContentTextColor(ContextCompat.getColor(getViewContext(), R.color.home_text_color_66));
            binding.osVersionItem.setVisibility(View.GONE);
            binding.appVersionItem.setVisibility(View.GONE);
        } else {
            if (DeviceType.BAGUN == deviceType) {
                binding.channelNameItem.setVisibility(View.VISIBLE);
                binding.channelNameItem.setText(device != null ? device.channelName : "");
            } else {
                binding.channelNameItem.setVisibility(View.GONE);
            }
            // InputCheckRule(1, 10) enforces the 1 to 10 character length that the hint describes.
            binding.deviceNameItem.setViewClickListener(v -> showRenameDialog(binding.deviceNameItem.getText(), "设备名称限1-10个字", null, new InputCheckRule(1, 10)));
        }

        // The title is the type's name followed by 详情.
        binding.titleView.setTitle(String.format("%s详情", deviceType.getName()));

        // Empty serial, version and OS values are shown as 无.
        binding.deviceSnItem.setText(TextUtils.isEmpty(device.snCode) ? "无" : device.snCode);
        binding.deviceNameItem.setText(device.name);
        binding.deviceVersionItem.setText(TextUtils.isEmpty(device.version) ? "无" : device.version);
        binding.osVersionItem.setText(TextUtils.isEmpty(device.os) ? "无" : device.os);
        String appVersion = TextUtils.isEmpty(device.appVersion) ? "无" : device.appVersion;

        if (!TextUtils.isEmpty(appVersion)) {
            binding.appVersionItem.setText(String.format("%s", appVersion));
        } else {
            binding.appVersionItem.setText("");
        }


        // accessTime is shown with the pattern year-month-day hour:minute:second.
        binding.bindTimeItem.setText(DateUtils.formatMillis(device.accessTime, "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_detail);
        initView();
    }


    @Override
    public void hideRenameDialog() {
        // Dismisses the dialog only if it exists and is showing, so calling this at any time is
        // harmless.
        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
        }
    }

    /**
     * The keys "device_detail" and "device_type" must match those read in
     * DeviceDetailPresenterImpl.loadDevice. Both values travel as Serializable, and the launch
     * goes through ActivityRouter.
     */
    public static void startActivity(Context context, DeviceInfoBean deviceInfo, DeviceType deviceType) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_detail", deviceInfo);
        bundle.putSerializable("device_type", deviceType);
        intent.putExtras(bundle);
        ActivityRouter.startRoutedActivity(context, intent);
    }
}
