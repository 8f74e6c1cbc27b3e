/*
 * Keeps a process-wide cache of the station's settings and answers permission questions from it,
 * with writes sent back to the server as "station_setting" config. Fetches replace the whole
 * cached StationSettingEntity, while setters change one field of the cached entity and then post
 * only that field in a save body. Permission checks combine the cached identity-management switch
 * with the employeeTypeCode held in UserSession, which getUserDetail/requestUserDetail fill in
 * from the server when it is empty. The init methods zip the user-detail and settings requests so
 * both are loaded before the result is reported.
 */
package com.sf.business.module.data.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.userSystem.UserInfo;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.StationSettingBody;
import com.sf.business.module.data.StationSettingEntity;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.frame.execute.RetryOnError;
import com.sf.frame.execute.TokenRefreshRetry;

import app.user.session.UserSession;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.shared.Logger;
import app.shared.RxHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class StationSettingManager {
    private static final String TAG = "StationSettingManager";
    /**
     * Eagerly created singleton, so every caller shares the same cached settings and load flag.
     */
    private static final StationSettingManager INSTANCE = new StationSettingManager();
    /**
     * Starts as a default entity until a settings fetch parses successfully; setters mutate this
     * instance in place before their save call, so the local value changes even if the server save
     * later fails.
     */
    private StationSettingEntity mStationSettingEntity = new StationSettingEntity();
    /**
     * Only the no-argument initAlterPermission writes this flag.
     */
    private boolean isLoadAlterPermissionInfoSuccess = false; //初始化请求线程是否加载成功

    public static StationSettingManager getInstance() {
        return INSTANCE;
    }

    /**
     * 是否开启身份管理开关
     */
    public boolean isOpenOwnerManagementSwitch() {
        // Read from the cached entity, so the answer is only as current as the last successful
        // fetch or the last setOwnerManagement call.
        return mStationSettingEntity.enableUnifiedConfig;
    }

    public boolean getOwnerManagement() {
        return mStationSettingEntity.enableUnifiedConfig;
    }

    public String getFreshPackageWarnDuration() {
        return mStationSettingEntity.freshTimeout;
    }

    public boolean getFreshPackageWarnStatus() {
        return mStationSettingEntity.freshSmsNotice;
    }

    public StationSettingEntity getStationSettingEntity() {
        return mStationSettingEntity;
    }

    /**
     * 是否有修改权限
     */
    public boolean isHasPermission() {
        //没开启身份管理开关直接返回true
        if (!isOpenOwnerManagementSwitch()) {
            // With the switch off everyone may edit, even when no user detail is loaded.
            return true;
        }
        //没有管理员类型
        if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().employeeTypeCode)) {
            // An empty type code also grants permission here, unlike the template save methods
            // below, which refuse in that case.
            return true;
        }
        boolean isAdmin = "admin".equals(UserSession.getInstance().getUserInfo().employeeTypeCode);
        //不是管理员弹出toast提示
        if (!isAdmin){
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one (normally the main thread) or the Handler constructor throws.
            new Handler().post(() -> ToastUtil.getInstance().showToast("仅管理账号可修改"));
        }
        return isAdmin;
    }

    /**
     * 距离收件时长
     */
    public void setFreshPackageWarnDuration(String time){
        // Cache first, then save, so readers see the new value at once.
        mStationSettingEntity.freshTimeout = time;

        // The body carries only freshTimeout, so the save touches just this one setting.
        StationSettingBody.FreshPackageSettingBody body = new StationSettingBody.FreshPackageSettingBody();
        body.freshTimeout = time;
        saveStationSetting(body);
    }
    /**
     * 冰鲜品提醒开关
     */
    public void setFreshPackageWarn(boolean warnStatus){
        mStationSettingEntity.freshSmsNotice = warnStatus;
        StationSettingBody.FreshPackageSettingBody body = new StationSettingBody.FreshPackageSettingBody();
        body.freshSmsNotice = warnStatus;
        saveStationSetting(body);
    }

    /**
     * 有修改权限时保存入库通知模板
     */
    public void saveSelectTemplateSetting(NoticeTemplateBean bean) {
        Logger.info(TAG, "saveSelectTemplateSetting");
        //没有管理员类型
        if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().employeeTypeCode)) {
            Logger.info(TAG, "don't have employeeTypeCode");
            return;
        }
        boolean isAdmin = "admin".equals(UserSession.getInstance().getUserInfo().employeeTypeCode);
        // Both branches end the same way: only an admin reaches a save. For example, switch on
        // with type "clerk" saves nothing, and switch off with type "admin" falls through to the
        // save below.
        if(isOpenOwnerManagementSwitch()){
            //不是管理员，不允许修改
            if(isAdmin){
                startSaveSelectTemplate(bean);
            }
            return;
        }else{
            //不是管理员，不允许修改
            if(!isAdmin){
                Logger.info(TAG, "don't have alter permission");
                return;
            }
        }
        startSaveSelectTemplate(bean);
    }

    /**
     * 有修改权限时保存移库通知模板
     */
    public void saveSelectMoveTemplateSetting(NoticeTemplateBean bean) {
        Logger.info(TAG, "saveSelectTemplateSetting");
        //没有管理员类型
        if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().employeeTypeCode)) {
            Logger.info(TAG, "don't have employeeTypeCode");
            return;
        }
        boolean isAdmin = "admin".equals(UserSession.getInstance().getUserInfo().employeeTypeCode);
        if(isOpenOwnerManagementSwitch()){
            //不是管理员，不允许修改
            if(isAdmin){
                startSaveMoveSelectTemplate(bean);
            }
            return;
        }else{
            //不是管理员，不允许修改
            if(!isAdmin){
                Logger.info(TAG, "don't have alter permission");
                return;
            }
        }
        startSaveMoveSelectTemplate(bean);
    }

    /**
     * 是否有修改权限 无toast
     */
    public boolean isHasPermissionWithNotToast() {
        //没开启身份管理开关直接返回true
        if (!isOpenOwnerManagementSwitch()) {
            // Same decision as isHasPermission but only logs the outcome, so it is usable off the
            // main thread.
            return true;
        }
        //没有管理员类型
        if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().employeeTypeCode)) {
            return true;
        }
        boolean hasPermission = "admin".equals(UserSession.getInstance().getUserInfo().employeeTypeCode);
        Logger.info(TAG, "isHasPermission " + hasPermission);
        return hasPermission;
    }




    /**
     * 初始化开关权限
     * 1、获取用户信息
     * 2、获取身份管理开关状态
     */
    public void initAlterPermission() {
        // Reset before the requests start, so callers never see a stale true while a reload is in
        // flight.
        isLoadAlterPermissionInfoSuccess = false;
        Observable<Boolean> userDetailO = getUserDetail().subscribeOn(Schedulers.io());
        // requestStationSetting ends in onErrorReturn, so it never errors; a failure of the zip
        // can only come from getUserDetail's empty-type-code check.
        Observable<Boolean> enableUnifiedConfigO = requestStationSetting().subscribeOn(Schedulers.io());

        // zipArray with delayError true waits for both sources; the zipper ignores their values
        // and always yields TRUE, so success means both completed, not that the settings were
        // found.
        RxHelper.subscribeIoToMain(Observable.zipArray(objects -> Boolean.TRUE, true, 2, userDetailO, enableUnifiedConfigO),
                new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onFail(int code, String msg) throws Exception {
                        //初始化失败
                        isLoadAlterPermissionInfoSuccess = false;
                    }

                    @Override
                    protected void onSuccess(Boolean aBoolean) throws Exception {
                        //初始化成功
                        isLoadAlterPermissionInfoSuccess = aBoolean;
                    }
                });
    }
    /**
     * Returns a cold Observable: nothing is requested until the caller subscribes, and the result
     * is not stored in isLoadAlterPermissionInfoSuccess.
     */
    public Observable<Boolean> initAlterPermissionInfo() {
        Observable<Boolean> userDetailO = getUserDetail().subscribeOn(Schedulers.io());
        Observable enableUnifiedConfigO = requestStationSetting().subscribeOn(Schedulers.io())
                .flatMap(aBoolean -> {
                    Logger.info(TAG, "initEnableUnifiedConfig flatMap = " + mStationSettingEntity.enableUnifiedConfig);
                    if(!mStationSettingEntity.enableUnifiedConfig) {
                        return Observable.just(Boolean.TRUE);
                    }
                    Logger.info(TAG, "start onRefreshScanSetting");
                    // Scan settings are refreshed only when the identity-management switch is on.
                    return InWarehousingManager.getDefault().onRefreshScanSetting().subscribeOn(Schedulers.io());
                });

        // Raw Observable is mixed into the zip; the zipper discards every value, so its element
        // type does not matter.
        return Observable.zipArray(objects -> Boolean.TRUE, true, 2, userDetailO, enableUnifiedConfigO);
    }


    /**
     * Skips the network when the session already holds a type code.
     */
    private Observable<Boolean> getUserDetail() {
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().employeeTypeCode)) {
            return Observable.just(Boolean.TRUE);
        }

        // requestUserDetail never errors (onErrorReturn), so this emptiness check is what turns a
        // failed fetch into an ExecuteException for the zip.
        return requestUserDetail().map(aBoolean -> {
            if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().employeeTypeCode)) {
                throw new ExecuteException(-10001, "用户信息获取失败");
            }
            return Boolean.TRUE;
        });
    }

    /**
     * 网点设置
     */
    public void requestStationSetting(ExecuteObserver<String> observer) {
        // Callback variant of the settings fetch: it has no retries or onErrorReturn, so errors
        // reach the observer's failure path.
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getStationApi().getConfigJson("station_setting")
                .map(baseResultBean -> {
                    // Any code other than "200" becomes ExecuteException -10001 carrying the
                    // server message.
                    if (!"200".equals(baseResultBean.code)) {
                        throw new ExecuteException(-10001, baseResultBean.msg);
                    }
                    if (!TextUtils.isEmpty(baseResultBean.data)) {
                        // The JSON is passed through StringUtil2.removeNonAsciiAndWhitespace
                        // before parsing; the observer still receives the raw data string, or ""
                        // when data is empty.
                        String data = StringUtil2.removeNonAsciiAndWhitespace(baseResultBean.data);
                        StationSettingEntity stationSettingEntity = JsonUtils.fromJson(data, StationSettingEntity.class);
                        // A parse result of null keeps the previous cache instead of clearing it.
                        if (stationSettingEntity != null) {
                            mStationSettingEntity = stationSettingEntity;
                        }
                    }
                    return !TextUtils.isEmpty(baseResultBean.data) ? baseResultBean.data : "";
                }), observer);
    }

    /**
     * Emits TRUE only when non-empty data parses into an entity and replaces the cache; empty data
     * or a null parse yields FALSE.
     */
    public Observable<Boolean> requestStationSetting() {
        return ApiManager.getInstance().getStationApi().getConfigJson("station_setting")
                .map(baseResultBean -> {
                    if (!"200".equals(baseResultBean.code)) {
                        throw new ExecuteException(-10001, baseResultBean.msg);
                    }
                    if (!TextUtils.isEmpty(baseResultBean.data)) {
                        String data = StringUtil2.removeNonAsciiAndWhitespace(baseResultBean.data);
                        StationSettingEntity stationSettingEntity = JsonUtils.fromJson(data, StationSettingEntity.class);
                        if (stationSettingEntity != null) {
                            Logger.info(TAG, "requestStationSetting enableUnifiedConfig = " + stationSettingEntity.enableUnifiedConfig);
                            mStationSettingEntity = stationSettingEntity;
                            return Boolean.TRUE;
                        }
                    }
                    return Boolean.FALSE;
                }).retryWhen(new TokenRefreshRetry(1))
                .retryWhen(new RetryOnError(1) {

                    @Override
                    protected Observable<Boolean> execute(Throwable throwable) {
                        if (throwable instanceof ExecuteException) {
                            if (((ExecuteException) throwable).getCode() == 401) {
                                return Observable.just(Boolean.TRUE);
                            }
                            return Observable.error(throwable);
                        }
                        return Observable.error(throwable);
                    }
                }).onErrorReturn(throwable -> Boolean.FALSE);
    }

    /**
     * 保存网点设置 -- 通用
     */
    public void saveStationSetting(Object configs, ExecuteObserver<Boolean> observer) {
        // Public variant that reports the save result to the caller's observer.
        SaveConfigBean bean = new SaveConfigBean();
        bean.configType = "station_setting";
        bean.configs = configs;
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getStationApi().saveConfig(bean)
                .map(baseResultBean -> {
                    if (!"200".equals(baseResultBean.code)) {
                        throw new ExecuteException(-10001, baseResultBean.msg);
                    }
                    // The emitted TRUE only says the server answered "200"; the cache is not
                    // touched here.
                    return Boolean.TRUE;
                }), observer);
    }

    /**
     * 保存网点设置 -- 通用
     */
    private void saveStationSetting(Object configs) {
        SaveConfigBean bean = new SaveConfigBean();
        bean.configType = "station_setting";
        bean.configs = configs;
        RxHelper.subscribe(ApiManager.getInstance().getStationApi().saveConfig(bean)
                .map(baseResultBean -> {
                    if (!"200".equals(baseResultBean.code)) {
                        throw new ExecuteException(-10001, baseResultBean.msg);
                    }
                    return Boolean.TRUE;
                }));
    }

    public Observable<Boolean> requestUserDetail() {
        // The user id is read when this method is called, not when the Observable is subscribed.
        String userId = UserSession.getInstance().getUserId();
        return ApiManager.getInstance().getStationApi().getUserInfo(userId)
                .map(userDetailBeanBaseResultBean -> {
                    // Here success is judged by the success flag, not by a "200" code as in the
                    // settings calls.
                    if (!userDetailBeanBaseResultBean.success) {
                        throw new ExecuteException(-10001, userDetailBeanBaseResultBean.msg);
                    }
                    // Fields are copied into the existing session UserInfo instance, so other
                    // holders of that object see the new values.
                    UserInfo userInfo = UserSession.getInstance().getUserInfo();
                    userInfo.employeeId = userDetailBeanBaseResultBean.data.employeeId;
                    userInfo.employeeCode = userDetailBeanBaseResultBean.data.employeeCode;
                    userInfo.nickName = userDetailBeanBaseResultBean.data.nickName;
                    userInfo.realName = userDetailBeanBaseResultBean.data.realName;
                    userInfo.mobile = userDetailBeanBaseResultBean.data.mobile;
                    userInfo.employeeTypeName = userDetailBeanBaseResultBean.data.employeeTypeName;
                    userInfo.employeeTypeCode = userDetailBeanBaseResultBean.data.employeeTypeCode;
                    userInfo.stationId = userDetailBeanBaseResultBean.data.stationId;
                    userInfo.stationName = userDetailBeanBaseResultBean.data.stationName;
                    userInfo.stationCode = userDetailBeanBaseResultBean.data.stationCode;
                    // isAdmin is derived from the same "admin" comparison the permission checks
                    // use.
                    userInfo.isAdmin = "admin".equals(userDetailBeanBaseResultBean.data.employeeTypeCode);
                    // Runs after all fields are set, so saveUserInfo writes the complete update.
                    UserSession.getInstance().saveUserInfo();
                    return Boolean.TRUE;
                }).retryWhen(new TokenRefreshRetry(1))
                .retryWhen(new RetryOnError(1) {
                    @Override
                    protected Observable<Boolean> execute(Throwable throwable) {
                        if (throwable instanceof ExecuteException) {
                            if (((ExecuteException) throwable).getCode() == 401) {
                                return Observable.just(Boolean.TRUE);
                            }
                            return Observable.error(throwable);
                        }
                        return Observable.error(throwable);
                    }
                }).onErrorReturn(throwable -> Boolean.FALSE);
    }

    /**
     * Private, so it is reached only through the admin gate in saveSelectTemplateSetting.
     */
    private void startSaveSelectTemplate(NoticeTemplateBean bean) {
        Logger.info(TAG, "startSaveSelectTemplate");
        StationSettingBody.InWarehouseNoticeTemplateBody body = new StationSettingBody.InWarehouseNoticeTemplateBody();
        // Only the template's code is sent, not the whole bean.
        body.inWarehouseNoticeTemplate = bean.code;
        SaveConfigBean saveConfigBean = new SaveConfigBean();
        saveConfigBean.configType = "station_setting";
        saveConfigBean.configs = body;
        RxHelper.subscribe(ApiManager.getInstance().getStationApi().saveConfig(saveConfigBean)
                .map(baseResultBean -> {
                    if (!"200".equals(baseResultBean.code)) {
                        throw new ExecuteException(-10001, baseResultBean.msg);
                    }
                    return Boolean.TRUE;
                }));
    }

    /**
     * Public, so callers can reach this save directly without the admin gate in
     * saveSelectMoveTemplateSetting.
     */
    public void startSaveMoveSelectTemplate(NoticeTemplateBean bean) {
        Logger.info(TAG, "startSaveMoveSelectTemplate");
        StationSettingBody.MoveWarehouseNoticeTemplateBody body = new StationSettingBody.MoveWarehouseNoticeTemplateBody();
        body.moveWarehouseNoticeTemplate = bean.code;
        SaveConfigBean saveConfigBean = new SaveConfigBean();
        saveConfigBean.configType = "station_setting";
        saveConfigBean.configs = body;
        RxHelper.subscribe(ApiManager.getInstance().getStationApi().saveConfig(saveConfigBean)
                .map(baseResultBean -> {
                    if (!"200".equals(baseResultBean.code)) {
                        throw new ExecuteException(-10001, baseResultBean.msg);
                    }
                    return Boolean.TRUE;
                }));
    }

    /**
     * 初始化身份选项
     * @param observer
     */
    public void initAlterPermission(ExecuteObserver<Boolean> observer) {
        // Unlike initAlterPermissionInfo, the scan-setting refresh here runs every time, whatever
        // the switch says.
        Observable<Boolean> userDetailO = getUserDetail().subscribeOn(Schedulers.io());
        Observable<Boolean> enableUnifiedConfigO = requestStationSetting().subscribeOn(Schedulers.io());
        Observable enableUnifiedConfigO1 =  InWarehousingManager.getDefault().onRefreshScanSetting().subscribeOn(Schedulers.io());
        // Three sources are zipped; the observer gets TRUE once all three complete, or an error
        // that is delayed until they all finish.
        RxHelper.subscribeIoToMain(Observable.zipArray(objects -> Boolean.TRUE, true, 3,
                userDetailO, enableUnifiedConfigO, enableUnifiedConfigO1), observer);
    }

    /**
     * 初始化模板弹窗设置
     * @param observer
     */
    public void initAlterPermissionWithTemplateDialog(ExecuteObserver<Boolean> observer) {
        // Same two requests as the no-argument initAlterPermission, but the result goes to the
        // observer and the load flag is left alone.
        Observable<Boolean> userDetailO = getUserDetail().subscribeOn(Schedulers.io());
        Observable<Boolean> enableUnifiedConfigO = requestStationSetting().subscribeOn(Schedulers.io());
        RxHelper.subscribeIoToMain(Observable.zipArray(objects -> Boolean.TRUE, true, 2,
                userDetailO, enableUnifiedConfigO), observer);
    }

    /**
     * 初始化冰鲜品提醒
     * @param enable
     * @param time
     */
    public void initFreshPackageWarnInfo(boolean enable, String time){
        // Both fresh-package values are cached and sent together in one body, where the individual
        // setters send one field each.
        mStationSettingEntity.freshTimeout = time;
        mStationSettingEntity.freshSmsNotice = enable;
        StationSettingBody.FreshPackageSettingBody body = new StationSettingBody.FreshPackageSettingBody();
        body.freshTimeout = time;
        body.freshSmsNotice = enable;
        saveStationSetting(body);
    }

    /**
     * 设置身份管理开关
     */
    public void setOwnerManagement(boolean enable) {
        // Updating the cached switch changes isHasPermission and the template save gates at once,
        // before the server confirms the save.
        mStationSettingEntity.enableUnifiedConfig = enable;

        StationSettingBody.EnableUnifiedConfigBody body = new StationSettingBody.EnableUnifiedConfigBody();
        body.enableUnifiedConfig = enable;
        saveStationSetting(body);
    }

}
