/*
 * Wraps the ApiService that ServiceFactory builds over OkHttp, giving one Java method per
 * escrow-warehouse server call: inbound, outbound, stock checks, home delivery, shuttle tasks,
 * intercepts, light bars, sign settings and statistics. Most methods pass their argument straight
 * to the matching service call and return that Observable unchanged, so the caller subscribes and
 * reads the BaseResultBean code itself. Some methods first build the request body from plain
 * arguments such as a bill code, shelf code or sign type id. Five methods (queryOutOrderDetail,
 * aioOutWarehouse, outWarehouseWithCheck, queryOutOrder and checkPaymentAndOut) unwrap the reply
 * themselves and turn failures into ExecuteException errors. The only shared state is the service,
 * which is fixed at construction.
 */
package com.sf.api.client;

import com.sf.api.service.ApiService;
import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.MarkFreshBean;
import com.sf.api.bean.ReplaceLightBarBindBody;
import com.sf.api.bean.ShelfItem;
import com.sf.api.bean.TakePicListBean;
import com.sf.api.bean.TurnOnLightBar;
import com.sf.api.bean.deliver.HomeDeliverBean;
import com.sf.api.bean.deliver.HomeDeliverFloorBean;
import com.sf.api.bean.deliver.HomeDeliverListResultBean;
import com.sf.api.bean.deliver.HomeDeliverSignOutBean;
import com.sf.api.bean.estation.CustomerCommunityBean;
import com.sf.api.bean.estation.FlashLampManagerEntity;
import com.sf.api.bean.notice.NoticeSendBean;
import com.sf.api.bean.scrowWarehouse.AddressSFGetBean;
import com.sf.api.bean.scrowWarehouse.AioOutDetail;
import com.sf.api.bean.scrowWarehouse.AioOutWarehouseBean;
import com.sf.api.bean.scrowWarehouse.BatchOutReq;
import com.sf.api.bean.scrowWarehouse.CallPhoneReturnBean;
import com.sf.api.bean.scrowWarehouse.CallTimeBean;
import com.sf.api.bean.scrowWarehouse.CheckFinishReq;
import com.sf.api.bean.scrowWarehouse.CheckStockReq;
import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.api.bean.scrowWarehouse.CheckWareHouseNetBean;
import com.sf.api.bean.scrowWarehouse.CheckWarehouseReq;
import com.sf.api.bean.scrowWarehouse.GetPayUrlData;
import com.sf.api.bean.scrowWarehouse.InBasicInfoBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.scrowWarehouse.InterceptImportBean;
import com.sf.api.bean.scrowWarehouse.ModifyDetailBean;
import com.sf.api.bean.scrowWarehouse.MorePackageCustomerBean;
import com.sf.api.bean.scrowWarehouse.OnlySysSignBean;
import com.sf.api.bean.scrowWarehouse.OutWarehouseBean;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.bean.scrowWarehouse.StationRetentionConfigBean;
import com.sf.api.bean.scrowWarehouse.StatisticsWarehouseBean;
import com.sf.api.bean.scrowWarehouse.TodayStatisticsBean;
import com.sf.api.bean.scrowWarehouse.UncheckedStockReq;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.WarehouseSearchBean;
import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsByExpress;
import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsSummary;
import com.sf.api.bean.scrowWarehouse.WaybillReservationAssembly;
import com.sf.api.bean.scrowWarehouse.WaybillSourceCollectReq;
import com.sf.api.bean.scrowWarehouse.route.BatchRetryRouteBean;
import com.sf.api.bean.scrowWarehouse.route.TodayWaybillUploadFailBean;
import com.sf.api.bean.scrowWarehouse.route.WaybillRouteUploadRecordBean;
import com.sf.api.bean.scrowWarehouse.searchPhoneEndBean;
import com.sf.api.bean.shuttle.ShuttleTaskBean;
import com.sf.api.bean.shuttle.ShuttleTaskDetailBean;
import com.sf.api.bean.shuttle.ShuttleWaitHandoverBean;
import com.sf.api.bean.trace.PacketTraceBean;
import com.sf.api.http.ServiceFactory;
import com.sf.business.module.data.QueryWaybillInWarehouseImage;
import com.sf.business.module.data.ScanSignOutData;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.data.scanproblem.ScanProblemDataBean;
import com.sf.business.module.data.scanproblem.ScanRequestBean;
import com.sf.business.module.data.takestock.TakeStockShelfBean;
import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.business.module.data.takestock.TakeStockShelfNumBean;
import com.sf.business.module.data.takestock.WayBillCheckBean;
import com.sf.frame.execute.ExecuteException;
import com.sf.greendao.entity.PrintPointInfoBean;

import app.util2.DateUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * <pre>
 *  有关寄存平台接口
 * </pre>
 */
public class EscrowWarehouseApi {


    /**
     * Created once in the constructor and never reassigned. Every method reaches the server only
     * through it, so an instance carries no per-request state and its methods can be called in any
     * order.
     */
    private final ApiService service;

    public EscrowWarehouseApi(String baseUrl, OkHttpClient okHttpClient) {
        // The endpoint root is baseUrl with "/ant-escrow/" appended, and every relative path the
        // service declares resolves beneath it. For a baseUrl of "base" the root is
        // "base/ant-escrow/". A baseUrl that already ends in a slash leaves two slashes before
        // ant-escrow.
        service = ServiceFactory.createService(baseUrl + "/ant-escrow/", okHttpClient, ApiService.class);
    }

    public Observable<BaseResultBean<List<CheckStockRes>>> listUncheckedStock(UncheckedStockReq request) {
        // Passes the request through unchanged and returns the raw BaseResultBean stream, as most
        // methods here do. A server-side failure code arrives in onNext, not onError, so the
        // caller must inspect code or success itself.
        return service.getUncheckedList(request);
    }

