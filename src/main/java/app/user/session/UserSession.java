/*
 * Holds the logged-in user's session state as a lazily created singleton. The constructor restores
 * the auto-login flag and a JSON copy of UserInfo from KvSettings, and saveUserInfo and
 * setAutoLogin write them back. Many getters choose between own-station and child-station values
 * using childStationLogin, which setParentAndChildStation turns on and clearChildStation turns
 * off. fetchStationInfo and fetchBankCards return Rx observables that fill the station and
 * bank-card caches on success. clearSession wipes flags, persisted keys and other managers'
 * caches, and logout runs that reset whether the server call succeeds or fails.
 */
package app.user.session;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.estation.EmployeeDetailInfoBean;
import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.api.bean.estation.parentAndChild.ParentAndChildStationInfoBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.bean.finance.BankCardBean;
import com.sf.api.bean.userSystem.LoginBean;
import com.sf.api.bean.userSystem.UserInfo;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.TransferManager;
import com.sf.business.module.user.login.LoginActivity;
import com.sf.business.utils.view.floatview.FloatWindowManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.customer.CustomerInfoManager;
import app.util.ActivityRouter;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.core.ActivityStack;
import app.shared.KeyValueBox;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.shared.RxHelper;
import app.shared.KvSettings;
import app.billcode.cache.BillCodeSourceManager;

import java.util.List;
import java.util.Vector;

public class UserSession {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile UserSession instance;
    private UserSession() // 소스 코드에 의한 객체 생성을 막음
    {

        // Any failure while reading settings or parsing JSON is caught and printed, so
        // construction never throws. Fields not yet read when it fails keep their defaults, for
        // example autoLogin false and userInfo null.
        try {
            autoLogin = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(),STR_IS_AUTO_LOGIN, false);
            String userString = KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(),STR_USER_INFO, null);
            // clearSession stores an empty string under this key, so after a logout the next
            // launch skips parsing and userInfo stays null.
            if (!TextUtils.isEmpty(userString)) {
                userInfo = JsonUtils.fromJson(userString, UserInfo.class);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    // 단 하나의 인스턴스만 생성
    public static UserSession getInstance()
    {
        // The first check avoids locking once the instance exists, and the second check inside the
        // lock stops two threads from each creating one.
        if(instance == null) {
            synchronized(UserSession.class) {
                if(instance == null)
                    instance = new UserSession();
            }
        }
        return instance; // 단 하나의 인스턴스 리턴
    }
    /**
     * Public and also exposed through getters and setters. clearSession sets both to null.
     */
    public String latitude;
    public String longitude;
    private final static String STR_USER_INFO = "userInfo";
    private final static String STR_IS_AUTO_LOGIN = "isAutoLogin";



    private UserInfo userInfo;//用户基本信息
    /**
     * Boxed Long starting at 0; setNetTimeOffset can store null, and clearSession does not reset
     * it.
     */
    private Long netTimeOffset = 0L;
    private LoginBean.PwdExpBean pwdExp;
    private boolean weakPassword;
    public boolean locationPermissionDenied;
    private boolean childStationLogin;//是否是子站登录
    private boolean autoLogin;//是否自动登陆
    private boolean lightStation;
    private boolean forceLocationPermission;
    /**
     * These counters survive clearSession and keep their values across a logout until they are set
     * again.
     */
    private int pendingReturnCount;
    private int sendBadgeCount;
    private int shuttleWaitCount;

    /************管理权限列表*************/
    private List<EmployeeDetailInfoBean.PermissionItem> permissionItems;//管理权限列表
    private List<EmployeeDetailInfoBean.PermissionItem> childPermissionItems; //子站管理权限列表
    private boolean canCheck130;
    private boolean childCanCheck130;
    private boolean canSignOut;
    private boolean childCanSignOut;
    private boolean checkPhoneNumber;
    private boolean childCheckPhoneNumber;
    private boolean canQueryAddress;
    private boolean stationAddTemplate;
    private boolean childCanQueryAddress;
    private boolean childStationAddTemplate;
    private boolean specialHomeDelivery;
    private boolean needCheckLocationPermission;
    private boolean childNeedCheckLocationPermission;
    private boolean auditPending;
    private boolean taskPopupPending;
    public boolean migrationNoticeEnabled;
    private ParentAndChildStationInfoBean parentAndChildStation;//子网点信息
    private StationInfoBean stationInfoBean;//门店信息
    /**
     * A Vector, so single add, clear and iterate-free calls are synchronized. Being final,
     * getBankCards always returns this same live list, which fetchBankCards clears and refills in
     * place.
     */
    private final List<BankCardBean> bankCards = new Vector<>();//银行卡列表

    /**
     * Becomes true only after a successful fetchBankCards response. clearSession sets it back to
     * false so the next non-forced fetch goes to the server.
     */
    private boolean bankCardsLoaded;


    /**
     * Creates and keeps an empty UserInfo when none is loaded, so callers never get null. After
     * this, isAdmin and the token getters see a non-null object.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * An empty value means no station has been recorded yet. clearSession resets it to empty.
     */
    private String lastStationId = "";

    /**
     * 判断门店id是否发生了变化
     */
    public boolean isStationChanged() {
        // With nothing recorded, the station counts as changed. After clearSession this returns
        // true even if the same station is opened again.
        if (TextUtils.isEmpty(lastStationId)) {
            return true;
        }

        // Compares against getStationId, so during a child-station login the child station's id is
        // what is checked.
        return !lastStationId.equals(getStationId());
    }

    public void resetKeepAccount() {

        // The account must be read before clearSession, because clearSession sets userInfo to
        // null.
        String account = getUserInfo().account;
        clearSession();
        // getUserInfo creates a fresh UserInfo here, so the saved record holds only the account.
        // Saving it overwrites the empty string clearSession just stored.
        getUserInfo().account = account;
        saveUserInfo();
    }

    public void logout(Context context) {
        // The same reset and navigation runs in onSuccess and onFail, so the local session is
        // cleared whatever the server answers.
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getEUcApi().logout(), new ExecuteObserver<BaseResultBean<Object>>() {
            @Override
            protected void onSuccess(BaseResultBean<Object> bean) throws Exception {
                UserSession.getInstance().resetKeepAccount();
                Intent intent = new Intent(context, LoginActivity.class);
                // The login screen is started before the activity stack is finished.
                ActivityRouter.startRoutedActivity(context, intent);
                ActivityStack.getInstance().finishAll();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {

                UserSession.getInstance().resetKeepAccount();
                Intent intent = new Intent(context, LoginActivity.class);
                ActivityRouter.startRoutedActivity(context, intent);
                ActivityStack.getInstance().finishAll();
            }
        });
    }

    public void saveUserInfo() {
        // Serializes the current userInfo field as it stands. setUserInfo and direct edits to
        // UserInfo reach storage only through this call.
        KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(),STR_USER_INFO, JsonUtils.serialize(userInfo));
    }

