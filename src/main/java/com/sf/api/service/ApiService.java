/*
 * Declares the station back end's HTTP endpoints for Retrofit, covering sign settings, statistics,
 * light bars, home delivery, warehouse in and out, stock checks, intercepts, route records,
 * reservations, shuttle handover, notices, retention settings, data collection and payment status.
 * Each method names one relative path and a GET or POST verb. It sends either its @Body argument
 * through the configured converter or its @Query values in the URL, and returns an RxJava 2
 * Observable of a BaseResultBean wrapper. The interface holds no state and enforces no call order,
 * so each call stands alone.
 */
package com.sf.api.service;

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
import com.sf.api.bean.scrowWarehouse.GetPayStatusBean;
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
import com.sf.business.module.data.QueryWaybillInWarehouseImage;
import com.sf.business.module.data.ScanSignOutData;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.data.scanproblem.ScanProblemDataBean;
import com.sf.business.module.data.scanproblem.ScanRequestBean;
import com.sf.business.module.data.takestock.TakeStockShelfBean;
import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.business.module.data.takestock.TakeStockShelfNumBean;
import com.sf.business.module.data.takestock.WayBillCheckBean;
import com.sf.greendao.entity.PrintPointInfoBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every member is abstract. A Retrofit instance turns each annotated method into a request whose
 * path is resolved against that instance's base URL, which Retrofit requires to end with a slash.
 * The io.reactivex return types need an RxJava 2 call adapter registered on the builder, or
 * Retrofit rejects these methods when it parses them.
 */
public interface ApiService {

    /**
     * A list query sent as POST uses AddSignTypeBean as the filter, the same type createSignType
     * posts, and returns a list of that type.
     */
    @POST("signType/list")
    io.reactivex.Observable<BaseResultBean<List<OnlySysSignBean.AddSignTypeBean>>> getSignTypeList(@Body OnlySysSignBean.AddSignTypeBean body);

    /**
     * Create and delete report only a Boolean in the wrapper. Delete takes the smaller DeleteBody
     * rather than a full AddSignTypeBean.
     */
    @POST("signType/create")
    io.reactivex.Observable<BaseResultBean<Boolean>> createSignType(@Body OnlySysSignBean.AddSignTypeBean body);

    @POST("signType/delete")
    io.reactivex.Observable<BaseResultBean<Boolean>> deleteSignType(@Body OnlySysSignBean.DeleteBody body);

    /**
     * The GET has no parameters, so it carries no query string. It returns whole OnlySysSignBean
     * configs, which editSignConfig updates through the nested Body type.
     */
    @GET("sign/config/list")
    io.reactivex.Observable<BaseResultBean<List<OnlySysSignBean>>> getSignConfigList();

    @POST("sign/config/edit")
    io.reactivex.Observable<BaseResultBean<Object>> editSignConfig(@Body OnlySysSignBean.Body body);

    @GET("statistics/outline/today")
    io.reactivex.Observable<BaseResultBean<TodayStatisticsBean>> getTodayOutline();

    /**
     * Paged endpoints such as this one are typed as BaseResultBean.ListResult instead of
     * BaseResultBean<List<...>>, so callers read the rows through ListResult.
     */
    @POST("warehouse/statistics/page")
    io.reactivex.Observable<BaseResultBean.ListResult<WarehouseBean>> queryWarehouseStatisticsPage(@Body StatisticsWarehouseBean requestBody);

    @POST("stationDeviceManage/lightBar/statisticsCount")
    io.reactivex.Observable<BaseResultBean<FlashLampManagerEntity>> getLightBarStatisticsCount();

    /**
     * The count call returns one FlashLampManagerEntity summary. This detail call pages
     * LightBarManageEntity rows filtered by FlashLampManagerBody.
     */
    @POST("stationDeviceManage/lightBar/statisticsDetail")
    io.reactivex.Observable<BaseResultBean.ListResult<TerminalEquipmentEntity.LightBarManageEntity>> getLightBarStatisticsDetail(@Body TerminalEquipmentEntity.FlashLampManagerBody body);

