/*
 * Loads, holds and edits a home-delivery bill list that is split into tabs by warehouse state and
 * grouped by delivery group. queryDeliverList builds a request from the current filter, sends it
 * through TaskExecutor.execute, and turns the reply into HomeDeliverListOutBean groups whose
 * children are HomeDeliverListDetailBean items; it also recounts the active tab. The other network
 * methods follow the same shape: a mapping lambda throws ExecuteException on a bad reply, so the
 * caller's observer gets an error instead of data. The selection, expansion and phone-status
 * helpers change the group objects in groupList in place. expandedMap outlives list reloads, so a
 * group's open or closed state comes back after each query.
 */
package com.sf.business.module.home.workbench.homedeliver.deliverlist.fragment;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.deliver.HomeDeliverBean;
import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.api.bean.deliver.HomeDeliverListOutBean;
import com.sf.api.bean.deliver.HomeDeliverListResultBean;
import com.sf.api.bean.scrowWarehouse.CallPhoneReturnBean;
import com.sf.api.bean.scrowWarehouse.OutWarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.adapter.homeDeliverAdapter.HomeDeliverListAdapter;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.utils.dialog.StockSearchDialog;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import static app.shared.CollectionUtils.isEmptyCollection;
import static app.shared.CollectionUtils.isEmptyMap;
import static app.shared.RxHelper.subscribeIoToMain;

public class HomeDeliverListModel extends TaskExecutor {
    /**
     * Cleared and refilled by every queryDeliverList reply, and that same list object is the one
     * passed to the observer and returned by getGroupList, so any holder of it sees the next
     * reload.
     */
    private List<HomeDeliverListOutBean> groupList = new ArrayList<>();
    /**
     * Each counter is reset and recounted only when its own tab is queried; the other two keep
     * their last values until their tab reloads.
     */
    private int outWarehouseCount, dispatchCount, signCount;
    /**
     * Read only by initDefaultFilter: 1 chooses a today-only range, and any other value chooses
     * the last seven days.
     */
    private int dateType;
    private StockSearchDialog.SearchCondition filter;

    /**
     * These three dictionary lists are replaced as a whole when their load method succeeds, and
     * they keep their old contents when it fails.
     */
    List<DictTypeBean> noticeTypeList = new ArrayList<>();
    List<DictTypeBean> billTypeList = new ArrayList<>();
    List<DictTypeBean> noticeStatusList = new ArrayList<>();

    /**
     * Keyed by group name, so groups from different replies that share a name also share one
     * expanded flag.
     */
    private HashMap<String, Boolean> expandedMap = new HashMap<>();
    /**
     * Stays null until setExpressBrandList runs for the first time; after that the same list
     * instance is cleared and refilled.
     */
    private List<ExpressInfoBean> expressBrandList;

    /**
     * The observer receives the same detailBean that was passed in, once the out-warehouse call
     * emits.
     */
    public void scanOutWarehouse(HomeDeliverListDetailBean detailBean, ExecuteObserver<HomeDeliverListDetailBean> observer) {
        execute(buildOutWarehouseRequest(detailBean), observer);
    }

    public void loadExpressBrands(ExecuteObserver<Boolean> observer) {
        // The brand query's Boolean result is discarded; the brands are read back from the
        // manager's cache and copied into expressBrandList before the observer is told true.
        execute(ExpressDataManager.getDefault().queryAllExpressBrand().map(aBoolean -> {
            setExpressBrandList(ExpressDataManager.getDefault().getAllBrandData());
            return true;
        }), observer);
    }

