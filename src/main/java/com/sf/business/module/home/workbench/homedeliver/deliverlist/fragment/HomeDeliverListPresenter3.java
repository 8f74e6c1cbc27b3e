/*
 * Drives a home-delivery parcel list in two modes: waiting for sign (intoType 0) and waiting for
 * dispatch (intoType 3). Any other intoType queries parcels already out of the warehouse.
 * parseArguments sets the mode, restores the stored grouping choice and starts a refresh;
 * refreshData and loadMore both run loadOutList, whose success callback updates counts, groups,
 * the empty view and selection state. Row, group, menu, dialog and RxBus callbacks are routed by
 * string keys to sign, dispatch, call, photo-out and house-number flows. Successful signs and
 * dispatches reload the list, either directly or through a refresh event that onRxEvent handles.
 */
package com.sf.business.module.home.workbench.homedeliver.deliverlist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.api.bean.deliver.HomeDeliverListOutBean;
import com.sf.api.bean.scrowWarehouse.CallPhoneReturnBean;
import com.sf.api.bean.scrowWarehouse.CallTimeBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.dispatch.detail.DispatchDetailActivity;
import com.sf.business.module.dispatch.fastSign.ScanSignActivity;
import com.sf.business.module.dispatch.keyAuth.SecretKeyAuthActivity;
import com.sf.business.module.dispatch.pay.SignPayActivity;
import com.sf.business.module.dispatch.scanningWarehousing.list.EnterWarehousingListActivity;
import com.sf.business.module.dispatch.takepicture.TakeScanPictureActivity;
import com.sf.business.module.home.workbench.homedeliver.deliverlist.HomeDeliverListActivity;
import com.sf.business.module.home.workbench.homedeliver.privacyBuildCode.PrivacyBuildCodeActivity;
import com.sf.business.module.personalCenter.customerManager.detail.CustomerDetailActivity;
import com.sf.business.module.signout.SendSignActivity;
import com.sf.business.utils.dialog.StockSearchDialog;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;

import app.user.session.UserSession;
import app.voice.TtsManager;
import app.util.ActivityRouter;
import app.util2.SystemUtil;
import app.util2.ToastUtil;
import app.upgrade.RollbackUpdateManager;
import app.shared.KeyValueBox;
import app.shared.CollectionUtils;
import app.shared.RxBus;
import app.shared.KvSettings;
import app.warehouse.outbound.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the concrete list behaviour to HomeDeliverListPresenter: it chooses the query status by
 * mode, groups parcels by the chosen key and keeps the selection counters in step with the
 * adapter.
 */
public class HomeDeliverListPresenter3 extends HomeDeliverListPresenter {
   //按什么来分类派件
    private String selectedType = "SHELF";
    // 0：待签收，3：待派件
    private int intoType = 3;

    @Override protected HomeDeliverListModel initModel() {
        return new HomeDeliverListModel();
    }

    //界面类型
    @Override public int getListType() {
        return intoType;
    }

    /**
     * Order matters here: the mode must be read before it is handed to the view and model, and
     * before buildMenuItems reads the grouping stored for that mode.
     */
    @Override void parseArguments(Bundle argus) {
        // Registering first lets onRxEvent receive refresh and call-status events from the moment
        // the screen is set up.
        registerRxBus();
        if (null != argus) {
            intoType = argus.getInt("intoType", 3);
        }
        getView().setConfirmText(intoType);
        getModel().setDateType(intoType);
        getView().setGroupList(getModel().getGroupList());
        //加载对应筛选项
        getModel().initDefaultFilter();
        initFilters();
        //按已选的分类方式展示
        for (PopupMenuListEntity item : menuItems) {
            if (item.isSelected()) {
                onPopupMenuSelected(item);
                break;
            }
        }
        getView().autoRefresh();

    }

    @Override void refreshData() {
        loadOutList();

    }

