/*
 * Drives the bound flash lamp list through the model's shared device list and its public
 * pageNumber. Paging requests use the view's search text as the snCode filter. Only devices
 * without a lightBarManage or linkWaybill can be selected, and the select flags live on the
 * entities themselves. Deletion goes through a prompt dialog, and a confirm deletes the selected
 * snCodes and reloads page 1. A scan result fills the search box and reloads page 1, and onStop
 * cancels running tasks and ends both list animations.
 */
package com.sf.business.module.personalCenter.device.light.device.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.analytics.EventTracker;
import app.shared.Logger;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 光条设备绑定列表Presenter
 */
public class BoundFlashLampListPresenter extends BoundFlashLampListBasePresenter {

    private void deleteSelectedDevices() {
        // After a successful delete, reloading page 1 clears the list, so the deleted rows and
        // their select flags disappear.
        List<String> snCodeList = new ArrayList<>();
        List<TerminalEquipmentEntity> selectedDevices = getSelectedDevices();
        for (TerminalEquipmentEntity selectedDevice : selectedDevices) {
            snCodeList.add(selectedDevice.snCode);
        }
        getView().showLoading("");
        getModel().deleteDevices(snCodeList, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                // 刷新界面
                refreshFirstPage();
            }
        });
    }

    /**
     * Counts selectable rows for the select-all check. For example, 5 devices with 2 linked to a
     * waybill gives 3.
     */
    private int countUnboundDevices() {
        int sum = 0;
        for (TerminalEquipmentEntity device : getModel().getDevices()) {
            if (device.lightBarManage == null || TextUtils.isEmpty(device.lightBarManage.linkWaybill)) {
                sum++;
            }
        }
        return sum;
    }

    @Override
    protected BoundFlashLampListModel initModel() {
        return new BoundFlashLampListModel();
    }

    private List<TerminalEquipmentEntity> getSelectedDevices() {
        List<TerminalEquipmentEntity> list = new ArrayList<>();
        List<TerminalEquipmentEntity> devices = getModel().getDevices();
        for (TerminalEquipmentEntity device : devices) {
            if (device.isSelect()) {
                list.add(device);
            }
        }
        return list;
    }

    @Override
    public boolean toggleSelect(int position, TerminalEquipmentEntity data) {
        // Rows linked to a waybill show a toast, return false and keep their state.
        if (data.lightBarManage != null && !TextUtils.isEmpty(data.lightBarManage.linkWaybill)) {
            getView().showToastMessage("灯条已被绑定，不可选择");
            return false;
        }
        // position must index the model's list, because the flip is written there.
        getModel().getDevices().get(position).setSelect(!data.isSelect());
        getView().updateSelectionState(getSelectedDevices(), countUnboundDevices());
        return true;
    }

    @Override
    void refreshDeviceList() {
        // Passes the model's own list, which the first time also creates the adapter.
        getView().showList(getModel().getDevices());
    }

    @Override
    void loadNextPage() {
        // The page number is raised before the request, and onFail lowers it again if this page
        // fails.
        getModel().pageNumber++;
        //加载下一页
        requestDevicePage(getModel().pageNumber, getView().getSearchText());
    }

    @Override
    void refreshFirstPage() {
        // Page 1 makes the model clear the list when the response succeeds.
        getModel().pageNumber = 1;
        //加载第一页
        requestDevicePage(getModel().pageNumber, getView().getSearchText());
    }

    @Override
    void showDeleteDialog() {
        // The dialog is built from the current selection count. Its confirm is handled by
        // onDialogConfirm, which does not check the tag.
        String content = String.format("正在删除%s个灯条，是否确认删除？", getSelectedDevices().size());
        getView().showPromptDialog(getView().getViewContext().getString(R.string.string_warm_reminder),
                content,
                getView().getViewContext().getString(R.string.string_verify), R.color.auto_sky_blue
                , "",
                ""
        );
    }

    @Override
    void selectAll(boolean state) {
        List<TerminalEquipmentEntity> devices = getModel().getDevices();
        for (TerminalEquipmentEntity device : devices) {
            if (device.lightBarManage == null || TextUtils.isEmpty(device.lightBarManage.linkWaybill)) {
                // 未被绑定，可选
                device.setSelect(state);
            }
        }
        getView().showList(getModel().getDevices());
        getView().updateSelectionState(getSelectedDevices(), countUnboundDevices());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked, so any result carrying an intoData extra
        // triggers a search.
        if (data == null) {
            Logger.error("BoundFlashLampListPresenter", "data is null");
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            Logger.error("BoundFlashLampListPresenter", "bundle is null");
            return;
        }
        if (bundle.containsKey("intoData")) {
            // 扫码得到的设备编号
            String snCode = bundle.getString("intoData");
            Logger.info("BoundFlashLampListPresenter", "scan device sn = " + snCode);
            // The search text is set before reloading because requestDevicePage reads it back from
            // the view.
            getView().setSearchText(snCode);
            refreshFirstPage();

        }

    }

    @Override
    public void onDialogConfirm(String tag, Object object) {
        super.onDialogConfirm(tag, object);
        //执行确认删除
        EventTracker.trackMenuClick("灯条设备-删除");
        deleteSelectedDevices();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops pending requests and ends the refresh and load-more animations. The footer stays
        // in the no-more-data state until a later page-1 success resets it.
        getModel().stopExecuteTask();

        getView().setLoadMoreState(false);
        getView().stopRefreshing();
    }

    void requestDevicePage(int pageNumber, String snCode) {
        Logger.info("BoundFlashLampListPresenter", "请求灯条设备绑定数据");
        getView().showLoading("加载中");
        getModel().loadDevicePage(pageNumber, snCode, new ExecuteObserver<List<TerminalEquipmentEntity>>() {
            @Override
            protected void onSuccess(List<TerminalEquipmentEntity> list) {
                getView().dismissLoading();
                // Only page 1 ends the pull-to-refresh animation. Both branches update the footer
                // from hasMoreData.
                if (getModel().pageNumber == 1) {
                    getView().stopRefreshing();
                    getView().setLoadMoreState(getModel().isHasMoreData());
                } else {
                    //显示加载更多状态
                    getView().setLoadMoreState(getModel().isHasMoreData());
                }
                getView().updateSelectionState(getSelectedDevices(), countUnboundDevices());
                BoundFlashLampListPresenter.this.getView().showList(getModel().getDevices());
                BoundFlashLampListPresenter.this.getView().refreshList();
                // isFinish is true when no further page exists.
                BoundFlashLampListPresenter.this.getView().showEmptyView(getModel().getDevices().isEmpty(), !getModel().isHasMoreData());
            }

            @Override
            protected void onFail(int code, String msg) {
                getView().dismissLoading();
                // The page is rolled back only if the failed page is still the current one and
                // above 1. For example, if page 3 fails, pageNumber goes back to 2.
                if (pageNumber > 1 && getModel().pageNumber == pageNumber) {
                    getModel().pageNumber--;
                }
                getView().stopRefreshing();
                getView().setLoadMoreState(getModel().isHasMoreData());
                getView().showToastMessage(msg);
            }
        });
    }
}
