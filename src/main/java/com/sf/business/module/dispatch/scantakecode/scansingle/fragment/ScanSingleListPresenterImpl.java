package com.sf.business.module.dispatch.scantakecode.scansingle.fragment;

import android.os.Bundle;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.RetentionFilterEntity;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.business.module.data.takestock.SelectStockBean;
import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.business.module.data.takestock.WayBillCheckBean;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.util2.ToastUtil;
import app.voice.SoundPlayer;
import app.voice.TtsManager;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.Logger;
import app.shared.RxBus;

import java.util.List;

/**
 * Runs the shelf list screen. initArguments reads the shelf code, type and filters, binds the view
 * to the shared list and asks the view to refresh, whose listener calls onRefresh and so
 * loadShelfList. Each load, single-bill fetch or scan event ends in refreshViews, which updates
 * the view and publishes list counts on RxBus. Events received through onRxEvent can switch the
 * shelf, handle a scanned bill, fetch one bill or replace the filters, and each one reloads or
 * redraws. After any selection change, updateSelectedCount recounts the flagged rows.
 */
public class ScanSingleListPresenterImpl extends ScanSingleListPresenter {

    /**
     * Stays 1 when no arguments arrive; 1 works on the stocked list, and other values work on the
     * not-stocked list with checkboxes.
     */
    private int intoType = 1;
    /**
     * Sent as the shelf code on every load and replaced by shelf events.
     */
    private String intoData = "";

    @Override
    void initArguments(Bundle args) {
        if (args != null) {
            // Bundle.getInt returns 0 for a missing key, and 0 takes the branches for types other
            // than 1.
            intoType = args.getInt("intoType");
            intoData = args.getString("intoData");
            List<RetentionFilterEntity> newFilters = (List<RetentionFilterEntity>) args.getSerializable("SAVE_RETENTION_FILTER_ENTITIES");
            // An empty or missing filter list keeps the model's current filters.
            if (!CollectionUtils.isEmptyCollection(newFilters)) {
                getModel().getRetentionFilters().clear();
                getModel().getRetentionFilters().addAll(newFilters);
            }
        }
        // Registering before the first load lets events published during it reach onRxEvent.
        registerRxBus();
        getView().updateBottomBar(intoType);

        // The type must reach the model before any scan event calls findBillInList.
        getModel().setIntoType(intoType);
        if (intoType == 1) {
            getView().showList(getModel().getStockList(), intoType);
        } else {
            getView().showList(getModel().getNotStockList(), intoType);
        }
        getView().startRefreshing();
    }

    @Override
    void onLoadMore() {
        // There is no paging here, since every load requests page one, so this only stops the
        // indicator.
        getView().finishRefreshing();
    }

    @Override
    void onRefresh() {
        loadShelfList();
    }

    @Override
    public void onItemCheck(int position, TakeStockShelfInfoDetailBean shelfInfoDetailBean) {
        // The position indexes the not-stocked list, which is the list the adapter shows in check
        // mode.
        getModel().getNotStockList().get(position).isSelected = !getModel().getNotStockList().get(position).isSelected;
        updateSelectedCount();
        getView().refreshList();
    }

    @Override
    public void onDirectOut() {
        Logger.error("点击直接出库");
        // When scanSignEnabled is set, direct-out is refused with a toast before any request.
        if (UserSession.getInstance().scanSignEnabled) {
            ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
            return;
        }

        List<TakeStockShelfInfoDetailBean> selectedList = getModel().getSelectedList();
        if (!CollectionUtils.isEmptyCollection(selectedList)) {
            submitCheckOut(selectedList);
        } else {
            getView().showToastMessage("请选择数据");
        }
    }

    @Override
    public void onSelectAll(String action) {
        // The strings must match the fragment's exactly; any other value changes nothing.
        switch (action) {
            case "选择所有数据":
                getModel().selectAction = "选择所有数据";
                selectAllItems(true);
                break;
            case "取消所有选中数据":
                getModel().selectAction = "取消所有选中数据";
                selectAllItems(false);
                break;
        }
    }