    /**
     * turnOnLightBar and changeLightBarBind sit under the lightBar prefix, not under
     * stationDeviceManage/lightBar like the two statistics calls above, so the prefixes are not
     * interchangeable.
     */
    @POST("lightBar/turnOnLightBar")
    io.reactivex.Observable<BaseResultBean<TurnOnLightBar.Result>> turnOnLightBar(@Body TurnOnLightBar turnOnLightBar);

    @POST("lightBar/changeBind")
    io.reactivex.Observable<BaseResultBean<Boolean>> changeLightBarBind(@Body ReplaceLightBarBindBody body);

    @POST("photo/queryBuildDistributionByBill")
    io.reactivex.Observable<BaseResultBean<HomeDeliverFloorBean>> queryBuildDistributionByBill(@Body HomeDeliverBean.Body body);

    /**
     * Reuses WarehouseBean.RemarkBody, the same body noteWaybill posts, as the query input.
     */
    @POST("photo/queryOutDeliverResultList")
    io.reactivex.Observable<BaseResultBean<List<QueryOutOrder.Result>>> queryOutDeliverResultList(@Body WarehouseBean.RemarkBody body);

    /**
     * PhotoApi declares this same path with the same body and result type, so either interface
     * sends an identical request.
     */
    @POST("photo/photoOutWarehouse")
    io.reactivex.Observable<BaseResultBean<HomeDeliverSignOutBean>> photoOutWarehouse(@Body HomeDeliverSignOutBean.HomeDeliverSignOutBody body);

    /**
     * Only this home-delivery count call has v2 in its path. The list and phone-status calls below
     * live under warehouse/ instead.
     */
    @POST("homeDelivery/v2/queryHomeDeliveryCount")
    io.reactivex.Observable<BaseResultBean<HomeDeliverBean.HomeDeliverCountBean>> queryHomeDeliveryCountV2(@Body HomeDeliverBean.HomeDeliverCountBody body);

    @POST("warehouse/queryHomeDeliveryList")
    io.reactivex.Observable<BaseResultBean<HomeDeliverListResultBean.HomeDeliverApiResultBean>> queryHomeDeliveryList(@Body HomeDeliverBean.HomeDeliverListBody body);

    /**
     * The path ends in changePhoneStatusBatchNew while the Java name drops that suffix. The result
     * is a list of HomeDeliverChangePhoneStatusResult, the same type dispatchHomeDeliveryBatch
     * returns.
     */
    @POST("warehouse/changePhoneStatusBatchNew")
    io.reactivex.Observable<BaseResultBean<List<HomeDeliverBean.HomeDeliverChangePhoneStatusResult>>> changePhoneStatusBatch(@Body HomeDeliverBean.HomeDeliverChangePhoneStatusBody body);

    @POST("warehouse/queryWaybillBillAddress")
    io.reactivex.Observable<BaseResultBean<AddressSFGetBean>> queryWaybillBillAddress(@Body AddressSFGetBean.Body body);

    /**
     * Retrofit URL-encodes billCode as a query parameter. A null billCode leaves the parameter out
     * instead of sending an empty value.
     */
    @GET("warehouse/getCallablePhone")
    io.reactivex.Observable<BaseResultBean<CallPhoneReturnBean>> getCallablePhone(@Query("billCode") String billCode);

    @POST("warehouse/in/receiver/info")
    io.reactivex.Observable<BaseResultBean<InWarehouseBatchBean>> getInReceiverInfo(@Body InBasicInfoBean.InBasicInfoNewBody body);

