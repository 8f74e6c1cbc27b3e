/*
 * Wraps the station service interface so the app's screens get one typed Observable per server
 * call, built against a base made from the constructor's prefix plus "/ant-station/". Most methods
 * forward their argument straight to one service call and hand back its Observable unchanged, so
 * subscribing, threading and checking the result code are left to the caller. A few build the
 * request body themselves from a single value. listLogisticsCompanies passes the fixed value
 * "logistics_company", so callers can't choose another one through it. Four methods attach a map
 * step that checks for a "200" code before changing local state: the customer store behind
 * CustomerInfoManager, the UserSession station data and the InWarehousingManager notice template
 * list; because these changes live inside the mapping step, a failed request never reaches them.
 */
package com.sf.api.client;

import android.text.TextUtils;

import app.customer.CustomerInfoManager;
import app.user.session.UserSession;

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
import com.sf.api.http.ServiceFactory;
import com.sf.api.service.StationApiService;
import com.sf.business.module.data.FlashLampTurnInfoEntity;
import com.sf.business.module.data.GisInfoEntity;
import com.sf.business.module.data.ManufacturerListEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.greendao.entity.CustomerInfoEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.http.Body;

/**
 * Holds no state besides the service proxy, and none of its methods subscribes to the Observables
 * it returns, so nothing is sent until a caller subscribes.
 */
public class StationApiClient {  // 所有驿站服务端接口请求在这里定义

    /**
     * Assigned once in the constructor and never reassigned in this class, so every method sends
     * its request through the same proxy and base path.
     */
    private StationApiService stationService;

    public StationApiClient(String urlPrefix, OkHttpClient httpClient){
        // The suffix is appended to the prefix as-is, so a prefix P gives P + "/ant-station/"; the
        // given OkHttpClient and the service interface are handed to the factory together.
        stationService = ServiceFactory.createService(urlPrefix + "/ant-station/", httpClient, StationApiService.class);
    }

    // <editor-fold desc="小程序">

    public Observable<BaseResultBean<List<QuotationBean>>> queryQuotations() { return stationService.getGlobalQuotationSummary(); }

    /**
     * The list is passed through as given in one request, so an empty list is still sent rather
     * than skipped.
     */
    public Observable<BaseResultBean<Object>> saveOrderQuotations(List<OrderQuotationBean> bean) { return stationService.saveQuotations(bean); }

    public Observable<BaseResultBean<Object>> updateExpressBrandService(UpdateExpressBrandServiceBean bean) { return stationService.updateExpressBrandSettings(bean); }

    /**
     * The brand code is the only argument to the settings list call; this method adds no filtering
     * of its own.
     */
    public Observable<BaseResultBean<List<ExpressBrandServiceBean>>> listExpressBrandServices(String expressBrandCode) { return stationService.listExpressBrandSettings(expressBrandCode); }

    /**
     * Takes a whole OrderQuotationBean as the query body, unlike deleteQuotationByExpressBrand
     * below, which builds one from a brand code alone.
     */
    public Observable<BaseResultBean<QuotationDetailBean>> getQuotationDetail(OrderQuotationBean body) { return stationService.getGlobalQuotationDetail(body); }

    public Observable<BaseResultBean<Object>> deleteQuotationByExpressBrand(String brandCode) {
        // A fresh bean is built with only expressBrandCode filled in, so every other field goes
        // out at the bean's defaults; a null brandCode is passed on unchanged.
        OrderQuotationBean body  = new OrderQuotationBean();
        body.expressBrandCode = brandCode;
        return stationService.deleteQuotationByExpressBrand(body);
    }

    /**
     * Uses the same body type as getQuotationDetail, but the Object payload type leaves any data
     * in the reply untyped here.
     */
    public Observable<BaseResultBean<Object>> checkQuotationCreateOrUpdate(OrderQuotationBean orderQuotation) { return stationService.checkQuotationCreateOrUpdate(orderQuotation); }

    // </editor-fold>

    // <editor-fold desc="数据中台">

