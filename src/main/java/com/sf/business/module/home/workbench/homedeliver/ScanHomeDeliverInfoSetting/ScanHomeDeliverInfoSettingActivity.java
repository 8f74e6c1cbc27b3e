/*
 * Hosts the settings screen shown before home-delivery scanning. onCreate binds the layout,
 * initView wires each control to a presenter hook, and initData then lets the presenter fill the
 * screen through the ScanHomeDeliverInfoSettingView methods. Taps go to the presenter, which
 * answers by calling a show or set method here or by opening one of three picker dialogs; a
 * picker's choice returns to the presenter through its matching hook. The dialogs are built on
 * first use, kept in fields and registered in the inherited dialogs list.
 */
package com.sf.business.module.home.workbench.homedeliver.ScanHomeDeliverInfoSetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.utils.dialog.NoticeTemplateSelectDialog;
import com.sf.business.utils.dialog.NoticeTimeDialog;
import com.sf.business.utils.dialog.SelectItemDialog2;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityHomeDeliverInfoScanningSettingBinding;

import app.util.ActivityRouter;

import java.util.List;

public class ScanHomeDeliverInfoSettingActivity extends BaseMvpActivity<ScanHomeDeliverInfoSettingPresenter> implements ScanHomeDeliverInfoSettingView {

    private ActivityHomeDeliverInfoScanningSettingBinding binding;
    /**
     * Each of the three pickers stays null until its show method first runs, then is reused for
     * later calls.
     */
    private NoticeTemplateSelectDialog noticeTemplateDialog;
    private SelectItemDialog2 noticeTypeDialog;
    private NoticeTimeDialog noticeTimeDialog;

    @Override
    protected ScanHomeDeliverInfoSettingPresenter createPresenter() {
        // Returns ScanHomeDeliverInfoSettingPresenter2 as the presenter every hook below calls
        // into.
        return new ScanHomeDeliverInfoSettingPresenter2();
    }

