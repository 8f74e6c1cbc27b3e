/*
 * Holds the state and server calls behind the out-warehouse flow: listing parcels waiting to
 * leave, marking and selecting them, taking them out one at a time or in batches, and sending
 * customer notices. Most calls wrap the server response in an RxJava map, where a code other than
 * "200" (or a false success flag) becomes an ExecuteException, and then hand the stream and the
 * caller's observer to the inherited execute. warehouseList is the shared in-memory list that the
 * find, mark and select methods walk; this class never adds to it, and the live reference returned
 * by getWarehouseList is the only way in. entityCache keeps one DataCacheEntity per key, created
 * lazily and reset together.
 */
package app.warehouse.outbound;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.notice.NoticeSendBean;
import com.sf.api.bean.scrowWarehouse.AddressSFGetBean;
import com.sf.api.bean.scrowWarehouse.AioOutDetail;
import com.sf.api.bean.scrowWarehouse.AioOutWarehouseBean;
import com.sf.api.bean.scrowWarehouse.CallPhoneReturnBean;
import com.sf.api.bean.scrowWarehouse.OutWarehouseBean;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.userSystem.UserInfo;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.customer.CustomerInfoManager;
import app.user.session.UserSession;
import app.util2.DateUtils;
import app.shared.CollectionUtils;
import app.shared.Logger;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 出库数据模型
 */
public class OutWarehouseModel extends TaskExecutor {

    /**
     * 待出库数据集合
     */
    private List<WarehouseBean> warehouseList = new Vector<>();
    /**
     * Cache entities by key; getEntityCache creates missing ones on first request, and
     * resetEntityCaches resets every stored entry without removing it.
     */
    private Map<String, DataCacheEntity<WarehouseBean>> entityCache = new HashMap<>();

    /**
     * Copies the per-bill fields into one notice command. uniqueId joins the server Unix seconds
     * and the bill code with a dash, e.g. seconds 1234 and bill B1 give "1234-B1".
     */
    private NoticeSendBean buildNoticeBean(UserInfo userInfo, String noticeType, String templateCode, String billCode,
                                           String customerMobile, String expressBrandCode, String customerMobileSource, String pickupCode) {
        NoticeSendBean noticeSendBean = new NoticeSendBean();
        noticeSendBean.billCode = billCode;
        noticeSendBean.customerMobile = customerMobile;
        noticeSendBean.customerMobileSource = customerMobileSource;
        noticeSendBean.expressBrandCode = expressBrandCode;
        noticeSendBean.noticeType = noticeType;
        noticeSendBean.pickupCode = pickupCode;
        noticeSendBean.templateCode = templateCode;
        noticeSendBean.uniqueId = DateUtils.getServerUnixSeconds() + "-" + noticeSendBean.billCode;

        return noticeSendBean;
    }

    /**
     * Chooses the endpoint by task. Normal and return out-warehouse both clear noticeStatus and
     * getRetentionWaybillFlag on the caller's param object itself and list everything; "retention"
     * uses the paged list; any other task, null included, reads the records endpoint.
     */
    public void queryWarehouseList(String task, WarehouseBean.Request param, ExecuteObserver<List<WarehouseBean>> observer) {
        Observable<BaseResultBean.ListResult<WarehouseBean>> flowable = null;
        if ("normal_out_warehouse".equals(task)) {
            param.noticeStatus = null;
            param.getRetentionWaybillFlag = null;
            flowable = ApiManager.getInstance().getEscrowWarehouseApi().listWarehouseAll(param);
        } else if ("return_out_warehouse".equals(task)) {
            param.noticeStatus = null;
            param.getRetentionWaybillFlag = null;
            flowable = ApiManager.getInstance().getEscrowWarehouseApi().listWarehouseAll(param);
        } else if ("retention".equals(task)) {
            flowable = ApiManager.getInstance().getEscrowWarehouseApi().listWarehousePage(param);
        } else {
            flowable = ApiManager.getInstance().getEscrowWarehouseApi().listWarehouseRecords(param);
        }

        // A non-"200" code becomes ExecuteException -10001. Otherwise the server's list is copied
        // into a fresh list, which stays empty when the server list is empty, so observers get a
        // list rather than null.
        Observable<List<WarehouseBean>> rx = flowable.map(listListResultBaseResultBean -> {
            if (!"200".equals(listListResultBaseResultBean.code)) {
                throw new ExecuteException(-10001, listListResultBaseResultBean.msg);
            } else {
                List<WarehouseBean> inns = new ArrayList<>();

                if (!CollectionUtils.isEmptyCollection(listListResultBaseResultBean.data.list)){
                    inns.addAll(listListResultBaseResultBean.data.list);
                }
                long total = listListResultBaseResultBean.data.total;
                return inns;
            }
        });

        execute(rx,observer);
    }