    public Observable<BaseResultBean<InWarehouseBatchBean.Result>> inWarehouseBatch(InWarehouseBatchBean.Request request) {
        // The batch request is sent as a single body to inWarehouseNormal, not to a batch-named
        // service call.
        return service.inWarehouseNormal(request);
    }

    // 查询最新待出库件（联编）
    public Observable<BaseResultBean<QueryOutOrder.Result>> queryMoreOutOrder(String oldCode) {
        // Sends a QueryOutOrder.MoreBody, a different body type from the QueryOutOrder that
        // queryOutOrderDetail sends, and fills only billCode. The reply comes back raw, without
        // the code-to-exception mapping that queryOutOrderDetail applies.
        QueryOutOrder.MoreBody queryBody = new QueryOutOrder.MoreBody();
        queryBody.billCode = oldCode;
        return service.getMoreOutWaybillInfo(queryBody);
    }

    public Observable<BaseResultBean<Boolean>> modifyDetail(ModifyDetailBean bean) {
        return service.updateWarehouseDetail(bean);
    }

    public Observable<BaseResultBean<List<BatchOutReq.MoveFailBean>>> moveFailBatchOut(List<BatchOutReq.BatchOutReqItem> list) {
        // The caller's list is stored in cmdList by reference, not copied. An empty list still
        // produces a request with an empty cmdList. The reply lists the items the server reports
        // as failed, whereas batchOut returns only a Boolean.
        BatchOutReq req = new BatchOutReq();
        req.cmdList = list;
        return service.moveBatch(req);
    }


    // 获取多件包裹客户
    public Observable<BaseResultBean<List<MorePackageCustomerBean>>> listMorePackageCustomers() {
        return service.getMorePackageCustomers();
    }

    public Observable<BaseResultBean<String>> getShuttleWaitHandoverCount() {
        // The String result is what getShuttleWaitHandoverCount returns.
        return service.getShuttleWaitHandoverCount();
    }

    public Observable<BaseResultBean<Boolean>> batchOut(BatchOutReq obj) {
        // Takes a BatchOutReq the caller has already built, where moveFailBatchOut builds one from
        // a bare list. It sends the request to checkOutWarehouse rather than moveBatch.
        return service.checkOutWarehouse(obj);
    }

    /**
     * 查询待出库件详情
     *
     * @param code
     * @return
     */
    public Observable<BaseResultBean.ListResult<WarehouseBean>> listWarehouseRecords(WarehouseBean.Request code) {
        // Forwards the caller's Request as given. listWarehouseAll sends the same Request type to
        // queryOutPage, and searchWarehousePage sends it to queryWaitOutNeedAppendPage, so these
        // three differ only in the service call.
        return service.queryWaitOutPage(code);
    }

    public Observable<BaseResultBean.ListResult<WarehouseBean>> searchWarehouseByMobile(searchPhoneEndBean.BodyMobile bodyMobile) {
        // Pages waiting items by phone through BodyMobile and queryWaitOutByMobilePage.
        // searchOutWarehouseByMobile is its counterpart, using BodyOutMobile and
        // queryOutByMobilePage.
        return service.queryWaitOutByMobilePage(bodyMobile);
    }

    /**
     * 批量出库
     *
     * @param outWarehouseBean
     * @return
     */
    public Observable<BaseResultBean<OutWarehouseBean.BatchResult>> outWarehouseBatch(OutWarehouseBean.Batch outWarehouseBean) {
        // submitOutWarehouseBatch takes the same Batch body type, but this method sends it to
        // batchOutWarehouse and gets a BatchResult. That sibling sends it to signWarehouse and
        // gets Object.
        return service.batchOutWarehouse(outWarehouseBean);
    }

    /**
     * 批量出库列表
     *
     * @return
     */
    public Observable<BaseResultBean<List<QueryOutOrder.Result>>> listOutOrdersByRemark() {
        WarehouseBean.RemarkBody remarkBody = new WarehouseBean.RemarkBody();
        // The RemarkBody is freshly constructed with no field set, so the request carries only the
        // class's default field values. saveRemark sends a RemarkBody the caller has filled, to
        // noteWaybill.
        return service.queryOutDeliverResultList(remarkBody);
    }

    public Observable<BaseResultBean<Object>> retryBatchRoute(BatchRetryRouteBean bean) {
        return service.retryFallbackRouteStation(bean);
    }

    // 查询待出库件详情
    public Observable<QueryOutOrder.Result> queryOutOrderDetail(String oldCode) {
        QueryOutOrder queryBody = new QueryOutOrder();
        queryBody.billCode = oldCode;
        // The server envelope is unwrapped inside map. Only code "200" emits data; every other
        // code is thrown as an ExecuteException, which RxJava delivers to onError instead of
        // onNext.
        return service.getOutWaybillInfo(queryBody)
                .map(bean -> {
                    // Comparing from the literal means a null code raises no NullPointerException;
                    // it fails each test and ends in the -10001 branch. RxJava 2 does not let map
                    // return null, so a 200 reply with null data also ends as an error.
                    if ("200".equals(bean.code)) {
                        return bean.data;
                    }else if ("ant-escrow_102_B_101".equals(bean.code)) { //已经签收
                        // Server code ant-escrow_102_B_101 becomes ExecuteException 104102
                        // carrying the server's msg. queryOutOrder uses the same table, so callers
                        // can share one error handler for both lookups.
                        throw new ExecuteException(
                                104102, bean.msg);
                    }else if ("ant-escrow_102_B_100".equals(bean.code)) { //增值锁
                        // ant-escrow_102_B_100 maps to 104103 here, in queryOutOrder and in
                        // aioOutWarehouse. That case therefore reaches callers under one number
                        // whichever of these calls raised it.
                        throw new ExecuteException(
                                104103, bean.msg);
                    } else {
                        // Any other code becomes -10001 with the server message. For example, code
                        // "500" with msg m yields ExecuteException(-10001, m).
                        throw new ExecuteException(-10001, bean.msg);
                    }
                });
    }


