/*
 * Settings screen wiring. onCreate inflates the data-binding layout, then initView attaches each
 * row's click or checked-change listener to a presenter call and finally hands the launching
 * intent to the presenter. State comes back through the PersonalSettingView setters at the bottom,
 * which set checked states, row visibility and the fresh-package hour label. Both the title-bar
 * back button and the back key go to the presenter's exit request. Some rows open other activities
 * or Flutter pages directly, and three rows ignore input unless the user is an admin.
 */
package com.sf.business.module.personalCenter.personalSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.sf.business.module.dispatch.scanningWarehousing.setting.ScanningSettingActivity;
import com.sf.business.module.dispatch.shelfCode.ShelfCodeSettingActivity;
import com.sf.business.module.personalCenter.personalSetting.accountSecurity.cancelAccount.CancelAccountStepOneActivity;
import com.sf.business.module.personalCenter.personalSetting.accountSecurity.cancelAccount.CancelAccountStepTwoActivity;
import com.sf.business.module.personalCenter.personalSetting.accountSecurity.modifyPassword.ModifyPasswordActivity;
import com.sf.business.utils.dialog.FreshPackageDurationDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityPersonalSettingBinding;
import com.sf.tracer.ClickTracer;

import app.analytics.EventTracker;
import app.user.session.UserSession;
import app.scan.ScanCallbackHelper;
import app.util.ActivityRouter;
import app.shared.KvSettings;

import java.util.HashMap;

/**
 * 个人设置界面
 */
public class PersonalSettingActivity extends BaseMvpActivity<PersonalSettingPresenter> implements PersonalSettingView {
    /**
     * Set in onCreate before initView; every listener and setter goes through it, so none of them
     * may run earlier.
     */
    private ActivityPersonalSettingBinding binding;

    @Override
    @NonNull
    protected PersonalSettingPresenter createPresenter() {
        // The concrete presenter is PersonalSettingPresenter2, but the field type is the abstract
        // presenter, so the activity reaches only the declared callbacks.
        return new PersonalSettingPresenter2();
    }

