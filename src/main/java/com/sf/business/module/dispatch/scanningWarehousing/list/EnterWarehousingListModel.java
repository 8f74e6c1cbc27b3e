/*
 * Backs the scanned-parcel list screen. It holds either the shared inbound scan cache (listType 0)
 * or a converted home-delivery list (listType 1) behind getCurrentList, which every other method
 * reads and mutates. refreshExpressCourier groups the list by brand into brandBatchMap and builds
 * one courier entry per brand. uploadInWarehouse stamps notice, courier and delivery fields onto
 * each bean and posts them in one batch, and handleUploadResult drops the accepted beans.
 * assignPickupCodes sets shelf and pickup-code suffixes before upload, and removeBean keeps brand
 * groups and courier entries in step when a bean is deleted.
 */
package com.sf.business.module.dispatch.scanningWarehousing.list;

import android.text.TextUtils;

import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.estation.ExpressCourierInfoEntity;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.WaybillSourceCollectReq;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.customer.CheckWaitingOutManager;
import app.customer.CustomerInfoManager;
import app.user.session.UserSession;
import app.util2.StringUtil2;
import app.shared.CollectionUtils;
import app.shared.Logger;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EnterWarehousingListModel extends TaskExecutor {

    /**
     * Holds one courier entry per express brand and is replaced wholesale by refreshExpressCourier
     * or setExpressCourierList. uploadInWarehouse reads it to fill courier fields, and removeBean
     * prunes brands that no longer have beans.
     */
    private List<ExpressCourierInfoEntity> expressCourierList = new ArrayList<>();
    /**
     * 品牌CODE和运单列表的映射
     * */
    private Map<String, List<InWarehouseBatchBean>> brandBatchMap = new HashMap<>();

    /**
     * 列表类型
     * 0：入库
     * 1：派件
     */
    private int listType = 0;

    /**
     * 派件列表
     */
    private List<InWarehouseBatchBean> homeDeliverBeans;

    /**
     * Converts each delivery detail bean via replaceDeliver2Warehouse. A null or empty input
     * yields an empty list, so homeDeliverBeans is non-null once setHomeDeliverBeans has run.
     */
    private List<InWarehouseBatchBean> convertToWarehouseBeans(ArrayList<HomeDeliverListDetailBean> deliverBeans) {
        List<InWarehouseBatchBean> list = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(deliverBeans)) {
            for (HomeDeliverListDetailBean deliverBean : deliverBeans) {
                InWarehouseBatchBean bean = InWarehouseBatchBean.replaceDeliver2Warehouse(deliverBean);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 所有入库单上传
     */
    public void uploadInWarehouse(ExecuteObserver<String> observer) {
        // Every bean in the current list is updated in place, but only beans without
        // isNeedChangeFlashLamp go into cmdList. The manager's collect list is cleared and
        // refilled on each call, so billSourceCollect only sees this batch's waybill source
        // records.
        InWarehouseBatchBean.Request request = new InWarehouseBatchBean.Request();
        request.cmdList = new ArrayList<>();
        NoticeTemplateBean codeBean = InWarehousingManager.getDefault().getNoticeTemplate();
        NoticeTemplateBean deliverNoticeTemplateCode = InWarehousingManager.getDefault().getNoticeDeliverTemplate();
        // noticeTypeBean and noticeTimeBean are dereferenced for every bean, so the manager must
        // already hold both whenever the current list is non-empty; the two template beans may be
        // null.
        DictTypeBean noticeTypeBean = InWarehousingManager.getDefault().getNoticeType();
        DictTypeBean noticeTimeBean = InWarehousingManager.getDefault().getNoticeTime();
        boolean isNotSendSmsAfterWxSuccessFlag = InWarehousingManager.getDefault().isWeiChatSuccessNotSendSms();
        InWarehousingManager.getDefault().getCollectList().clear();
        for (InWarehouseBatchBean bean : getCurrentList()) {
            WaybillSourceCollectReq.WaybillSourceCollect waybillSourceCollect = bean.waybillSourceCollect;
            // Falls back to the OCR-recognised name only when the customer name is blank.
            if (TextUtils.isEmpty(bean.customerName)
                    && waybillSourceCollect != null) {
                bean.customerName = waybillSourceCollect.ocrName;
            }
            // A customer marked no_notice is always sent with send_ban; all others take the
            // globally chosen notice type.
            if ("no_notice".equals(bean.customerInNoticeType)) {
                bean.noticeType = "send_ban";
            } else {
                bean.noticeType = noticeTypeBean.dictValue;
            }
            bean.noticeSendType = noticeTimeBean.dictValue;
            // Home-delivery beans use the delivery template, and the delivery-notice switch
            // overrides the send type set just above: send_now when on, send_ban when off. All
            // other beans keep the global send type and use the station template, or null when
            // none is set.
            if (!TextUtils.isEmpty(bean.deliveryMode) && "home_delivery".equals(bean.deliveryMode)) {
                boolean openDeliverNotice = InWarehousingManager.getDefault().isOpenDeliverNotice();
                if (openDeliverNotice) {
                    //开启派件通知
                    bean.noticeTemplateCode = deliverNoticeTemplateCode == null ? "" : deliverNoticeTemplateCode.code;
                    bean.noticeSendType = "send_now";
                } else {
                    //关闭
                    bean.noticeTemplateCode = deliverNoticeTemplateCode == null ? "" : deliverNoticeTemplateCode.code;
                    bean.noticeSendType = "send_ban";
                }
            } else {
                bean.noticeTemplateCode = codeBean == null ? null : codeBean.code;
            }
            bean.noticeSendTime = noticeTimeBean.time;
            bean.notSendSmsAfterWxSuccessFlag = isNotSendSmsAfterWxSuccessFlag;
            // Courier fields are filled only for the inbound list. A brand whose entry has a
            // courier gets that courier's id and name, and an entry with no courier but
            // isNotSelected gets id -1. A brand with no entry has id and name cleared, and an
            // entry with neither keeps the bean's existing values. courierEmpNo is reset first so
            // a stale number never survives.
            if (listType == 0) {
                ExpressCourierInfoEntity entity = findExpressCourier(bean.expressBrandCode);
                bean.courierEmpNo = null;
                if (entity != null) {
                    if (entity.courierInfoBean != null) {
                        bean.courierUserId = entity.courierInfoBean.courierUserId;
                        bean.courierName = entity.courierInfoBean.courierName;
                        if (!TextUtils.isEmpty(entity.courierInfoBean.empNo)){
                            bean.courierEmpNo = entity.courierInfoBean.empNo;
                        }
                    } else {
                        if (entity.isNotSelected) {
                            bean.courierUserId = "-1";
                            bean.courierName = null;
                        }
                    }
                } else {
                    bean.courierUserId = null;
                    bean.courierName = null;
                }
            }
            // Blank delivery mode defaults to station_delivery. This runs after the home_delivery
            // check, so defaulted beans have already taken the station branch above.
            bean.deliveryMode = TextUtils.isEmpty(bean.deliveryMode) ? "station_delivery" : bean.deliveryMode;
            if (!bean.isNeedChangeFlashLamp) {
                request.cmdList.add(bean);
            }
            if (bean.waybillSourceCollect != null) {
                InWarehousingManager.getDefault().getCollectList().add(bean.waybillSourceCollect);
            }
        }
        // Operator coordinates are attached only when the list has beans.
        if (!CollectionUtils.isEmptyCollection(getCurrentList())) {
            request.operateLongitude = UserSession.getInstance().getLongitude();
            request.operateLatitude = UserSession.getInstance().getLatitude();
        }
        InWarehousingManager.getDefault().billSourceCollect();
        Logger.debug("EnterWarehousingListModel", "入库上传个数：" + (!CollectionUtils.isEmptyCollection(request.cmdList)?request.cmdList.size():0));
        // Inbound lists post to inWarehouseBatch, whose data carries failedList; the delivery list
        // posts to changeDeliveryModeBatch, whose data is the failed list itself. Both map code
        // 200 to the server message or a default success text. The notice code becomes
        // ExecuteException 1040102 so the observer can tell it apart, and any other code becomes
        // -10001.
        if (listType == 0) {
            execute(ApiManager.getInstance().getEscrowWarehouseApi().inWarehouseBatch(request).
                    map(result -> {
                        if ("200".equals(result.code)) {
                            handleUploadResult(result.data.failedList);
                            return !TextUtils.isEmpty(result.msg)?result.msg:"入库成功";
                        } else if ("ant-notice_104_O_102".equals(result.code)) {
                            throw new ExecuteException(1040102, result.msg);
                        } else {
                            throw new ExecuteException(-10001, result.msg);
                        }
                    }), observer);
        } else {
            execute(ApiManager.getInstance().getEscrowWarehouseApi().changeDeliveryModeBatch(request).
                    map(result -> {
                        if ("200".equals(result.code)) {
                            handleUploadResult(result.data);
                            return !TextUtils.isEmpty(result.msg)?result.msg:"入库成功";
                        } else if ("ant-notice_104_O_102".equals(result.code)) {
                            throw new ExecuteException(1040102, result.msg);
                        } else {
                            throw new ExecuteException(-10001, result.msg);
                        }
                    }), observer);
        }
    }

    /**
     * 获取扫描超过30天的运单
     */
    public List<InWarehouseBatchBean>  getOverdueList() {
        // 2592000000 ms is 30 × 24 × 3600 × 1000, i.e. 30 days. A bean is overdue when its
        // scanTime is strictly earlier than now minus that span; beans without scanTime are
        // skipped, and the current time is re-read for each bean.
        List<InWarehouseBatchBean> list = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(getCurrentList())) {
            for (InWarehouseBatchBean bean : getCurrentList()) {
                if (bean.scanTime != null) {
                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - 2592000000L) > bean.scanTime) {
                        list.add(bean);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Unticks every selected bean. Clearing the returned copy removes nothing from the current
     * list, and the emptiness check covers the null that getSelectedList returns for an empty
     * list.
     */
    public void clearSelected() {
        List<InWarehouseBatchBean> list = getSelectedList();
        if (!CollectionUtils.isEmptyCollection(list)) {
            for (InWarehouseBatchBean bean : list) {
                bean.selectDelete = false;
            }
            list.clear();
        }
    }

    /**
     * Linear search returning the first entry whose code equals brandCode, or null when the list
     * is empty or nothing matches. Each entry's code must be non-null.
     */
    public ExpressCourierInfoEntity findExpressCourier(String brandCode) {
        if (!CollectionUtils.isEmptyCollection(expressCourierList)) {
            for (ExpressCourierInfoEntity entity : expressCourierList) {
                if (entity.code.equals(brandCode)) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * For listType 0 this is the manager's shared scan cache, so removals and reordering here
     * change that cache directly. Otherwise it is homeDeliverBeans, which is null until
     * setHomeDeliverBeans runs.
     */
    public List<InWarehouseBatchBean> getCurrentList() {
        return listType==0?InWarehousingManager.getDefault().getScanCacheList(): homeDeliverBeans;
    }

    public List<ExpressCourierInfoEntity> getExpressCourierList() {
        return expressCourierList;
    }

    /**
     * 获取当前已勾选的list
     */
    public List<InWarehouseBatchBean> getSelectedList() {
        // Returns a new list of beans with selectDelete set, possibly empty, or null when the
        // current list is null or empty.
        if (!CollectionUtils.isEmptyCollection(getCurrentList())) {
            List<InWarehouseBatchBean> list = new ArrayList<>();
            for (InWarehouseBatchBean bean : getCurrentList()) {
                if (bean.selectDelete) {
                    list.add(bean);
                }
            }
            return list;
        }
        return null;
    }

    public void refreshExpressCourier(Map<String, List<CourierInfoBean>> brandMap) {
        // Nothing changes, brandBatchMap included, when either the courier map or the current list
        // is empty.
        if (CollectionUtils.isEmptyMap(brandMap)
                || CollectionUtils.isEmptyCollection(getCurrentList())) {
            return;
        }
        Map<String, ExpressCourierInfoEntity> expressCourierInfoEntityMap = new HashMap<>();
        // brandBatchMap is rebuilt from scratch, so each bean sits once under its brand code, in
        // list order.
        brandBatchMap.clear();
        for (InWarehouseBatchBean bean : getCurrentList()) {
            if (!brandBatchMap.containsKey(bean.expressBrandCode)) {
                ArrayList<InWarehouseBatchBean> list = new ArrayList<>();
                list.add(bean);
                brandBatchMap.put(bean.expressBrandCode, list);
            } else {
                ArrayList<InWarehouseBatchBean> list = (ArrayList) brandBatchMap.get(bean.expressBrandCode);
                list.add(bean);
                brandBatchMap.put(bean.expressBrandCode, list);
            }
            // Builds one entry per brand found in both the list and brandMap. Example: brandMap
            // maps A to one courier, B to an empty list and C to two couriers. A is preselected
            // with its courier, and B is marked not selected and not selectable with the
            // commission-settlement text. C gets no courier, and neither flag is set here.
            if (brandMap.containsKey(bean.expressBrandCode) && !expressCourierInfoEntityMap.containsKey(bean.expressBrandCode)) {
                ExpressCourierInfoEntity entity = new ExpressCourierInfoEntity();
                entity.code = bean.expressBrandCode;
                entity.name = bean.expressBrandName;
                entity.url = bean.expressBrandUrl;
                List<CourierInfoBean> curierList = brandMap.get(bean.expressBrandCode);
                if (!CollectionUtils.isEmptyCollection(curierList) && curierList.size() == 1) {
                    entity.courierInfoBean = curierList.get(0);
                    entity.isNotSelected = false;
                } else {
                    if (CollectionUtils.isEmptyCollection(curierList)) {
                        entity.isNotSelected = true;
                        entity.isNotEnableSelect = true;
                        entity.describe = "佣金结算";
                        entity.description = "如需与快递员结算，请关闭物流同步服务";
                    }
                }
                expressCourierInfoEntityMap.put(bean.expressBrandCode, entity);
            }
        }
        // If no brand matched, the previous courier list is kept. HashMap values give no fixed
        // brand order.
        if (!CollectionUtils.isEmptyMap(expressCourierInfoEntityMap)) {
            expressCourierList = new ArrayList<>();
            expressCourierList.addAll(expressCourierInfoEntityMap.values());
        }
    }

    /**
     * 是否存在上门件
     */
    public boolean hasHomeDelivery() {
        // Walks the whole list without stopping at the first match; true when any bean has
        // home_delivery mode.
        boolean result = false;
        if (!CollectionUtils.isEmptyCollection(getCurrentList())) {
            for (InWarehouseBatchBean bean : getCurrentList()) {
                if (!TextUtils.isEmpty(bean.deliveryMode)&&"home_delivery".equals(bean.deliveryMode)){
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 根据取件码后缀和货架号判断是否存在重复
     */
    public boolean isPickupCodeUsed(String shelfId, String takeCodeSuffix) {
        // A code counts as used only when one bean matches both the shelf and the suffix exactly.
        // An empty list returns false.
        for(InWarehouseBatchBean bean :getCurrentList()) {
            if (shelfId.equals(bean.shelfCode) && bean.pickupCodeSuffix.equals(takeCodeSuffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询快递员列表
     */
    public void loadExpressCourier(ExecuteObserver<Boolean> observer) {
        // After a successful load, the map step rebuilds courier entries from the manager's map.
        // It then reports whether any entries exist, so a failed load still yields true when an
        // earlier list is present.
        execute(InWarehousingManager.getDefault()
                .queryExpressCourierList()
                .map(loadSuccess -> {
                    if (loadSuccess) {
                        refreshExpressCourier(InWarehousingManager.getDefault().getExpressCourierMap());
                    }
                    return !CollectionUtils.isEmptyCollection(expressCourierList);
                }), observer);
    }

    public void loadNoticeConfig(ExecuteObserver<Boolean> observer) {
        // The five configuration queries each subscribe on the io scheduler, so they run in
        // parallel.
        io.reactivex.Observable h1 = InWarehousingManager.getDefault().getSelectTemplateSetting().subscribeOn(Schedulers.io());
        io.reactivex.Observable h2 = InWarehousingManager.getDefault().queryNoticeTypeList().subscribeOn(Schedulers.io());
        io.reactivex.Observable h3 = InWarehousingManager.getDefault().queryNoticeSendTypeList().subscribeOn(Schedulers.io());
        io.reactivex.Observable h4 = InWarehousingManager.getDefault().queryNoticeTemplateList().subscribeOn(Schedulers.io());
        io.reactivex.Observable h5 = InWarehousingManager.getDefault().queryNoticeDeliverTemplateList(false).subscribeOn(Schedulers.io());
        // zipArray waits for one item from each of the five sources and emits true, discarding
        // their values. delayError true lets every source finish before an error is passed on, and
        // 5 is the buffer size.
        execute(io.reactivex.Observable.zipArray((Object[] data) -> true, true, 5, h1, h2, h3, h4, h5), observer);
    }

    public void loadNoticeTemplate(ExecuteObserver<Boolean> observer) {
        execute(InWarehousingManager.getDefault().queryNoticeTemplateList(), observer);
    }

    /**
     * brandBatchMap is only filled by refreshExpressCourier, so before that call only the current
     * list is touched.
     */
    boolean removeBean(InWarehouseBatchBean bean) {
        if (!CollectionUtils.isEmptyMap(brandBatchMap)) {
            for (Map.Entry<String, List<InWarehouseBatchBean>> entry : brandBatchMap.entrySet()) {
                if (entry.getKey().equals(bean.expressBrandCode)) {
                    List<InWarehouseBatchBean> beans = entry.getValue();
                    if (!CollectionUtils.isEmptyCollection(beans)) {
                        for (Iterator<InWarehouseBatchBean> it = beans.iterator(); it.hasNext(); ) {
                            InWarehouseBatchBean waybill = it.next();
                            // Matches by billCode rather than identity, so every bean in the brand
                            // group with the same bill code is removed.
                            if (waybill.billCode.equals(bean.billCode)) {
                                it.remove();
                            }
                        }
                        brandBatchMap.put(bean.expressBrandCode, beans);
                    }
                }
            }
            //删除后该品牌已无运单时，移除对应品牌的快递员
            if (CollectionUtils.isEmptyCollection(brandBatchMap.get(bean.expressBrandCode))) {
                for (Iterator<ExpressCourierInfoEntity> it2 = expressCourierList.iterator(); it2.hasNext(); ) {
                    ExpressCourierInfoEntity entity = it2.next();
                    if (entity.code.equals(bean.expressBrandCode)) {
                        it2.remove();
                    }
                }
            }
        }
        // Removal from the current list uses the bean's equals, and that result is what the caller
        // receives.
        return getCurrentList().remove(bean);
    }

    /**
     * 处理上传结果
     */
    void handleUploadResult(List<InWarehouseBatchBean> data) {
        Logger.debug("EnterWarehousingListModel", "入库上传结果回调异常个数：" + (!CollectionUtils.isEmptyCollection(data)?data.size():0));
        // The list is reversed in place before filtering, so surviving beans end up in the
        // opposite order after every upload.
        Collections.reverse(getCurrentList());
        for (Iterator<InWarehouseBatchBean> it = getCurrentList().iterator(); it.hasNext(); ) {
            InWarehouseBatchBean bean = it.next();
            // A bean reported back in data is kept, matched via equals, and takes the server's
            // error message. Any other bean is dropped unless it is a flash-lamp bean, which
            // uploadInWarehouse never sent.
            if (!CollectionUtils.isEmptyCollection(data)
                    && data.contains(bean)) {
                InWarehouseBatchBean ebean = data.get(data.indexOf(bean));
                bean.errorMsg = ebean.errorMsg;
            } else {
                if (!bean.isNeedChangeFlashLamp) {
                    it.remove();
                    // Only inbound uploads pass each accepted recipient's name, phone, address and
                    // label to CustomerInfoManager.
                    if (listType == 0) {
                        WarehouseBean warehouseBean = new WarehouseBean();
                        warehouseBean.customerName = bean.customerName;
                        warehouseBean.customerMobile = bean.customerMobile;
                        warehouseBean.communityName = bean.communityName;
                        warehouseBean.communityBuildingNumber = bean.communityBuildingNumber;
                        warehouseBean.communityUnitNumber = bean.communityUnitNumber;
                        warehouseBean.communityHouseNumber = bean.communityHouseNumber;
                        warehouseBean.customerLabel = StringUtil2.nullToEmpty(bean.customerLabel);
                        warehouseBean.customerLabelColor = StringUtil2.nullToEmpty(bean.customerLabelColor);
                        CustomerInfoManager.getInstance().collectWarehouseCustomer(warehouseBean, bean.confidenceFlag,
                                bean.netResponseCustomName, bean.isModifyName, bean.waybillSourceCollect);
                    }
                }
            }
        }
        // Only the inbound list, which lives in the manager's scan cache, triggers
        // updateScanCacheList.
        if (listType == 0) {
            InWarehousingManager.getDefault().updateScanCacheList();
        }
    }

    void saveTakeCode2(String shelfId, TakeNumRuleEntity entity, String takeCodeSuffix, Long takeAddNumber, String wildcard, ExecuteObserver<Boolean> observer) {
        execute(TakeCodeManager.getDefault().saveTakeCode(shelfId, entity, takeCodeSuffix, takeAddNumber, wildcard), observer, false, true);
    }

    public void setExpressCourierList(List<ExpressCourierInfoEntity> expressCourierList) {
        this.expressCourierList = expressCourierList;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setHomeDeliverBeans(ArrayList<HomeDeliverListDetailBean> homeDeliverBeans) {
        // The passed list itself is not kept; homeDeliverBeans holds the converted list.
        this.homeDeliverBeans = convertToWarehouseBeans(homeDeliverBeans);
    }

    /**
     * 取件码生成
     */
    boolean assignPickupCodes(InWarehouseBatchBean billCode, boolean isSelect, String shelfCode, String wildcard, String takeCodeSuffix) {
        //更新货架号
        InWarehousingManager.getDefault().updateShelfNum(shelfCode);
        // The rule type selects one of three modes: waybill tail, phone tail, or sequential
        // numbering starting from takeCodeSuffix.
        TakeNumRuleEntity takeCodeRule = InWarehousingManager.getDefault().getTakeCodeRule();
        boolean isTailOfPhone = InWarehousingManager.isTailOfPhone(takeCodeRule.type);
        boolean isTailOfWaybill = InWarehousingManager.isTailOfWaybill(takeCodeRule.type);
        InWarehouseBatchBean selectBean = null;
        int currentIndex = getCurrentList().indexOf(billCode);
        int startIndex;
        // With isSelect, the loop runs from the given bean back down to index 0; otherwise it
        // touches only that bean. If the bean is not in the list, indexOf gives -1, Math.max lifts
        // startIndex to 0, and the loop does not run.
        if (isSelect) {
            startIndex = 0;
        } else {
            startIndex = currentIndex;
        }
        startIndex = Math.max(startIndex, 0);
        String tempTakeCodeSuffix = takeCodeSuffix;
        for (int i = currentIndex; i >= startIndex; i--) {
            selectBean = getCurrentList().get(i);
            // Both tail modes check duplicates and natural codes against the unchanged
            // takeCodeSuffix argument. The stored suffix is the wildcard plus a code derived from
            // the bill code or the phone. Any conflict returns false, and beans already stamped in
            // this loop keep their new values.
            if (isTailOfWaybill) {
                boolean exist = isPickupCodeUsed(shelfCode, tempTakeCodeSuffix);
                if (exist || TakeCodeManager.getDefault().checkNatureCodeSame(shelfCode, tempTakeCodeSuffix, takeCodeRule)) {
                    return false;
                }
                selectBean.shelfCode = shelfCode;
                selectBean.pickupCodeSuffix = wildcard + InWarehousingManager.getTakeCode(selectBean.billCode);
            } else if (isTailOfPhone) {
                boolean exist = isPickupCodeUsed(shelfCode, tempTakeCodeSuffix);
                if (exist || TakeCodeManager.getDefault().checkNatureCodeSame(shelfCode, tempTakeCodeSuffix, takeCodeRule)) {
                    return false;
                }
                selectBean.shelfCode = shelfCode;
                selectBean.pickupCodeSuffix = wildcard + InWarehousingManager.getPhoneTakeCode(selectBean.customerMobile);
            } else {
                // In sequential mode each bean gets the wildcard plus the running suffix, which
                // advances after every bean except the last one visited. Example: currentIndex 2,
                // isSelect true, wildcard A, suffix 7. Bean 2 gets A7, and beans 1 and 0 get A
                // plus each next value from getTakeCodeAccumulationNumber, so takeCodeSuffix ends
                // as bean 0's number.
                tempTakeCodeSuffix = wildcard + takeCodeSuffix;
                boolean exist = isPickupCodeUsed(shelfCode, tempTakeCodeSuffix);
                if (exist) {
                    return false;
                }
                selectBean.shelfCode = shelfCode;
                selectBean.pickupCodeSuffix = tempTakeCodeSuffix;
                if (i > startIndex) {
                    // takeCodeSuffix must parse as an int here.
                    takeCodeSuffix = TakeCodeManager.getTakeCodeAccumulationNumber(takeCodeRule.id, Integer.parseInt(takeCodeSuffix), true);
                }
            }
        }
        // Only sequential mode records the result. selectBean is then the bean at startIndex, and
        // its code goes to the card entry for the passed bean's bill code. The cache and the
        // server save receive the final takeCodeSuffix, and the empty observer ignores the save's
        // outcome.
        if (!isTailOfPhone && !isTailOfWaybill) {
            //更新卡片列表单号对应的取件码
            CheckWaitingOutManager.getInstance().updateShelfAndTakeCode(billCode.billCode, shelfCode, selectBean.pickupCodeSuffix);
            //更新取件码到缓存列表
            TakeCodeManager.getDefault().updateTakeCodeCache(takeCodeRule.type, shelfCode, takeCodeSuffix, wildcard, true);
            //存储取件码到接口
            saveTakeCode2(shelfCode, takeCodeRule, takeCodeSuffix, null, wildcard, new ExecuteObserver<Boolean>() {
                @Override
                protected void onFail(int errorCode, String errorMsg) throws Exception {

                }

                @Override
                protected void onSuccess(Boolean result) throws Exception {

                }
            });
        }
        return true;
    }
}