    public void queryDeliverList(String warehouseState, String warehouseSubState, String groupName, ExecuteObserver<List<HomeDeliverListOutBean>> observer) {
        HomeDeliverBean.HomeDeliverListBody listBody = new HomeDeliverBean.HomeDeliverListBody();
        // Each filter field replaces a request field only when it has a value; endTime is copied
        // only together with a non-null startTime.
        if (filter != null) {
            if (!isEmptyCollection(filter.expressCodes)) {
                listBody.expressBrandCodes = filter.expressCodes;
            }
            if (!TextUtils.isEmpty(filter.channelCode)) {
                listBody.noticeStatus = filter.channelCode;
            }
            if (!TextUtils.isEmpty(filter.typeCode)) {
                listBody.noticeType = filter.typeCode;
            }
            if (!TextUtils.isEmpty(filter.statusCode)) {
                listBody.specialTag = filter.statusCode;
            }
            if (filter.startTime != null) {
                listBody.timeStart = filter.startTime;
                listBody.timeEnd = filter.endTime;
            }
        } else {
            listBody.timeStart = filter.startTime;
            listBody.timeEnd = filter.endTime;
        }
        // The tab and group fields are set on every request, whatever the filter holds.
        listBody.warehouseState = warehouseState;
        listBody.homeDeliveryGroup = groupName;
        listBody.warehouseSubState = warehouseSubState;

        execute(ApiManager.getInstance().getEscrowWarehouseApi().listHomeDeliver(listBody)
                .map(listResultBeanApiResultBean -> {
                    // The reply code is compared as the string "200", and a reply with null data
                    // also counts as a failure.
                    if (!"200".equals(listResultBeanApiResultBean.code) || listResultBeanApiResultBean.data == null) {
                        throw new ExecuteException(listResultBeanApiResultBean.code, listResultBeanApiResultBean.msg);
                    } else {
                        groupList.clear();
                        // Only the counter for the queried tab is zeroed before recounting; a
                        // warehouseState not listed here leaves all counters unchanged.
                        switch (warehouseState) {
                            case "wait_out_warehouse":
                                if ("wait_out_sign".equals(warehouseSubState)) {
                                    signCount = 0;
                                } else if ("wait_out_dispatch".equals(warehouseSubState)) {
                                    dispatchCount = 0;
                                }
                                break;
                            case "already_out_warehouse":
                                outWarehouseCount = 0;
                                break;
                        }

                        if (!isEmptyCollection(listResultBeanApiResultBean.data.groupList)) {
                            for (HomeDeliverListResultBean listResultBean : listResultBeanApiResultBean.data.groupList) {
                                HomeDeliverListOutBean out = new HomeDeliverListOutBean();
                                out.groupName = listResultBean.groupName;
                                // A group name with no entry, or one stored as false, starts
                                // collapsed.
                                if (!isEmptyMap(expandedMap)) {
                                    out.setExpanded(expandedMap.get(listResultBean.groupName) != null && expandedMap.get(listResultBean.groupName));
                                } else {
                                    out.setExpanded(false);
                                }
                                // A group with an empty or null child list is still added below,
                                // but without a list, so it shows as a header with no children.
                                if (!isEmptyCollection(listResultBean.list)) {
                                    switch (warehouseState) {
                                        case "wait_out_warehouse":
                                            if ("wait_out_sign".equals(warehouseSubState)) {
                                                // Counts add up across groups; for example, two
                                                // wait_out_sign groups with 3 and 5 bills give
                                                // signCount 8.
                                                signCount += listResultBean.list.size();
                                            } else if ("wait_out_dispatch".equals(warehouseSubState)) {
                                                dispatchCount += listResultBean.list.size();
                                            }
                                            break;
                                        case "already_out_warehouse":
                                            outWarehouseCount += listResultBean.list.size();
                                            break;
                                    }
                                    List<BaseNode> deliverListDetailBeans = new ArrayList<>();//处理后的数据
                                    for (BaseNode detail : listResultBean.list) {
                                        // The server's child nodes must be
                                        // HomeDeliverListDetailBean, or this cast throws.
                                        HomeDeliverListDetailBean homeDeliverListDetailBean = (HomeDeliverListDetailBean) detail;
                                        homeDeliverListDetailBean.groupName = listResultBean.groupName;
                                        // Every child stores its group's size; a group of 4 bills
                                        // gives each of its 4 children groupChildCount 4.
                                        homeDeliverListDetailBean.groupChildCount = listResultBean.list.size();
                                        deliverListDetailBeans.add(homeDeliverListDetailBean);
                                    }
                                    out.list = deliverListDetailBeans;
                                }
                                groupList.add(out);
                            }
                        }
                    }
                    // Returns groupList itself, which is empty after clear() when the reply has no
                    // groups.
                    return groupList;
                }), observer);
    }

    /**
     * Loads the bill-type dictionary; an empty list is treated like a failed call and raised with
     * code -10001.
     */
    public void loadBillTypes(ExecuteObserver<List<DictTypeBean>> observer) {
        execute(ApiManager.getInstance().getSystemApi().queryDictTypes("warehouse_bill_type")
                .map(listBaseResultBean -> {
                    if (!"200".equals(listBaseResultBean.code) || listBaseResultBean.data == null || isEmptyCollection(listBaseResultBean.data)) {
                        throw new ExecuteException(-10001, listBaseResultBean.msg);
                    }
                    billTypeList = listBaseResultBean.data;
                    return listBaseResultBean.data;
                }), observer);
    }


