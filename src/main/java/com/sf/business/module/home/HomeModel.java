/*
 * Wraps the home screen's network calls. Each call runs through TaskExecutor.execute with the
 * caller's observer. Most loads map the raw response inside the stream. On success they emit a
 * value, and station info, banners and tasks are also cached in fields (station flags go into
 * UserSession). On a server error they throw an ExecuteException, so the stream ends in failure
 * instead of emitting. The getters only read the cached fields, so each stays null until its
 * matching load has succeeded. Two calls are different: bindDeviceToken only logs its result, and
 * logout hands the raw response straight to the caller.
 */
package com.sf.business.module.home;

import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.eNotice.BindDeviceToken;
import com.sf.api.bean.estation.LoginStationInfoBean;
import com.sf.api.bean.estation.RealNameCheckBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.bean.home.MyTaskBean;
import com.sf.api.bean.home.MyTaskResultBean;
import com.sf.api.bean.home.ToDoPopupWindow;
import com.sf.api.bean.userSystem.BannerBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.SystemUtils2;
import app.user.session.UserSession;

import java.util.List;

public class HomeModel extends TaskExecutor {
    private LoginStationInfoBean stationInfo;
    private List<BannerBean> bannerList;

    private MyTaskBean mustTask;
    private MyTaskBean needTask;
    private ToDoPopupWindow mustPopup;
    private ToDoPopupWindow needPopup;

