/*
 * Bottom dialog listing notice templates to choose from, reporting the choice through the abstract
 * onTemplateSelected with an action string and the warehouses given to setData. In selectable mode
 * a tap toggles a single selection, and the 云呼通知 or 短信通知 button sends it with the action "call" or
 * "sms&wx"; otherwise a tap reports the template at once with the stored action. The first setData
 * builds the list and loads station settings asynchronously, after which the template matching the
 * station's default in-warehouse template is preselected; later setData calls reuse that result.
 * Taps do nothing while StationSettingManager reports no permission.
 */
package com.sf.business.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.adapter.NoticeTemplateAdapter;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.module.home.personal.personalInformation.station.StationInformationActivity;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogNoticeTemplateSelectBinding;

import app.util2.ToastUtil;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.shared.RxHelper;
import app.dialog.BaseDialog;
import app.user.session.UserSession;

import java.util.List;

public abstract class NoticeTemplateSelectDialog extends AlertDialog {
    private final DialogNoticeTemplateSelectBinding binding;
    /**
     * Fixed at construction; chooses between the toggle-and-button mode and the tap-to-report
     * mode.
     */
    private final boolean selectable;

    private String action;
    private List<WarehouseBean> warehouses;
    private NoticeTemplateBean selectedTemplate; // 当前选中的模板

    private NoticeTemplateAdapter adapter;
    private Activity activity;
    /**
     * Set by initPermission's callback, so it turns true only after the settings request succeeds;
     * until then every setData rebuilds the adapter and requests again.
     */
    private boolean hasStationSettings = false; //true  获取过站点配置

    /**
     * 模板选择
     *
     * @param selectable true 单选并显示底部通知按钮，false 点击模板直接回调
     */
    protected NoticeTemplateSelectDialog(Activity context, boolean selectable) {
        super(context, R.style.dialog_style_two);
        activity = context;
        this.selectable = selectable;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_notice_template_select, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1f, 0.75f, Gravity.BOTTOM);
        binding.recyclerList.setLayoutManager(new CustomLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The link to station settings is hidden for a child-station login.
        if (UserSession.getInstance().isChildStationLogin()) {
            binding.backText.setVisibility(View.GONE);
        } else {
            binding.backText.setVisibility(View.VISIBLE);
        }

        if (selectable) {
            initActionButtons();
        } else {
            binding.bottomLayout.container.setVisibility(View.GONE);
        }

        // The dialog closes at once; the admin check answers later and opens station information
        // through the stored activity, or toasts that a clerk cannot edit.
        binding.backText.setOnClickListener(v -> {
            checkAdminAndEdit();
            dismiss();
        });
    }