    @POST("warehouse/check/waybillCheck")
    public Observable<BaseResultBean<WayBillCheckBean>> checkWaybill(@Body WayBillCheckBean.RequestBody saveBTBean) {
        return service.checkWaybill(saveBTBean);
    }

    public Observable<BaseResultBean<Object>> sendBatchNotice(@Body NoticeSendBean.BatchSend sign) {
        return service.sendNoticeBatch(sign);
    }

    /**
     * 派件列表（新）
     *
     * @param code
     * @return
     */
    public Observable<BaseResultBean.ListResult<WarehouseBean>> listWarehouseAll(WarehouseBean.Request code) {
        return service.queryOutPage(code);
    }

    // 异常件 - 位置点上报
    public Observable<BaseResultBean<Object>> uploadPrintPoint(PrintPointInfoBean.UploadBody body) {
        return service.collectWaybillPrintInfo(body);
    }

    /**
     * 签收出库
     *
     * @param outWarehouseBean
     * @return
     */
    public Observable<BaseResultBean<Object>> submitOutWarehouseBatch(OutWarehouseBean.Batch outWarehouseBean) {
        return service.signWarehouse(outWarehouseBean);
    }

    /**
     * 查询预约单
     *
     * @return
     */
    public Observable<BaseResultBean<List<WaybillReservationAssembly>>> listWaybillReservations() {
        return service.searchReservation();
    }

    // 电话上报
    public Observable<BaseResultBean<Boolean>> saveCallTime(@Body CallTimeBean body) {
        return service.reportWaybillCall(body);
    }

    // 快递货架查询
    public Observable<BaseResultBean<List<TakeStockShelfInfoDetailBean>>> listTakeStockShelfInfo(@Body TakeStockShelfInfoDetailBean.RequestBody body) {
        return service.queryShelfChecked(body);
    }

    public Observable<BaseResultBean<List<InWarehouseBatchBean>>> changeDeliveryModeBatch(InWarehouseBatchBean.Request request) {
        // The caller builds the whole Request here. updateDeliveryMode reaches the same
        // changeDeliveryModeBatch call with a one-item request it builds itself.
        return service.changeDeliveryModeBatch(request);
    }

    // 获取盘点货物 快递货架
    public Observable<BaseResultBean.ListResult<ShelfItem>> listShelfItems() {
        return service.getCheckShelves();
    }

    // 修改电话状态
    public Observable<BaseResultBean<List<HomeDeliverBean.HomeDeliverChangePhoneStatusResult>>> changeHomeDeliverPhoneStatus(HomeDeliverBean.HomeDeliverChangePhoneStatusBody body) {
        return service.changePhoneStatusBatch(body);
    }


    /**
     * 盘点：查询可盘点货架
     *
     * @param request
     * @return
     */
    public Observable<BaseResultBean<List<TakeStockShelfInfoDetailBean>>> queryTakeStockShelves(@Body TakeStockShelfInfoDetailBean.RequestBody request) {
        // listTakeStockShelfInfo has the same body and result types, but this method calls
        // queryShelfCheckList and that one calls queryShelfChecked. Only the service call tells
        // the two apart.
        return service.queryShelfCheckList(request);
    }

    // 完成盘点
    public Observable<BaseResultBean<Object>> finishCheck(CheckFinishReq obj) {
        return service.finishWarehouseCheck(obj);
    }

    // 盘点货架查询
    public Observable<BaseResultBean<TakeStockShelfBean>> getTakeStockShelf(String code) {
        TakeStockShelfBean.RequestBody body = new TakeStockShelfBean.RequestBody();
        body.shelfCode = code;
        // Only shelfCode is filled; the other RequestBody fields keep their defaults. The service
        // call is queryWarehouseCount.
        return service.queryWarehouseCount(body);
    }

    // 盘点件查询 - 是否扫描过的
    public Observable<BaseResultBean<CheckStockRes>> checkStock(CheckStockReq obj) {
        return service.getCheckInfo(obj);
    }

    // 货架件号查询
    public Observable<BaseResultBean.ListResult<TakeStockShelfInfoDetailBean>> listTakeStockShelfDetails(@Body TakeStockShelfInfoDetailBean.RequestBody saveBTBean) {
        // The paged variant of the shelf queries returns a ListResult rather than a plain list,
        // through queryStationUncheckedShelfPage.
        return service.queryStationUncheckedShelfPage(saveBTBean);
    }

    public Observable<BaseResultBean<CheckWareHouseNetBean>> getCheckWarehouseNet(String revisionCode) {
        CheckWarehouseReq checkWarehouseReq = new CheckWarehouseReq();
        // revisionCode is the only field this method fills before the request goes to
        // syncWarehouseChange.
        checkWarehouseReq.revisionCode = revisionCode;
        return service.syncWarehouseChange(checkWarehouseReq);
    }

    // 今日统计
    public Observable<BaseResultBean<TodayStatisticsBean>> getTodayStatistics() {
        return service.getTodayOutline();
    }

    // 拦截状态
    public Observable<BaseResultBean<Object>> clearIntercept() {
        // This sends service.clearIntercept, so calling it is not a read-only lookup.
        return service.clearIntercept();
    }