    /**
     * getEncryptedInBasicInfoByBean and getEncryptedInBasicInfo post to the same path and return
     * the same type. They differ only in body class, InBasicInfoBean versus its nested
     * InBasicInfoBeanBody, so the serialized body the server sees depends on which one is called.
     */
    @POST("warehouse/in/encrypt/basicInfo")
    io.reactivex.Observable<BaseResultBean<InWarehouseBatchBean>> getEncryptedInBasicInfoByBean(@Body InBasicInfoBean body);

    @POST("warehouse/in/encrypt/basicInfo")
    io.reactivex.Observable<BaseResultBean<InWarehouseBatchBean>> getEncryptedInBasicInfo(@Body InBasicInfoBean.InBasicInfoBeanBody body);

    /**
     * Normal in-warehouse posts an InWarehouseBatchBean.Request and gets a Result.
     * changeDeliveryModeBatch posts the same Request type but gets a list of InWarehouseBatchBean.
     */
    @POST("warehouse/in/normal")
    io.reactivex.Observable<BaseResultBean<InWarehouseBatchBean.Result>> inWarehouseNormal(@Body InWarehouseBatchBean.Request body);

    @POST("warehouse/in/changeDeliveryModeBatch")
    io.reactivex.Observable<BaseResultBean<List<InWarehouseBatchBean>>> changeDeliveryModeBatch(@Body InWarehouseBatchBean.Request body);

    /**
     * Posts a community query body and gets the brand names back as plain strings.
     */
    @POST("warehouse/in/getNotHomeInWarehouseExpressBrandList")
    io.reactivex.Observable<BaseResultBean<List<String>>> getNotHomeInExpressBrandList(@Body CustomerCommunityBean.CommunityQueryBody body);

    /**
     * The v2 search filters with a WarehouseBean.Request body. The v2/all variant below takes only
     * a billCode query and returns the same WarehouseSearchBean type.
     */
    @POST("warehouse/search/v2")
    io.reactivex.Observable<BaseResultBean<WarehouseSearchBean>> searchWarehouseV2(@Body WarehouseBean.Request request);

    @GET("warehouse/search/v2/all")
    io.reactivex.Observable<BaseResultBean<WarehouseSearchBean>> searchWarehouseV2All(@Query("billCode") String billCode);

    /**
     * junior posts the same Request as v2 but returns a list of WarehouseSearchBean where v2
     * returns one.
     */
    @POST("warehouse/search/junior")
    io.reactivex.Observable<BaseResultBean<List<WarehouseSearchBean>>> searchWarehouseJunior(@Body WarehouseBean.Request request);

    @GET("warehouse/detail")
    io.reactivex.Observable<BaseResultBean<WarehouseBean>> getWarehouseDetail(@Query("billCode") String billCode);

    /**
     * The two mobile-based pages use different searchPhoneEndBean body types, BodyOutMobile for
     * out and BodyMobile for waiting, so the bodies cannot be swapped.
     */
    @POST("warehouse/outByMobile/page")
    io.reactivex.Observable<BaseResultBean.ListResult<WarehouseBean>> queryOutByMobilePage(@Body searchPhoneEndBean.BodyOutMobile request);

    @POST("warehouse/waitOutByMobile/page")
    io.reactivex.Observable<BaseResultBean.ListResult<WarehouseBean>> queryWaitOutByMobilePage(@Body searchPhoneEndBean.BodyMobile request);

    /**
     * The waitOut, needAppend, out and retention pages all post the same WarehouseBean.Request and
     * page WarehouseBean rows; only the path picks which set is returned.
     */
    @POST("warehouse/waitOut/page")
    io.reactivex.Observable<BaseResultBean.ListResult<WarehouseBean>> queryWaitOutPage(@Body WarehouseBean.Request request);

    @POST("warehouse/waitOut/needAppend/page")
    io.reactivex.Observable<BaseResultBean.ListResult<WarehouseBean>> queryWaitOutNeedAppendPage(@Body WarehouseBean.Request request);

    @POST("warehouse/out/page")
    io.reactivex.Observable<BaseResultBean.ListResult<WarehouseBean>> queryOutPage(@Body WarehouseBean.Request request);

