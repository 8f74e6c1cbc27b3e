/*
 * Form screen for binding a new monitoring device or editing one passed in through the intent.
 * Clicking confirm checks the fields, builds an RTSP URL and hands it to an external player. When
 * the user returns, onResume asks whether the preview worked and passes a request body to the
 * presenter under the "preview" tag. For a new device, the bind result comes back through
 * onDeviceBound, which submits the camera count, and onAddResult finishes the flow; edits end in
 * onUpdateResult.
 */
package com.sf.business.module.personalCenter.device.monitorDevice.add;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.bean.estation.NVRInfoBean;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.business.module.personalCenter.device.monitorDevice.detail.MonitorDetailActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityMonitorAddBinding;

import app.shared.KvSettings;
import app.util.ActivityRouter;
import app.util2.GeoUtils;
import app.util2.Validator;

/**
 * @desc 绑定监控设备/编辑监控设备 页面
 */
public class MonitorAddActivity extends BaseMvpActivity<MonitorAddPresenter> implements MonitorAddView {

    private ActivityMonitorAddBinding binding;
    /**
     * Set just before the external player is launched, so that the next onResume, when the user
     * returns, shows the confirmation dialog.
     */
    private boolean pendingPreview;
    /**
     * Becomes true only through fillEditForm. It skips the camera-count checks, since that input
     * group is hidden when editing.
     */
    private boolean isEditMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_monitor_add);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingPreview) {
            // Cleared first so that later resumes, such as returning from another screen, do not
            // reopen the dialog.
            pendingPreview = false;
            DeviceInfoBean.Body body = new DeviceInfoBean.Body();
            body.deviceType = DeviceType.MONITOR.getType(); //设备类型
            body.supplier = "hikvision";                    //生产厂家
            // The body is built from the fields as they stand on return. It travels as the
            // dialog's params so the presenter can send it when the user confirms.
            body.userName = binding.etAccount.getText().toString().trim();  //用户名
            body.password = binding.etPassword.getText().toString().trim(); //密码
            body.ip = binding.etIp.getText().toString().trim();             //IP地址
            body.port = binding.etPort.getText().toString().trim();         //RTSP端口号
            showPromptDialog("预览结果", "请确认监控设备是否连接成功，且预览效果正常？",
                    "确认保存", R.color.audit_text_color, "重新设置", R.color.home_text_color_66, "preview", body);
        }
    }

    private void initView() {
        // Runs before any listener is set. In edit mode it fills the form and sets isEditMode
        // through fillEditForm.
        mPresenter.parseIntent(getIntent());    //解析传入的参数
        binding.tabBarView.setLeftClickListener(v -> finish());
        binding.tvIpHelp.setOnClickListener(v -> mPresenter.openIpHelp());
        binding.ivHelpHint.setOnClickListener(v -> showToastMessage("当前仅支持海康监控设备，\n其他设备陆续接入中"));
        binding.tvConfirm.setOnClickListener(v -> {
            // Checks run in on-screen order and stop at the first failure, so only one toast shows
            // per click.
            if (TextUtils.isEmpty(binding.tvManufacturer.getText().toString())) {
                showToastMessage("请选择监控设备厂商");
                return;
            }
            String loginName = binding.etAccount.getText().toString().trim();
            if (TextUtils.isEmpty(loginName)) {
                showToastMessage("请输入监控设备管理员用户名");
                return;
            }
            String pwd = binding.etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                showToastMessage("请输入监控设备管理员密码");
                return;
            }
            String ip = binding.etIp.getText().toString().trim();
            if (TextUtils.isEmpty(ip)) {
                showToastMessage("请输入监控设备IP地址");
                return;
            }
            if (!Validator.isIpAddress(ip)) {
                showToastMessage("请输入正确的IP地址");
                return;
            }
            String port = binding.etPort.getText().toString().trim();
            if (TextUtils.isEmpty(port)) {
                showToastMessage("请输入监控设备RTSP取流端口");
                return;
            }
            if (!isEditMode ) {
                String numStr = binding.etCameraNum.getText().toString().trim();
                if (TextUtils.isEmpty(numStr)) {
                    showToastMessage("请输入摄像头数量");
                    return;
                }
                // The count must be 1 to 32; for example "0" and "33" are each rejected with their
                // own message.
                int num = Integer.parseInt(numStr);
                if (num <= 0) {
                    showToastMessage("请输入正确的摄像头数量");
                    return;
                } else if (num > 32) {
                    showToastMessage("单个监控设备最多支持32个摄像头");
                    return;
                }
            }
            String rtsp = String.format("rtsp://%s:%s@%s:%s/Streaming/Channels/101", Uri.encode(loginName), Uri.encode(pwd), ip, port);
            if (GeoUtils.isAppInstalled(getViewContext(), "org.videolan.vlc")) {
                pendingPreview = true;
                GeoUtils.playRtsp(getViewContext(), rtsp);
            } else {
                // Without the player package, a dialog tagged "downloadInstall" is shown instead;
                // its confirm makes the presenter call downloadVlc.
                showVlcDialog();
            }
        });
    }

    /**
     * 跳转（绑定/编辑）监控设备界面
     */
    public static void startActivity(Context context, NVRInfoBean.NVRDeviceInfoBean info) {
        Intent intent = new Intent(context, MonitorAddActivity.class);
        Bundle bundle = new Bundle();
        // The "device_detail" extra is what parseIntent looks for to switch the screen into edit
        // mode.
        bundle.putSerializable("device_detail", info);
        intent.putExtras(bundle);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    @Override
    protected MonitorAddPresenter createPresenter() {
        return new MonitorAddPresenterImpl();
    }

    public void showVlcDialog() {
        showPromptDialog("温馨提示", "浏览视频需使用VLC软件播放，请前往下载安装",
                "去下载", R.color.auto_sky_blue, "downloadInstall", null);
    }

    @Override
    public void downloadVlc() {
        GeoUtils.openDownloadPage(this);
    }

    @Override
    public void onDeviceBound(boolean success) {
        if (success) {
            // Reached only after a new device is bound, and the camera field was checked to be 1
            // to 32 when confirm was clicked.
            String numStr = binding.etCameraNum.getText().toString().trim();
            int num = Integer.parseInt(numStr);
            // The presenter sends the count for the device id the model stored from the bind
            // response; the outcome arrives in onAddResult.
            mPresenter.submitChannelCount(num);
        }
    }

    @Override
    public void onAddResult(boolean success) {
        showToastMessage(success ? "添加成功" : "添加失败");
        if (success) {
            // The default playback values are written only after the whole add flow, bind plus
            // camera count, has succeeded.
            KvSettings.getInstance().setInt(this, "key_playback_before", 10); //录像回放默认时间
            KvSettings.getInstance().setInt(this, "key_playback_after", 5);
            startActivity(new Intent(this, MonitorDetailActivity.class));
            this.finish();
        }
    }

    @Override
    public void onUpdateResult(boolean success) {
        if (success) {
            showToastMessage("更新成功");
            finish();
        }
    }

    @Override
    public void fillEditForm(NVRInfoBean.NVRDeviceInfoBean info) {
        // A null info leaves the activity in add mode with all fields empty.
        if (info != null) {
            isEditMode = true;
            binding.tabBarView.setTitle("编辑监控设备");
            binding.etAccount.setText(info.userName);
            binding.etPassword.setText(info.password);
            binding.etIp.setText(info.ip);
            binding.etPort.setText(info.port);
            binding.llCameraGp.setVisibility(View.GONE);
        }
    }
}
