/*
 * Presenter for the home-delivery settings screen. Three switches are read from KvSettings when
 * the intent is loaded, and each handler writes its value back. The sign-notice switch instead
 * comes from the server in onStart and is saved back through the model. When the first or second
 * switch turns on, the matching templates are fetched once, then reused. The chosen delivery
 * template is kept in InWarehousingManager and marked in the list by its code.
 */
package com.sf.business.module.home.workbench.homedeliver.homedeliversetting;

import android.content.Intent;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.shared.KvSettings;

public class HomeDeliverSettingPresenterImpl extends HomeDeliverSettingPresenter {
    /**
     * Set only after a successful fetch. While false, each switch-on fetches again; once true,
     * lists are redrawn without a request.
     */
    private boolean signTemplatesLoaded;
    private boolean deliverTemplatesLoaded;

    /**
     * Applies the server flag through onSecondSwitchChanged. That call also saves the same value
     * back to the server and, when true, loads the templates. On failure nothing changes.
     */
    private void loadSignNoticeConfig() {
        getModel().fetchSignNoticeConfig(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean isEnable) throws Exception {
                onSecondSwitchChanged(isEnable);
            }

            @Override
            protected void onFail(int code, String errorMsg) throws Exception {

            }
        });
    }

    // 加载领取短信模板数据
    private void loadDeliverTemplates() {
        // Always forces a fresh query the first time. A false result leaves the flag unset, so a
        // later switch-on tries again.
        if (!deliverTemplatesLoaded) {
            getView().showLoading("");
            getModel().loadDeliverNoticeTemplates(true, new ExecuteObserver<Boolean>() {
                @Override
                protected void onFail(int code, String errorMsg) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(errorMsg);
                }

                @Override
                protected void onSuccess(Boolean data) throws Exception {
                    // A non-200 code yields false: nothing is marked loaded or shown, so the next
                    // call loads again.
                    deliverTemplatesLoaded = data;
                    getView().dismissLoading();
                    if (data) {
                        showDeliverTemplateList();
                    }
                }
            });
        } else {
            showDeliverTemplateList();
        }
    }

    // 加载签收短信模板数据
    private void loadSignTemplates() {
        if (!signTemplatesLoaded) {
            getView().showLoading("");
            getModel().loadSignNoticeTemplates(new ExecuteObserver<Boolean>() {
                @Override
                protected void onFail(int code, String errorMsg) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(errorMsg);
                }

                @Override
                protected void onSuccess(Boolean data) throws Exception {
                    // A non-200 code goes to onFail and leaves this false, so the next call loads
                    // again.
                    signTemplatesLoaded = true;
                    getView().dismissLoading();
                    showSignTemplateList();
                }
            });
        } else {
            showSignTemplateList();
        }
    }

    /**
     * Does nothing when no delivery template is chosen. Otherwise it turns the first switch state
     * on with the template's text and count description.
     */
    private void showSelectedTemplateText() {
        NoticeTemplateBean selectedTemplate = InWarehousingManager.getDefault().getNoticeDeliverTemplate();
        if (selectedTemplate == null) {
            return;
        }

        String selectedTemplateText = selectedTemplate.getText();
        String selectedTemplateCountdesc = selectedTemplate.getCountDes();

        getView().setFirstSwitchState(true, selectedTemplateText, selectedTemplateCountdesc, true);
    }


    /**
     * The intent is not read. Stored values, with defaults true, false and true, are replayed
     * through the handlers, so the view and storage are set together. The sign-notice switch is
     * left to onStart.
     */
    @Override
    void loadIntentData(Intent intent) {
        onFirstSwitchChanged(KvSettings.getInstance().getProtractBoolean(null, "home_deliver_notice_check", true));

        onSignSwitchChanged(KvSettings.getInstance().getProtractBoolean(null, KvSettings.getInstance().getDeliverNormalNoticeKey(), false));

        onPackageSwitchChanged(KvSettings.getInstance().getBoolean(null, KvSettings.getDeliverSoundOpenKey(), true));
    }

    /**
     * Marks the first template as selected and does not clear the others. An empty or missing list
     * marks nothing and still hands the list to the view.
     */
    private void showSignTemplateList() {
        // 默认选中第一个
        NoticeTemplateBean selectedTemplate;
        if (CollectionUtils.isEmptyCollection(getModel().getNoticeTemplates()))
            selectedTemplate = null;
        else
            selectedTemplate = getModel().getNoticeTemplates().get(0);

        if (selectedTemplate != null) {
            selectedTemplate.setSelected(true);
        }

        getView().showSecondTemplateList(getModel().getNoticeTemplates());
    }

    /**
     * The stored choice wins; without one, the first template is chosen. Every item's flag is then
     * reset by comparing codes. For example, codes A, B, C with no stored choice leave only A
     * selected.
     */
    private void showDeliverTemplateList() {
        NoticeTemplateBean selectedTemplate = InWarehousingManager.getDefault().getNoticeDeliverTemplate();
        if (selectedTemplate == null && !CollectionUtils.isEmptyCollection(InWarehousingManager.getDefault().getNoticeDeliverTemplateBeanList())) {
            selectedTemplate = InWarehousingManager.getDefault().getNoticeDeliverTemplateBeanList().get(0);
        }
        for (NoticeTemplateBean noticeDeliverTemplateBean : InWarehousingManager.getDefault().getNoticeDeliverTemplateBeanList()) {
            noticeDeliverTemplateBean.setSelected(selectedTemplate != null && selectedTemplate.code.equals(noticeDeliverTemplateBean.code));
        }
        getView().showFirstTemplateList(InWarehousingManager.getDefault().getNoticeDeliverTemplateBeanList());
    }

    /**
     * The choice is stored before the redraw, so showDeliverTemplateList marks the new code.
     */
    @Override
    public void selectNoticeTemplate(NoticeTemplateBean template) {

        InWarehousingManager.getDefault().setNoticeDeliverTemplate(template);
        showDeliverTemplateList();
        showSelectedTemplateText();
    }

    /**
     * Stored with setProtractBoolean under the same key that loadIntentData reads with
     * getProtractBoolean.
     */
    @Override
    public void onSignSwitchChanged(boolean isOpen) {
        getView().setSignSwitch(isOpen);
        KvSettings.getInstance().setProtractBoolean(null, KvSettings.getInstance().getDeliverNormalNoticeKey(), isOpen);
    }

    /**
     * Every call, including the replay from loadSignNoticeConfig, sends the value to the server.
     * The template load starts before the switch state is set.
     */
    @Override
    public void onSecondSwitchChanged(boolean isOpen) {
        getModel().saveSignNoticeConfig(isOpen);
        if (isOpen) {
            loadSignTemplates();
            getView().setSecondSwitchState(true, null, null, null, false);
        } else {
            getView().setSecondSwitchState(false, null, null, null, false);
        }
    }


    /**
     * Unlike the other switches, this one uses plain setBoolean, matching the getBoolean read in
     * loadIntentData.
     */
    @Override
    public void onPackageSwitchChanged(boolean isOpen) {
        KvSettings.getInstance().setBoolean(null, KvSettings.getDeliverSoundOpenKey(), isOpen);
        getView().setPackageSwitch(isOpen);
    }

    /**
     * The value is stored after the view update, under the same literal key loadIntentData reads.
     */
    @Override
    public void onFirstSwitchChanged(boolean isOpen) {
        if (isOpen) {
            loadDeliverTemplates();
            getView().setFirstSwitchState(true, null, null, false);
        } else {
            getView().setFirstSwitchState(false, null, null, false);
        }
        KvSettings.getInstance().setProtractBoolean(null, "home_deliver_notice_check", isOpen);
    }

    @Override
    public void onStart() {
        super.onStart();
        loadSignNoticeConfig();
    }

    @Override
    protected HomeDeliverSettingModel initModel() {
        return new HomeDeliverSettingModel();
    }
}
