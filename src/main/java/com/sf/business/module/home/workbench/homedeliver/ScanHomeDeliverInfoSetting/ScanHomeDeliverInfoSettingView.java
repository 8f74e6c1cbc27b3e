package com.sf.business.module.home.workbench.homedeliver.ScanHomeDeliverInfoSetting;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.dispatch.scanningWarehousing.ScanDirectInfoSetting.ScanDirectInfoView;

import java.util.List;

/**
 * Redeclares the ScanDirectInfoView methods with this screen's docs, and
 * ScanHomeDeliverInfoSettingActivity implements them.
 */
public interface ScanHomeDeliverInfoSettingView extends ScanDirectInfoView {
    /**
     * 是否显示内容区域
     *
     * @param isShow 是否需要显示
     */
    @Override
    void setCourierSectionVisible(boolean isShow);

    /**
     * 显示通知时间选择控件
     *
     * @param isShow            控件显示
     * @param selectedTimeLabel 当前选择通知时间
     */
    @Override
    void showNoticeTime(boolean isShow, String selectedTimeLabel);

    /**
     * 显示通知方式和模板设置
     *
     * @param isShow            是否显示该部分
     * @param noticeTypeName    当前选择的通知方式
     * @param noticeTypeLabel   设置通知方式label
     * @param templateLabelName 设置通知模板label
     * @param isDelAble         通知模板label是否可用
     */
    @Override
    void showNoticeTemplate(boolean isShow, String noticeTypeName, String noticeTypeLabel, String templateLabelName, boolean isDelAble);

    /**
     * 显示摘要文本
     *
     * @param isShow 是否需要显示
     * @param label  显示的文本
     */
    @Override
    void showCourierSelectionSummary(boolean isShow, String label);

    /**
     * 代派件通知模板
     *
     * @param isSelectTemplate 是否显示选择模板部分
     * @param noticeTypeName   当前选择的代派件类型
     * @param noticeTypeLabel  设置代派件通知类型label
     * @param isDelAble        通知类型label是否可用
     */
    @Override
    void showDeliverNoticeTemplate(boolean isSelectTemplate, String noticeTypeName, String noticeTypeLabel, boolean isDelAble);

    /**
     * 显示通知模板选择框
     */
    @Override
    void showNoticeTemplateDialog(List<NoticeTemplateBean> templateList);

    /**
     * 显示通知方式
     */
    @Override
    void setNoticeTypeText(String itemName);

    /**
     * 显示通知类型
     */
    @Override
    void showNoticeTypeDialog(List<DictTypeBean> list);

    /**
     * The activity passes this to NoticeTimeDialog as its initial selection on every open.
     */
    @Override
    void showNoticeTimeDialog(DictTypeBean selectTimeDictBean);
}