    private void initPermission(List<NoticeTemplateBean> templateBeans) {
        Logger.info("NoticeTemplateDialog", "initAlterPermission");
        // Preselection waits for the settings to arrive because selectDefaultTemplate compares
        // against the station's stored template code.
        StationSettingManager.getInstance().initAlterPermissionWithTemplateDialog(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                ToastUtil.getInstance().showToast(msg);
                hasStationSettings = false;
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                hasStationSettings = true;
                selectDefaultTemplate(templateBeans);
            }
        });
    }

    private void initActionButtons() {
        binding.bottomLayout.container.setVisibility(View.VISIBLE);
        binding.bottomLayout.smsButton.setEnabled(true);
        binding.bottomLayout.callButton.setEnabled(true);
        binding.bottomLayout.callButton.setText("云呼通知");
        binding.bottomLayout.smsButton.setText("短信通知");
        binding.bottomLayout.callButton.setOnClickListener(v -> {
            // Both buttons require a current selection; without one they only toast and keep the
            // dialog open.
            if (selectedTemplate != null) {
                onTemplateSelected("call", selectedTemplate, warehouses);
                dismiss();
            } else {
                ToastUtil.getInstance().showToast("先选择模板");
            }

        });
        binding.bottomLayout.smsButton.setOnClickListener(v -> {
            if (selectedTemplate != null) {
                onTemplateSelected("sms&wx", selectedTemplate, warehouses);
                dismiss();
            } else {
                ToastUtil.getInstance().showToast("先选择模板");
            }

        });
    }

    private void onTemplateClick(NoticeTemplateBean template) {
        // Without permission taps are swallowed, so nothing can be chosen or reported.
        if (!StationSettingManager.getInstance().isHasPermission()) {
            return;
        }
        if (selectable) {
            // Tapping the selected template again clears the selection; tapping another moves it,
            // so only one stays selected.
            if (selectedTemplate != null && selectedTemplate.equals(template)) {
                selectedTemplate.setSelected(false);
                selectedTemplate = null;
            } else {
                if (selectedTemplate != null) {
                    selectedTemplate.setSelected(false);
                }
                selectedTemplate = template;
                selectedTemplate.setSelected(true);
            }
            adapter.notifyDataSetChanged();
        } else {
            // Reports with the action from setData, which is null after loadWithSettings.
            onTemplateSelected(action, template, warehouses);
            dismiss();
        }
    }

    private void selectDefaultTemplate(List<NoticeTemplateBean> effectiveTemplates) {
        // An empty list leaves the adapter and the selection untouched.
        if (!CollectionUtils.isEmptyCollection(effectiveTemplates)) {
            boolean hasDefaultTemplate = false;
            int firstDefaultSelectedIndex = 0;
            int i;
            for (i = 0; i < effectiveTemplates.size(); i++) {
                // A template whose code equals the station's inWarehouseNoticeTemplate is marked
                // selected; every other template is cleared, but the index of the last one that
                // was already selected is remembered.
                if (effectiveTemplates.get(i).code.equals(StationSettingManager.getInstance().getStationSettingEntity().inWarehouseNoticeTemplate)) {
                    effectiveTemplates.get(i).setSelected(true);
                    selectedTemplate = effectiveTemplates.get(i);
                    hasDefaultTemplate = true;
                } else {
                    if (effectiveTemplates.get(i).isSelected()) {
                        firstDefaultSelectedIndex = i;
                    }
                    effectiveTemplates.get(i).setSelected(false);
                }
            }
            if (hasDefaultTemplate) {
                adapter.setTemplates(effectiveTemplates);
                adapter.notifyDataSetChanged();
                return;
            }
            // With no station default, the fallback is that remembered template, or index 0 when
            // none was selected. Example: flags [false, true, true] and no match give index 2.
            selectedTemplate = effectiveTemplates.get(firstDefaultSelectedIndex);
            effectiveTemplates.get(firstDefaultSelectedIndex).setSelected(true);
            adapter.setTemplates(effectiveTemplates);
            adapter.notifyDataSetChanged();
        }

    }

    protected void checkAdminAndEdit() {
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getStationApi().getUserInfo(UserSession.getInstance().getUserId())
                        .map(result -> {
                            // A failed or empty reply becomes an ExecuteException carrying the
                            // server message, so onFail toasts it; only employeeTypeCode "admin"
                            // yields true.
                            if (result.success && result.data != null) {
                                if ("admin".equals(result.data.employeeTypeCode)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            } else {
                                throw new ExecuteException(-10001, result.msg);
                            }
                        }),
                new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onFail(int code, String msg) throws Exception {
                        ToastUtil.getInstance().showToast(msg);
                    }

                    @Override
                    protected void onSuccess(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            StationInformationActivity.startActivityResult(activity);
                        } else {
                            ToastUtil.getInstance().showToast("店员无权限修改");
                        }
                    }
                });
    }

    public void setData(String action, List<NoticeTemplateBean> templates, List<WarehouseBean> warehouses) {
        this.action = action;
        this.warehouses = warehouses;
        // The first template already flagged selected becomes the current selection before any
        // station default is applied.
        if (!CollectionUtils.isEmptyCollection(templates)) {
            for (NoticeTemplateBean template : templates) {
                if (template.isSelected()) {
                    selectedTemplate = template;
                    break;
                }
            }
        }
        Logger.info("NoticeTemplateDialog", "isHasRequestStationSettingCache " + hasStationSettings);
        if (!hasStationSettings) {
            initPermission(templates);
            // The adapter is created synchronously, before the settings callback, so the rows show
            // while the request runs; the later callback reworks this same adapter.
            adapter = new NoticeTemplateAdapter(getContext(), templates, true);
            adapter.setSelectListener((v, pos, item) -> onTemplateClick(item));
            binding.recyclerList.setAdapter(adapter);
        } else {
            selectDefaultTemplate(templates);
        }

    }

    public void loadWithSettings(List<NoticeTemplateBean> templates) {
        // Starts the station permission load, then fills the list with no action and no
        // warehouses.
        StationSettingManager.getInstance().initAlterPermission();
        setData(null, templates, null);
    }

    public void updateDataWithoutCache(String action, List<NoticeTemplateBean> templates, List<WarehouseBean> warehouses) {
        Logger.info("NoticeTemplateDialog", "updateDataWithOutCache");
        this.action = action;
        // Unlike setData, the selection is reset and neither the station settings nor the
        // default-template logic is used; the adapter is always rebuilt.
        selectedTemplate = null;
        this.warehouses = warehouses;
        if (!CollectionUtils.isEmptyCollection(templates)) {
            for (NoticeTemplateBean template : templates) {
                if (template.isSelected()) {
                    selectedTemplate = template;
                    break;
                }
            }
        }
        adapter = new NoticeTemplateAdapter(getContext(), templates, true);
        adapter.setSelectListener((v, pos, item) -> onTemplateClick(item));
        binding.recyclerList.setAdapter(adapter);
    }

    protected abstract void onTemplateSelected(String action, NoticeTemplateBean template, List<WarehouseBean> warehouses);
}
