/*
 * Lists the setters and getters the presenter uses to fill and read the authorization screen; each
 * visibility setter takes a label and hint that apply only when the field is shown.
 */
package com.sf.business.module.send.billCodeSource.auth;

import com.sf.frame.base.BaseView;

public interface BillCodeSourceAuthView extends BaseView {
    void loadIcon(String iconUrl);

    void setTitle(String sourceName);

    void setNoticeText(String text);

    void setApiAccount(String apiAccount);

    /**
     * The getters return what the user entered, which the presenter copies into the source before
     * saving.
     */
    String getApiAccount();

    void setAccountFieldVisible(boolean visible, String label, String hintLabel);

    void setApiPasswd(String apiPasswd);

    String getApiPasswd();

    void setPasswordFieldVisible(boolean visible, String label, String hint);

    void setApiExpressSiteCode(String apiExpressSiteCode);

    String getApiExpressSiteCode();

    /**
     * 网点字段
     */
    void setSiteFieldVisible(boolean visible, String label, String hint);

    void setFooterText(String text);

    /**
     * 顺丰面单字段
     */
    void setSfAuthPanelVisible(boolean visible);

    /**
     * 开启授权或者关闭授权
     */
    void setAuthButton(boolean enable, String text);

    /**
     * @param checked true表示开启 false表示关闭
     */
    void setAuthSwitch(boolean checked, String text);

    /**
     * 隐藏授权面板
     */
    void hideAuthInfoPanel();
}