    public Observable<Boolean> deleteCustomer(CustomerInfoEntity data) {
        // The batch delete body is reused for one customer, so the id list always holds exactly
        // one entry when it is built here.
        BatchDeleteCustomer body = new BatchDeleteCustomer();
        body.customerIds = new ArrayList<>();
        body.customerIds.add(data.getCustomerId());

        // On any code other than "200" the ExecuteException thrown in the map step reaches the
        // subscriber as an error carrying the server's msg, and the local record is left in place;
        // a transport error skips the map step entirely, so nothing local changes then either.
        return stationService.deleteCustomers(body)
                .map(rt -> {
                    if (!"200".equals(rt.code)) { throw new ExecuteException(-10001, rt.msg); }
                    // Runs only after the server confirms the delete, so the local store never
                    // drops a customer that the server refused to remove.
                    CustomerInfoManager.getInstance().deleteCustomer(data);
                    return true;
                });
    }
    /**
     * Returns the ListResult wrapper, like the courier and terminal page queries below, rather
     * than a BaseResultBean holding a list.
     */
    public Observable<BaseResultBean.ListResult<CustomerAddressBean>> queryAddressBook(QueryAddressBookBean body) { return stationService.pageAddressBook(body); }

    public Observable<BaseResultBean<CustomerAddressBean>> saveCustomerAddress(CustomerAddressBean body) { return stationService.saveCustomerAddress(body); }

    public Observable<BaseResultBean<Object>> deleteAddresses(BatchDeleteAddressBean body) { return stationService.deleteAddresses(body); }

    public Observable<BaseResultBean<List<CustomMineBean>>> listCustomMine() { return stationService.listCustomMine(); }

    public Observable<Boolean> addCustomer(CustomerInfoEntity entity) {
        // Creates the customer on the server first; only after a "200" reply does the caller's
        // entity receive the server-assigned id and the session's station id and get saved
        // locally.
        return stationService.createCustomer(entity)
                .map(rt -> {
                    if (!"200".equals(rt.code)) { throw new ExecuteException(-10001, rt.msg); }
                    // The id is read from rt.data, so a "200" reply is expected to carry a data
                    // object; the caller's entity is changed in place, so the caller sees the new
                    // id too.
                    entity.setCustomerId(rt.data.getCustomerId());
                    // The station id is taken from UserSession when the reply is mapped, not when
                    // the request was made.
                    entity.setStationId(UserSession.getInstance().getStationId());
                    // Uses saveCustomer, whereas addCustomerConfirmed stores through
                    // upsertCustomer on the same manager.
                    CustomerInfoManager.getInstance().saveCustomer(entity);
                    //无需重新更新驿站信息
                    return true;
                });
    }

    public Observable<Boolean> addCustomerConfirmed(CustomerInfoEntity entity) {
        // Goes through the service's updateCustomer call despite the method's name, then applies
        // the same "200" check and the same id and station copy as addCustomer before storing.
        return stationService.updateCustomer(entity)
                .map(rt -> {
                    if (!"200".equals(rt.code)) { throw new ExecuteException(-10001, rt.msg); }
                    entity.setCustomerId(rt.data.getCustomerId());
                    entity.setStationId(UserSession.getInstance().getStationId());
                    //有完整的手机号和姓名时补充确认状态字段
                    if (!TextUtils.isEmpty(entity.getCustomerName()) && !TextUtils.isEmpty(entity.getCustomerMobile())) { entity.setConfidenceFlag("true"); }
                    // TextUtils.isEmpty treats both null and "" as empty, so a non-empty name with
                    // an empty mobile leaves the confidence flag as it was; only when both are
                    // non-empty is it set to "true" before this upsert.
                    CustomerInfoManager.getInstance().upsertCustomer(entity);
                    //无需重新更新驿站信息
                    return true;
                });
    }

    /**
     * Each community method takes its own nested body type of CustomerCommunityBean, and delete,
     * add and update all return a single CustomerCommunityBean.
     */
    public Observable<BaseResultBean<List<CustomerCommunityBean>>> queryCommunities(CustomerCommunityBean.CommunityQueryBody body) { return stationService.listCommunities(body); }