    @POST("warehouse/retention/page")
    io.reactivex.Observable<BaseResultBean.ListResult<WarehouseBean>> queryRetentionPage(@Body WarehouseBean.Request request);

    /**
     * The retention count shares the page's request type but returns the count as a String, so a
     * caller that needs a number must parse it.
     */
    @POST("warehouse/retention/count")
    io.reactivex.Observable<BaseResultBean<String>> getRetentionCount(@Body WarehouseBean.Request request);

    /**
     * The paged return search uses WarehouseBean.RequestBody, a different nested type from
     * Request. The unpaged searchNeedReturn below sends no body at all.
     */
    @POST("warehouse/searchNeedReturnPage/v2")
    io.reactivex.Observable<BaseResultBean.ListResult<WarehouseBean>> searchNeedReturnPage(@Body WarehouseBean.RequestBody request);

    @POST("warehouse/searchNeedReturn")
    io.reactivex.Observable<BaseResultBean<List<WarehouseBean>>> searchNeedReturn();

    @POST("warehouse/syncWarehouseChange")
    io.reactivex.Observable<BaseResultBean<CheckWareHouseNetBean>> syncWarehouseChange(@Body CheckWarehouseReq request);

    @POST("warehouse/queryWaybillInWarehouseImage")
    io.reactivex.Observable<BaseResultBean<QueryWaybillInWarehouseImage>> queryWaybillInWarehouseImage(@Body QueryWaybillInWarehouseImage.Body body);

    /**
     * The generated phone and the full phone number both come back as bare Strings in the wrapper.
     */
    @POST("append/phone/generate")
    io.reactivex.Observable<BaseResultBean<String>> generateAppendPhone(@Body WarehouseBean.GenerateBody body);

    @GET("warehouse/full/phone/number")
    io.reactivex.Observable<BaseResultBean<String>> getFullPhoneNumber(@Query("billCode") String billCode);

    /**
     * normal, special and revoke out-warehouse all post an OutWarehouseBean. normal and special
     * return an untyped Object, while revoke returns an InWarehouseBatchBean.
     */
    @POST("warehouse/out/normal")
    io.reactivex.Observable<BaseResultBean<Object>> normalOutWarehouse(@Body OutWarehouseBean body);

    /**
     * The aioModel variant has its own request and detail types and cannot take an
     * OutWarehouseBean.
     */
    @POST("warehouse/out/aioModel/normal")
    io.reactivex.Observable<BaseResultBean<AioOutDetail>> aioNormalOutWarehouse(@Body AioOutWarehouseBean body);

    @POST("warehouse/out/revoke/v2")
    io.reactivex.Observable<BaseResultBean<InWarehouseBatchBean>> revokeOutWarehouse(@Body OutWarehouseBean body);

    /**
     * Batch out takes OutWarehouseBean.Batch, the same body signWarehouse posts, but only this
     * call returns a typed BatchResult.
     */
    @POST("warehouse/out/batch")
    io.reactivex.Observable<BaseResultBean<OutWarehouseBean.BatchResult>> batchOutWarehouse(@Body OutWarehouseBean.Batch body);

    /**
     * Sign-out posts the full ScanSignOutData. getMiniSignUrl posts its nested MiniUrlBody and
     * gets a String back.
     */
    @POST("warehouse/out/sign")
    io.reactivex.Observable<BaseResultBean<Object>> signOutWarehouse(@Body ScanSignOutData body);

    @POST("warehouse/out/miniSignUrl")
    io.reactivex.Observable<BaseResultBean<String>> getMiniSignUrl(@Body ScanSignOutData.MiniUrlBody body);

    @POST("warehouse/out/special")
    io.reactivex.Observable<BaseResultBean<Object>> specialOutWarehouse(@Body OutWarehouseBean body);

