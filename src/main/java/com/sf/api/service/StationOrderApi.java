/*
 * Binds the order service's operations to Retrofit calls that return RxJava Observables. Every
 * call except listCancelReasons wraps its result in BaseResultBean, and paged order and task
 * listings use BaseResultBean.ListResult. A SendPlaceOrderBean is posted by
 * recommendValueAddedServices, checkAddressAccessAbility, checkBusinessPeak, calculateOrderFee and
 * placeOrder, so one filled bean can serve all of these calls.
 */
package com.sf.api.service;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.BillTypeCodeSourceBean;
import com.sf.api.bean.euc.NameAndIdcardVerifyBean;
import com.sf.api.bean.mini.AddressRecognizeByInput;
import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.api.bean.order.CancelCodeVerify;
import com.sf.api.bean.order.CancelOrderBean;
import com.sf.api.bean.order.CancelReasonBean;
import com.sf.api.bean.order.CheckAddressAccessAbilityBean;
import com.sf.api.bean.order.CheckBusinessPeakBean;
import com.sf.api.bean.order.CollectDouyinOrder;
import com.sf.api.bean.order.FunctionCornerMarkCountBody;
import com.sf.api.bean.order.MailingCodeVerify;
import com.sf.api.bean.order.MaterialDetailBean;
import com.sf.api.bean.order.MaterialListDetailNewBean;
import com.sf.api.bean.order.RouterDetailBean;
import com.sf.api.bean.order.SendByCodeBean;
import com.sf.api.bean.order.SendGoodAssociationBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.SendOrderRequestBean;
import com.sf.api.bean.order.SendPlaceOrderBean;
import com.sf.api.bean.order.SendReminderTaskBean;
import com.sf.api.bean.order.SubmitDouyinOrder;
import com.sf.api.bean.order.UpdateOrderBean;
import com.sf.api.bean.order.ValueInsuranceFeeBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Order endpoints under /e-order/ (OrderApi); each path is the method name, a body goes by POST.
 */
public interface StationOrderApi {

    /**
     * The return and station order page and search calls all post SendOrderRequestBean and get a
     * ListResult back; countDouyinReturnOrders takes the same request type but reads an Integer.
     */
    @POST("pageReturnOrders")
    Observable<BaseResultBean.ListResult<SendOrderBean>> pageReturnOrders(@Body SendOrderRequestBean requestBean);

    @POST("queryGoodAssociation")
    Observable<BaseResultBean<SendGoodAssociationBean>> queryGoodAssociation(@Body SendOrderBean.GoodTypeBody body);

    @POST("pageStationOrders")
    Observable<BaseResultBean.ListResult<SendOrderBean>> pageStationOrders(@Body SendOrderRequestBean requestBean);

    /**
     * Materials can be listed by brand code as a query parameter, or searched with a posted
     * searchMaterialsByCode body.
     */
    @GET("queryMaterialList")
    Observable<BaseResultBean<List<MaterialListDetailNewBean>>> queryMaterialList(@Query("expressBrandCode") String expressBrandCode);

    @POST("recognizeAddress")
    Observable<BaseResultBean<CustomerAddressBean>> recognizeAddress(@Body AddressRecognizeByInput body);

    @Multipart
    @POST("recognizeAddressOcr")
    Observable<BaseResultBean<CustomerAddressBean>> recognizeAddressOcr(@Part MultipartBody.Part file);

    /**
     * The result is the nested serviceBooleanBean of SendPlaceOrderBean, not an order.
     */
    @POST("recommendValueAddedServices")
    Observable<BaseResultBean<SendPlaceOrderBean.serviceBooleanBean>> recommendValueAddedServices(@Body SendPlaceOrderBean requestBean);

    @POST("handleReminderTask")
    Observable<BaseResultBean<Object>> handleReminderTask(@Body SendReminderTaskBean.TaskHandleBody requestBean);

    @POST("pageReminderTasks")
    Observable<BaseResultBean.ListResult<SendReminderTaskBean>> pageReminderTasks(@Body SendReminderTaskBean.TaskPageBody requestBean);

    @GET("getDouyinBusinessStatus")
    Observable<BaseResultBean<Boolean>> getDouyinBusinessStatus();

    /**
     * The count arrives as a String, so callers needing a number must parse it and handle a
     * non-numeric value.
     */
    @POST("countOrders")
    Observable<BaseResultBean<String>> countOrders(@Body FunctionCornerMarkCountBody bean);

    @POST("recommendInsuranceFees")
    Observable<BaseResultBean<List<ValueInsuranceFeeBean>>> recommendInsuranceFees(@Body ValueInsuranceFeeBean.Body requestBean);

    @POST("searchMaterialsByCode")
    Observable<BaseResultBean<List<MaterialDetailBean>>> searchMaterialsByCode(@Body SendOrderBean.searchMaterialsByCode searchBean);

    @POST("searchReturnOrders")
    Observable<BaseResultBean.ListResult<SendOrderBean>> searchReturnOrders(@Body SendOrderRequestBean requestBean);

    @POST("searchStationOrders")
    Observable<BaseResultBean.ListResult<SendOrderBean>> searchStationOrders(@Body SendOrderRequestBean requestBean);

    @POST("submitDouyinOrder")
    Observable<BaseResultBean<Boolean>> submitDouyinOrder(@Body SubmitDouyinOrder.Body bean);

    /**
     * Two cancel paths: this one posts CancelReasonBean.ReqBody and reads a Boolean, while
     * cancelOrder posts a CancelOrderBean and returns an untyped Object.
     */
    @POST("cancelOrderWithReason")
    Observable<BaseResultBean<Boolean>> cancelOrderWithReason(@Body CancelReasonBean.ReqBody body);

