/*
 * Screen operations the detail presenter drives: title text, visibility of the handle button, and
 * rendering a message.
 */
package com.sf.business.module.home.workbench.messageWorkBench.activity;

import com.sf.business.module.data.WorkMessageEntity;
import com.sf.frame.base.BaseView;

public interface WorkMessageDetailView extends BaseView {
    void setTitle(String title);
    void showHandleButton(boolean visible);
    void showMessage(WorkMessageEntity message);
}