    /**
     * Presenter and view method names do not describe their settings; for example, civPlayVoice (the
     * system sound) calls onAoiToggled. Go by the widget each call and view setter below is bound to.
     */
    public void initView() {
        // 底部退出登录按钮
        binding.layoutBottomCancel.btnSubmit.setText("退出登录");
        binding.layoutBottomCancel.btnSubmit.setEnabled(true);
        // Logout is handed to the presenter; the activity does no logout work itself.
        binding.layoutBottomCancel.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出登录
                mPresenter.onLogoutClick();
            }
        });
        // 标题栏返回按钮
        binding.tabBarView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares its path with the back key in onInterceptKeyDown, so the presenter
                // decides whether the screen closes.
                mPresenter.onExitRequested();
            }
        });
        // 切换站点按钮
        binding.civRetentionTime.setViewClickListener(v -> mPresenter.onChangeStationClick());
        // Each toggle passes its new state to the presenter unchanged. The setters at the bottom
        // write to the same widgets, so the pairings must stay matched: civSizePhone feeds
        // onMiniReservationToggled here and is written by setBarcodeModeChecked.
        binding.civSizePhone.setCheckedChangeListener(isChecked -> mPresenter.onMiniReservationToggled(isChecked));
        binding.civCustomerKeyBoard.setCheckedChangeListener(isChecked -> mPresenter.onPrivacyPickCodeToggled(isChecked));
        // 修改密码
        binding.civModifyPassword.setViewClickListener(v -> {
            intoActivity(new Intent(getViewContext(), ModifyPasswordActivity.class));
        });
        // 入库扫描设置
        binding.civWarehousingSetting.setViewClickListener(v -> intoActivity(new Intent(getViewContext(), ScanningSettingActivity.class)));
        // 货架设置
        binding.civShelfCodeSetting.setViewClickListener(v -> intoActivity(new Intent(getViewContext(), ShelfCodeSettingActivity.class)));
        // civPlayVoice is written back by setSystemSoundChecked, which also shows or hides
        // llVoiceLayout with the checked state.
        binding.civPlayVoice.setCheckedChangeListener(isChecked -> mPresenter.onAoiToggled(isChecked));
        // civHighPhotoOut is written back by setIdentityCodeVisibleAndChecked, which sets both its
        // visibility and its checked state.
        binding.civHighPhotoOut.setCheckedChangeListener(isChecked -> mPresenter.onPrivateLineToggled(isChecked));
        binding.civPlayPhoneNum.setCheckedChangeListener(isChecked -> mPresenter.onPrivacyMaskToggled(isChecked));
        // civInfraredMode has two setters: setInfraredModeVisible for visibility and
        // setInfraredModeChecked for state.
        binding.civInfraredMode.setCheckedChangeListener(isChecked -> mPresenter.onIdentityCodeToggled(isChecked));
        // civPrivacyPkg is written back by setPrivacyPkgChecked, which also shows or hides
        // rlPrivacyContent.
        binding.civPrivacyPkg.setCheckedChangeListener(isChecked -> {
            mPresenter.onSmsNoticeToggled(isChecked);
        });
        // Uses the plain View click listener rather than setViewClickListener, and always passes
        // true.
        binding.civTemporary.setOnClickListener(v -> {
            mPresenter.onSupplementClick(true);

        });
        binding.civHomeDeliver.setCheckedChangeListener(isChecked -> mPresenter.onHomeReservationToggled(isChecked));
        binding.civNativeLocation.setCheckedChangeListener(isChecked -> mPresenter.onHomeDeliveryToggled(isChecked));
        binding.civExpVoice.setCheckedChangeListener(isChecked -> mPresenter.onExpressVoiceToggled(isChecked));
        binding.civBlackPhoneVoice.setCheckedChangeListener(isChecked -> mPresenter.onBlackPhoneVoiceToggled(isChecked));
        binding.civNewCustomerVoice.setCheckedChangeListener(isChecked -> mPresenter.onNewCustomerVoiceToggled(isChecked));
        binding.civCanPrivacyVoice.setCheckedChangeListener(isChecked -> mPresenter.onPrivacyVoiceToggled(isChecked));
        binding.civPushBookPickUpVoice.setCheckedChangeListener(isChecked -> mPresenter.onBookPickupVoiceToggled(isChecked));
        binding.civPushNewOrderVoice.setCheckedChangeListener(isChecked -> mPresenter.onNewOrderVoiceToggled(isChecked));
        binding.civPushPayVoice.setCheckedChangeListener(isChecked -> mPresenter.onPayVoiceToggled(isChecked));
        // The two mode buttons work as a pair. Right after the presenter call,
        // refreshCheckedStates re-reads privacyPickCodeSwitch from the model, so the selection
        // shown is whatever value the presenter has stored by the time it returns.
        binding.cbvFirstMode.setOnClickListener(v -> {
            mPresenter.onPrivacyModeOneSelected();
            refreshCheckedStates();
        });
        binding.cbvSecondMode.setOnClickListener(v -> {
            mPresenter.onPrivacyModeTwoSelected();
            refreshCheckedStates();
        });
        // 更改营业状态
        binding.civChangeShopState.setOnClickListener(v -> {
            // Opens a Flutter page by route name with an empty argument map; no result is read
            // back here.
            FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                    .pageName("/flutter/user/shop_state_setting")
                    .arguments(new HashMap<>())
                    .build();
            FlutterBoost.instance().open(options);
        });
        // 注销账号
        binding.civCloseAccount.setViewClickListener(view -> {
            // Users whose employeeTypeName is "管理员" start account cancellation at step one;
            // everyone else starts at step two.
            ActivityRouter.startRoutedActivity(
                    this,
                    "管理员".equals(UserSession.getInstance().getUserInfo().employeeTypeName) ?
                            new Intent(getViewContext(), CancelAccountStepOneActivity.class)
                            : new Intent(getViewContext(), CancelAccountStepTwoActivity.class));
        });
        binding.civOnlySign.setViewClickListener(view -> openAutoSignSetting());

        // When the scan decoder reports ready, the customer keyboard row is hidden. Otherwise the
        // row is shown and the presenter is seeded with the stored "OpenCustomerKeyBoard" value,
        // with true as the fallback argument.
        if (ScanCallbackHelper.isDecoderReady()) {
            binding.civCustomerKeyBoard.setVisibility(View.GONE);
        } else {
            binding.civCustomerKeyBoard.setVisibility(View.VISIBLE);
            mPresenter.onPrivacyPickCodeToggled(KvSettings.getInstance().getBoolean(this, "OpenCustomerKeyBoard", true));
        }

        // For non-admins the change stops here and the presenter is not called.
        binding.civOwnerManagement.setCheckedChangeListener(isChecked -> {
                    if (!UserSession.getInstance().checkAdmin()) {
                        return;
                    }
                    mPresenter.onOwnerManagementToggled(isChecked);
                });

        // Runs after the other listeners, and the intent is handed over last, so any state the
        // presenter pushes lands on widgets whose listeners are already attached.
        bindListeners();
        mPresenter.onIntentReceived(getIntent());
    }

    @ClickTracer
    private void openAutoSignSetting() {
        FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                .pageName("/flutter/user/auto_sign_setting")
                .arguments(new HashMap<>())
                .build();
        FlutterBoost.instance().open(options);
    }

    /**
     * Admin-gated listeners for the two fresh-package rows; a non-admin toggle or click returns
     * before reaching the presenter or the dialog.
     */
    private void bindListeners() {
        binding.civFreshPackageWarnSetting
                .setCheckedChangeListener(isChecked -> {
                    if (!UserSession.getInstance().checkAdmin()) {
                        return;
                    }
                    mPresenter.onFreshWarnToggled(isChecked);
                });
        binding.civFreshPackageWarnDuration.setViewClickListener(v -> {
            if (!UserSession.getInstance().checkAdmin()) {
                return;
            }
            showFreshTimeDialog();
        });
    }

    /**
     * Built lazily on first use and reused after that; it is added to the inherited dialogs list
     * only once, when it is created.
     */
    private FreshPackageDurationDialog freshTimeDialog;
    private void showFreshTimeDialog() {
        // The tracking event fires on every open, before the dialog is built or shown.
        EventTracker.trackMenuClick("入库设置-设置生鲜件时间");
        if (freshTimeDialog == null) {
            freshTimeDialog = new FreshPackageDurationDialog(this) {
                @Override
                protected void onDurationConfirmed(String value) {
                    mPresenter.onFreshTimeSelected(value);
                }
            };
            dialogs.add(freshTimeDialog);
        }
        freshTimeDialog.show();
    }

    /**
     * 设置按钮选择状态
     */
    private void refreshCheckedStates() {
        // Value 0 selects the first button and 1 the second; any other value leaves both
        // unselected.
        binding.cbvFirstMode.setSelected(mPresenter.getModel().getPrivacyPickCodeSwitch() == 0);
        binding.cbvSecondMode.setSelected(mPresenter.getModel().getPrivacyPickCodeSwitch() == 1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, because every listener is set on it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_setting);
        initView();
    }

    @Override
    public boolean onInterceptKeyDown() { // 拦截返回事件
        // Returning true consumes the key, so the screen does not close on its own; the
        // presenter's exit request decides.
        mPresenter.onExitRequested();
        return true;
    }

    @Override
    public void setBookPickupVoiceChecked(boolean checked) {
        binding.civPushBookPickUpVoice.setChecked(checked);
    }

    @Override
    public void setNewCustomerVoiceChecked(boolean checked) {
        binding.civNewCustomerVoice.setChecked(checked);
    }

    @Override
    public void setHomeDeliverChecked(boolean checked) {
        binding.civHomeDeliver.setChecked(checked);
    }

    @Override
    public void setIdentityCodeVisibleAndChecked(boolean isCheck, boolean visible) {
        // The checked state below is applied even when the row is hidden.
        if (visible) {
            binding.civHighPhotoOut.setVisibility(View.VISIBLE);
        } else {
            binding.civHighPhotoOut.setVisibility(View.GONE);
        }
        binding.civHighPhotoOut.setChecked(isCheck);
    }

    @Override
    public void setBlackPhoneVoiceChecked(boolean checked) {
        binding.civBlackPhoneVoice.setChecked(checked);
    }

    @Override
    public void setInfraredModeVisible(boolean isVisible) {
        binding.civInfraredMode.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCustomerKeyboardChecked(boolean checked) {
        binding.civCustomerKeyBoard.setChecked(checked);
    }

    @Override
    public void setPrivacyPkgChecked(boolean isChecked) {
        binding.civPrivacyPkg.setChecked(isChecked);
        // Checking also shows rlPrivacyContent and re-syncs the mode buttons from the model;
        // unchecking hides the content but leaves the buttons' selection as it was.
        updateSectionVisibility(isChecked);
    }

    /**
     * 控制部分UI的显隐
     *
     * @param isShow 是否展示
     */
    private void updateSectionVisibility(boolean isShow) {
        if (isShow) {
            binding.rlPrivacyContent.setVisibility(View.VISIBLE);
            refreshCheckedStates();
        } else {
            binding.rlPrivacyContent.setVisibility(View.GONE);
        }

    }

    @Override
    public void setInfraredModeChecked(boolean checked) {
        binding.civInfraredMode.setChecked(checked);
    }

    @Override
    public void setOwnerManagementChecked(boolean checked) {
        binding.civOwnerManagement.setChecked(checked);
    }

    @Override
    public void setPrivacyVoiceChecked(boolean checked) {
        binding.civCanPrivacyVoice.setChecked(checked);
    }

    @Override
    public void setPayVoiceChecked(boolean checked) {
        binding.civPushPayVoice.setChecked(checked);
    }

    @Override
    public void setLocationChecked(boolean checked) {
        binding.civNativeLocation.setChecked(checked);
    }

    @Override
    public void setSystemSoundChecked(boolean checked) {
        binding.civPlayVoice.setChecked(checked);
        binding.llVoiceLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFreshWarnChecked(boolean checked) {
        binding.civFreshPackageWarnSetting.setChecked(checked);
    }

    @Override
    public void setPlayPhoneChecked(boolean checked) {
        binding.civPlayPhoneNum.setChecked(checked);
    }

    @Override
    public void setFreshTimeoutHours(String value) {
        // Appends the unit 小时 to the value as given, with no parsing: "24" shows as "24小时".
        binding.civFreshPackageWarnDuration.setText(String.format("%s小时", value));
    }

    @Override
    public void setNewOrderVoiceChecked(boolean checked) {
        binding.civPushNewOrderVoice.setChecked(checked);
    }

    @Override
    public void setExpressVoiceChecked(boolean checked) {
        binding.civExpVoice.setChecked(checked);
    }

    @Override
    public void setBarcodeModeChecked(boolean checked) {
        binding.civSizePhone.setChecked(checked);
    }
}
