/*
 * Bottom dialog for editing the pickup code and shelf of the batch passed to setRuleData, which
 * must run first. Tapping the code view opens a Flutter rule-picker page, and the chosen code
 * comes back through onRuleResult. Tapping the shelf text opens a shelf list dialog. Confirm asks
 * whether to sync the change to later scans and then calls onConfirm. The three child dialogs are
 * created lazily and are closed whenever this dialog closes.
 */
package com.sf.business.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.module.dispatch.shelfCode.ShelfCodeSettingActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogTakeCodeModifyBinding;

import app.analytics.EventTracker;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.dialog.BaseDialog;
import app.dialog.PromptDialog;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取件码修改弹框
 */
public abstract class TakeCodeModifyDialog extends AlertDialog {

    private DialogTakeCodeModifyBinding binding;

    /**
     * Kept to launch the rule page with startActivityForResult, which needs this context to be an
     * Activity.
     */
    private Context context;

    private boolean canModify;
    /**
     * Set to true only by onRuleResult and reset by setRuleData. It decides whether the rule is
     * saved to InWarehousingManager on confirm, and which second button the sync prompt shows.
     */
    private boolean ruleChanged;
    private InWarehouseBatchBean batch;   //当前修改的运单
    private TakeNumRuleEntity takeNumRule;

    private SelectItemDialog2 ruleDialog;
    private PromptDialog syncDialog;
    private ShelfNumberListDialog shelfDialog;