    // 任务件数 - 货架快递数目
    public Observable<BaseResultBean<TakeStockShelfNumBean>> getTakeStockShelfNum() {
        return service.queryUncheckAmount();
    }

    /**
     * 获取只返回入库的 系统签名
     *
     * @return
     */
    public Observable<BaseResultBean<List<OnlySysSignBean>>> listOnlySysSigns() {
        // Reads the list through getSignConfigList. saveOnlySysSign writes one entry back through
        // editSignConfig with an OnlySysSignBean.Body.
        return service.getSignConfigList();
    }

    /**
     * 网点模板详情-离线单规则
     *
     * @param body
     * @return
     */
    public Observable<BaseResultBean<List<HomeDeliverFloorBean.OffLineExpressList>>> listOffLineExpress(HomeDeliverBean.Body body) {
        return service.getExpressRuleList(body);
    }


    /**
     * 核心件交接扫码出库功能
     *
     * @param scanSignOutData
     * @return
     */
    public Observable<BaseResultBean<Object>> signOutScan(ScanSignOutData scanSignOutData) {
        return service.signOutWarehouse(scanSignOutData);
    }


    /**
     * 导入拦截件
     *
     * @param batch 拦截件集合
     * @return
     */
    public Observable<BaseResultBean<Object>> importInterceptBatch(InterceptImportBean.Batch batch) {
        return service.createIntercept(batch);
    }

    /**
     * 网点模板-取件列表数量
     *
     * @param body
     * @return
     */
    public Observable<BaseResultBean<HomeDeliverBean.HomeDeliverCountBean>> countHomeDeliver(HomeDeliverBean.HomeDeliverCountBody body) {
        return service.queryHomeDeliveryCountV2(body);
    }

    /**
     * 库统计详情 - 派件
     *
     * @param body
     * @return
     */
    public Observable<BaseResultBean.ListResult<WarehouseBean>> listWarehouseStatistics(StatisticsWarehouseBean body) {
        return service.queryWarehouseStatisticsPage(body);
    }

    /**
     * 出库并返回出库详情
     *
     * @param outWarehouseBean body
     * @return 出库详情
     */
    public Observable<AioOutDetail> aioOutWarehouse(AioOutWarehouseBean outWarehouseBean) {
        // Uses the same unwrap pattern as queryOutOrderDetail but with an outbound table. Code 200
        // emits data, four server codes map to fixed ExecuteException numbers, and any other code
        // becomes -10001 with the server message.
        return service.aioNormalOutWarehouse(outWarehouseBean)
                .map(res -> {
                    if ("200".equals(res.code)) {
                        return res.data;
                    } else if ("ant-escrow_104_B_108".equals(res.code)) {
                        // ant-escrow_104_B_108 becomes 104109, and on the next branch
                        // ant-escrow_104_B_109 becomes 104108. outWarehouseWithCheck keeps this
                        // same pairing, so one handler covers both outbound paths.
                        throw new ExecuteException(104109, res.msg);
                    } else if ("ant-escrow_104_B_109".equals(res.code)) {
                        throw new ExecuteException(104108, res.msg);
                    } else if ("ant-escrow_102_B_100".equals(res.code)) { //增值锁，不能出库
                        throw new ExecuteException(104103, res.msg);
                    } else if ("ant-escrow_104_B_117".equals(res.code)) {
                        // Here 104102 comes from ant-escrow_104_B_117, while the waybill lookups
                        // raise 104102 for ant-escrow_102_B_101. One exception number therefore
                        // covers two server codes from different calls.
                        throw new ExecuteException(104102, res.msg);
                    } else {
                        throw new ExecuteException(-10001, res.msg);
                    }
                });

    }


    /**
     * 查询获取附入库码
     *
     * @param waybillNo
     * @return
     */
    public Observable<BaseResultBean<String>> queryWarehouseCode(WarehouseBean.Request waybillNo) {
        // Sends the Request to getRetentionCount and returns its String data without unwrapping.
        return service.getRetentionCount(waybillNo);
    }


    /**
     * 跳转，支付页面
     * @param paymentId
     */
    public Observable<BaseResultBean<GetPayUrlData>> getPayUrl(String paymentId) {
        // paymentId goes to getPaymentUrl unchanged; no body object is built.
        return service.getPaymentUrl(paymentId);
    }

    /**
     * 获取签名短码
     *
     * @param signData
     * @return
     */
    public Observable<BaseResultBean<String>> getMiniUrl(@Body ScanSignOutData.MiniUrlBody signData) {
        return service.getMiniSignUrl(signData);
    }


    /**
     * 通过明细码查询袋码- 信封功能
     */
    public Observable<BaseResultBean<List<PacketTraceBean.TraceListItem>>> queryPacketTrace(@Body PacketTraceBean.Request body) {
        return service.queryMoreWaybillsOutList(body);
    }

    /**
     * 通过扫描明细码获取袋详情
     */
    public Observable<BaseResultBean<List<ShuttleTaskDetailBean.ShuttleBillBean>>> listShuttleBills(String code) {
        // The scanned code goes straight to getShuttleBagDetail as a plain string, with no
        // wrapping body.
        return service.getShuttleBagDetail(code);
    }

    /**
     * 获取今日提交失败的路由件
     *
     * @return
     */
    public Observable<BaseResultBean<TodayWaybillUploadFailBean>> getTodayWaybillUploadFail() {
        return service.getTodayRouteRecordFailed();
    }