    /**
     * On success the screen toasts and speaks the result, drops the sent rows locally, recounts,
     * then reloads from the server. On failure the lists are left unchanged.
     */
    private void submitCheckOut(List<TakeStockShelfInfoDetailBean> beans) {
        List<TakeStockShelfInfoDetailBean> selectedList = beans;
        getView().showLoading("");
        getModel().batchOutWarehouse(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String data) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(data);
                TtsManager.getInstance().speakFlush(data);
                // Every sent row is removed, even after a partial success; the reload that follows
                // replaces the list with the server's contents.
                getModel().removeStocked(selectedList);
                getView().refreshList();
                updateSelectedCount();
                loadShelfList();
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
            }
        });
    }

    /**
     * On success the model has already appended the bill to the stocked list, so only a redraw is
     * needed; on failure a sound plays with the message.
     */
    private void uploadCheckDetail(String billCode) {
        getView().showLoading("");
        getModel().fetchWarehouseBill(billCode, new ExecuteObserver<WarehouseBean>() {
            @Override
            protected void onSuccess(WarehouseBean data) throws Exception {
                getView().dismissLoading();
                refreshViews();
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                SoundPlayer.getInstance().playSound("失败");
                getView().showToastMessage(errMsg);
            }
        });
    }

    private void loadShelfList() {
        getView().showLoading("加载中");
        // The load uses the current intoData and intoType; onFail also stops the refresh indicator
        // because refreshViews does not run.
        getModel().loadShelfDetails(intoData, intoType, new ExecuteObserver<List<TakeStockShelfInfoDetailBean>>() {
            @Override
            protected void onSuccess(List<TakeStockShelfInfoDetailBean> data) throws Exception {
                getView().dismissLoading();
                refreshViews();
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showMessage(errMsg);
                getView().finishRefreshing();
            }
        });
    }

    /**
     * Type 1 publishes the stocked count, and the not-stocked count only while
     * TakeCodeManager.hasInitUnCheckFragment is false. Other types publish the not-stocked count
     * and recount the selection.
     */
    private void refreshViews() {
        if (intoType == 1) {
            getView().finishRefreshing();
            // 15 rows pass true as isLoadAll; 20 or more pass false.
            getView().updateListState(CollectionUtils.isEmptyCollection(getModel().getStockList()), intoType, getModel().getStockList().size() < 20);
            getView().refreshAdapter();
            RxBus.getInstance().publish(new KeyValueBox("checkStockEvent", getModel().getStockList().size()));
            if (!TakeCodeManager.hasInitUnCheckFragment) {
                RxBus.getInstance().publish(new KeyValueBox("checkUnStockEvent", getModel().getNotStockList().size()));
            }
        } else {
            getView().finishRefreshing();
            getView().updateListState(CollectionUtils.isEmptyCollection(getModel().getNotStockList()), intoType, getModel().getNotStockList().size() < 20);
            getView().refreshAdapter();
            updateSelectedCount();
            RxBus.getInstance().publish(new KeyValueBox("checkUnStockEvent", getModel().getNotStockList().size()));
        }
    }

    private void selectAllItems(boolean select) {
        getModel().selectAll(select);
        updateSelectedCount();
        getView().refreshList();
    }

    /**
     * Check-all is on only when every not-stocked row is flagged. For example, 5 rows with 5
     * flagged turns it on, but 5 rows including one cupboard row give 4 after select-all and leave
     * it off.
     */
    private void updateSelectedCount() {
        List<TakeStockShelfInfoDetailBean> selected = getModel().getSelectedList();
        int checkedCount = CollectionUtils.isEmptyCollection(selected) ? 0 : selected.size();
        getView().updateSelection(checkedCount == getModel().getNotStockList().size(), checkedCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Events stop reaching this presenter once it is destroyed.
        unregisterRxBus();
    }

    @Override
    protected void onRxEvent(KeyValueBox box) {
        super.onRxEvent(box);
        if ("uploadCheckAndUncheckData".equals(box.key)) {
            SelectStockBean stockBean = (SelectStockBean) box.value;
            // A new shelf code replaces intoData and triggers a reload.
            intoData = stockBean.shelfCode;
            loadShelfList();
        } else if ("uploadCacheCheckAndUncheckData".equals(box.key)) {
            WayBillCheckBean wayBillCheckBean = (WayBillCheckBean) box.value;
            TakeStockShelfInfoDetailBean infoDetailBean = getModel().findBillInList(wayBillCheckBean);
            // a bill not yet in any local list is fetched from the server
            if (infoDetailBean == null && intoType == 1) {
                Logger.info("ScanSingleListPresenter", String.format("ScanSingle UPLOAD_CACHE_CHECK_DATA stockBean=null type:%s", intoType));
                // The published event is handled by the uploadCheckDetailData branch below.
                RxBus.getInstance().publish(new KeyValueBox("uploadCheckDetailData", new SelectStockBean(wayBillCheckBean.shelfNum, wayBillCheckBean.billCode)));
            } else {
                Logger.info("ScanSingleListPresenter", String.format("ScanSingle UPLOAD_CACHE_CHECK_DATA type:%s", intoType));
                refreshViews();
            }
        } else if ("uploadCheckDetailData".equals(box.key) && intoType == 1) {
            SelectStockBean stockBean = (SelectStockBean) box.value;
            intoData = stockBean.shelfCode;
            uploadCheckDetail(stockBean.billCode);
        } else if ("UPDATE_LIST".equals(box.key)) {
            // The event value must be a non-null filter list; it fully replaces the old filters
            // before the reload.
            getModel().getRetentionFilters().clear();
            List<RetentionFilterEntity> newFilters = (List<RetentionFilterEntity>) box.value;
            getModel().getRetentionFilters().addAll(newFilters);
            loadShelfList();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected ScanSingleListModel initModel() {
        return new ScanSingleListModel();
    }

}
