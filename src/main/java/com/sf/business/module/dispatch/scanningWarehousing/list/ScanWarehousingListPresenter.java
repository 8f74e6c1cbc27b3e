/*
 * Presenter for a batch in-warehouse list screen: it fills the model from the launching intent,
 * lets the user edit, delete, print and select parcels, choose couriers and notice settings, and
 * then uploads the batch. loadIntentData must run first, because it sets intoType, which decides
 * whether the courier flow, the overdue prompt and the scan cache updates apply.
 * confirmWarehousing checks the courier state, the notice settings and courier selection in that
 * order, optionally checks every light bar through checkFlashLamps, and then calls
 * submitWarehousing. Several flags shared across the asynchronous callbacks keep this flow
 * consistent: courier loading and result, courier selection, notice loading and whether an upload
 * succeeded.
 */
package com.sf.business.module.dispatch.scanningWarehousing.list;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.api.bean.estation.ExpressCourierInfoEntity;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.FlashLampTurnInfoEntity;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;
import com.sf.business.module.home.personal.personalInformation.station.StationInformationActivity;
import com.sf.business.module.notice.recharge.NoticeRechargeActivity;
import com.sf.business.module.personalCenter.courier.select.SelectCourierActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.customer.CheckWaitingOutManager;
import app.customer.CustomerInfoManager;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.KvSettings;
import app.shared.MainHandler;
import app.shared.RxBus;
import app.util2.DateUtils;
import app.util2.NoticeTypeUtils;
import app.util2.ToastUtil;
import app.voice.TtsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 扫描入库列表
 */
public class ScanWarehousingListPresenter extends EnterWarehousingListPresenter {

    /**
     * Blocks a second courier request while one is running; set before the request and cleared in
     * both callbacks.
     */
    private boolean courierLoading = false;
    /**
     * Stays null until a courier request succeeds; onFail leaves it unchanged. confirmWarehousing
     * refuses to go on in intoType 0 while it is null.
     */
    private Boolean courierLoadResult = null;
    /**
     * True once every brand in the courier list counts as handled in updateCourierState, when that
     * list is empty, or when the courier load returns false.
     */
    private boolean courierSelected;
    /**
     * Set only when loadNoticeTemplates succeeds; until then the notice pickers start a load
     * instead of opening, and showNoticeType is not called from onStart.
     */
    private boolean noticeLoaded;
    /**
     * Toggled by onBatchDelete and passed to setBatchEditMode; switching it off clears every
     * item's selection.
     */
    private boolean allSelected = false;
    /**
     * Set after any successful upload; onExit in intoType 1 returns a result intent only when this
     * is true.
     */
    private boolean dataSubmitted;

    /**
     * Read from the "intoType" extra, defaulting to 0. Value 0 turns on courier loading and
     * checks, the overdue prompt, customer upload and scan cache sync; onExit treats only 1
     * differently.
     */
    private int intoType = 0;

    @Override
    protected EnterWarehousingListModel initModel() {
        return new EnterWarehousingListModel();
    }

