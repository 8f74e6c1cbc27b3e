/*
 * Wraps the warehouse-scan screen's server and cache calls, running each request through
 * TaskExecutor.execute with an ExecuteObserver that receives the outcome. The temporary-number
 * flag round-trips through the station_setting config: loadTemporaryNumber reads and parses it,
 * and saveTemporaryNumber writes it without reporting back. initRuleConfig feeds an address
 * segment rule and an illegal-waybill rule into the DecodeManager singleton. One
 * CustomerInfoEntity field is shared by copyCustomerInfo, getCustomerInfo and clearCustomerInfo,
 * and it is created lazily on first read.
 */
package com.sf.business.module.dispatch.scanningWarehousing;

import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.ExpressCourierInfoEntity;
import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.scrowWarehouse.WaybillSourceCollectReq;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.TakeCodeSyncCacheManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;

import app.scan.decode.DecodeManager;
import app.shared.KvSettings;
import app.shared.Logger;
import app.util2.JsonUtils;
import app.util2.StringUtil2;

import java.util.List;
import java.util.Map;

public class ScanWarehousingModelImpl extends TaskExecutor {

    /**
     * Null until getCustomerInfo or copyCustomerInfo first runs, and null again after
     * clearCustomerInfo, so readers should go through getCustomerInfo rather than the field.
     */
    private CustomerInfoEntity customerInfo;


    /**
     * Built once with the model and never reassigned here, so every caller of getMobileSourceReq
     * gets and edits this same instance.
     */
    private WaybillSourceCollectReq.MobileSourceReqBean mobileSourceReq = new WaybillSourceCollectReq.MobileSourceReqBean();

    public WaybillSourceCollectReq.WaybillSourceCollect getWaybillSourceCollect() {
        return null;
    }

    public List<InWarehouseBatchBean> getInWarehouseBatchList() {
        return null;
    }

    public List<ExpressCourierInfoEntity> getCourierInfoList() {
        return null;
    }

    public ExpressInfoBean getExpressInfo() {
        return null;
    }

    public InWarehouseBatchBean getInWarehouseBatch(String batchNo) {
        return null;
    }

    public boolean isWaybillNoNeed(String code) {
        return false;
    }

    public boolean isTakeNumRequired(String waybillNo) {
        return false;
    }


    public boolean isDuplicateWaybill(String waybillNo) {
        return false;
    }

    public void clearScanCache() {

    }

    public void validateBatch(InWarehouseBatchBean batch, ExecuteObserver<String> observer) {

    }


    public void verifyWaybill(String waybillNo, String customerPhone, ExecuteObserver<Boolean> observer) {

    }

    public void uploadTakeNumRule(String batchNo, TakeNumRuleEntity rule, String takeCode, ExecuteObserver<Boolean> observer) {

    }

    /**
     * Reports to the observer the temporaryNumber value parsed from the station_setting config.
     * When the code is "200", empty data maps to false and a parsed bean maps to its flag. Data
     * that parses to null falls through to the exception below, and any other code goes straight
     * to that exception.
     */
    public void loadTemporaryNumber(ExecuteObserver<Boolean> observer) {

        execute(ApiManager.getInstance().getStationApi()
                        .getConfigJson("station_setting")
                        .map(result -> {
                            if ("200".equals(result.code)) {
                                if (TextUtils.isEmpty(result.data)) {
                                    return Boolean.FALSE;
                                }
                                String s = StringUtil2.removeNonAsciiAndWhitespace(result.data);
                                SaveConfigBean.ScanTemporaryBean bean = JsonUtils.fromJson(s, SaveConfigBean.ScanTemporaryBean.class);
                                if (bean != null) {
                                    return bean.temporaryNumber;
                                }
                            }
                            // Error code -10001 carries the server's msg in two cases: a code
                            // other than "200", and a "200" reply whose data did not parse into a
                            // bean.
                            throw new ExecuteException(-10001, result.msg);
                        }),
                observer);
    }

