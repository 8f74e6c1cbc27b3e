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

import io.reactivex.h;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * <p>
 * 系统级别的接口写到这里，比如地址库、配置接口
 */
public class SystemApi {
    /**
     * System-level lookups such as the address library and configuration, served under /e-system/.
     */
    private final CommonApi systemService;

    public SystemApi(String baseUrl, OkHttpClient client) {
        String url = baseUrl + "/e-system/";
        systemService = ServiceFactory.createService(url, client, CommonApi.class);
    }


    public h<BaseResultBean<List<DictTypeBean>>> queryGlobalConfigs() {
        // Global configs are the dictionary entries of the fixed type "app_global_configs".
        return systemService.getDictWhitelist("app_global_configs");
    }


    public h<BaseResultBean<Boolean>> compareCantonArea(AddressAreaBean.cantonCompareBody body) {
        return systemService.compareCantons(body);
    }

    public h<BaseResultBean<Boolean>> completeTask(MyTaskBean.CompleteBody body){
        return systemService.completeTask(body);
    }

    public h<BaseResultBean<List<DictTypeBean>>> queryDictTypes(String dictType) {
        return systemService.getDictData(dictType);
    }

    public h<BaseResultBean.ListResult<MyTaskBean>> queryMyTasks(MyTaskBean.RequestBodyAll requestBeanAll){
        return systemService.listTasks(requestBeanAll);
    }

    public h<BaseResultBean<List<CantonAreaBean.Result>>> queryCantonAreas() {
        return systemService.getCantonAreaTree();
    }

    public h<BaseResultBean<List<ReturnReasonsResp>>> queryReturnReasons(){
        return systemService.getReturnReasons();
    }

    /**
     * Both ids are boxed types, so callers can pass null.
     */
    public h<BaseResultBean<List<AddressAreaBean>>> queryAddressAreas(Long cantonId, Integer cantonAreaTypeId) {
        return systemService.listCantons(cantonId, cantonAreaTypeId);
    }

    /**
     * The five strings are passed on in this same order.
     */
    public h<BaseResultBean<AddressAreaBean.VerifyAreaBean>> queryVerifyArea(String cantonName
            ,String cantonCode,String divisionName,String divisionCode,String cantonAreaTypeCode){
        return systemService.verifyCantonArea(cantonName, cantonCode, divisionName, divisionCode, cantonAreaTypeCode);
    }

    public h<BaseResultBean.ListResult<ExpressInfoBean>> queryExpressInfos(BasePageQueryBean request) {
        return systemService.pageExpressBrands(request);
    }

    public h<BaseResultBean<ArrayList<TracerDataBean>>> queryTracerData(String billCode) {
        return systemService.getTrackingList(billCode);
    }
}
