/*
 * Runs the transfer-complete flow. loadIntentData stores the parcels in the model, shows them and
 * starts the notice configuration query. Until that query succeeds, configLoaded stays false, and
 * the notice-type and template buttons re-run the query instead of opening a dialog. Each
 * selection is written to TransferManager and then redrawn. A submit records every parcel the
 * server did not report as failed with CheckWaitingOutManager, then closes the screen with a
 * result.
 */
package com.sf.business.module.dispatch.transfer.complete;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.BatchOutReq;
import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.module.data.manager.TransferManager;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.customer.CheckWaitingOutManager;
import app.voice.SoundPlayer;
import app.voice.TtsManager;
import app.util2.NoticeTypeUtils;
import app.shared.CollectionUtils;
import app.shared.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransferCompletePresenterImpl extends TransferCompletePresenter {

    /**
     * Set by the first successful config query and never cleared. It gates the dialogs and
     * updateNoticeSettingInfo.
     */
    private boolean configLoaded;

    @Override
    public void submitMove() {
        getView().showLoading("提交数据...");
        getModel().submitBatchOut(new ExecuteObserver<List<BatchOutReq.MoveFailBean>>() {
            @Override
            protected void onSuccess(List<BatchOutReq.MoveFailBean> moveFailBeanList) throws Exception {
                getView().dismissLoading();
                Boolean moveAllSuccess = true;
                // A null or empty failure list means every parcel moved. Otherwise the count is
                // spoken; for example, 2 failures speak 移库失败2件包裹.
                if (CollectionUtils.isEmptyCollection(moveFailBeanList)) {
                    TtsManager.getInstance().speakFlush("全部移库成功");
                } else {
                    moveAllSuccess = false;
                    TtsManager.getInstance().speakFlush(String.format("移库失败%s件包裹", moveFailBeanList.size()));
                }
                Boolean successMove;
                // Each parcel is matched by billCode against the failure list. For example, with
                // parcels A, B and C and failures [B], only A and C are recorded as moved out.
                for (CheckStockRes checkStockRes : getModel().checkStockList) {
                    successMove = true;
                    if (!moveAllSuccess) for (BatchOutReq.MoveFailBean moveFailBean : moveFailBeanList) {
                        if (moveFailBean.billCode.equals(checkStockRes.billCode)) {
                            successMove = false;
                        }
                    }
                    if (successMove) {
                        InWarehouseBatchBean bean = new InWarehouseBatchBean();
                        bean.billCode = checkStockRes.billCode;
                        bean.shelfCode = checkStockRes.shelfCode;
                        bean.pickupCodeSuffix = checkStockRes.pickupCodeSuffix;
                        CheckWaitingOutManager.getInstance().addMovedOutEntity(bean);
                    }
                }
                // The result is set and the screen finishes even when some parcels failed. Only
                // onFail keeps the screen open.
                getView().setResult(new Intent());
                getView().onFinish();
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errorMessage);
                // The screen stays open after the error dialog, so the user can submit again.
                SoundPlayer.getInstance().playSound("失败");
            }
        });
    }

    @Override
    void onTemplateSelected(NoticeTemplateBean noticeTemplateBean) {
        // The template goes to three places: the view, TransferManager (read by the next submit)
        // and the saved station setting.
        getView().showNoticeTemplate(noticeTemplateBean);
        TransferManager.getDefault().setNoticeTemplate(noticeTemplateBean);
        StationSettingManager.getInstance().saveSelectMoveTemplateSetting(noticeTemplateBean);
    }

    @Override
    void onNoticeTypeSelected(DictTypeBean noticeType) {
        // showNoticeType runs afterwards and sets the same block's visibility again from the
        // label, so its result is what stays on screen.
        getView().setNoticeVisible(!NoticeTypeUtils.isSendBan(noticeType.dictValue));
        String noticeTypeLabel = noticeType.dictLabel;
        TransferManager.getDefault().setNoticeType(noticeType);
        NoticeTemplateBean noticeTemplate = TransferManager.getDefault().getNoticeTemplate();
        getView().showNoticeType(noticeTypeLabel, noticeTemplate);
    }

    @Override
    void loadIntentData(Intent intent) {
        // If the intoData extra is missing or empty, the model list stays null and no inventory is
        // shown, but the config query still runs.
        List<CheckStockRes> checkStockList = (List<CheckStockRes>) intent.getSerializableExtra("intoData");
        if (!CollectionUtils.isEmptyCollection(checkStockList)) {
            getModel().setCheckStockList(checkStockList);
            getView().showInventory(getModel().getCheckStockList());
        }
        queryNoticeConfig();
        StationSettingManager.getInstance().initAlterPermission();
    }

    @Override
    void printLabels() {
        List<CheckStockRes> list = getModel().getCheckStockList();
        if (!CollectionUtils.isEmptyCollection(list)) {
            List<PrintLabelEntity> printLabelEntityList = buildPrintLabels(list);
            Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
            // The list built here is an ArrayList, so the Serializable cast holds.
            intent.putExtra("intoData", (Serializable) printLabelEntityList);
            intent.putExtra("intoType", 1);
            getView().intoActivity(10101, intent);
        } else {
            getView().showToastMessage("无待打印数据");
        }
    }

    @NonNull
    private static List<PrintLabelEntity> buildPrintLabels(List<CheckStockRes> list) {
        List<PrintLabelEntity> printLabelEntityList = new ArrayList<>();
        PrintLabelEntity label;
        for (CheckStockRes entity : list) {
            label = new PrintLabelEntity();
            label.waybill = entity.billCode;
            label.takeCode = entity.pickupCodeSuffix;
            label.shelfCode = entity.shelfCode;
            label.expressBrandCode = entity.expressBrandCode;
            printLabelEntityList.add(label);
        }
        return printLabelEntityList;
    }

    @Override
    void showTemplateList() {
        // Before the configuration loads, a tap only starts the query, so the user has to tap
        // again once it succeeds.
        if (!configLoaded) {
            queryNoticeConfig();
        } else {
            List<NoticeTemplateBean> beans = TransferManager.getDefault().getNoticeTemplateBeanList();
            List<NoticeTemplateBean> list = new ArrayList<>();

            NoticeTemplateBean noticeTemplateBean = TransferManager.getDefault().getNoticeTemplate();

            if (!CollectionUtils.isEmptyCollection(beans)) {
                for (NoticeTemplateBean bean : beans) {
                    if (bean != null) {
                        // Each template is copied so that the selected flag set for the dialog
                        // does not change the beans held in TransferManager. It is marked selected
                        // when its code equals the current template's code, and null entries are
                        // skipped.
                        NoticeTemplateBean bean1 = new NoticeTemplateBean(bean.code, bean.content, bean.title, bean.showContent, bean.estimateWords);
                        bean1.setSelected(noticeTemplateBean != null && noticeTemplateBean.code.equals(bean.code));
                        list.add(bean1);
                    }
                }
            }
            getView().showTemplateDialog(list);
        }
    }

    @Override
    void showNoticeTypeList() {
        if (!configLoaded) {
            queryNoticeConfig();
        } else {
            getView().showNoticeTypeDialog(TransferManager.getDefault().getNoticeTypeList());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the notice display each time the screen starts. Before the configuration loads
        // this does nothing, and the first fill comes from the queryNoticeConfig success.
        updateNoticeSettingInfo();
    }

    private void updateNoticeSettingInfo() {
        Logger.info("TransferCompletePresenter", "updateNoticeSettingInfo");
        if (!configLoaded) return;
        NoticeTemplateBean noticeTemplateBean = TransferManager.getDefault().getNoticeTemplate();
        String content = "";
        if (noticeTemplateBean != null) {
            content = noticeTemplateBean.getText();
        }


        //通知方式
        String noticeTypeLabel = "";
        // With no notice type chosen, an empty label is passed on, which shows the template block.
        DictTypeBean noticeType = TransferManager.getDefault().getNoticeType();
        if (noticeType != null)
            noticeTypeLabel = noticeType.dictLabel;

        getView().showNoticeType(noticeTypeLabel, noticeTemplateBean);
    }

    @Override
    protected TransferCompleteModel initModel() {
        return new TransferCompleteModel();
    }

    public void queryNoticeConfig() {
        Logger.info("TransferCompletePresenter", "queryNoticeConfig");
        // Both outcomes below dismiss this loading dialog.
        getView().showLoading("加载数据...");
        getModel().loadNoticeConfig(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errorMessage);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                configLoaded = true;
                // Redraws the notice type and template as soon as the loaded configuration is
                // available.
                updateNoticeSettingInfo();
            }
        });
    }
}
