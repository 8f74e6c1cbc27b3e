/*
 * Presenter for the message detail screen. parseIntent keeps the message from the intent, sets the
 * title, shows the handle button only when a skip URL exists, and either renders the message at
 * once or fetches its detail first. handleAction later passes that same stored message to
 * WorkMessageHelper for navigation.
 */
package com.sf.business.module.home.workbench.messageWorkBench.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.business.module.data.WorkMessageEntity;
import com.sf.business.module.home.workbench.messageWorkBench.WorkMessageHelper;
import com.sf.frame.execute.ExecuteObserver;

public class WorkMessageDetailPresenterImpl extends WorkMessageDetailPresenter{

    /**
     * Holds the message from the intent, or null if the extra was absent; handleAction uses it as
     * is.
     */
    private WorkMessageEntity message;

    @Override
    protected WorkMessageDetailModel initModel() {
        return new WorkMessageDetailModel();
    }

    /**
     * 请求接口获取最新消息详情
     */
    private void requestDetail() {
        // The loading indicator is dismissed on both success and failure, so it never stays on
        // screen after the request ends.
        getView().showLoading("");
        getModel().loadDetail(message, new ExecuteObserver<WorkMessageEntity>() {
            @Override
            protected void onSuccess(WorkMessageEntity data) throws Exception {
                getView().dismissLoading();
                getView().showMessage(data);
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errorMsg);
            }
        });
    }

    @Override
    void parseIntent(Intent intent) {
        // Reads the extra that WorkMessageDetailActivity.startActivity puts under "intoData"; if
        // it is missing, nothing on the screen is set.
        message = (WorkMessageEntity) intent.getSerializableExtra("intoData");
        if (message != null) {
            // String.format turns a category of "Notice" into "Notice详情", and a null category into
            // "null详情".
            getView().setTitle(String.format("%s详情", message.categoryDesc));
            // Rich-text messages are fetched again from the server before display; all other types
            // are rendered from the passed object.
            if ("rich_text".equals(message.contentType)) {
                requestDetail();
            } else {
                getView().showMessage(message);
            }
            getView().showHandleButton(!TextUtils.isEmpty(message.skipUrl));
        }
    }

    @Override
    public void handleAction() {
        // The view context is cast to Activity, so the view must be hosted by an activity.
        WorkMessageHelper.skipToTarget((Activity) getView().getViewContext(), message);
    }
}