    //数据加载
    private void loadOutList() {

        // Maps the mode to the query: 0 gives wait_out_warehouse with wait_out_sign, 3 gives
        // wait_out_warehouse with wait_out_dispatch, and any other value gives
        // already_out_warehouse with a null sub-status.
        String status = null;
        if (intoType == 0 || intoType == 3) {
            status = "wait_out_warehouse";
        } else {
            status = "already_out_warehouse";
        }

        String subStatus = null;
        if (intoType == 0) {
            subStatus = "wait_out_sign";
        } else if (intoType == 3) {
            subStatus = "wait_out_dispatch";
        }
        // The status is copied into a final local so the anonymous observer can read it; its
        // switch then chooses which model counter the view shows.
        final String capturedKey = status;
        getModel().queryDeliverList(capturedKey, subStatus, selectedType, new ExecuteObserver<List<HomeDeliverListOutBean>>() {
            @Override protected void onSuccess(List<HomeDeliverListOutBean> data) throws Exception {
                getView().finishRefresh();
                switch (capturedKey) {
                    case "already_out_warehouse":
                        getView().setPackageCountText(getModel().getOutWarehouseCount());
                        break;
                    case "wait_out_warehouse":
                        //这里做小总数
                        if (intoType == 0){
                            //待签收
                            getView().updatePackageCount(getModel().getSignCount());
                        }else if (intoType == 3){
                            getView().setPackageCountTotal(getModel().getDispatchCount());
                        }
                        break;
                }

                // 设置确定按钮是否显示隐藏
                getView().setConfirmVisible((intoType == 3 || intoType == 0) && !CollectionUtils.isEmptyCollection(getModel().getGroupList()));
                getView().setGroupList(getModel().getGroupList());
               // The second flag is true while fewer than 50 groups are loaded: it is true with 49
               // groups and false with 50.
               getView().showEmptyView(CollectionUtils.isEmptyCollection(getModel().getGroupList()), getModel().getGroupList().size() < 50);
                // Selection state is recomputed against the new data before the adapter redraws,
                // so the select-all state and the count match what is shown.
                refreshSelectionState();
                getView().notifyAdapterChanged();
            }

            @Override protected void onFail(int errCode, String errMsg) throws Exception {
                getView().finishRefresh();
                getView().showToastMessage(errMsg);
            }
        });
    }

    /**
     * Holds the four grouping choices. They are built once, with their selected flags taken from
     * the value stored for the current mode at that moment.
     */
    private List<PopupMenuListEntity> menuItems = new ArrayList<>();

    /**
     * Every load started here is asynchronous, so buildMenuItems runs without waiting for any of
     * them. A null callback is passed to loadAllBrands because nothing has to follow the brand
     * load here.
     */
    private void initFilters() {
        if (!ExpressDataManager.getDefault().isLoadAllBrand()) {
            loadAllBrands(null);
        }

        //    如果为空，去请求接口
        if (getModel().noticeTypeList.isEmpty()) {
            loadShelfDict();
        }

        if (getModel().billTypeList.isEmpty()) {
            loadBuildingDict();
        }

        if (getModel().noticeStatusList.isEmpty()) {
            loadUnitDict();
        }
        buildMenuItems();
    }

    private void buildMenuItems() {
        // The emptiness guard makes later calls, such as the one from onPopupClick, reuse the same
        // four entries.
        if (CollectionUtils.isEmptyCollection(menuItems)) {
            // Each entry reads the per-mode stored key, defaulting to SHELF, so with nothing
            // stored only the first entry starts selected.
            menuItems.add(new PopupMenuListEntity("SHELF".equals(KvSettings.getInstance().getString(null, KvSettings.getInstance().getFilterTypeKey(intoType), "SHELF")), "SHELF", "按货架"));
            menuItems.add(new PopupMenuListEntity("BUILDING".equals(KvSettings.getInstance().getString(null, KvSettings.getInstance().getFilterTypeKey(intoType), "SHELF")), "BUILDING", "按楼栋"));
            menuItems.add(new PopupMenuListEntity("UNIT_NUMBER".equals(KvSettings.getInstance().getString(null, KvSettings.getInstance().getFilterTypeKey(intoType), "SHELF")), "UNIT_NUMBER", "按单元"));
            menuItems.add(new PopupMenuListEntity("HOUSE_NUMBER".equals(KvSettings.getInstance().getString(null, KvSettings.getInstance().getFilterTypeKey(intoType), "SHELF")), "HOUSE_NUMBER", "按门牌"));
        }
    }

