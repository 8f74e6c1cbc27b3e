/*
 * View operations the add presenter needs beyond BaseView: reading the input and enabling or
 * disabling submit.
 */
package com.sf.business.module.parentAndChildStation.child.added;

import com.sf.frame.base.BaseView;

public interface AddedChildStationView extends BaseView {
    String getInputText();
    void setSubmitEnabled(boolean enabled);
}