    public io.reactivex.Observable<StationInfoBean> fetchStationInfo(boolean forceRefresh) {
        // A cached result is reused only when no refresh is forced and the cache includes
        // stationCertification. A cache filled by updateStationInfo alone has no certification, so
        // it still triggers a request.
        if (!forceRefresh && stationInfoBean != null && stationInfoBean.stationCertification != null) {
            return io.reactivex.Observable.just(stationInfoBean);
        }

        // Requests the user's own station from userInfo.stationId, not the child station returned
        // by getStationId.
        return ApiManager.getInstance().getStationApi().getStationInfo(userInfo.stationId).map(bean -> {
            if (bean.success) {
                if (bean.data != null && bean.data.stationInfo != null) {
                    // updateStationInfo copies the station fields into userInfo and saves them.
                    // The next line then replaces the whole cache with the server object, which is
                    // null if the response data is null.
                    updateStationInfo(bean.data.stationInfo);
                }

                return stationInfoBean = bean.data;
            } else {
                // A failed response becomes an ExecuteException with code 0 and the server
                // message, and reaches subscribers as an error. The cache is left unchanged.
                throw new ExecuteException(0, bean.msg);
            }
        });
    }

    /**
     * Joins province, city and county with '|' and maps null parts to empty. For example, province
     * "A", city "B" and county null give "A|B|". If the station source for the current mode is
     * missing, the result is "".
     */
    public String getRegionCode() {
        if (childStationLogin) {
            if (getParentAndChildStation() != null) {
                return String.format("%s|%s|%s",
                        StringUtil2.nullToEmpty(getParentAndChildStation().province),
                        StringUtil2.nullToEmpty(getParentAndChildStation().city),
                        StringUtil2.nullToEmpty(getParentAndChildStation().county)
                );
            }
        } else {
            if (getStationInfoBean() != null && getStationInfoBean().stationInfo != null) {
                return String.format("%s|%s|%s",
                        StringUtil2.nullToEmpty(getStationInfoBean().stationInfo.province),
                        StringUtil2.nullToEmpty(getStationInfoBean().stationInfo.city),
                        StringUtil2.nullToEmpty(getStationInfoBean().stationInfo.county)
                );

            }
        }
        return "";
    }