    public Observable<BaseResultBean<CustomerCommunityBean>> deleteCommunity(@Body CustomerCommunityBean.CommunityDeleteBody body) { return stationService.deleteCommunity(body); }

    public Observable<BaseResultBean<CustomerCommunityBean>> addCommunity(@Body CustomerCommunityBean.CommunityAddBody body) { return stationService.createCommunity(body); }

    public Observable<BaseResultBean<CustomerCommunityBean>> updateCommunity(@Body CustomerCommunityBean.CommunityUpdateBody body) { return stationService.updateCommunity(body); }

    /**
     * stationId and startTime go straight to the service's syncCustomerDelta call; startTime is a
     * boxed Long, so a null value reaches the service unchanged.
     */
    public Observable<BaseResultBean<CustomerResultBean>> getCustomerResult(String stationId, Long startTime) {
        return stationService.syncCustomerDelta(stationId, startTime);
    }

    /**
     * Despite the shared name, this sends a batch body through the service's collectCustomerInfo
     * call; the service's syncCustomerDelta call is reached through getCustomerResult above
     * instead.
     */
    public Observable<BaseResultBean<Object>> syncCustomerDelta(CustomerSyncDeltaBean.Batch body) { return stationService.collectCustomerInfo(body); }

    /**
     * Goes to the service's updateBuilding call and reports the outcome as a Boolean payload.
     */
    public Observable<BaseResultBean<Boolean>> updateBuildCodeBatch(BuildCodeBatchBean.BuildCodeUpdateBody body) { return stationService.updateBuilding(body); }

    /**
     * The page query and the count query below take the same BuildCodeBatchBean.Body type, so one
     * body instance can feed both.
     */
    public Observable<BaseResultBean<List<BuildCodeBatchBean>>> queryBuildCodeBatches(BuildCodeBatchBean.Body body) { return stationService.getHomeDeliveryKindPage(body); }

    public Observable<BaseResultBean<BuildCodeBatchBean.BuildCodeBatchCountBean>> getBuildCodeBatchCount(BuildCodeBatchBean.Body body) { return stationService.getHomeDeliveryKindCount(body); }

    // </editor-fold>

    // <editor-fold desc="单号管理">

    public Observable<BaseResultBean<List<BillCodeSourceBean>>> listLogisticsCompanies() { return stationService.listBillSourceExpressBrands("logistics_company"); }

    public Observable<BaseResultBean<Object>> saveBillCodeSource(BillCodeSourceBean body) { return stationService.saveBillSource(body); }

    /**
     * Closing uses its own CloseRequest body and the service's closeTopAuth call, while status
     * changes below send the full bean to changeBillSourceStatus.
     */
    public Observable<BaseResultBean<Object>> closeBillCodeSource(BillCodeSourceBean.CloseRequest body) { return stationService.closeTopAuth(body); }

    public Observable<BaseResultBean<Object>> changeBillSourceStatus(BillCodeSourceBean bean) { return stationService.changeBillSourceStatus(bean); }

    /**
     * authId and sn are forwarded as two separate arguments to the order detail lookup.
     */
    public Observable<BaseResultBean<BillCodeSourceDetailBean>> getBillCodeSourceDetail(String authId, String sn) { return stationService.getBillSourceOrderDetail(authId, sn); }

    // </editor-fold>

    // <editor-fold desc="人员管理">

    public Observable<BaseResultBean<Object>> addExpressBrands(BatchExpressBrand batchExpressBrand) { return stationService.createExpressBrands(batchExpressBrand); }

    /**
     * Adding and deleting brands share the BatchExpressBrand body type, so the same kind of
     * instance describes either operation.
     */
    public Observable<BaseResultBean<Object>> deleteExpressBrands(BatchExpressBrand batchExpressBrand) { return stationService.deleteExpressBrands(batchExpressBrand); }

    public Observable<BaseResultBean<List<CooperativeCourierExpressBrandBean>>> listCooperativeBrands() { return stationService.listCooperativeExpressBrands(); }

