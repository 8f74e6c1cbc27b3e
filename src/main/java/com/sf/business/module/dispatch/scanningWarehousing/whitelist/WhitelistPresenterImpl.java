/*
 * Ties the whitelist model to its screen. onStart loads the express companies, and loadIntent
 * fetches the saved whitelist codes. These two requests run independently, and both call
 * refreshView on success, so the saved codes get marked whichever request finishes last. A
 * pull-to-refresh reruns both requests. confirm returns the joined selection under "codeStrings"
 * and closes the screen.
 */
package com.sf.business.module.dispatch.scanningWarehousing.whitelist;

import android.content.Intent;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.frame.execute.ExecuteObserver;

import java.util.List;

/**
 * 功能描述：拦截白名单设置
 */
public class WhitelistPresenterImpl extends WhitelistPresenter {

    private void requestWhiteList() {
        getModel().queryInterceptWhiteList(new ExecuteObserver<List<String>>() {
            @Override
            protected void onSuccess(List<String> o) throws Exception {
                // Also called here so the marks apply even when the company list loaded first.
                refreshView();
            }

            @Override
            protected void onFail(int code, String err) throws Exception {
                getView().showToastMessage(err);
            }
        });
    }

    private void loadExpressData() {
        // The loading indicator is dismissed on both success and failure.
        getView().showLoading("加载数据...");

        getModel().refreshExpressList(new ExecuteObserver<Boolean>() {

            @Override
            protected void onFail(int code, String err) throws Exception {
                getView().dismissLoading();
                // This also stops the pull-to-refresh spinner when the load was started from
                // onStart.
                getView().finishRefreshing();
                getView().showToastMessage(err);
            }

            @Override
            protected void onSuccess(Boolean isSuccess) throws Exception {
                getView().dismissLoading();
                getView().finishRefreshing();
                refreshView();
            }
        });
    }

    private void refreshView() {
        // Only sets flags to true. For example, codes [A] and companies A, B mark A and leave B as
        // it was. Flags are cleared when loadExpressList rebuilds the list.
        for (ExpressInfoBean info : getModel().getExpressList()) {
            if (getModel().getSelectedCodes().contains(info.code)) {
                info.setSelected(true);
            }
        }
        getView().showWhitelist(getModel().getExpressList());
    }

    @Override
    void confirm() {
        Intent intent = new Intent();
        // For example "A,B," when A and B are selected, or "" when none are.
        intent.putExtra("codeStrings", getModel().joinSelectedCodes());
        getView().setResult(intent);
        getView().onFinish();
    }

    @Override
    void loadIntent(Intent intent) {
        // Shows the list at once, even if it is still empty, so the adapter exists before either
        // request returns.
        getView().showWhitelist(getModel().getExpressList());
        requestWhiteList();
    }

    @Override
    void refreshList() {
        requestWhiteList();
        // Refreshing reruns both requests. Because the list is rebuilt, user toggles are replaced
        // by the server's saved codes.
        loadExpressData();
    }

    @Override
    public void toggleSelection(int position) {
        // The position comes from the adapter, so it indexes the same list the rows were bound
        // from.
        ExpressInfoBean infoBean = getModel().getExpressList().get(position);
        if (null != infoBean) {
            infoBean.setSelected(!infoBean.isSelected());
        }
    }

    @Override
    protected WhitelistModel initModel() {
        return new WhitelistModel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Company data reloads every time the screen starts.
        loadExpressData();
    }
}