    /**
     * Delegates the template query to InWarehousingManager and runs it with the observer; nothing
     * is stored in this model.
     */
    public void queryNoticeTemplates(ExecuteObserver<Boolean> observer) {
        execute(InWarehousingManager.getDefault().queryNoticeTemplateList(), observer);
    }

    /**
     * markSelected 根据已选择的数据标注集合
     *
     * @param selectedBeanList
     */
    public void markSelected(List<WarehouseBean> selectedBeanList) {
        // Clears every selection first, so beans missing from selectedBeanList end up unselected;
        // operateType has no effect when all is false.
        updateSelection(false, "");
        // Matches on billCode with a nested loop over both lists; a bean matched more than once is
        // simply set to selected again.
        for (final WarehouseBean requestBean : warehouseList) {
            for (final WarehouseBean mark : selectedBeanList) {
                if (requestBean.billCode.equals(mark.billCode)) {
                    requestBean.setSelected(true);
                }
            }
        }
    }


    /**
     * 请求出库请求
     *
     * @param request
     */
    public io.reactivex.Observable<WarehouseBean> requestOutWarehouse(final WarehouseBean request) {
        // Builds a single out command stamped with the server time and source "APP".
        OutWarehouseBean bean = new OutWarehouseBean();
        bean.scanTime = DateUtils.getServerTimeMillis();
        bean.billCode = request.billCode;
        bean.outSource = "APP";
        Logger.info("DispatchCurrencyMode","isSpecial " + request.isSpecial);
        // The image field depends on isSpecial: special requests send imageUploadCmds and others
        // send outImageKeyList. Either one falls back to the single outImageKey when its list is
        // empty per CollectionUtils, so only one image form is set.
        if (request.isSpecial) {
            if (!CollectionUtils.isEmptyCollection(request.imageUploadCmds)) {
                bean.imageUploadCmds = request.imageUploadCmds;
            } else {
                bean.outImageKey = request.outImageKey;
            }
        } else {
            if (!CollectionUtils.isEmptyCollection(request.outImageKeyList)) {
                bean.outImageKeyList = request.outImageKeyList;
            } else {
                bean.outImageKey = request.outImageKey;
            }
        }
        bean.commandCode = request.commandCode;
        bean.idNumCode = request.idNumCode;
        bean.deliveryMode = request.deliveryMode;

        // The server call also receives isSpecial. OutWarehouseMapper drops the Boolean result, so
        // the stream emits the original request bean.
        Observable<Boolean> flowable = ApiManager.getInstance()
                .getEscrowWarehouseApi().outWarehouseWithCheck(bean,request.isSpecial);
        io.reactivex.Observable<WarehouseBean> rx = flowable.map(new OutWarehouseMapper(request));

        // Returned without execute; outWarehouse is the variant that runs it with an observer.
        return rx;
    }

    public void outWarehouse(final WarehouseBean request, ExecuteObserver<WarehouseBean> observer) {
        execute(requestOutWarehouse(request), observer);
    }

    /**
     * Copies the bill codes, outImageKey, commandCode and idNumCode from bean1 into a fresh
     * request with its own server scan time and source "APP". The server's AioOutDetail stream is
     * returned as is, with no code check and no execute.
     */
    public io.reactivex.Observable<AioOutDetail> aioOutWarehouse( final AioOutWarehouseBean bean1) {
        AioOutWarehouseBean bean = new AioOutWarehouseBean();
        bean.scanTime = DateUtils.getServerTimeMillis();

        bean.billCodes = bean1.billCodes;
        bean.outSource = "APP";
        bean.outImageKey = bean1.outImageKey;
        bean.commandCode = bean1.commandCode;
        bean.idNumCode = bean1.idNumCode;

        Observable<AioOutDetail> observable = ApiManager.getInstance().getEscrowWarehouseApi().aioOutWarehouse(bean);

        return observable;
    }