    /**
     * Joins every item's lightBarCode with commas (items A, B, C give "A,B,C"), asks for their
     * status in one request, and flags the unusable ones before deciding whether to upload.
     */
    void checkFlashLamps() {
        StringBuffer stringBuffer = new StringBuffer();
        List<InWarehouseBatchBean> beanList = getModel().getCurrentList();
        for (int i = 0; i < beanList.size(); i++) {
            stringBuffer.append(beanList.get(i).lightBarCode);
            if (i != beanList.size() - 1) {
                stringBuffer.append(",");
            }
        }
        getView().showLoading("加载中");
        FlashLampManager.requestFlashLampStatus(stringBuffer.toString(), new ExecuteObserver<List<TerminalEquipmentEntity.LightBarManageEntity>>() {
            @Override
            protected void onSuccess(List<TerminalEquipmentEntity.LightBarManageEntity> result) throws Exception {
                getView().dismissLoading();
                // Indexes the response by snCode so each list item can be matched by its
                // lightBarCode; if snCode repeats, the later entry wins.
                Map<String, TerminalEquipmentEntity.LightBarManageEntity> responseMap = new HashMap<>(result.size());
                for (int i = 0; i < result.size(); i++) {
                    responseMap.put(result.get(i).snCode, result.get(i));
                }
                int correctCount = 0;
                // Codes missing from the response are treated as unbound, and a non-empty tip from
                // checkFlashLampUsable marks a bound lamp as unusable. The flag is only ever set
                // here, never cleared, so an item flagged earlier stays unusable until
                // onActivityResult 30000 resets it.
                for (int i = 0; i < getModel().getCurrentList().size(); i++) {
                    String code = getModel().getCurrentList().get(i).lightBarCode;
                    if (responseMap.containsKey(code)) {
                        TerminalEquipmentEntity.LightBarManageEntity statusBean = responseMap.get(code);
                        if (null != statusBean) {
                            String errorTip = FlashLampManager.checkFlashLampUsable(statusBean);
                            if (!TextUtils.isEmpty(errorTip)) {
                                //设置好异常消息并提醒用户换了
                                getModel().getCurrentList().get(i).errorMsg = errorTip;
                                getModel().getCurrentList().get(i).isNeedChangeFlashLamp = true;
                            }
                        }
                    } else {
                        //未查到的灯条视为未绑定，需要更换
                        getModel().getCurrentList().get(i).errorMsg = "此灯条未绑定到驿站，请更换灯条";
                        getModel().getCurrentList().get(i).isNeedChangeFlashLamp = true;
                    }
                    //统计可用灯条数
                    if (!getModel().getCurrentList().get(i).isNeedChangeFlashLamp) {
                        correctCount = correctCount + 1;
                    }
                }
                //标记后，校验所有的结果，决定是否继续提交
                if (correctCount == 0) {
                    //全部不可用，显示错误信息，让他们换
                    getView().showToastMessage("全部灯条均不符合入库标准，请逐一检查并更换灯条");
                    getView().refreshList();
                } else {
                    //至少有一条可用，继续提交
                    submitWarehousing();
                }
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                // Re-enables the confirm button that confirmWarehousing disabled before the status
                // request.
                getView().setConfirmEnabled(true);
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
            }
        });
    }

    /**
     * Sends one on/off command for a single light bar. Error code -100001 opens a prompt whose key
     * is empty and whose payload is the request body. This class's onDialogConfirm has no case for
     * that key and only calls super for it.
     */
    @Override
    void switchLamp(String operateType, boolean isForce, String snCode) {
        TerminalEquipmentEntity.BatchOperateBody body = new TerminalEquipmentEntity.BatchOperateBody();
        body.operateType = operateType;
        body.forceOpen = isForce;
        body.snCode = snCode;
        getView().showLoading("加载中");
        FlashLampManager.flashLampOnOffOperation(body, new ExecuteObserver<FlashLampTurnInfoEntity>() {
            @Override
            protected void onSuccess(FlashLampTurnInfoEntity data) throws Exception {
                getView().dismissLoading();
                // A null response body is reported as a failed operation even though the request
                // succeeded.
                getView().showToastMessage(data == null ? "操作失败" : "操作成功");
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                if (errCode == -100001) {
                    getView().showPromptDialog(getView().getViewContext().getString(R.string.string_warm_reminder), getView().getViewContext().getString(R.string.turn_error_tip), getView().getViewContext().getString(R.string.view_component_button_cancel), R.color.color_F63C36, getView().getViewContext().getString(R.string.string_verify), R.color.color_1E1E1F_25, "", body);
                } else {
                    getView().showToastMessage(errMsg);
                }

            }
        });
    }

