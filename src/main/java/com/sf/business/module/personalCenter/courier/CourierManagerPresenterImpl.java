/*
 * Drives the courier screen by tracking the selected cooperation status, loading that status's
 * pages through the model and pushing results to the view. Each status has its own cache in the
 * model, and the model's single courier list is refilled from the selected tab's cache. A refresh
 * resets that cache and starts at page one, and load-more asks for the next page. Switching tabs
 * stops any running load, then shows cached rows or triggers a refresh.
 */
package com.sf.business.module.personalCenter.courier;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.personalCenter.courier.detail.CourierDetailActivity;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.util.ActivityRouter;

import java.util.List;

public class CourierManagerPresenterImpl extends CourierManagerPresenter {
    /**
     * True while a page request is outstanding; refresh is skipped while it is set, and
     * showCachedData clears it when it stops the running task.
     */
    private boolean isLoading;
    // 当前选中的合作状态
    private String courierStatus;

    @Override
    protected CourierManagerModel initModel() {
        return new CourierManagerModel();
    }

    private String getStatusCode() {
        return courierStatus;
    }

    private void loadPage(int pageNum, DataCacheEntity<CourierInfoBean> cache, boolean isRefresh) {
        isLoading = true;
        // The cache travels as the observer's data and is read back with getData, so a response
        // lands in the cache it was requested for.
        getModel().fetchCouriers(pageNum, 20, courierStatus, cache,
                new ExecuteObserver<List<CourierInfoBean>>(cache) {
                    @Override
                    protected void onSuccess(List<CourierInfoBean> data) throws Exception {
                        DataCacheEntity<CourierInfoBean> pageCache = (DataCacheEntity<CourierInfoBean>) getData();
                        if (isRefresh) {
                            // On refresh the cache and the shared list are emptied first, so page
                            // one replaces earlier rows instead of adding to them.
                            pageCache.onReset();
                            getModel().clearCouriers();
                        }

                        pageCache.addList(pageNum, data, 20);
                        if (!pageCache.isEmpty) {
                            CollectionUtils.replaceList(getModel().getCouriers(), pageCache.mData);
                        }
                        isLoading = false;
                        updateView(pageCache);
                    }

                    @Override
                    protected void onFail(int errorCode, String errorMsg) throws Exception {
                        // The cache and list are left unchanged, so rows already shown stay
                        // visible after a failed load.
                        getView().showToastMessage(errorMsg);
                        getView().finishLoading();
                        isLoading = false;
                    }
                });
    }

    private void updateView(DataCacheEntity<CourierInfoBean> cache) {
        getView().finishLoading();
        getView().showListState(cache.isEmpty, cache.isLoadAll);
        getView().notifyDataChanged();
    }

    @Override
    void openCooperativeWeb() {
        getModel().fetchCooperativeUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String data) throws Exception {
                if (TextUtils.isEmpty(data)) {
                    getView().showToastMessage("跳转地址配置异常");
                } else {
                    Intent intent = new Intent(getView().getViewContext(), WebActivity.class);
                    intent.putExtra("intoData", new WebLoadData("合作快递员", data));
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().showToastMessage(errorMsg);
            }
        });
    }

    @Override
    void handleIntent(Intent intent) {
        // Gives the model's list to the view before switchStatus, whose updateView call notifies
        // the adapter.
        getView().showCouriers(getModel().getCouriers());
        // Any non-empty "wait_audit" extra opens the in-cooperation tab, while no intent or no
        // extra opens the wait-audit tab; courierStatus starts null, so this first switch always
        // proceeds.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("wait_audit"))) {
            switchStatus("wait_audit");
        } else {
            switchStatus("in_cooperation");
        }
    }

    @Override
    void loadNextPage() {
        final DataCacheEntity<CourierInfoBean> cache = getModel().getCache(getStatusCode());
        // Asks for the page after the cache's current one, so pageNum 2 gives page 3; unlike
        // refresh, this does not check isLoading.
        loadPage(cache.pageNum + 1, cache, false);
    }

    @Override
    void refresh() {
        if (!isLoading) {
            final DataCacheEntity<CourierInfoBean> cache = getModel().getCache(getStatusCode());
            loadPage(1, cache, true);
        }
    }

    @Override
    void onCourierClick(int position, CourierInfoBean bean) {
        Intent intent = new Intent(getView().getViewContext(),
                CourierDetailActivity.class);
        intent.putExtra("intoData", bean);
        getView().intoActivity(100, intent);
    }

    @Override
    void switchStatus(String status) {
        if (status.equals(courierStatus)) {
            return;
        }
        courierStatus = status;
        switch (status) {
            case "wait_audit":
                getView().setTabSelected(true, false, false);
                break;
            case "in_cooperation":
                getView().setTabSelected(false, true, false);
                break;
            case "terminated":
                getView().setTabSelected(false, false, true);
                break;
        }
        showCachedData();
    }

    void showCachedData() {
        if (isLoading) {
            isLoading = false;
            // The previous tab's request is stopped because its success path would otherwise
            // refill the shared list with that tab's rows.
            getModel().stopExecuteTask();
        }

        final DataCacheEntity<CourierInfoBean> cache = getModel().getCache(getStatusCode());
        // A tab that was never loaded shows as empty at once, then autoRefresh fires the refresh
        // listener, which loads page one; a loaded tab is redrawn from its cache without a
        // request.
        if (!cache.isLoad) {
            getModel().clearCouriers();
            updateView(cache);
            getView().autoRefresh();
        } else {
            CollectionUtils.replaceList(getModel().getCouriers(), cache.mData);
            updateView(cache);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code onCourierClick uses for the detail screen; marking every tab's
        // cache as not loaded makes each one re-fetch on its next selection, and autoRefresh
        // reloads the current tab now.
        if (requestCode == 100 && Activity.RESULT_OK == resultCode) {
            DataCacheEntity cache = getModel().getCache("wait_audit");
            if (cache != null) {
                cache.isLoad = false;
            }
            cache = getModel().getCache("in_cooperation");
            if (cache != null) {
                cache.isLoad = false;
            }
            cache = getModel().getCache("terminated");
            if (cache != null) {
                cache.isLoad = false;
            }
            getView().autoRefresh();
        }
    }
}