    private void loadShelfDict() {
        getModel().loadNoticeTypes(new ExecuteObserver<List<DictTypeBean>>() {
            // Success hands nothing to the presenter; onFilterClick later reads the model's list
            // fields directly.
            @Override protected void onSuccess(List<DictTypeBean> data) throws Exception {

            }

            @Override protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
            }
        });
    }

    private void loadBuildingDict() {
        getModel().loadBillTypes(new ExecuteObserver<List<DictTypeBean>>() {
            @Override protected void onSuccess(List<DictTypeBean> data) throws Exception {

            }

            @Override protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
            }
        });
    }

    private void loadUnitDict() {
        getModel().loadNoticeStatuses(new ExecuteObserver<List<DictTypeBean>>() {
            @Override protected void onSuccess(List<DictTypeBean> data) throws Exception {
            }

            @Override protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
            }
        });
    }

    /**
     * When brands are already loaded the callback runs at once. Advanced filters apply only to
     * modes 0 and 3, where empty dictionaries are requested again. The dialog still opens
     * immediately with whatever the three lists hold at that moment. If the brand load fails, only
     * a toast is shown and the dialog does not open.
     */
    @ClickTracer @Override public void onFilterClick() {
        loadAllBrands((isSuccess, data) -> {
            boolean showAdvancedFilters = intoType == 0 || intoType == 3;
            if (showAdvancedFilters) {
                if (getModel().noticeTypeList.isEmpty()) {
                    loadShelfDict();
                }

                if (getModel().billTypeList.isEmpty()) {
                    loadBuildingDict();
                }

                if (getModel().noticeStatusList.isEmpty()) {
                    loadUnitDict();
                }
            }
            getView().showFilterDialog(getModel().getFilter(), getModel().getExpressBrandList(), showAdvancedFilters, showAdvancedFilters, getModel().noticeTypeList, getModel().billTypeList, getModel().noticeStatusList);
        });
    }

    /**
     * Used for the select-all and clear-all text menu actions. The model changes the flags and
     * this presenter then recomputes the counters and redraws.
     */
    private void setAllSelected(boolean selected) {
        getModel().setAllSelected(selected);
        refreshSelectionState();
        getView().notifyAdapterChanged();
    }

    /**
     * Counts the selected details held by the adapter and compares that number with the model's
     * sign count in mode 0, or its dispatch count otherwise. For example, 12 selected against a
     * dispatch count of 12 gives all-selected; 0 selected is never all-selected, even when the
     * count is 0.
     */
    private void refreshSelectionState() {
        List<HomeDeliverListDetailBean> selected = getModel().getSelectedDetails(getView().getAdapter());
        int selectedCount = CollectionUtils.isEmptyCollection(selected) ? 0 : selected.size();
        boolean allSelected = selectedCount != 0 && selectedCount == (intoType == 0 ? getModel().getSignCount() : getModel().getDispatchCount());
        getView().updateSelection(allSelected, selectedCount);
        getView().setChildSelected(allSelected);
    }

    @Override public void onPositionChanged(int position) {
        getView().updateGroupItem(position);
    }

    /**
     * selectedType is set before autoRefresh so the reload queries with the new grouping. The key
     * is stored per mode, so parseArguments restores it for the same intoType next time.
     */
    @Override public void onPopupMenuSelected(PopupMenuListEntity entity) {
        selectedType = entity.type;
        getView().setTitle(entity.content);
        getView().autoRefresh();
        KvSettings.getInstance().setProtractString(null, KvSettings.getInstance().getFilterTypeKey(intoType), entity.type);
    }

    /**
     * buildMenuItems only fills an empty list, so this shows the entries that already exist.
     */
    @Override public void onPopupClick() {
        buildMenuItems();
        getView().showPopupMenu(menuItems);
    }

    //文字菜单选择操作
    @Override public void handleMenuAction(String action) {
        // Action strings not listed here are ignored.
        switch (action) {
            case "选择所有数据":
                setAllSelected(true);
                break;
            case "取消所有选中数据":
                setAllSelected(false);
                break;
        }
    }

    @Override public void batchOperate(String action, List<HomeDeliverListDetailBean> list) {
        // Signing goes through batchSign, while photo-out hands the whole list to
        // TakeScanPictureActivity with the home_delivery tag.
        switch (action) {
            case "出库":
                batchSign(list);
                break;
            case "拍照出库":
                TakeScanPictureActivity.onStartActivity(getView().getHostActivity(), list, "home_delivery");
                break;
        }
    }

    /**
     * Flips the child and finds its parent through findParentNode, so the model can recompute that
     * group's flag. The counters and the view are then refreshed, in that order.
     */
    @Override void onChildSignClick(int position, HomeDeliverListDetailBean item) {
        item.setSelected(!item.isSelected());
        HomeDeliverListOutBean group = (HomeDeliverListOutBean) getView().getAdapter().getData().get(getView().getAdapter().findParentNode(position));
        getModel().refreshGroupSelected(group);
        refreshSelectionState();
        getView().notifyAdapterChanged();
        getView().updateGroupItem(position);
    }

    /**
     * The group's flag is flipped before setGroupSelected is called, so the model receives the new
     * value.
     */
    @Override public void onGroupSelect(int position, HomeDeliverListOutBean groupItem) {
        groupItem.selected = !groupItem.selected;
        getModel().setGroupSelected(groupItem);
        refreshSelectionState();

        getView().notifyAdapterChanged();
    }

    /**
     * Operation ids other than these two are ignored.
     */
    @Override public void expandGroup(String operateTypeId, HomeDeliverListOutBean homeDeliverListOutBean) {
        switch (operateTypeId) {
            case "select_parent":

                //父类选择
                getView().setChildSelected(homeDeliverListOutBean.selected);
                break;
            case "父类展开"://展开父类数据

                getModel().rememberExpandedState(homeDeliverListOutBean);
                break;
        }

    }

    /**
     * Unless a case returns early on the permission check, every action, including unknown ones,
     * ends with rememberExpandedByItem for this item.
     */
    @ClickTracer @Override public void operateDetail(String action, HomeDeliverListDetailBean item) {
        switch (action) {
            case "go_to_deliver_detail":
                Intent intent = new Intent(getView().getViewContext(), DispatchDetailActivity.class);
                intent.putExtra("intoData", item.billCode);
                // Opened with request code 105 and the waybill code as intoData.
                getView().intoActivity(105, intent);
                break;
            case "签字/扫码签收":
                // When the session's scanSignEnabled flag is set, signing is refused with a toast,
                // and the return also skips rememberExpandedByItem.
                if (UserSession.getInstance().scanSignEnabled) {
                    ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                    return;
                }
                // A non-empty text from getSpecialTagText is spoken before the sign screen opens; an empty
                // one means nothing to announce.
                String widetip=item.getSpecialTagText();
                if (!TextUtils.isEmpty(widetip)) {
                    TtsManager.getInstance().speakFlush(widetip);
                }
                // The row is converted to a WarehouseBean before SendSignActivity opens, and the
                // special tag text has already been spoken at that point.
                SendSignActivity.onStart(getView().getViewContext(), WarehouseBean.replaceWarehouse2Deliver(item));
                break;
            case "拍照出库":
                startPhotoOut(item);
                break;
            case "拨打电话":
                callPhone(item);
                break;
            // Behaviour depends on the mode: mode 0 asks for location and then shows the detail
            // menu, mode 3 dispatches the bill, and any other mode only records the expanded
            // state.
            case "deliver_signed":
                if (intoType == 0) {
                    if (UserSession.getInstance().scanSignEnabled) {
                        ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                        return;
                    }
                    // The callback ignores isSuccess, so the detail menu opens either way.
                    // onDialogCancel also shows it when this same action key is cancelled.
                    ActivityRouter.requestLocationPermission((HomeDeliverListActivity) getView().getHostActivity(), "开启定位-出库",
                            item, new RollbackUpdateManager.Callback2() {
                                @Override public void call(boolean isSuccess) {
                                    getView().showDetailMenu(item);
                                }
                            });
                    break;
                }
                if (intoType == 3) {
                    dispatchBill(item);
                }
                break;
            case "deliver_dispatch":
                    // Unlike deliver_signed, this dispatches in any mode.
                    dispatchBill(item);
                break;
            case "modify_house_num":
                modifyHouseNumber(item);
                break;
            case "trance_station_delivery":
                // EnterWarehousingListActivity takes a list, so the single row is wrapped in one.
                ArrayList<HomeDeliverListDetailBean> values = new ArrayList<>();
                values.add(item);
                EnterWarehousingListActivity.onStart(getView().getHostActivity(), values);
                break;
            case "出库":
                String message = item.getNameAndPhone() + "\n" + item.getExpressNameAndWaybill();
                String widetip2=item.getSpecialTagText();
                if (!TextUtils.isEmpty(widetip2)) {
                    TtsManager.getInstance().speakFlush(widetip2);
                }
                // The dialog carries 出库 as its action, so confirming reaches the 出库 case of
                // onDialogConfirm, which calls signSingle with this item.
                getView().showPromptDialog("确认签收包裹", message, "直接签收", R.color.auto_blue_006BE5, "取消", R.color.auto_black, action, item);
                break;
        }
        getModel().rememberExpandedByItem(getView().getAdapter(), item);
    }

    @Override public void onDialogConfirm(String action, Object data) {
        // The base class handles the dialog first; the cases below add only this presenter's
        // routing.
        super.onDialogConfirm(action, data);
        switch (action) {
            case "call":
                DialogItemInfo phoneInfo= (DialogItemInfo) data;
                SystemUtil.callPhoneAndTrack(getView().getViewContext(), phoneInfo.name, phoneInfo.remark);
                break;
            case "出库":
                signSingle((HomeDeliverListDetailBean) data);
                break;
            case "签收不出库":
                // Reached when the signAll dialog for mode 0 is confirmed; the selected list is
                // passed on to the batch menu.
                getView().showBatchMenu((List<HomeDeliverListDetailBean>) data);
                break;
            case "batch_bill_dispatch"://批量派件
                batchDispatch((List<HomeDeliverListDetailBean>) data);
                break;
            case "bill_dispatch"://派件
                dispatchBill((HomeDeliverListDetailBean) data);
                break;

        }
    }

    /**
     * Does nothing when nothing is selected. Mode 0 asks for location and then confirms, with the
     * action 签收不出库. Mode 3 confirms with batch_bill_dispatch, which leads to batchDispatch. Other
     * modes do nothing.
     */
    @ClickTracer @Override public void signAll() {
        if (CollectionUtils.isEmptyCollection(getModel().getSelectedDetails(getView().getAdapter()))) {
            return;
        }
         if (intoType == 0) {
                if (UserSession.getInstance().scanSignEnabled) {
                    ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                    return;
                }
                ActivityRouter.requestLocationPermission((HomeDeliverListActivity) getView().getHostActivity(),"批量出库",
                        getModel().getSelectedDetails(getView().getAdapter()), new RollbackUpdateManager.Callback2() {
                            @Override public void call(boolean isSuccess) {
                                // The selection is read again inside the callback, so the count
                                // reflects the selection at that moment; with 5 selected, 5 is put
                                // into the message.
                                String message = String.format("确认一键签收当前%s件运单？", getModel().getSelectedDetails(getView().getAdapter()).size());
                                getView().showPromptDialog("提示", message, "确认签收", R.color.auto_sky_blue, "签收不出库", getModel().getSelectedDetails(getView().getAdapter()));
                            }
                        });
            } else if (intoType == 3) {
                String message = String.format("确认一键派送当前%s件运单？", getModel().getSelectedDetails(getView().getAdapter()).size());
                getView().showPromptDialog("提示", message, "确认派送", R.color.auto_sky_blue, "batch_bill_dispatch", getModel().getSelectedDetails(getView().getAdapter()));
            }
    }

    /**
     * An empty selection returns early; otherwise the current selection is handed to
     * EnterWarehousingListActivity.
     */
    @ClickTracer @Override public void transferToPickup() {
        if (CollectionUtils.isEmptyCollection(getModel().getSelectedDetails(getView().getAdapter()))) {
            return;
        }

        EnterWarehousingListActivity.onStart(getView().getHostActivity(), getModel().getSelectedDetails(getView().getAdapter()));
    }
    //签收单个

    protected void signSingle(HomeDeliverListDetailBean item) {
        // The item is passed to the observer, and the callbacks read it back with getData.
        getView().showLoading("提交数据...");

        getModel().scanOutWarehouse(item, new ExecuteObserver<HomeDeliverListDetailBean>(item) {
            @Override protected void onSuccess(HomeDeliverListDetailBean data) throws Exception {
                getView().dismissLoading();
                TtsManager.getInstance().speakFlush("签收成功");
                getModel().rememberExpanded(getModel().getGroupOfItem(getView().getAdapter(), (HomeDeliverListDetailBean) getData()));
                // The list is reloaded by publishing this event, which onRxEvent turns into
                // refreshData, rather than by calling it directly.
                RxBus.getInstance().publish(new KeyValueBox("refresh_deliver_has_signed", null));
            }

            @Override protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                HomeDeliverListDetailBean tb = (HomeDeliverListDetailBean) getData();
                WarehouseBean bean = tb.replaceWareHouse(tb);
                // Error 104108 opens SignPayActivity and 104109 opens SecretKeyAuthActivity, both
                // given the converted WarehouseBean; any other code shows an error dialog.
                if (104108 == errCode) {
                    Intent i = new Intent(getView().getViewContext(), SignPayActivity.class);
                    i.putExtra("intoData", bean);
                    getView().intoActivity(i);
                } else if (104109 == errCode) {
                    Intent i = new Intent(getView().getViewContext(), SecretKeyAuthActivity.class);
                    i.putExtra("intoData", bean);
                    getView().intoActivity(i);
                } else {
                    getView().showErrorDialog(errMsg);
                }
            }
        });
    }

    //批量出库

    protected void batchSign(List<HomeDeliverListDetailBean> list) {
        // Like signSingle, a successful batch reloads through the refresh_deliver_has_signed
        // event; it also shows the returned text as a toast.
        getView().showLoading("加载数据...");
        getModel().signBatch(list, new ExecuteObserver<String>() {
            @Override protected void onSuccess(String data) throws Exception {
                getView().dismissLoading();
                TtsManager.getInstance().speakFlush("签收成功");
                getView().showToastMessage(data);
                RxBus.getInstance().publish(new KeyValueBox("refresh_deliver_has_signed", null));
            }

            @Override protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);

            }
        });

    }

    /**
     * Reached from the batch_bill_dispatch dialog action. Here the list is reloaded by calling
     * refreshData directly.
     */
    private void batchDispatch(List<HomeDeliverListDetailBean> list) {
        getView().showLoading("提交数据...");
        getModel().dispatchBatch(list, new ExecuteObserver<String>() {
            @Override protected void onSuccess(String data) throws Exception {
                getView().dismissLoading();
                TtsManager.getInstance().speakFlush("派送成功");
                getView().showToastMessage(data);
                refreshData();
            }

            @Override protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
            }
        });
    }

    private void dispatchBill(HomeDeliverListDetailBean item) {
        getView().showLoading("提交数据...");
        getModel().dispatchBill(item, new ExecuteObserver<String>(item) {
            @Override protected void onSuccess(String data) throws Exception {
                getView().dismissLoading();
                TtsManager.getInstance().speakFlush("派送成功");
                // The item's group is remembered before refreshData runs, so the reload has the
                // expanded state to apply.
                getModel().rememberExpanded(getModel().getGroupOfItem(getView().getAdapter(), (HomeDeliverListDetailBean) getData()));
                refreshData();
            }

            @Override protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
            }
        });
    }

    private void callPhone(HomeDeliverListDetailBean item) {
        getView().showLoading("");
        getModel().requestCallPhone(item.billCode, new ExecuteObserver<CallPhoneReturnBean>(item) {
            @Override protected void onSuccess(CallPhoneReturnBean data) throws Exception {
                getView().dismissLoading();
                // A number that is null, empty or a lone comma cannot be dialled, and the user
                // gets a toast instead.
                if (null != data && !TextUtils.isEmpty(data.phone) && !",".equals(data.phone)) {
                    //如果是虚拟回拨
                    if (data.isPrivacy) {
                        DialogItemInfo phoneInfo=new DialogItemInfo(data.phone, "call");
                        phoneInfo.remark=((HomeDeliverListDetailBean) getData()).billCode;
                        // Confirming sends the call action to onDialogConfirm, which dials the
                        // name field and passes the bill code in remark.
                        getView().showPromptDialog("提示", "本次通话将通过虚拟号段播出并进行通话录音，通话全程免费", "确认拨打", "call", phoneInfo);
                    } else {
                        List<DialogItemInfo> list = new ArrayList<>();
                        DialogItemInfo mp=new DialogItemInfo(data.phone, "call");
                        mp.remark=((HomeDeliverListDetailBean) getData()).billCode;

                        list.add(mp);
                        //拼接分机号
                        if (!TextUtils.isEmpty(data.phoneWithExtension)) {
                            // A comma in the extension form is shown as 转, for example A,B becomes
                            // A转B. onBottomItemSelected turns 转 back into a comma before dialling.
                            DialogItemInfo phoneInfo=new DialogItemInfo(data.phoneWithExtension.replace(",", "转"), "call");
                            phoneInfo.remark=((HomeDeliverListDetailBean) getData()).billCode;
                            list.add(phoneInfo);
                        }
                        // Entries tagged call are dialled by onBottomItemSelected, which uses the
                        // name field as the number.
                        getView().showMenuDialog(list, 1);
                    }
                } else {
                    getView().showToastMessage("号码有误，无法拨号");
                }
            }

            @Override protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
            }
        });


    }

    @ClickTracer
    private void startPhotoOut(HomeDeliverListDetailBean item) {

        // Copies the seven waybill fields into an OutOrderDetail held as currentWaybill, so
        // ScanSignActivity opens on this parcel in intoType 2 camera mode with request code 212.
        QueryOutOrder.Result data = new QueryOutOrder.Result();
        OutOrderDetail out = new OutOrderDetail();

        out.billCode = item.billCode;
        out.customerMobile = item.customerMobile;
        out.customerName = item.customerName;
        out.expressBrandCode = item.expressBrandCode;
        out.pickupCode = item.pickupCode;

        out.pickupCodeSuffix = item.pickupCodeSuffix;
        out.shelfCode = item.shelfCode;
        data.currentWaybill = out;

        Intent intent = new Intent(getView().getViewContext(), ScanSignActivity.class);
        intent.putExtra("intoType", 2);
        intent.putExtra("intoData", data);
        intent.putExtra("intoData2_extra", "home_delivery");
        intent.putExtra("OpenCameraScanMode", true);
        getView().intoActivity(212, intent);

    }

    private void modifyHouseNumber(HomeDeliverListDetailBean item) {
        getView().showLoading("");
        getModel().queryBillText(item.billCode, new ExecuteObserver<String>(item) {
            @Override protected void onSuccess(String data) throws Exception {
                getView().dismissLoading();
                // Empty text shows a toast. Text containing an asterisk, or equal to the
                // zero-filled literal, opens PrivacyBuildCodeActivity. Any other text is passed as
                // the number to CustomerDetailActivity.
                if (!TextUtils.isEmpty(data)) {
                    if (data.contains("*")) {
                        PrivacyBuildCodeActivity.onStartActivity(getView().getHostActivity(), (HomeDeliverListDetailBean) getData());
                    } else if ("00000000000".equals(data)) {
                        PrivacyBuildCodeActivity.onStartActivity(getView().getHostActivity(), (HomeDeliverListDetailBean) getData());
                    } else {
                        CustomerDetailActivity.onStartActivity(getView().getHostActivity(), data, ((HomeDeliverListDetailBean) getData()).customerName, ((HomeDeliverListDetailBean) getData()).billCode);
                    }
                } else {
                    getView().showToastMessage("联系人手机号获取失败");
                }
            }

            @Override protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
            }
        });
    }

    //加载品牌信息
    protected void loadAllBrands(ResultCallback callback) {
        // When brands are already loaded, they are copied into the model and the callback runs at
        // once. onFilterClick always passes a callback on this path, and initFilters passes null
        // only when loading is still needed.
        if (ExpressDataManager.getDefault().isLoadAllBrand()) {
            getModel().setExpressBrandList(ExpressDataManager.getDefault().getAllBrandData());
            callback.onResult(true, null);
        } else {
            getModel().loadExpressBrands(new ExecuteObserver<Boolean>() {
                @Override protected void onSuccess(Boolean data) throws Exception {
                    if (null != callback) {
                        callback.onResult(true, null);
                    }
                }

                @Override protected void onFail(int errCode, String errMsg) throws Exception {
                    getView().showToastMessage(errMsg);
                }
            });
        }
    }

    @Override protected void onRxEvent(KeyValueBox rebundle) {
        super.onRxEvent(rebundle);
        // The two refresh keys fall through to the same reload. A call-status update expects a
        // CallTimeBean value and only changes that bill's fields before the adapter redraws.
        switch (rebundle.key) {
            case "refresh_deliver_has_signed"://刷新已签收
            case "dispatch_data_refresh"://刷新待派送
                refreshData();
                break;
            case "home_deliver_call_status_update":
                CallTimeBean ctb = (CallTimeBean) rebundle.value;
                getModel().updatePhoneCallStatus(ctb.billCode, ctb.phoneCallStatus, ctb.phoneCallStatusDesc);
                getView().getAdapter().notifyDataSetChanged();
                break;
        }
    }

    @Override public void onBottomItemSelected(DialogItemInfo info, Integer position) {
        super.onBottomItemSelected(info, position);
        // Only entries tagged call are dialled; other bottom items are left to the base class.
        if ("call".equals(info.phone)) {
            SystemUtil.callPhoneAndTrack(getView().getViewContext(), info.name.replace("转", ","),info.remark);
        }
    }

    /**
     * Runs the same full query as a refresh; no page value is passed from here.
     */
    @Override void loadMore() {
        loadOutList();
    }

    @Override public void onDialogCancel(String action, Object data) {
        super.onDialogCancel(action, data);
        switch (action) {
            case "开启定位-出库":
                getView().showDetailMenu((HomeDeliverListDetailBean) data);
                break;
        }
    }

    /**
     * A null result clears the filter indicator. The view is redrawn before autoRefresh reloads
     * with the new filter.
     */
    @Override public void onFilterSelected(StockSearchDialog.SearchCondition result) {
        getModel().setFilter(result);

        getView().setFilterState(result != null);
        getView().finishRefresh();
        getView().notifyAdapterChanged();

        getView().autoRefresh();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
