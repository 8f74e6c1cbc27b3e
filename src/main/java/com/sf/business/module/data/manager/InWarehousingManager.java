/*
 * Keeps the in-warehouse scanning state as a lazily created singleton: the scan config synced with
 * the station config API, the take-code rule catalogue and the current choice, station shelf
 * numbers, pending scan batches, notice templates and dictionaries, and local voice and UI
 * switches. Query methods return Observables that map a code "200" result into fields. Setters
 * save to local storage and, for scan settings, also upload the whole config. Storage keys are
 * scoped through getUserKey or getUserAndStationKey, and in-memory lists are keyed by the current
 * station id. initSetting and initCacheData load from storage behind load flags that
 * clearAllCacheData resets.
 */
package com.sf.business.module.data.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.sf.api.bean.estation.CooperativeCourierExpressBrandBean;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.api.bean.estation.ShelfNumBean;
import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.scrowWarehouse.WaybillSourceCollectReq;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.NoticeSettingEntity;
import com.sf.business.module.data.ScanSettingEntity;
import com.sf.business.module.data.StationSettingEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.frame.execute.RetryOnError;
import com.sf.frame.execute.TokenRefreshRetry;

import app.user.session.UserSession;
import app.voice.TtsManager;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.RxHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public class InWarehousingManager {
    /**
     * Rule type strings. Each one serves as both the id and the type of a TakeNumRuleEntity, so
     * the same value is compared against server values, cached values and batch take-code type
     * ids. The static helpers further down group these types by whether they need a shelf, a date,
     * a weekday, a layer or a running counter.
     */
    public static final String DATE_AUTO_ADDED = "day-num";//日期自动累加
    public static final String AUTO_ADDED = "num";//自动累加
    public static final String SHELF_DATE_AND_AUTO_ADDED = "shelf-day-num";//货架号+日期自动累加
    public static final String SHELF_WEEK_AND_AUTO_ADDED = "shelf-weekday-num";//货架号+星期自动累加
    public static final String SHELF_WEEKDAY_LAYER_NUM = "shelf-weekday-layer-num";//货架号-星期-层板号-暂存码
    public static final String SHELF_AND_AUTO_ADDED = "shelf-num";//货架号+自动累加
    public static final String SHELF_LAYER_NUM = "shelf-layer-num";//货架号-层号+编号累加
    public static final String SHELF_AND_PHONE = "shelf-mobileSuffix";//货架号+手机尾号
    public static final String SHELF_AND_WAYBILL = "shelf-billCodeSuffix";//货架号+单号尾号
    public static final String SHELF_DATE_AND_PHONE = "shelf-day-mobileSuffix";//货架号+日期+手机尾号
    public static final String SHELF_DATE_AND_WAYBILL = "shelf-day-billCodeSuffix";//货架号+日期+单号尾号

    private static final String TAG = "InWarehousingManager";

    /**
     * Base key for persisted scan batches. The older store uses the user-only key and the current
     * store uses the user-and-station key; initCacheData merges the first into the second.
     */
    private static final String SCAN_CACHE_LIST = "scanCacheList";

    /**
     * Notice settings are stored per user and station, while scan settings under SCAN_SETTING are
     * stored per user only.
     */
    private static final String NOTICE_SETTING = "noticeSetting";
    public static final String TAKE_CODE_RULE = "takeCodeRuleV1";
    public static final String SCAN_SETTING = "scanSetting";
    public static final String STATION_SETTING_ENTITY = "StationSettingEntity";
    /**
     * Rule type that is read from and written to the cache_take_code_ruler key. getTakeCodeRule
     * relies on it when rule sync with the scan config is off.
     */
    private String mCacheTakeCodeRuleType;//本地缓存的取件码规则,
    public static final String COLLECT_BILL_SOURCE_LIST = "collectBillSourceList";

    public static final String SHELF_NUMBER = "shelfNumber";
    public static final String SHELF_NUMBER_LIST = "shelfNumberList";

    /**
     * Waybill source entries queued by saveBillSourceCollect until billSourceCollect sends them.
     * initCacheData empties this queue.
     */
    private List<WaybillSourceCollectReq.WaybillSourceCollect> collectList = new ArrayList<>();

    /**
     * One shared, static catalogue of eleven rules. getTakeCodeRule and setTakeCodeRule change its
     * selected flags in place, so every caller sees the same selection. The order matters:
     * getTakeCodeRule falls back to index 8, which is the shelf-weekday-num rule.
     */
    private static final List<TakeNumRuleEntity> takeCodeRuleList;

    static {
        takeCodeRuleList = new ArrayList<>();
        takeCodeRuleList.add(new TakeNumRuleEntity(AUTO_ADDED, AUTO_ADDED, "\u7f16\u53f7\u81ea\u7136\u7d2f\u52a0"));
        takeCodeRuleList.add(new TakeNumRuleEntity(DATE_AUTO_ADDED, DATE_AUTO_ADDED, "\u65e5\u671f+\u7f16\u53f7\u7d2f\u52a0"));
        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_AND_AUTO_ADDED, SHELF_AND_AUTO_ADDED, "\u8d27\u67b6\u53f7+\u7f16\u53f7\u7d2f\u52a0"));
        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_AND_PHONE, SHELF_AND_PHONE, "\u8d27\u67b6\u53f7+\u624b\u673a\u5c3e\u53f7"));
        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_AND_WAYBILL, SHELF_AND_WAYBILL, "\u8d27\u67b6\u53f7+\u5355\u53f7\u5c3e\u53f7"));

        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_DATE_AND_PHONE, SHELF_DATE_AND_PHONE, "\u8d27\u67b6\u53f7+\u65e5\u671f+\u624b\u673a\u5c3e\u53f7"));
        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_DATE_AND_WAYBILL, SHELF_DATE_AND_WAYBILL, "\u8d27\u67b6\u53f7+\u65e5\u671f+\u5355\u53f7\u5c3e\u53f7"));

        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_DATE_AND_AUTO_ADDED, SHELF_DATE_AND_AUTO_ADDED, "\u8d27\u67b6\u53f7+\u65e5\u671f+\u7f16\u53f7\u7d2f\u52a0"));
        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_WEEK_AND_AUTO_ADDED, SHELF_WEEK_AND_AUTO_ADDED, "\u8d27\u67b6\u53f7+\u661f\u671f+\u7f16\u53f7\u7d2f\u52a0"));


        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_WEEKDAY_LAYER_NUM, SHELF_WEEKDAY_LAYER_NUM, "\u8d27\u67b6\u53f7+\u661f\u671f+\u5c42\u677f\u53f7+\u7f16\u53f7\u7d2f\u52a0"));
        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_LAYER_NUM, SHELF_LAYER_NUM, "\u8d27\u67b6\u53f7+\u5c42\u677f\u53f7+\u7f16\u53f7\u7d2f\u52a0"));
    }

    /**
     * Flat list of all shelf numbers across groups, rebuilt by queryShelfList. It is a Vector, so
     * single calls on it are synchronized.
     */
    private final List<TakeNumRuleEntity> shelfNumberList = new Vector<>();
    /**
     * Server shelf groups kept as received, alongside the flat list.
     */
    private final List<TakeNumRuleEntity.GroupShelfEntity> shelfGroupNumberList = new Vector<>();//分组货架号

    /**
     * 选择哪个货架号
     */
    private TakeNumRuleEntity shelfNumber;

    private final Map<String, String> takeCodeCache = new ConcurrentHashMap<>();//取件码规则的缓存

    /**
     * Load flags. isLoad is set by initCacheData, isLoadShelfNum after a successful shelf query,
     * and isLoadSetting by initSetting. clearAllCacheData resets all three.
     */
    private boolean isLoad;
    private boolean isLoadShelfNum;
    private boolean isLoadSetting;

    /**
     * Pending in-warehouse batches. getTakeCodeRule reads the first entry's takeCodeTypeId, and
     * updateScanCacheList writes the whole list back to storage.
     */
    private List<InWarehouseBatchBean> scanCacheList = new Vector<>();

    /**
     * Template lists by station. The station id maps to in-warehouse templates and
     * "<stationId>-homeDeliver" maps to home delivery templates, so both kinds live in one map.
     */
    private HashMap<String, List<NoticeTemplateBean>> noticeTemplateMap = new HashMap<>();//key为站点ID
    /**
     * Dictionary lists fetched once per station id, by queryNoticeTypeList and
     * queryNoticeSendTypeList respectively.
     */
    private HashMap<String, List<DictTypeBean>> noticeTypeMap = new HashMap<>();
    private HashMap<String, List<DictTypeBean>> noticeTimeMap = new HashMap<>();

    /**
     * Maps an express brand code to its couriers. It stays null until the first successful
     * queryExpressCourierList, and that null decides whether a later failure reaches the caller.
     */
    private Map<String, List<CourierInfoBean>> expressCourierMap;

    /**
     * One final instance for the whole run. Loads and server results are copied into it with
     * copyData rather than replacing it, so references handed out by getScanSetting stay current.
     */
    private final ScanSettingEntity scanSetting = new ScanSettingEntity();

    private PrintTemplateBean printTemplateBean;

    /**
     * Also final and updated in place. Every setter that changes it persists it under the
     * user-and-station notice key.
     */
    private final NoticeSettingEntity noticeSetting = new NoticeSettingEntity();

    /**
     * Station config from getSelectTemplateSetting. Its inWarehouseNoticeTemplate and
     * enableUnifiedConfig fields steer which notice template initNotifyTemple picks.
     */
    private StationSettingEntity mStationSettingEntity;

    /**
     * Lazily cached switches. Null means the value has not yet been read from KvSettings; each
     * getter reads its own key, with a default, on first use.
     */
    private Boolean isExpVoiceMode;
    private Boolean isBlackPhoneVoiceMode;
    private Boolean isNewCustomerVoiceMode;
    private Boolean isCanPrivacyVoiceMode;
    private Boolean isPushBookPickUpVoiceMode;
    private Boolean isPushNewOrderVoiceMode;
    private Boolean isPushPayVoiceMode;

    private Boolean isRightHandMode;//默认右手模式
    private Boolean isPlayPhoneNum;
    private Boolean isShouldScanOcrPhone;
    private Boolean isAutoPrintLabel;

    private Disposable saveTakeCodeDisposable;
    private Disposable sourceDisposable;
    private boolean isOpenHighPhotoOut;

    private InWarehousingManager() {
    }

    /**
     * volatile makes the double-checked locking in getDefault publish a fully built instance to
     * other threads.
     */
    private static volatile InWarehousingManager instance;

    /**
     * Creates the instance at most once. The second null check inside the lock stops two threads
     * that both saw null from building two instances.
     */
    public static InWarehousingManager getDefault() {
        if (instance == null) {
            synchronized (InWarehousingManager.class) {
                if (instance == null) {
                    instance = new InWarehousingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Per-station lists of express companies that do not support delivery, filled by
     * putDeliverExpList. These are held in memory only.
     */
    private HashMap<String, List<String>> deliverMap = new HashMap<>();

    /**
     * 获取指定key
     */
    public static String getUserAndStationKey(String key) {
        // Scopes a storage key to the signed-in user and station. For example, key noticeSetting
        // with user u1 and station s9 gives noticeSetting-u1-s9.
        return key + "-" + UserSession.getInstance().getUserId() + "-" + UserSession.getInstance().getStationId();
    }

    /**
     * Scopes a key to the user only, so the stored value follows the user across stations.
     */
    public static String getUserKey(String key) {
        return key + "-" + UserSession.getInstance().getUserId();
    }

    /**
     * Uses the default scan config type.
     */
    public Observable<Boolean> onRefreshScanSetting() {
        return onRefreshScanSetting("");
    }

    /**
     * Fire-and-forget refresh of the scan config. The observer ignores both outcomes, so a failure
     * only means the update does not happen.
     */
    public void onMyRefreshScanSetting() {
        RxHelper.subscribeIoToMain(onRefreshScanSetting(""), new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String msg) throws Exception {
            }

            @Override
            protected void onSuccess(Boolean success) throws Exception {
            }
        });
    }

    /**
     * An empty or null config type falls back to scan. The payload is stripped of non-ASCII
     * characters and whitespace, then parsed twice: once into the entity and once into a raw map,
     * so the code can tell which keys the server actually sent. A 200 with empty data returns true
     * and leaves scanSetting as it was. Any other code becomes ExecuteException -10001.
     */
    public Observable<Boolean> onRefreshScanSetting(String configType) {
        Logger.info(TAG, "onRefreshScanSetting");
        if (TextUtils.isEmpty(configType)) {
            configType = "scan";
        }
        return ApiManager.getInstance().getStationApi().getConfigJson(configType)
                .map(t -> {
                    if ("200".equals(t.code)) {
                        if (!TextUtils.isEmpty(t.data)) {
                            ScanSettingEntity scanSettingEntity = JsonUtils.fromJson(StringUtil2.removeNonAsciiAndWhitespace(t.data), ScanSettingEntity.class);
                            Type myType = new TypeToken<HashMap<String, Object>>() {
                            }.getType();
                            // The raw map is needed because an absent boolean key and a false
                            // value look the same once parsed into the entity.
                            HashMap<String, Object> resultMap = JsonUtils.fromJsonByType(StringUtil2.removeNonAsciiAndWhitespace(t.data), myType);
                            Logger.info(TAG, "resultMap " + resultMap);
                            // A null parse result resets scanSetting to the built-in defaults
                            // instead of copying. In both branches the result is then saved under
                            // the user key.
                            if (scanSettingEntity != null) {
                                boolean schoolStation = isSchoolStation();
                                setSchoolStationDefaultSwitchStatus(resultMap, scanSettingEntity, schoolStation);
                                scanSetting.copyData(scanSettingEntity);
                            } else {
                                setDefaultScanSettingInfo();
                            }
                            JsonUtils.saveObject(ActivityStack.getInstance().getContext(), getUserKey(SCAN_SETTING), scanSetting);
                        }
                    } else {
                        throw new ExecuteException(-10001, t.msg);
                    }
                    return true;
                });

    }

    /**
     * 查询站点配置中的入库通知模板
     */
    public Observable<Boolean> getSelectTemplateSetting() {
        // Loads the station_setting config; a non-200 code throws ExecuteException -10001.
        // mStationSettingEntity must be set before initNotifyTemple runs, because that method
        // reads it to pick the template. Empty data keeps the previous station setting and skips
        // the template step.
        return ApiManager.getInstance().getStationApi().getConfigJson("station_setting")
                .map(t -> {
                    if (!"200".equals(t.code)) {
                        throw new ExecuteException(-10001, t.msg);
                    }
                    if (!TextUtils.isEmpty(t.data)) {
                        mStationSettingEntity = JsonUtils.fromJson(StringUtil2.removeNonAsciiAndWhitespace(t.data), StationSettingEntity.class);
                        initNotifyTemple();
                    }
                    return true;
                });
    }

    /**
     * Fills in only keys the server left out. For a school station the three customer-fill
     * switches default to off; for any other station they default to on. Keys that are present
     * keep the server's value, and a null map changes nothing.
     */
    private static void setSchoolStationDefaultSwitchStatus(HashMap<String, Object> resultMap,
                                                            @NotNull ScanSettingEntity scanSettingEntity, boolean schoolStation) {
        if (resultMap == null) {
            return;
        }
        if (!resultMap.containsKey("isAutoFillSimilarPhone")){
            scanSettingEntity.setAutoFillSimilarPhone(!schoolStation);
        }
        if (!resultMap.containsKey("isMatchCustomerInfo")){
            scanSettingEntity.setMatchCustomerInfo(!schoolStation);
        }
        if (!resultMap.containsKey("isAutoFillCustomerNameAndPhone")){
            scanSettingEntity.setAutoFillCustomerNameAndPhone(!schoolStation);
        }
    }

    /**
     * A station counts as a school only when its business type is city_share and its subtype is
     * school. Missing station info gives false.
     */
    private static boolean isSchoolStation() {
        final StationBaseInfoBean stationBaseInfoBean = UserSession.getInstance().getStationInfoBean() == null ? null
                : UserSession.getInstance().getStationInfoBean().stationInfo;
        final boolean schoolStation = stationBaseInfoBean != null && "city_share".equals(stationBaseInfoBean.businessType)
                && "school".equals(stationBaseInfoBean.businessSubType);
        Logger.info(TAG, "isSchoolStation = " + schoolStation + " stationBaseInfoBean is null? " + (stationBaseInfoBean == null));
        return schoolStation;
    }

    /**
     * Clears the notice type and send time, then persists. The chosen templates stay as they are.
     */
    public void onResetNoticeSettingConfig() {
        noticeSetting.setNoticeType(null);
        noticeSetting.setNoticeSentType(null);
        updateNoticeSettingCache();
    }

    /**
     * Picks the first notice type and first send time for the current station when those lists are
     * loaded, then re-resolves the in-warehouse template.
     */
    public void setDefaultNoticeSettingConfig() {
        if (!CollectionUtils.isEmptyCollection(getNoticeTypeList())) {
            setNoticeType(getNoticeTypeList().get(0));
        }
        if (!CollectionUtils.isEmptyCollection(getNoticeTimeList())) {
            setNoticeTime(getNoticeTimeList().get(0));
        }
        initNotifyTemple();
    }

    /**
     * Runs once until clearAllCacheData resets isLoadSetting. Scan settings come from the user
     * key, falling back to the defaults. Notice settings come from the user-and-station key; if
     * none are stored, every notice field is set to null.
     */
    public void initSetting() {
        if (isLoadSetting){
            return;
        }
        Context context = ActivityStack.getInstance().getContext();
        ScanSettingEntity scanSettingEntity = JsonUtils.loadObject(context, getUserKey(SCAN_SETTING), ScanSettingEntity.class);
        if (scanSettingEntity != null) {
            Logger.error(TAG, "config-" + scanSettingEntity.toString());
            scanSetting.copyData(scanSettingEntity);
        } else {
            setDefaultScanSettingInfo();
        }
        NoticeSettingEntity noticeSettingEntity = JsonUtils.loadObject(context, getUserAndStationKey(NOTICE_SETTING), NoticeSettingEntity.class);
        if (noticeSettingEntity != null) {
            noticeSetting.copyData(noticeSettingEntity);
        } else {
            noticeSetting.setNoticeType(null);
            noticeSetting.setNoticeSentType(null);
            noticeSetting.setTemplate(null);
            noticeSetting.setOnlySignTemplate(null);
            noticeSetting.setDeliverTemplate(null);
        }

        isLoadSetting = true;
    }

    private void saveScanSetting() {
        saveScanSetting("");
    }

    /**
     * 保存配置到网络API
     */
    private void saveScanSetting(String configType) {
        if (TextUtils.isEmpty(configType)) {
            configType = "scan";
        }
        JsonUtils.saveObject(ActivityStack.getInstance().getContext(), getUserKey(SCAN_SETTING), scanSetting);

        SaveConfigBean saveConfigBean = new SaveConfigBean();
        saveConfigBean.configType = configType;
        saveConfigBean.configs = scanSetting;
        RxHelper.subscribe(ApiManager.getInstance().getStationApi().saveConfig(saveConfigBean)
                .map(t -> {
                    if ("200".equals(t.code)) {
                        return true;
                    } else if ("ant-station_104_B_130".equals(t.code)) {
                        ToastUtil.getInstance().showToast(t.msg);
                    }
                    throw new ExecuteException(-10001, t.msg);
                }));
    }

    /**
     * 设置默认扫描配置
     */
    private void setDefaultScanSettingInfo() {
        scanSetting.setDecodePhoneTwiceConfirm(true);
        scanSetting.setMobileFromPDDFlag(true);
        scanSetting.setAutoSavePic(true);
        scanSetting.setWeiChatSuccessNotSendSms(false);
        scanSetting.setHandOverRouteCheckFlag(true);

        scanSetting.setCompanyIntercept(true);//默认开启拦截
        scanSetting.setPickupCodeIncludeAdvertising(true);//默认开启广告
        scanSetting.setMultiDeviceScan(false);//默认不开启多设备支持

        scanSetting.setSuspectedBlacklistBroadcast(true);// 默认开启黑名单提醒

        scanSetting.setOcrRecognitionAddressFlag(false);//默认不开启 地址识别
        boolean isSchool = isSchoolStation();
        scanSetting.setAutoFillSimilarPhone(!isSchool);

        scanSetting.setMatchCustomerInfo(!isSchool);
        scanSetting.setAutoFillCustomerNameAndPhone(!isSchool);

        scanSetting.setAutoRecognitionCustomerName(true);//自动识别客户姓名，默认开启
        scanSetting.setShowHistoryCustomerName(true);//显示历史客户姓名，默认开启

        scanSetting.setShouldScanOcrPhone(true);//是否支持扫描OCR号码，默认开启
        scanSetting.setLightBarBeep(true);
        scanSetting.setLightBarExpireTime("120");
    }

    /**
     * Acts only while FlashLampManager reports no light bar color. Each INIT_ type names the field
     * its caller has just set and fills the other two light bar fields with defaults. For example,
     * INIT_DURATION sets color and beep but leaves the new duration. INIT_MODEL_SWITCH and any
     * unknown type set all three fields and save at once.
     */
    public void initFlashLampData(String type) {
        if (FlashLampManager.isLightBarColorEmpty()) {
            switch (type) {
                case "INIT_COLOR":
                    scanSetting.setLightBarExpireTime("120");
                    scanSetting.setLightBarBeep(true);
                    break;
                case "INIT_DURATION":
                    scanSetting.setLightBarColor(FlashLampManager.getDefaultFlashLampColor());
                    scanSetting.setLightBarBeep(true);
                    break;
                case "INIT_BUZZING":
                    scanSetting.setLightBarColor(FlashLampManager.getDefaultFlashLampColor());
                    scanSetting.setLightBarExpireTime("120");
                    break;
                case "INIT_MODEL_SWITCH":
                default:
                    scanSetting.setLightBarColor(FlashLampManager.getDefaultFlashLampColor());
                    scanSetting.setLightBarExpireTime("120");
                    scanSetting.setLightBarBeep(true);
                    saveScanSetting();
                    break;
            }
        }
    }

    /**
     * The new beep value is stored before initFlashLampData so its defaults fill only the other
     * fields; the config is saved afterwards. The duration and color setters below follow the same
     * order.
     */
    public void setFlashLampBuzzing(boolean lightBarBeep) {
        scanSetting.setLightBarBeep(lightBarBeep);
        initFlashLampData("INIT_BUZZING");
        saveScanSetting();
    }

    public void setFlashLampLightDuration(String expireTime) {
        scanSetting.setLightBarExpireTime(expireTime);
        initFlashLampData("INIT_DURATION");
        saveScanSetting();
    }

    public void setLightBarColor(String color) {
        scanSetting.setLightBarColor(color);
        initFlashLampData("INIT_COLOR");
        saveScanSetting();
    }


    /**
     * Backed by the handover route check flag of the scan config.
     */
    public boolean isSFDelivery() {
        return scanSetting.isHandOverRouteCheckFlag();
    }

    public void setSFDelivery(boolean sfDelivery) {
        this.scanSetting.setHandOverRouteCheckFlag(sfDelivery);
        saveScanSetting();
    }

    /**
     * Read from KvSettings with default true. This switch is not part of the synced scan config.
     */
    public boolean isOpenDeliverNotice() {
        return KvSettings.getInstance().getProtractBoolean(null, "home_deliver_notice_check", true);
    }

    /**
     * True when the company appears in the current station's list. No list, or an empty list,
     * means every company is supported.
     */
    public boolean notSupportDeliver(String company) {
        if (!CollectionUtils.isEmptyCollection(getDeliverExpList())) {
            for (String com : getDeliverExpList()) {
                if (com.equals(company)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns null for a station whose list was never stored.
     */
    public List<String> getDeliverExpList() {
        return deliverMap.get(UserSession.getInstance().getStationId());
    }

    public void putDeliverExpList(List<String> expList) {
        deliverMap.put(UserSession.getInstance().getStationId(), expList);
    }

    /**
     * 扫描配置
     */
    public ScanSettingEntity getScanSetting() {
        return scanSetting;
    }

    public boolean isCompanyIntercept() {
        return scanSetting.isCompanyIntercept();
    }

    public boolean isMobileFromPDDFlag() {
        return scanSetting.isMobileFromPDDFlag();
    }

    public boolean isAutoSavePic() {
        return scanSetting.isAutoSavePic();
    }

    public boolean isAdvertiseOpen() {
        return scanSetting.isPickupCodeIncludeAdvertising();
    }

    public boolean isMultiDeviceScanOpen() {
        final boolean multiDeviceScan = scanSetting.isMultiDeviceScan();
        Logger.info(TAG, "isMultiDeviceScan = " + multiDeviceScan);
        return multiDeviceScan;
    }

    public boolean isSuspectedBlacklistBroadcast() {
        return scanSetting.isSuspectedBlacklistBroadcast();
    }

    /**
     * Each scan-config setter from here on changes one field and then calls saveScanSetting. That
     * call rewrites local storage and uploads the whole config, so setting several switches sends
     * several uploads.
     */
    public void setCompanyIntercept(boolean checked) {
        scanSetting.setCompanyIntercept(checked);
        saveScanSetting();
    }

    public void setAdvertiseOpen(boolean advertiseOpen) {
        scanSetting.setPickupCodeIncludeAdvertising(advertiseOpen);
        saveScanSetting();
    }

    public void setMultiDeviceScanOpen(boolean multiDeviceScanOpen) {
        scanSetting.setMultiDeviceScan(multiDeviceScanOpen);
        saveScanSetting();
    }

    public void setSuspectedBlacklistBroadcast(boolean suspectedBlacklistBroadcast) {
        scanSetting.setSuspectedBlacklistBroadcast(suspectedBlacklistBroadcast);
        saveScanSetting();
    }


    public boolean isOcrRecognitionAddressFlag() {
        return scanSetting.isOcrRecognitionAddressFlag();
    }

    public void setOcrRecognitionAddressFlag(boolean ocrRecognitionAddressFlag) {
        scanSetting.setOcrRecognitionAddressFlag(ocrRecognitionAddressFlag);
        saveScanSetting();
    }


    public boolean isAutoFillSimilarPhone() {
        return scanSetting.isAutoFillSimilarPhone();
    }

    public boolean isMatchCustomerInfo() {
        return scanSetting.isMatchCustomerInfo();
    }

    public boolean isAutoFillCustomerNameAndPhone() {
        return scanSetting.isAutoFillCustomerNameAndPhone();
    }

    public boolean isAutoRecognitionCustomerName() {
        return scanSetting.isAutoRecognitionCustomerName();
    }

    public boolean isShowHistoryCustomerName() {
        return scanSetting.isShowHistoryCustomerName();
    }


    public void setAutoFillSimilarPhone(boolean autoFillSimilarPhone) {
        scanSetting.setAutoFillSimilarPhone(autoFillSimilarPhone);
        saveScanSetting();
    }

    public void setMatchCustomerInfo(boolean matchCustomerInfo) {
        scanSetting.setMatchCustomerInfo(matchCustomerInfo);
        saveScanSetting();
    }

    public void setAutoFillCustomerNameAndPhone(boolean autoFillCustomerNameAndPhone) {
        scanSetting.setAutoFillCustomerNameAndPhone(autoFillCustomerNameAndPhone);
        saveScanSetting();
    }


    public void setAutoRecognitionCustomerName(boolean autoRecognitionCustomerName) {
        scanSetting.setAutoRecognitionCustomerName(autoRecognitionCustomerName);
        saveScanSetting();
    }

    public void setShowHistoryCustomerName(boolean showHistoryCustomerName) {
        scanSetting.setShowHistoryCustomerName(showHistoryCustomerName);
        saveScanSetting();
    }

    public void setMobileFromPDDFlag(boolean mobileFromPDDFlag) {
        this.scanSetting.setMobileFromPDDFlag(mobileFromPDDFlag);
        saveScanSetting();
    }

    public void setAutoSavePic(boolean autoSavePic) {
        this.scanSetting.setAutoSavePic(autoSavePic);
        saveScanSetting();
    }

    public boolean isWeiChatSuccessNotSendSms() {
        return scanSetting.isWeiChatSuccessNotSendSms();
    }

    public void setWeiChatSuccessNotSendSms(boolean weiChatSuccessNotSendSms) {
        scanSetting.setWeiChatSuccessNotSendSms(weiChatSuccessNotSendSms);
        saveScanSetting();
    }

    /**
     * Walks all eleven rules and clears every selected flag. With sync on, the rule whose id
     * equals the scan config's rule type is chosen and stored as the cached type; with sync off,
     * the cached type is matched instead. A rule matching the first pending batch's takeCodeTypeId
     * is also taken. When nothing matches, the fallback is index 8. The result's selected flag is
     * then set, and the result is the shared catalogue entry itself.
     */
    public TakeNumRuleEntity getTakeCodeRule() {
        TakeNumRuleEntity result = null;
        boolean isSycRuler = isOpenTakeCodeRulerSyc();
        Logger.info(TAG, "isSycRuler = " + isSycRuler);
        for (TakeNumRuleEntity takeNumRuleEntity : takeCodeRuleList) {
            if (isSycRuler) {//同步取件码规则时以扫描配置为准
                if (takeNumRuleEntity.id.equals(scanSetting.getTakeCodeRuleType())) {
                    result = takeNumRuleEntity;
                    mCacheTakeCodeRuleType= result.type;
                    KvSettings.getInstance().setString(null, "cache_take_code_ruler", mCacheTakeCodeRuleType);
                }
            } else {//读取缓存中的取件码规则
                if (takeNumRuleEntity.id.equals(mCacheTakeCodeRuleType)) {
                    result = takeNumRuleEntity;
                }
            }
            // This batch check runs for each rule, so when two rules match, the one later in list
            // order wins. A scan type at index 10 beats a batch type at index 0, and a batch type
            // at index 10 beats a scan type at index 0.
            if (!CollectionUtils.isEmptyCollection(getDefault().getScanCacheList()) &&
                    takeNumRuleEntity.id.equals(getDefault().getScanCacheList().get(0).takeCodeTypeId)) {
                result = takeNumRuleEntity;
            }
            takeNumRuleEntity.setSelected(false);
        }
        // Index 8 is shelf-weekday-num in the static order.
        if (result == null) {
            result = takeCodeRuleList.get(8); //默认货架号+星期+编号累加
        }
        result.setSelected(true);

        return result;
    }

    /**
     * Matches by type and moves the selected flag to that rule. With sync on, it also writes the
     * type into the scan config and uploads it. In both modes the type is kept in
     * mCacheTakeCodeRuleType and under cache_take_code_ruler. A type that is not in the catalogue
     * clears every selected flag and leaves the stored type as it was.
     */
    public void setTakeCodeRule(TakeNumRuleEntity takeCodeRule) {
        if (isOpenTakeCodeRulerSyc()) {
            for (int i = 0; i < takeCodeRuleList.size(); i++) {
                TakeNumRuleEntity takeNumRuleEntity = takeCodeRuleList.get(i);
                if (takeNumRuleEntity.type.equals(takeCodeRule.type)) {
                    scanSetting.setTakeCodeRuleType(takeNumRuleEntity.type);
                    mCacheTakeCodeRuleType = takeNumRuleEntity.type;
                    KvSettings.getInstance().setStringValue("cache_take_code_ruler", mCacheTakeCodeRuleType);
                    takeNumRuleEntity.setSelected(true);
                } else {
                    takeNumRuleEntity.setSelected(false);
                }
            }
            saveScanSetting();
        } else {
            for (int i = 0; i < takeCodeRuleList.size(); i++) {
                TakeNumRuleEntity takeNumRuleEntity = takeCodeRuleList.get(i);
                if (takeNumRuleEntity.type.equals(takeCodeRule.type)) {
                    mCacheTakeCodeRuleType = takeNumRuleEntity.type;
                    KvSettings.getInstance().setStringValue("cache_take_code_ruler", mCacheTakeCodeRuleType);
                    takeNumRuleEntity.setSelected(true);
                } else {
                    takeNumRuleEntity.setSelected(false);
                }
            }
        }

    }

    /**
     * Null until queryExpressCourierList first succeeds.
     */
    public Map<String, List<CourierInfoBean>> getExpressCourierMap() {
        return expressCourierMap;
    }

    /**
     * Returns the shared static list itself, so a caller that changes it or its flags affects
     * everyone.
     */
    public List<TakeNumRuleEntity> getTakeCodeRuleList() {
        return takeCodeRuleList;
    }

    /**
     * Builds fresh entries on each call, so their selected flags are independent of the shared
     * catalogue. It holds seven rules, leaving out the four that use phone or waybill tails.
     */
    public List<TakeNumRuleEntity> getCustomTakeCodeRuleList() {
        List<TakeNumRuleEntity> takeCodeRuleList = new ArrayList<>();
        takeCodeRuleList.add(new TakeNumRuleEntity(AUTO_ADDED, AUTO_ADDED, "\u7f16\u53f7\u81ea\u7136\u7d2f\u52a0"));
        takeCodeRuleList.add(new TakeNumRuleEntity(DATE_AUTO_ADDED, DATE_AUTO_ADDED, "\u65e5\u671f+\u7f16\u53f7\u7d2f\u52a0"));
        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_AND_AUTO_ADDED, SHELF_AND_AUTO_ADDED, "\u8d27\u67b6\u53f7+\u7f16\u53f7\u7d2f\u52a0"));

        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_DATE_AND_AUTO_ADDED, SHELF_DATE_AND_AUTO_ADDED, "\u8d27\u67b6\u53f7+\u65e5\u671f+\u7f16\u53f7\u7d2f\u52a0"));
        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_WEEK_AND_AUTO_ADDED, SHELF_WEEK_AND_AUTO_ADDED, "\u8d27\u67b6\u53f7+\u661f\u671f+\u7f16\u53f7\u7d2f\u52a0"));


        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_WEEKDAY_LAYER_NUM, SHELF_WEEKDAY_LAYER_NUM, "\u8d27\u67b6\u53f7+\u661f\u671f+\u5c42\u677f\u53f7+\u7f16\u53f7\u7d2f\u52a0"));
        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_LAYER_NUM, SHELF_LAYER_NUM, "\u8d27\u67b6\u53f7+\u5c42\u677f\u53f7+\u7f16\u53f7\u7d2f\u52a0"));
        return takeCodeRuleList;
    }

    /**
     * Fresh list of nine rules, all of which need a shelf. The two rules without a shelf, num and
     * day-num, are left out.
     */
    public List<TakeNumRuleEntity> getTransferTakeCodeRuleList() {
        List<TakeNumRuleEntity> takeCodeRuleList = new ArrayList<>();
        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_AND_AUTO_ADDED, SHELF_AND_AUTO_ADDED, "\u8d27\u67b6\u53f7+\u7f16\u53f7\u7d2f\u52a0"));
        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_AND_PHONE, SHELF_AND_PHONE, "\u8d27\u67b6\u53f7+\u624b\u673a\u5c3e\u53f7"));
        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_AND_WAYBILL, SHELF_AND_WAYBILL, "\u8d27\u67b6\u53f7+\u5355\u53f7\u5c3e\u53f7"));

        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_DATE_AND_PHONE, SHELF_DATE_AND_PHONE, "\u8d27\u67b6\u53f7+\u65e5\u671f+\u624b\u673a\u5c3e\u53f7"));
        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_DATE_AND_WAYBILL, SHELF_DATE_AND_WAYBILL, "\u8d27\u67b6\u53f7+\u65e5\u671f+\u5355\u53f7\u5c3e\u53f7"));
        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_DATE_AND_AUTO_ADDED, SHELF_DATE_AND_AUTO_ADDED, "\u8d27\u67b6\u53f7+\u65e5\u671f+\u7f16\u53f7\u7d2f\u52a0"));

        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_WEEK_AND_AUTO_ADDED, SHELF_WEEK_AND_AUTO_ADDED, "\u8d27\u67b6\u53f7+\u661f\u671f+\u7f16\u53f7\u7d2f\u52a0"));

        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_WEEKDAY_LAYER_NUM, SHELF_WEEKDAY_LAYER_NUM, "\u8d27\u67b6\u53f7+\u661f\u671f+\u5c42\u677f\u53f7+\u7f16\u53f7\u7d2f\u52a0"));
        takeCodeRuleList.add(new TakeNumRuleEntity(SHELF_LAYER_NUM, SHELF_LAYER_NUM, "\u8d27\u67b6\u53f7+\u5c42\u677f\u53f7+\u7f16\u53f7\u7d2f\u52a0"));
        return takeCodeRuleList;
    }

    public List<TakeNumRuleEntity.GroupShelfEntity> getShelfGroupNumberList() {
        return shelfGroupNumberList;
    }

    public List<TakeNumRuleEntity> getShelfNumberList() {
        return shelfNumberList;
    }

    public TakeNumRuleEntity getShelfNumber() {
        return shelfNumber;
    }

    /**
     * Runs after a station change (see onInit). The chosen shelf and the shelf list are read under
     * keys suffixed with the station id. Each loaded shelf is marked selected when its describe
     * equals the chosen one, then appended to shelfNumberList, which this method does not clear.
     */
    public void initCacheData(Context context) {
        Logger.info(TAG, "enter initCacheData");
        shelfNumber = JsonUtils.loadObject(context, SHELF_NUMBER + "-" + UserSession.getInstance().getStationId(), TakeNumRuleEntity.class);

        Type myType = new TypeToken<List<TakeNumRuleEntity>>() {
        }.getType();
        List<TakeNumRuleEntity> numberList = JsonUtils.loadObjectByType(context, SHELF_NUMBER_LIST + "-" + UserSession.getInstance().getStationId(), myType);
        if (!CollectionUtils.isEmptyCollection(numberList)) {
            for (TakeNumRuleEntity shelfEntity : numberList) {
                shelfEntity.setSelected(shelfNumber != null && shelfEntity.describe.equals(shelfNumber.describe));
                shelfNumberList.add(shelfEntity);
            }
        }

        // Pending collections and batches from the previous station are dropped before the stored
        // batches are loaded.
        collectList.clear();
        if (scanCacheList != null) {
            scanCacheList.clear();
        }

        // Batches stored under the user-only key go in through replaceList, and those stored under
        // the user-and-station key are appended after them.
        List<InWarehouseBatchBean> oldCacheList = getOldCacheList();
        CollectionUtils.replaceList(scanCacheList, oldCacheList);
        List<InWarehouseBatchBean> currentCacheList = getCurrentCacheList();
        if (!CollectionUtils.isEmptyCollection(currentCacheList)) {
            scanCacheList.addAll(currentCacheList);
        }

        Logger.info(TAG, "scanCacheList = " + JsonUtils.serialize(scanCacheList));
        // When user-only data existed, the merged list is written under the station key and the
        // user-only key is removed, so this migration happens only once.
        if (!CollectionUtils.isEmptyCollection(oldCacheList)) {
            updateScanCacheList();
            getDefault().clearAllNoStationCache();
        }

        // The cached rule type is read last; with rule sync off, getTakeCodeRule depends on it.
        mCacheTakeCodeRuleType = KvSettings.getInstance().getString(null, "cache_take_code_ruler", null);
        isLoad = true;
    }

    /**
     * 清除不区分站点的缓存信息
     */
    public void clearAllNoStationCache() {
        // Removes only the user-only batch key; the per-station key stays.
        KvSettings.getInstance().removeKey(ActivityStack.getInstance().getContext(), getUserKey(SCAN_CACHE_LIST));
    }

    /**
     * Callers must call this after changing the list returned by getScanCacheList, because nothing
     * else saves it. The list is stored under the user-and-station key.
     */
    public void updateScanCacheList() {
        Logger.error(TAG, "\u66f4\u65b0\u626b\u63cf\u6570\u636e\uff1a" + JsonUtils.serialize(scanCacheList));
        JsonUtils.saveObject(ActivityStack.getInstance().getContext(), getUserAndStationKey(SCAN_CACHE_LIST), scanCacheList);
    }

    /**
     * Resets in-memory shelf, batch, courier, notice and print data, plus the three load flags, so
     * initSetting and the shelf query load again on next use. Of the lazy switches only
     * isAutoPrintLabel is reset; scanSetting and the voice switches keep their values. The stored
     * notice setting is overwritten with an empty string.
     */
    public void clearAllCacheData() {
        Context context = ActivityStack.getInstance().getContext();

        // Removes the plain shelfNumber and shelfNumberList keys.
        KvSettings.getInstance().removeKey(context, SHELF_NUMBER);
        KvSettings.getInstance().removeKey(context, SHELF_NUMBER_LIST);
        shelfNumberList.clear();

        CollectionUtils.clearCollection(scanCacheList);
        CollectionUtils.clearMap(expressCourierMap);
        noticeTypeMap.clear();
        noticeTemplateMap.clear();
        noticeTimeMap.clear();

        isLoad = false;
        isLoadShelfNum = false;
        isLoadSetting = false;
        printTemplateBean = null;
        isAutoPrintLabel = null;
        if (noticeSetting != null) {
            noticeSetting.clear();
        }
        KvSettings.getInstance().setString(context, getUserAndStationKey(NOTICE_SETTING), "");
    }

    /**
     * Reads batches from the user-only key; initCacheData uses it to merge them into the station
     * store.
     */
    public List<InWarehouseBatchBean> getOldCacheList(){
        Type myType = new TypeToken<List<InWarehouseBatchBean>>() {
        }.getType();
        return JsonUtils.loadObjectByType(ActivityStack.getInstance().getContext(), getUserKey(SCAN_CACHE_LIST), myType);
    }

    /**
     * Reads batches from the user-and-station key.
     */
    public List<InWarehouseBatchBean> getCurrentCacheList() {
        Type myType = new TypeToken<List<InWarehouseBatchBean>>() {
        }.getType();
        return JsonUtils.loadObjectByType(ActivityStack.getInstance().getContext(), getUserAndStationKey(SCAN_CACHE_LIST), myType);
    }

    public boolean isLoad() {
        return isLoad;
    }

    public List<InWarehouseBatchBean> getScanCacheList() {
        return scanCacheList;
    }

    /**
     * True for the nine rule types that carry a shelf number; only num and day-num are excluded.
     */
    public static boolean isNeedShelf(String type) {
        return SHELF_AND_WAYBILL.equals(type) ||
                SHELF_AND_PHONE.equals(type) ||
                SHELF_DATE_AND_PHONE.equals(type) ||
                SHELF_DATE_AND_WAYBILL.equals(type) ||
                SHELF_AND_AUTO_ADDED.equals(type) ||
                SHELF_DATE_AND_AUTO_ADDED.equals(type) ||
                SHELF_WEEK_AND_AUTO_ADDED.equals(type) ||
                SHELF_WEEKDAY_LAYER_NUM.equals(type) ||
                SHELF_LAYER_NUM.equals(type);
    }

    /**
     * Accepts a bracketed shelf, or any non-empty value of up to five characters. For example,
     * [SHELF01] and A1-2 pass, while ABCDEF does not.
     */
    public boolean isAllShelfNum(String shelfNumber) {
        if (TextUtils.isEmpty(shelfNumber)) {
            return false;
        }
        return isNewShelfNum(shelfNumber) || shelfNumber.length() <= 5;
    }

    /**
     * The bracketed form needs at least one character inside the brackets, so [] fails and [A]
     * passes.
     */
    public boolean isNewShelfNum(String shelfNumber) {
        if (TextUtils.isEmpty(shelfNumber)) {
            return false;
        }
        return shelfNumber.startsWith("[") && shelfNumber.endsWith("]") && shelfNumber.length() >= 3;
    }

    /**
     * Removes all square brackets from a bracketed value, then returns the first shelf whose
     * describe matches exactly. Returns null when none does.
     */
    public TakeNumRuleEntity findShelfRule(String describe) {
        if (isNewShelfNum(describe)) {
            describe = describe.replace("[", "").replace("]", "");
        }
        if (!CollectionUtils.isEmptyCollection(shelfNumberList)) {
            for (TakeNumRuleEntity takeNumRuleEntity : shelfNumberList) {
                if (takeNumRuleEntity.describe.equals(describe)) {
                    return takeNumRuleEntity;
                }
            }
        }
        return null;
    }

    /**
     * Applies only to the two layer rules. A describe with two or more hyphens, or with one hyphen
     * followed by more than one character, is not a valid layer shelf. For example, A-1 is valid
     * while A-12 and A-1-2 are not, and A1 with no hyphen is valid. An invalid value also shows a
     * forced toast.
     */
    public boolean isNotLayerShelfNum(String describe, String type) {
        boolean isNotLayer = false;
        if (SHELF_WEEKDAY_LAYER_NUM.equals(type) || SHELF_LAYER_NUM.equals(type)) {
            if (describe.contains("-")) {
                char[] chars = describe.toCharArray();
                int num = 0;
                for (char c : chars) {
                    if (String.valueOf(c).equals("-")) {
                        ++num;
                    }
                }
                if (num > 1) {
                    isNotLayer = true;
                } else {
                    String[] split = describe.split("-");
                    if (split.length > 1 && split[1].length() > 1) {
                        isNotLayer = true;
                    }
                }
            }
        }
        if (isNotLayer) {
            ToastUtil.getInstance().showToastForce(ViewUtils.getStringRes(com.sf.mylibrary.R.string.layer_take_code_shelf_support));
        }
        return isNotLayer;
    }

    /**
     * Same check as isNotLayerShelfNum, applied to the entity's describe and without the toast.
     */
    public boolean isLayerNot(TakeNumRuleEntity takeNumRuleEntity, String type) {
        boolean isNotLayer = false;
        if (SHELF_WEEKDAY_LAYER_NUM.equals(type) || SHELF_LAYER_NUM.equals(type)) {
            if (takeNumRuleEntity.describe.contains("-")) {
                char[] chars = takeNumRuleEntity.describe.toCharArray();
                int num = 0;
                for (char c : chars) {
                    if (String.valueOf(c).equals("-")) {
                        ++num;
                    }
                }
                if (num > 1) {
                    isNotLayer = true;
                } else {
                    String[] split = takeNumRuleEntity.describe.split("-");
                    if (split.length > 1 && split[1].length() > 1) {
                        isNotLayer = true;
                    }
                }
            }
        }
        return isNotLayer;
    }

    /**
     * The seven rule types that keep a running counter and so need a cached last number: every
     * type except the four phone and waybill tail types.
     */
    public static boolean isNeedCache(String type) {
        return AUTO_ADDED.equals(type) ||
                DATE_AUTO_ADDED.equals(type) ||
                SHELF_AND_AUTO_ADDED.equals(type) ||
                SHELF_DATE_AND_AUTO_ADDED.equals(type) ||
                SHELF_WEEK_AND_AUTO_ADDED.equals(type) ||
                SHELF_WEEKDAY_LAYER_NUM.equals(type) ||
                SHELF_LAYER_NUM.equals(type);
    }

    /**
     * Rule types whose code includes a day or weekday part. An empty type gives false.
     */
    public static boolean isNatureAndDate(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return DATE_AUTO_ADDED.equals(type) ||
                SHELF_DATE_AND_AUTO_ADDED.equals(type) ||
                SHELF_WEEK_AND_AUTO_ADDED.equals(type) ||
                SHELF_WEEKDAY_LAYER_NUM.equals(type);
    }

    /**
     * Same test on a rule entity; a null entity gives false.
     */
    public static boolean isNatureAndDate(TakeNumRuleEntity takeCodeRule) {
        if (takeCodeRule == null) {
            return false;
        }
        return DATE_AUTO_ADDED.equals(takeCodeRule.type) ||
                SHELF_DATE_AND_AUTO_ADDED.equals(takeCodeRule.type) ||
                SHELF_WEEK_AND_AUTO_ADDED.equals(takeCodeRule.type) ||
                SHELF_WEEKDAY_LAYER_NUM.equals(takeCodeRule.type);
    }

    /**
     * Shelf rules that also keep a running counter.
     */
    public static boolean isNatureNeedShelf(String type) {
        return SHELF_AND_AUTO_ADDED.equals(type) ||
                SHELF_DATE_AND_AUTO_ADDED.equals(type) ||
                SHELF_WEEK_AND_AUTO_ADDED.equals(type) ||
                SHELF_WEEKDAY_LAYER_NUM.equals(type) ||
                SHELF_LAYER_NUM.equals(type);
    }

    public static boolean isTailOfPhone(String type) {
        return SHELF_AND_PHONE.equals(type) ||
                SHELF_DATE_AND_PHONE.equals(type);
    }

    public static boolean isTailOfWaybill(String type) {
        return SHELF_AND_WAYBILL.equals(type) ||
                SHELF_DATE_AND_WAYBILL.equals(type);
    }

    /**
     * True for any of the four shelf rules that end in a phone or waybill tail; takeCodeRule must
     * be non-null.
     */
    public static boolean isTailOfLastNumber(TakeNumRuleEntity takeCodeRule) {
        String type = takeCodeRule.type;
        return SHELF_AND_WAYBILL.equals(type) ||
                SHELF_DATE_AND_WAYBILL.equals(type) ||
                SHELF_AND_PHONE.equals(type) ||
                SHELF_DATE_AND_PHONE.equals(type);
    }

    /**
     * Counter rules with no date part: num and shelf-num.
     */
    public static boolean isNatureAdd(TakeNumRuleEntity takeCodeRule) {
        if (takeCodeRule == null) {
            return false;
        }
        return SHELF_AND_AUTO_ADDED.equals(takeCodeRule.type) ||
                AUTO_ADDED.equals(takeCodeRule.type);
    }

    /**
     * Strips the rule's prefix from a code to leave the running number. Date rules drop a leading
     * two-digit day only when it is today's: on the 7th, 0712 gives 12 but 0812 is kept. The
     * weekday rule drops a leading getIsoWeekday digit only when it matches today: 315 on weekday
     * 3 gives 15. The weekday-layer rule always drops two characters (3205 gives 05) and the layer
     * rule always drops one (205 gives 05). Other types return the code unchanged.
     */
    public static String getNumber(String type, String waybillCodes) {
        if (TextUtils.isEmpty(waybillCodes)) {
            return "";
        }
        if (isNeedDate(type)) {
            String date = DateUtils.formatNow("dd");
            if (waybillCodes.startsWith(date)) {
                waybillCodes = waybillCodes.substring(2);
            }
        } else if (SHELF_WEEK_AND_AUTO_ADDED.equals(type)) {
            int week = DateUtils.getIsoWeekday(new Date());
            if (waybillCodes.startsWith(String.valueOf(week))) {
                waybillCodes = waybillCodes.substring(1);
            }
        } else if (SHELF_WEEKDAY_LAYER_NUM.equals(type)) {
            waybillCodes = waybillCodes.substring(2);
        } else if (SHELF_LAYER_NUM.equals(type)) {
            waybillCodes = waybillCodes.substring(1);
        }
        return waybillCodes;
    }

    /**
     * Returns the last four characters of the part before the first hyphen. For example,
     * AB12345678-1 gives 5678 and 1234567 gives 4567. Values of four characters or fewer come back
     * whole, even with a hyphen. A hyphen near the start gives a short result: 12-345678 gives 12.
     */
    public static String getTakeCode(String waybillCodes) {
        if (TextUtils.isEmpty(waybillCodes)) {
            return "";
        } else if (waybillCodes.length() <= 4) {
            return waybillCodes;
        }
        if (waybillCodes.contains("-")) {
            String afterStr = waybillCodes.substring(0, waybillCodes.indexOf("-"));
            return afterStr.length() <= 4 ? afterStr : afterStr.substring(afterStr.length() - 4);
        }
        return waybillCodes.substring(waybillCodes.length() - 4);
    }

    /**
     * Returns the last four characters of the phone, so 13800001234 gives 1234. Values of four
     * characters or fewer are returned whole.
     */
    public static String getPhoneTakeCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        } else if (phone.length() <= 4) {
            return phone;
        }
        return phone.substring(phone.length() - 4);
    }

    /**
     * Returns the shared catalogue entry for a type, or null when none matches.
     */
    public static TakeNumRuleEntity getRuleDescribe(String type) {
        TakeNumRuleEntity ruleBean = null;
        if (CollectionUtils.isEmptyCollection(takeCodeRuleList)) {
            return null;
        }
        for (TakeNumRuleEntity takeNumRuleEntity : takeCodeRuleList) {
            if (takeNumRuleEntity.type.equals(type)) {
                ruleBean = takeNumRuleEntity;
                break;
            }
        }
        return ruleBean;
    }

    /**
     * Rule types where the shelf can be added or changed: every shelf rule, with the two layer
     * rules allowed only when isLayerNot finds the shelf's describe layer-shaped. For non-layer
     * types, short-circuiting means takeCodeRule is never read.
     */
    public boolean shouldAddAndChangeShelf(TakeNumRuleEntity takeCodeRule, String type) {
        return
                SHELF_AND_AUTO_ADDED.equals(type) ||
                        SHELF_DATE_AND_PHONE.equals(type) ||
                        SHELF_DATE_AND_WAYBILL.equals(type) ||
                        SHELF_DATE_AND_AUTO_ADDED.equals(type) ||
                        SHELF_AND_PHONE.equals(type) ||
                        SHELF_AND_WAYBILL.equals(type) ||
                        SHELF_WEEK_AND_AUTO_ADDED.equals(type) ||
                        (SHELF_WEEKDAY_LAYER_NUM.equals(type) && !isLayerNot(takeCodeRule, type)) ||
                        (SHELF_LAYER_NUM.equals(type) && !isLayerNot(takeCodeRule, type));
    }

    /**
     * The four rule types with a two-digit day prefix, as used by getNumber.
     */
    public static boolean isNeedDate(String type) {
        return DATE_AUTO_ADDED.equals(type) ||
                SHELF_DATE_AND_PHONE.equals(type) ||
                SHELF_DATE_AND_WAYBILL.equals(type) ||
                SHELF_DATE_AND_AUTO_ADDED.equals(type);
    }

    /**
     * Marks the matching shelf selected and every other shelf unselected, then saves the choice
     * under the station key. If no shelf matches, the choice becomes null and that null is saved.
     */
    public void updateShelfNum(String describe) {
        TakeNumRuleEntity temp = null;
        if (!CollectionUtils.isEmptyCollection(shelfNumberList)) {
            for (TakeNumRuleEntity shelfEntity : shelfNumberList) {
                if (shelfEntity.describe.equals(describe)) {
                    shelfEntity.setSelected(true);
                    temp = shelfEntity;
                } else {
                    shelfEntity.setSelected(false);
                }
            }
        }
        this.shelfNumber = temp;
        JsonUtils.saveObject(ActivityStack.getInstance().getContext(), SHELF_NUMBER + "-" + UserSession.getInstance().getStationId(), shelfNumber);
    }

    /**
     * 新增货架号
     */
    public void addNewShelfNum(String describe, ExecuteObserver<Boolean> observer) {
        ShelfNumBean shelfNumBean = new ShelfNumBean();
        shelfNumBean.shelfCode = describe.replace("[", "").replace("]", "");
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getStationApi().addShelfNum(shelfNumBean)
                .map(booBaseResult -> {
                    if ("200".equals(booBaseResult.code)) {
                        return true;
                    } else {
                        throw new ExecuteException(booBaseResult.code,booBaseResult.msg);
                    }
                }),observer);
    }

    /**
     * Appends without a duplicate check.
     */
    public void addedShelfNum(TakeNumRuleEntity takeNumRuleEntity) {
        shelfNumberList.add(takeNumRuleEntity);
    }

    /**
     * 删除货架号
     */
    public void deleteShelfNum(String describe) {

        if (!CollectionUtils.isEmptyCollection(shelfNumberList)) {

            Iterator<TakeNumRuleEntity> iterator = shelfNumberList.iterator();

            while (iterator.hasNext()) {

                TakeNumRuleEntity deleteShelfNum = iterator.next();

                if (deleteShelfNum.describe.equals(describe)) {

                    if (shelfNumber != null) {
                        if (shelfNumber.describe.equals(describe)) {
                            shelfNumber = null;
                        }
                    }
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * 获取最大编号
     */
    public Observable<Boolean> getLastNum(String waybillCode, TakeNumRuleEntity takeCodeRule) {
        return ApiManager.getInstance().getStationApi().getTakeNumRule(waybillCode, takeCodeRule.type)
                .map(t -> {
                    if ("200".equals(t.code)) {
                        if (t.data != null && t.data.lastNum != null) {
                            TakeCodeManager.getDefault().updateTakeCodeCacheByApi(waybillCode, takeCodeRule.type, t.data);
                        }

                    } else {
                        TakeCodeManager.getDefault().diffDayTakeCodeDelete(waybillCode,takeCodeRule);
                        throw new ExecuteException(-10001, t.msg);
                    }
                    return true;
                })
                .retryWhen(new TokenRefreshRetry(1))
                .retry((integer, throwable) -> throwable instanceof ExecuteException && ((ExecuteException) throwable).getCode() != 200 && integer < 2)
                .onErrorReturn(throwable -> false);
    }

    /**
     * 站点切换后初始化缓存数据
     */
    public Observable<Boolean> onInit() {
        return Observable.create(emitter -> {
            Context context = ActivityStack.getInstance().getContext();
            try {
                if (UserSession.getInstance().isStationChanged()) {
                    initCacheData(context);
                    UserSession.getInstance().setLastStationId(UserSession.getInstance().getStationId());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            emitter.onNext(true);
        });
    }

    //获取服务器时间，记录与本地时间的差值
    public Observable<Boolean> getNetTime() {
        // Emits true whether or not the offset was updated; an error from getServerDate passes
        // through.
        return ApiManager.getInstance().getNetTimeApi().getServerDate()
                .map(netTime -> {
                    if (netTime != null && netTime > 0) {
                        // Offset is server time minus local time in milliseconds, e.g. server
                        // 1700000000500 and local 1700000000000 give 500. It is stored through
                        // setNetTimeOffset and saved as "local_net_time", which the login and workbench
                        // clock checks read. A null or non-positive server time leaves the stored offset
                        // unchanged.
                        long netTimeOffset = netTime - System.currentTimeMillis();
                        UserSession.getInstance().setNetTimeOffset(netTimeOffset);
                        KvSettings.getInstance().setLong(ActivityStack.getInstance().getContext(), "local_net_time", netTimeOffset);
                        Logger.error("\u672c\u5730\u4e0e\u670d\u52a1\u5668\u5dee\u503c:" + netTimeOffset);
                        Log.e("myUser", "\u672c\u5730\u4e0e\u670d\u52a1\u5668\u5dee\u503c:" + netTimeOffset);
                    }
                    return true;
                });

    }

    /**
     * 查询不需要运单的运单列表
     */
    public Observable<String> queryNoNeedWareBillList() {
        return ApiManager.getInstance().getELogisticsApi().getInvalidExpressList()
                .map(listBaseResult -> {
                    if ("200".equals(listBaseResult.code)) {
                        if (!CollectionUtils.isEmptyCollection(listBaseResult.data)) {
                            return JsonUtils.serialize(listBaseResult.data);
                        }
                    }
                    return null;
                });
    }

    /**
     * 获取取件入库的通知签收的模板消息
     */
    public Observable<Boolean> queryNoticeTemplateList() {
        return queryNoticeTemplateList(false);
    }

    /**
     * Chooses the in-warehouse notice template from three sources: the stored notice setting, the
     * station setting's server code, and the loaded template list. With a stored setting and a
     * non-empty list, unified config prefers the server code and falls back to the stored code;
     * without unified config, the stored code is used. With no stored setting, the server code is
     * used only when unified, otherwise the first template is taken. A stored setting with an
     * empty list changes nothing.
     */
    private void initNotifyTemple() {
        NoticeSettingEntity noticeSettingEntity = JsonUtils.loadObject(ActivityStack.getInstance().getContext(), getUserAndStationKey(NOTICE_SETTING), NoticeSettingEntity.class);
        //接口选中模板
        String selectTemplateCode = "";
        if (mStationSettingEntity != null && !TextUtils.isEmpty(mStationSettingEntity.inWarehouseNoticeTemplate)) {
            selectTemplateCode = mStationSettingEntity.inWarehouseNoticeTemplate;
        }
        boolean unified = mStationSettingEntity != null && mStationSettingEntity.enableUnifiedConfig;
        if (noticeSettingEntity != null) {
            if (!CollectionUtils.isEmptyCollection(getNoticeTemplateBeanList())) {
                if (unified) {
                    if (TextUtils.isEmpty(selectTemplateCode)) {
                        selectTemplateCode = noticeSettingEntity.getTemplate() != null ? noticeSettingEntity.getTemplate().code : "";
                    }
                } else {
                    selectTemplateCode = noticeSettingEntity.getTemplate() != null ? noticeSettingEntity.getTemplate().code : "";
                }
                matchingTemplateCode(selectTemplateCode);
            }
        } else {
            if (CollectionUtils.isEmptyCollection(getNoticeTemplateBeanList())) {
                Logger.info(TAG, "don't has NoticeTemplate list");
                return;
            } else {
                if (!TextUtils.isEmpty(selectTemplateCode) && unified) {
                    matchingTemplateCode(selectTemplateCode);
                } else {
                    Logger.info(TAG, "don't has api select TemplateCode");
                    setNoticeTemplate(getNoticeTemplateBeanList().get(0));
                }
            }
        }
    }

    /**
     * Finds the template with this code. An empty code or no match selects index 0: with codes A,
     * B, C, the code B gives index 1 and the code Z gives index 0. The list must be non-empty. The
     * choice is persisted, and when it differs from the station setting's code it is saved back
     * through StationSettingManager so the two agree.
     */
    private void matchingTemplateCode(String selectTemplateCode) {
        Logger.info(TAG, "matchingTemplateCode " + selectTemplateCode);
        int index = 0;
        for (int i = 0; i < getNoticeTemplateBeanList().size(); i++) {
            if (!TextUtils.isEmpty(selectTemplateCode)) {
                if (getNoticeTemplateBeanList().get(i).code.equals(selectTemplateCode)) {
                    index = i;
                    break;
                }
            } else {
                break;
            }
        }
        NoticeTemplateBean template = getNoticeTemplateBeanList().get(index);
        setNoticeTemplate(template);
        String code = "";
        if (mStationSettingEntity != null && !TextUtils.isEmpty(mStationSettingEntity.inWarehouseNoticeTemplate)) {
            code = mStationSettingEntity.inWarehouseNoticeTemplate;
        }
        Logger.info(TAG, "template code " + template.code + " api template code " + code);
        if (!code.equals(template.code)) {
            StationSettingManager.getInstance().saveSelectTemplateSetting(template);
        }

    }

    /**
     * Same choice for home delivery templates, using only the stored deliver template code. No
     * match, or no stored template, picks the first entry.
     */
    private void initNotifyDeliverTemple() {
        NoticeSettingEntity noticeSettingEntity = JsonUtils.loadObject(ActivityStack.getInstance().getContext(), getUserAndStationKey(NOTICE_SETTING), NoticeSettingEntity.class);
        if (noticeSettingEntity != null) {
            if (!CollectionUtils.isEmptyCollection(getNoticeDeliverTemplateBeanList())) {
                int index = 0;
                for (int i = 0; i < getNoticeDeliverTemplateBeanList().size(); i++) {
                    if (noticeSettingEntity.getDeliverTemplate() != null) {
                        if (getNoticeDeliverTemplateBeanList().get(i).code.equals(noticeSettingEntity.getDeliverTemplate().code)) {
                            index = i;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                setNoticeDeliverTemplate(getNoticeDeliverTemplateBeanList().get(Math.max(index, 0)));
            }
        } else {
            if (!CollectionUtils.isEmptyCollection(getNoticeDeliverTemplateBeanList())) {
                setNoticeDeliverTemplate(getNoticeDeliverTemplateBeanList().get(0));
            }
        }
    }

    /**
     * 获取送货上门通知签收的模板消息
     */
    public Observable<Boolean> queryNoticeDeliverTemplateList(boolean isRefresh) {
        if (isRefresh || CollectionUtils.isEmptyCollection(getNoticeDeliverTemplateBeanList())) {
            NoticeTemplateBean.Request request = new NoticeTemplateBean.Request();
            return ApiManager.getInstance().getENoticeApi().getNoticeTemplateList(request)
                    .map(notice -> {
                        if ("200".equals(notice.code)) {
                            UserSession.getInstance().setLastStationId(UserSession.getInstance().getStationId());
                            setNoticeDeliverTemplateBeanList(notice.data);
                            if (noticeSetting != null && noticeSetting.getDeliverTemplate() != null && !CollectionUtils.isEmptyCollection(getNoticeDeliverTemplateBeanList())) {
                                boolean isSelect = false;
                                NoticeTemplateBean noticeTemplateBean = noticeSetting.getDeliverTemplate();
                                for (NoticeTemplateBean bean : getNoticeDeliverTemplateBeanList()) {
                                    if (noticeTemplateBean.code.equals(bean.code)) {
                                        isSelect = true;
                                        noticeSetting.setDeliverTemplate(bean);
                                        break;
                                    }
                                }
                                if (!isSelect) {
                                    noticeSetting.setDeliverTemplate(getNoticeDeliverTemplateBeanList().get(0));
                                }
                            } else if (!CollectionUtils.isEmptyCollection(getNoticeDeliverTemplateBeanList())) {
                                if (noticeSetting != null && noticeSetting.getDeliverTemplate() == null) {
                                    noticeSetting.setDeliverTemplate(getNoticeDeliverTemplateBeanList().get(0));
                                }

                            }
                            return true;
                        }
                        return false;
                    })
                    .retryWhen(new TokenRefreshRetry(1))
                    .retryWhen(new RetryOnError(1) {
                        @Override
                        protected Observable<Boolean> execute(Throwable throwable) {
                            if (throwable instanceof ExecuteException) {
                                if (((ExecuteException) throwable).getCode() == 401) { // 授权失败的不进行重试
                                    return Observable.just(true);
                                } else {
                                    return Observable.error(throwable);
                                }
                            } else {
                                return Observable.error(throwable);
                            }
                        }
                    });
        } else {
            initNotifyDeliverTemple();
            return Observable.just(true);
        }
    }

    /**
     * 获取签收未出库的通知模板，每天只从接口查询一次
     */
    public Observable<Boolean> queryOnlySignTemplate() {
        String lastQueryDate = KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(), KvSettings.getOnlySignQueryDateKey(), "");
        if (DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd").equals(lastQueryDate)) {
            if (getOnlySignTemplate() != null) {
                return Observable.just(true);
            }
            NoticeSettingEntity noticeSettingEntity = JsonUtils.loadObject(ActivityStack.getInstance().getContext(), getUserAndStationKey(NOTICE_SETTING), NoticeSettingEntity.class);
            if (noticeSettingEntity != null) {
                setOnlySignTemplate(noticeSettingEntity.getOnlySignTemplate());
                if (getOnlySignTemplate() != null) {
                    return Observable.just(true);
                }
            }
        }
        KvSettings.getInstance().setString(null, KvSettings.getOnlySignQueryDateKey(), DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"));
        NoticeTemplateBean.Request request = new NoticeTemplateBean.Request();
        request.templateSceneTypeCode = "sign_un_out";
        return ApiManager.getInstance().getENoticeApi().getNoticeTemplatePage(request)
                .map(notice -> {
                    if ("200".equals(notice.code)) {
                        if (!CollectionUtils.isEmptyCollection(notice.data.list)) {
                            UserSession.getInstance().setLastStationId(UserSession.getInstance().getStationId());
                            setOnlySignTemplate(notice.data.list.get(0));
                        }
                        return true;
                    }
                    return false;
                })
                .retryWhen(new TokenRefreshRetry(1))
                .retryWhen(new RetryOnError(1) {
                    // Same 401 handling as the delivery template query.
                    @Override
                    protected Observable<Boolean> execute(Throwable throwable) {
                        if (throwable instanceof ExecuteException) {
                            if (((ExecuteException) throwable).getCode() == 401) {// 授权失败的不进行重试
                                return Observable.just(true);
                            } else {
                                return Observable.error(throwable);
                            }
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                });
    }

    /**
     * Requests up to 100 templates of scene type in, from page 1, and stores them for the current
     * station before initNotifyTemple picks one, so the list must be saved first. Without refresh,
     * and with a list already loaded, only the selection is redone.
     */
    public Observable<Boolean> queryNoticeTemplateList(boolean isRefresh) {
        if (isRefresh || CollectionUtils.isEmptyCollection(getNoticeTemplateBeanList())) {
            NoticeTemplateBean.Request request = new NoticeTemplateBean.Request();
            request.pageNumber = 1;
            request.pageSize = 100;
            request.templateSceneType = "in";
            return ApiManager.getInstance().getENoticeApi().getNoticeTemplatesByQuery(request)
                    .map(notice -> {
                        if ("200".equals(notice.code)) {
                            UserSession.getInstance().setLastStationId(UserSession.getInstance().getStationId());
                            setNoticeTemplateBeanList(notice.data.list);
                            initNotifyTemple();
                            return true;
                        }
                        return false;
                    })
                    .retryWhen(new TokenRefreshRetry(1))
                    .retryWhen(new RetryOnError(1) {
                        @Override
                        protected Observable<Boolean> execute(Throwable throwable) {
                            if (throwable instanceof ExecuteException) {
                                if (((ExecuteException) throwable).getCode() == 401) {// 授权失败的不进行重试
                                    return Observable.just(true);
                                } else {
                                    return Observable.error(throwable);
                                }
                            } else {
                                return Observable.error(throwable);
                            }
                        }
                    });
        } else {
            initNotifyTemple();
            return Observable.just(true);
        }
    }

    /**
     * 查询服务方式
     */
    public Observable<Boolean> queryNoticeTypeList() {
        if (CollectionUtils.isEmptyCollection(getNoticeTypeList())) {
            return ApiManager.getInstance().getSystemApi().queryDictTypes("in_warehouse_notice_type")
                    .map(listBaseResult -> {
                        if ("200".equals(listBaseResult.code)) {
                            noticeTypeMap.put(UserSession.getInstance().getStationId(), listBaseResult.data);
                            return true;
                        }
                        return false;
                    });
        }
        return Observable.just(true);

    }

    /**
     * Queries unless the shelves are already loaded or the call is forced. On a 200, both shelf
     * lists are rebuilt from the groups, each shelf is tagged with its group name, and the loaded
     * flag is set. A non-200 answer keeps the lists and still emits true. With isCache, a network
     * or mapping error becomes true when shelves are already held: an offline call with 12 cached
     * shelves emits true, and with none it emits false.
     */
    public Observable<Boolean> queryShelfList(boolean isForce, boolean isCache) {
        if (isForce || !isLoadShelfNum) {
            Observable<Boolean> lastNum = ApiManager.getInstance().getStationApi()
                    .getGroupShelfList()
                    .map(baseResult -> {
                        if ("200".equals(baseResult.code)) {
                            // The lists are cleared only after a 200, so a failed call keeps the
                            // previous shelves.
                            shelfNumberList.clear();
                            shelfGroupNumberList.clear();
                            if (!CollectionUtils.isEmptyCollection(baseResult.data)) {
                                for (TakeNumRuleEntity.GroupShelfEntity group : baseResult.data) {
                                    for (TakeNumRuleEntity item : group.shelfCodeList) {
                                        item.groupName = group.groupName;
                                        shelfNumberList.add(item);
                                    }
                                }
                                shelfGroupNumberList.addAll(baseResult.data);
                            }
                            isLoadShelfNum = true;
                        }
                        return true;
                    });
            if (isCache) {
                lastNum = lastNum.onErrorReturn(throwable -> !CollectionUtils.isEmptyCollection(shelfNumberList));
            }
            return lastNum;
        }
        return Observable.just(true);
    }

    /**
     * 查询通知签收默认发送时间
     */
    public Observable<Boolean> queryNoticeSendTypeList() {
        if (CollectionUtils.isEmptyCollection(getNoticeTimeList())) {
            return ApiManager.getInstance().getSystemApi().queryDictTypes("in_warehouse_send_type")
                    .map(listBaseResult -> {
                        if ("200".equals(listBaseResult.code)) {
                            //将通知签收的服务时间存储起来
                            noticeTimeMap.put(UserSession.getInstance().getStationId(), listBaseResult.data);
                            return true;
                        }
                        return false;
                    });
        } else {
            return Observable.just(true);
        }
    }

    public boolean isOpenTownName() {
        return KvSettings.getInstance().getBoolean(null, "switch_town_name", false);
    }

    /**
     * Rule sync with the scan config is on unless it has been turned off in KvSettings.
     */
    public boolean isOpenTakeCodeRulerSyc() {
        return KvSettings.getInstance().getBoolean(null, KvSettings.getTakeCodeRulerKey(), true);
    }

    public void setCacheTakeCodeRuleType(String cacheTakeCodeRuleType) {
        this.mCacheTakeCodeRuleType = cacheTakeCodeRuleType;
    }

    /**
     * Each lazy switch from here on reads its KvSettings key once, with default true unless stated
     * otherwise. Its setter updates memory and storage together.
     */
    public boolean isPlayPhoneNum() {
        if (isPlayPhoneNum == null) {
            isPlayPhoneNum = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), "isPlayPhoneNum", true);
        }
        return isPlayPhoneNum;
    }

    public void setPlayPhoneNum(boolean isPlayPhoneNum) {
        this.isPlayPhoneNum = isPlayPhoneNum;
        KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(), "isPlayPhoneNum", isPlayPhoneNum);
    }

    public boolean getExpVoiceMode() {
        if (isExpVoiceMode == null) {
            isExpVoiceMode = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), "isExpVoiceMode", true);
        }
        return isExpVoiceMode;
    }

    public void setExpVoiceMode(boolean isExpVoiceMode) {
        this.isExpVoiceMode = isExpVoiceMode;
        KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(), "isExpVoiceMode", isExpVoiceMode);
        Logger.error(String.format("setExpVoiceMode:%s", isExpVoiceMode));
    }

    /**
     * Also copies the value into the scan config's blacklist broadcast flag and uploads the
     * config.
     */
    public void setBlackPhoneVoiceMode(boolean isBlackPhoneVoiceMode) {
        this.isBlackPhoneVoiceMode = isBlackPhoneVoiceMode;
        KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(), "isBlackPhoneVoiceMode", isBlackPhoneVoiceMode);
        Logger.error(String.format("setBlackPhoneVoiceMode:%s", isBlackPhoneVoiceMode));
        setSuspectedBlacklistBroadcast(isBlackPhoneVoiceMode);//同步可疑黑名单的配置
    }

    /**
     * When nothing is stored under its own key, the default is the blacklist broadcast flag of the
     * locally saved scan config, or false when no scan config is saved.
     */
    public boolean getBlackPhoneVoiceMode() {
        if (isBlackPhoneVoiceMode == null) {
            ScanSettingEntity scanSettingEntity = JsonUtils.loadObject(null, getUserKey(SCAN_SETTING), ScanSettingEntity.class);
            boolean isBlackPhoneVoiceMode = false;
            if (scanSettingEntity != null) {
                isBlackPhoneVoiceMode = scanSettingEntity.isSuspectedBlacklistBroadcast();//默认值取可疑黑名单提醒配置
            }
            isBlackPhoneVoiceMode = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), "isBlackPhoneVoiceMode", isBlackPhoneVoiceMode);
            this.isBlackPhoneVoiceMode = isBlackPhoneVoiceMode;
        }
        return isBlackPhoneVoiceMode;
    }

    public boolean getNewCustomerVoiceMode() {
        if (isNewCustomerVoiceMode == null) {
            isNewCustomerVoiceMode = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), "isNewCustomerVoiceMode", true);
        }
        return isNewCustomerVoiceMode;
    }

    public void setNewCustomerVoiceMode(boolean isNewCustomerVoiceMode) {
        this.isNewCustomerVoiceMode = isNewCustomerVoiceMode;
        KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(), "isNewCustomerVoiceMode", isNewCustomerVoiceMode);
        Logger.error(String.format("setNewCustomerVoiceMode:%s", isNewCustomerVoiceMode));
    }

    public boolean getCanPrivacyVoiceMode() {
        if (isCanPrivacyVoiceMode == null) {
            isCanPrivacyVoiceMode = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), "isCanPrivacyVoiceMode", true);
        }
        return isCanPrivacyVoiceMode;
    }

    public void setCanPrivacyVoiceMode(boolean isCanPrivacyVoiceMode) {
        this.isCanPrivacyVoiceMode = isCanPrivacyVoiceMode;
        KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(), "isCanPrivacyVoiceMode", isCanPrivacyVoiceMode);
        Logger.error(String.format("setCanPrivacyVoiceMode:%s", isCanPrivacyVoiceMode));
    }

    public boolean getPushBookPickUpVoiceMode() {
        if (isPushBookPickUpVoiceMode == null) {
            isPushBookPickUpVoiceMode = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), "isPushBookPickUpVoiceMode", true);
        }
        return isPushBookPickUpVoiceMode;
    }

    public void setPushBookPickUpVoiceMode(boolean isPushBookPickUpVoiceMode) {
        this.isPushBookPickUpVoiceMode = isPushBookPickUpVoiceMode;
        KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(), "isPushBookPickUpVoiceMode", isPushBookPickUpVoiceMode);
        Logger.error(String.format("setPushBookPickUpVoiceMode:%s", isPushBookPickUpVoiceMode));
    }

    public boolean getPushNewOrderVoiceMode() {
        if (isPushNewOrderVoiceMode == null) {
            isPushNewOrderVoiceMode = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), "isPushNewOrderVoiceMode", true);
        }
        return isPushNewOrderVoiceMode;
    }

    public void setPushNewOrderVoiceMode(boolean isPushNewOrderVoiceMode) {
        this.isPushNewOrderVoiceMode = isPushNewOrderVoiceMode;
        KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(), "isPushNewOrderVoiceMode", isPushNewOrderVoiceMode);
        Logger.error(String.format("setPushNewOrderVoiceMode:%s", isPushNewOrderVoiceMode));
    }

    public boolean getPushPayVoiceMode() {
        if (isPushPayVoiceMode == null) {
            isPushPayVoiceMode = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), "isPushPayVoiceMode", true);
        }
        return isPushPayVoiceMode;
    }

    public void setPushPayVoiceMode(boolean isPushPayVoiceMode) {
        this.isPushPayVoiceMode = isPushPayVoiceMode;
        KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(), "isPushPayVoiceMode", isPushPayVoiceMode);
        Logger.error(String.format("setPushPayVoiceMode:%s", isPushPayVoiceMode));
    }

    /**
     * Calling this loads every lazy voice switch as a side effect.
     */
    public String getVoiceStr() {
        return String.format("isExpVoiceMode=%s, isBlackPhoneVoiceMode=%s, isNewCustomerVoiceMode=%s,\nisCanPrivacyVoiceMode=%s, isPushBookPickUpVoiceMode=%s, isPushNewOrderVoiceMode=%s,\nisPushPayVoiceMode=%s,isAllPlay=%s",
                getExpVoiceMode(), getBlackPhoneVoiceMode(), getNewCustomerVoiceMode(), getCanPrivacyVoiceMode(),
                getPushBookPickUpVoiceMode(), getPushNewOrderVoiceMode(), getPushPayVoiceMode(),
                TtsManager.getInstance().isVoiceEnabled());
    }

    public NoticeTemplateBean getOnlySignTemplate() {
        return noticeSetting.getOnlySignTemplate();
    }

    /**
     * Each notice setter persists the whole notice setting at once.
     */
    public void setOnlySignTemplate(NoticeTemplateBean onlySignTemplate) {
        noticeSetting.setOnlySignTemplate(onlySignTemplate);
        updateNoticeSettingCache();
    }

    public NoticeTemplateBean getNoticeDeliverTemplate() {
        return noticeSetting.getDeliverTemplate();
    }

    public void setNoticeDeliverTemplate(NoticeTemplateBean template) {
        noticeSetting.setDeliverTemplate(template);
        updateNoticeSettingCache();
    }

    /**
     * Delivery templates share noticeTemplateMap with in-warehouse templates, under a
     * "-homeDeliver" suffix on the station id.
     */
    public List<NoticeTemplateBean> getNoticeDeliverTemplateBeanList() {
        return noticeTemplateMap.get(String.format("%s-homeDeliver", UserSession.getInstance().getStationId()));
    }

    public void setNoticeDeliverTemplateBeanList(List<NoticeTemplateBean> noticeTemplateBeanList) {
        noticeTemplateMap.put(String.format("%s-homeDeliver", UserSession.getInstance().getStationId()), noticeTemplateBeanList);
    }

    public List<NoticeTemplateBean> getNoticeTemplateBeanList() {
        return noticeTemplateMap.get(UserSession.getInstance().getStationId());
    }

    public void setNoticeTemplateBeanList(List<NoticeTemplateBean> noticeTemplateBeanList) {
        noticeTemplateMap.put(UserSession.getInstance().getStationId(), noticeTemplateBeanList);
    }

    public NoticeTemplateBean getNoticeTemplate() {
        return noticeSetting.getTemplate();
    }

    public void setNoticeTemplate(NoticeTemplateBean template) {
        noticeSetting.setTemplate(template);
        updateNoticeSettingCache();
    }

    /**
     * Empties the current station's list in place; the map entry itself stays.
     */
    public void clearNoticeTemplateList() {
        CollectionUtils.clearCollection(getNoticeTemplateBeanList());
    }

    public List<DictTypeBean> getNoticeTimeList() {
        return noticeTimeMap.get(UserSession.getInstance().getStationId());
    }

    /**
     * Returns the send-time entry with this dict value, or null when there is none.
     */
    public DictTypeBean getNoticeTime(String dictValue) {
        if (!CollectionUtils.isEmptyCollection(getNoticeTimeList())) {
            for (DictTypeBean dictTypeBean : getNoticeTimeList()) {
                if (dictTypeBean.dictValue.equals(dictValue)) {
                    return dictTypeBean;
                }
            }
        }
        return null;
    }

    public DictTypeBean getNoticeTime() {
        return noticeSetting.getNoticeSentType();
    }

    public void setNoticeTime(DictTypeBean noticeSentType) {
        noticeSetting.setNoticeSentType(noticeSentType);
        updateNoticeSettingCache();

    }

    public List<DictTypeBean> getNoticeTypeList() {
        return noticeTypeMap.get(UserSession.getInstance().getStationId());
    }

    public DictTypeBean getNoticeType() {
        return noticeSetting.getNoticeType();
    }

    public void setNoticeType(DictTypeBean noticeType) {
        noticeSetting.setNoticeType(noticeType);
        updateNoticeSettingCache();

    }

    /**
     * Cached in memory after the first load, from a key shared by all users and stations. While
     * nothing is stored, each call reads storage again.
     */
    public PrintTemplateBean getPrintTemplateBean() {
        if (printTemplateBean == null) {
            printTemplateBean = JsonUtils.loadObject(ActivityStack.getInstance().getContext(), "printTemplateBean", PrintTemplateBean.class);
        }
        return printTemplateBean;
    }

    public void setPrintTemplateBean(PrintTemplateBean printTemplateBean) {
        JsonUtils.saveObject(ActivityStack.getInstance().getContext(), "printTemplateBean", printTemplateBean);
        this.printTemplateBean = printTemplateBean;
    }

    /**
     * Stored per user, with default true. clearAllCacheData drops the cached value so the next
     * call rereads storage.
     */
    public boolean isAutoPrintLabel() {
        if (isAutoPrintLabel == null) {
            isAutoPrintLabel = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), getUserKey("isAutoPrintLabel"), true);
        }
        return isAutoPrintLabel;
    }

    public void setAutoPrintLabel(boolean isAutoPrintLabel) {
        this.isAutoPrintLabel = isAutoPrintLabel;
        KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(), getUserKey("isAutoPrintLabel"), isAutoPrintLabel);
    }

    public boolean isShouldScanOcrPhone() {
        if (isShouldScanOcrPhone == null) {
            isShouldScanOcrPhone = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), "isShouldScanOcrPhone", true);
        }
        return isShouldScanOcrPhone;
    }

    public void setShouldScanOcrPhone(boolean isShouldScanOcrPhone) {
        this.isShouldScanOcrPhone = isShouldScanOcrPhone;
        KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(), "isShouldScanOcrPhone", isShouldScanOcrPhone);
        Logger.error(String.format("setShouldScanOcrPhone:%s", isShouldScanOcrPhone));
    }

    /**
     * Always returns false, whatever the scan config's twice-confirm flag holds.
     */
    public boolean isDecodePhoneTwiceConfirm() {
        return false;
    }

    public boolean isRightHandMode() {
        if (isRightHandMode == null) {
            isRightHandMode = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), "isRightHandMode", true);
        }
        return isRightHandMode;
    }

    public void setRightHandMode(boolean isRightHandMode) {
        this.isRightHandMode = isRightHandMode;
        KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(), "isRightHandMode", isRightHandMode);
    }

    /**
     * 查询合作快递员列表
     */
    public Observable<Boolean> queryExpressCourierList() {
        return ApiManager.getInstance().getStationApi()
                .listCooperativeBrands()
                .map(baseResult -> {
                    if ("200".equals(baseResult.code)) {
                        if (expressCourierMap == null) {
                            expressCourierMap = new HashMap<>(); // 防止空指针
                        } else if (!expressCourierMap.isEmpty()) {
                            expressCourierMap.clear();
                        }
                        if (!CollectionUtils.isEmptyCollection(baseResult.data)) {
                            for (CooperativeCourierExpressBrandBean cooperativeCourierExpressBrandBean : baseResult.data) {
                                expressCourierMap.put(cooperativeCourierExpressBrandBean.expressBrandCode, cooperativeCourierExpressBrandBean.courierVOS);
                            }
                            return true;
                        }
                        return false;
                    }
                    throw new ExecuteException(-10001, baseResult.msg);
                }).onErrorResumeNext(throwable -> {
                    if (expressCourierMap != null) {
                        return Observable.just(true);
                    } else {
                        return Observable.error(throwable);
                    }
                });
    }

    /**
     * Writes the whole notice setting under the user-and-station key.
     */
    private void updateNoticeSettingCache() {
        JsonUtils.saveObject(ActivityStack.getInstance().getContext(), getUserAndStationKey(NOTICE_SETTING), noticeSetting);
    }

    /**
     * 清除所有相关的存储信息
     */
    public void asyncClearData() {
        RxHelper.subscribe(Observable.create(emitter -> {
            clearAllCacheData();
            emitter.onNext(true);
        }));
    }

    public List<WaybillSourceCollectReq.WaybillSourceCollect> getCollectList() {
        return collectList;
    }

    /**
     * Queues one entry; nothing is sent until billSourceCollect runs.
     */
    public void saveBillSourceCollect(WaybillSourceCollectReq.WaybillSourceCollect billSourceCollect) {
        collectList.add(billSourceCollect);
    }


    /**
     * 单号货源采集
     */
    public void billSourceCollect() {
        if (CollectionUtils.isEmptyCollection(collectList)) {
            return;
        }
        WaybillSourceCollectReq req = new WaybillSourceCollectReq();
        List<WaybillSourceCollectReq.WaybillSourceCollect> sendingList = new ArrayList<>(collectList);
        req.items = sendingList;
        sourceDisposable = RxHelper.subscribeIoToMain(ApiManager.getInstance().getWaybillSourceApi().collectWaybillSource(req)
                .map(baseResult -> {
                    if ("200".equals(baseResult.code)) {
                        return true;
                    } else {
                        throw new ExecuteException(baseResult.code, baseResult.msg);
                    }
                }), new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String msg) throws Exception {
                // Sent entries are removed on success and failure alike, so each entry is sent at most once.
                collectList.removeAll(sendingList);
                Logger.error(TAG,"\u5355\u53f7\u6765\u6e90\u91c7\u96c6\u63a5\u53e3\u5931\u8d25");
            }

            @Override
            protected void onSuccess(Boolean success) throws Exception {
                collectList.removeAll(sendingList);
                Logger.info(TAG,"\u5355\u53f7\u6765\u6e90\u91c7\u96c6\u63a5\u53e3\u6210\u529f");
            }
        });
    }
}
