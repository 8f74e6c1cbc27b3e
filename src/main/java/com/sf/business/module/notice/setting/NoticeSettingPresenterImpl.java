/*
 * Keeps the notice type, time and template choices in InWarehousingManager and mirrors them on the
 * screen. handleIntent loads all option lists through the model; once they arrive, a default
 * setting is applied if no type is stored, and refreshDisplay writes the stored choices to the
 * rows. Each click handler reloads options when its cached list is empty, otherwise opens its
 * dialog. Selecting a type also resets time and template to the first entry of their lists.
 */
package com.sf.business.module.notice.setting;

import android.content.Intent;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.NoticeTypeUtils;
import app.util2.DateUtils;
import app.shared.CollectionUtils;

import java.util.List;

public class NoticeSettingPresenterImpl extends NoticeSettingPresenter {

    private boolean dataLoaded;

    @Override
    protected NoticeSettingModel initModel() {
        return new NoticeSettingModel();
    }

    @Override
    void handleIntent(Intent intent) {
        loadData();
    }

    @Override
    void onTypeClicked() {
        List<DictTypeBean> dataArray = InWarehousingManager.getDefault().getNoticeTypeList();
        // An empty cache starts a reload instead of opening the dialog, so the user has to click
        // again after it finishes.
        if (CollectionUtils.isEmptyCollection( dataArray)){
            loadData();
        }else {
            DictTypeBean selectNoticeType = InWarehousingManager.getDefault().getNoticeType();
            for (DictTypeBean dictTypeBean : dataArray) {
                // Marks only the entry whose dictValue equals the stored type, so the dialog opens
                // on the current choice; with no stored type nothing is marked.
                dictTypeBean.setSelected(selectNoticeType != null && selectNoticeType.dictValue.equals(dictTypeBean.dictValue));
            }
            getView().showTypeDialog(InWarehousingManager.getDefault().getNoticeTypeList());
        }
    }

    @Override
    void onTypeSelected(DictTypeBean item) {
        // Types flagged by isSendBan hide both the time and template rows.
        boolean isBan = NoticeTypeUtils .isSendBan(item.dictValue);
        getView().setRowsVisible(!isBan, !isBan);
        String text = item.dictLabel;
        InWarehousingManager.getDefault().setNoticeType(item);
        getView().setTypeText(text);
        // Choosing a type resets time and template to the first entry of each list, so an earlier
        // time or template choice is replaced.
        onTimeSelected(InWarehousingManager.getDefault().getNoticeTimeList().get(0));
        onTemplateSelected(InWarehousingManager.getDefault().getNoticeTemplateBeanList().get(0));
    }

    @Override
    void onTemplateClicked() {
        List<NoticeTemplateBean> dataArray = InWarehousingManager.getDefault().getNoticeTemplateBeanList();
        if (CollectionUtils.isEmptyCollection(dataArray)){
            loadData();
        }else {
            NoticeTemplateBean selectTemplate = InWarehousingManager.getDefault().getNoticeTemplate();
            for (NoticeTemplateBean template : dataArray) {
                // Templates are matched by code against the stored one, the same way types are
                // matched by dictValue.
                template.setSelected(selectTemplate != null && selectTemplate.code.equals(template.code));
            }
            getView().showTemplateDialog( dataArray);
        }

    }

    @Override
    void onTemplateSelected(NoticeTemplateBean item) {
        getView().setTemplateText(item.title);
        InWarehousingManager.getDefault().setNoticeTemplate(item);
    }
    @Override
    void onTimeClicked() {
        List<DictTypeBean> dataArray = InWarehousingManager.getDefault().getNoticeTimeList();
        if (CollectionUtils.isEmptyCollection( dataArray)){
            loadData();
        }else {
            // Unlike type and template, no selection flags are set; the dialog gets the stored
            // time as its initial selection.
            getView().showTimeDialog(InWarehousingManager.getDefault().getNoticeTime());
        }
    }

    @Override
    void onTimeSelected(DictTypeBean item) {
        String text = item.dictLabel;
        // A stored time is shown through DateUtils with the HH:mm pattern; entries without one
        // show their label.
        String timeText = item.time != null ?  DateUtils.formatWithDayLabel(item.time , "HH:mm") : text;
        InWarehousingManager.getDefault().setNoticeTime(item);
        getView().setTimeText(timeText);

    }

    private void loadData(){
        // The loading indicator covers the three parallel queries and is dismissed on both success
        // and failure.
        getView().showLoading("加载数据...");
        getModel().loadOptions(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                dataLoaded = true;

                // When no type is stored yet, a default configuration is applied before the rows
                // are drawn.
                if(InWarehousingManager.getDefault().getNoticeType() == null) {
                    // 指定一个默认设置
                    InWarehousingManager.getDefault().setDefaultNoticeSettingConfig();
                }

                refreshDisplay();
            }
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                // On failure the rows stay as they were and the message is shown in a dialog.
                getView().showErrorDialog(errMsg);
            }
        });

    }

    private void refreshDisplay(){

        DictTypeBean noticeType = InWarehousingManager.getDefault().getNoticeType();
        boolean isBan = NoticeTypeUtils.isSendBan(noticeType.dictValue);
        getView().setRowsVisible(!isBan, !isBan);
        getView().setTypeText(noticeType.dictLabel);

        // For types that hide the rows, the time and template texts are not rewritten.
        if (!isBan) {
            DictTypeBean selectTime = InWarehousingManager.getDefault().getNoticeTime();
            String timeText = selectTime.dictLabel;
            if (selectTime.time != null){
                timeText = DateUtils.formatWithDayLabel(selectTime.time,"HH:mm");
            }
            getView().setTimeText(timeText);
            NoticeTemplateBean selectTag = InWarehousingManager.getDefault().getNoticeTemplate();
            // The template row is filled only when a template is stored; the time row has no such
            // check.
            if (selectTag != null){
                getView().setTemplateText(selectTag.title);
            }
        }
    }



}
