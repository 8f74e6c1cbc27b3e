/*
 * Shows the scan-direct info settings and forwards every user action to the presenter. The
 * presenter calls back through the ScanDirectInfoView methods to draw the rows and open dialogs.
 * onCreate binds the layout, wires listeners in initView, then hands the intent to the presenter,
 * which starts loading at once. Each selection dialog is built on first use, kept for reuse, added
 * once to the inherited dialogs list, and reports its choice to the matching presenter confirm
 * method.
 */
package com.sf.business.module.dispatch.scanningWarehousing.ScanDirectInfoSetting;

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
import com.sf.mylibrary.databinding.ActivityDirectInfoScanningSettingBinding;

import java.util.List;

public class ScanDirectInfoSettingActivity extends BaseMvpActivity<ScanDirectInfoBasePresenter>
        implements ScanDirectInfoView {
    /**
     * These three dialogs are created lazily by the show methods and reused on later calls.
     */
    private NoticeTimeDialog noticeTimeDialog;
    private NoticeTemplateSelectDialog noticeTemplateDialog;
    private SelectItemDialog2 noticeTypeDialog;

    private ActivityDirectInfoScanningSettingBinding binding;

    /**
     * Wires clicks to presenter hooks and hides the deliver template until the presenter decides
     * to show it.
     */
    private void initView() {
        binding.bottomOneBinding.btnConfirm.setText("下一步");
        binding.tabBarView.setLeftClickListener(v -> onFinish());
        // Debounced so a fast double tap does not run the next-step checks and navigation twice.
        binding.bottomOneBinding.btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.onNextStep();
            }
        });

        binding.noticeSettingBinding.tvNoticeType.setOnClickListener(v -> mPresenter.onSelectTypeClick());
        binding.noticeSettingBinding.tvNoticeTime.setOnClickListener(v -> mPresenter.onSelectTimeClick());
        // Template clicks do nothing unless StationSettingManager reports permission; the
        // presenter calls initAlterPermission during initData.
        binding.noticeSettingBinding.templateSelectView.setOnClickListener(v -> {
            if (!StationSettingManager.getInstance().isHasPermission()){
                return;
            }
            mPresenter.onSelectTemplateClick();
        });
        binding.noticeSettingBinding.templateTitleView.setViewClickListener(v -> {
            if (!StationSettingManager.getInstance().isHasPermission()){
                return;
            }
            mPresenter.onSelectTemplateClick();
        });

        binding.courierInfoView.setViewClickListener(v -> mPresenter.onSelectCourierClick());
        binding.homeDeliverNoticeBinding.templateLayout.setVisibility(View.GONE);
        // Switch changes go to the presenter, which saves the state and shows or hides the deliver
        // template.
        binding.homeDeliverNoticeBinding.noticeSwitch.setCheckedChangeListener(checked -> mPresenter.onDeliverNoticeCheckChanged(checked));
    }

    @Override
    protected ScanDirectInfoBasePresenter createPresenter() {
        return new ScanDirectInfoPresenter();
    }

    @Override
    public void setCourierSectionVisible(boolean visible) {
        binding.contentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoticeTime(boolean visible, String time) {
        if (visible) {
            binding.noticeSettingBinding.tvNoticeTime.setText(time);
            binding.noticeSettingBinding.tvNoticeTime.setVisibility(View.VISIBLE);
        } else {
            binding.noticeSettingBinding.tvNoticeTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoticeTemplate(boolean visible, String templateText, String templateContent, String notifyText, boolean notifyEnable) {
        if (visible) {
            binding.noticeSettingBinding.templateContainer.setVisibility(View.VISIBLE);
            binding.noticeSettingBinding.tvTemplateContent.setText(Html.fromHtml(templateContent));
            binding.noticeSettingBinding.tvTemplateCount.setText(Html.fromHtml(notifyText));
            binding.noticeSettingBinding.tvTemplateCount.setEnabled(notifyEnable);
            binding.noticeSettingBinding.templateTitleView.setText(templateText);

            binding.noticeSettingBinding.templateSelectView.setSelected(true);
        } else {
            binding.noticeSettingBinding.templateContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCourierSelectionSummary(boolean visible, String summary) {
        binding.courierInfoView.setText(summary);
        binding.courierInfoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDeliverNoticeTemplate(boolean show, String content, String countDes, boolean notifyEnable) {
        binding.homeDeliverNoticeBinding.noticeSwitch.setChecked(show);
        if (show) {
            binding.homeDeliverNoticeBinding.templateLayout.setVisibility(View.VISIBLE);
            binding.homeDeliverNoticeBinding.templateLayout.setSelected(true);
            binding.homeDeliverNoticeBinding.tvTemplateContent.setText(Html.fromHtml(content));
            binding.homeDeliverNoticeBinding.tvTemplateCount.setText(Html.fromHtml(countDes));
            binding.homeDeliverNoticeBinding.tvTemplateCount.setEnabled(notifyEnable);
        } else {
            binding.homeDeliverNoticeBinding.templateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCourierSelectEnabled(boolean enabled) {
        binding.noticeSettingBinding.tvNoticeType.setEnabled(enabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_direct_info_scanning_setting);
        initView();
        mPresenter.initData(getIntent());
    }

    @Override
    public void showNoticeTemplateDialog(List<NoticeTemplateBean> templateBeans) {
        if (noticeTemplateDialog == null) {
            noticeTemplateDialog = new NoticeTemplateSelectDialog(this, false) {
                @Override
                protected void checkAdminAndEdit() {
                    super.checkAdminAndEdit();
                }

                @Override
                protected void onTemplateSelected(String confirmStatus, NoticeTemplateBean noticeType, List<WarehouseBean> noticeDeliverList) {
                    mPresenter.onNoticeTemplateConfirmed(noticeType);
                }
            };
            dialogs.add(noticeTemplateDialog);
        }
        noticeTemplateDialog.loadWithSettings(templateBeans);
        noticeTemplateDialog.show();
    }

    @Override
    public void setNoticeTypeText(String label) {
        binding.noticeSettingBinding.tvNoticeType.setText(label);
    }

    @Override
    public void showNoticeTypeDialog(List<DictTypeBean> noticeHabitDatas) {
        if (noticeTypeDialog == null) {
            noticeTypeDialog = new SelectItemDialog2(this, 0.0F) {
                @Override
                protected void onItemSelected(String confirmStatus, BaseSelectItemEntity noticeType, Object noticeDeliverList) {
                    mPresenter.onNoticeTypeConfirmed((DictTypeBean) noticeType);
                }
            };
            dialogs.add(noticeTypeDialog);
        }
        noticeTypeDialog.showWithItems("通知方式", "通知方式",noticeHabitDatas, false, false,null);
        noticeTypeDialog.show();
    }

    @Override
    public void showNoticeTimeDialog(DictTypeBean noticeTime) {
        if (noticeTimeDialog == null) {
            noticeTimeDialog = new NoticeTimeDialog(this) {
                @Override
                public void onConfirm(DictTypeBean timeInfoPerCode) {
                    mPresenter.onNoticeTimeConfirmed(timeInfoPerCode);
                }
            };
            dialogs.add(noticeTimeDialog);
        }
        noticeTimeDialog.setInitialSelection(noticeTime);
        noticeTimeDialog.show();
    }

    @Override
    public void clearCourierIcon() {
        binding.noticeSettingBinding.tvNoticeType.setCompoundDrawables(null, null, null, null);
    }
}