    /**
     * Sends its body to the service's quickOpenExpressBrands call and gets back a list of strings.
     */
    public Observable<BaseResultBean<List<String>>> listBrandCodes(BatchExpressBrand batchExpressBrand) { return stationService.quickOpenExpressBrands(batchExpressBrand); }

    /**
     * Uses the service's V2 paging call, while queryCouriers below uses pageCouriers; body and
     * result types are identical, so switching between the two needs no other change.
     */
    public Observable<BaseResultBean.ListResult<CourierInfoBean>> queryCourierPage(BasePageQueryBean body) { return stationService.pageCouriersV2(body); }

    public Observable<BaseResultBean.ListResult<CourierInfoBean>> queryCouriers(BasePageQueryBean body) { return stationService.pageCouriers(body); }

    /**
     * The enable action is carried by the service's agreeCourierCooperation call.
     */
    public Observable<BaseResultBean<Boolean>> enableCourier(CourierInfoBean bean) { return stationService.agreeCourierCooperation(bean); }

    /**
     * Ordinary and town-agency cooperation are ended by separate service calls that take the same
     * CourierInfoBean.
     */
    public Observable<BaseResultBean<Boolean>> terminateCooperation(CourierInfoBean bean) { return stationService.terminateCooperation(bean); }

    public Observable<BaseResultBean<Boolean>> terminateTownAgencyCooperation(CourierInfoBean bean) { return stationService.terminateTownAgencyCooperation(bean); }

    /**
     * Searching takes a CourierInfoBody and the pageAllCouriers call, unlike the two page queries
     * above, which take a BasePageQueryBean.
     */
    public Observable<BaseResultBean.ListResult<CourierInfoBean>> searchCouriers(CourierInfoBody body) { return stationService.pageAllCouriers(body); }

    /**
     * Lists brands through the town-agency call, while listCooperativeBrands above uses the
     * general cooperative one; both return the same bean type.
     */
    public Observable<BaseResultBean<List<CooperativeCourierExpressBrandBean>>> listCooperativeBrandExpress() { return stationService.listTownAgencyExpressBrands(); }

    public Observable<BaseResultBean<List<EmployeeInfoBean>>> listEmployees(EmployeeInfoBean.Body body) { return stationService.listTeamEmployees(body); }

    /**
     * staffId is a primitive long, so a null id can't be passed here.
     */
    public Observable<BaseResultBean<EmployeeDetailInfoBean>> getEmployeeDetail(long staffId) { return stationService.getEmployeeDetail(staffId); }

    /**
     * shareCodeSource is handed to the service's generate call unchanged.
     */
    public Observable<BaseResultBean<EmployeeInfoBean.Result>> generateEmployeeCode(String shareCodeSource) { return stationService.generate(shareCodeSource); }

    public Observable<BaseResultBean<Object>> deleteEmployee(DeleteEmployeeBean.Body body) { return stationService.deleteEmployee(body); }

    public Observable<BaseResultBean<EmployeeDetailInfoBean>> updateEmployeeDetail(@Body EmployeeDetailInfoBean.UpdateBody body) { return stationService.updateEmployeeDetail(body); }

    // </editor-fold>

    // <editor-fold desc="个人中心">

    public Observable<BaseResultBean<LoginBean.Result>> switchStationLogin(SwitchStationRelationLogin body) { return stationService.switchStationRelationLogin(body); }

    public Observable<BaseResultBean<DeviceInfoBean>> bindDevice(@Body DeviceInfoBean.Body body) { return stationService.bindDevice(body); }

    /**
     * Reuses the device body type rather than an NVR-specific one.
     */
    public Observable<BaseResultBean<Object>> updateNvr(@Body DeviceInfoBean.Body body) { return stationService.updateNvr(body); }

    /**
     * Batch bind and unbind share one BatchDeviceBody type and return an untyped result, whereas
     * bindDevice above returns the bound DeviceInfoBean.
     */
    public Observable<BaseResultBean<Object>> addDevices(@Body TerminalEquipmentEntity.BatchDeviceBody body) { return stationService.batchBindDevices(body); }