    /**
     * Own-station mode uses stationInfo.getAddress(), while getStationAddress uses the raw address
     * field. In child mode both return the same address field.
     */
    public String getDetailAddress() {
        if (childStationLogin) {
            if (getParentAndChildStation() != null) {
                return StringUtil2.nullToEmpty(getParentAndChildStation().address);
            }
        } else {
            if (getStationInfoBean() != null && getStationInfoBean().stationInfo != null) {
                return StringUtil2.nullToEmpty(getStationInfoBean().stationInfo.getAddress());
            }
        }
        return "";
    }

    /**
     * Returns "" when no source exists, whereas getDisableType returns null in the same case.
     */
    public String getDisableReason() {
        if (childStationLogin) {
            if (getParentAndChildStation() != null && getParentAndChildStation().childStationInfo != null
                    && getParentAndChildStation().childStationInfo.stationInfoVO != null) {
                return getParentAndChildStation().childStationInfo.stationInfoVO.disableReason;
            }
        } else {
            if (stationInfoBean != null && stationInfoBean.stationInfo != null) {
                return stationInfoBean.stationInfo.disableReason;
            }
        }
        return "";
    }

    public String getDisableType() {
        if (childStationLogin) {
            if (getParentAndChildStation() != null && getParentAndChildStation().childStationInfo != null
                    && getParentAndChildStation().childStationInfo.stationInfoVO != null) {
                return getParentAndChildStation().childStationInfo.stationInfoVO.disableType;
            }
        } else {
            if (stationInfoBean != null && stationInfoBean.stationInfo != null) {
                return stationInfoBean.stationInfo.disableType;
            }
        }
        return null;
    }

    /**
     * Reads userInfo directly rather than through getUserInfo, so userInfo must already be set. A
     * null stationBaseInfo changes nothing, but userInfo is still saved.
     */
    public void updateStationInfo(StationBaseInfoBean stationBaseInfo) {
        if (stationBaseInfo != null) {
            if (stationInfoBean == null) {
                stationInfoBean = new StationInfoBean();
            }
            // Only the stationInfo part of the cache is replaced. Other fields of an existing
            // StationInfoBean, such as stationCertification, are kept.
            stationInfoBean.stationInfo = stationBaseInfo;

            userInfo.auditStatus = stationBaseInfo.auditStatus;
            userInfo.stationAddress = stationBaseInfo.address;
            userInfo.stationDetailAddress = stationBaseInfo.getAddress();
            userInfo.stationId = stationBaseInfo.stationId;
            userInfo.stationOpenTime = stationBaseInfo.openTime;
            userInfo.stationCloseTime = stationBaseInfo.closeTime;
            userInfo.stationMobile = stationBaseInfo.contactMobile;
            userInfo.stationPerson = stationBaseInfo.contactPerson;
            userInfo.stationCode = stationBaseInfo.stationCode;
            userInfo.stationName = stationBaseInfo.stationName;
        }
        saveUserInfo();
    }

    /**
     * Checks the station caches, not userInfo.stationCode. In child mode it checks the nested
     * childStationInfo.stationInfoVO code, not the top-level code used by getStationCode.
     */
    public boolean hasStationCode() {
        if (childStationLogin) {
            return getParentAndChildStation() != null && getParentAndChildStation().childStationInfo != null
                    && getParentAndChildStation().childStationInfo.stationInfoVO != null
                    && !TextUtils.isEmpty(getParentAndChildStation().childStationInfo.stationInfoVO.stationCode);
        } else {
            return stationInfoBean != null && stationInfoBean.stationInfo != null
                    && !TextUtils.isEmpty(stationInfoBean.stationInfo.stationCode);
        }
    }

