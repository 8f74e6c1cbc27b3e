/*
 * Exposes system-level lookups as Observables from the service created under "/e-system/":
 * dictionaries, canton and address areas, tasks, express brands and tracking data. Every method
 * forwards its arguments unchanged to a single service call, except queryGlobalConfigs, which
 * supplies a fixed dictionary type.
 */
package com.sf.api.client;

import com.sf.api.service.CommonApi;
import com.sf.api.bean.BasePageQueryBean;
import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.home.MyTaskBean;
import com.sf.api.bean.order.quotation.CantonAreaBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.bean.system.ReturnReasonsResp;
import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.api.http.ServiceFactory;
import com.sf.tracer.TracerDataBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * <p>
 * 系统级别的接口写到这里，比如地址库、配置接口
 */
public class SystemApi {
    private final CommonApi systemService;

    public SystemApi(String baseUrl, OkHttpClient client) {
        String url = baseUrl + "/e-system/";
        systemService = ServiceFactory.createService(url, client, CommonApi.class);
    }


    public Observable<BaseResultBean<List<DictTypeBean>>> queryGlobalConfigs() {
        // The fixed dictionary type "app_global_configs" goes to the whitelist endpoint, whereas
        // queryDictTypes sends a caller-chosen type to getDictData.
        return systemService.getDictWhitelist("app_global_configs");
    }


    public Observable<BaseResultBean<Boolean>> compareCantonArea(AddressAreaBean.cantonCompareBody body) {
        return systemService.compareCantons(body);
    }

    public Observable<BaseResultBean<Boolean>> completeTask(MyTaskBean.CompleteBody body){
        return systemService.completeTask(body);
    }

    public Observable<BaseResultBean<List<DictTypeBean>>> queryDictTypes(String dictType) {
        return systemService.getDictData(dictType);
    }

    public Observable<BaseResultBean.ListResult<MyTaskBean>> queryMyTasks(MyTaskBean.RequestBodyAll requestBeanAll){
        return systemService.listTasks(requestBeanAll);
    }

    public Observable<BaseResultBean<List<CantonAreaBean.Result>>> queryCantonAreas() {
        return systemService.getCantonAreaTree();
    }

    public Observable<BaseResultBean<List<ReturnReasonsResp>>> queryReturnReasons(){
        return systemService.getReturnReasons();
    }

    public Observable<BaseResultBean<List<AddressAreaBean>>> queryAddressAreas(Long cantonId, Integer cantonAreaTypeId) {
        // Arguments are passed in the same order, canton id first and then area type id.
        return systemService.listCantons(cantonId, cantonAreaTypeId);
    }

    public Observable<BaseResultBean<AddressAreaBean.VerifyAreaBean>> queryVerifyArea(String cantonName
            ,String cantonCode,String divisionName,String divisionCode,String cantonAreaTypeCode){
        // The five strings are forwarded by position, so swapping a name and its code would query
        // a different area without any compile error.
        return systemService.verifyCantonArea(cantonName, cantonCode, divisionName, divisionCode, cantonAreaTypeCode);
    }

    public Observable<BaseResultBean.ListResult<ExpressInfoBean>> queryExpressInfos(BasePageQueryBean request) {
        return systemService.pageExpressBrands(request);
    }

    public Observable<BaseResultBean<ArrayList<TracerDataBean>>> queryTracerData(String billCode) {
        // Tracking data for one bill code comes back as an ArrayList of tracer entries.
        return systemService.getTrackingList(billCode);
    }
}