    /**
     * Builds one notice per bean in list order, all sharing noticeType and template. An empty list
     * still sends a batch with no commands.
     */
    public void sendNotice(String noticeType, String template, List<WarehouseBean> inns, ExecuteObserver<Boolean> observer) {
        NoticeSendBean.BatchSend batchSend = new NoticeSendBean.BatchSend();
        batchSend.noticeSendCmdList = new ArrayList<NoticeSendBean>(inns.size());
        final UserInfo userInfo = UserSession.getInstance().getUserInfo();
        for (WarehouseBean inn : inns) {
            NoticeSendBean bean = buildNoticeBean(userInfo, noticeType, template, inn.billCode, inn.customerMobile,
                    inn.expressBrandCode, inn.customerMobileSource, inn.pickupCode);

            batchSend.noticeSendCmdList.add(bean);


        }

        Observable<Boolean> rx = ApiManager.getInstance()
                .getEscrowWarehouseApi()
                .sendBatchNotice(batchSend)
                .map((Function<BaseResultBean, Boolean>) objectBaseResultBean -> {
                    // Success is code "200". One specific server code is raised as
                    // ExecuteException 1040102, which gives observers a distinct error code; every
                    // other code becomes -10001 with the server message.
                    if ("200".equals(objectBaseResultBean.code)) {
                        return true;
                    } else if ("ant-notice_104_O_102".equals(objectBaseResultBean.code)) {
                        throw new ExecuteException(1040102, objectBaseResultBean.msg);
                    } else {
                        throw new ExecuteException(-10001, objectBaseResultBean.msg);
                    }
                });
        execute(rx, observer);
    }



    /**
     * batchOutWarehouse 批量出库
     *
     * @param inns
     * @param observer
     */
    protected void batchOutWarehouse(List<WarehouseBean> inns, ExecuteObserver<String> observer) {
        // Each bean becomes a command with its own server timestamp, bill code, single outImageKey
        // and deliveryMode. Unlike requestOutWarehouse, no image lists, commandCode or idNumCode
        // are sent.
        OutWarehouseBean.Batch batch = new OutWarehouseBean.Batch();
        batch.cmdList = new ArrayList<OutWarehouseBean>(inns.size());

        for (WarehouseBean inn : inns) {
            OutWarehouseBean bean = new OutWarehouseBean();
            bean.scanTime = DateUtils.getServerTimeMillis();
            bean.billCode = inn.billCode;
            bean.outImageKey = inn.outImageKey;
            bean.outSource = "APP";
            bean.deliveryMode = inn.deliveryMode;
            batch.cmdList.add(bean);
        }

        Observable<String> rx = ApiManager.getInstance()
                .getEscrowWarehouseApi()
                .outWarehouseBatch(batch)
                .map(new Function<BaseResultBean<OutWarehouseBean.BatchResult>, String>() {
                    @Override
                    public String apply(BaseResultBean<OutWarehouseBean.BatchResult> objectBaseResultBean) throws Exception {
                        if ("200".equals(objectBaseResultBean.code)) {
                            // With failures, e.g. 10 sent and 3 failed, the message reads
                            // "出库成功7单,失败3单"; if all fail, it throws with the first bill's
                            // errorMsg. Otherwise it is just "出库成功".
                            if (!CollectionUtils.isEmptyCollection(objectBaseResultBean.data.failedBillCodes)) {
                                int fail = objectBaseResultBean.data.failedBillCodes.size();
                                // batch.cmdList is the list submitted above, so its size is the
                                // number sent. For example, 3 sent and 3 failed gives 0 and throws
                                // code 10001, which is positive, unlike the -10001 used for a
                                // non-"200" response.
                                if (batch.cmdList.size() - fail <= 0) {
                                    throw new ExecuteException(10001, objectBaseResultBean.data.failedBillCodes.get(0).errorMsg);
                                }
                                return String.format("出库成功%s单,失败%s单", batch.cmdList.size() - fail, fail);
                            }
                            return "出库成功";
                        } else {
                            throw new ExecuteException(-10001, objectBaseResultBean.msg);
                        }
                    }
                });

        execute(rx, observer);
    }