    /**
     * Return-out posts a QueryOutOrder, the same type getOutWaybillInfo and getPhotoWaybillInfo
     * send as their query.
     */
    @POST("warehouse/out/return")
    io.reactivex.Observable<BaseResultBean<Object>> returnOutWarehouse(@Body QueryOutOrder body);

    @POST("moreWaybills/outWarehouse/list")
    io.reactivex.Observable<BaseResultBean<List<PacketTraceBean.TraceListItem>>> queryMoreWaybillsOutList(@Body PacketTraceBean.Request body);

    /**
     * The info call returns one CheckStockRes and the uncheck list returns several of the same
     * type, each from its own request type.
     */
    @POST("warehouse/check/info")
    io.reactivex.Observable<BaseResultBean<CheckStockRes>> getCheckInfo(@Body CheckStockReq request);

    @POST("warehouse/check/uncheck/list")
    io.reactivex.Observable<BaseResultBean<List<CheckStockRes>>> getUncheckedList(@Body UncheckedStockReq request);

    @POST("warehouse/sign")
    io.reactivex.Observable<BaseResultBean<Object>> signWarehouse(@Body OutWarehouseBean.Batch body);

    @POST("warehouse/markOrCancelFreshTag")
    io.reactivex.Observable<BaseResultBean<Boolean>> markOrCancelFreshTag(@Body MarkFreshBean body);

    @POST("warehouse/check/waybillCheck")
    io.reactivex.Observable<BaseResultBean<WayBillCheckBean>> checkWaybill(@Body WayBillCheckBean.RequestBody body);

    @POST("warehouse/noteWaybill")
    io.reactivex.Observable<BaseResultBean<Boolean>> noteWaybill(@Body WarehouseBean.RemarkBody body);

    /**
     * The v3 search posts searchPhoneEndBean.Body and returns a list of searchPhoneEndBean, not
     * the WarehouseSearchBean that v2 returns.
     */
    @POST("warehouse/search/v3")
    io.reactivex.Observable<BaseResultBean<List<searchPhoneEndBean>>> searchWarehouseV3(@Body searchPhoneEndBean.Body body);

    @POST("warehouse/detail/update")
    io.reactivex.Observable<BaseResultBean<Boolean>> updateWarehouseDetail(@Body ModifyDetailBean body);

    @POST("warehouse/check/queryUnCheckAmount")
    io.reactivex.Observable<BaseResultBean<TakeStockShelfNumBean>> queryUncheckAmount();//查询盘库未扫单量

    /**
     * These check calls share TakeStockShelfInfoDetailBean.RequestBody. queryShelfCheckList and
     * queryShelfChecked return plain lists, while queryStationUncheckedShelfPage returns a paged
     * ListResult.
     */
    @POST("warehouse/check/queryShelfCheckList")
    io.reactivex.Observable<BaseResultBean<List<TakeStockShelfInfoDetailBean>>> queryShelfCheckList(
            @Body TakeStockShelfInfoDetailBean.RequestBody requestBody);

    @POST("warehouse/check/queryStationUnCheckedPage")
    io.reactivex.Observable<BaseResultBean.ListResult<TakeStockShelfInfoDetailBean>> queryStationUncheckedShelfPage(
            @Body TakeStockShelfInfoDetailBean.RequestBody requestBody);

    @POST("warehouse/check/queryWarehouseCount")
    io.reactivex.Observable<BaseResultBean<TakeStockShelfBean>> queryWarehouseCount(
            @Body TakeStockShelfBean.RequestBody requestBody);

    @POST("warehouse/check/queryShelfChecked")
    io.reactivex.Observable<BaseResultBean<List<TakeStockShelfInfoDetailBean>>> queryShelfChecked(
            @Body TakeStockShelfInfoDetailBean.RequestBody body);