    /**
     * Dispatches a row action by its label text, which the view passes as the key.
     */
    @Override
    void handleAction(String key, InWarehouseBatchBean bean) {
        switch (key) {
            case "修改":
                // indexOf finds the first equal item; isLast tells the pick-up code dialog whether
                // the edited row is the final one.
                boolean isLast = getModel().getCurrentList().indexOf(bean) == getModel().getCurrentList().size() - 1;
                TakeNumRuleEntity ruleEntity = InWarehousingManager.getDefault().getTakeCodeRule();
                getView().showTakeNumDialog(ruleEntity, bean, isLast);
                break;
            case "删除":
                getView().showPromptDialog("确认删除", "确认移除当前运单吗？", "确定", key, bean);
                break;
            case "打印标签":
                // Builds one label for every item in the current list, not only selected ones, and
                // opens the print screen with request code 10101, which onActivityResult here has
                // no case for.
                List<InWarehouseBatchBean> printData = getModel().getCurrentList();
                if (!CollectionUtils.isEmptyCollection(printData)) {
                    ArrayList<PrintLabelEntity> printLabelEntities = new ArrayList<>();
                    PrintLabelEntity printLabelEntity = null;
                    for (InWarehouseBatchBean data : printData) {
                        printLabelEntity = new PrintLabelEntity();
                        printLabelEntity.waybill = data.billCode;
                        printLabelEntity.takeCode = data.pickupCodeSuffix;
                        printLabelEntity.shelfCode = data.shelfCode;
                        printLabelEntity.expressBrandCode = data.expressBrandCode;
                        printLabelEntity.customerName = data.customerName;
                        printLabelEntities.add(printLabelEntity);
                    }
                    Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
                    intent.putExtra("intoData", printLabelEntities);
                    intent.putExtra("intoType", 1);
                    getView().intoActivity(10101, intent);
                } else {
                    getView().showToastMessage("无待打印数据");
                }
                break;
            case "选择快递员":
                openCourierSelect();
                break;
        }
    }

    @Override
    void confirmWarehousing() {
        // Order of the checks: courier load state (intoType 0 only), all three notice settings,
        // courier selection (intoType 0 only), then list content. The reload prompt uses key
        // "加载快递员", which onDialogConfirm routes back to loadCouriers.
        if (intoType == 0 && courierLoadResult == null) {  //快递员未加载成功时提示重新加载
            getView().showPromptDialog("温馨提示", "快递员加载失败，请点击重新加载", "重新加载", R.color.auto_sky_blue, "加载快递员", null);
            return;
        }
        final DictTypeBean noticeType = InWarehousingManager.getDefault().getNoticeType();
        final DictTypeBean noticeTime = InWarehousingManager.getDefault().getNoticeTime();
        final NoticeTemplateBean noticeTemplate = InWarehousingManager.getDefault().getNoticeTemplate();
        if (noticeType == null || noticeTime == null || noticeTemplate == null) {
            getView().showToastMessage("没有设置通知方式，请先设置");
            return;
        }
        //选择快递员
        if (intoType == 0 && !courierSelected) {
            getView().showToastMessage("请先选择快递员");
            return;
        }
        // An empty list exits without uploading. Otherwise the confirm button is disabled before
        // the network call so it cannot be pressed twice; the success and failure callbacks turn
        // it back on.
        if (CollectionUtils.isEmptyCollection(getModel().getCurrentList())) {
            onExit();
        } else {
            getView().setConfirmEnabled(false);
            if (FlashLampManager.isOpenFlashLampFunction()) {
                // 确定后顺势查询一下所有的灯条，状态异常的都打标
                checkFlashLamps();
            } else {
                submitWarehousing();
            }
        }
    }