    public Observable<BaseResultBean<Object>> deleteDevices(@Body TerminalEquipmentEntity.BatchDeviceBody body) { return stationService.batchUnbindDevices(body); }

    public Observable<BaseResultBean<List<HierarchyCodeBean>>> assignJuniorEmpNo(HierarchyCodeBean.RequestBody body) { return stationService.assignJuniorEmpNo(body); }

    /**
     * The String goes to the service as the body itself, with no wrapping bean.
     */
    public Observable<BaseResultBean<Object>> addJuniorStation(String body) { return stationService.addJuniorStation(body); }

    public Observable<BaseResultBean<Object>> joinSite(String authorizationCode) {
        // A new JoinSiteReq is built with only authorizationCode set here.
        JoinSiteReq body = new JoinSiteReq();
        body.authorizationCode = authorizationCode;
        return stationService.joinStation(body);
    }

    public Observable<BaseResultBean<List<ParentAndChildStationInfoBean>>> listParentAndChildStations() { return stationService.listParentAndChildStations(); }

    /**
     * Detail, update, list and unbind below all take the same DeviceInfoBean.Body type and differ
     * only in the service call.
     */
    public Observable<BaseResultBean<DeviceInfoBean>> getDeviceInfo(@Body DeviceInfoBean.Body body) { return stationService.getDeviceDetail(body); }

    public Observable<BaseResultBean<Object>> updateDeviceInfo(@Body DeviceInfoBean.Body body) { return stationService.updateDeviceInfo(body); }

    public Observable<BaseResultBean<List<DeviceInfoBean>>> listDeviceInfo(@Body DeviceInfoBean.Body body) { return stationService.listDeviceInfos(body); }

    public Observable<BaseResultBean<Object>> unbindDevice(@Body DeviceInfoBean.Body body) { return stationService.unbindDevice(body); }

    public Observable<BaseResultBean<UserInfoBean>> getUserInfo(String id) { return stationService.getUserInfo(id); }

    /**
     * Updates go through the service's updateEmployeeUserInfo call, while reads use getUserInfo
     * with a plain id.
     */
    public Observable<BaseResultBean<UserInfoBean>> updateUserInfo(UserInfoBean.Body bean) { return stationService.updateEmployeeUserInfo(bean); }

    public Observable<BaseResultBean<AbnormalRemindInfoEntity>> getAbnormalRemindInfo() { return stationService.getAbnormalRemindInfo(); }

    /**
     * The id is sent to the service's bindSfEmployeeCode call.
     */
    public Observable<BaseResultBean<Object>> bindUserId(@Body UserInfoBean.BindId bindId) { return stationService.bindSfEmployeeCode(bindId); }
    // </editor-fold>

    // <editor-fold desc="驿站相关">

    public Observable<BaseResultBean<List<ExpressInfoBean>>> listExpressInfo() { return stationService.listExpressBrands(); }

    /**
     * Forwards the name to the service's checkAbbreviationExists call and returns its Boolean
     * payload unchanged.
     */
    public Observable<BaseResultBean<Boolean>> checkStationName(String name) { return stationService.checkAbbreviationExists(name); }

    public Observable<BaseResultBean<Boolean>> isBuyOpeningGiftBag() { return stationService.isBuyOpeningGiftBag(); }

    public Observable<BaseResultBean<CreateSiteBean.Result>> createSite(CreateSiteBean siteInfo) { return stationService.createStation(siteInfo); }

    public Observable<BaseResultBean<StationBaseInfoBean>> updateStationBase(StationInfoBean.Body info) {
        // On a "200" code the returned station data replaces the session's station info and
        // InWarehousingManager's notice template list is cleared; on other codes neither is
        // touched.
        return stationService.updateStation(info).map(rt -> {
            if ("200".equals(rt.code)) {
                UserSession.getInstance().updateStationInfo(rt.data);
                InWarehousingManager.getDefault().clearNoticeTemplateList();
            }
            // The reply is returned whatever its code, so a non-"200" result reaches the
            // subscriber as a normal item rather than an error; callers must check rt.code
            // themselves, unlike the customer methods, which throw.
            return rt;
        });
    }