    /**
     * 获取闪弧灯管理情况
     *
     * @return
     */
    public Observable<BaseResultBean<FlashLampManagerEntity>> getFlashLampManager() {
        // Counts come from getLightBarStatisticsCount. listLightBarManage fetches the paged
        // per-bar detail through getLightBarStatisticsDetail with a FlashLampManagerBody.
        return service.getLightBarStatisticsCount();
    }

    /**
     * 点亮闪弧灯
     * @return
     */
    public Observable<BaseResultBean<TurnOnLightBar.Result>> turnOnLightBar(TurnOnLightBar body) {
        return service.turnOnLightBar(body);
    }

    /**
     * 更换闪弧灯绑定关系
     * @param body
     * @return
     */
    public Observable<BaseResultBean<Boolean>> replaceLightBarBind(ReplaceLightBarBindBody body) {
        return service.changeLightBarBind(body);
    }

    /**
     * 采集运单源头数据
     *
     * @param param
     * @return
     */
    public Observable<BaseResultBean<Object>> collectWaybillSource(WaybillSourceCollectReq param) {
        return service.collectWaybillSource(param);
    }

    /**
     * 通过时间加 寄件人手机号，寄件人地址 获取地址
     *
     * @param sendAddress
     * @return
     */
    public Observable<BaseResultBean<WarehouseSearchBean>> searchWarehouse(String sendAddress) {
        // This method sends a bare String to searchWarehouseV2All. findWarehouse sends a Request
        // to searchWarehouseV2, searchPhoneEnd sends its Body to searchWarehouseV3, and
        // searchWarehouseList calls searchWarehouseJunior and returns a list.
        return service.searchWarehouseV2All(sendAddress);
    }

    public Observable<BaseResultBean<List<WarehouseSearchBean>>> searchWarehouseList(@Body WarehouseBean.Request body) {
        return service.searchWarehouseJunior(body);
    }

    /**
     * 获取后台的地址查询
     * @param param
     * @return
     */
    public Observable<BaseResultBean<WarehouseSearchBean>> findWarehouse(WarehouseBean.Request param) {
        return service.searchWarehouseV2(param);
    }

    public Observable<BaseResultBean<List<searchPhoneEndBean>>> searchPhoneEnd(searchPhoneEndBean.Body param) {
        return service.searchWarehouseV3(param);
    }

    /**
     * 生鲜标记 请求
     * @param body
     * @return
     */
    public Observable<BaseResultBean<Boolean>> markFresh(MarkFreshBean body) {
        return service.markOrCancelFreshTag(body);
    }

    /**
     * 寄存配置（入库、派件使用）
     * @return
     */
    public Observable<BaseResultBean<List<StationRetentionConfigBean>>> getStationRetentionConfig() {
        // The read side of the retention config. saveStationRetentionConfig writes it through
        // updateStationRetentionConfig using a questBody.
        return service.getStationRetentionConfigList();
    }

    /**
     * 寄存配置保存（入库、派件使用）
     * @param body
     * @return
     */
    public Observable<BaseResultBean<Boolean>> saveStationRetentionConfig(StationRetentionConfigBean.questBody body) {
        return service.updateStationRetentionConfig(body);
    }

    /**
     * 核心件普通接交出库功能
     *
     * @param outWarehouseBean
     * @return
     */
    public Observable<BaseResultBean<Object>> submitShuttleTask(ShuttleTaskBean.ShuttleSubmitSend outWarehouseBean) {

        return service.submitShuttleDelivery(outWarehouseBean);
    }

    /**
     * 核心件拍照出库支付处理
     */
    public Observable<Boolean> outWarehouseWithCheck(OutWarehouseBean params, boolean needCheck) {
        // needCheck only chooses the endpoint: true calls specialOutWarehouse and false calls
        // normalOutWarehouse. Both replies pass through the same mapping below.
        return (needCheck ? service.specialOutWarehouse(params) : service.normalOutWarehouse(params))
                .map(response -> {
                    if ("200".equals(response.code)) {
                        // Success emits Boolean.TRUE. No path emits false, so a failure always
                        // arrives as an ExecuteException in onError.
                        return Boolean.TRUE;
                    } else if ("ant-escrow_104_B_108".equals(response.code)
                            || "ant-escrow_104_B_110".equals(response.code)) {
                        // Each number covers two server codes: ant-escrow_104_B_108 or _110 give
                        // 104109, and on the next branch _109 or _111 give 104108. Unlike
                        // aioOutWarehouse, there is no branch for ant-escrow_102_B_100, so that
                        // code falls to -10001 here.
                        throw new ExecuteException(104109, response.msg);
                    } else if ("ant-escrow_104_B_109".equals(response.code)
                            || "ant-escrow_104_B_111".equals(response.code)) {
                        throw new ExecuteException(104108, response.msg);
                    } else {
                        throw new ExecuteException(-10001, response.msg);
                    }
                });
    }

    /**
     * 核心件接交，保存核心件入库
     *
     * @param outWarehouseBean
     * @return
     */
    public Observable<BaseResultBean<Object>> sendShuttleSubmit(ShuttleTaskBean.ShuttleSendSubmitBody outWarehouseBean) {
        return service.submitShuttleStorageOrder(outWarehouseBean);
    }

    /**
     * 核心件拍照出库，根据单号，查询运单信息
     */
    public Observable<QueryOutOrder.Result> queryOutOrder(String paramData) {
        QueryOutOrder param = new QueryOutOrder();
        param.billCode = paramData;
        // The photo-outbound lookup uses the same body shape and the same three-way code mapping
        // as queryOutOrderDetail, but calls getPhotoWaybillInfo.
        return service.getPhotoWaybillInfo(param)
                .map(bean -> {
                    if ("200".equals(bean.code)) {
                        return bean.data;
                    } else if ("ant-escrow_102_B_101".equals(bean.code)) { //已经签收
                        throw new ExecuteException(
                                104102, bean.msg);
                    } else if ("ant-escrow_102_B_100".equals(bean.code)) { //增值锁
                        throw new ExecuteException(
                                104103, bean.msg);
                    } else {
                        throw new ExecuteException(-10001, bean.msg);
                    }
                });
    }