    private void initView() {
        binding.layoutBottomOne.btnConfirm.setText("下一步");
        binding.tabBarView.setLeftClickListener(v -> onFinish());
        // The home-delivery template row starts hidden; showDeliverNoticeTemplate reveals it only
        // when a template is selected.
        binding.homeDeliverNoticeSetting.templateLayout.setVisibility(View.GONE);
        // The confirm button uses DebouncedClickListener, so the next-step hook runs from
        // onDebouncedClick rather than a plain onClick.
        binding.layoutBottomOne.btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.onNextStep();
            }
        });
        binding.noticeSetting.tvCourier.setOnClickListener(v -> mPresenter.onPrimaryClick());
        binding.noticeSetting.tvNoticeTime.setOnClickListener(v -> mPresenter.onSecondaryClick());
        binding.noticeSetting.templateLayout.setOnClickListener(v -> {
            // Without station permission the tap is swallowed with no feedback; with it, the
            // template row and the notice type view both reach the same onPermissionSwitchClick.
            if (!StationSettingManager.getInstance().isHasPermission()) {
                return;
            }
            mPresenter.onPermissionSwitchClick();
        });
        binding.noticeSetting.noticeTypeView.setViewClickListener(v -> {
            if (!StationSettingManager.getInstance().isHasPermission()) {
                return;
            }
            mPresenter.onPermissionSwitchClick();
        });
        binding.homeDeliverNoticeSetting.noticeSwitch.setCheckedChangeListener(isChecked -> mPresenter.onCheckChanged(isChecked));
        // Tapping the courier summary opens the courier picker.
        binding.courierInfoView.setViewClickListener(v -> {
            mPresenter.onSelectCourierClick();
        });
    }


    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException.
     */
    public static void onStart(Context context) {
        Intent intent = new Intent(context, ScanHomeDeliverInfoSettingActivity.class);
        ActivityRouter.startRoutedActivity((Activity) context, intent);

    }

    @Override
    public void setCourierSectionVisible(boolean visible) {
        binding.contentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoticeTime(boolean show, String label) {
        // Hiding leaves the old label in place; showing always replaces it first.
        if (show) {
            binding.noticeSetting.tvNoticeTime.setText(label);
            binding.noticeSetting.tvNoticeTime.setVisibility(View.VISIBLE);
        } else {
            binding.noticeSetting.tvNoticeTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoticeTemplate(boolean show, String noticeTypeName, String noticeTypeLabelText, String noticeTemplateLabelName, boolean isDelAble) {
        if (show) {
            binding.noticeSetting.noticeTemplateContainer.setVisibility(View.VISIBLE);
            // Both label strings are parsed as HTML, so tags in them are rendered rather than
            // shown as text.
            binding.noticeSetting.tvNoticeTypeLabel.setText(Html.fromHtml(noticeTypeLabelText));
            binding.noticeSetting.tvTemplateLabel.setText(Html.fromHtml(noticeTemplateLabelName));
            binding.noticeSetting.tvTemplateLabel.setEnabled(isDelAble);
            binding.noticeSetting.noticeTypeView.setText(noticeTypeName);
            binding.noticeSetting.templateLayout.setSelected(true);
        } else {
            binding.noticeSetting.noticeTemplateContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCourierSelectionSummary(boolean show, String summary) {
        // The summary text is set even when hiding, so it is current the next time the view is
        // shown.
        binding.courierInfoView.setText(summary);
        binding.courierInfoView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDeliverNoticeTemplate(boolean isSelectTemplate, String noticeTypeName, String noticeTemplateName, boolean isDelAble) {
        // The switch is synced to isSelectTemplate before the row is shown or hidden, so switch
        // and row agree after this call.
        binding.homeDeliverNoticeSetting.noticeSwitch.setChecked(isSelectTemplate);
        if (isSelectTemplate) {
            binding.homeDeliverNoticeSetting.templateLayout.setVisibility(View.VISIBLE);
            binding.homeDeliverNoticeSetting.templateLayout.setSelected(true);
            binding.homeDeliverNoticeSetting.tvNoticeType.setText(Html.fromHtml(noticeTypeName));
            binding.homeDeliverNoticeSetting.tvNoticeTemplate.setText(Html.fromHtml(noticeTemplateName));
            binding.homeDeliverNoticeSetting.tvNoticeTemplate.setEnabled(isDelAble);
        } else {
            binding.homeDeliverNoticeSetting.templateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCourierSelectEnabled(boolean enabled) {
        binding.noticeSetting.tvCourier.setEnabled(enabled);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_deliver_info_scanning_setting);
        initView();
        // Runs after initView so every control and listener exists before the presenter starts
        // pushing data.
        mPresenter.initData(getIntent());
    }


    @Override
    public void setNoticeTypeText(String noticeTypeName) {
        binding.noticeSetting.tvCourier.setText(noticeTypeName);
    }

    @Override
    public void showNoticeTypeDialog(List<DictTypeBean> types) {
        if (noticeTypeDialog == null) {
            noticeTypeDialog = new SelectItemDialog2(ScanHomeDeliverInfoSettingActivity.this, 0) {
                @Override
                protected void onItemSelected(String tag, BaseSelectItemEntity selectedItem, Object data) {
                    // The cast holds because every list passed to showWithItems is a list of
                    // DictTypeBean.
                    mPresenter.onNoticeTypeSelected((DictTypeBean) selectedItem);
                }
            };
            dialogs.add(noticeTypeDialog);
        }
        // Each call reloads the items, so a reused dialog shows the latest list.
        noticeTypeDialog.showWithItems("通知方式", "通知方式", types, false, false, null);
        noticeTypeDialog.show();
    }

    @Override
    public void showNoticeTimeDialog(DictTypeBean selectedType) {
        if (noticeTimeDialog == null) {
            noticeTimeDialog = new NoticeTimeDialog(ScanHomeDeliverInfoSettingActivity.this) {
                @Override
                public void onConfirm(DictTypeBean selectedType) {
                    mPresenter.onSendTypeSelected(selectedType);
                }
            };
            dialogs.add(noticeTimeDialog);
        }
        // The selection is reset on every show, so the dialog opens on whatever the presenter
        // passes this time.
        noticeTimeDialog.setInitialSelection(selectedType);
        noticeTimeDialog.show();
    }

    @Override
    public void clearCourierIcon() {
        // Passing null for all four slots removes any left, top, right and bottom icon from the
        // courier text.
        binding.noticeSetting.tvCourier.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void showNoticeTemplateDialog(List<NoticeTemplateBean> templates) {
        if (noticeTemplateDialog == null) {
            noticeTemplateDialog = new NoticeTemplateSelectDialog(ScanHomeDeliverInfoSettingActivity.this,false) {

                @Override
                protected void checkAdminAndEdit() {
                    super.checkAdminAndEdit();
                }

                @Override
                protected void onTemplateSelected(String key, NoticeTemplateBean selectedItem, List<WarehouseBean> selectWarehouseGroup) {
                    // Only the chosen template is forwarded; the key and warehouse group the
                    // dialog also supplies are dropped.
                    mPresenter.onTemplateSelected(selectedItem);
                }
            };
            dialogs.add(noticeTemplateDialog);
        }
        // Templates are reloaded before every show, so the dialog reflects the list passed this
        // time.
        noticeTemplateDialog.loadWithSettings(templates);
        noticeTemplateDialog.show();
    }
}