    /**
     * The exception scan returns a single TakeStockShelfInfoDetailBean. The upload below posts a
     * ScanRequestBean whose type argument fixes the item class as ScanProblemDataBean.
     */
    @POST("warehouse/check/scanExceptionBill")
    io.reactivex.Observable<BaseResultBean<TakeStockShelfInfoDetailBean>> scanExceptionBill(
            @Body TakeStockShelfInfoDetailBean.ScanExceptionBillBody requestBody);

    /**
     * This method reads the rows as ShelfItem, so a caller picks the item type by choosing it or
     * getTakeStockShelves.
     */
    @GET("warehouse/check/shelves")
    io.reactivex.Observable<BaseResultBean.ListResult<ShelfItem>> getCheckShelves();

    @POST("warehouse/check/exceptionBillUpload")
    io.reactivex.Observable<BaseResultBean<ScanRequestBean.ScanResult>> uploadExceptionBill(
            @Body ScanRequestBean<ScanProblemDataBean> requestBody);

    /**
     * Finish returns an untyped Object, so only the wrapper itself is typed.
     */
    @POST("warehouse/check/finish")
    io.reactivex.Observable<BaseResultBean<Object>> finishWarehouseCheck(@Body CheckFinishReq body);

    @POST("warehouse/reshot")
    io.reactivex.Observable<BaseResultBean<Boolean>> reshotWarehousePhoto(@Body TakePicListBean body);

    /**
     * The more-waybill call posts QueryOutOrder.MoreBody, while the two calls below post a plain
     * QueryOutOrder. All three return QueryOutOrder.Result.
     */
    @POST("warehouse/out/getMoreWaybillInfo")
    io.reactivex.Observable<BaseResultBean<QueryOutOrder.Result>> getMoreOutWaybillInfo(@Body QueryOutOrder.MoreBody body);

    @POST("warehouse/out/getWaybillInfo")
    io.reactivex.Observable<BaseResultBean<QueryOutOrder.Result>> getOutWaybillInfo(@Body QueryOutOrder body);

    /**
     * PhotoApi declares this again with the same path and types.
     */
    @POST("photo/photoGetWaybillInfo")
    io.reactivex.Observable<BaseResultBean<QueryOutOrder.Result>> getPhotoWaybillInfo(@Body QueryOutOrder body);

    /**
     * check and move/batch post the same BatchOutReq. check answers with a Boolean and move with a
     * list of MoveFailBean.
     */
    @POST("warehouse/out/check")
    io.reactivex.Observable<BaseResultBean<Boolean>> checkOutWarehouse(@Body BatchOutReq body);

    @POST("warehouse/move/batch")
    io.reactivex.Observable<BaseResultBean<List<BatchOutReq.MoveFailBean>>> moveBatch(@Body BatchOutReq body);

    /**
     * The intercept calls cover a page query, create from a Batch, delete of a single
     * InterceptImportBean, and clear, which takes no input and posts an empty body.
     */
    @POST("intercept/page")
    io.reactivex.Observable<BaseResultBean.ListResult<InterceptImportBean>> queryInterceptPage(@Body InterceptImportBean.Request body);

    @POST("intercept/create")
    io.reactivex.Observable<BaseResultBean<Object>> createIntercept(@Body InterceptImportBean.Batch body);

    @POST("intercept/delete")
    io.reactivex.Observable<BaseResultBean<Object>> deleteIntercept(@Body InterceptImportBean body);

    @POST("intercept/clear")
    io.reactivex.Observable<BaseResultBean<Object>> clearIntercept();

    @POST("route/waybill/page")
    io.reactivex.Observable<BaseResultBean.ListResult<WaybillRouteUploadRecordBean>> queryWaybillRoutePage(@Body WaybillRouteUploadRecordBean.Request body);

    @GET("route/waybill/getTodayRouteRecordFailed")
    io.reactivex.Observable<BaseResultBean<TodayWaybillUploadFailBean>> getTodayRouteRecordFailed();

