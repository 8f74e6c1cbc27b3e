/*
 * Wraps the order service, created by ServiceFactory for the base URL plus "/e-order/", in methods
 * that return RxJava Observables for querying, placing, updating, cancelling, collecting and
 * paying for orders. Most methods hand their argument straight to one service call. A few first
 * build the request body: collectOrder copies selected fields and adds the operator's location
 * from UserSession, and sendByCode, queryMaterialsByCode and queryBillTypeCodes wrap their
 * arguments in request beans. createOrderQrCode is the only method that reworks the response,
 * turning the returned payment data into a QR bitmap or an ExecuteException.
 */
package com.sf.api.client;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sf.api.http.ServiceFactory;
import com.sf.api.service.StationOrderApi;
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
import com.sf.api.bean.order.RouterDetailRequestBean;
import com.sf.api.bean.order.SendByCodeBean;
import com.sf.api.bean.order.SendGoodAssociationBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.SendOrderRequestBean;
import com.sf.api.bean.order.SendPlaceOrderBean;
import com.sf.api.bean.order.SendReminderTaskBean;
import com.sf.api.bean.order.SubmitDouyinOrder;
import com.sf.api.bean.order.UpdateOrderBean;
import com.sf.api.bean.order.ValueInsuranceFeeBean;
import com.sf.frame.execute.ExecuteException;
import com.sf.mylibrary.R;