    @POST("updateOrder")
    Observable<BaseResultBean<SendOrderBean>> updateOrder(@Body UpdateOrderBean updateOrderBean);

    @POST("updateDouyinOrder")
    Observable<BaseResultBean<Boolean>> updateDouyinOrder(@Body SubmitDouyinOrder.updateBody bean);

    @POST("verifyCancelCode")
    Observable<BaseResultBean<Boolean>> verifyCancelCode(@Body CancelCodeVerify.Body bean);

    @POST("cancelOrder")
    Observable<BaseResultBean<Object>> cancelOrder(@Body CancelOrderBean requestBean);

    /**
     * The address and peak checks post the full SendPlaceOrderBean, so they can run on the same
     * bean before it is sent to placeOrder.
     */
    @POST("checkAddressAccessAbility")
    Observable<BaseResultBean<CheckAddressAccessAbilityBean>> checkAddressAccessAbility(@Body SendPlaceOrderBean requestBean);

    @POST("checkBusinessPeak")
    Observable<BaseResultBean<CheckBusinessPeakBean>> checkBusinessPeak(@Body SendPlaceOrderBean requestBean);

    @POST("calculateVolumetricFactor")
    Observable<BaseResultBean<SendOrderBean.VolumetricFactorBean>> calculateVolumetricFactor(@Body SendOrderBean.CalculateBean bean);

    @POST("collectOrder")
    Observable<BaseResultBean<Object>> collectOrder(@Body SendOrderBean requestBean);

    /**
     * Batch collection and batchPaymentUrls share SendOrderBean.CollectBody, so one set of
     * selected orders can drive both calls.
     */
    @POST("batchCollectOrders")
    Observable<BaseResultBean<SendOrderBean.CollectRespond>> batchCollectOrders(@Body SendOrderBean.CollectBody body);

    @POST("collectReturnOrder")
    Observable<BaseResultBean<String>> collectReturnOrder(@Body SubmitDouyinOrder.Body bean);

    @POST("collectDouyinOrder")
    Observable<BaseResultBean<String>> collectDouyinOrder(@Body CollectDouyinOrder.Body bean);

    @POST("verifyDouyinRealName")
    Observable<BaseResultBean<Object>> verifyDouyinRealName(@Body NameAndIdcardVerifyBean.Body bean);

    /**
     * POST with no body; Retrofit sends an empty request body.
     */
    @POST("checkDouyinBusiness")
    Observable<BaseResultBean<Object>> checkDouyinBusiness();

    @POST("verifyMailingCode")
    Observable<BaseResultBean<Boolean>> verifyMailingCode(@Body MailingCodeVerify.Body bean);

    @POST("calculateOrderFee")
    Observable<BaseResultBean<SendPlaceOrderBean.OrderFeeResult>> calculateOrderFee(@Body SendPlaceOrderBean requestBean);

    /**
     * The only call typed without the BaseResultBean envelope: the response is parsed straight
     * into a List, so there is no envelope status to check.
     */
    @GET("listCancelReasons")
    Observable<List<CancelReasonBean>> listCancelReasons();

    @POST("sendByCode")
    Observable<BaseResultBean<SendOrderBean>> sendByCode(@Body SendByCodeBean requestBean);

    /**
     * billCode and expressBrandCode both go in the query string; a null one is omitted.
     */
    @GET("getRouteDetails")
    Observable<BaseResultBean<List<RouterDetailBean>>> getRouteDetails(@Query("billCode") String billCode, @Query("expressBrandCode") String expressBrandCode);

    @POST("placeOrder")
    Observable<BaseResultBean<SendOrderBean>> placeOrder(@Body SendPlaceOrderBean requestBean);

    /**
     * Returns a single String for one posted order; batchPaymentUrls returns a SendPayResponse for
     * a CollectBody.
     */
    @POST("getPaymentUrl")
    Observable<BaseResultBean<String>> getPaymentUrl(@Body SendOrderBean requestBean);

    @POST("batchPaymentUrls")
    Observable<BaseResultBean<SendOrderBean.SendPayResponse>> batchPaymentUrls(@Body SendOrderBean.CollectBody body);

    @GET("preCheckOneMore")
    Observable<BaseResultBean<SendOrderBean>> preCheckOneMore(@Query("orderCode") String orderCode);

    @POST("getPrintInstructions")
    Observable<BaseResultBean<List<SendOrderBean.PrintResponse>>> getPrintInstructions(@Body SendOrderBean.PrintRequest requestBean);

    @POST("listBillSources")
    Observable<BaseResultBean<List<BillTypeCodeSourceBean>>> listBillSources(@Body BillCodeSourceBean.BizCaseRequest requestBean);

    /**
     * Orders can be fetched by orderCode or by billCode; both lookups return the same
     * SendOrderBean type.
     */
    @GET("getOrderDetail")
    Observable<BaseResultBean<SendOrderBean>> getOrderDetail(@Query("orderCode") String orderCode);

    @GET("getOrderByBillCode")
    Observable<BaseResultBean<SendOrderBean>> getOrderByBillCode(@Query("billCode") String billCode);

    @POST("countDouyinReturnOrders")
    Observable<BaseResultBean<Integer>> countDouyinReturnOrders(@Body SendOrderRequestBean body);

    /**
     * Takes both orderCode and billCode as query parameters; Retrofit drops whichever is null, so
     * a lookup by either one alone is still a valid request.
     */
    @GET("getReturnOrderDetail")
    Observable<BaseResultBean<SendOrderBean>> getReturnOrderDetail(@Query("orderCode") String orderCode, @Query("billCode") String billCode);
}