    protected TakeCodeModifyDialog(Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
        View contentView;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_take_code_modify, null, false);
        contentView = binding.getRoot();
        BaseDialog.initDialogWindow(this, contentView, 1, 0, Gravity.BOTTOM);
        bindListeners();
    }

    private void dismissAll() {
        super.dismiss();
        BaseDialog.dismissDialog(ruleDialog);
        BaseDialog.dismissDialog(shelfDialog);
        BaseDialog.dismissDialog(syncDialog);
    }

    private void bindListeners() {
        // AlertDialog windows can carry FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard away
        // from the code input. Clearing that flag and requesting an always-visible input state
        // lets the keyboard open in setRuleData.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        binding.confirm.setOnClickListener(v -> {
            // When the shelf field is visible it must be filled before confirm continues.
            // Otherwise a toast is shown and nothing else happens.
            if (binding.takeCodeView.isShelfNumShown() &&
                    TextUtils.isEmpty(binding.takeCodeView.getShelfNum())) {
                ToastUtil.getInstance().showToast("请先选择货架");
                return;
            }
            ViewUtils.hideKeyboard(binding.takeCodeView.getEtTakeCode());
            showSyncConfirm();
        });

        binding.takeCodeView.setOnClickListener(v -> {
            // Rule changes are offered only when setRuleData allowed them; otherwise the tap does
            // nothing.
            if (canModify) {
                EventTracker.trackMenuClick("入库待提交-修改取件码");
                openRuleSelector();
            }
        });
        binding.takeCodeView.getTvShelfNum().setOnClickListener(v -> showShelfSelector());

        // Covers closes that don't go through dismissAll, such as a plain dismiss, so no child
        // dialog stays open after this one.
        setOnDismissListener(dialog -> {
            BaseDialog.dismissDialog(ruleDialog);
            BaseDialog.dismissDialog(shelfDialog);
            BaseDialog.dismissDialog(syncDialog);
        });
    }

    /**
     * The prompt is built once, but its message and buttons are reset on each call. The second
     * button label is null once the rule has been changed.
     */
    private void showSyncConfirm() {
        if (null == syncDialog) {
            syncDialog = new PromptDialog(getContext()) {
                @Override
                protected void onDismissAction(String action, Object userData) {
                    // A changed rule is saved first, so the manager already holds it when
                    // onConfirm runs.
                    if (ruleChanged) {
                        InWarehousingManager.getDefault().setTakeCodeRule(takeNumRule);
                    }
                    // This path always reports isAll as true, whatever ruleChanged is.
                    TakeCodeModifyDialog.this.onConfirm(true, binding.takeCodeView.getShelfNum(), binding.takeCodeView.getLab(), binding.takeCodeView
                            .getTakeCodeContent(), batch);
                    dismissAll();
                }

                @Override
                protected void onConfirmAction(String action, Object userData) {
                    if (ruleChanged) {
                        InWarehousingManager.getDefault().setTakeCodeRule(takeNumRule);
                    }
                    // This path reports ruleChanged as isAll: editing only the code text gives
                    // false, while picking a new rule gives true. The arguments are the shelf
                    // text, label, code text and batch.
                    TakeCodeModifyDialog.this.onConfirm(ruleChanged, binding.takeCodeView.getShelfNum(), binding.takeCodeView.getLab(), binding
                            .takeCodeView.getTakeCodeContent(), batch);
                    dismissAll();
                }
            };
        }
        syncDialog.setPlainMessage("是否同步修改之后扫描的运单？");
        syncDialog.setButtons("确认", ruleChanged ? null : "仅修改当前",
                R.color.auto_sky_blue, "同步修改", R.color.auto_enable_text);
        syncDialog.show();
    }

    private void openRuleSelector() {
        //权限检测
        if (!StationSettingManager.getInstance().isHasPermission()) {
            return;
        }

        TakeNumRuleEntity selected = takeNumRule;
        Map<String, Object> params = new HashMap<>();
        params.put("selectedRuleCode", selected.type);
        params.put("source", "InHourse");
        Logger.error(String.format("flutter 进入 选择取件码规则:%s", JsonUtils.serialize(params)));
        // Opens the Flutter route on a cached engine that is not destroyed with the activity,
        // using an opaque background and the current rule type as the preselected code. The result
        // goes to the host activity under request code 991, and onRuleResult accepts the chosen
        // rule code.
        Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
                .destroyEngineWithActivity(false)
                .url("/flutter/home/take_code_rules")
                .urlParams(params)
                .build(getContext());
        ((Activity) context).startActivityForResult(intent, 991);
    }


    /**
     * Builds fresh copies of the shelves on each call and marks the one whose describe equals the
     * current shelf text. Selection flags are therefore set on the copies, and the manager's own
     * list is left unchanged.
     */
    private void showShelfSelector() {
        if (null == shelfDialog) {
            shelfDialog = new ShelfNumberListDialog(getContext()) {

                @Override
                protected void onResult(String action, TakeNumRuleEntity shelfNum) {
                    //确认货架
                    if ("确认货架".equals(action)) {
                        if (null != shelfNum) {
                            // A shelf that isLayerNot reports for the current rule type is refused
                            // with a toast, and the shelf text keeps its old value.
                            if (null != takeNumRule &&
                                    InWarehousingManager.getDefault().isLayerNot(shelfNum, takeNumRule.type)) {
                                ToastUtil.getInstance().showToastForce(ViewUtils.getStringRes(R.string.layer_take_code_shelf_support));
                                return;
                            }
                            binding.takeCodeView.setShelfNumText(shelfNum.describe);
                        }
                    }
                    //编辑货架
                    else if ("编辑货架".equals(action)) {
                        // Opens the shelf code settings screen. The list here is rebuilt only the
                        // next time the selector opens.
                        getContext().startActivity(new Intent(getContext(), ShelfCodeSettingActivity.class));
                        return;
                    }
                }
            };
        }
        List<TakeNumRuleEntity> items = new ArrayList<>();
        List<TakeNumRuleEntity> shelfs = InWarehousingManager.getDefault().getShelfNumberList();
        TakeNumRuleEntity selected = null;
        if (!CollectionUtils.isEmptyCollection(shelfs)) {
            for (TakeNumRuleEntity shelf : shelfs) {
                TakeNumRuleEntity item = new TakeNumRuleEntity(shelf.id, shelf.type, shelf.describe);
                item.lastNum = shelf.lastNum;
                item.setSelected(shelf.describe.equals(binding.takeCodeView.getShelfNum()));
                if (item.isSelected()) {
                    selected = item;
                }
                items.add(item);
            }
        }

        shelfDialog.setSelectedGroup(selected);
        shelfDialog.resetData(items);
        shelfDialog.show();
    }

    /**
     * Takes the rule code chosen on the rule page. A null code is ignored, and a code with no
     * local rule is only logged.
     */
    public void onRuleResult(String result) {
        if (null != result) {
            TakeNumRuleEntity rule = InWarehousingManager.getRuleDescribe(result);
            if (null == rule) {
                Logger.error(String.format("flutter 返回 选择取件码规则:%s,本地没找到该取件码", result));
                return;
            }

            //不允许修改为按层的取件码规则
            if ("shelf-weekday-layer-num".equals(rule.type)
                    || "shelf-layer-num".equals(rule.type)) {
                ToastUtil.getInstance().showToastForce("不允许修改为该取件码规则");
                return;
            }

            //设置展示文案
            binding.takeCodeView.setInputMode(rule.type);
            takeNumRule = rule;
            //标识取件码规则修改
            ruleChanged = true;

            // The new code is derived from the batch set by setRuleData. The waybill-tail rule
            // uses billCode, the phone-tail rule uses customerMobile, and any other rule uses
            // getNumber with pickupCodeSuffix.
            if (InWarehousingManager.isTailOfWaybill(rule.type)) {
                binding.takeCodeView.setTakeCodeText(InWarehousingManager.getTakeCode(batch.billCode));
            } else if (InWarehousingManager.isTailOfPhone(rule.type)) {
                binding.takeCodeView.setTakeCodeText(InWarehousingManager.getTakeCode(batch.customerMobile));
            } else {
                String takeCode = InWarehousingManager.getNumber(rule.type, batch.pickupCodeSuffix);
                binding.takeCodeView.setTakeCodeText(takeCode);

            }
            Logger.error(String.format("flutter 返回 选择取件码规则:%s", result));
        }
    }

    /**
     * Resets ruleChanged, so each editing session starts with an unchanged rule. rule and user
     * must be non-null because their fields are read straight away.
     */
    public void setRuleData(TakeNumRuleEntity rule, InWarehouseBatchBean user, boolean canModify) {
        ruleChanged = false;
        this.batch = user;
        this.canModify = canModify;
        this.takeNumRule = rule;

        binding.takeCodeView.setRightArrowVisibility(canModify ? View.VISIBLE : View.GONE);
        binding.takeCodeView.setInputMode(rule.type);

        String takeCode = InWarehousingManager.getNumber(rule.type, user.pickupCodeSuffix);
        binding.takeCodeView.setTakeCodeText(takeCode);
        // A null shelfCode shows as empty text. While the shelf field is visible, confirm then
        // treats it as a missing shelf.
        binding.takeCodeView.setShelfNumText(StringUtil2.nullToEmpty(user.shelfCode));

        //有光标，弹出键盘
        binding.takeCodeView.getEtTakeCode().requestFocus();
        ViewUtils.showKeyboard(binding.takeCodeView.getEtTakeCode());

    }

    protected abstract void onConfirm(boolean isAll, @Nullable String shelfNo, @Nullable String takeCode,
                                      String newTakeCode, InWarehouseBatchBean user);


}