    /**
     * Writes the flag under the same station_setting config type that loadTemporaryNumber reads,
     * so a later load sees this value once the save succeeds. The observer below has empty
     * callbacks, so neither success nor failure reaches the caller.
     */
    public void saveTemporaryNumber(boolean isTemporary) {

        SaveConfigBean saveConfigBean = new SaveConfigBean();
        saveConfigBean.configType = "station_setting";
        SaveConfigBean.ScanTemporaryBean config = new SaveConfigBean.ScanTemporaryBean();
        config.temporaryNumber = isTemporary;
        saveConfigBean.configs = config;

        execute(
                ApiManager.getInstance().getStationApi()
                        .saveConfig(saveConfigBean)
                        .map(result -> {
                            // A code other than "200" becomes ExecuteException(-10001) here, and
                            // because onFail below is empty, that failure goes no further.
                            if (!"200".equals(result.code)) {
                                throw new ExecuteException(-10001, result.msg);
                            }
                            return Boolean.TRUE;
                        }),
                new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean data) throws Exception {

                    }

                    @Override
                    protected void onFail(int errCode, String errMsg) throws Exception {

                    }
                }
        );
    }


    public void resetState() {

    }


    /**
     * Sets the address segment rule synchronously first, then starts an asynchronous query for the
     * illegal-waybill rule. Only the second step depends on the observer, so the segment rule is
     * in place even if the query fails.
     */
    public void initRuleConfig() {
        String ruleSetting = KvSettings.getInstance().getGlobalConfig("ocr_address_participle");

        if (TextUtils.isEmpty(ruleSetting)) {
            // Fallback used when the global config value is empty: a JSON object mapping
            // communityBuilding, communityUnit and communityHouse to comma-separated token lists.
            ruleSetting = "{\"communityBuilding\":\"楼,栋,棟,座,弄,号楼,幢,-,—\",\"communityUnit\":\"单元,-,—\",\"communityHouse\":\"室,空\"}";
        }
        DecodeManager.getInstance().setSegmentRule(ruleSetting);


        execute(
                InWarehousingManager.getDefault().queryNoNeedWareBillList(),
                new ExecuteObserver<String>() {
                    @Override
                    protected void onSuccess(String data) throws Exception {
                        Logger.info("IScanModelImp", String.format("非法单号规则:%s", data));
                        // An empty result leaves whatever illegal-bill rule DecodeManager already
                        // holds, and onFail below does the same.
                        if (!TextUtils.isEmpty(data)) DecodeManager.getInstance().setIllegalBillRule(data);

                    }

                    @Override
                    protected void onFail(int errorCode, String errorMsg) throws Exception {

                    }
                }
        );
    }

    public void checkWaybillRule(InWarehouseBatchBean batch, ExecuteObserver<String> observer) {

    }

    public void checkPrintEnabled(ExecuteObserver<Boolean> observer) {

    }

    public boolean isSameCustomer(String name, String remark) {
        return false;
    }

    /**
     * Calls getCustomerInfo first so the field is non-null before the setters run. Only the seven
     * name, label and community fields are copied, and the held entity's other fields keep their
     * values. A null argument instead replaces the held entity with a new empty one, so earlier
     * data is dropped.
     */
    public void copyCustomerInfo(CustomerInfoEntity entity) {
        getCustomerInfo();
        if (entity != null) {
            customerInfo.setCustomerName(entity.getCustomerName());
            customerInfo.setCustomerLabelName(entity.getCustomerLabelName());
            customerInfo.setCustomerLabelColor(entity.getCustomerLabelColor());
            customerInfo.setCommunityName(entity.getCommunityName());
            customerInfo.setCommunityUnitNumber(entity.getCommunityUnitNumber());
            customerInfo.setCommunityBuildingNumber(entity.getCommunityBuildingNumber());
            customerInfo.setCommunityHouseNumber(entity.getCommunityHouseNumber());
        }else {
            customerInfo =new CustomerInfoEntity();
        }
    }


    /**
     * Logs currentBatch, serialized to JSON, under the IScanModelImp tag.
     */
    public void logInWarehouseScanData(InWarehouseBatchBean currentBatch, String currentWaybillNo, WaybillSourceCollectReq.WaybillSourceCollect mobileSource) {
            Logger.info("IScanModelImp",String.format("入库扫描数据：%s",JsonUtils.serialize(currentBatch)));
    }

    /**
     * After this, the next getCustomerInfo call builds a fresh empty entity, so data copied
     * earlier is not reused.
     */
    public void clearCustomerInfo() {
        if (customerInfo != null) {
            customerInfo = null;
        }
    }


    /**
     * Creates the entity lazily so this never returns null; copyCustomerInfo relies on that before
     * calling setters.
     */
    public CustomerInfoEntity getCustomerInfo() {
        if (customerInfo == null) {
            customerInfo = new CustomerInfoEntity();
        }
        return customerInfo;
    }

    public Map<String, InWarehouseBatchBean> getBatchMap() {
        return null;
    }

    public WaybillSourceCollectReq.MobileSourceReqBean getMobileSourceReq() {
        return mobileSourceReq;
    }

    public boolean isValidPair(String communityName, String communityBuilding) {
        return false;
    }

    public boolean isCommunityEnabled(String name) {
        return false;
    }

    public boolean isReady() {
        return false;
    }

    public void queryInWarehouseBatch(String waybillNo, String batchCode, ExecuteObserver<InWarehouseBatchBean> observer) {

    }

    public void queryBatchByCode(String waybillNo, String batchNo, ExecuteObserver<InWarehouseBatchBean> observer) {

    }

    public void loadConfirmState(ExecuteObserver<Boolean> observer) {

    }

    /**
     * Delegates to TakeCodeSyncCacheManager's syncTakeCode and passes its result to the given
     * observer through execute.
     */
    public void syncTakeCode2(String waybillNo, TakeNumRuleEntity rule, String takeNum, ExecuteObserver<Boolean> observer) {
        execute(TakeCodeSyncCacheManager.getDefault().syncTakeCode(waybillNo,rule,takeNum),observer);
    }

    public void uploadTakeCode(String waybillNo, TakeNumRuleEntity rule, String takeCode, Long recId, String batchNo, ExecuteObserver<Boolean> observer) {

    }

    public void submitInWarehouse(String waybillNo, String takeCode, boolean isSign, boolean printFlag, ExecuteObserver<BaseResultBean<InWarehouseBatchBean>> observer) {

    }

    public void saveExpressInfo(ExpressInfoBean expressInfo) {

    }

    public void saveCourierInfo(List<ExpressCourierInfoEntity> courierInfoList) {

    }



    public void releaseResources() {

    }

    public boolean isTemporaryNumber() {
        return false;
    }
}
