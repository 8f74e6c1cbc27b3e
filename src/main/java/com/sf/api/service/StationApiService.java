/*
 * Maps station-side server operations onto Retrofit calls, and each yields an RxJava Observable of
 * the BaseResultBean envelope. GET calls carry only query parameters or nothing at all. Most POST
 * calls send a request bean through the configured converter as the body, and several of them,
 * such as listDeviceInfos or pageDevices, are lookups rather than changes. Paged listings come
 * back as BaseResultBean.ListResult, while other lists are a List wrapped directly in
 * BaseResultBean. The interface keeps no state, and the many no-argument calls, such as
 * listCustomMine or getLoginStationInfo, carry no identifying parameter of their own.
 */
package com.sf.api.service;

import com.sf.api.bean.BasePageQueryBean;
import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.CancelAccountBean;
import com.sf.api.bean.CreateSiteBean;
import com.sf.api.bean.CustomerResultBean;
import com.sf.api.bean.DisableStationReason;
import com.sf.api.bean.JoinSiteReq;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.AbnormalRemindInfoEntity;
import com.sf.api.bean.estation.AdData;
import com.sf.api.bean.estation.BatchExpressBrand;
import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.BillCodeSourceDetailBean;
import com.sf.api.bean.estation.BuildCodeBatchBean;
import com.sf.api.bean.estation.BusinessNewTypeBean;
import com.sf.api.bean.estation.BusinessTypeBean;
import com.sf.api.bean.estation.CooperativeCourierExpressBrandBean;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.estation.CourierInfoBody;
import com.sf.api.bean.estation.CustomMineBean;
import com.sf.api.bean.estation.CustomerCommunityBean;
import com.sf.api.bean.estation.CustomerSyncDeltaBean;
import com.sf.api.bean.estation.DeleteEmployeeBean;
import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.bean.estation.EmployeeDetailInfoBean;
import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.api.bean.estation.ExpressBrandServiceBean;
import com.sf.api.bean.estation.HierarchyCodeBean;
import com.sf.api.bean.estation.LoginStationInfoBean;
import com.sf.api.bean.estation.NVRChannelsInfoBean;
import com.sf.api.bean.estation.NVRInfoBean;
import com.sf.api.bean.estation.OpenDouyinReturnBusinessBean;
import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.api.bean.estation.PrintTemplateInstructionCombineBean;
import com.sf.api.bean.estation.RealNameCheckBean;
import com.sf.api.bean.estation.SFBusinessBean;
import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.api.bean.estation.SaveTakeCodeBean;
import com.sf.api.bean.estation.SfEmployeeEntity;
import com.sf.api.bean.estation.ShelfBatchNumBean;
import com.sf.api.bean.estation.ShelfNumBean;
import com.sf.api.bean.estation.SiteInfo;
import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.api.bean.estation.UpdateExpressBrandServiceBean;
import com.sf.api.bean.estation.UploadDeviceInfoBean;
import com.sf.api.bean.estation.parentAndChild.DeleteChildStationBean;
import com.sf.api.bean.estation.parentAndChild.GetAuthorizationCodeBean;
import com.sf.api.bean.estation.parentAndChild.ParentAndChildStationInfoBean;
import com.sf.api.bean.estation.parentAndChild.SwitchStationRelationLogin;
import com.sf.api.bean.euc.NameAndIdcardVerifyBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.bean.euc.StationStatusInfoBean;
import com.sf.api.bean.euc.UserInfoBean;
import com.sf.api.bean.mini.BatchDeleteAddressBean;
import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.api.bean.mini.QueryAddressBookBean;
import com.sf.api.bean.order.quotation.OrderQuotationBean;
import com.sf.api.bean.order.quotation.QuotationBean;
import com.sf.api.bean.order.quotation.QuotationDetailBean;
import com.sf.api.bean.storage.BatchDeleteCustomer;
import com.sf.api.bean.userSystem.LoginBean;
import com.sf.business.module.data.FlashLampTurnInfoEntity;
import com.sf.business.module.data.GisInfoEntity;
import com.sf.business.module.data.ManufacturerListEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.greendao.entity.CustomerInfoEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Station endpoints under /ant-station/ (StationApiClient); each path is the method name, a body goes by POST.
 */
