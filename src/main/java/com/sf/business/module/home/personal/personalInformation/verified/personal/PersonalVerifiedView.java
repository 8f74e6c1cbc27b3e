/*
 * Callbacks the host presenter uses to forward picture results and to change the tab selection and
 * the shown fragment.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personal;

import com.sf.frame.base.BaseView;

public interface PersonalVerifiedView extends BaseView {
    void showPictureResult(String path);

    void switchTab(int index);

    void setTabSelected(int tabIndex);
}