import app.barcode.BarcodeBitmaps;
import app.user.session.UserSession;
import app.util2.ViewUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class OrderApi {

    /**
     * Service proxy bound to the order base path; every method of this class sends its request
     * through it.
     */
    private final StationOrderApi orderService;

    public OrderApi(String baseUrl, OkHttpClient client) {
        // The path segment is appended as is, so a baseUrl that already ends in "/" yields
        // "//e-order/".
        String url = baseUrl + "/e-order/";
        orderService = ServiceFactory.createService(url, client, StationOrderApi.class);
    }

    /**
     * Pages orders through the pageReturnOrders endpoint; queryOrderSummaryPage takes the same
     * request type but pages pageStationOrders, so the two return different order lists.
     */
    public Observable<BaseResultBean.ListResult<SendOrderBean>> queryOrderPage(@Body SendOrderRequestBean requestBean) {
        return orderService.pageReturnOrders(requestBean);
    }

    public Observable<BaseResultBean<SendGoodAssociationBean>> queryGoodAssociation(SendOrderBean.GoodTypeBody body) {
        return orderService.queryGoodAssociation(body);
    }

    public Observable<BaseResultBean.ListResult<SendOrderBean>> queryOrderSummaryPage(SendOrderRequestBean requestBean) {
        return orderService.pageStationOrders(requestBean);
    }

    public Observable<BaseResultBean<List<MaterialListDetailNewBean>>> queryMaterialList(String expressBrandCode) {
        return orderService.queryMaterialList(expressBrandCode);
    }

    public Observable<BaseResultBean<CustomerAddressBean>> recognizeAddressByInput(AddressRecognizeByInput body) {
        return orderService.recognizeAddress(body);
    }

    /**
     * Uploads a photo for address OCR as a multipart part named "file" that carries the file's own
     * name.
     */
    public Observable<BaseResultBean<CustomerAddressBean>> recognizeAddressByImage(File file) {
        // The media type is chosen by substring: a name containing ".png" anywhere, such as
        // "a.png.bak", is sent as image/png, and every other name, including "b.jpeg" or "c.webp",
        // as image/jpg.
        RequestBody photoRequestBody = RequestBody.create((file.getName().contains(".png") ?
                MediaType.parse("image/png") : MediaType.parse("image/jpg")), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), photoRequestBody);
        return orderService.recognizeAddressOcr(body);
    }

    public Observable<BaseResultBean<SendPlaceOrderBean.serviceBooleanBean>> checkPlaceOrderService(SendPlaceOrderBean requestBean) {
        return orderService.recommendValueAddedServices(requestBean);
    }

    public Observable<BaseResultBean<Object>> handleReminderTask(SendReminderTaskBean.TaskHandleBody requestBean) {
        return orderService.handleReminderTask(requestBean);
    }

    public Observable<BaseResultBean.ListResult<SendReminderTaskBean>> queryReminderTasks(SendReminderTaskBean.TaskPageBody requestBean) {
        return orderService.pageReminderTasks(requestBean);
    }

    /**
     * Reads a Boolean business-status flag; queryOrderConfig calls a different check endpoint and
     * returns an untyped result.
     */
    public Observable<BaseResultBean<Boolean>> queryOrderSwitch() {
        return orderService.getDouyinBusinessStatus();
    }

    /**
     * The corner-mark count arrives as a String, not as a number.
     */
    public Observable<BaseResultBean<String>> queryCornerMarkCount(@Body FunctionCornerMarkCountBody bean) {
        return orderService.countOrders(bean);
    }

    public Observable<BaseResultBean<List<ValueInsuranceFeeBean>>> queryValueInsuranceFees(ValueInsuranceFeeBean.Body requestBean) {
        return orderService.recommendInsuranceFees(requestBean);
    }

    /**
     * Wraps the brand code and material numbers into one search body; the list is passed along as
     * given, whether empty or not.
     */
    public Observable<BaseResultBean<List<MaterialDetailBean>>> queryMaterialsByCode(String expressBrandCode, List<String> materialNos) {
        SendOrderBean.searchMaterialsByCode searchBean = new SendOrderBean.searchMaterialsByCode();
        searchBean.expressBrandCode = expressBrandCode;
        searchBean.materialCodes = materialNos;
        return orderService.searchMaterialsByCode(searchBean);
    }

    /**
     * Status and condition searches use different endpoints, searchReturnOrders and
     * searchStationOrders, with the same request type and result shape.
     */
    public Observable<BaseResultBean.ListResult<SendOrderBean>> queryOrderListByStatus(SendOrderRequestBean requestBean) {
        return orderService.searchReturnOrders(requestBean);
    }

    public Observable<BaseResultBean.ListResult<SendOrderBean>> queryOrderListByCondition(SendOrderRequestBean requestBean) {
        return orderService.searchStationOrders(requestBean);
    }

    public Observable<BaseResultBean<Boolean>> submitDouyinOrder(@Body SubmitDouyinOrder.Body bean) {
        return orderService.submitDouyinOrder(bean);
    }

    public Observable<BaseResultBean<Boolean>> submitCancelReason(CancelReasonBean.ReqBody body){
        return orderService.cancelOrderWithReason(body);
    }

    public Observable<BaseResultBean<SendOrderBean>> updateOrder(UpdateOrderBean updateOrderBean){
        return orderService.updateOrder(updateOrderBean);
    }

    public Observable<BaseResultBean<Boolean>> updateDouyinOrder(@Body SubmitDouyinOrder.updateBody bean) {
        return orderService.updateDouyinOrder(bean);
    }

    public Observable<BaseResultBean<Boolean>> verifyCancelCode(@Body CancelCodeVerify.Body bean){
        return orderService.verifyCancelCode(bean);
    }

    public Observable<BaseResultBean<Object>> cancelOrder(CancelOrderBean requestBean){
        return orderService.cancelOrder(requestBean);
    }

    public Observable<BaseResultBean<CheckAddressAccessAbilityBean>> checkAddressAccessAbility(SendPlaceOrderBean requestBean){
        return orderService.checkAddressAccessAbility(requestBean);
    }

    public Observable<BaseResultBean<CheckBusinessPeakBean>> checkBusinessPeak(SendPlaceOrderBean requestBean){
        return orderService.checkBusinessPeak(requestBean);
    }

    public Observable<BaseResultBean<SendOrderBean.VolumetricFactorBean>> calculateVolumetricFactor(@Body SendOrderBean.CalculateBean bean){
        return orderService.calculateVolumetricFactor(bean);
    }

    /**
     * Builds a fresh request instead of sending collectBean itself, so only the fields copied
     * below reach the server and everything else keeps the defaults of a new SendOrderBean.
     */
    public Observable<BaseResultBean<Object>> collectOrder(SendOrderBean collectBean) {
        SendOrderBean requestBean = new SendOrderBean();
        requestBean.orderCode = collectBean.orderCode;
        // A null amountOnline is not copied, which leaves the new bean's default in place.
        if (collectBean.amountOnline != null) {
            requestBean.amountOnline = collectBean.amountOnline;
        }
        // Operator coordinates come from the current session, never from collectBean.
        requestBean.operateLongitude = UserSession.getInstance().getLongitude();
        requestBean.operateLatitude = UserSession.getInstance().getLatitude();

        // The account is considered only for the "cash_every_month" payment type, and then kept
        // only when it is non-empty and the brand code is exactly "SF"; for example, monthly
        // payment with brand "XY" sends account null. For other payment types, account is never
        // assigned.
        if ("cash_every_month".equals(collectBean.paymentType)) {
            requestBean.account = (!TextUtils.isEmpty(collectBean.account) && "SF".equals(collectBean.expressBrandCode))
                    ? collectBean.account : null;
        }
        // Empty strings are sent as null, so the server sees a missing bill source rather than an
        // empty one.
        requestBean.billSourceId = TextUtils.isEmpty(collectBean.billSourceId) ? null : collectBean.billSourceId;
        requestBean.billSourceType = TextUtils.isEmpty(collectBean.billSourceType) ? null : collectBean.billSourceType;

        // empNo is copied only when non-empty; an empty or null value leaves the default.
        if (!TextUtils.isEmpty(collectBean.empNo)) {
            requestBean.empNo = collectBean.empNo;
        }

        return orderService.collectOrder(requestBean);
    }

    /**
     * Uses the same collectOrder endpoint as collectOrder above, but only the order code and the
     * session operator fields are filled in.
     */
    public Observable<BaseResultBean<Object>> collectOrderByCode(String orderNum) {
        SendOrderBean sendOrderBean = new SendOrderBean();
        sendOrderBean.orderCode = orderNum;
        sendOrderBean.operateLongitude = UserSession.getInstance().getLongitude();
        sendOrderBean.operateLatitude = UserSession.getInstance().getLatitude();
        return orderService.collectOrder(sendOrderBean);
    }

    /**
     * Batch collection goes to the batchCollectOrders endpoint and returns a typed CollectRespond
     * instead of an untyped result.
     */
    public Observable<BaseResultBean<SendOrderBean.CollectRespond>> collectOrderFee(SendOrderBean.CollectBody body) {
        return orderService.batchCollectOrders(body);
    }

    /**
     * Shares its body type with submitDouyinOrder but posts to the collectReturnOrder endpoint and
     * returns a String result.
     */
    public Observable<BaseResultBean<String>> submitDouyinWaybill(@Body SubmitDouyinOrder.Body bean) {
        return orderService.collectReturnOrder(bean);
    }

    public Observable<BaseResultBean<String>> collectDouyinOrder(@Body CollectDouyinOrder.Body bean) {
        return orderService.collectDouyinOrder(bean);
    }

    public Observable<BaseResultBean<Object>> verifyNameAndIdcard(@Body NameAndIdcardVerifyBean.Body bean) {
        return orderService.verifyDouyinRealName(bean);
    }

    /**
     * Calls the business check endpoint; the untyped Object result leaves interpretation to the
     * caller.
     */
    public Observable<BaseResultBean<Object>> queryOrderConfig() {
        return orderService.checkDouyinBusiness();
    }

    public Observable<BaseResultBean<Boolean>> verifyMailingCode(@Body MailingCodeVerify.Body bean) {
        return orderService.verifyMailingCode(bean);
    }

    public Observable<BaseResultBean<SendPlaceOrderBean.OrderFeeResult>> calculateOrderFee(SendPlaceOrderBean requestBean) {
        return orderService.calculateOrderFee(requestBean);
    }

    /**
     * Unlike the other methods, the result is a bare list that is not wrapped in BaseResultBean,
     * so no result code or message comes with it.
     */
    public Observable<List<CancelReasonBean>> queryCancelReasons() {
        return orderService.listCancelReasons();
    }

    /**
     * The caller's id goes into requestContent of a SendByCodeBean, which is the body the
     * sendByCode endpoint takes.
     */
    public Observable<BaseResultBean<SendOrderBean>> sendByCode(String requestId) {
        SendByCodeBean requestBean = new SendByCodeBean();
        requestBean.requestContent = requestId;
        return orderService.sendByCode(requestBean);
    }

    /**
     * Unpacks the body into its two fields, bill code first and then brand code, which the service
     * takes as separate arguments.
     */
    public Observable<BaseResultBean<List<RouterDetailBean>>> queryRouterDetails(RouterDetailRequestBean.Body requestBean) {
        return orderService.getRouteDetails(requestBean.billCode, requestBean.expressBrandCode);
    }

    public Observable<BaseResultBean<SendOrderBean>> createOrder(SendPlaceOrderBean requestBean) {
        return orderService.placeOrder(requestBean);
    }

    /**
     * Requests the payment data for one order and maps the response to a QR bitmap. Any failure
     * becomes an ExecuteException thrown inside map, which the subscriber receives through
     * onError.
     */
    public Observable<Bitmap> createOrderQrCode(String orderCode) {
        SendOrderBean requestBean = new SendOrderBean();
        requestBean.orderCode = orderCode;
        return orderService.getPaymentUrl(requestBean).map(result -> {
            // Only the exact string code "200" counts as success; result.data is then encoded as
            // the QR content.
            if ("200".equals(result.code)) {
                // Width and height both use the dp_350 dimension converted to pixels, which gives
                // a square bitmap scaled to the screen density.
                int qrCodeWidth = ViewUtils.getDimenPixelSize(R.dimen.dp_350);
                return BarcodeBitmaps.createQrCodeBitmap(result.data, qrCodeWidth, qrCodeWidth);
            }
            // This one server code gets its own error code, -2100, so callers can tell it apart;
            // every other non-200 code yields -10001. Both errors carry the server message.
            if ("e-order_102_B_105".equals(result.code)) {
                throw new ExecuteException(-2100, result.msg);
            }
            throw new ExecuteException(-10001, result.msg);
        });
    }

    /**
     * Batch form of the payment URL request: it takes the same CollectBody as collectOrderFee and
     * returns the raw SendPayResponse without building any QR image.
     */
    @POST("order/station/paymentUrl/batch")
    public Observable<BaseResultBean<SendOrderBean.SendPayResponse>> requestBatchPaymentUrl(SendOrderBean.CollectBody body) {
        return orderService.batchPaymentUrls(body);
    }

    public Observable<BaseResultBean<SendOrderBean>> preCheckOneMore(String orderCode) {
        return orderService.preCheckOneMore(orderCode);
    }

    public Observable<BaseResultBean<List<SendOrderBean.PrintResponse>>> queryPrintTemplates(@Body SendOrderBean.PrintRequest requestBean) {
        return orderService.getPrintInstructions(requestBean);
    }

    /**
     * When justReturn is true, bizCase is set to a fixed case string; when false, null is sent,
     * leaving the case unset.
     */
    public Observable<BaseResultBean<List<BillTypeCodeSourceBean>>> queryBillTypeCodes(boolean justReturn) {
        BillCodeSourceBean.BizCaseRequest requestBean = new BillCodeSourceBean.BizCaseRequest();
        requestBean.bizCase = justReturn ? "tiktok" : null;
        return orderService.listBillSources(requestBean);
    }

    /**
     * A non-empty orderCode always wins: with both codes given, only getOrderDetail(orderCode) is
     * called and billCode is ignored. billCode is used only when orderCode is null or empty.
     */
    public Observable<BaseResultBean<SendOrderBean>> queryOrderByCodeOrBill(String orderCode, String billCode) {
        return !TextUtils.isEmpty(orderCode) ? orderService.getOrderDetail(orderCode)
                : orderService.getOrderByBillCode(billCode);
    }

    /**
     * Sends the full order request to the return-order count endpoint; unlike
     * queryCornerMarkCount, the count arrives as an Integer.
     */
    public Observable<BaseResultBean<Integer>> countOrders(@Body SendOrderRequestBean body) {
        return orderService.countDouyinReturnOrders(body);
    }

    /**
     * Both codes go together to the return-order detail endpoint, whereas queryOrderByCodeOrBill
     * picks only one of them.
     */
    public Observable<BaseResultBean<SendOrderBean>> queryOrderByOrderAndBillCode(
            @Query("orderCode") String orderCode, @Query("billCode") String billCode) {
        return orderService.getReturnOrderDetail(orderCode, billCode);
    }
}
