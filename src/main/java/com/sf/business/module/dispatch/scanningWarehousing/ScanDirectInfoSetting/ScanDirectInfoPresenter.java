/*
 * Drives the scan-direct info setting screen. It loads couriers and notice settings through the
 * model, then renders the notice type, time, template and deliver-notice template from
 * InWarehousingManager state. It decides whether "next step" may open ScanDirectEnterActivity. The
 * intoType from the intent, 111 or not, switches between a reduced courier-only mode and the full
 * notice setup. loadFailed, dataLoaded and courierSelectIncomplete are set by loading and by
 * courier selection results, and are read by the click handlers. Until a load succeeds, clicks on
 * the select controls start a new load instead of opening dialogs.
 */
package com.sf.business.module.dispatch.scanningWarehousing.ScanDirectInfoSetting;

import android.app.Activity;
import android.content.Intent;

import com.sf.api.bean.estation.ExpressCourierInfoEntity;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.module.dispatch.scanningWarehousing.scanDirectEnter.ScanDirectEnterActivity;
import com.sf.business.module.personalCenter.courier.select.SelectCourierActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.scan.ScanCallbackHelper;
import app.scan.infrared.InfraredScanManager;
import app.util2.DateUtils;
import app.util2.NoticeTypeUtils;
import app.util2.ToastUtil;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.Logger;

import java.io.Serializable;
import java.util.List;

public class ScanDirectInfoPresenter extends ScanDirectInfoBasePresenter {

    /**
     * loadFailed starts true, so next step shows the reload prompt until a load succeeds.
     * courierSelectIncomplete starts false and is set only by updateCourierSelectionState.
     */
    private boolean loadFailed = true,courierSelectIncomplete;

    /**
     * Counts the brands that are settled, updates the summary line, and records whether any brand
     * still needs a courier.
     */
    private void updateCourierSelectionState(List<ExpressCourierInfoEntity> expressCourierInfoEntities) {
        if (!CollectionUtils.isEmptyCollection(expressCourierInfoEntities)) {
            int effectiveSelectedCount = 0;
            for (ExpressCourierInfoEntity entity : expressCourierInfoEntities) {
                // A brand counts as settled if it has a courier, cannot be selected, or is flagged
                // isNotSelected. A brand with several couriers and none chosen does not count.
                if (entity.courierInfoBean != null || entity.isNotEnableSelect || entity.isNotSelected) {
                    effectiveSelectedCount++;
                }
            }
            String summary = "";
            if (effectiveSelectedCount > 0) {
                summary = effectiveSelectedCount + "个品牌已选";
            }
            getView().showCourierSelectionSummary(true, summary);
            // For example, 3 brands with 2 settled show "2个品牌已选" and leave the selection
            // incomplete. With 3 settled it is complete; with 0 settled the summary is an empty
            // string.
            courierSelectIncomplete = effectiveSelectedCount < expressCourierInfoEntities.size();
        } else {
            // A null or empty list hides the summary and keeps next step blocked.
            getView().showCourierSelectionSummary(false, "");
            courierSelectIncomplete = true;
        }
    }

    /**
     * A null notice time leaves the view as it was. When the bean carries a time value, the
     * formatted day-and-HH:mm label replaces dictLabel.
     */
    private void showNoticeTime() {
        DictTypeBean noticeTime = InWarehousingManager.getDefault().getNoticeTime();
        if (noticeTime == null) {
            return;
        }
        String dictLabel = noticeTime.dictLabel;
        Long timeAmount = noticeTime.time;
        if (timeAmount != null) {
            dictLabel = DateUtils.formatWithDayLabel(timeAmount, "HH:mm");
        }
        getView().showNoticeTime(true, dictLabel);
    }

    /**
     * Dereferences the notice type without a null check. loadData sets default config first when
     * it is null, and the confirm path passes the dialog's choice.
     */
    private void showNoticeType() {
        DictTypeBean noticeType = InWarehousingManager.getDefault().getNoticeType();
        getView().setNoticeTypeText(noticeType.dictLabel);
        // When the type's value counts as send-banned, the template and time rows are hidden;
        // otherwise both are redrawn from the manager.
        if (NoticeTypeUtils.isSendBan(noticeType.dictValue)) {
            getView().showNoticeTemplate(false, null, null, null, false);
            getView().showNoticeTime(false, null);
        } else {
            showNoticeTime();
            showNoticeTemplate();
        }
    }


    /**
     * With no template in the manager, the view keeps whatever template row it last showed.
     */
    private void showNoticeTemplate() {
        NoticeTemplateBean noticeTemplate = InWarehousingManager.getDefault().getNoticeTemplate();
        if (noticeTemplate == null) {
            return;
        }
        String text = noticeTemplate.getText();
        String countDes = noticeTemplate.getCountDes();
        getView().showNoticeTemplate(true, noticeTemplate.title, text, countDes, true);

    }