    /**
     * 提交核申运记录
     *
     * @param outWarehouseBean
     * @return
     */
    public Observable<BaseResultBean<Object>> submitShuttleTaskRecord(ShuttleTaskBean.ShuttleSubmitSend outWarehouseBean) {

        // Takes the same ShuttleSubmitSend body as submitShuttleTask, but sends it to
        // submitShuttleBus instead of submitShuttleDelivery.
        return service.submitShuttleBus(outWarehouseBean);
    }

    /**
     * 网点模板-拍照出库
     *
     * @param body
     * @return
     */
    public Observable<BaseResultBean<HomeDeliverSignOutBean>> signOutHomeDeliver(HomeDeliverSignOutBean.HomeDeliverSignOutBody body) {
        return service.photoOutWarehouse(body);
    }


    /**
     * 核申运任务分页查询
     *
     * @return
     */
    public Observable<BaseResultBean.ListResult<ShuttleTaskBean>> listShuttleTaskPage(ShuttleTaskBean.ShuttleTaskListSend outWarehouseBean) {

        return service.queryShuttleTaskPage(outWarehouseBean);
    }

    /**
     * 核申运任务详情
     *
     * @return
     */
    public Observable<BaseResultBean<List<ShuttleTaskDetailBean>>> getShuttleTaskDetail(String taskCode) {

        return service.getShuttleTaskDetail(taskCode);
    }

    /**
     * 核申运待交接
     *
     * @return
     */
    public Observable<BaseResultBean<ShuttleWaitHandoverBean>> queryShuttleByCode(ShuttleTaskBean.ShuttleTaskSend outWarehouseBean) {
        // queryShuttleDeliveryByCode has the same body and result types; only the service call
        // differs (queryShuttleByCode here, queryShuttleDeliveryByCode there).
        return service.queryShuttleByCode(outWarehouseBean);
    }

    /**
     * 按编码查询核申运派送
     *
     * @return
     */
    public Observable<BaseResultBean<ShuttleWaitHandoverBean>> queryShuttleDeliveryByCode(ShuttleTaskBean.ShuttleTaskSend outWarehouseBean) {
        return service.queryShuttleDeliveryByCode(outWarehouseBean);
    }

    /**
     * 查询异常件
     *
     * @return
     */
    public Observable<BaseResultBean<ScanRequestBean.ScanResult>> scanProblem(ScanRequestBean<ScanProblemDataBean> reqBody) {
        return service.uploadExceptionBill(reqBody);
    }

    /**
     * 网点模板-小区列表
     *
     * @param body
     * @return
     */
    public Observable<BaseResultBean<HomeDeliverFloorBean>> getHomeDeliverFloor(String body) {
        HomeDeliverBean.Body reqBody = new HomeDeliverBean.Body();
        // The String parameter named body is the bill code. It becomes billCode in a fresh
        // HomeDeliverBean.Body, the same body type that listOffLineExpress takes ready-built.
        reqBody.billCode = body;
        return service.queryBuildDistributionByBill(reqBody);
    }

    /**
     * 系统签名编辑
     *
     * @param sign
     * @return
     */
    public Observable<BaseResultBean<Object>> saveOnlySysSign(OnlySysSignBean.Body sign) {
        return service.editSignConfig(sign);
    }


    public Observable<BaseResultBean<String>> fetchStringByCode(String code) {
        // This is the method that calls service.getFullPhoneNumber and returns a String. The
        // class's own getFullPhoneNumber calls getCallablePhone and returns a CallPhoneReturnBean.
        return service.getFullPhoneNumber(code);
    }

    /**
     * 获取带入库码的查看详情
     *
     * @return
     */
    public Observable<BaseResultBean<WarehouseBean>> getWarehouseByCode(String rosterCode) {
        return service.getWarehouseDetail(rosterCode);
    }

    public Observable<BaseResultBean<List<HomeDeliverBean.HomeDeliverChangePhoneStatusResult>>> batchDispatchHomeDeliver(@Body HomeDeliverBean.BatchDispatchBody body) {
        return service.dispatchHomeDeliveryBatch(body);
    }

    /**
     * 小组合配 - 通过运单通过运单获取收件人地址等详情
     *
     * @param s 运单号
     * @return
     */
    public Observable<BaseResultBean<AddressSFGetBean>> getAddressSF(String billCode) {

        AddressSFGetBean.Body body = new AddressSFGetBean.Body();
        // Only billCode is set on the new Body before queryWaybillBillAddress is called.
        body.billCode = billCode;
        return service.queryWaybillBillAddress(body);
    }


    /**
     * 附单入库码生成
     *
     * @return
     */
    public Observable<BaseResultBean<String>> generateWarehouseCode(WarehouseBean.GenerateBody s) {

        return service.generateAppendPhone(s);
    }


    /**
     * 获取寄存平台的收货详细信息
     *
     * @return
     */
    public Observable<BaseResultBean<InWarehouseBatchBean>> getInBasicInfo(InBasicInfoBean s) {

        // Same service family as getEncryptedInBasicInfo, but sent by bean rather than by body.
        return service.getEncryptedInBasicInfoByBean(s);
    }