    /**
     * The lifecycle call returns route upload records for one billCode as a plain list. The page
     * call above pages the same record type from a Request body.
     */
    @GET("route/waybill/lifecycle")
    io.reactivex.Observable<BaseResultBean<List<WaybillRouteUploadRecordBean>>> getWaybillRouteLifecycle(
            @Query("billCode") String billCode);

    /**
     * The retry path carries v2, takes a BatchRetryRouteBean and returns an untyped result.
     */
    @POST("fallback/route/station/retry/v2")
    io.reactivex.Observable<BaseResultBean<Object>> retryFallbackRouteStation(@Body BatchRetryRouteBean body);

    /**
     * Search takes no body. Ignore posts a WaybillReservationAssembly.Batch and returns a single
     * assembly.
     */
    @POST("reservation/search")
    io.reactivex.Observable<BaseResultBean<List<WaybillReservationAssembly>>> searchReservation();


    @POST("reservation/ignore")
    io.reactivex.Observable<BaseResultBean<WaybillReservationAssembly>> ignoreReservation(@Body WaybillReservationAssembly.Batch body);

    /**
     * The shuttle calls use nested ShuttleTaskBean bodies. ShuttleTaskSend serves both byCode
     * lookups, ShuttleSubmitSend the bus and delivery submits, and ShuttleSendSubmitBody the
     * storage order submit.
     */
    @POST("shuttle/bus/task/page")
    io.reactivex.Observable<BaseResultBean.ListResult<ShuttleTaskBean>> queryShuttleTaskPage(@Body ShuttleTaskBean.ShuttleTaskListSend body);

    @POST("shuttle/bus/code/query")
    io.reactivex.Observable<BaseResultBean<ShuttleWaitHandoverBean>> queryShuttleByCode(@Body ShuttleTaskBean.ShuttleTaskSend body);

    @POST("shuttle/bus/submit")
    io.reactivex.Observable<BaseResultBean<Object>> submitShuttleBus(@Body ShuttleTaskBean.ShuttleSubmitSend submitBody);

    @POST("shuttle/storage/delivery/byCode")
    io.reactivex.Observable<BaseResultBean<ShuttleWaitHandoverBean>> queryShuttleDeliveryByCode(@Body ShuttleTaskBean.ShuttleTaskSend body);

    @POST("shuttle/storage/delivery/submit")
    io.reactivex.Observable<BaseResultBean<Object>> submitShuttleDelivery(@Body ShuttleTaskBean.ShuttleSubmitSend submitBody);

    @POST("shuttle/storage/order/submit")
    io.reactivex.Observable<BaseResultBean<Object>> submitShuttleStorageOrder(@Body ShuttleTaskBean.ShuttleSendSubmitBody body);

    /**
     * The task detail and bag detail calls pass taskCode and bagCode as query parameters. Bag
     * detail returns ShuttleBillBean rows instead of ShuttleTaskDetailBean.
     */
    @GET("shuttle/bus/task/detail")
    io.reactivex.Observable<BaseResultBean<List<ShuttleTaskDetailBean>>> getShuttleTaskDetail(
            @Query("taskCode") String taskCode);

    @GET("shuttle/bus/task/bag/detail")
    io.reactivex.Observable<BaseResultBean<List<ShuttleTaskDetailBean.ShuttleBillBean>>> getShuttleBagDetail(
            @Query("bagCode") String bagCode);

    /**
     * The waiting count arrives as a String, like the retention count.
     */
    @GET("shuttle/bus/waitHandover/count")
    io.reactivex.Observable<BaseResultBean<String>> getShuttleWaitHandoverCount();

    @GET("moreWaybills/customer/list")
    io.reactivex.Observable<BaseResultBean<List<MorePackageCustomerBean>>> getMorePackageCustomers();

    @POST("notice/send/batch")
    io.reactivex.Observable<BaseResultBean<Object>> sendNoticeBatch(@Body NoticeSendBean.BatchSend body);

    @POST("statistics/warehouse/summary")
    io.reactivex.Observable<BaseResultBean<WarehouseStatisticsSummary>> getWarehouseStatisticsSummary(
            @Body WarehouseStatisticsSummary.Request request);