    /**
     * Sends the bean to the service's deregisterStation call.
     */
    public Observable<BaseResultBean<Object>> cancelAccount(@Body CancelAccountBean bean) { return stationService.deregisterStation(bean); }

    public Observable<BaseResultBean<List<BusinessTypeBean>>> listBusinessTypes() { return stationService.listRecommendedBusinessTypes(); }

    /**
     * Sends the new type bean through the service's completeStationBusiness call.
     */
    public Observable<BaseResultBean<Boolean>> saveBusinessType(BusinessNewTypeBean typeBean) {
        return stationService.completeStationBusiness(typeBean);
    }

    public Observable<BaseResultBean<SFBusinessBean>> getSfBusinessInfo() { return stationService.getSfBusinessInfo(); }

    public Observable<BaseResultBean<Integer>> queryCount() { return stationService.queryCount(); }

    public Observable<BaseResultBean<StationInfoBean>> getStationInfo(String id) { return stationService.getStationDetail(id); }
    /**
     * Maps to the service's viewActivity call; joining an activity below goes through
     * joinActivity.
     */
    public Observable<BaseResultBean<AdData.Resp>> getAdData() { return stationService.viewActivity(); }

    public Observable<BaseResultBean<Boolean>> joinAdActivity(@Body AdData.Body bean) { return stationService.joinActivity(bean); }
    // </editor-fold>

    // <editor-fold desc="实名认证">

    public Observable<BaseResultBean<Object>> verifyNameIdcard(NameAndIdcardVerifyBean.Body body) { return stationService.verifyRealName(body); }

    /**
     * All three verification methods here take the same body but reach different service calls:
     * verifyNameIdcard goes to verifyRealName, checkNameIdcard to verifyStationRealName and
     * verifyNameAndIdcard to updateRealNameAuthenticationApp, so pick by call, not by name.
     */
    public Observable<BaseResultBean<Object>> checkNameIdcard(NameAndIdcardVerifyBean.Body body) { return stationService.verifyStationRealName(body); }

    public Observable<BaseResultBean<Object>> verifyNameAndIdcard(NameAndIdcardVerifyBean.Body body) { return stationService.updateRealNameAuthenticationApp(body); }

    // </editor-fold>

    // <editor-fold desc="NVR管理">


    public Observable<BaseResultBean<NVRInfoBean>> getNvrInfo() { return stationService.getStationNvrDetail(); }

    /**
     * searchFlashLampSnCodes at the end of the class calls a different service method,
     * searchUnboundLightBars, though both return a list of strings.
     */
    public Observable<BaseResultBean<List<String>>> searchLightBars() { return stationService.searchLightBars(); }

    /**
     * Live and playback addresses below are requested with the same RtspBody, through
     * getNvrRtspLive and getNvrRtspBack respectively, and both come back as a String payload.
     */
    public Observable<BaseResultBean<String>> getNvrRtspUrl(@Body NVRChannelsInfoBean.RtspBody body) { return stationService.getNvrRtspLive(body); }

    public Observable<BaseResultBean<String>> getNvrPlaybackUrl(@Body NVRChannelsInfoBean.RtspBody body) {return stationService.getNvrRtspBack(body); }

    public Observable<BaseResultBean<Object>> updateNvrChannel(@Body NVRChannelsInfoBean.Update body) { return stationService.updateNvrChannel(body); }

    /**
     * Goes to the service's addNvrChannel call with the NVR Body type, while single channel edits
     * above use the Update type.
     */
    public Observable<BaseResultBean<Object>> updateNvrChannelCount(@Body NVRChannelsInfoBean.Body body) { return stationService.addNvrChannel(body); }
    // </editor-fold>

    // <editor-fold desc="配货灯和终端设备">

    public Observable<BaseResultBean<Object>> quitStation() { return stationService.quitStation(); }

    /**
     * Takes a DisableStationReason as its body and returns a Boolean payload.
     */
    public Observable<BaseResultBean<Boolean>> activateStation(@Body DisableStationReason params) { return stationService.activateStation(params); }