    /**
     * Same pattern as loadBillTypes, for the notice-type dictionary that fills noticeTypeList.
     */
    public void loadNoticeTypes(ExecuteObserver<List<DictTypeBean>> observer) {
        execute(ApiManager.getInstance().getSystemApi().queryDictTypes("warehouse_notice_type")
                .map(listBaseResultBean -> {
                    if (!"200".equals(listBaseResultBean.code) || listBaseResultBean.data == null || isEmptyCollection(listBaseResultBean.data)) {
                        throw new ExecuteException(-10001, listBaseResultBean.msg);
                    }
                    noticeTypeList = listBaseResultBean.data;
                    return listBaseResultBean.data;
                }), observer);
    }

    /**
     * Same pattern again, for the notice send-status dictionary that fills noticeStatusList.
     */
    public void loadNoticeStatuses(ExecuteObserver<List<DictTypeBean>> observer) {
        execute(ApiManager.getInstance().getSystemApi().queryDictTypes("notice_send_status")
                .map(listBaseResultBean -> {
                    if (!"200".equals(listBaseResultBean.code) || listBaseResultBean.data == null || isEmptyCollection(listBaseResultBean.data)) {
                        throw new ExecuteException(-10001, listBaseResultBean.msg);
                    }
                    noticeStatusList = listBaseResultBean.data;
                    return listBaseResultBean.data;
                }), observer);
    }

    /**
     * Stores the group's current expanded flag so the next queryDeliverList restores it.
     */
    public void rememberExpanded(HomeDeliverListOutBean out) {
        expandedMap.put(out.groupName, out.isExpanded());
    }