    /**
     * 保存收货详细信息
     *
     * @return
     */
    public Observable<BaseResultBean<InWarehouseBatchBean>> getEncryptedInBasicInfo(InBasicInfoBean.InBasicInfoBeanBody s) {

        // Sends getEncryptedInBasicInfo with the body as given.
        return service.getEncryptedInBasicInfo(s);
    }

    /**
     * 获取网点的非归班车包裹前缀
     *
     * @return
     */
    public Observable<BaseResultBean<List<String>>> listCustomerCommunities(CustomerCommunityBean.CommunityQueryBody s) {

        return service.getNotHomeInExpressBrandList(s);
    }

    /**
     * 轨迹打印-子母件查询
     *
     * @return
     */
    public Observable<BaseResultBean.ListResult<WaybillRouteUploadRecordBean>> pageWaybillRouteUploadRecords(WaybillRouteUploadRecordBean.Request s) {

        return service.queryWaybillRoutePage(s);
    }

    /**
     * 扫描异常件查询
     *
     * @param code 运单号
     * @return
     */
    public Observable<BaseResultBean<TakeStockShelfInfoDetailBean>> getScanExceptionBill(String code) {
        TakeStockShelfInfoDetailBean.ScanExceptionBillBody body = new TakeStockShelfInfoDetailBean.ScanExceptionBillBody();
        // Builds a ScanExceptionBillBody holding just the bill code. scanProblem is a separate
        // upload call with its own generic request type.
        body.billCode = code;
        return service.scanExceptionBill(body);
    }


    /**
     * 获取用户封锁状态,有支付orId 并判断
     *
     * @param s 支付ID
     * @return
     */
    public Observable<Boolean> checkPaymentAndOut(String billCode) {

        // Unlike the code-based unwraps above, this tests bean.success and then the payment
        // status. Only a successful reply whose data.paymentStatus equals "success" emits TRUE.
        return service.getPayStatus(billCode)
                .map(bean -> {
                    if (!bean.success) {
                        throw new ExecuteException(-10001, bean.msg);
                    } else if (!"success".equals(bean.data.paymentStatus)) {
                        // A status other than "success" raises -10001 with a message built from
                        // paymentStatusName; for a name X the text reads 订单X，无法出库. A null status
                        // fails the equals test and takes this branch too.
                        throw new ExecuteException(-10001, String.format("订单%s，无法出库", bean.data.paymentStatusName));
                    } else {
                        return Boolean.TRUE;
                    }
                });

    }

    /**
     * 保存收货详细信息
     *
     * @return
     */
    public Observable<BaseResultBean<InWarehouseBatchBean>> getInReceiverInfo(InBasicInfoBean.InBasicInfoNewBody s) {

        // Sends getInReceiverInfo. The getEncryptedInBasicInfo variant above uses a different body type
        // and endpoint.
        return service.getInReceiverInfo(s);
    }

    public Observable<BaseResultBean<CallPhoneReturnBean>> getFullPhoneNumber(String billCode) {
        // Calls getCallablePhone with the bill code; fetchStringByCode is the method that reaches
        // service.getFullPhoneNumber.
        return service.getCallablePhone(billCode);
    }

    public Observable<BaseResultBean<WaybillReservationAssembly>> ignoreReservation(WaybillReservationAssembly.Batch batch) {
        return service.ignoreReservation(batch);
    }

    public Observable<BaseResultBean<QueryWaybillInWarehouseImage>> queryWaybillInWarehouseImage(@Body QueryWaybillInWarehouseImage.Body body) {
        return service.queryWaybillInWarehouseImage(body);
    }

    public Observable<BaseResultBean<List<OnlySysSignBean.AddSignTypeBean>>> listSignTypes() {
        OnlySysSignBean.AddSignTypeBean bean = new OnlySysSignBean.AddSignTypeBean();
        // Sends an empty AddSignTypeBean as the body. addSignType sends the same class with
        // signTypeName filled.
        return service.getSignTypeList(bean);
    }

    public Observable<BaseResultBean.ListResult<TerminalEquipmentEntity.LightBarManageEntity>> listLightBarManage(@Body TerminalEquipmentEntity.FlashLampManagerBody body) {
        return service.getLightBarStatisticsDetail(body);
    }

    public Observable<BaseResultBean<Object>> resetInWarehouseScanRateLimit() {
        // The operation name is a fixed string literal. Changing it changes which limit is reset, and
        // nothing else in this class reads it.
        return service.resetRateLimit("inWarehouseScan");
    }

    public Observable<BaseResultBean<WarehouseStatisticsByExpress>> getInStatisticsByExpress(WarehouseStatisticsByExpress.Request request) {
        return service.groupWarehouseStatisticsByExpress(request);
    }

    public Observable<BaseResultBean<WarehouseStatisticsByExpress>> getOutStatisticsByExpress(WarehouseStatisticsByExpress.Request request) {
        // Grouped by day; getInStatisticsByExpress groups the same request by express brand.
        return service.groupWarehouseStatisticsByDay(request);
    }

    public Observable<BaseResultBean.ListResult<WarehouseBean>> listWarehousePage(WarehouseBean.Request request) {
        return service.queryRetentionPage(request);
    }

    public Observable<BaseResultBean<WarehouseStatisticsSummary>> getStatisticsSummary(WarehouseStatisticsSummary.Request request) {
        return service.getWarehouseStatisticsSummary(request);
    }