    /**
     * 批量短信通知
     *
     * @param beansets
     * @param smsNotice
     * @param observer
     */
    public void batchSmsNotice(List<WarehouseBean> beansets, boolean smsNotice, ExecuteObserver<Boolean> observer) {
        // Sends only the bill codes and the smsNotice flag, not full out commands, to a separate
        // submit endpoint. Success is code "200"; anything else becomes ExecuteException -10001.
        OutWarehouseBean.Batch batch = new OutWarehouseBean.Batch();
        batch.billCodeList = new ArrayList<String>(beansets.size());
        for (WarehouseBean bean : beansets) {
            batch.billCodeList.add(bean.billCode);
        }
        batch.smsNotice = smsNotice;
        Observable<BaseResultBean<Object>> flowable = ApiManager.getInstance().getEscrowWarehouseApi().submitOutWarehouseBatch(batch);
        Observable<Boolean> rx = flowable.map((Function<BaseResultBean<Object>, Boolean>) objectBaseResultBean -> {
            if ("200".equals(objectBaseResultBean.code)) {
                return true;
            }
            throw new ExecuteException(-10001, objectBaseResultBean.msg);
        });

        execute(rx, observer);
    }


    /**
     * queryCallPhoneReturn 查询CallPhoneReturnBean
     *
     * @param phone
     * @param observer
     */
    public void queryCallPhoneReturn(String phone, ExecuteObserver<CallPhoneReturnBean> observer) {
        // Unlike the code-based checks, this one trusts the success flag and emits the response
        // data.
        Observable<BaseResultBean<CallPhoneReturnBean>> flowable = ApiManager.getInstance().getEscrowWarehouseApi().getFullPhoneNumber(phone);
        Observable<CallPhoneReturnBean> rx = flowable.map((Function<BaseResultBean<CallPhoneReturnBean>, CallPhoneReturnBean>) resultBean -> {
            if (resultBean.success) {
                return resultBean.data;
            }
            throw new ExecuteException(-10001, resultBean.msg);
        });

        execute(rx, observer);
    }

    /**
     * resetEntityCaches 重置缓存集合数据
     */
    public void resetEntityCaches() {
        // Resets each cached entity in place; entries stay in the map, so a later getEntityCache
        // with the same key returns the same reset instance.
        if (!CollectionUtils.isEmptyMap(entityCache)) {
            final Collection<DataCacheEntity<WarehouseBean>> cetities = entityCache.values();
            for (DataCacheEntity<WarehouseBean> ce : cetities) {
                ce.onReset();
            }
        }
    }

    /**
     * clearWarehouseList 清空出库列表缓存
     */
    public void clearWarehouseList() {
        // Clears the shared list in place, so any reference obtained from getWarehouseList also
        // sees it empty.
        if (!warehouseList.isEmpty()) {
            warehouseList.clear();
        }
    }

    /**
     * findByBillCode 通过单号迭代缓存的数据集合
     *
     * @param billCode
     * @return
     */
    public WarehouseBean findByBillCode(String billCode) {
        // Linear scan that returns the first bean with the given billCode, or null when none
        // matches or the list is empty.
        if (!CollectionUtils.isEmptyCollection(warehouseList)) {
            for (WarehouseBean bean : warehouseList) {
                if (bean.billCode.equals(billCode)) return bean;
            }
        }
        return null;
    }


    /**
     * findMatchingBean 按单号和灯条码迭代缓存数据集合
     *
     * @param equals
     * @return
     */
    public WarehouseBean findMatchingBean(WarehouseBean equals) {
        // Stricter than findByBillCode: the same bill must also have the same light bar code read
        // from its remark. A bill listed twice with different remarks therefore returns the
        // matching entry. The first match wins, and null is returned otherwise.
        if (!CollectionUtils.isEmptyCollection(warehouseList)) {
            for (WarehouseBean bean : warehouseList) {
                if (bean.billCode.equals(equals.billCode)
                        && RemarkEntity.getLightBarCode(bean.remark).equals(RemarkEntity.getLightBarCode(equals.remark))) return bean;
            }
        }
        return null;
    }