    /**
     * Copies the group's own selected flag down to each child, overwriting any selection made per
     * item.
     */
    public void setGroupSelected(HomeDeliverListOutBean out) {
        if (!isEmptyCollection(out.list)) {
            for (BaseNode detail : out.list) {
                ((HomeDeliverListDetailBean) detail).setSelected(out.selected);
            }
        }
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    /**
     * Each incoming brand is stored as its cloneData copy, so later changes here do not reach the
     * caller's list.
     */
    public void setExpressBrandList(List<ExpressInfoBean> list) {
        if (null == expressBrandList) {
            this.expressBrandList = new ArrayList<>();
        } else {
            expressBrandList.clear();
        }
        for (ExpressInfoBean e : list) {
            expressBrandList.add(e.cloneData());//每次添加的都是新对象
        }
    }

    /**
     * Finds the item's parent group through the adapter and stores that group's expanded flag
     * under the item's groupName.
     */
    public void rememberExpandedByItem(HomeDeliverListAdapter adapter, HomeDeliverListDetailBean detailBean) {
        expandedMap.put(detailBean.groupName, getGroupOfItem(adapter, detailBean).isExpanded());
    }

    /**
     * A group counts as selected only if all its children are; with 3 children and one unselected,
     * the loop stops at that child and sets false. An empty group is never selected.
     */
    public void refreshGroupSelected(HomeDeliverListOutBean out) {
        if (isEmptyCollection(out.list)) {
            out.selected = false;
            return;
        }
        out.selected = true; //自动计算出全选的状态
        for (BaseNode detail : out.list) {
            if (!((HomeDeliverListDetailBean) detail).isSelected()) {
                out.selected = false;
                break;
            }
        }
    }

    public void rememberExpandedState(HomeDeliverListOutBean out) {
        expandedMap.put(out.groupName, out.isExpanded());
    }

    /**
     * Passing null makes initDefaultFilter install a default date range; a non-null filter is kept
     * as given.
     */
    public void setFilter(StockSearchDialog.SearchCondition filter) {
        this.filter = filter;
        initDefaultFilter();
    }

    /**
     * Updates only the first bill whose billCode matches and then returns; if no bill matches,
     * nothing changes.
     */
    public void updatePhoneCallStatus(String billCode, String phoneCallCode, String phoneCallName) {
        if (isEmptyCollection(getGroupList())) return;
        for (HomeDeliverListOutBean out : getGroupList()) {
            if (isEmptyCollection(out.list)) continue;
            for (BaseNode item : out.list) {
                HomeDeliverListDetailBean detail = (HomeDeliverListDetailBean) item;
                if (detail.billCode.equals(billCode)) {
                    detail.phoneCallStatus = phoneCallCode;
                    detail.phoneCallStatusDesc = phoneCallName;
                    return;
                }
            }
        }
    }

    /**
     * 单个派件
     */
    public void dispatchBill(HomeDeliverListDetailBean detailBean, ExecuteObserver<String> observer) {
        // Sends a one-element batch through the same endpoint as dispatchBatch.
        HomeDeliverBean.BatchDispatchBody body = new HomeDeliverBean.BatchDispatchBody();
        body.cmdList = new ArrayList<>(groupList.size());
        HomeDeliverBean.HomeDeliverChangePhoneStatusResult temp = new HomeDeliverBean.HomeDeliverChangePhoneStatusResult();
        temp.billCode = detailBean.billCode;
        body.cmdList.add(temp);
        execute(ApiManager.getInstance().getEscrowWarehouseApi().batchDispatchHomeDeliver(body).map(batchResult -> {
            if (!"200".equals(batchResult.code)) {
                throw new ExecuteException(-10001, batchResult.msg);
            }
            String resultMsg = "派送成功";
            // A non-empty data list means this bill failed: its first errorMsg becomes the message
            // sent to onSuccess, so the observer tells success from failure only by that text.
            if (!isEmptyCollection(batchResult.data)) {
                resultMsg = batchResult.data.get(0).errorMsg;
            }
            return resultMsg;
        }), observer);
    }

    /**
     * Returns a cold Observable that only runs when subscribed, as scanOutWarehouse does through
     * execute. scanTime comes from DateUtils.getServerTimeMillis, not from the device clock
     * directly.
     */
    public io.reactivex.Observable<HomeDeliverListDetailBean> buildOutWarehouseRequest(HomeDeliverListDetailBean detailBean) {
        OutWarehouseBean out = new OutWarehouseBean();
        out.scanTime = DateUtils.getServerTimeMillis();
        out.billCode = detailBean.billCode;
        out.outSource = "APP";
        out.outImageKey = detailBean.outImageKey;
        out.commandCode = detailBean.commandCode;
        out.idNumCode = detailBean.idNumCode;
        out.deliveryMode = "home_delivery";//配送方式：上门配送
        // isSpecial is passed through to the checked out-warehouse call, and the Boolean it emits
        // is then replaced by detailBean.
        io.reactivex.Observable<Boolean> outWarehouseB =
                ApiManager.getInstance().getEscrowWarehouseApi().outWarehouseWithCheck(out, detailBean.isSpecial);
        return outWarehouseB.map(aBoolean -> detailBean);
    }

    /**
     * Every entry in the reply's data list counts as one failed bill.
     */
    public void dispatchBatch(List<HomeDeliverListDetailBean> detailBeans, ExecuteObserver<String> observer) {
        HomeDeliverBean.BatchDispatchBody body = new HomeDeliverBean.BatchDispatchBody();
        body.cmdList = new ArrayList<>(detailBeans.size());
        HomeDeliverBean.HomeDeliverChangePhoneStatusResult temp;
        for (HomeDeliverListDetailBean detail : detailBeans) {
            temp = new HomeDeliverBean.HomeDeliverChangePhoneStatusResult();
            temp.billCode = detail.billCode;
            body.cmdList.add(temp);
        }
        execute(ApiManager.getInstance().getEscrowWarehouseApi().batchDispatchHomeDeliver(body).map(batchResult -> {
            if (!"200".equals(batchResult.code)) {
                throw new ExecuteException(-10001, batchResult.msg);
            }
            String resultMsg = "派送成功";
            if (!isEmptyCollection(batchResult.data)) {
                int failure = batchResult.data.size();
                // For example, 5 bills sent with 2 entries returned gives 3 successes and 2
                // failures in the message.
                resultMsg = String.format("派送成功%s单,失败%s单", body.cmdList.size() - failure, failure);
            }
            return resultMsg;
        }), observer);
    }

    /**
     * Builds one command per bill, each with its own server-time scanTime.
     */
    protected void signBatch(List<HomeDeliverListDetailBean> detailBeans, ExecuteObserver<String> observer) {
        OutWarehouseBean.Batch body = new OutWarehouseBean.Batch();
        body.cmdList = new ArrayList<>(detailBeans.size());
        OutWarehouseBean out;
        for (HomeDeliverListDetailBean detail : detailBeans) {
            out = new OutWarehouseBean();
            out.scanTime = DateUtils.getServerTimeMillis();
            out.billCode = detail.billCode;
            out.outImageKey = detail.outImageKey;
            out.outSource = "APP";
            out.deliveryMode = "home_delivery";
            body.cmdList.add(out);
        }
        execute(ApiManager.getInstance().getEscrowWarehouseApi().outWarehouseBatch(body).map(batchResult -> {
            if (!"200".equals(batchResult.code)) {
                throw new ExecuteException(-10001, batchResult.msg);
            }
            String resultMsg = "签收成功";
            // The failure count comes from failedBillCodes. Signing 4 bills with 1 failed code
            // gives "签收成功3单,失败1单". If all fail, this throws with the first bill's errorMsg.
            if (!isEmptyCollection(batchResult.data.failedBillCodes)) {
                int failure = batchResult.data.failedBillCodes.size();
                if (failure >= body.cmdList.size()) {
                    throw new ExecuteException(10001, batchResult.data.failedBillCodes.get(0).errorMsg);
                }
                resultMsg = String.format("签收成功%s单,失败%s单", body.cmdList.size() - failure, failure);
            }
            return resultMsg;
        }), observer);
    }

    /**
     * This endpoint reports success through a boolean flag instead of a "200" code, and its data
     * is passed on as returned.
     */
    public void requestCallPhone(String contactId, ExecuteObserver<CallPhoneReturnBean> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getFullPhoneNumber(contactId).map(basicResultDTOResultBase -> {
            if (!basicResultDTOResultBase.success) {
                throw new ExecuteException(-10001, basicResultDTOResultBase.msg);
            }
            return basicResultDTOResultBase.data;
        }), observer);
    }