public interface StationApiService {

    /**
     * Takes no parameters; the matching detail is fetched separately through
     * getGlobalQuotationDetail with an OrderQuotationBean body.
     */
    @GET("getGlobalQuotationSummary")
    Observable<BaseResultBean<List<QuotationBean>>> getGlobalQuotationSummary();

    /**
     * The whole list goes out as one body, so a single call submits every quotation in it rather
     * than one request per item.
     */
    @POST("saveQuotations")
    Observable<BaseResultBean<Object>> saveQuotations(@Body List<OrderQuotationBean> bean);

    @POST("updateExpressBrandSettings")
    Observable<BaseResultBean<Object>> updateExpressBrandSettings(@Body UpdateExpressBrandServiceBean bean);

    /**
     * A null expressBrandCode is dropped from the URL by Retrofit rather than sent as text, so the
     * request then carries no brand parameter at all.
     */
    @GET("listExpressBrandSettings")
    Observable<BaseResultBean<List<ExpressBrandServiceBean>>> listExpressBrandSettings(@Query("expressBrandCode") String expressBrandCode);

    /**
     * This lookup, the delete and the check below all post the same OrderQuotationBean type, so
     * which fields matter depends on the endpoint; check that before reusing one filled instance
     * across these calls.
     */
    @POST("getGlobalQuotationDetail")
    Observable<BaseResultBean<QuotationDetailBean>> getGlobalQuotationDetail(@Body OrderQuotationBean body);

    @POST("deleteQuotationByExpressBrand")
    Observable<BaseResultBean<Object>> deleteQuotationByExpressBrand(@Body OrderQuotationBean body);

    @POST("checkQuotationCreateOrUpdate")
    Observable<BaseResultBean<Object>> checkQuotationCreateOrUpdate(@Body OrderQuotationBean orderQuotation);

    @POST("deleteCustomers")
    Observable<BaseResultBean<Object>> deleteCustomers(@Body BatchDeleteCustomer body);

    /**
     * Unlike most list calls here, the result is the ListResult form of the envelope, so callers
     * read pages through that type instead of a plain List.
     */
    @POST("pageAddressBook")
    Observable<BaseResultBean.ListResult<CustomerAddressBean>> pageAddressBook(@Body QueryAddressBookBean body);

    @POST("saveCustomerAddress")
    Observable<BaseResultBean<CustomerAddressBean>> saveCustomerAddress(@Body CustomerAddressBean body);

    @POST("deleteAddresses")
    Observable<BaseResultBean<Object>> deleteAddresses(@Body BatchDeleteAddressBean body);

    @GET("listCustomMine")
    Observable<BaseResultBean<List<CustomMineBean>>> listCustomMine();

    /**
     * Posts the local database entity CustomerInfoEntity itself, so any field added to that entity
     * and picked up by the converter also changes this request body and the updateCustomer body.
     */
    @POST("createCustomer")
    Observable<BaseResultBean<CustomerInfoEntity>> createCustomer(@Body CustomerInfoEntity entity);

    @POST("updateCustomer")
    Observable<BaseResultBean<CustomerInfoEntity>> updateCustomer(@Body CustomerInfoEntity entity);

    /**
     * Each community call has its own nested body type on CustomerCommunityBean, while all four
     * results are built from CustomerCommunityBean itself, as a List for this listing.
     */
    @POST("listCommunities")
    Observable<BaseResultBean<List<CustomerCommunityBean>>> listCommunities(@Body CustomerCommunityBean.CommunityQueryBody body);

    @POST("deleteCommunity")
    Observable<BaseResultBean<CustomerCommunityBean>> deleteCommunity(@Body CustomerCommunityBean.CommunityDeleteBody body);

    @POST("createCommunity")
    Observable<BaseResultBean<CustomerCommunityBean>> createCommunity(@Body CustomerCommunityBean.CommunityAddBody body);

    @POST("updateCommunity")
    Observable<BaseResultBean<CustomerCommunityBean>> updateCommunity(@Body CustomerCommunityBean.CommunityUpdateBody body);

