/*
 * The contract the activity uses: handleIntent on create, openTakePicture from the title bar's
 * right action, goBack from back and the left action.
 */
package com.sf.business.module.dispatch.takepicture.lookimg;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;
import com.sf.frame.base.TaskExecutor;

public abstract class ReadInputBigImagePresenter extends BasePresenter<ReadInputBigImageView, TaskExecutor> {
    public abstract void openTakePicture();

    abstract void handleIntent(Intent intent);

    public abstract void goBack();
}
