/*
 * Drives a parcel transfer screen: each scanned code is treated either as a shelf code, which
 * selects the target shelf, or as a waybill, which is checked against stock, given a shelf and
 * pickup code, checked for a repeated code, added to the scanned list and optionally printed on a
 * Bluetooth label printer. Two modes share the list: shelf-only mode keeps the server's pickup
 * code, while the other mode builds a new one from the selected pickup-code rule. The shelf and
 * rule fields (shelfNumRule, takeCodeRule, defaultTakeCodeRule) are read by nearly every handler,
 * and handleIntent must run first because it sets printScene, starts the permission and
 * default-rule load, enters shelf-only mode and starts scanning. Printing is a two-step chain: the
 * model first turns labels into a printer command, then sends that command to the printer.
 */
package com.sf.business.module.dispatch.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.business.module.dispatch.detail.modify.DetailModifyActivity;
import com.sf.business.module.dispatch.shelfCode.ShelfCodeSettingActivity;
import com.sf.business.module.dispatch.transfer.complete.TransferCompleteActivity;
import com.sf.business.module.dispatch.transfer.setting.transfer.TransferSettingActivity;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.voice.SoundPlayer;
import app.voice.TtsManager;
import app.util2.Validator;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.util2.DateUtils;
import app.shared.KeyValueBox;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.shared.RxBus;
import app.shared.KvSettings;
import print.bluetooth.BluetoothPrinterManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TransferPresenter2 extends TransferPresenter {
    /**
     * Pickup-code rule now in force; set and flagged selected in applyRule, and set to null on
     * entering shelf-only mode, which makes submitBarcode keep the server's pickup code.
     */
    private TakeNumRuleEntity takeCodeRule;
    /**
     * Rule list loaded when leaving shelf-only mode; switchMode falls back to its first entry and
     * openTakeCodeRules hands it to the rule page.
     */
    private List<TakeNumRuleEntity> takeCodeRuleList;
    /**
     * Starts false, so the switchMode(true) call in handleIntent passes the same-mode check and
     * really enters shelf-only mode.
     */
    private boolean shelfOnlyMode;
    /**
     * Holds the last submitted barcode and a time; onDecodeSuccess compares checkTime with the
     * current time so the failure sound for an already-scanned waybill plays at most once per 500
     * ms.
     */
    private DecodeResult lastDecodeResult = new DecodeResult();

    /**
     * Copies waybill, pickup code, shelf and brand from each stock result into a label, keeping
     * list order; an empty input gives an empty list, which autoPrintLabels then skips.
     */
    @NonNull
    private List<PrintLabelEntity> buildPrintLabels(List<CheckStockRes> checkInResList) {
        List<PrintLabelEntity> templateBeans = new ArrayList<>();
        for (CheckStockRes res : checkInResList) {
            PrintLabelEntity templateBean = new PrintLabelEntity();
            templateBean.waybill = res.billCode;
            templateBean.takeCode = res.pickupCodeSuffix;
            templateBean.shelfCode = res.shelfCode;
            templateBean.expressBrandCode = res.expressBrandCode;
            templateBeans.add(templateBean);
        }

        return templateBeans;
    }

    /**
     * Single-item form of buildPrintLabels, used right after one scan is accepted so only that
     * parcel's label is printed.
     */
    @NonNull
    private List<PrintLabelEntity> buildPrintLabel(CheckStockRes checkInRes) {
        List<PrintLabelEntity> templateBeans = new ArrayList<>();
        PrintLabelEntity templateBean = new PrintLabelEntity();
        templateBean.waybill = checkInRes.billCode;
        templateBean.takeCode = checkInRes.pickupCodeSuffix;
        templateBean.shelfCode = checkInRes.shelfCode;
        templateBean.expressBrandCode = checkInRes.expressBrandCode;
        templateBeans.add(templateBean);

        return templateBeans;
    }

    // 先查询打印指令，拿到指令后再打印
    private void queryPrintCommand(@NotNull List<PrintLabelEntity> printLabels) {
        // The labels travel as the observer's data, so onSuccess reads back the same list it was
        // called with.
        getView().showLoading("查询打印指令...");
        getModel().printLabels(printLabels, new ExecuteObserver<String>(printLabels) {
            @Override
            protected void onSuccess(String command) throws Exception {
                getView().dismissLoading();
                List<PrintLabelEntity> labels = (List<PrintLabelEntity>) getData();
                // Only the first label's pickup code is passed on separately; this method is
                // reached only through autoPrintLabels, which returns early on an empty list, so
                // index 0 exists.
                String takeCode = labels.get(0).takeCode;
                printLabels(command, takeCode, labels);
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
                getView().dismissLoading();
            }
        });
    }

    private void printLabels(String command, String takeCode, List<PrintLabelEntity> printLabels) {
        getView().showLoading("开始打印...");
        // Needs a non-null template, which autoPrintLabels checks before the chain starts;
        // printScene picks the printer type and is 1 after handleIntent.
        getModel().sendToPrinter(command, getModel().getTemplate().templateName, printScene, takeCode, printLabels,
                new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
                getView().dismissLoading();
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("打印成功");
            }
        });
    }

    @Override
    protected TransferModel initModel() {
        return new TransferModel();
    }

    @Override
    public void onDestroy() {
        // Published before the base teardown so that listeners on "dispatch_data_refresh" reload
        // their dispatch data once this screen closes.
        RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
        super.onDestroy();
    }

    @Override
    void handleIntent(Intent intent) {
        // printScene must be set before setPageSize and before any print call, since both read it.
        printScene = 1;
        getModel().setPageSize(printScene);

        // This load is asynchronous, so the switchMode call below runs while defaultTakeCodeRule
        // may still be null, and isSerialNumRule is false until the load succeeds.
        loadDefaultTakeCodeRule();
        switchMode(true);
        startScanLoop();


        // Once the shelf list arrives, the shelf dialog opens so the user picks a target shelf
        // before scanning.
        loadShelfNumbers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("TransferPresenter", "requestCode = " + requestCode + " resultCode = " + resultCode);
        // Each request code maps to one page: 101 completion, 105 shelf setting, 991 rule picker,
        // 103 item edit, 40001 print setting.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            //刷新界面.
            getView().showToastMessage("移库成功");
            // Clearing the list after a finished transfer also lifts the lock in switchMode and
            // openTakeCodeRules, which refuse changes while anything is scanned.
            getModel().getInventoryList().clear();
            getView().showInventory(getModel().getInventoryList());
        } else if (requestCode == 105) {//设置货架
            // Runs whatever the result code, reopening the shelf list with nothing preselected so
            // edited shelves show at once.
            getView().showRuleDialog(InWarehousingManager.getDefault().getShelfNumberList(), null);
        } else if (requestCode == 991) {//flutter页面返回选择的规则
            // The picker returns a map under "ActivityResult"; "selectedRuleCode" is looked up
            // with getRuleDescribe, and an unknown code leaves the current rule unchanged while
            // still being logged.
            Map<String, String> ruleResult = data != null
                    ? (Map<String, String>) (data.getSerializableExtra("ActivityResult")) : null;
            String code = ruleResult != null ? ruleResult.get("selectedRuleCode") : null;
            if (code != null) {
                TakeNumRuleEntity rule = InWarehousingManager.getRuleDescribe(code);
                if (rule != null) {
                    applyRule(rule);
                }
                Logger.error(String.format("flutter 返回 选择取件码规则:%s", code));
            }
        }
        if (requestCode == 103
                && Activity.RESULT_OK == resultCode) {
            // The position was stored by editItem before the edit page was opened, so the result
            // is written back to that same item.
            CheckStockRes res = getModel().getInventoryList().get(getModel().getCurrentPage());
            // Only customer and brand fields are copied back; the waybill number of the row never
            // changes here.
            WarehouseBean bean = (WarehouseBean) data.getSerializableExtra("intoData");
            if (bean != null) {
                res.customerMobile = bean.customerMobile;
                res.customerName = bean.customerName;
                res.expressBrandCode = bean.expressBrandCode;
                res.expressBrandName = bean.expressBrandName;
                res.expressBrandUrl = bean.expressBrandUrl;
                getView().showInventory(getModel().getInventoryList());
            }
        }
        if (requestCode == 40001 &&
                Activity.RESULT_OK == resultCode) {
            //返回之后 自动触发打印
            if (BluetoothPrinterManager.getInstance().getDeviceByType(printScene) != null
                    && getModel().getTemplate() != null) {
                List<PrintLabelEntity> printLabels = buildPrintLabels(getModel().getInventoryList());
                autoPrintLabels(printLabels);
            }
        }

    }

    @Override
    void onWaybillInput(String barcode) {
        // A typed waybill goes straight to submitBarcode, without the scanner path's shelf,
        // restriction and already-scanned checks; an empty string is ignored.
        if (!TextUtils.isEmpty(barcode)) {
            lastDecodeResult.barcode = barcode;
            lastDecodeResult.checkTime = DateUtils.getServerTimeMillis();
            submitBarcode(barcode);
        }
    }

    @Override
    void confirmComplete() {
        Intent intent = new Intent(getView().getViewContext(), TransferCompleteActivity.class);
        // The list is passed as a Serializable under request code 101, whose OK result clears the
        // list in onActivityResult.
        intent.putExtra("intoData", (Serializable) getModel().getInventoryList());
        getView().intoActivity(101, intent);
    }

    @Override
    void switchMode(boolean mode) {
        // Asking for the current mode does nothing, and once any parcel is scanned the mode is
        // fixed for the rest of the session.
        if (shelfOnlyMode == mode)
            return;
        if (!CollectionUtils.isEmptyCollection(getModel().getInventoryList())) {
            getView().showToastMessage("已扫描数据，不支持切换模式");//只允许开始一次操作
            return;
        }

        shelfOnlyMode = mode;

        getView().updateTabSelection(shelfOnlyMode);
        if (!shelfOnlyMode) {
            showRestrictedDialogIfNeeded();
            takeCodeRuleList = InWarehousingManager.getDefault().getTransferTakeCodeRuleList();
            // 连号规则或没有默认规则时取第一个规则
            TakeNumRuleEntity ruleEntity;
            // For example a default rule with id "num" or "day-num", or no default at all, selects
            // takeCodeRuleList.get(0), so the list must not be empty here.
            if (isSerialNumRule() || defaultTakeCodeRule == null) {
                ruleEntity = takeCodeRuleList.get(0);
            } else {
                ruleEntity = defaultTakeCodeRule;
            }

            applyRule(ruleEntity);
            TtsManager.getInstance().speakFlush("使用新取件码");
        } else {
            // With no rule, submitBarcode skips every pickup-code branch and loadTakeCodes is
            // never reached from confirmRule.
            takeCodeRule = null;
            showRestrictedDialogIfNeeded();
            TtsManager.getInstance().speakFlush("仅修改货架号");
        }
    }

    @Override
    void openTakeCodeRules() {
        if (CollectionUtils.isEmptyCollection(getModel().getInventoryList())) {
            getView().openTakeCodeRulePage(takeCodeRuleList, takeCodeRule);
        } else {
            getView().showToastMessage("已扫描数据，不支持切换取件码规则");
        }
    }

    @Override
    void confirmRule(String reason, TakeNumRuleEntity ruleEntity) {
        // "编辑货架" opens shelf setting under 105; any other reason means ruleEntity is a shelf
        // picked from the dialog or found by a scan.
        if ("编辑货架".equals(reason)) {
            getView().intoActivity(105, new Intent(getView().getViewContext(), ShelfCodeSettingActivity.class));
        } else {
            // A shelf that isLayerNot reports as unfit for the current rule's type is rejected
            // with a forced toast and nothing else changes.
            if (takeCodeRule != null
                    && InWarehousingManager.getDefault().isLayerNot(ruleEntity, takeCodeRule.type)) {
                ToastUtil.getInstance().showToastForce(ViewUtils.getStringRes(R.string.layer_take_code_shelf_support));
                return;
            }
            if (showRestrictedDialogIfNeeded()) {
                return;
            }
            // Choosing the shelf already in use does nothing; for example rescanning shelf "A1"
            // while "A1" is set keeps the shown pickup code, while a new shelf clears it and, in
            // new-code mode, loads that shelf's next code.
            if (shelfNumRule == null || !ruleEntity.describe.equals(shelfNumRule.describe)) {
                shelfNumRule = ruleEntity;
                getView().setTakeCodeText("");
                getView().setShelfNum(shelfNumRule.describe);
                if (!shelfOnlyMode) {
                    loadTakeCodes(false);
                }
            }
        }
    }

    // 选择取件码规则后回调这个方法
    @Override
    void applyRule(TakeNumRuleEntity ruleEntity) {
        // Reselecting a rule of the same type is ignored; otherwise the old rule is deselected,
        // the new one selected and, unless restricted, stored as the station default.
        if (takeCodeRule == null || !takeCodeRule.type.equals(ruleEntity.type)) {
            if (takeCodeRule != null) {
                takeCodeRule.setSelected(false);
            }

            takeCodeRule = ruleEntity;
            takeCodeRule.setSelected(true);

            //默认取件码
            if (!isTakeCodeRuleRestricted()) {//受限时不保存默认取件码规则
                InWarehousingManager.getDefault().setTakeCodeRule(ruleEntity);
            }
            getView().showRuleType(ruleEntity.type);
            getView().setTakeCodeText("");
            //已经选择过货架
            if (shelfNumRule != null) {
                // With a shelf already chosen, a rule that needs a shelf either drops that shelf
                // when it is unfit for the rule's layer type, or reloads the next pickup code for
                // it.
                if (InWarehousingManager.isNeedShelf(ruleEntity.type) && shelfNumRule != null) {
                    if (InWarehousingManager.getDefault().isNotLayerShelfNum(shelfNumRule.describe, ruleEntity.type)) {
                        shelfNumRule = null;
                        getView().setShelfNum("");
                    } else {
                        getView().setShelfNum(shelfNumRule.describe);
                        loadTakeCodes(false);
                    }
                }
            }
            //选择完以后提示用户选择货架号
            else {
                // Without a shelf, the shelf list is offered unless the rule is restricted, in
                // which case the user is left to act on the restriction dialog.
                if(isTakeCodeRuleRestricted()) {
                    return;
                } else {
                    showShelfList(true);
                }

            }
        }
    }

    @Override
    void onManualInputClick() {
        // A waybill typed in by hand needs a shelf, so a shelf must be chosen first.
        if (shelfNumRule != null) {
            getView().showShelfDialog();
        } else {
            getView().showToastMessage("请先选择货架号");
            showShelfList(true);
        }
    }

    @Override
    void selectShelf(String reason) {
        // Only the "选择货架号" reason is handled, and a restricted rule blocks it with the
        // administrator dialog.
        if ("选择货架号".equals(reason)) {
            if (showRestrictedDialogIfNeeded()){
                return;
            }
            showShelfList(true);
        }
    }

    @Override
    public void editItem(CheckStockRes item, int position) {
        WarehouseBean bean = new WarehouseBean();
        bean.customerMobile = item.customerMobile;
        bean.customerName = item.customerName;
        bean.expressBrandCode = item.expressBrandCode;
        bean.expressBrandName = item.expressBrandName;
        bean.expressBrandUrl = item.expressBrandUrl;
        bean.billCode = item.billCode;
        // The row index is kept in the model's current page field, which the 103 branch of
        // onActivityResult reads when the edit page returns.
        getModel().setCurrentPage(position);
        DetailModifyActivity.onStart((Activity) getView().getViewContext(), bean);
    }

    @Override
    public void openTransferSetting() {
        // Opened without a request code, so returning from here does not trigger the 40001 reprint
        // that gotoPrintSetting gets.
        getView().intoActivity(new Intent(getView().getViewContext(), TransferSettingActivity.class));
    }

    @Override
    void confirmExit() {
        // The "退出页面" action tag routes the confirm button to onDialogConfirm, which finishes the
        // page.
        getView().showPromptDialog("确认", "退出将结束移库并清空扫描记录，确认退出？",
                "退出", R.color.auto_blue_006BE5,
                "取消", R.color.auto_unable_text, "退出页面", null);
    }

    protected boolean checkRepeatCode(String shelfCode, String takeCode, boolean isTake) {
        //判断当前的取件码和之前扫到的是否重复了。
        if (TakeCodeManager.getDefault().checkRepeatForCode(shelfCode, takeCode)) {
            if (shelfOnlyMode) {
                // The message prefixes the shelf when present, for example shelf "A1" and code "5"
                // give "取件码A1-5重复"; with an empty shelf only "5" appears.
                getView().showPromptDialog("温馨提示", "取件码" + (!TextUtils.isEmpty(shelfCode) ? shelfCode + "-" : "") + takeCode + "重复，请修改货架号",
                        "修改货架", R.color.auto_sky_blue, "继续扫描", R.color.auto_enable_text, "修改货架", null, false);
            } else
                getView().showPromptDialog("温馨提示", "取件码" + (!TextUtils.isEmpty(shelfCode) ? shelfCode + "-" : "") + takeCode + "重复，请修改取件码",
                        null, -1, "去修改", R.color.auto_sky_blue, "修改取件码", null, false);
            //播放提示音
            new Handler().postDelayed(() -> TtsManager.getInstance().speakFlush("取件码重复"), 200);

            // submitBarcode then neither adds the item nor restarts scanning; the dialog's buttons
            // restart it through onDialogCancel or onDialogConfirm.
            return true;
        }

        return false;
    }

    // 加载当前货架的取件码
    protected void loadTakeCodes(boolean refresh) {
        // Rules that take the last number's tail need no server lookup, so nothing is loaded;
        // otherwise shelfNumRule must be set, as every caller ensures first.
        if (takeCodeRule != null && InWarehousingManager.isTailOfLastNumber(takeCodeRule)) {
            return;
        }
        getView().showLoading("加载数据...");
        getModel().fetchLastNum(refresh, shelfNumRule.describe, takeCodeRule, getView().getDate(), new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                //根据货架号获取取件码
                getView().setTakeCodeText(TakeCodeManager.getDefault().getTakeCodeByShelfCode(takeCodeRule, shelfNumRule.describe));
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                //如果是隔日就删除数据
                if (!data) {
                    TakeCodeManager.getDefault().diffDayTakeCodeDelete(shelfNumRule.describe, takeCodeRule);
                }
                getView().setTakeCodeText(TakeCodeManager.getDefault().getTakeCodeByShelfCode(takeCodeRule, shelfNumRule.describe));
            }
        });
    }

    // 存放一个货架号
    private TakeNumRuleEntity shelfNumRule;

    //进来以后先加载货架号码
    private void loadShelfNumbers() {
        getView().showLoading("加载数据...");
        getModel().loadShelfList(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();

                if (showRestrictedDialogIfNeeded()){
                    return;
                }
                showShelfList(false);

            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errMsg);
            }
        });
    }

    private void showShelfList(boolean loadIfEmpty) {
        // With loadIfEmpty true an empty list triggers one fetch, whose callback calls back with
        // false, so at most one reload happens per request.
        List<TakeNumRuleEntity> ruleList = InWarehousingManager.getDefault().getShelfNumberList();
        if (CollectionUtils.isEmptyCollection(ruleList)) {
            if (loadIfEmpty) {
                loadShelfNumbers();
            } else {
                getView().showToastMessage("未获取到货架信息");
            }
        } else {
            List<TakeNumRuleEntity> transferRuleList = new ArrayList<>(ruleList.size());
            TakeNumRuleEntity selectedRule = null;
            for (TakeNumRuleEntity rule : ruleList) {
                // Copies are made so the dialog's selection flags do not touch the manager's
                // shared list; the copy matching the current shelf is both flagged and
                // preselected.
                TakeNumRuleEntity entity = new TakeNumRuleEntity(rule.id, rule.type, rule.describe);
                entity.setSelected(shelfNumRule != null && rule.describe.equals(shelfNumRule.describe));
                if (entity.isSelected()) {
                    selectedRule = entity;
                }
                transferRuleList.add(entity);
            }

            getView().showRuleDialog(transferRuleList, selectedRule);
        }
    }

    /**
     * Null until the permission call succeeds; isSerialNumRule reads it to decide restriction and
     * the rule chosen in switchMode.
     */
    private TakeNumRuleEntity defaultTakeCodeRule;
    /**
     * Set to 1 in handleIntent; picks the Bluetooth device type and is sent with each print job.
     */
    private int printScene;

    private void loadDefaultTakeCodeRule() {
        // The permission load comes first because isHasPermissionWithNotToast, used by
        // isTakeCodeRuleRestricted, depends on it.
        StationSettingManager.getInstance().initAlterPermission(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
            }

            @Override
            protected void onSuccess(Boolean obj) throws Exception {
                defaultTakeCodeRule = InWarehousingManager.getDefault().getTakeCodeRule();
            }
        });
    }

    private boolean isTakeCodeRuleRestricted() {
        // Restricted means the station default is a serial-number rule and the station lacks
        // permission to change it; with no default loaded it is never restricted.
        return isSerialNumRule() && !StationSettingManager.getInstance().isHasPermissionWithNotToast();
    }

    private boolean showRestrictedDialogIfNeeded() {
        // Returns true after showing the dialog so callers stop the action they were about to
        // take.
        if (isTakeCodeRuleRestricted()) {
            getView().showErrorDialog("请联系管理员修改取件码模板", "知道了", "温馨提示",
                    R.color.audit_text_color);
            return true;
        }
        return false;
    }

    private boolean isSerialNumRule() {
        // Matches on the rule's id, not its type, with "num" and "day-num" as the serial rules.
        return defaultTakeCodeRule !=null &&
                ("num".equals(defaultTakeCodeRule.id) || "day-num".equals(defaultTakeCodeRule.id));
    }

    @Override
    protected void resumeScanner() {
        super.resumeScanner();
        //在移库中，更新打印模板
        getModel().setTemplate(InWarehousingManager.getDefault().getPrintTemplateBean());
    }

    @Override
    protected void onDecodeSuccess(DecodeResult decodeResult) {
        // While any dialog is open the scan is dropped and retried after 1.5 s, so scans cannot
        // stack behind a prompt.
        if (getView().isShowDialog()) {
            scheduleScan(1500);
            return;
        }
        String code = decodeResult.barcode;
        // A code matching a known shelf selects that shelf and scanning resumes after 1 s; only
        // other codes can be waybills.
        TakeNumRuleEntity shelfNumberRule = InWarehousingManager.getDefault().findShelfRule(code);
        if (shelfNumberRule != null) {
            confirmRule("确认货架", shelfNumberRule);
            //提示音
            SoundPlayer.getInstance().playSound("扫描");
            scheduleScan(1000);
        } else {
            // In shelf-only mode a waybill is refused until the view shows a shelf, and the shelf
            // list opens instead.
            if (shelfOnlyMode && TextUtils.isEmpty(getView().getShelfNum())) {
                //弹框选择货架
                showShelfList(false);
                scheduleScan(1000);
            } else {
                // Rule types that need a shelf likewise stop the scan until one is picked.
                if (takeCodeRule != null && InWarehousingManager.isNeedShelf(takeCodeRule.type) && shelfNumRule == null) {
                    getView().showToastMessage("请先选择货架号");
                    scheduleScan(1500);
                    showShelfList(true);
                } else {
                    if (Validator.isWaybillCodeUpper(decodeResult.barcode)) {
                        if(showRestrictedDialogIfNeeded()){
                            scheduleScan(1000);
                            return;
                        }
                        //检测是否已扫描
                        if (getModel().isBillScanned(code)) {
                            getView().showToastMessage("该单号已扫描，请勿重复扫描");
                            //间隔500ms之内的都不播报
                            if (DateUtils.getServerTimeMillis() - lastDecodeResult.checkTime > 500) {//播放失败提示音
                                SoundPlayer.getInstance().playSound("失败");
                                lastDecodeResult.checkTime = DateUtils.getServerTimeMillis();
                            }
                            startScanLoop();
                        } else {
                            // Scanning pauses while the request runs; submitBarcode restarts it on
                            // failure or on success without a repeated code.
                            pauseScan();
                            lastDecodeResult.barcode = code;
                            lastDecodeResult.checkTime = DateUtils.getServerTimeMillis();
                            submitBarcode(code);
                        }
                    } else {
                        // Codes that are neither shelves nor waybills are ignored and the loop
                        // continues.
                        startScanLoop();
                    }
                }
            }
        }
    }

    protected void submitBarcode(String code) {
        getView().showLoading("提交数据...");
        getModel().checkStock(code, new ExecuteObserver<CheckStockRes>() {
            @Override
            protected void onSuccess(CheckStockRes data) throws Exception {
                getView().dismissLoading();

                // The server's pickup code is kept in beforeTakeCode before this screen may
                // overwrite pickupCodeSuffix.
                data.beforeTakeCode = data.getTakeCode();
                // Empty when no shelf has been chosen.
                data.shelfCode = shelfNumRule != null ? shelfNumRule.describe : "";
                if (!shelfOnlyMode) {
                    //加载取件码
                    String shelfCode = getView().getDate();
                    // Cached rule types take the code now shown, record it locally and on the
                    // server, then show the next code; the server save has no reaction to its
                    // result.
                    if (takeCodeRule != null && InWarehousingManager.isNeedCache(takeCodeRule.type)) {
                        data.pickupCodeSuffix = getView().getTakeCode();
                        //更新缓存
                        TakeCodeManager.getDefault().updateTakeCodeCache(takeCodeRule.type, shelfNumRule.describe, getView().getTakeCodeContent(), getView().getDate(),false);
                        getModel().saveTakeCode(  shelfNumRule.describe, takeCodeRule, getView().getTakeCodeContent(), null, getView().getDate(), new ExecuteObserver<Boolean>() {
                            @Override
                            protected void onFail(int errCode, String errMsg) throws Exception {
                            }

                            @Override
                            protected void onSuccess(Boolean data) throws Exception {
                            }
                        });
                        //缓存完以后加载界面
                        getView().setTakeCodeText(TakeCodeManager.getDefault().getTakeCodeByShelfCode(takeCodeRule, shelfNumRule.describe));

                    } else if (takeCodeRule != null && InWarehousingManager.isTailOfWaybill(takeCodeRule.type)) {
                        // Tail-based rules prefix the value of getView().getDate() to a code taken
                        // from the waybill or the phone number, and clear the shown code since
                        // each parcel gets its own.
                        data.pickupCodeSuffix = shelfCode + InWarehousingManager.getTakeCode(data.billCode);
                        getView().setTakeCodeText("");
                    } else if (takeCodeRule != null && InWarehousingManager.isTailOfPhone(takeCodeRule.type)) {
                        data.pickupCodeSuffix = shelfCode + InWarehousingManager.getPhoneTakeCode(data.customerMobile);

                        getView().setTakeCodeText("");
                    }
                }
                if (!checkRepeatCode(data.shelfCode, data.pickupCodeSuffix, true)) {//没有重复取件码
                    // Inserted at index 0 so the newest parcel is first, and only its own label
                    // goes to autoPrintLabels.
                    getModel().inventoryList.add(0, data);
                    startScanLoop();
                    getView().showInventory(getModel().getInventoryList());

                    getView().playSound("扫描");
                    List<PrintLabelEntity> printLabels = buildPrintLabel(data);
                    autoPrintLabels(printLabels);
                }
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
                //播放失败提示音
                SoundPlayer.getInstance().playSound("失败");
                startScanLoop();
            }
        });
    }


    @Override
    public void onDialogCancel(String action, Object data) {
        super.onDialogCancel(action, data);
        // In the shelf-only repeat prompt the cancel slot is "继续扫描", so scanning resumes after 300
        // ms with the shelf unchanged.
        if ("修改货架".equals(action)) {
            scheduleScan(300);
        }
        if ("修改取件码".equals(action)) {
            // The "修改取件码" dialog has only its cancel-slot button.
            scheduleScan(300);
        }
    }

    @Override
    public void onDialogConfirm(String action, Object data) {
        super.onDialogConfirm(action, data);
        if ("退出页面".equals(action)) {
            getView().onFinish();
        }
        // Comes from the prompt in autoPrintLabels shown when no printer or template is set.
        if ("打印设置".equals(action)) {
            gotoPrintSetting();
        }
        // Confirming "修改货架" opens the shelf list with no reload and resumes scanning after 1 s, so
        // the next scan can be a shelf code.
        if ("修改货架".equals(action)) {
            //选择新的货架
            showShelfList(false);
            scheduleScan(1000);
        }
        if ("修改取件码".equals(action)) {
            scheduleScan(300);
        }
    }

    private void gotoPrintSetting() {
        Logger.info("TransferPresenter", "gotoScanSettingForResult");
        // Request code 40001 makes an OK return reprint the whole scanned list through
        // onActivityResult.
        getView().intoActivity(40001, new Intent(getView().getViewContext(), TransferSettingActivity.class));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarted each time the page becomes visible, since scanning may have been paused by
        // another page.
        startScanLoop();
    }

    void autoPrintLabels(List<PrintLabelEntity> printLabels) {
        // Auto print is off unless the stored setting is true; when it is off the labels are
        // dropped silently.
        boolean autoPrintLabel = KvSettings.getInstance().getBooleanValue(KvSettings.getAutoPrintLabelKey(), false);
        Logger.info("TransferPresenter", "isAutoPrintLabel = " + autoPrintLabel);
        if (!autoPrintLabel) {
            return;
        } else { //进行打印
            if (CollectionUtils.isEmptyCollection(printLabels)) {
                Logger.info("TransferPresenter", "don't has print list");
                return;
            }
            // 需要绑定了蓝牙打印机并且有打印模板
            if (BluetoothPrinterManager.getInstance().getDeviceByType(printScene) == null
                    || getModel().getTemplate() == null) {
                getView().showPromptDialog("温馨提示", "您还没有进行打印设置，请先设置",
                        "设置", R.color.auto_sky_blue, "打印设置", null);
                return;
            }


            //发送请求获取打印命令，拿到命令之后直接打印。
            queryPrintCommand(printLabels);
        }
    }
}
