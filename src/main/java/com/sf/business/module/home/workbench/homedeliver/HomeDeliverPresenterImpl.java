/*
 * Drives the home-delivery screen. Each onStart reloads the three counts and the community cache,
 * triggers customer and offline express loads in other managers, and starts a one-second poll of
 * unfinished uploads; onStop disposes the poll, so it runs only between start and stop. Model
 * results reach the view through HomeDeliverView calls in the observers' onSuccess, or as toasts
 * in onFail.
 */
package com.sf.business.module.home.workbench.homedeliver;

import android.app.Activity;
import android.content.Intent;

import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.Logger;
import app.shared.RxHelper;
import app.customer.CustomerInfoManager;
import app.upload.UploadImgManager;
import app.util2.RxTimer;

import io.reactivex.disposables.Disposable;

/**
 * 功能:主页-驿站-派件
 */
public class HomeDeliverPresenterImpl extends HomeDeliverPresenter {

    /**
     * Null until the first start; holds the running upload poll so stop can dispose it and start
     * can avoid a second one.
     */
    private Disposable timerDisposable;

    @Override
    protected HomeDeliverModel initModel() {
        return new HomeDeliverModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 101 is forwarded: its data becomes this screen's result
        // and the screen closes; the base class still sees every result.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            getView().setResult(data);
            getView().onFinish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadCounts() {
        getModel().queryDeliverCount(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().showWaitOutSignCount(getModel().getWaitOutSignCount());
                getView().showWaitOutDispatchCount(getModel().getWaitOutDispatchCount());
                getView().showOutWaybillCount(getModel().getOutWaybillCount());
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    private void loadCommunities() {
        // Both callbacks are empty: only the cache fill inside the model matters, and a failure is
        // dropped silently.
        getModel().queryCommunityList(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        loadCounts();
        loadCommunities();
        CustomerInfoManager.getInstance().loadCustomers();
        ExpressDataManager.getDefault().queryOfflineExpressList();
        startUploadTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopUploadTimer();
    }

    @Override
    void handleIntent(Intent intent) {
    }


    /**
     * 每秒刷新待上传文件数
     */
    private void startUploadTimer() {
        // Creates a timer only when none is running, so repeated onStart calls without onStop
        // never stack pollers.
        if (!RxHelper.isNotDisposed(timerDisposable)) {
            timerDisposable = RxTimer.interval(1000, t -> {
                // Each tick counts unfinished upload records and hands the number to the view,
                // which hides the badge at 0.
                long count = UploadImgManager.getInstance().countUnfinishedRecords();
                Logger.error(String.format("queryUploadFileCount:%s", count));
                getView().showUploadFileCount(count);
            });
        }
    }

    private void stopUploadTimer() {
        RxHelper.dispose(timerDisposable);
    }

    @Override
    public void openGuidePage() {
        getModel().queryGuideUrl(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                WebActivity.start(getView().getViewContext(), new WebLoadData("", getModel().getGuideUrl()));
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }
}
