/*
 * Runs the share screen's image-saving Observable through the inherited TaskExecutor.execute,
 * passing results to the given observer.
 */
package com.sf.business.module.home.workbench.recruitmentShare;

import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteObserver;

import io.reactivex.Observable;

public class RecruitmentShareModel extends TaskExecutor {

    public void runSaveImage(Observable<String> observe, ExecuteObserver<String> observer) {
        execute(observe, observer);
    }

}