    /**
     * startTime is a boxed Long, so passing null makes Retrofit omit it from the query; compare
     * getEmployeeDetail, whose primitive long staffId is always sent.
     */
    @GET("syncCustomerDelta")
    Observable<BaseResultBean<CustomerResultBean>> syncCustomerDelta(@Query("stationId") String stationId, @Query("startTime") Long startTime);

    @POST("collectCustomerInfo")
    Observable<BaseResultBean<Object>> collectCustomerInfo(@Body CustomerSyncDeltaBean.Batch body);

    @POST("updateBuilding")
    Observable<BaseResultBean<Boolean>> updateBuilding(@Body BuildCodeBatchBean.BuildCodeUpdateBody body);

    /**
     * The page and count calls share BuildCodeBatchBean.Body, so one body instance can drive both
     * the item list and its count; this page arrives as a plain List, not a ListResult.
     */
    @POST("getHomeDeliveryKindPage")
    Observable<BaseResultBean<List<BuildCodeBatchBean>>> getHomeDeliveryKindPage(@Body BuildCodeBatchBean.Body body);

    @POST("getHomeDeliveryKindCount")
    Observable<BaseResultBean<BuildCodeBatchBean.BuildCodeBatchCountBean>> getHomeDeliveryKindCount(@Body BuildCodeBatchBean.Body body);

    @GET("listBillSourceExpressBrands")
    Observable<BaseResultBean<List<BillCodeSourceBean>>> listBillSourceExpressBrands(@Query("value") String value);

    @POST("saveBillSource")
    Observable<BaseResultBean<Object>> saveBillSource(@Body BillCodeSourceBean body);

    /**
     * Closing uses the nested CloseRequest, while saving and status changes post the full
     * BillCodeSourceBean.
     */
    @POST("closeTopAuth")
    Observable<BaseResultBean<Object>> closeTopAuth(@Body BillCodeSourceBean.CloseRequest body);

    @POST("changeBillSourceStatus")
    Observable<BaseResultBean<Object>> changeBillSourceStatus(@Body BillCodeSourceBean bean);

    /**
     * Both values go as query parameters; a null one is omitted by Retrofit rather than sent
     * empty.
     */
    @GET("getBillSourceOrderDetail")
    Observable<BaseResultBean<BillCodeSourceDetailBean>> getBillSourceOrderDetail(@Query("authId") String authId, @Query("sn") String sn);

    /**
     * Create, delete and quick-open all post a BatchExpressBrand; only quickOpenExpressBrands
     * returns data, a List of strings.
     */
    @POST("createExpressBrands")
    Observable<BaseResultBean<Object>> createExpressBrands(@Body BatchExpressBrand batchExpressBrand);

    @POST("deleteExpressBrands")
    Observable<BaseResultBean<Object>> deleteExpressBrands(@Body BatchExpressBrand batchExpressBrand);

    @GET("listCooperativeExpressBrands")
    Observable<BaseResultBean<List<CooperativeCourierExpressBrandBean>>> listCooperativeExpressBrands();

    @POST("quickOpenExpressBrands")
    Observable<BaseResultBean<List<String>>> quickOpenExpressBrands(@Body BatchExpressBrand batchExpressBrand);

    /**
     * pageCouriersV2 and pageCouriers have identical parameter and result types, so switching
     * between them changes only the server path called.
     */
    @POST("pageCouriersV2")
    Observable<BaseResultBean.ListResult<CourierInfoBean>> pageCouriersV2(@Body BasePageQueryBean body);

    @POST("pageCouriers")
    Observable<BaseResultBean.ListResult<CourierInfoBean>> pageCouriers(@Body BasePageQueryBean body);

    /**
     * The cooperation calls here, terminateTownAgencyCooperation and updateCooperationStatus near
     * the end all post a CourierInfoBean and read a Boolean from the envelope.
     */
    @POST("agreeCourierCooperation")
    Observable<BaseResultBean<Boolean>> agreeCourierCooperation(@Body CourierInfoBean bean);

    @POST("terminateCooperation")
    Observable<BaseResultBean<Boolean>> terminateCooperation(@Body CourierInfoBean bean);

