/*
 * Drives the batch address-code screen: it pages the model's list, refreshes the seven-day count
 * alongside page 1, and validates and saves an edited row. Paging state lives in currentPage and
 * loading. Each finished load tells the view whether the list is empty and whether a full page
 * implies more. A successful save triggers autoRefresh, so the list reloads from page 1.
 */
package com.sf.business.module.home.workbench.homedeliver.buildcode;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.estation.BuildCodeBatchBean;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.util2.SystemUtil;
import app.util2.ToastUtil;

import java.util.List;

public class BuildCodeBatchPresenterImpl extends BuildCodeBatchPresenter {

    /**
     * Last page loaded successfully; it stays unchanged on failure, so the next load-more asks for
     * the same page again.
     */
    private int currentPage;
    /**
     * Set while a page request is outstanding; refreshList checks it, so a pull-down during a load
     * starts no second load.
     */
    private boolean loading;

    public BuildCodeBatchPresenterImpl() {

    }

    @Override
    protected BuildCodeBatchModel initModel() {
        return new BuildCodeBatchModel();
    }

    @Override
    void initData(Intent intent) {
        // Hands the view the model's own list object; later loads change that list and only call
        // notifyListChanged, without passing a new list.
        getView().showBuildCodeList(getModel().getBuildCodeList());
        getView().autoRefresh();
    }

    @Override
    public void onItemAction(int position, int type, BuildCodeBatchBean bean) {
        // Action types other than 0 and 1 are ignored.
        switch (type) {
            case 0:     // 保存
                // Checks run in order and only the first missing field among name, building number
                // and house number is reported; the unit number is not required.
                if (TextUtils.isEmpty(bean.customerName)) {
                    getView().showToastMessage("请输入客户姓名");
                } else if (TextUtils.isEmpty(bean.communityBuildingNumber)) {
                    getView().showToastMessage("请填写楼栋号");
                } else if (TextUtils.isEmpty(bean.communityHouseNumber)) {
                    getView().showToastMessage("请填写门牌号");
                } else {
                    saveBuildCode(position, bean);
                }
                break;
            case 1:     // 拨打电话
                SystemUtil.callPhone(getView().getViewContext(), bean.customerMobile);
                break;
        }
    }

    private void saveBuildCode(int position, BuildCodeBatchBean bean) {
        getView().showLoading("保存中...");
        getModel().updateBuildCode(bean, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                ToastUtil.getInstance().showToast("保存成功");
                // The refresh reloads page 1 and the count, so the saved row appears as the server
                // now holds it.
                getView().autoRefresh();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    private void loadPage(int page) {
        loading = true;
        getModel().loadBuildCodeList(page, new ExecuteObserver<List<BuildCodeBatchBean>>() {
            @Override
            protected void onSuccess(List<BuildCodeBatchBean> list) throws Exception {
                loading = false;
                currentPage = page;
                getView().finishRefreshAndLoad();
                getView().notifyListChanged();
                // With 20 rows per page, a full page of 20 keeps further loading open. A page of 0
                // to 19 rows ends it, and an empty accumulated list shows the empty view.
                getView().updateListState(CollectionUtils.isEmptyCollection(getModel().getBuildCodeList()), list.size() < getModel().getPageSize());
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
                getView().finishRefreshAndLoad();
                loading = false;
            }
        });
    }

    @Override
    void loadNextPage() {
        loadPage(currentPage + 1);
    }

    @Override
    void refreshList() {
        if (!loading) {
            loadPage(1);
            loadLastSevenDayCount();
        }
    }

    private void loadLastSevenDayCount() {
        getModel().loadLastSevenDayCount(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().showLastSevenDayCount(getModel().getLastSevenDayCount());
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {

            }
        });
    }
}
