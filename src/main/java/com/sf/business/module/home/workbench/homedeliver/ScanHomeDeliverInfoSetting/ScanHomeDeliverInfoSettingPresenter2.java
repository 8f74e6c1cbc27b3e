/*
 * Runs the home-delivery settings screen that must be completed before opening the direct scan-in
 * screen. It loads couriers and notice settings through the model and shows the shared notice
 * configuration held by InWarehousingManager on the view. initData resets that configuration and
 * starts loadData, whose success callback clears loadFailed, sets dataLoaded, recomputes
 * courierIncomplete and renders notice type, time and templates. Click handlers reload while data
 * is not loaded and otherwise open selection dialogs; the selection callbacks write back into
 * InWarehousingManager and re-render. Courier picks return through onActivityResult under request
 * code 107, and a 1991 result refreshes the templates.
 */
package com.sf.business.module.home.workbench.homedeliver.ScanHomeDeliverInfoSetting;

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
import app.util2.NoticeTypeUtils;
import app.util2.ToastUtil;
import app.util2.DateUtils;
import app.shared.KvSettings;
import app.shared.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class ScanHomeDeliverInfoSettingPresenter2 extends ScanHomeDeliverInfoSettingPresenter {

    // 跳转扫码入库页时传递的类型
    private int intoType = 111;

    // 是否数据加载失败
    private boolean loadFailed = true;
    // 快递员设置是否未完成
    private boolean courierIncomplete;

    // 数据是否已加载
    private boolean dataLoaded;

    @Override
    void onNextStep() {
        // 判断是否失败，失败重调接口
        if (loadFailed) {
            // The "加载快递员" tag routes the dialog's confirm button to onDialogConfirm, which calls
            // loadData again.
            getView().showPromptDialog("温馨提示", "快递员加载失败，请点击重新加载", "重新加载",
                    R.color.auto_sky_blue, "加载快递员", null);
            return;
        }

        if (this.courierIncomplete) {// 数据没有完整的完成
            if (this.intoType == 111) {
                ToastUtil.getInstance().showToast("您还没有完成合作快递员的设置");
            } else {
                ToastUtil.getInstance().showToast("您还没有完成入库通知&合作快递员的设置");
            }
        } else {
            Intent intoIntent = new Intent(getView().getViewContext(), ScanDirectEnterActivity.class);
            // HHT7 设备根据红外模式设置决定是否使用相机扫描
            if ("HHT7".equals(ScanCallbackHelper.getEngineName())) {
                intoIntent.putExtra("OpenCameraScanMode",
                        !KvSettings.getInstance().getBoolean(getView().getViewContext(), "isOpenInfraredMode", InfraredScanManager.getInstance().isTriggerSupported()));
            }
            // The cast succeeds only if the model's list implementation is Serializable; otherwise
            // it throws ClassCastException.
            intoIntent.putExtra("intoData", (Serializable) getModel().getExpressCourierList());
            intoIntent.putExtra("intoType", intoType);
            getView().intoActivity(intoIntent);
            // Closes this screen after launching the scan screen, so going back does not return
            // here.
            getView().onFinish();
        }
    }

    @Override
    void initData(Intent intent) {
        getView().setCourierSectionVisible(true);

        // Clears earlier notice selections before loading, so loadData's success path has to
        // restore a default notice type.
        InWarehousingManager.getDefault().onResetNoticeSettingConfig();
        loadData();
        StationSettingManager.getInstance().initAlterPermission();
    }

    private void showNoticeTemplate() {
        // Reads the selected template from the shared manager; when none is set, the template
        // section stays as it was.
        NoticeTemplateBean noticeTemplateBeanList = InWarehousingManager.getDefault().getNoticeTemplate();

        if (noticeTemplateBeanList == null) {
            return;
        }
        // 获取发送字数
        final String templateBefore = noticeTemplateBeanList.getText();
        String templateBehind = noticeTemplateBeanList.getCountDes();

        getView().showNoticeTemplate(true, noticeTemplateBeanList.title, templateBefore, templateBehind, true);
    }

    private void loadData() {
        getView().showLoading("加载数据...");
        // Both callbacks dismiss the loading indicator that was shown just above.
        getModel().loadAllData(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean res) throws Exception {
                getView().dismissLoading();
                loadFailed = false;
                dataLoaded = true;
                // The summary and courierIncomplete are refreshed only for a non-empty list.
                if (!CollectionUtils.isEmptyCollection(getModel().getExpressCourierList())) {
                    getModel().setExpressCourierList(getModel().getExpressCourierList());
                    updateCourierSummary(getModel().getExpressCourierList());
                }

                // A default is set here because showNoticeType reads the type's dictLabel and
                // dictValue.
                if (InWarehousingManager.getDefault().getNoticeType() == null) {
                    InWarehousingManager.getDefault().setDefaultNoticeSettingConfig();
                }
                // 通知类型展示
                showNoticeType();
                // Restores the checkbox state saved by onCheckChanged, defaulting to checked;
                // onCheckChanged then saves it again under the same key.
                boolean b = KvSettings.getInstance().getBoolean(null, "home_deliver_notice_check", true);
                onCheckChanged(b);
            }

            @Override
            protected void onFail(int errorCode, String message) throws Exception {
                loadFailed = true;
                getView().dismissLoading();
                getView().showToastMessage(message);
                // Uses the same tag as onNextStep's dialog, so confirming it retries loadData.
                getView().showPromptDialog("温馨提示",
                        "快递员或上门通知加载失败，请点击重新加载", "重新加载", R.color.auto_sky_blue, "加载快递员", null);
            }
        });
    }

    @Override
    void onTemplateSelected(NoticeTemplateBean bean) {
        // The choice is stored in the shared manager first, then persisted, then re-rendered from
        // the manager.
        InWarehousingManager.getDefault().setNoticeTemplate(bean);
        // 保存所选模板设置
        StationSettingManager.getInstance().saveSelectTemplateSetting(bean);
        showNoticeTemplate();
    }

    private void refreshTemplate() {
        getView().showLoading("");
        // Only re-renders the selected template after the template list is reloaded; the selection
        // itself is unchanged.
        getModel().loadNoticeTemplates(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean res) throws Exception {
                getView().dismissLoading();
                showNoticeTemplate();
            }

            @Override
            protected void onFail(int errorCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }

    @Override
    void onSendTypeSelected(DictTypeBean bean) {
        InWarehousingManager.getDefault().setNoticeTime(bean);
        showNoticeTime();
    }

    @Override
    void onNoticeTypeSelected(DictTypeBean bean) {
        InWarehousingManager.getDefault().setNoticeType(bean);
        showNoticeType();
    }

    @Override
    public void onSelectCourierClick() {
        Intent courierListIntent = new Intent(getView().getViewContext(), SelectCourierActivity.class);
        // The current list is passed only when it is non-empty; the edited list comes back under
        // request code 107 in onActivityResult.
        if (!CollectionUtils.isEmptyCollection(getModel().getExpressCourierList())) {
            courierListIntent.putExtra("intoData", (Serializable) getModel().getExpressCourierList());
        }
        getView().intoActivity(107, courierListIntent);
    }

    @Override
    public void onCheckChanged(boolean isCheck) {
        if (isCheck) {
            showDeliverTemplate();
        } else {
            // Unchecking hides the deliver-notice template section.
            getView().showDeliverNoticeTemplate(false, null, null, false);
        }
        KvSettings.getInstance().setBoolean(null, "home_deliver_notice_check", isCheck);
    }

    private void showDeliverTemplate() {
        NoticeTemplateBean bean1 = InWarehousingManager.getDefault().getNoticeDeliverTemplate();
        if (bean1 == null) {
            return;
        }
        // 获取发送字数
        final String templateBefore = bean1.getText();
        String templateBehind = bean1.getCountDes();
        getView().showDeliverNoticeTemplate(true,
                templateBefore, templateBehind, true);
    }

    private void showNoticeTime() {
        DictTypeBean bean = InWarehousingManager.getDefault().getNoticeTime();

        // 显示时间点
        if (bean == null) {
            return;
        }

        // Shows dictLabel unless the bean carries a time, which is then formatted as HH:mm with a
        // day label.
        String time = bean.dictLabel;
        if (bean.time != null) {
            time = DateUtils.formatWithDayLabel(bean.time, "HH:mm");
        }

        getView().showNoticeTime(true, time);
    }

    private void showNoticeType() {
        DictTypeBean bean = InWarehousingManager.getDefault().getNoticeType();

        getView().setNoticeTypeText(bean.dictLabel);
        // Types that NoticeTypeUtils.isSendBan reports as banned hide both the time and the
        // template sections; any other type shows them.
        if (NoticeTypeUtils.isSendBan(bean.dictValue)) {
            showNoTime();
        } else {// 根据通知类型展示时间和模板
            showNoticeTime();
            showNoticeTemplate();
        }
    }

    /**
     * 隐藏通知时间与模板模块
     */
    private void showNoTime() {
        getView().showNoticeTemplate(false, null,
                null, null, false);
        getView().showNoticeTime(false, null);
    }

    private void updateCourierSummary(List<ExpressCourierInfoEntity> courierList) {
        if (!CollectionUtils.isEmptyCollection(courierList)) {
            int count = 0;

            for (ExpressCourierInfoEntity courierBean : courierList) {
                // A brand counts as handled when it has courier info, cannot be selected, or is
                // marked not selected. For example, with 5 brands and 3 handled, the summary reads
                // "3个品牌已选" and courierIncomplete is true; with all 5 handled it is false.
                if (courierBean.courierInfoBean != null || courierBean.isNotEnableSelect || courierBean.isNotSelected) {
                    count++;
                }
            }
            // With zero handled brands the summary row is still shown, but with empty text.
            String des = "";
            if (count > 0) {
                des = count + "个品牌已选";
            }
            getView().showCourierSelectionSummary(true, des);
            this.courierIncomplete = count < courierList.size();
        } else {
            getView().showCourierSelectionSummary(false, "");
            this.courierIncomplete = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (107 == requestCode) {
                // The list that SelectCourierActivity returns under "intoData" replaces the
                // model's list and drives a new summary.
                List<ExpressCourierInfoEntity> courierList = (List<ExpressCourierInfoEntity>) data.getSerializableExtra("intoData");
                getModel().setExpressCourierList(courierList);
                updateCourierSummary(courierList);
            } else if (1991 == requestCode) {
                if (Activity.RESULT_OK == resultCode) {
                    // 刷新模板
                    refreshTemplate();
                }
            }
        }
    }

    @Override
    public void onDialogConfirm(String tag, Object object) {
        super.onDialogConfirm(tag, object);
        if ("退出页面".equals(tag)) {
            Intent intent = new Intent();
            // Returns "intoData2" as true to the calling screen before this one closes.
            intent.putExtra("intoData2", true);
            getView().setResult(intent);

            getView().onFinish();
        } else if ("加载快递员".equals(tag)) {
            loadData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected ScanHomeDeliverInfoSettingModel initModel() {
        return new ScanHomeDeliverInfoSettingModel();
    }

    @Override
    void onPrimaryClick() {
        if (!dataLoaded) {// 如果没有加载数据，则重新拉取
            loadData();
        } else {
            List<DictTypeBean> noticeTypeList = InWarehousingManager.getDefault().getNoticeTypeList();
            if (!CollectionUtils.isEmptyCollection(noticeTypeList)) {
                DictTypeBean noticeType = InWarehousingManager.getDefault().getNoticeType();
                for (DictTypeBean bean : noticeTypeList) {
                    // Marks only the entry whose dictValue matches the current notice type; if no
                    // type is set, every entry is unmarked.
                    bean.setSelected(noticeType != null && noticeType.dictValue.equals(bean.dictValue));
                }
            }
            getView().showNoticeTypeDialog(InWarehousingManager.getDefault().getNoticeTypeList());
        }
    }

    @Override
    void onSecondaryClick() {
        if (!dataLoaded) {// 如果没有加载数据，则重新拉取
            loadData();
        } else {
            // Passes the current notice time so the dialog can start from it.
            getView().showNoticeTimeDialog(InWarehousingManager.getDefault().getNoticeTime());
        }
    }

    @Override
    void onPermissionSwitchClick() {
        if (!dataLoaded) {// 如果没有加载数据，则重新拉取
            loadData();
        } else {
            List<NoticeTemplateBean> noticeTemplateBeanList = InWarehousingManager.getDefault().getNoticeTemplateBeanList();
            NoticeTemplateBean selectTemplate = InWarehousingManager.getDefault().getNoticeTemplate();
            if (selectTemplate != null) {
                for (NoticeTemplateBean cacheTemplate : noticeTemplateBeanList) {
                    // Marks the cached template whose code matches the selected one; when no
                    // template is selected, the existing flags are left unchanged.
                    cacheTemplate.setSelected(selectTemplate != null && selectTemplate.code.equals(cacheTemplate.code));
                }
            }
            getView().showNoticeTemplateDialog(noticeTemplateBeanList);
        }
    }
}