    /**
     * Does nothing when no push token is stored under uPushDeviceToken, so no request goes out
     * with an empty token. Otherwise the token is sent with device details, the fixed type android
     * and the current station id. Success and failure are only logged, and no caller is notified.
     */
    public void bindDeviceToken() {

        String deviceToken = KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(), "uPushDeviceToken", "");
        if(TextUtils.isEmpty(deviceToken)){
            return;
        }
        BindDeviceToken requestBean = new BindDeviceToken();
        requestBean.deviceNum = SystemUtils2.getDeviceVersionInfo(ActivityStack.getInstance().getContext());
        requestBean.deviceId = SystemUtils2.getDeviceInfo(ActivityStack.getInstance().getApplication());
        requestBean.deviceToken = deviceToken;
        requestBean.deviceType = "android";
        requestBean.stationId = UserSession.getInstance().getStationId();
        execute(ApiManager.getInstance().getENoticeApi()
                        .bindDeviceToken(requestBean),
                new ExecuteObserver<BaseResultBean<Object>>() {
                    @Override
                    protected void onSuccess(BaseResultBean<Object> bean) throws Exception {
                        Logger.error("推送绑定成功");
                    }

                    @Override
                    protected void onFail(int code, String err) throws Exception {
                        Logger.error("推送绑定失败");
                    }
                });
    }

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public ToDoPopupWindow getMustPopup() {
        return mustPopup;
    }


    public MyTaskBean getMustTask() {
        return mustTask;
    }

    public ToDoPopupWindow getNeedPopup() {
        return needPopup;
    }

    public MyTaskBean getNeedTask() {
        return needTask;
    }

    public LoginStationInfoBean getStationInfo() {
        return stationInfo;
    }

    /**
     * Passes the raw logout response to the caller's observer with no mapping, so checking the
     * result code is left to the observer.
     */
    public void logout(ExecuteObserver<BaseResultBean<Object>> observer) {
        execute(ApiManager.getInstance()
                        .getEUcApi()
                        .logout(),
                observer
        );
    }

    public void loadStationInfo(ExecuteObserver<LoginStationInfoBean> observer) {
        execute(ApiManager.getInstance()
                        .getStationApi()
                        .getLoginStationInfo()
                        .map(bean -> {
                            // On code 200, each flag from the response is copied into UserSession,
                            // and checkScanSignPermission runs only after all of them are set. The
                            // data is then cached in stationInfo and emitted.
                            if (TextUtils.equals(bean.code, "200")) {
                                UserSession.getInstance().updateStationInfo(bean.data.stationInfoVO);
                                UserSession.getInstance().setCanSignOut(bean.data.canSignOut);
                                UserSession.getInstance().setCanQueryAddress(bean.data.canQueryAddress);
                                UserSession.getInstance().setStationAddTemplate(bean.data.stationAddTemplate);
                                UserSession.getInstance().setPermissionItems(bean.data.disabledPermissions);
                                UserSession.getInstance().setCheckPhoneNumber(bean.data.checkPhoneNumber);
                                UserSession.getInstance().setCanCheck130(bean.data.canCheck130);
                                UserSession.getInstance().setSpecialHomeDelivery(bean.data.specialHomeDeliveryFlag);
                                UserSession.getInstance().setNeedCheckLocationPermission(bean.data.needCheckLocationPermission);
                                UserSession.getInstance().setForceLocationPermission(bean.data.forceLocationPermission);
                                UserSession.getInstance().setCabinetStation(bean.data.cabinetStationFlag);
                                UserSession.getInstance().setLightStation(bean.data.lightStationFlag);
                                UserSession.getInstance().checkScanSignPermission();
                                return stationInfo = bean.data;
                            } else if (TextUtils.equals(bean.code, "ant-station_100_B_101")) {
                                throw new ExecuteException(-10007, bean.msg);
                            } else {
                                throw new ExecuteException(-10001, bean.msg);
                            }
                        }),
                observer);
    }

    /**
     * Requests banners for the popup position. An empty list counts as a failure (code 0) even
     * when success is true, so the observer only ever gets a non-empty list, which is also cached
     * in bannerList.
     */
    void loadPopupBanners(ExecuteObserver<List<BannerBean>> observer) {
        BannerBean.Body requestBody = new BannerBean.Body();
        requestBody.position = "popup";
        execute(ApiManager.getInstance()
                        .getEBeaconApi()
                        .getValidBanners(requestBody)
                        .map(bean -> {
                            if (bean.success && !CollectionUtils.isEmptyCollection(bean.data.list)) {
                                return bannerList = bean.data.list;
                            } else {
                                throw new ExecuteException(0, bean.msg);
                            }
                        }),
                observer);
    }

    /**
     * Picks one item in a fixed priority and emits its kind: 1 for a must popup, 2 for a must
     * task, 3 for a need popup, 4 for a need task and 0 for nothing. Only the first element of the
     * chosen list is kept. Example: with both must lists empty and two need popups, needPopup
     * becomes the first popup and 3 is emitted. Fields are only ever assigned, never cleared, so a
     * value from an earlier call stays until it is overwritten.
     */
    public void loadMyTasks(ExecuteObserver<Integer> observer) {
        MyTaskBean.RequestBody requestBody = new MyTaskBean.RequestBody();
        requestBody.appName = "e_ant_android";
        requestBody.receiveId = UserSession.getInstance().getUserStationId();
        execute(ApiManager.getInstance()
                        .getEBeaconApi()
                        .getToDoTasks(requestBody)
                        .map(bean -> {
                            // A code other than 200 fails the stream with the server's code and
                            // message before any list is read.
                            if (!"200".equals(bean.code)) {
                                throw new ExecuteException(bean.code, bean.msg);
                            } else if (!CollectionUtils.isEmptyCollection(bean.data.mustToDoPopupWindows)) {
                                mustPopup = bean.data.mustToDoPopupWindows.get(0);
                                return 1;

                            } else if (!CollectionUtils.isEmptyCollection(bean.data.mustToDoTask)) {
                                mustTask = bean.data.mustToDoTask.get(0);
                                return 2;
                            } else if (!CollectionUtils.isEmptyCollection(bean.data.needToDoPopupWindows)) {
                                needPopup = bean.data.needToDoPopupWindows.get(0);
                                return 3;
                            } else if (!CollectionUtils.isEmptyCollection(bean.data.needToDoTask)) {
                                //非must弹窗
                                bean.data.needToDoTask.get(0).needShowCount = bean.data.showCount;
                                // Only the need task gets notMust set to true, along with
                                // showCount copied from the response. HomeActivity.showTaskDialog
                                // uses notMust to decide whether the dialog can be cancelled.
                                bean.data.needToDoTask.get(0).notMust = true;
                                needTask = bean.data.needToDoTask.get(0);
                                return 4;
                            } else {
                                return 0;
                            }
                        }),
                observer);
    }

    /**
     * Emits the real-name status on code 200 without caching it. Any other code fails with -10001.
     */
    public void checkRealName(ExecuteObserver<RealNameCheckBean> observer) {
        execute(ApiManager.getInstance()
                        .getStationApi()
                        .getRealNameCheckStatus()
                        .map(bean -> {
                            if (TextUtils.equals(bean.code, "200")) {
                                return bean.data;
                            } else {
                                throw new ExecuteException(-10001, bean.msg);
                            }
                        }),
                observer);
    }


    /**
     * Emits true only when success is set. Otherwise it fails with code 0 and the server message,
     * so the observer never receives false.
     */
    public void updateStationName(String newName, ExecuteObserver<Boolean> observer) {
        StationInfoBean.Body requestBody = new StationInfoBean.Body();
        requestBody.stationName = newName;
        execute(ApiManager.getInstance()
                        .getStationApi()
                        .updateStationBase(requestBody)
                        .map(bean -> {
                            if (bean.success) {
                                return true;
                            } else {
                                throw new ExecuteException(0, bean.msg);
                            }
                        }),
                observer);
    }
}
