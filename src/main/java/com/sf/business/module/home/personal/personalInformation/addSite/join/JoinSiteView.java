/*
 * View contract that adds one call to toggle the submit button.
 */
package com.sf.business.module.home.personal.personalInformation.addSite.join;

import com.sf.frame.base.BaseView;

public interface JoinSiteView extends BaseView {

    /**
     * 设置确定按钮状态
     */
    void setSubmitEnabled(boolean enabled);
}