    @POST("terminateTownAgencyCooperation")
    Observable<BaseResultBean<Boolean>> terminateTownAgencyCooperation(@Body CourierInfoBean bean);

    @POST("pageAllCouriers")
    Observable<BaseResultBean.ListResult<CourierInfoBean>> pageAllCouriers(@Body CourierInfoBody body);

    @GET("listTownAgencyExpressBrands")
    Observable<BaseResultBean<List<CooperativeCourierExpressBrandBean>>> listTownAgencyExpressBrands();

    @POST("listTeamEmployees")
    Observable<BaseResultBean<List<EmployeeInfoBean>>> listTeamEmployees(@Body EmployeeInfoBean.Body body);

    /**
     * staffId is a primitive long, so it can never be null and is always written into the query.
     */
    @GET("getEmployeeDetail")
    Observable<BaseResultBean<EmployeeDetailInfoBean>> getEmployeeDetail(@Query("staffId") long staffId);

    /**
     * The path is the bare word generate, resolved against this interface's base URL; the result
     * type is EmployeeInfoBean.Result.
     */
    @GET("generate")
    Observable<BaseResultBean<EmployeeInfoBean.Result>> generate(@Query("shareCodeSource") String shareCodeSource);

    @POST("deleteEmployee")
    Observable<BaseResultBean<Object>> deleteEmployee(@Body DeleteEmployeeBean.Body body);

    @POST("updateEmployeeDetail")
    Observable<BaseResultBean<EmployeeDetailInfoBean>> updateEmployeeDetail(@Body EmployeeDetailInfoBean.UpdateBody body);

    /**
     * Returns LoginBean.Result, the same type as login and refreshToken in UserAccountApi, so its
     * result can go through the same handling as a login result.
     */
    @POST("switchStationRelationLogin")
    Observable<BaseResultBean<LoginBean.Result>> switchStationRelationLogin(@Body SwitchStationRelationLogin body);

    /**
     * bindDevice, updateNvr, getDeviceDetail, updateDeviceInfo, listDeviceInfos and unbindDevice
     * all post DeviceInfoBean.Body, so the fields a given call needs are not enforced by the type.
     */
    @POST("bindDevice")
    Observable<BaseResultBean<DeviceInfoBean>> bindDevice(@Body DeviceInfoBean.Body body);

    @POST("updateNvr")
    Observable<BaseResultBean<Object>> updateNvr(@Body DeviceInfoBean.Body body);

    /**
     * Batch bind and unbind share TerminalEquipmentEntity.BatchDeviceBody with filterLightBars
     * further down.
     */
    @POST("batchBindDevices")
    Observable<BaseResultBean<Object>> batchBindDevices(@Body TerminalEquipmentEntity.BatchDeviceBody body);

    @POST("batchUnbindDevices")
    Observable<BaseResultBean<Object>> batchUnbindDevices(@Body TerminalEquipmentEntity.BatchDeviceBody body);

    @POST("assignJuniorEmpNo")
    Observable<BaseResultBean<List<HierarchyCodeBean>>> assignJuniorEmpNo(@Body HierarchyCodeBean.RequestBody body);

    /**
     * Although a GET, the payload travels as a single string query parameter named body, so the
     * caller must build that string first and Retrofit URL-encodes it.
     */
    @GET("addJuniorStation")
    Observable<BaseResultBean<Object>> addJuniorStation(@Query("body") String body);

    @POST("joinStation")
    Observable<BaseResultBean<Object>> joinStation(@Body JoinSiteReq body);

    @GET("listParentAndChildStations")
    Observable<BaseResultBean<List<ParentAndChildStationInfoBean>>> listParentAndChildStations();

    @POST("getDeviceDetail")
    Observable<BaseResultBean<DeviceInfoBean>> getDeviceDetail(@Body DeviceInfoBean.Body body);

    @POST("updateDeviceInfo")
    Observable<BaseResultBean<Object>> updateDeviceInfo(@Body DeviceInfoBean.Body body);

    @POST("listDeviceInfos")
    Observable<BaseResultBean<List<DeviceInfoBean>>> listDeviceInfos(@Body DeviceInfoBean.Body body);

