/*
 * Inbound-scan settings screen: a data-binding activity that turns every switch toggle, row click
 * and back press into a call on its presenter, and implements ScanningSettingView so the presenter
 * can push checked states, texts and visibilities back onto the bound views. Selection dialogs for
 * notice type, notice time, notice template and flash-lamp duration are built on first use, kept
 * in fields, added to the inherited dialogs collection and reused with fresh data on later calls.
 * The layout must be bound before initView runs. initView hands the launching intent to the
 * presenter only after all listeners are attached.
 */
package com.sf.business.module.dispatch.scanningWarehousing.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.FlashLampColorEntity;
import com.sf.business.module.data.FlashLampLightDurationEntity;
import com.sf.business.module.data.ScanSettingEntity;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.module.dispatch.scanningWarehousing.setting.adapter.FlashLampColorAdapter;
import com.sf.business.module.dispatch.scanningWarehousing.whitelist.WhitelistOfInterceptsSettingActivity;
import com.sf.business.module.dispatch.shelfCode.ShelfCodeSettingActivity;
import com.sf.business.module.personalCenter.expressBrand.ExpressBrandManagerActivity;
import com.sf.business.module.personalCenter.personalSetting.temporary.OpenTemporaryActivity;
import com.sf.business.utils.dialog.NoticeTemplateSelectDialog;
import com.sf.business.utils.dialog.NoticeTimeDialog;
import com.sf.business.utils.dialog.SelectItemDialog;
import com.sf.business.utils.dialog.SelectItemDialog2;
import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityScanningSettingBinding;

import app.analytics.EventTracker;
import app.shared.KvSettings;
import app.user.session.UserSession;

import java.util.List;

public class ScanningSettingActivity extends BaseMvpActivity<ScanningSettingPresenter> implements ScanningSettingView {
    /**
     * Assigned in onCreate and used by every view setter, so none of the ScanningSettingView
     * methods may run before onCreate has bound the layout.
     */
    private ActivityScanningSettingBinding binding;
    private FlashLampColorAdapter     colorAdapter;

    private SelectItemDialog2   noticeTypeDialog;
    private NoticeTimeDialog    noticeTimeDialog;
    private SelectItemDialog lightDurationDialog;
    private NoticeTemplateSelectDialog noticeTemplateDialog;