    /**
     * Detail, page and list device queries each use their own nested body type of
     * TerminalEquipmentEntity; only the page query returns the ListResult wrapper.
     */
    public Observable<BaseResultBean<TerminalEquipmentEntity>> getTerminalEquipmentDetail(@Body TerminalEquipmentEntity.TerminalEquipmentDetailBody body) { return stationService.getTerminalDetail(body); }

    public Observable<BaseResultBean.ListResult<TerminalEquipmentEntity>> queryTerminalEquipmentPage(@Body TerminalEquipmentEntity.PagingBody body) { return stationService.pageDevices(body); }

    public Observable<BaseResultBean<List<TerminalEquipmentEntity>>> queryTerminalEquipments(@Body TerminalEquipmentEntity.Request body) { return stationService.listDevices(body); }

    /**
     * Both light switches take a BatchOperateBody and return FlashLampTurnInfoEntity, but this one
     * goes to the separate switchLightOnOffBySn call.
     */
    public Observable<BaseResultBean<FlashLampTurnInfoEntity>> switchLightOnOffBySn(@Body TerminalEquipmentEntity.BatchOperateBody body) { return stationService.switchLightOnOffBySn(body); }

    public Observable<BaseResultBean<FlashLampTurnInfoEntity>> switchLightOnOff(@Body TerminalEquipmentEntity.BatchOperateBody body) { return stationService.switchLightOnOff(body); }

    public Observable<BaseResultBean<Boolean>> openGateMachine(@Body TerminalEquipmentEntity.SnCodeBody body) { return stationService.openGateMachine(body); }

    /**
     * Maps to the service's filterLightBars call.
     */
    public Observable<BaseResultBean<List<String>>> listBatchDeviceSns(@Body TerminalEquipmentEntity.BatchDeviceBody body) { return stationService.filterLightBars(body); }

    public Observable<BaseResultBean<List<TerminalEquipmentEntity.LightBarManageEntity>>> getLightBarManage(@Body TerminalEquipmentEntity.SnCodeBody body) { return stationService.listLightBarsBySn(body); }

    /**
     * This returns the waybill query machine manufacturers, while getManufacturerListAll below
     * returns the gate machine manufacturers from a separate call.
     */
    public Observable<BaseResultBean<List<ManufacturerListEntity>>> getManufacturerList() { return stationService.listWaybillQueryMachineManufacturers(); }

    public Observable<BaseResultBean<List<ManufacturerListEntity>>> getManufacturerListAll() { return stationService.listGateMachineManufacturers(); }
    // </editor-fold>

    // <editor-fold desc="货架">

    public Observable<BaseResultBean<Object>> deleteShelfNum(ShelfNumBean shelfNumBean) { return stationService.deleteShelfNum(shelfNumBean); }

    /**
     * Batch generation has its own ShelfBatchNumBean body, while add and delete share
     * ShelfNumBean.
     */
    public Observable<BaseResultBean<Object>> batchGenerateShelfNum(@Body ShelfBatchNumBean shelfBatchNumBean) { return stationService.batchGenerateShelfNum(shelfBatchNumBean); }

    /**
     * Maps to the service's createShelfNum call.
     */
    public Observable<BaseResultBean<Object>> addShelfNum(ShelfNumBean shelfNumBean) { return stationService.createShelfNum(shelfNumBean); }

    // </editor-fold>

    // <editor-fold desc="取件码">

    public Observable<BaseResultBean<TakeNumRuleEntity>> getTakeNumRule(String parcelMerchant, String brandCode) { return stationService.getLastTakeNum(parcelMerchant, brandCode); }

    /**
     * getTakeNumRule above passes parcelMerchant and brandCode to getLastTakeNum; the two save
     * variants differ in body and call, SaveTakeCodeBean with saveLastTakeNum here and the nested
     * SaveTakeCodeNotVersionBean with saveLastTakeNumNoVersion below.
     */
    public Observable<BaseResultBean<Object>> saveTakeCode(SaveTakeCodeBean body) { return stationService.saveLastTakeNum(body); }