    public List<HomeDeliverListOutBean> getGroupList() {
        return groupList;
    }

    public List<ExpressInfoBean> getExpressBrandList() {
        return expressBrandList;
    }

    public int getOutWarehouseCount() {
        return outWarehouseCount;
    }

    /**
     * Converts the item to its adapter position, then to its parent node's position; the item must
     * be in the adapter under a group node for the lookup and cast to work.
     */
    public HomeDeliverListOutBean getGroupOfItem(HomeDeliverListAdapter adapter, HomeDeliverListDetailBean detailBean) {
        int pos = adapter.getItemPosition(detailBean);
        pos = adapter.findParentNode(pos);
        return (HomeDeliverListOutBean) adapter.getData().get(pos);
    }

    /**
     * Subscribes through subscribeIoToMain directly instead of going through execute like the
     * other requests.
     */
    public void queryBillText(String billNo, ExecuteObserver<String> observer) {
        subscribeIoToMain(ApiManager.getInstance().getEscrowWarehouseApi().fetchStringByCode(billNo).map(stringResultBase -> {
            if (!stringResultBase.success) {
                throw new ExecuteException(-10001, stringResultBase.msg);
            }
            return stringResultBase.data;
        }), observer);
    }

    static void updateSelectState(HomeDeliverListDetailBean detail, Boolean selected) {
        detail.setSelected(selected);
    }

    public StockSearchDialog.SearchCondition getFilter() {
        return filter;
    }

    /**
     * Also saves every group's expanded flag as it goes, so a reload after acting on the selection
     * keeps the current expansion. Results come out in group order, then in child order.
     */
    public ArrayList<HomeDeliverListDetailBean> getSelectedDetails(HomeDeliverListAdapter adapter) {
        if (isEmptyCollection(getGroupList())) return new ArrayList<>();
        ArrayList<HomeDeliverListDetailBean> detailBeans = new ArrayList<>();
        for (HomeDeliverListOutBean out : getGroupList()) {
            expandedMap.put(out.groupName, out.isExpanded());
            if (isEmptyCollection(out.list)) continue;
            for (BaseNode detail : out.list) {
                HomeDeliverListDetailBean detailBean = (HomeDeliverListDetailBean) detail;
                if (detailBean.isSelected()) {
                    detailBeans.add(detailBean);
                }
            }
        }
        return detailBeans;
    }

    public int getDispatchCount() {
        return dispatchCount;
    }

    public int getSignCount() {
        return signCount;
    }

    /**
     * Does nothing when a filter already exists, so setDateType must be called before the first
     * call to take effect.
     */
    public void initDefaultFilter() {
        if (filter == null) {
            filter = new StockSearchDialog.SearchCondition();
            if (1 == dateType) {
                // 今天的
                filter.startTime = DateUtils.startOfDayMillis(new Date(), 0);
                filter.endTime = DateUtils.endOfDayMillis(new Date(), 0);
                // Type 0 goes with the today-only range.
                filter.type = 0;
            } else {
                // Offset -6 through the end of today spans seven calendar days, including today;
                // type 3 goes with this range.
                filter.startTime = DateUtils.startOfDayMillis(new Date(), -6);
                filter.endTime = DateUtils.endOfDayMillis(new Date(), 0);
                filter.type = 3;
            }
        }
    }

    /**
     * The group flag is set even for groups with no children, unlike refreshGroupSelected, which
     * forces those to false.
     */
    public void setAllSelected(boolean selected) {
        if (isEmptyCollection(getGroupList())) return;
        for (HomeDeliverListOutBean out : getGroupList()) {
            if (!isEmptyCollection(out.list)) {
                for (BaseNode detail : out.list) {
                    ((HomeDeliverListDetailBean) detail).setSelected(selected);
                }
            }
            out.selected = selected;
        }
    }
}
