/*
 * Drives the transfer notice settings screen from data cached in TransferManager. The loaded flag
 * gates both dialogs: until the lists are present, a click or handleIntent starts loadData, whose
 * success sets the flag and pushes the saved selection to the view through refreshSelection.
 * Choices made in the dialogs are written straight back to TransferManager, so they outlive this
 * screen.
 */
package com.sf.business.module.dispatch.transfer.setting;

import android.content.Intent;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.manager.TransferManager;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.NoticeTypeUtils;

import java.util.ArrayList;
import java.util.List;

public class TransferNoticePresenter extends TransferNoticeSettingPresenter {

    /**
     * Set only after a successful load, or when a notice type and a template are both already
     * cached; nothing here resets it.
     */
    private boolean loaded;

    private void loadData() {
        getView().showLoading("加载数据...");
        getModel().loadNoticeData(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errorMessage);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                loaded = true;
                refreshSelection();
            }
        });
    }

    private void refreshSelection() {
        if (!loaded) return;

        String lastSelectNoticeTypeName = TransferManager.getDefault().getNoticeType().dictLabel;
        getView().setNoticeTypeText(lastSelectNoticeTypeName);
        // The template row is hidden when isSendBan is true for the saved type's dictValue, the
        // same rule onNoticeTypeSelected applies.
        getView().setTemplateVisible(!NoticeTypeUtils.isSendBan(TransferManager.getDefault().getNoticeType().dictValue));
        NoticeTemplateBean lastSelectNoticeCode = TransferManager.getDefault().getNoticeTemplate();
        // Without a saved template the template text is left as it was.
        if (null != lastSelectNoticeCode) {
            getView().setTemplateText(lastSelectNoticeCode.title);
        }

    }

    /**
     * 模板选择完成
     */
    @Override
    void onTemplateSelected(NoticeTemplateBean templateBean) {
        getView().setTemplateText(templateBean.title);
        TransferManager.getDefault().setNoticeTemplate(templateBean);
    }

    /**
     * 通知方式数据选择完成
     */
    @Override
    void onNoticeTypeSelected(DictTypeBean dictTypeBean) {
        getView().setTemplateVisible(!NoticeTypeUtils.isSendBan(dictTypeBean.dictValue));
        String typeName = dictTypeBean.dictLabel;
        TransferManager.getDefault().setNoticeType(dictTypeBean);
        getView().setNoticeTypeText(typeName);
    }

    /**
     * 处理页面数据
     */
    @Override
    void handleIntent(Intent intent) {
        // With both selections already cached the network is skipped; if either one is missing,
        // both lists are reloaded.
        if (TransferManager.getDefault().getNoticeType() != null && TransferManager.getDefault().getNoticeTemplate() != null) {
            loaded = true;
            refreshSelection();
        } else
            loadData();
    }

    /**
     * 模板点击
     */
    @Override
    void onTemplateClicked() {
        // Before data is ready a click only starts loading, and the dialog does not open
        // afterwards, so a second tap is needed.
        if (!loaded)
            loadData();
        else {
            List<NoticeTemplateBean> allTemplateBeanList = TransferManager.getDefault().getNoticeTemplateBeanList();
            // Each cached template is copied and only the copy gets the selected flag, so
            // TransferManager's list stays untouched. Matching is by code, and with no saved
            // template every copy is unselected.
            List<NoticeTemplateBean> newTemplateBeanList = new ArrayList<>();
            NoticeTemplateBean noticeTemplate = TransferManager.getDefault().getNoticeTemplate();
            for (NoticeTemplateBean item : allTemplateBeanList) {
                NoticeTemplateBean newTemplateBean = new NoticeTemplateBean(item.code, item.content, item.title, item.showContent, item.estimateWords);
                newTemplateBean.setSelected(noticeTemplate != null && noticeTemplate.code.equals(item.code));
                newTemplateBeanList.add(newTemplateBean);
            }
            getView().showTemplateDialog(newTemplateBeanList);
        }
    }

    /**
     * 通知方式点击
     */
    @Override
    void onNoticeTypeClicked() {
        if (!loaded)
            loadData();
        else {
            List<DictTypeBean> dictList = TransferManager.getDefault().getNoticeTypeList();
            getView().showNoticeTypeDialog(dictList);
        }
    }

    @Override
    protected TransferNoticeModel initModel() {
        return new TransferNoticeModel();
    }
}