    public Observable<BaseResultBean<Object>> saveTakeCodeNoVersion(SaveTakeCodeBean.SaveTakeCodeNotVersionBean body) { return stationService.saveLastTakeNumNoVersion(body); }

    public Observable<BaseResultBean<List<TakeNumRuleEntity.GroupShelfEntity>>> getGroupShelfList() { return stationService.listShelves(); }

    // </editor-fold>

    // <editor-fold desc="配置与站点">

    public Observable<BaseResultBean<Object>> saveConfig(SaveConfigBean bean) { return stationService.saveConfig(bean); }

    /**
     * The payload is a String, and any parsing of it is left to the caller.
     */
    public Observable<BaseResultBean<String>> getConfigJson(String key) { return stationService.getConfigJson(key); }

    /**
     * Takes the same kind of authorization code value that joinSite wraps in its request.
     */
    public Observable<BaseResultBean<SiteInfo>> getSiteInfo(String authorizationCode) { return stationService.getStationInfoByAuthorizationCode(authorizationCode); }

    public Observable<BaseResultBean<SfEmployeeEntity>> getSfEmployee(String workNo) { return stationService.getEmployeeByWorkNo(workNo); }

    // </editor-fold>

    // <editor-fold desc="上下级驿站">

    public Observable<BaseResultBean<GetAuthorizationCodeBean>> getAuthorizationCode() { return stationService.generateJuniorAuthorizationCode(); }

    /**
     * Removal goes through the service's deleteJuniorStation call with its own body bean.
     */
    public Observable<BaseResultBean<Object>> deleteChildStation(DeleteChildStationBean bean) { return stationService.deleteJuniorStation(bean); }

    public Observable<BaseResultBean<ParentAndChildStationInfoBean>> getParentAndChildStationInfo() { return stationService.getParentAndChildStationInfo(); }

    // </editor-fold>

    // <editor-fold desc="配置">

    public Observable<BaseResultBean<GisInfoEntity>> getGisInfo(@Body StationInfoBean.StationAddressBody bean) { return stationService.getStationGisInfo(bean); }

    /**
     * brandCode and model are forwarded as two separate arguments.
     */
    public Observable<BaseResultBean<PrintTemplateInstructionCombineBean>> getPrintTemplateInstruction(String brandCode, String model) { return stationService.getPrintInstructionCombine(brandCode, model); }

    public Observable<BaseResultBean<UploadDeviceInfoBean>> uploadDeviceInfo(UploadDeviceInfoBean.Body bean) { return stationService.uploadDeviceInfo(bean); }

    /**
     * Maps to the service's listPrinterModelsByType call.
     */
    public Observable<BaseResultBean<List<PrintTemplateBean.PrinterModel>>> listPrinterModels(@Body PrintTemplateBean.Request payload) { return stationService.listPrinterModelsByType(payload); }

    public Observable<BaseResultBean<LoginStationInfoBean>> getLoginStationInfo() { return stationService.getLoginStationInfo(); }

    /**
     * Maps to the service's getStationStatusInfo call and returns its payload unchanged.
     */
    public Observable<BaseResultBean<StationStatusInfoBean>> getStationStatus() { return stationService.getStationStatusInfo(); }

    // </editor-fold>

    // <editor-fold desc="抖音退货服务">

    public Observable<BaseResultBean<OpenDouyinReturnBusinessBean>> openDouyinReturnBusiness(@Body OpenDouyinReturnBusinessBean.Body bean) { return stationService.openDouyinReturnBusiness(bean); }

    // </editor-fold>

    // <editor-fold desc="实名认证状态">

    public Observable<BaseResultBean<RealNameCheckBean>> getRealNameCheckStatus() { return stationService.getQualificationControl(); }

    // </editor-fold>

    public Observable<BaseResultBean<Boolean>> updateCooperationStatus(CourierInfoBean bean) { return stationService.updateCooperationStatus(bean); }
    /** 附近未绑定的灯条SN */
    public Observable<BaseResultBean<List<String>>> searchFlashLampSnCodes() { return stationService.searchUnboundLightBars(); }
}
