/*
 * Abstract presenter contract for the problem-scan screen. It binds DecodePresenter to the view
 * and model types and declares the callbacks the activity fires for clicks, input, item actions,
 * type selection and upload.
 */
package com.sf.business.module.dispatch.questionscan;

import android.content.Intent;

import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.scanproblem.ScanProblemDataBean;
import com.sf.business.scan.newScanView.DecodePresenter;

public abstract class ScanQuestionPresenter extends DecodePresenter<ScanQuestionView, ScanQuestionModel> {
    /**
     * Package-private, so only presenters in this package can implement it.
     */
    abstract void handleIntent(Intent intent);

    public abstract void resetExceptionType();

    public abstract void onBackPressed();

    public abstract void onUploadClick(boolean showPresetTips);

    public abstract void onManualInputClick();

    public abstract void onItemAction(String action, ScanProblemDataBean bean);

    public abstract void onInputSubmit(String value);

    public abstract void onInputChanged(String value);

    public abstract void onExceptionTypeClick();

    public abstract void onInputDialogConfirm(String content);

    public abstract void onItemSelected(BaseSelectItemEntity entity);

    public abstract void updateSelectAll(boolean selectAll);

    /**
     * Receives the adapter's edit callback together with the row position.
     */
    public abstract void onItemDelete(int pos, ScanProblemDataBean bean);
}