    // 以 APP 来源提交带图片和说明的出库
    public Observable<BaseResultBean<Object>> returnOutWarehouse(String billCode, String outImageKey, String outDescription) {
        // The body is built when this method runs, and scanTime is read from
        // DateUtils.getServerTimeMillis at that moment. Holding the Observable and subscribing
        // later still sends that earlier time. outSource is fixed to "APP", and the image key and
        // description pass through unchecked.
        QueryOutOrder order = new QueryOutOrder();
        order.billCode = billCode;
        order.outSource = "APP";
        order.outImageKey = outImageKey;
        order.outDescription = outDescription;
        order.scanTime = DateUtils.getServerTimeMillis();
        return service.returnOutWarehouse(order);
    }

    public Observable<BaseResultBean<List<WaybillRouteUploadRecordBean>>> listWaybillRouteUploadRecords(String billCode) {
        return service.getWaybillRouteLifecycle(billCode);
    }

    /**
     * Revoking the outbound returns InWarehouseBatchBean as typed by the service; the code is not
     * checked here.
     */
    public Observable<BaseResultBean<InWarehouseBatchBean>> revokeOutWarehouse(OutWarehouseBean bean) {
        return service.revokeOutWarehouse(bean);
    }

    public Observable<BaseResultBean<Boolean>> saveHomeDeliverBuild(HomeDeliverBean.HomeDeliverSaveBuildBody body) {
        return service.saveHomeDeliveryBuilding(body);
    }

    public Observable<BaseResultBean<Boolean>> saveRemark(WarehouseBean.RemarkBody body) {
        return service.noteWaybill(body);
    }

    public Observable<BaseResultBean.ListResult<WarehouseBean>> searchOutWarehouseByMobile(searchPhoneEndBean.BodyOutMobile mobile) {
        return service.queryOutByMobilePage(mobile);
    }

    public Observable<BaseResultBean<HomeDeliverListResultBean.HomeDeliverApiResultBean>> listHomeDeliver(HomeDeliverBean.HomeDeliverListBody body) {
        return service.queryHomeDeliveryList(body);
    }

    public Observable<BaseResultBean.ListResult<InterceptImportBean>> listIntercepts(InterceptImportBean.Request request) {
        return service.queryInterceptPage(request);
    }

    public Observable<BaseResultBean<Boolean>> uploadTakePicList(TakePicListBean bean) {
        // The TakePicListBean goes to reshotWarehousePhoto, and the reply is only a Boolean.
        return service.reshotWarehousePhoto(bean);
    }

    public Observable<BaseResultBean<Boolean>> addSignType(String signTypeName) {
        OnlySysSignBean.AddSignTypeBean bean = new OnlySysSignBean.AddSignTypeBean();
        // Only signTypeName is set. The reply is a Boolean, so the new type's id is not returned
        // here; listSignTypes would have to be called to see it.
        bean.signTypeName = signTypeName;
        return service.createSignType(bean);
    }

    public Observable<BaseResultBean.ListResult<WarehouseBean>> searchWarehousePage(WarehouseBean.Request request) {
        return service.queryWaitOutNeedAppendPage(request);
    }

    public Observable<BaseResultBean<Object>> deleteIntercept(InterceptImportBean bean) {
        // Removes one imported bill from the intercept list (sent to deleteIntercept).
        return service.deleteIntercept(bean);
    }

    public Observable<BaseResultBean<List<WarehouseBean>>> listAllWarehouse() {
        return service.searchNeedReturn();
    }

    public Observable<BaseResultBean<Boolean>> deleteSignType(String signTypeId) {
        // Wraps the single id in a one-element signTypeIds list, so each call removes at most one
        // type through the list-based delete. A null id is sent as a list holding null.
        OnlySysSignBean.DeleteBody body = new OnlySysSignBean.DeleteBody();
        List<String> list = new ArrayList<>();
        list.add(signTypeId);
        body.signTypeIds = list;
        return service.deleteSignType(body);
    }

    public Observable<BaseResultBean.ListResult<WarehouseBean>> queryWarehouseList(WarehouseBean.RequestBody body) {
        // Takes a WarehouseBean.RequestBody rather than a Request, unlike the other WarehouseBean
        // list calls, and pages through searchNeedReturnPage. listAllWarehouse calls
        // searchNeedReturn with no body and gets a plain list.
        return service.searchNeedReturnPage(body);
    }

    // 修改单件的派送方式，走批量改派送方式接口
    public Observable<BaseResultBean<List<InWarehouseBatchBean>>> updateDeliveryMode(String billCode, String expressBrandCode, String deliveryMode) {
        // Builds a one-bill request. The item carries billCode, expressBrandCode and deliveryMode,
        // and deliveryMode is also set on the outer Request, so both levels agree. The reply has
        // the same list type that changeDeliveryModeBatch returns, here for the single bill.
        InWarehouseBatchBean bean = new InWarehouseBatchBean();
        bean.billCode = billCode;
        bean.expressBrandCode = expressBrandCode;
        bean.deliveryMode = deliveryMode;
        InWarehouseBatchBean.Request request = new InWarehouseBatchBean.Request();
        request.deliveryMode = deliveryMode;
        request.cmdList = new ArrayList<>();
        request.cmdList.add(bean);
        return service.changeDeliveryModeBatch(request);
    }

    // 盘库货架列表
    public Observable<BaseResultBean.ListResult<TakeStockShelfBean>> queryTakeStockShelves() {
        return service.getTakeStockShelves();
    }

    /**
     * Sends the same request type to the same groupWarehouseStatisticsByDay call as
     * getOutStatisticsByExpress, so the two methods send identical requests for equal arguments.
     */
    public Observable<BaseResultBean<WarehouseStatisticsByExpress>> queryStatisticsByDay(WarehouseStatisticsByExpress.Request request) {
        return service.groupWarehouseStatisticsByDay(request);
    }
    public Observable<BaseResultBean<Object>> checkSliderVerify() {
        return service.checkSliderVerify();
    }

}
