/*
 * Callbacks the presenter uses to drive the problem-scan screen: showing the list, the chosen
 * type, the type picker and the input dialog, and setting the typed bill code.
 */
package com.sf.business.module.dispatch.questionscan;

import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.scanproblem.ScanProblemDataBean;
import com.sf.business.scan.newScanView.ScanView;

import java.util.List;

public interface ScanQuestionView extends ScanView {

    String getTitleText();

    /**
     * The activity names this flag isErrorAction and does not read it.
     */
    void showProblemList(List<ScanProblemDataBean> scanDataList, boolean selectAll);

    void refreshList();

    void showExceptionType(DictTypeBean type);

    void showExceptionTypeDialog(List<DictTypeBean> list, DictTypeBean selected);

    void onBillCodeError(String errMsg);

    void showInputDialog();

    void setBillCode(String value);

    void onLoadingChanged(boolean isLoading);

    void onPageStateChanged(boolean isExpanded, int pageStackSize);
}
