package com.sf.business.module.personalCenter.personalSetting.accountSecurity.about;

import com.sf.frame.base.BaseView;

public interface AboutView extends BaseView {

    /**
     * 更新升级下载进度
     *
     * @param title      标题
     * @param content    升级内容
     * @param percent    百分比
     * @param btnContent 确定按钮的内容
     */
    @Override
    void updateUpgradeProgress(String title, String content, int percent, String btnContent);

    /**
     * Rollback counterpart of updateUpgradeProgress. The presenter only sends percent values up to
     * 100.
     */
    void updateRollbackProgress(String title, String content, int percent, String btnContent);

    /**
     * 隐藏升级弹框
     */
    @Override
    void goneUpgradeDialog();

    /**
     * 安装apk
     */
    @Override
    void installApk(String filePath);

    /**
     * 显示回退的时候提示框的弹框
     *
     * @param tag      标识不同的确定
     * @param title    标题
     * @param content  回退升级内容
     * @param btnLabel 按钮
     * @param btnTips  按钮提示语
     * @param isCancel 是否取消显示
     * @param isForce  isForce
     */
    void showRollbackDialog(String tag, String title, String content, String btnLabel, String btnTips, boolean isCancel, boolean isForce);

    /**
     * Closes the rollback dialog. A later showRollbackDialog must still be able to open one.
     */
    void dismissRollbackDialog();

}