    @POST("unbindDevice")
    Observable<BaseResultBean<Object>> unbindDevice(@Body DeviceInfoBean.Body body);

    /**
     * A null id is omitted from the query by Retrofit.
     */
    @GET("getUserInfo")
    Observable<BaseResultBean<UserInfoBean>> getUserInfo(@Query("id") String id);

    @POST("updateEmployeeUserInfo")
    Observable<BaseResultBean<UserInfoBean>> updateEmployeeUserInfo(@Body UserInfoBean.Body bean);

    @GET("getAbnormalRemindInfo")
    Observable<BaseResultBean<AbnormalRemindInfoEntity>> getAbnormalRemindInfo();

    @POST("bindSfEmployeeCode")
    Observable<BaseResultBean<Object>> bindSfEmployeeCode(@Body UserInfoBean.BindId bindId);

    @GET("listExpressBrands")
    Observable<BaseResultBean<List<ExpressInfoBean>>> listExpressBrands();

    /**
     * The name to check goes in the query string and the answer is a Boolean inside the envelope.
     */
    @GET("checkAbbreviationExists")
    Observable<BaseResultBean<Boolean>> checkAbbreviationExists(@Query("name") String name);

    @GET("isBuyOpeningGiftBag")
    Observable<BaseResultBean<Boolean>> isBuyOpeningGiftBag();

    /**
     * Creation returns CreateSiteBean.Result, while updateStation posts StationInfoBean.Body and
     * returns a StationBaseInfoBean instead of the posted type.
     */
    @POST("createStation")
    Observable<BaseResultBean<CreateSiteBean.Result>> createStation(@Body CreateSiteBean siteInfo);

    @POST("updateStation")
    Observable<BaseResultBean<StationBaseInfoBean>> updateStation(@Body StationInfoBean.Body info);

    @POST("deregisterStation")
    Observable<BaseResultBean<Object>> deregisterStation(@Body CancelAccountBean bean);

    @GET("listRecommendedBusinessTypes")
    Observable<BaseResultBean<List<BusinessTypeBean>>> listRecommendedBusinessTypes();

    @POST("completeStationBusiness")
    Observable<BaseResultBean<Boolean>> completeStationBusiness(@Body BusinessNewTypeBean typeBean);

    @GET("getSfBusinessInfo")
    Observable<BaseResultBean<SFBusinessBean>> getSfBusinessInfo();

    /**
     * The count is a boxed Integer, so a missing value arrives as null; check before unboxing it
     * into an int.
     */
    @GET("queryCount")
    Observable<BaseResultBean<Integer>> queryCount();

    @GET("getStationDetail")
    Observable<BaseResultBean<StationInfoBean>> getStationDetail(@Query("id") String id);

    @GET("viewActivity")
    Observable<BaseResultBean<AdData.Resp>> viewActivity();

    @POST("joinActivity")
    Observable<BaseResultBean<Boolean>> joinActivity(@Body AdData.Body bean);

    /**
     * The three real-name calls share NameAndIdcardVerifyBean.Body, the same body type
     * UserAccountApi.verifyRealName posts under its own base path.
     */
    @POST("verifyRealName")
    Observable<BaseResultBean<Object>> verifyRealName(@Body NameAndIdcardVerifyBean.Body body);

    @POST("verifyStationRealName")
    Observable<BaseResultBean<Object>> verifyStationRealName(@Body NameAndIdcardVerifyBean.Body body);

    @POST("updateRealNameAuthenticationApp")
    Observable<BaseResultBean<Object>> updateRealNameAuthenticationApp(@Body NameAndIdcardVerifyBean.Body body);

    @GET("getStationNvrDetail")
    Observable<BaseResultBean<NVRInfoBean>> getStationNvrDetail();

    @GET("searchLightBars")
    Observable<BaseResultBean<List<String>>> searchLightBars();

    /**
     * Live and back calls take the same RtspBody and each returns a single String in the envelope.
     */
    @POST("getNvrRtspLive")
    Observable<BaseResultBean<String>> getNvrRtspLive(@Body NVRChannelsInfoBean.RtspBody body);