    /**
     * Get-or-create: a missing key gets a new empty entity stored under it, so repeated calls with
     * the same key share one instance.
     */
    public DataCacheEntity<WarehouseBean> getEntityCache(final String entityKey) {
        DataCacheEntity<WarehouseBean> entity = null;
        if (entityCache.containsKey(entityKey)) {
            entity = entityCache.get(entityKey);
        } else {
            entity = new DataCacheEntity<WarehouseBean>();
            entityCache.put(entityKey, entity);
        }

        return entity;
    }

    /**
     * getWarehouseList 待出库数据集合
     *
     * @return
     */
    public List<WarehouseBean> getWarehouseList() {
        // Returns the live Vector, not a copy; what callers put in it is what the find, mark and
        // select methods later see.
        return warehouseList;
    }

    /**
     * getSelectedList 查找已选择的item
     *
     * @return
     */
    public List<WarehouseBean> getSelectedList() {
        // Returns null, not an empty list, when warehouseList is empty, but an empty list when it
        // has items and none is selected; callers must handle both.
        if (!CollectionUtils.isEmptyCollection(warehouseList)) {
            List<WarehouseBean> selectList = new ArrayList<WarehouseBean>();
            for (WarehouseBean bean : warehouseList) {
                if (bean.isSelected()) selectList.add(bean);
            }

            return selectList;
        }
        return null;
    }

    /**
     * 查询地址信息
     *
     * @param params
     */
    public void queryAddressSF(final String params, ExecuteObserver<AddressSFGetBean> observer) {
        // Passes params through unchanged; like queryCallPhoneReturn, it checks the success flag
        // rather than the code.
        Observable<BaseResultBean<AddressSFGetBean>> flowable = ApiManager.getInstance().getEscrowWarehouseApi().getAddressSF(params);
        Observable<AddressSFGetBean> rx = flowable.map((Function<BaseResultBean<AddressSFGetBean>, AddressSFGetBean>) resultBean -> {
            if (resultBean.success) {
                return resultBean.data;
            }
            throw new ExecuteException(-10001, resultBean.msg);
        });

        execute(rx, observer);
    }

    /**
     * updateSelection 更新选择
     *
     * @param all
     */
    public void updateSelection(boolean all, String operateType) {
        // With all false, every bean is cleared whatever operateType is. With all true, "批量出库"
        // skips beans with the freight collect tag or stored in the express cupboard. "批量通知" skips
        // cupboard or exception-tagged beans unless their remark allows SMS. Other operateTypes
        // select every bean. Skipped beans keep their previous selection, because this branch
        // clears nothing first.
        if (!CollectionUtils.isEmptyCollection(warehouseList)) {
            for (WarehouseBean bean : warehouseList) {
                if (all) {
                    if ("批量出库".equals(operateType) && CustomerInfoManager.hasFreightCollectTag(bean)){
                        continue;
                    }
                    RemarkEntity re = RemarkEntity.getRemarkEntity(bean.remark);
                    if ("批量出库".equals(operateType) && RemarkEntity.isStoreInTheExpressCupboard(re)) {
                        continue;
                    }
                    // For example, under "批量通知" a cupboard bean whose remark allows SMS is still
                    // selected, while one without SMS permission is skipped; for any other
                    // operateType, warehouse is false and the SMS check does not matter.
                    boolean warehouse = "批量通知".equals(operateType) && (RemarkEntity.isStoreInTheExpressCupboard(re) || RemarkEntity.isHasExceptionTag(re));
                    boolean sendSms = RemarkEntity.isCanSendSms(re);
                    if (warehouse && !sendSms) continue;
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
            }
        }
    }

    /**
     * queryExpressBrands 查询快递品牌
     *
     * @param observer
     */
    public void queryExpressBrands(ExecuteObserver<Boolean> observer) {
        // Maps the loaded brands to true, so the observer only learns that loading finished; the
        // brand list itself is not kept in this model.
        execute(ExpressDataManager.getDefault()
                .queryAllExpressBrand()
                .map(expressBeans -> {
                    return true;
                }), observer);
    }


}