    /**
     * Same result as isAdmin, but shows a toast when the user is not an admin.
     */
    public boolean checkAdmin() {
        if (isAdmin()) {
            return true;
        } else {
            ToastUtil.getInstance().showToast("仅管理员账号可修改");
            return false;
        }
    }


    public boolean isAdmin() {
        // Reads the field directly, so a missing user counts as non-admin and no empty UserInfo is
        // created.
        if (userInfo == null) {
            Logger.info("UserInfoManager", "userInfo is null");
            return false;
        }

        Logger.info("UserInfoManager", "isAdmin = " + userInfo.isAdmin);
        return userInfo.isAdmin;
    }

    public boolean scanSignEnabled;
    /**
     * Scans the own-station list permissionItems, not getPermissionItems, so the child-station
     * list is never used here. The flag becomes true when any item's androidPath contains exactly
     * "ScanSignActivity".
     */
    public void checkScanSignPermission() {
        boolean hasPermission = false;
        if (!CollectionUtils.isEmptyCollection(permissionItems)) {
            for (EmployeeDetailInfoBean.PermissionItem permissionItem : permissionItems) {
                if (!CollectionUtils.isEmptyCollection(permissionItem.androidPath)) {
                    for (String path : permissionItem.androidPath) {
                        if ("ScanSignActivity".equals(path)) {
                            hasPermission = true;
                            // Leaves only the inner loop. Later items are still scanned, but the
                            // result cannot go back to false.
                            break;
                        }
                    }
                }
            }
        }
        scanSignEnabled = hasPermission;
    }

    // ScanSignActivity 的权限同样作用于退件出库与一体机签收页面
    private boolean isScanSignRoute(String pathItem, String path) {
        // Matches exact full class names, unlike the substring match in checkPermission.
        return "ScanSignActivity".equals(pathItem) && (
                "com.sf.business.module.dispatch.returnPartsOut.ReturnPartsOutActivity".equals(path) ||
                "com.sf.business.module.dispatch.detail.aio.AioSignActivity".equals(path)
        );
    }

    public boolean checkPermission(String path) {
        // Without a callback, only the matched or unmatched result is returned.
        return checkPermission(path, null);
    }

    /**
     * 判断页面路径是否受权限控制，结果通过回调返回
     */
    public boolean checkPermission(String path, PermissionCallback callback) {
        // getPermissionItems picks the child list during a child-station login. A null or empty
        // list means nothing is controlled, and the result is false.
        if (!CollectionUtils.isEmptyCollection(getPermissionItems())) {
            for (EmployeeDetailInfoBean.PermissionItem permissionItem : getPermissionItems()) {
                if (!CollectionUtils.isEmptyCollection(permissionItem.androidPath)) {
                    for (String pathItem : permissionItem.androidPath) {
                        // Substring match: the entry "ScanSignActivity" matches any path
                        // containing it. An empty entry matches every path, because contains("")
                        // is true.
                        if (path.contains(pathItem) || isScanSignRoute(pathItem, path)) {
                            if ("remind".equals(permissionItem.controlType)) {
                                if (callback != null) {
                                    callback.onPermissionResult(new KeyValueBox("remind", StringUtil2.nullToEmpty(permissionItem.controlRemark), path));
                                }
                            } else if ("force".equals(permissionItem.controlType) && !TextUtils.isEmpty(permissionItem.controlRemark)) {
                                if (callback != null) {
                                    callback.onPermissionResult(new KeyValueBox("force", permissionItem.controlRemark, path));
                                }
                            } else {
                                if (callback != null) {
                                    callback.onPermissionResult(new KeyValueBox("no_permission", "无权限，如需操作，请联系驿站老板", path));
                                }
                            }
                            // Stops at the first matching entry and returns true whatever the
                            // control type. Later items are never consulted.
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public interface PermissionCallback {
        void onPermissionResult(KeyValueBox result);
    }

    public boolean isChildStationLogin() {
        return childStationLogin;
    }

    public String getUserStationCode() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.stationCode) ? userInfo.stationCode : "";
    }

    public String getStationCode() {
        // Uses the child station's code only when it is non-empty. Otherwise it falls back to the
        // user's own code, or "" if that is empty as well.
        if (isChildStationLogin() && getParentAndChildStation() != null && !TextUtils.isEmpty(getParentAndChildStation().stationCode)) {
            return getParentAndChildStation().stationCode;
        } else {
            return getUserStationCode();
        }
    }

    public String getStationId() {
        if (isChildStationLogin() && getParentAndChildStation() != null && !TextUtils.isEmpty(getParentAndChildStation().stationId)) {
            return getParentAndChildStation().stationId;
        } else {
            return getUserStationId();
        }
    }


    public String getToken() {
        // May return null when the stored token is null. getUserId and similar getters turn empty
        // or null values into "".
        return userInfo != null ? userInfo.token : "";
    }

    public String getRefreshToken() {
        return userInfo != null ? userInfo.refreshToken : "";
    }

    public String getUserId() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.userId) ? userInfo.userId : "";
    }

    public String getUserStationId() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.stationId) ? userInfo.stationId : "";
    }