    @POST("getNvrRtspBack")
    Observable<BaseResultBean<String>> getNvrRtspBack(@Body NVRChannelsInfoBean.RtspBody body);

    @POST("updateNvrChannel")
    Observable<BaseResultBean<Object>> updateNvrChannel(@Body NVRChannelsInfoBean.Update body);

    @POST("addNvrChannel")
    Observable<BaseResultBean<Object>> addNvrChannel(@Body NVRChannelsInfoBean.Body body);

    @POST("quitStation")
    Observable<BaseResultBean<Object>> quitStation();

    /**
     * The parameter type is DisableStationReason even though the path is activateStation; it is
     * posted as the body like any other bean.
     */
    @POST("activateStation")
    Observable<BaseResultBean<Boolean>> activateStation(@Body DisableStationReason params);

    @POST("getTerminalDetail")
    Observable<BaseResultBean<TerminalEquipmentEntity>> getTerminalDetail(@Body TerminalEquipmentEntity.TerminalEquipmentDetailBody body);

    /**
     * pageDevices returns the paged ListResult form, while listDevices returns a plain List; the
     * two take different nested body types.
     */
    @POST("pageDevices")
    Observable<BaseResultBean.ListResult<TerminalEquipmentEntity>> pageDevices(@Body TerminalEquipmentEntity.PagingBody body);

    @POST("listDevices")
    Observable<BaseResultBean<List<TerminalEquipmentEntity>>> listDevices(@Body TerminalEquipmentEntity.Request body);

    /**
     * The BySn variant and switchLightOnOff take the same BatchOperateBody and return
     * FlashLampTurnInfoEntity, so only the server path differs between them.
     */
    @POST("switchLightOnOffBySn")
    Observable<BaseResultBean<FlashLampTurnInfoEntity>> switchLightOnOffBySn(@Body TerminalEquipmentEntity.BatchOperateBody body);

    @POST("switchLightOnOff")
    Observable<BaseResultBean<FlashLampTurnInfoEntity>> switchLightOnOff(@Body TerminalEquipmentEntity.BatchOperateBody body);

    /**
     * Gate opening and listLightBarsBySn share TerminalEquipmentEntity.SnCodeBody.
     */
    @POST("openGateMachine")
    Observable<BaseResultBean<Boolean>> openGateMachine(@Body TerminalEquipmentEntity.SnCodeBody body);

    @POST("filterLightBars")
    Observable<BaseResultBean<List<String>>> filterLightBars(@Body TerminalEquipmentEntity.BatchDeviceBody body);

    @POST("listLightBarsBySn")
    Observable<BaseResultBean<List<TerminalEquipmentEntity.LightBarManageEntity>>> listLightBarsBySn(@Body TerminalEquipmentEntity.SnCodeBody body);

    /**
     * Both manufacturer lookups take no parameters and return the same ManufacturerListEntity list
     * type.
     */
    @GET("listWaybillQueryMachineManufacturers")
    Observable<BaseResultBean<List<ManufacturerListEntity>>> listWaybillQueryMachineManufacturers();

    @GET("listGateMachineManufacturers")
    Observable<BaseResultBean<List<ManufacturerListEntity>>> listGateMachineManufacturers();

    /**
     * Delete and create post a single ShelfNumBean, while batchGenerateShelfNum takes a
     * ShelfBatchNumBean.
     */
    @POST("deleteShelfNum")
    Observable<BaseResultBean<Object>> deleteShelfNum(@Body ShelfNumBean shelfNumBean);

    @POST("batchGenerateShelfNum")
    Observable<BaseResultBean<Object>> batchGenerateShelfNum(@Body ShelfBatchNumBean shelfBatchNumBean);

    @POST("createShelfNum")
    Observable<BaseResultBean<Object>> createShelfNum(@Body ShelfNumBean shelfNumBean);

    /**
     * Both parameters go in the query string; Retrofit leaves out whichever is null.
     */
    @GET("getLastTakeNum")
    Observable<BaseResultBean<TakeNumRuleEntity>> getLastTakeNum(@Query("parcelMerchant") String parcelMerchant, @Query("brandCode") String brandCode);