    @Override
    protected ScanningSettingPresenter createPresenter() {
        // Returns the concrete ScanningSettingPresenter2, so every mPresenter call on this screen
        // runs that subclass's implementation of the abstract methods.
        return new ScanningSettingPresenter2();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before initView, whose first statement already dereferences binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scanning_setting);
        initView();
    }

    @Override
    public boolean onInterceptKeyDown() {
        // The back key and the title bar's left button (wired in initView) both end in handleExit.
        // Returning true reports the key as consumed, which leaves the decision to close the
        // screen to the presenter.
        mPresenter.handleExit();
        return true;
    }

    @Override
    public void setLeftOrRightHandVisible(boolean visible) {
        binding.leftOrRightHandLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setWeChatNotSendSmsChecked(boolean checked) {
        binding.weChatNotSendSmsView.setChecked(checked);
    }

    @Override
    public void setFlashLampBuzzingChecked(boolean checked) {
        binding.flashLampBuzzingView.setChecked(checked);
    }

    @Override
    public void setScanOcrPhoneChecked(boolean checked) {
        binding.scanOcrPhoneView.setChecked(checked);
    }

    @Override
    public void setSimilarPhoneChecked(boolean checked) {
        binding.similarPhoneView.setChecked(checked);
    }

    @Override
    public void setPrintDeviceText(String text) {
        binding.printDeviceView.setText(text);
    }

    @Override
    public void setHomeDeliverNoticeVisible(boolean visible) {
        binding.homeDeliverNoticeLayout.deliverNoticeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSettingsContainerVisible(boolean visible) {
        binding.settingsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNoticeTimeView(boolean visible, String text) {
        // The text is written only when the row is shown. Hiding it leaves the previous text in
        // place, so every call that shows the row must also pass the text.
        if (visible) {
            binding.noticeSettingLayout.noticeTimeView.setText(text);
            binding.noticeSettingLayout.noticeTimeView.setVisibility(View.VISIBLE);
        } else {
            binding.noticeSettingLayout.noticeTimeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setShowAliasChecked(boolean checked) {
        binding.showAliasView.setChecked(checked);
    }

    @Override
    public void setRulerChecked(boolean checked) {
        binding.rulerView.setChecked(checked);
    }

    @Override
    public void setPlaceholder(boolean unused) {}

    @Override
    public void setPrintPageSizeText(String text) {
        binding.printPageSizeView.setText(text);
    }

    @Override
    public void setAutoPrintLabelChecked(boolean checked) {
        binding.autoPrintLabelView.setChecked(checked);
        // The print device and page size rows exist only while auto printing is on. Checking shows
        // both rows and unchecking hides both, whatever text they hold.
        if (checked) {
            binding.printDeviceView.setVisibility(View.VISIBLE);
            binding.printPageSizeView.setVisibility(View.VISIBLE);
        } else {
            binding.printDeviceView.setVisibility(View.GONE);
            binding.printPageSizeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNoticeTemplateInfo(boolean visible, String title, String line1, String line2, boolean switchChecked) {
        // Mapped against the interface order (templateName, title, content), title fills
        // templateNameView. line1 becomes the template title as plain text, because
        // Html.fromHtml(...).toString() drops its markup. line2 keeps its HTML formatting as a
        // Spanned.
        if (visible) {
            binding.noticeSettingLayout.templateLayout.setVisibility(View.VISIBLE);
            binding.noticeSettingLayout.templateTitleView.setText(Html.fromHtml(line1).toString());
            binding.noticeSettingLayout.templateContentView.setText(Html.fromHtml(line2));
            // The content view is enabled only while the message switch is on, so its enabled
            // state mirrors switchChecked.
            binding.noticeSettingLayout.templateContentView.setEnabled(switchChecked);
            binding.noticeSettingLayout.templateNameView.setText(title);
            binding.noticeSettingLayout.templateSelectLayout.setSelected(true);
        } else {
            binding.noticeSettingLayout.templateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDeliveryVisible(boolean visible) {
        binding.deliveryView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTownNameOpenChecked(boolean checked) {
        binding.townNameOpenView.setChecked(checked);
    }

    @Override
    public void setFlashLampModelChecked(boolean checked) {
        binding.flashLampModelView.setChecked(checked);
    }

    @Override
    public void setAutoNamePhoneChecked(boolean checked) {
        binding.autoNamePhoneView.setChecked(checked);
    }

    @Override
    public void setCourierInfo(boolean visible, String text) {
        // The text is set even while the row is hidden, so it is already current when a later call
        // shows the row.
        binding.courierInfoView.setText(text);
        binding.courierInfoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showScanSettings(ScanSettingEntity scanSetting) {
        // Buzzing and duration come from the entity, but the lamp model switch reads
        // FlashLampManager's own flag. The duration gets a trailing s; for example, an expire time
        // of 5 shows as 5s.
        binding.flashLampBuzzingView.setChecked(scanSetting.isLightBarBeep());
        binding.flashLampLightDurationView.setText(String.format("%ss", scanSetting.getLightBarExpireTime()));
        binding.flashLampModelView.setChecked(FlashLampManager.isOpenFlashLampSwitch());
    }

    @Override
    public void setHomeDeliverNotice(boolean showNotice, String title, String content, boolean switchChecked) {
        // The switch always follows showNotice. Title and content are rendered only when it is on;
        // off hides the content block and leaves its old text.
        binding.homeDeliverNoticeLayout.deliverNoticeSwitchView.setChecked(showNotice);
        if (showNotice) {
            binding.homeDeliverNoticeLayout.deliverNoticeContentLayout.setVisibility(View.VISIBLE);
            binding.homeDeliverNoticeLayout.deliverNoticeContentLayout.setSelected(true);
            binding.homeDeliverNoticeLayout.deliverNoticeTitleView.setText(Html.fromHtml(title));
            binding.homeDeliverNoticeLayout.deliverNoticeContentView.setText(Html.fromHtml(content));
            binding.homeDeliverNoticeLayout.deliverNoticeContentView.setEnabled(switchChecked);
        } else {
            binding.homeDeliverNoticeLayout.deliverNoticeContentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMatchCustomerChecked(boolean checked) {
        binding.matchCustomerView.setChecked(checked);
    }

    @Override
    public void setScanOcrPhoneState(boolean checked) {
        binding.scanOcrPhoneView.setChecked(checked);
    }

    @Override
    public void setHandModeSelected(boolean rightHandMode) {
        // Exactly one hand-mode view ends up selected: true selects right and clears left, and
        // false does the reverse.
        binding.rightHandModeView.setSelected(rightHandMode);
        binding.leftHandModeView.setSelected(!rightHandMode);
    }

    @Override
    public void setDeliveryChecked(boolean checked) {
        binding.deliveryView.setChecked(checked);
    }

    @Override
    public void showNoticeTemplates(List<NoticeTemplateBean> templates) {
        // The dialog is built once, and the template list is reloaded on every call. Only the
        // chosen template reaches the presenter; the title and selected warehouses passed to the
        // callback are ignored.
        if (noticeTemplateDialog == null) {
            noticeTemplateDialog = new NoticeTemplateSelectDialog(this, false) {
                @Override
                protected void onTemplateSelected(String title, NoticeTemplateBean template, List<WarehouseBean> selectedWarehouses) {
                    mPresenter.setNoticeTemplate2(template);
                }
            };
            dialogs.add(noticeTemplateDialog);
        }
        noticeTemplateDialog.loadWithSettings(templates);
        noticeTemplateDialog.show();
    }

    @Override
    public void setFlashLampColors(List<FlashLampColorEntity> colors) {
        // Each call replaces any previous adapter and lays the colours out in a 4-column grid. For
        // example, 6 colours fill one row of 4 and a second row of 2.
        colorAdapter = new FlashLampColorAdapter(this, colors);
        binding.flashLampColorList.setLayoutManager(new GridLayoutManager(this, 4));
        colorAdapter.setClickListener((position, view, entity) -> {
            // The presenter decides whether the tap changes the selection. Only a true result
            // redraws the whole list, so a refused tap leaves the grid untouched.
            if (mPresenter.toggleColorSelection(entity, position)) {
                colorAdapter.notifyDataSetChanged();
            }
        });
        binding.flashLampColorList.setAdapter(colorAdapter);
    }

    @Override
    public void setMultiDeviceScanChecked(boolean checked) {
        binding.multiDeviceScanView.setChecked(checked);
    }

    @Override
    public void setOcrAddressChecked(boolean checked) {
        binding.ocrAddressOpenView.setChecked(checked);
    }

    @Override
    public void setBlacklistOpenChecked(boolean checked) {
        binding.blacklistOpenView.setChecked(checked);
    }

    @Override
    public void setNoticeTypeText(String text) {
        binding.noticeSettingLayout.noticeTypeView.setText(text);
    }

    @Override
    public void showNoticeTypes(List<DictTypeBean> noticeTypes) {
        if (noticeTypeDialog == null) {
            // The dialog is created once and reused. Each call reloads the items, with the same
            // string passed for both title arguments.
            noticeTypeDialog = new SelectItemDialog2(this, 0f) {
                @Override
                protected void onItemSelected(String rid, BaseSelectItemEntity entity, Object extra) {
                    // The cast holds because the items passed in come from a List<DictTypeBean>.
                    mPresenter.setNoticeType2((DictTypeBean) entity);
                }
            };
            dialogs.add(noticeTypeDialog);
        }
        noticeTypeDialog.showWithItems("通知方式", "通知方式", noticeTypes, false, false, null);
        noticeTypeDialog.show();
    }

    @Override
    public void setRecognitionNameChecked(boolean checked) {
        binding.recognitionNameView.setChecked(checked);
    }

    @Override
    public void setAdvertiseChecked(boolean checked) {
        binding.advertiseView.setChecked(checked);
    }

    /**
     * Not part of ScanningSettingView; it is opened only from the duration row wired in
     * initListeners. Each open records a menu-click event before the dialog is shown.
     */
    public void showLightDurationDialog() {
        EventTracker.trackMenuClick("入库设置-选择亮灯时间");
        if (lightDurationDialog == null) {
            lightDurationDialog = new SelectItemDialog(this, true) {
                @Override
                protected void onItemConfirmed(String rid, BaseSelectItemEntity entity, Object extra) {
                    FlashLampLightDurationEntity lightDuration = (FlashLampLightDurationEntity) entity;
                    // On confirm, the row shows the item's own text at once, while the presenter
                    // receives only the item's time value. showScanSettings fills the same row
                    // differently, from the stored expire time with an s suffix.
                    binding.flashLampLightDurationView.setText(String.format("%s", lightDuration.getText()));
                    mPresenter.setFlashLampDuration(lightDuration.getTimeValue());
                }
            };
            dialogs.add(lightDurationDialog);
        }
        // The items are fetched from FlashLampManager on every open. The cast in onItemConfirmed
        // relies on them being FlashLampLightDurationEntity.
        lightDurationDialog.showWithItems(getString(R.string.string_flash_lamp_time), "", FlashLampManager.getFlashLampTimeList(), null);
        lightDurationDialog.show();
    }

    @Override
    public void showNoticeTimeDialog(DictTypeBean selected) {
        if (noticeTimeDialog == null) {
            noticeTimeDialog = new NoticeTimeDialog(this) {
                @Override
                public void onConfirm(DictTypeBean noticeTime) {
                    mPresenter.setNoticeTime2(noticeTime);
                }
            };
            dialogs.add(noticeTimeDialog);
        }
        // The given value is applied as the preselection on every open, so the dialog starts from
        // the presenter's current choice rather than from the last tap.
        noticeTimeDialog.setInitialSelection(selected);
        noticeTimeDialog.show();
    }

    /**
     * Attaches a listener to each control so user input is forwarded to the presenter.
     * initFromIntent is called last, so the presenter starts filling the views only after every
     * control is wired.
     */
    private void initView() {
        binding.tabBarView.setLeftClickListener(view -> mPresenter.handleExit());
        binding.noticeSettingLayout.noticeTypeView.setOnClickListener(v -> mPresenter.requestNoticeTypes());
        binding.noticeSettingLayout.noticeTimeView.setOnClickListener(v -> mPresenter.requestNoticeTime());

        binding.noticeSettingLayout.templateSelectLayout.setOnClickListener(v -> {
            // The template row and the template name are both guarded by the station permission
            // flag. Without the permission, the tap is ignored silently and no template request is
            // made.
            boolean hasPermission = StationSettingManager.getInstance().isHasPermission();
            if (!hasPermission) {
                return;
            }
            mPresenter.requestNoticeTemplates();
        });

        binding.noticeSettingLayout.templateNameView.setViewClickListener(v -> {
            boolean hasPermission = StationSettingManager.getInstance().isHasPermission();
            if (!hasPermission) {
                return;
            }
            mPresenter.requestNoticeTemplates();
        });
        binding.courierInfoView.setViewClickListener(v -> mPresenter.openCourierSelect());
        binding.matchCustomerView.setCheckedChangeListener(checked -> mPresenter.setMatchCustomerInfo2(checked));
        binding.scanOcrPhoneView.setCheckedChangeListener(checked -> mPresenter.setShouldScanOcrPhone2(checked));
        binding.autoPrintLabelView.setCheckedChangeListener(checked -> mPresenter.setAutoPrintLabel2(checked));
        binding.printDeviceView.setViewClickListener(v -> mPresenter.openPrintDeviceSearch());
        binding.printPageSizeView.setViewClickListener(v -> mPresenter.openPrintTemplate());

        binding.weChatNotSendSmsView.setCheckedChangeListener(checked -> mPresenter.setWeChatSuccessNoSms(checked));
        // Both hand-mode buttons call the same presenter method with opposite values. Their
        // selected look is not changed here; it changes only through setHandModeSelected.
        binding.rightHandModeView.setOnClickListener(v -> mPresenter.setRightHandMode2(true));
        binding.leftHandModeView.setOnClickListener(v -> mPresenter.setRightHandMode2(false));
        binding.deliveryView.setCheckedChangeListener(checked -> mPresenter.setSFDelivery2(checked));
        binding.advertiseView.setCheckedChangeListener(checked -> mPresenter.setAdvertiseOpen2(checked));
        binding.multiDeviceScanView.setCheckedChangeListener(checked -> mPresenter.setMultiDeviceScanOpen2(checked));
        binding.blacklistOpenView.setCheckedChangeListener(checked -> mPresenter.setSuspectedBlacklistBroadcast2(checked));
        binding.rulerView.setCheckedChangeListener(checked -> mPresenter.setTakeCodeRulerSync(checked));
        binding.townNameOpenView.setCheckedChangeListener(checked -> mPresenter.setTownNameOpen(checked));
        binding.ocrAddressOpenView.setCheckedChangeListener(checked -> mPresenter.setOcrRecognitionAddress(checked));
        binding.showAliasView.setCheckedChangeListener(checked -> mPresenter.setShowHistoryCustomerName2(checked));
        binding.autoNamePhoneView.setCheckedChangeListener(checked -> mPresenter.setAutoFillCustomerNameAndPhone2(checked));
        binding.similarPhoneView.setCheckedChangeListener(checked -> mPresenter.setAutoFillSimilarPhone2(checked));
        binding.recognitionNameView.setCheckedChangeListener(checked -> mPresenter.setAutoRecognizeCustomerName(checked));
        binding.scanOcrPhoneView.setCheckedChangeListener(checked -> mPresenter.setShouldScanOcrPhone2(checked));
        binding.temporaryView.setOnClickListener(v -> OpenTemporaryActivity.onStartActivity(this));
        // The shelf code row and the express brand row each register both a plain click listener
        // and a view-click listener with the same action, so either kind of tap opens the target
        // screen.
        binding.shelfCodeSettingView.setOnClickListener(v -> {
            intoActivity(new Intent(getViewContext(), ShelfCodeSettingActivity.class));
        });
        binding.shelfCodeSettingView.setViewClickListener(v -> {
            intoActivity(new Intent(getViewContext(), ShelfCodeSettingActivity.class));
        });
        binding.expSettingView.setOnClickListener(v -> {
            ExpressBrandManagerActivity.startActivity(this);
        });

        binding.expSettingView.setViewClickListener(v -> {
            ExpressBrandManagerActivity.startActivity(this);
        });

        binding.homeDeliverNoticeLayout.deliverNoticeSwitchView.setCheckedChangeListener(new CustomCheckItemView.CheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                mPresenter.setDeliverNoticeCheck(isChecked);
            }
        });

        // The hint depends on a global config value. An empty, zero or negative value sets an
        // empty hint, while a positive count such as 3 shows scan_setting_match_name_hint.
        String matchNameText = KvSettings.getInstance().getGlobalConfig("surname_autofill_customer_count");
        if (TextUtils.isEmpty(matchNameText) || Integer.parseInt(matchNameText) <= 0) {
            binding.matchCustomerView.setHint("");
        } else {
            binding.matchCustomerView.setHint(getString(R.string.scan_setting_match_name_hint));
        }
        
        initListeners();

        binding.whitelistSettingView.setViewClickListener(v -> {
            intoActivity(40000, new Intent(ScanningSettingActivity.this, WhitelistOfInterceptsSettingActivity.class));
        });

        // 初始化内容.
        mPresenter.initFromIntent(getIntent());
    }

    private void initListeners() {
        // The flash lamp section is visible only for light stations in the current user session,
        // but its listeners are attached either way.
        binding.flashLampModelLayout.setVisibility(UserSession.getInstance().isLightStation() ? View.VISIBLE : View.GONE);
        binding.flashLampModelView.setCheckedChangeListener(checked -> mPresenter.setFlashLampSwitch(checked));
        binding.flashLampBuzzingView.setCheckedChangeListener(checked -> mPresenter.setFlashLampBuzzing2(checked));
        // The duration row opens the dialog directly in the activity instead of going through the
        // presenter; the presenter hears about it only when an item is confirmed.
        binding.flashLampLightDurationView.setViewClickListener(v -> showLightDurationDialog());
    }
}