    public String getMobile() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.mobile) ? userInfo.mobile : "";
    }

    public String getStationAddress() {
        if (childStationLogin) {
            if (getParentAndChildStation() != null) {
                return StringUtil2.nullToEmpty(getParentAndChildStation().address);
            }
        } else {
            if (getStationInfoBean() != null && getStationInfoBean().stationInfo != null) {
                return StringUtil2.nullToEmpty(getStationInfoBean().stationInfo.address);
            }
        }
        return "";
    }

    public List<EmployeeDetailInfoBean.PermissionItem> getPermissionItems() {
        // Chooses the child list during child-station login.
        return isChildStationLogin() ? childPermissionItems : permissionItems;
    }

    public void setPermissionItems(List<EmployeeDetailInfoBean.PermissionItem> permissionItems) {
        this.permissionItems = permissionItems;
    }

    public void setChildPermissionItems(List<EmployeeDetailInfoBean.PermissionItem> permissionItems) {
        this.childPermissionItems = permissionItems;
    }

    public boolean isTaskPopupPending() {
        return taskPopupPending;
    }

    public void setTaskPopupPending(boolean taskPopupPending) {
        this.taskPopupPending = taskPopupPending;
    }

    /**
     * In each own/child pair, the plain setter writes the own-station value and the Child setter
     * writes the child-station value. The getter reads the one matching the current login mode.
     */
    public boolean canQueryAddress() {
        return isChildStationLogin() ? childCanQueryAddress : canQueryAddress;
    }

    public void setCanQueryAddress(boolean canQueryAddress) {
        this.canQueryAddress = canQueryAddress;
    }

    public void setChildCanQueryAddress(boolean canQueryAddress) {
        this.childCanQueryAddress = canQueryAddress;
    }

    public boolean isStationAddTemplate() {
        return isChildStationLogin() ? childStationAddTemplate : stationAddTemplate;
    }

    public void setStationAddTemplate(boolean stationAddTemplate) {
        this.stationAddTemplate = stationAddTemplate;
    }

    public void setChildStationAddTemplate(boolean stationAddTemplate) {
        this.childStationAddTemplate = stationAddTemplate;
    }

    public boolean isSpecialHomeDelivery() {
        return specialHomeDelivery;
    }

    public void setSpecialHomeDelivery(boolean specialHomeDelivery) {
        this.specialHomeDelivery = specialHomeDelivery;
    }

    public boolean needCheckLocationPermission() {
        return isChildStationLogin() ? childNeedCheckLocationPermission : needCheckLocationPermission;
    }

    public void setNeedCheckLocationPermission(boolean needCheckLocationPermission) {
        this.needCheckLocationPermission = needCheckLocationPermission;
    }

    public void setChildNeedCheckLocationPermission(boolean needCheckLocationPermission) {
        this.childNeedCheckLocationPermission = needCheckLocationPermission;
    }

    public boolean isAuditPending() {
        return auditPending;
    }

    public boolean isMigrationNoticeEnabled() {
        return migrationNoticeEnabled;
    }

    public void setMigrationNoticeEnabled(boolean migrationNoticeEnabled) {
        this.migrationNoticeEnabled = migrationNoticeEnabled;
    }

    public boolean isLightStation() {
        return lightStation;
    }

    public void setLightStation(boolean lightStation) {
        this.lightStation = lightStation;
    }

    public boolean isBankCardsLoaded() {
        return bankCardsLoaded;
    }


    /**
     * Clears in-memory flags, persisted login data and cached business data together.
     * Child-station state, net time offset, pending return count and send badge count are not touched here;
     * clearChildStation resets the child-station pair.
     */
    public void clearSession() {
        // Also left untouched are shuttleWaitCount, both needCheckLocationPermission flags,
        // specialHomeDelivery, migrationNoticeEnabled, locationPermissionDenied, pwdExp and
        // weakPassword.
        bankCardsLoaded = false;
        stationInfoBean = null;
        permissionItems = null;
        childPermissionItems = null;
        lightStation = false;
        canQueryAddress = false;
        childCanQueryAddress = false;
        stationAddTemplate = false;
        childStationAddTemplate = false;
        taskPopupPending = false;
        canSignOut = false;
        childCanSignOut = false;
        canCheck130 = false;
        childCanCheck130 = false;
        forceLocationPermission = false;
        checkPhoneNumber = false;
        childCheckPhoneNumber = false;
        scanSignEnabled = false;
        lastStationId = "";
        // getInstance returns this same object, so these calls change this session.
        // setAutoLogin(false) also writes false to storage.
        UserSession.getInstance().setLatitude(null);
        UserSession.getInstance().setLongitude(null);
        UserSession.getInstance().setUserInfo(null);
        UserSession.getInstance().setAutoLogin(false);
        // An empty string rather than a removed key. The constructor treats it as no saved user.
        KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(),STR_USER_INFO, "");
        KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(),"register_info", "");
        KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(),"menu_function", "");
        // This key is written with a null context, unlike the others.
        KvSettings.getInstance().setString(null,KvSettings.getOnlySignQueryDateKey(), "");
        // Clears data held by other managers. Several of these calls start asynchronous clears, so
        // their data may not be gone when this method returns.
        InWarehousingManager.getDefault().clearAllCacheData();
        ExpressDataManager.getDefault().asyncClearData();
        TransferManager.getDefault().asyncClearData();
        CustomerInfoManager.getInstance().cancelLoads();
        BillCodeSourceManager.getInstance().clearAsync();
        CollectionUtils.clearCollection(bankCards);
        FloatWindowManager.getInstance().hideFloatView();
    }

    public Long getNetTimeOffset() {
        return netTimeOffset;
    }

    public void setNetTimeOffset(Long netTimeOffset) {
        this.netTimeOffset = netTimeOffset;
    }

    public void setLocationPermissionDenied(boolean locationPermissionDenied) {
        this.locationPermissionDenied = locationPermissionDenied;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        // Written to storage immediately, so the constructor restores the new value on the next
        // launch.
        this.autoLogin = autoLogin;
        KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(),STR_IS_AUTO_LOGIN, autoLogin);
    }

    public LoginBean.PwdExpBean getPwdExp() {
        return pwdExp;
    }

    public void setPwdExp(LoginBean.PwdExpBean pwdExp) {
        this.pwdExp = pwdExp;
    }

    public void setWeakPassword(boolean weakPassword) {
        this.weakPassword = weakPassword;
    }

    /**
     * A password login always opens the user's own station, so a child station chosen earlier is
     * left.
     */
    public void onLoginSuccess() {
        clearChildStation();
    }

    public boolean canCheck130() {
        return isChildStationLogin() ? childCanCheck130 : canCheck130;
    }

    public void setCanCheck130(boolean canCheck130) {
        this.canCheck130 = canCheck130;
    }

    public void setChildCanCheck130(boolean canCheck130) {
        this.childCanCheck130 = canCheck130;
    }

    public boolean canSignOut() {
        return isChildStationLogin() ? childCanSignOut : canSignOut;
    }

    public void setCanSignOut(boolean canSignOut) {
        this.canSignOut = canSignOut;
    }

    public void setChildCanSignOut(boolean canSignOut) {
        this.childCanSignOut = canSignOut;
    }

    public boolean shouldCheckPhoneNumber() {
        return isChildStationLogin() ? childCheckPhoneNumber : checkPhoneNumber;
    }

    public void setCheckPhoneNumber(boolean checkPhoneNumber) {
        this.checkPhoneNumber = checkPhoneNumber;
    }

    public void setChildCheckPhoneNumber(boolean checkPhoneNumber) {
        this.childCheckPhoneNumber = checkPhoneNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setUserInfo(UserInfo userInfo) {
        // Changes only memory. Call saveUserInfo to persist it.
        this.userInfo = userInfo;
    }

    public StationInfoBean getStationInfoBean() {
        return stationInfoBean;
    }

    public ParentAndChildStationInfoBean getParentAndChildStation() {
        return parentAndChildStation;
    }

    public void setForceLocationPermission(boolean forceLocationPermission) {
        this.forceLocationPermission = forceLocationPermission;
    }

    public boolean isLocationPermissionForced() {
        return forceLocationPermission;
    }

    public void setParentAndChildStation(ParentAndChildStationInfoBean parentAndChildStation) {
        // Turns child mode on even when the bean is null. In that case getStationCode and
        // getStationId fall back to the user's own values, and getRegionCode and getDetailAddress
        // return "".
        childStationLogin = true;
        this.parentAndChildStation = parentAndChildStation;
    }

    public void clearChildStation() {
        // Resets the mode flag and the child bean together. The child permission and flag values
        // stay until clearSession or the Child setters change them.
        childStationLogin = false;
        parentAndChildStation = null;
    }

    public void setLastStationId(String stationId) {
        this.lastStationId = stationId;
    }

    public String getStationLevel() {
        // Reads only the own-station cache, even during a child-station login.
        return stationInfoBean != null && stationInfoBean.stationInfo != null ? stationInfoBean.stationInfo.stationLevel : "";
    }

    public boolean hasJuniorStations() {
        return stationInfoBean != null && stationInfoBean.stationInfo != null
                ? stationInfoBean.stationInfo.haveJuniorStationsFlag : false;
    }

    public int getPendingReturnCount() {
        return pendingReturnCount;
    }

    public void setPendingReturnCount(int pendingReturnCount) {
        this.pendingReturnCount = pendingReturnCount;
    }

    public void setCabinetStation(boolean cabinetStation) {
    }

    public int getSendBadgeCount() {
        return sendBadgeCount;
    }

    public void setSendBadgeCount(int code) {
        sendBadgeCount = code;
    }

    public int getShuttleWaitCount() {
        return shuttleWaitCount;
    }

    public void setShuttleWaitCount(int shuttleWaitCount) {
        this.shuttleWaitCount = shuttleWaitCount;
    }

    public List<BankCardBean> getBankCards() {
        return bankCards;
    }

    public BankCardBean getSelectedBankCard() {
        // Returns the first card marked selected, or null when the list is empty or no card is
        // marked.
        if (!CollectionUtils.isEmptyCollection(bankCards)) {
            for (BankCardBean bankCard : bankCards) {
                if (bankCard.isSelected()) {
                    return bankCard;
                }
            }
        }
        return null;
    }

    public void selectBankCard(BankCardBean selectedBankCard) {
        if (!CollectionUtils.isEmptyCollection(bankCards)) {
            for (BankCardBean bankCard : bankCards) {
                // Marks every card whose bankNum equals the chosen card's and clears the rest. For
                // cards A and B, choosing B leaves A false and B true, and null clears all. Cards
                // sharing one bankNum are all marked.
                bankCard.setSelected(selectedBankCard != null && selectedBankCard.bankNum.equals(bankCard.bankNum));
            }
        }
    }

    public void loadBankCards() {
        // Always forces a network fetch and passes no observer.
        RxHelper.subscribeIoToMain(fetchBankCards(true), null);
    }

    public io.reactivex.Observable<Boolean> fetchBankCards(boolean force) {
        // A successful earlier load is reused unless force is set, even when that load returned no
        // cards.
        if (!force && bankCardsLoaded) {
            return io.reactivex.Observable.just(Boolean.TRUE);
        }

        return ApiManager.getInstance().getFinanceApi().getBankCards().map(bean -> {
            // Success is tested against the string code "200". Any other code throws
            // ExecuteException -10001 with the server message, leaving the list and the loaded
            // flag unchanged.
            if ("200".equals(bean.code)) {
                // The list is emptied before refilling, so a success with null or empty data
                // leaves no cards but still marks the list as loaded.
                bankCards.clear();
                if (!CollectionUtils.isEmptyCollection(bean.data)) {
                    bankCards.addAll(bean.data);
                }

                bankCardsLoaded = true;
                return Boolean.TRUE;
            } else {
                throw new ExecuteException(-10001, bean.msg);
            }
        });
    }

    public boolean isLocationPermissionDenied() {
        return locationPermissionDenied;
    }
}