    @POST("saveLastTakeNum")
    Observable<BaseResultBean<Object>> saveLastTakeNum(@Body SaveTakeCodeBean body);

    /**
     * This save takes the nested SaveTakeCodeNotVersionBean, so it cannot be called with the
     * SaveTakeCodeBean that saveLastTakeNum posts.
     */
    @POST("saveLastTakeNumNoVersion")
    Observable<BaseResultBean<Object>> saveLastTakeNumNoVersion(@Body SaveTakeCodeBean.SaveTakeCodeNotVersionBean body);

    @GET("listShelves")
    Observable<BaseResultBean<List<TakeNumRuleEntity.GroupShelfEntity>>> listShelves();

    @POST("saveConfig")
    Observable<BaseResultBean<Object>> saveConfig(@Body SaveConfigBean bean);

    /**
     * The value comes back as a raw String in the envelope, so any structure inside it has to be
     * parsed by the caller.
     */
    @GET("getConfigJson")
    Observable<BaseResultBean<String>> getConfigJson(@Query("key") String key);

    @GET("getStationInfoByAuthorizationCode")
    Observable<BaseResultBean<SiteInfo>> getStationInfoByAuthorizationCode(@Query("authorizationCode") String authorizationCode);

    @GET("getEmployeeByWorkNo")
    Observable<BaseResultBean<SfEmployeeEntity>> getEmployeeByWorkNo(@Query("workNo") String workNo);

    /**
     * POST with no body and no parameters; Retrofit sends an empty body, and the
     * GetAuthorizationCodeBean result is the only output.
     */
    @POST("generateJuniorAuthorizationCode")
    Observable<BaseResultBean<GetAuthorizationCodeBean>> generateJuniorAuthorizationCode();

    @POST("deleteJuniorStation")
    Observable<BaseResultBean<Object>> deleteJuniorStation(@Body DeleteChildStationBean bean);

    @GET("getParentAndChildStationInfo")
    Observable<BaseResultBean<ParentAndChildStationInfoBean>> getParentAndChildStationInfo();

    /**
     * Posts StationInfoBean.StationAddressBody and reads a GisInfoEntity, so this lookup needs a
     * body even though it changes nothing shown here.
     */
    @POST("getStationGisInfo")
    Observable<BaseResultBean<GisInfoEntity>> getStationGisInfo(@Body StationInfoBean.StationAddressBody bean);

    /**
     * brandCode and model both travel as query parameters, and a null one is left out of the URL.
     */
    @GET("getPrintInstructionCombine")
    Observable<BaseResultBean<PrintTemplateInstructionCombineBean>> getPrintInstructionCombine(@Query("brandCode") String brandCode, @Query("model") String model);

    @POST("uploadDeviceInfo")
    Observable<BaseResultBean<UploadDeviceInfoBean>> uploadDeviceInfo(@Body UploadDeviceInfoBean.Body bean);

    /**
     * Printer models are looked up by posting a PrintTemplateBean.Request rather than by query
     * parameters.
     */
    @POST("listPrinterModelsByType")
    Observable<BaseResultBean<List<PrintTemplateBean.PrinterModel>>> listPrinterModelsByType(@Body PrintTemplateBean.Request payload);

    @GET("getLoginStationInfo")
    Observable<BaseResultBean<LoginStationInfoBean>> getLoginStationInfo();

    @GET("getStationStatusInfo")
    Observable<BaseResultBean<StationStatusInfoBean>> getStationStatusInfo();

    @POST("openDouyinReturnBusiness")
    Observable<BaseResultBean<OpenDouyinReturnBusinessBean>> openDouyinReturnBusiness(@Body OpenDouyinReturnBusinessBean.Body bean);

    @GET("getQualificationControl")
    Observable<BaseResultBean<RealNameCheckBean>> getQualificationControl();

    @POST("updateCooperationStatus")
    Observable<BaseResultBean<Boolean>> updateCooperationStatus(@Body CourierInfoBean bean);
    /**
     * Takes no parameters and returns strings, like searchLightBars; filterLightBars is the
     * variant that posts a device body.
     */
    @GET("searchUnboundLightBars")
    Observable<BaseResultBean<List<String>>> searchUnboundLightBars();
}
