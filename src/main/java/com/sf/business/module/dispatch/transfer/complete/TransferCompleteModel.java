/*
 * Builds and sends the batch move request for the scanned parcels, and loads the notice
 * configuration the screen needs first. The parcels come from the presenter through
 * setCheckStockList. The chosen notice type and template, the fetched lists and the station
 * setting are all kept in TransferManager's default instance. loadNoticeConfig fills that shared
 * state, and submitBatchOut reads it back when it builds the request.
 */
package com.sf.business.module.dispatch.transfer.complete;

import android.text.TextUtils;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.BatchOutReq;
import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.StationSettingEntity;
import com.sf.business.module.data.manager.TransferManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;

import app.customer.CustomerInfoManager;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.shared.RxHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描移库结束
 */
public class TransferCompleteModel extends TaskExecutor {
    /**
     * Package-private because the presenter reads it directly after a submit. It stays null until
     * setCheckStockList is called.
     */
    List<CheckStockRes> checkStockList;

    public void submitBatchOut(ExecuteObserver<List<BatchOutReq.MoveFailBean>> observer) {
        List<BatchOutReq.BatchOutReqItem> requestItems = new ArrayList<>();
        // May be null, in which case the request items carry no template code.
        NoticeTemplateBean noticeTemplate = TransferManager.getDefault().getNoticeTemplate();


        //通知方式dictValue
        DictTypeBean selectedDict = TransferManager.getDefault().getNoticeType();

        // Needs checkStockList set and a notice type already chosen in TransferManager, because
        // selectedDict.dictValue is read for every item.
        for (CheckStockRes res : checkStockList) {
            BatchOutReq.BatchOutReqItem item = new BatchOutReq.BatchOutReqItem();
            item.billCode = res.billCode;
            item.noticeSendType = "send_now";

            if (noticeTemplate != null)
                item.noticeTemplateCode = noticeTemplate.code;

            // This is the selected notice type by default, and it can be overridden per customer
            // below.
            item.noticeType = selectedDict.dictValue;
            try {
                // A customer found by mobile number whose inNoticeType is no_notice gets send_ban.
                // A customer not found keeps the selected type. If the lookup throws, the trace is
                // printed and the item also keeps the selected type.
                CustomerInfoEntity customerInfoEntity = CustomerInfoManager.getInstance().findFirstByPhone(res.customerMobile);
                if (customerInfoEntity != null) {
                    if ("no_notice".equals(customerInfoEntity.getInNoticeType()))
                        item.noticeType = "send_ban";
                    else
                        item.noticeType = selectedDict.dictValue;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.shelfCode = res.shelfCode;
            item.scanTime = res.scanTime;
            item.pickupCodeSuffix = res.pickupCodeSuffix;
            requestItems.add(item);
        }

        // A response with success false becomes an ExecuteException with code 0 and the server
        // message, which ends in the observer's onFail. Otherwise the data is the list of parcels
        // that failed to move.
        execute(ApiManager.getInstance().getEscrowWarehouseApi().moveFailBatchOut(requestItems)
                .map(baseResultBean -> {
                    if (!baseResultBean.success) {
                        throw new ExecuteException(0, baseResultBean.msg);
                    }
                    return baseResultBean.data;
                }), observer);
    }

    /**
     * 加载通知配置
     */
    public void loadNoticeConfig(ExecuteObserver<Boolean> observer) {
        //通知方式
        io.reactivex.Observable<Boolean> noticeType = ApiManager.getInstance().getSystemApi().queryDictTypes("move_warehouse_notice_type")
                .map(baseResultBean -> {
                    // On any other code the list already stored in TransferManager is left as it
                    // was, and the request still counts as done.
                    if ("200".equals(baseResultBean.code)) {
                        TransferManager.getDefault().setNoticeTypeList(baseResultBean.data);
                    }
                    return false;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());

        //工作站配置
        io.reactivex.Observable<Boolean> stationSetting = ApiManager.getInstance().getStationApi().getConfigJson("station_setting")
                .map(baseResultBean -> {
                    // This is the only request here that fails the whole load on a non-200 code,
                    // using code -10001.
                    if (!"200".equals(baseResultBean.code)) {
                        throw new ExecuteException(-10001, baseResultBean.msg);
                    }
                    // Empty data leaves any earlier StationSettingEntity in place. Otherwise the
                    // string goes through StringUtil2.removeNonAsciiAndWhitespace before it is
                    // parsed.
                    if (!TextUtils.isEmpty(baseResultBean.data)) {
                        String json = StringUtil2.removeNonAsciiAndWhitespace(baseResultBean.data);
                        StationSettingEntity stationSettingEntity = JsonUtils.fromJson(json, StationSettingEntity.class);
                        TransferManager.getDefault().setStationSettingEntity(stationSettingEntity);
                    }
                    return true;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());

        //快件通知模板
        NoticeTemplateBean.Request request = new NoticeTemplateBean.Request();
        // Only the first page of up to 100 move-scene templates is fetched, so any templates past
        // 100 are never offered.
        request.pageNumber = 1;
        request.pageSize = 100;
        request.templateSceneType = "move";
        io.reactivex.Observable<Boolean> templates = ApiManager.getInstance().getENoticeApi().getNoticeTemplatesByQuery(request)
                .map(baseResultBean -> {
                    if ("200".equals(baseResultBean.code)) {
                        // Assumes data is present whenever the code is 200.
                        TransferManager.getDefault().setNoticeTemplateBeanList(baseResultBean.data.list);
                    }
                    return false;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());

        io.reactivex.Observable<Boolean> currentUserPermission = TransferManager.getDefault().onInit()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());

        // Each source is subscribed on the io scheduler, so the four requests run in parallel. The
        // zipper ignores their values and emits true once each has emitted. With delayError set to
        // true and a buffer of 4, a failure from any source is passed on as an error.
        io.reactivex.Observable<Boolean> observable = io.reactivex.Observable.zipArray(o -> true,
                true, 4, stationSetting, noticeType, templates, currentUserPermission);
        RxHelper.subscribeIoToMain(observable, observer);
    }

    public List<CheckStockRes> getCheckStockList() {
        return checkStockList;
    }

    public void setCheckStockList(List<CheckStockRes> checkStockList) {
        this.checkStockList = checkStockList;
    }
}