    /**
     * groupByDay and groupByExpress use WarehouseStatisticsByExpress for both request and result;
     * only the path picks the grouping.
     */
    @POST("statistics/warehouse/groupByDay")
    io.reactivex.Observable<BaseResultBean<WarehouseStatisticsByExpress>> groupWarehouseStatisticsByDay(
            @Body WarehouseStatisticsByExpress.Request request);

    @POST("statistics/warehouse/groupByExpress")
    io.reactivex.Observable<BaseResultBean<WarehouseStatisticsByExpress>> groupWarehouseStatisticsByExpress(
            @Body WarehouseStatisticsByExpress.Request request);

    @GET("retention/config/station/list")
    io.reactivex.Observable<BaseResultBean<List<StationRetentionConfigBean>>> getStationRetentionConfigList();

    @POST("retention/config/station/update")
    io.reactivex.Observable<BaseResultBean<Boolean>> updateStationRetentionConfig(
            @Body StationRetentionConfigBean.questBody request);

    /**
     * The two analyzeData calls and the print-info upload send collected data. collect and the
     * print-info upload return an untyped Object, while call returns a Boolean.
     */
    @POST("analyzeData/waybill/collect")
    io.reactivex.Observable<BaseResultBean<Object>> collectWaybillSource(@Body WaybillSourceCollectReq requestBody);

    @POST("analyzeData/waybill/call")
    io.reactivex.Observable<BaseResultBean<Boolean>> reportWaybillCall(@Body CallTimeBean callTimeBean);

    @POST("extraInfo/collect/waybillPrintInfo")
    io.reactivex.Observable<BaseResultBean<Object>> collectWaybillPrintInfo(@Body PrintPointInfoBean.UploadBody body);

    /**
     * Both gardaRo calls take billCode as a query parameter, and a null billCode is left out of
     * the URL.
     */
    @GET("gardaRo/paymentUrl")
    io.reactivex.Observable<BaseResultBean<GetPayUrlData>> getPaymentUrl(@Query("billCode")String billCode);

    @GET("gardaRo/queryGardaRoStatus")
    io.reactivex.Observable<BaseResultBean<GetPayStatusBean>> getPayStatus(@Query("billCode")String billCode);

    /**
     * rateLimitType goes into the GET query string, and the result is untyped.
     */
    @GET("rateLimit/reset")
    io.reactivex.Observable<BaseResultBean<Object>> resetRateLimit(@Query("rateLimitType")String rateLimitType);

    @POST("homeDelivery/dispatchBatch")
    io.reactivex.Observable<BaseResultBean<List<HomeDeliverBean.HomeDeliverChangePhoneStatusResult>>> dispatchHomeDeliveryBatch(@Body HomeDeliverBean.BatchDispatchBody body);

    /**
     * Posts the same HomeDeliverBean.Body that queryBuildDistributionByBill posts.
     */
    @POST("expressRule/list")
    io.reactivex.Observable<BaseResultBean<List<HomeDeliverFloorBean.OffLineExpressList>>> getExpressRuleList(@Body HomeDeliverBean.Body body);

    @POST("homeDelivery/saveBuilding")
    io.reactivex.Observable<BaseResultBean<Boolean>> saveHomeDeliveryBuilding(@Body HomeDeliverBean.HomeDeliverSaveBuildBody body);

    /**
     * The stock-take shelf list: the same path as getCheckShelves, read as TakeStockShelfBean.
     */
    @GET("warehouse/check/shelves")
    io.reactivex.Observable<BaseResultBean.ListResult<TakeStockShelfBean>> getTakeStockShelves();
    /**
     * Takes no input and returns an untyped Object.
     */
    @GET("warehouse/checkSliderVerify")
    io.reactivex.Observable<BaseResultBean<Object>> checkSliderVerify();

}