    /**
     * Uploads the batch through the model. On success it publishes "dispatch_data_refresh" on
     * RxBus and, in intoType 0, uploads collected customer data, reloading customers when that
     * callback reports true.
     */
    private void submitWarehousing() {
        getView().showLoading("提交数据...");
        getModel().uploadInWarehouse(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String result) throws Exception {
                dataSubmitted = true;
                getView().setConfirmEnabled(true);
                getView().dismissLoading();
                if (!TextUtils.isEmpty(result)) {
                    getView().showToastMessage(result);
                }
                RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
                if (intoType == 0) {
                    CustomerInfoManager.getInstance().uploadCollectedWithCallback(customerList -> {
                        if (customerList) {
                            CustomerInfoManager.getInstance().loadCustomers();
                        }
                    });
                }
                // If the model's list is empty after the upload, notice settings go back to their
                // defaults, a spoken confirmation plays and the screen closes, with a result set
                // first outside intoType 0. Otherwise the remaining items stay shown with a fresh
                // count.
                if (CollectionUtils.isEmptyCollection(getModel().getCurrentList())) {
                    InWarehousingManager.getDefault().setDefaultNoticeSettingConfig();
                    TtsManager.getInstance().speakFlush("入库成功");
                    if (intoType == 0) {
                        onExit();
                    } else {
                        getView().setResult(new Intent());
                        onExit();
                    }
                } else {
                    refreshCount();
                    getView().refreshList();
                }
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().setConfirmEnabled(true);
                getView().dismissLoading();
                // Error 1040102 opens a prompt whose key is "去充值"; onDialogConfirm opens the
                // recharge screen for it. Every other error goes to the error dialog.
                if (1040102 == errCode)//余量不足
                {
                    getView().showPromptDialog("温馨提示", errMsg, "去充值", R.color.auto_sky_blue, "去充值", null);
                } else {
                    getView().showErrorDialog(errMsg);
                }
            }
        });
    }

    @Override
    void onTakeNumConfirm(boolean isAllUpdate, String waybill, String newTakeCode, String shelfCode, InWarehouseBatchBean bean) {
        // The model reports false when the new pick-up code collides with an existing one. The
        // list is redrawn either way, so any partial change the model made becomes visible.
        if (!getModel().assignPickupCodes(bean, isAllUpdate, waybill, newTakeCode, shelfCode)) {
            getView().showToastMessage("取件码重复");
        }
        getView().refreshList();
    }

    @Override
    void onNoticeTemplateSelected(NoticeTemplateBean bean) {
        // Stores the chosen template both in the in-memory manager and in the station settings,
        // then rebuilds the preview and character count.
        InWarehousingManager.getDefault().setNoticeTemplate(bean);
        StationSettingManager.getInstance().saveSelectTemplateSetting(bean);
        updateNoticeContent();
    }

    @Override
    void onDeliverSelected(DictTypeBean time) {
        InWarehousingManager.getDefault().setNoticeTime(time);
        showNoticeTime();
    }

    @Override
    void onNoticeModeSelected(DictTypeBean dictTypeBean) {
        InWarehousingManager.getDefault().setNoticeType(dictTypeBean);
        showNoticeType();
    }

    /**
     * In intoType 1 a result intent is returned only after a successful upload, so the caller can
     * tell whether anything was stored. Every other type always returns one before finishing.
     */
    @Override
    void onExit() {
        if (intoType == 1) {
            if (dataSubmitted) {
                Intent result = new Intent();
                getView().setResult(result);
            }
            getView().onFinish();
        } else {
            Intent result = new Intent();
            getView().setResult(result);
            getView().onFinish();
        }
    }

    @Override
    void loadIntentData(Intent intent) {
        // Unchecked cast of the "intoData" extra. The model gets its list type before the beans so
        // it can build the current list for that type.
        ArrayList<HomeDeliverListDetailBean> infos = (ArrayList<HomeDeliverListDetailBean>) intent.getSerializableExtra("intoData");
        intoType = intent.getIntExtra("intoType", 0);
        getModel().setListType(intoType);
        getModel().setHomeDeliverBeans(infos);
        getView().showBatchList(getModel().getCurrentList());
        // 刷新数据
        refreshCount();
        getModel().clearSelected();
        // 获取快递员
        if (intoType == 0) {
            loadCouriers();
        } else {
            getView().setDeliverName(false, "");
        }
        // 加载通知信息
        loadNoticeTemplates();
        // Run for every type, unlike the courier and overdue steps.
        StationSettingManager.getInstance().initAlterPermission();

        //延迟获取过期数据
        if (intoType == 0) {
            // Waits 500 ms, then reads the model's overdue items at that moment. If there are any,
            // it offers to drop them under key "清除过期扫描", passing the list as payload.
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<InWarehouseBatchBean> overdueList = getModel().getOverdueList();
                    if (!CollectionUtils.isEmptyCollection(overdueList)) {
                        getView().showPromptDialog("提示", "列表中有30天前的扫描记录，是否清除？", "确定", R.color.auto_sky_blue, "取消", R.color.auto_unable_text, "清除过期扫描", overdueList);
                    }
                }
            }, 500L);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code but RESULT_OK is ignored for every request.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 107:
                // 107 returns the courier list edited on the selection screen; storing it and
                // recounting the handled brands updates courierSelected.
                List<ExpressCourierInfoEntity> info = (List<ExpressCourierInfoEntity>) data.getSerializableExtra("intoData");
                getModel().setExpressCourierList(info);
                updateCourierState(info);
                break;
            case 991:
                // 991 returns a Map under "ActivityResult" whose "selectedRuleCode" entry is shown
                // as the current pick-up code rule.
                Map result = (Map) data.getSerializableExtra("ActivityResult");
                String selectedRuleCode = (String) result.get("selectedRuleCode");
                getView().updateTakeNumMessage(selectedRuleCode);
                break;
            case 1991:
                // 1991 reloads the notice template from the model and then rebuilds the preview.
                reloadNoticeContent();
                break;
            case 30000:
                if (null == data) {
                    return;
                }
                // The replacement lamp code is read under the key "snCOde" with exactly that
                // casing, for the row at "position" (default 0).
                int position = data.getIntExtra("position", 0);
                getModel().getCurrentList().get(position).lightBarCode = data.getStringExtra("snCOde");
                // Clearing the flag and message here is the only way an item flagged by
                // checkFlashLamps counts as usable again.
                getModel().getCurrentList().get(position).isNeedChangeFlashLamp = false;
                getModel().getCurrentList().get(position).errorMsg = "";
                getView().refreshList();
                //刷新缓存列表
                InWarehousingManager.getDefault().updateScanCacheList();
                //同步更新运单对应的灯条编号
                CheckWaitingOutManager.getInstance().updateFlashLampCode(getModel().getCurrentList().get(position).lightBarCode, getModel().getCurrentList().get(position).billCode);
                refreshCount();
                break;
        }
    }

    @Override
    public void onDialogConfirm(String key, Object bean) {
        super.onDialogConfirm(key, bean);
        // Each key here matches the key passed to showPromptDialog elsewhere in this class, so the
        // dialog's confirm button brings the action back to this switch.
        switch (key) {
            case "删除":
                deleteBill((InWarehouseBatchBean) bean);
                break;
            case "加载快递员":
                loadCouriers();
                break;
            case "加载通知模板":
                loadNoticeTemplates();
                break;
            case "去充值":
                getView().intoActivity(new Intent(getView().getViewContext(), NoticeRechargeActivity.class));
                break;
            case "修改站点信息":
                // Request code 105 has no case in onActivityResult here.
                getView().intoActivity(105, new Intent(getView().getViewContext(), StationInformationActivity.class));
                break;
            case "批量删除":
                batchDeleteBills((List<InWarehouseBatchBean>) bean);
                break;
            case "清除过期扫描":
                // removeAll relies on InWarehouseBatchBean equality. The scan cache is rewritten
                // only in intoType 0, the only type that shows this prompt.
                getModel().getCurrentList().removeAll((List<InWarehouseBatchBean>) bean);
                getView().showBatchList(getModel().getCurrentList());
                refreshCount();
                getModel().clearSelected();
                if (intoType == 0) {
                    InWarehousingManager.getDefault().updateScanCacheList();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only called after templates have loaded, because showNoticeType reads the notice type's
        // fields without a null check.
        if (noticeLoaded) {
            showNoticeType();
        }
        onLoadLanAddress();
    }

    @Override
    void onItemClick(int position, InWarehouseBatchBean bean) {
        if (!CollectionUtils.isEmptyCollection(getModel().getCurrentList())) {
            // Flips the row's delete-selection flag and writes the same reference back at its
            // position, then recomputes the select-all state.
            bean.selectDelete = !bean.selectDelete;
            getModel().getCurrentList().set(position, bean);
        }
        getView().refreshAdapter();
        //刷新全选情况
        refreshSelectState();
    }

    @Override
    void onBatchDelete() {
        // Each call toggles batch edit mode. Leaving it clears the model's selection and unticks
        // every item.
        allSelected = !allSelected;
        getView().setBatchEditMode(allSelected);
        if (!allSelected) {
            getModel().clearSelected();
            onSelectAll(false);
        }
        getView().refreshAdapter();
    }

    @Override
    void onSelectAll(boolean isAll) {
        if (!CollectionUtils.isEmptyCollection(getModel().getCurrentList())) {
            for (InWarehouseBatchBean bean : getModel().getCurrentList()) {
                // Sets the same flag on every item; refreshSelectState then reports all or none
                // selected.
                bean.selectDelete = isAll;
            }
        }
        getView().refreshAdapter();
        //刷新全选情况
        refreshSelectState();
    }

    @Override
    void onSaveClick() {
        // With nothing selected it only shows a toast. Otherwise the prompt shows the count (three
        // selected gives "…3个包裹") and uses key "批量删除", passing the selected list as payload.
        if (CollectionUtils.isEmptyCollection(getModel().getSelectedList())) {
            ToastUtil.getInstance().showToast("请选择要删除的运单信息");
            return;
        }
        getView().showPromptDialog("温馨提示", String.format("请确认是否删除已选择的%s个包裹？", getModel().getSelectedList().size()), "批量删除", R.color.auto_sky_blue, "批量删除", getModel().getSelectedList());
    }

    @Override
    public void onCheckedChange(boolean isChecked) {
        // Checked shows the home-delivery notice bar with the template text; unchecked shows the
        // bar without content. The choice is stored under "home_deliver_notice_check", which
        // loadNoticeTemplates reads back with a default of true.
        if (isChecked) {
            showHomeDeliverNotice();
        } else {
            getView().showCheckBar(getModel().hasHomeDelivery(), false, null, null, false);
        }
        KvSettings.getInstance().setProtractBoolean(null, "home_deliver_notice_check", isChecked);
    }

    @Override
    void onSelectStation() {
        // Before templates load, this starts the load and returns without showing anything, so the
        // user has to tap again. Afterwards it marks the current template by matching code.
        if (!noticeLoaded) {
            loadNoticeTemplates();
            return;
        }
        List<NoticeTemplateBean> templateBeans = InWarehousingManager.getDefault().getNoticeTemplateBeanList();
        NoticeTemplateBean curBean = InWarehousingManager.getDefault().getNoticeTemplate();
        for (NoticeTemplateBean bean : templateBeans) {
            bean.setSelected(curBean != null && curBean.code.equals(bean.code));
        }
        getView().showNoticeTemplates(templateBeans);
    }

    @Override
    void onRemoveTip() {
        // Also loads templates first if needed; otherwise it opens the send-time picker with the
        // current time preselected.
        if (!noticeLoaded) {
            loadNoticeTemplates();
            return;
        }
        getView().showDeliverDialog(InWarehousingManager.getDefault().getNoticeTime());
    }

    @Override
    void onScanClick() {
        // Opens the notice-mode picker. The current mode is marked by comparing dictValue, and
        // type may be null, in which case nothing is marked.
        if (!noticeLoaded) {
            loadNoticeTemplates();
            return;
        }
        List<DictTypeBean> typeBeans = InWarehousingManager.getDefault().getNoticeTypeList();
        if (!CollectionUtils.isEmptyCollection(typeBeans)) {
            DictTypeBean type = InWarehousingManager.getDefault().getNoticeType();
            for (DictTypeBean bean : typeBeans) {
                bean.setSelected(type != null && type.dictValue.equals(bean.dictValue));
            }
        }
        getView().showNoticeModes(InWarehousingManager.getDefault().getNoticeTypeList());
    }

    private void openCourierSelect() {
        Intent intent = new Intent(getView().getViewContext(), SelectCourierActivity.class);
        // Passes the current courier list, when there is one, so the selection screen opens with
        // earlier choices; the result comes back as request 107.
        if (!CollectionUtils.isEmptyCollection(getModel().getExpressCourierList())) {
            intent.putExtra("intoData", (Serializable) getModel().getExpressCourierList());
        }
        getView().intoActivity(107, intent);
    }

    private void loadCouriers() {
        // A second call while a request is running only shows the loading indicator again.
        if (courierLoading) {
            getView().showLoading("加载数据...");
            return;
        }
        courierLoading = true;
        getView().showLoading("加载数据...");
        getModel().loadExpressCourier(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                courierLoading = false;
                courierLoadResult = result;
                // A true result means the brands need couriers, so the selection is recounted. A
                // false result marks couriers as not needed: courierSelected becomes true and the
                // courier row is hidden.
                if (result) {
                    updateCourierState(getModel().getExpressCourierList());
                } else {
                    courierSelected = true;
                    getView().setDeliverName(false, "");
                }
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
                courierLoading = false;
                getView().showPromptDialog("温馨提示", "快递员加载失败，请点击重新加载", "重新加载", R.color.auto_sky_blue, "加载快递员", null);
            }
        });
    }

    private void loadNoticeTemplates() {
        getView().showLoading("加载数据...");
        // Unlike loadCouriers, this has no guard against running twice at once.
        getModel().loadNoticeConfig(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                //加载默认信息
                noticeLoaded = true;
                // Falls back to default notice settings only when no notice type has been chosen,
                // so showNoticeType below gets a non-null type.
                if (InWarehousingManager.getDefault().getNoticeType() == null) {
                    InWarehousingManager.getDefault().setDefaultNoticeSettingConfig();
                }
                showNoticeType();
                boolean isChecked = KvSettings.getInstance().getProtractBoolean(null, "home_deliver_notice_check", true);
                // Applies and saves again the stored home-delivery checkbox, which defaults to on
                // when no value has been saved.
                onCheckedChange(isChecked);
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showPromptDialog("温馨提示", "通知模板加载失败，请点击重新加载", "重新加载", R.color.auto_sky_blue, "加载通知模板", null);
            }
        });
    }

    private void reloadNoticeContent() {
        getView().showLoading("");
        // Used after the notice-edit screen (request 1991) returns; only the preview is rebuilt,
        // not the notice type or time.
        getModel().loadNoticeTemplate(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                updateNoticeContent();
            }
        });
    }

    private void showHomeDeliverNotice() {
        NoticeTemplateBean templateBean = InWarehousingManager.getDefault().getNoticeDeliverTemplate();
        // Without a home-delivery template the check bar is left unchanged.
        if (templateBean == null) {
            return;
        }
        String string = templateBean.getText();
        String tipStr = templateBean.getCountDes();
        //判断是否可以选择或者展示提示
        getView().showCheckBar(getModel().hasHomeDelivery(), true, string, tipStr, true);
    }

    private void deleteBill(InWarehouseBatchBean bean) {
        // The model reports whether the bean was actually removed; caches and courier state are
        // touched only on success.
        boolean isSuccess = getModel().removeBean(bean);
        if (isSuccess) {
            refreshCount();
            getView().refreshList();
            getView().showToastMessage("已删除");
            if (intoType == 0) {
                // Courier counts are refreshed only after a successful courier load that returned
                // true. The scan cache and the waiting-out record for this waybill are updated
                // only in intoType 0.
                if (courierLoadResult != null && courierLoadResult) {
                    updateCourierState(getModel().getExpressCourierList());
                }
                InWarehousingManager.getDefault().updateScanCacheList();
                CheckWaitingOutManager.getInstance().deleteByBillCode(bean.billCode);
            }
        } else {
            getView().showToastMessage("删除失败，请重新操作");
        }
    }

    /**
     * A brand counts as handled if it has a courier assigned or is flagged isNotEnableSelect or
     * isNotSelected. For example, with three brands and two handled, the label reads "2个品牌已选" and
     * courierSelected is false; with all three handled it is true. An empty list counts as fully
     * selected, with an empty label.
     */
    private void updateCourierState(List<ExpressCourierInfoEntity> courierList) {
        String nameTip = "";
        if (!CollectionUtils.isEmptyCollection(courierList)) {
            int selectedCount = 0;
            for (ExpressCourierInfoEntity entity : courierList) {
                if (entity.courierInfoBean != null || entity.isNotEnableSelect || entity.isNotSelected) {
                    selectedCount = selectedCount + 1;
                }
            }
            if (selectedCount > 0) {
                nameTip = selectedCount + "个品牌已选";
            }
            courierSelected = selectedCount >= courierList.size();
        } else {
            courierSelected = true;
        }
        getView().setDeliverName(true, nameTip);
    }

    private void batchDeleteBills(List<InWarehouseBatchBean> beans) {
        if (!CollectionUtils.isEmptyCollection(beans)) {
            // Removes every current item whose billCode matches one in the payload. Matching is by
            // billCode, not by object, so duplicates of the same waybill also go.
            Iterator<InWarehouseBatchBean> iterator = getModel().getCurrentList().iterator();
            while (iterator.hasNext()) {
                InWarehouseBatchBean next = iterator.next();
                for (InWarehouseBatchBean bean : beans) {
                    if (next.billCode.equals(bean.billCode)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            if (intoType == 0) {
                // Rebuilds the courier brand list from the manager's courier map so brands with no
                // parcels left drop out before the recount.
                getModel().refreshExpressCourier(InWarehousingManager.getDefault().getExpressCourierMap());
            }
            // Removing everything makes refreshCount call onExit, while the sync steps below still
            // run.
            refreshCount();
            getView().refreshList();
            if (intoType == 0) {
                if (!CollectionUtils.isEmptyCollection(getModel().getExpressCourierList())) {
                    updateCourierState(getModel().getExpressCourierList());
                } else {
                    courierSelected = true;
                    getView().setDeliverName(false, "");
                }
                InWarehousingManager.getDefault().updateScanCacheList();
                for (InWarehouseBatchBean bean : beans) {
                    CheckWaitingOutManager.getInstance().deleteByBillCode(bean.billCode);
                }
            }
            getModel().clearSelected();
        }
        // Runs even when the payload is empty, so the select-all display always matches the list.
        refreshSelectState();
    }

    private void showNoticeType() {
        // Requires a non-null notice type. A type that isSendBan accepts hides the send info and
        // time; any other type shows both.
        DictTypeBean lastSp = InWarehousingManager.getDefault().getNoticeType();
        getView().setStationText(lastSp.dictLabel);
        if (NoticeTypeUtils.isSendBan(lastSp.dictValue)) {
            getView().showDeliverInfo(false, null, null, null, false);
            getView().showTipText(false, null);
        } else {
            showNoticeTime();
            updateNoticeContent();
        }
    }

    private void showNoticeTime() {
        DictTypeBean time = InWarehousingManager.getDefault().getNoticeTime();
        if (time == null)
            return;
        String title = time.dictLabel;
        // A concrete time is shown as a day label plus HH:mm; otherwise the dictionary label, such
        // as a named option, is shown.
        if (time.time != null)
            title = DateUtils.formatWithDayLabel(time.time.longValue(), "HH:mm");
        getView().showTipText(true, title);
    }

    private void refreshCount() {
        int size = getModel().getCurrentList().size();
        // An empty list closes the screen. Otherwise 12 items give the summary "共 <font
        // color='#F5A623'>12</font> 单", and the preview is refreshed only after templates load and
        // when the type is not isSendBan.
        if (size == 0) {
            onExit();
        } else {
            getView().setConfirmEnabled(true);
            getView().setSummary(String.format("共 <font color='#F5A623'>%s</font> 单", size));
            if (noticeLoaded) {
                DictTypeBean dictTypeBean = InWarehousingManager.getDefault().getNoticeType();
                if (dictTypeBean != null && !NoticeTypeUtils.isSendBan(dictTypeBean.dictValue)) {
                    updateNoticeContent();
                }
            }
        }
    }

    private void updateNoticeContent() {
        NoticeTemplateBean templateBean = InWarehousingManager.getDefault().getNoticeTemplate();
        if (templateBean == null) {
            return;
        }
        String string = templateBean.getText();
        int charSize = string.length();
        if (!CollectionUtils.isEmptyCollection(getModel().getCurrentList())) {
            //用第一条运单预览通知内容
            InWarehouseBatchBean batchBean = getModel().getCurrentList().get(0);
            String takeCode = batchBean.getTakeCode();
            String billCode = batchBean.billCode;
            String suffix = billCode.substring(billCode.length() - 4);
            string = string.replace("取件码", takeCode).replace("快递品牌", batchBean.expressBrandName).replace("单号后4位", suffix);
            // The count comes from the template's own replaceData, not from the displayed string,
            // so the two may differ in length.
            charSize = templateBean.replaceData(takeCode, batchBean.expressBrandName, suffix).length();
        }

        String tipStr;
        // Above 70 characters the notice is billed as two messages: 85 gives a highlighted
        // "85/70字按两条扣费,可修改地址" and the warn flag; 60 gives plain "60/70字".
        if (charSize > 70) {
            tipStr = String.format("<font color='#FF510D'>%s/70字按两条扣费,可修改地址</font>", charSize);
        } else {
            tipStr = String.format("%s/70字", charSize);
        }
        getView().showDeliverInfo(true, templateBean.title, string, tipStr, charSize > 70);
    }

    private void refreshSelectState() {
        int selectedCount = 0;
        List<InWarehouseBatchBean> selectedList = getModel().getSelectedList();
        if (!CollectionUtils.isEmptyCollection(selectedList)) {
            selectedCount = selectedList.size();
        }
        int totalCount = 0;
        if (!CollectionUtils.isEmptyCollection(getModel().getCurrentList())) {
            totalCount = getModel().getCurrentList().size();
        }
        // All-selected is reported only when the list is non-empty and every item is selected.
        // Five of five gives (true, 5), four of five gives (false, 4), and an empty list gives
        // (false, 0).
        if (totalCount == 0 || selectedCount != totalCount) {
            getView().updateSelection(false, selectedCount);
        } else {
            getView().updateSelection(true, selectedCount);
        }
    }
}