    /**
     * Loads couriers and notice data together. Failure sets loadFailed and offers a prompt titled
     * "加载快递员", whose confirm in onDialogConfirm calls loadData again. Success renders according to
     * intoType.
     */
    private void loadData() {
        getView().showLoading("加载数据...");
        getModel().loadAllData(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                loadFailed = true;
                getView().dismissLoading();
                getView().showToastMessage(msg);
                getView().showPromptDialog("温馨提示", "快递员加载失败，请点击重新加载", "重新加载", R.color.auto_sky_blue, "加载快递员", null);
            }

            @Override
            protected void onSuccess(Boolean o) throws Exception {
               getView().dismissLoading();
                loadFailed = false;
                dataLoaded = true;
                // The courier summary is refreshed only when the list is non-empty, so an empty
                // result leaves the summary as it was.
                if (!CollectionUtils.isEmptyCollection(getModel().getExpressCourierList())) {
                    getModel().setExpressCourierList(getModel().getExpressCourierList());
                    updateCourierSelectionState(getModel().getExpressCourierList());
                }
                // Mode 111 applies again the fixed "不通知" layout from initData and skips the
                // notice-type and deliver-notice setup entirely.
                if (intoType == 111) {
                    getView().setNoticeTypeText("不通知");
                    getView().clearCourierIcon();
                    getView().showNoticeTemplate(false, null, null, null, false);
                    getView().showNoticeTime(false, null);
                } else {
                    DictTypeBean noticeType = InWarehousingManager.getDefault().getNoticeType();
                    // Applies defaults before showNoticeType, which would otherwise dereference a
                    // null notice type.
                    if (noticeType == null) {
                        InWarehousingManager.getDefault().setDefaultNoticeSettingConfig();
                    }
                    showNoticeType();

                    // Restores the saved switch state, defaulting to true.
                    // onDeliverNoticeCheckChanged then writes the same value back and draws or
                    // hides the template.
                    boolean homeDeliverNoticeCheck = KvSettings.getInstance().getProtractBoolean(null, "home_deliver_notice_check", true);
                    onDeliverNoticeCheckChanged(homeDeliverNoticeCheck);
                }
            }
        });
    }

    /**
     * Refreshes only the template list and redraws the selected template; loadFailed and
     * dataLoaded are left untouched.
     */
    private void reloadNoticeTemplates() {
        getView().showLoading("");
        getModel().loadNoticeTemplates(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                showNoticeTemplate();
            }
        });
    }

    /**
     * With no deliver template in the manager, the view is not updated, even though the switch
     * setting may still be saved as true.
     */
    private void showDeliverNoticeTemplate() {
        NoticeTemplateBean noticeTemplate = InWarehousingManager.getDefault().getNoticeDeliverTemplate();
        if (noticeTemplate == null) {
            return;
        }
        String text = noticeTemplate.getText();
        String countDes = noticeTemplate.getCountDes();
        getView().showDeliverNoticeTemplate(true, text, countDes, true);
    }


    /**
     * The checks run in order. A failed load prompts a reload, an incomplete courier setup shows a
     * toast whose text depends on intoType, and only then does the screen move on.
     */
    @Override
    void onNextStep() {
        if (loadFailed) {
            getView().showPromptDialog("温馨提示", "快递员加载失败，请点击重新加载", "重新加载", R.color.auto_sky_blue, "加载快递员", null);
        } else {
            if (courierSelectIncomplete) {
                if (intoType == 111) {
                    ToastUtil.getInstance().showToast("您还没有完成合作快递员的设置");

                } else {
                    ToastUtil.getInstance().showToast("您还没有完成入库通知&合作快递员的设置");

                }

            } else {
                //跳转
                Intent intent = new Intent(getView().getViewContext(), ScanDirectEnterActivity.class);
                //------红外扫码模块--------------------------------------------------------------------------------
                //hht7特殊处理
                if ("HHT7".equals(ScanCallbackHelper.getEngineName())) {
                    // Camera mode is the inverse of the stored infrared flag, which defaults to
                    // trigger support. For example, with nothing stored and the trigger supported,
                    // the infrared flag is true and OpenCameraScanMode is false.
                    boolean openCameraScanMode = !KvSettings.getInstance().getBoolean(getView().getViewContext(), "isOpenInfraredMode", InfraredScanManager.getInstance().isTriggerSupported());
                    intent.putExtra("OpenCameraScanMode",openCameraScanMode);
                }
                // The cast needs the list object at runtime to be Serializable; it is either the
                // model's ArrayList or the list returned from courier selection.
                intent.putExtra("intoData", (Serializable) getModel().getExpressCourierList());
                intent.putExtra("intoType", intoType);
                getView().intoActivity(intent);
                getView().onFinish();
            }
        }
    }

    @Override
    void onNoticeTemplateConfirmed(NoticeTemplateBean selectedNoticeTemplate) {
        Logger.info("ScanDirectInfoSettingPresenter", "onConfirmNoticeTemplate");
        InWarehousingManager.getDefault().setNoticeTemplate(selectedNoticeTemplate);
        StationSettingManager.getInstance().saveSelectTemplateSetting(selectedNoticeTemplate);
        showNoticeTemplate();
    }

    @Override
    void onNoticeTimeConfirmed(DictTypeBean selectNoticeTimeBean) {
        InWarehousingManager.getDefault().setNoticeTime(selectNoticeTimeBean);
        showNoticeTime();
    }

    @Override
    void onNoticeTypeConfirmed(DictTypeBean selectedNoticeMethod) {
        InWarehousingManager.getDefault().setNoticeType(selectedNoticeMethod);
        showNoticeType();
    }

    /**
     * Read from the intent in initData and 0 when the extra is absent; only the value 111 changes
     * behaviour in this class.
     */
    private int intoType;

    @Override
    void initData(Intent intent) {
        intoType = intent.getIntExtra("intoType", 0);
        if (intoType == 111) {
            getView().setNoticeTypeText("不通知");
            getView().clearCourierIcon();
            getView().setCourierSelectEnabled(false);
            getView().showNoticeTemplate(false, null, null, null, false);
            getView().showNoticeTime(false, null);
        }
        getView().setCourierSectionVisible(true);

        //清除通知设置
        InWarehousingManager.getDefault().onResetNoticeSettingConfig();
        StationSettingManager.getInstance().initAlterPermission();
        loadData();
    }

    @Override
    public void onSelectCourierClick() {
        final Intent intent = new Intent(getView().getViewContext(), SelectCourierActivity.class);
        if (!CollectionUtils.isEmptyCollection(getModel().getExpressCourierList())) {
            intent.putExtra("intoData", (Serializable) getModel().getExpressCourierList());
        }
        getView().intoActivity(107, intent);
    }

    @Override
    public void onDeliverNoticeCheckChanged(boolean checked) {
        if (checked) {
            showDeliverNoticeTemplate();
        } else {
            getView().showDeliverNoticeTemplate(false, null, null, false);
        }
        KvSettings.getInstance().setProtractBoolean(null, "home_deliver_notice_check", checked);
    }

    /**
     * Set only by a successful loadData. The three select-click handlers use it to reload instead
     * of opening a dialog.
     */
    private boolean dataLoaded;

    @Override
    void onSelectTemplateClick() {
        if (!dataLoaded) {
            loadData();
        } else {
            List<NoticeTemplateBean> templateBeans = InWarehousingManager.getDefault().getNoticeTemplateBeanList();
            NoticeTemplateBean seletNoticeTemplate = InWarehousingManager.getDefault().getNoticeTemplate();
            // Selection flags are rewritten only when a current template exists. Otherwise the
            // list keeps whatever flags it already had. Templates are matched by code.
            if (seletNoticeTemplate != null) {
                for (NoticeTemplateBean templateBean : templateBeans) {
                    templateBean.setSelected(seletNoticeTemplate != null && seletNoticeTemplate.code.equals(templateBean.code));
                }
            }
            getView().showNoticeTemplateDialog(templateBeans);
        }
    }

    @Override
    void onSelectTimeClick() {
        if (!dataLoaded) {
            loadData();
        } else {
            getView().showNoticeTimeDialog(InWarehousingManager.getDefault().getNoticeTime());
        }
    }

    @Override
    void onSelectTypeClick() {
        if (!dataLoaded) {
            // Marks the item whose dictValue equals the current type; with no current type every
            // item is unmarked.
            loadData();
        } else {
            List<DictTypeBean> noticeHabitDatas = InWarehousingManager.getDefault().getNoticeTypeList();
            if (!CollectionUtils.isEmptyCollection(noticeHabitDatas)) {
                DictTypeBean noticeType = InWarehousingManager.getDefault().getNoticeType();
                for (DictTypeBean noticeHabitData : noticeHabitDatas) {
                    noticeHabitData.setSelected(noticeType != null && noticeType.dictValue.equals(noticeHabitData.dictValue));
                }
            }
            getView().showNoticeTypeDialog(InWarehousingManager.getDefault().getNoticeTypeList());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_OK changes nothing.
        if (Activity.RESULT_OK == resultCode) {
            if (107 == requestCode) {
                //选择快递员
                List<ExpressCourierInfoEntity> expressCourierInfoEntities = (List<ExpressCourierInfoEntity>) data.getSerializableExtra("intoData");
                getModel().setExpressCourierList(expressCourierInfoEntities);
                updateCourierSelectionState(expressCourierInfoEntities);
            } else if (1991 == requestCode && Activity.RESULT_OK == resultCode) {
                reloadNoticeTemplates();
            }
        }
    }

    @Override
    public void onDialogConfirm(String title, Object params) {
        super.onDialogConfirm(title, params);
        if("退出页面".equals(title)) {
            Intent intent = new Intent();
            intent.putExtra("intoData2", true);
            getView().setResult(intent);
            getView().onFinish();
        }else if ("加载快递员".equals(title)){
            loadData();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected ScanDirectInfoModel initModel() {
        return new ScanDirectInfoModel();
    }

}
