/*
 * Handles the device management screen's server-backed actions and the requests its web page
 * raises. Each open method asks DeviceManagementModel for data or a URL, then opens a Flutter
 * page, a native screen or WebActivity, or shows the failure message as a toast. Web page requests
 * arrive as KeyValueBox events on the Rx bus and are dispatched by key in onRxEvent. Results the
 * page waits for go back through callbacks taken from jsCallbackMap, which bindJsMethods must fill
 * first and which SavePicListener also uses.
 */
package com.sf.business.module.personalCenter.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.cmd.BaseJsResultBean;
import com.github.lzyzsd.jsbridge.cmd.JsBridgeCallBackHandler;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.sf.api.bean.estation.DevicePnpBean;
import com.sf.api.bean.estation.NVRInfoBean;
import com.sf.api.bean.userSystem.BannerBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.home.HomeActivity;
import com.sf.business.module.home.personal.personalInformation.verified.station.StationVerifiedActivity;
import com.sf.business.module.home.workbench.WorkBenchJumpHelper;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.util.ActivityRouter;
import app.util2.ImageUtils2;
import app.util2.SystemUtil;
import app.util2.ClassUtils;
import app.core.ActivityStack;
import app.shared.KeyValueBox;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.Map;

public class DeviceManagementPresenterImpl extends DeviceManagementPresenter {
    /**
     * The bridge client's map of pending JavaScript callbacks, shared by reference with
     * SavePicListener. Entries are removed when answered, so each registration is answered at most
     * once, and the map stays null until bindJsMethods runs.
     */
    Map<String, JsBridgeCallBackHandler> jsCallbackMap;

    @Override
    void bindJsMethods(BridgeWebViewClient bridgeWebViewClient) {
        jsCallbackMap = bridgeWebViewClient.getMethodMap();
    }

    /**
     * Picks the monitor entry in up to two requests: the pnp flags first, then the NVR lookup only
     * when no flags came back or outSourceValid is false.
     */
    @Override
    void openMonitorManage() {
        // 判断是否有接入融智方案 若没有 走原有逻辑
        getModel().loadDevicePnp(new ExecuteObserver<DevicePnpBean>() {
            @Override
            protected void onSuccess(DevicePnpBean devicePnpBean) throws Exception {
                String source = "manage";
                if (devicePnpBean == null || !devicePnpBean.outSourceValid) { // 未接入融智
                        getModel().loadNvrInfo(new ExecuteObserver<NVRInfoBean>() {
                            @Override
                            protected void onSuccess(NVRInfoBean nvrInfoBean) throws Exception {
                                getView().openMonitor(nvrInfoBean);
                            }

                            @Override
                            protected void onFail(int code, String message) throws Exception {
                                // 104501 is the model's mapping of ant-station_120_B_100, and
                                // answering it with null sends the user to the add page instead of
                                // showing an error.
                                if (104501 == code) {
                                    getView().openMonitor(null);
                                } else {
                                    getView().showToastMessage(message);
                                }

                            }
                        });
                } else { // 接入融智

                    // 如果满足pnp又满足本地 不走pnp
                    if (devicePnpBean.pnpMode && !devicePnpBean.localDeviceMode) {
                        // Only pnpMode without localDeviceMode opens the manage page, with no
                        // arguments. For example, pnpMode=true with localDeviceMode=true falls to
                        // the lookup page, as does pnpMode=false, and the lookup page receives
                        // source "manage".
                        Map<String, Object> arguments = new HashMap<>();
                        FlutterBoost.instance().open(
                                new FlutterBoostRouteOptions.Builder()
                                        .pageName("/flutter/monitor/manage_monitor")
                                        .arguments(arguments)
                                        .build());
                        return;
                    } else { // 满足本地 就优先走本地
                        Map<String, Object> arguments = new HashMap<>();
                        arguments.put("source", source);
                        FlutterBoost.instance().open(
                                new FlutterBoostRouteOptions.Builder()
                                        .pageName("/flutter/monitor/lookup_monitor")
                                        .arguments(arguments)
                                        .build());
                    }
                }
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }

        });
    }


    @Override
    void openShopLink() {
        // Shop links go through the workbench banner jump rather than WebActivity: the URL is
        // wrapped as a BannerBean's externalLinks, and the view's context must be an Activity for
        // the cast.
        getModel().getShopUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String externalLinks) throws Exception {
                // The model succeeds even when a matching entry has an empty value, so emptiness
                // is checked here.
                if (TextUtils.isEmpty(externalLinks)) {
                    getView().showToastMessage("跳转地址配置异常");
                } else {
                    BannerBean bannerBean = new BannerBean();
                    bannerBean.externalLinks = externalLinks;
                    WorkBenchJumpHelper.jumpByBanner((Activity) getView().getViewContext(), bannerBean);
                }
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }

        });
    }

    @Override
    public void openSupportPage() {
        getModel().getSupportUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                if (TextUtils.isEmpty(url)) {
                    getView().showToastMessage("跳转地址配置异常");
                } else { // 打开设备售后页
                    Intent intent = new Intent(getView().getViewContext(), WebActivity.class);
                    // After-sales opens with an empty title, while online service passes its own.
                    intent.putExtra("intoData", new WebLoadData("", url));
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                }
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }

        });
    }

    @Override
    public void openOnlineService() {
        getModel().getOnlineServiceUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                if (TextUtils.isEmpty(url)) {
                    getView().showToastMessage("跳转地址配置异常");
                } else { // 打开在线客服页
                    Intent intent = new Intent(getView().getViewContext(), WebActivity.class);
                    intent.putExtra("intoData", new WebLoadData("在线客服", url));
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                }
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }
        });
    }

    @Override
    protected DeviceManagementModel initModel() {
        // Registers for Rx bus events when the model is created; onStart registers again and
        // onStop unregisters, so after a stop no page events are handled until the screen starts
        // again.
        registerRxBus();
        return new DeviceManagementModel();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onRxEvent(KeyValueBox data) {
        super.onRxEvent(data);
        if ("jsSavePicToAlum".equals(data.key)) {
            // Saving needs storage permission. When it is granted, Glide downloads picData to a
            // file, and SavePicListener copies it into the gallery and answers the page's
            // savePicToAlbum callback.
            new RxPermissions((Activity) getView().getViewContext()) //储存权限申请
                    .request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            BaseJsResultBean resultBean = (BaseJsResultBean) data.value;
                            if (resultBean.params != null) {
                                Glide.with((getView()).getViewContext())
                                        .downloadOnly()
                                        .load(((BaseJsResultBean.ParamBean) resultBean.params).picData)
                                        .listener(new SavePicListener(this)).preload();
                            }
                        }
                    });
        } else if ("webGoToPage".equals(data.key)) {
            // data.value is the page name: toStationAuthentication opens verification, toHome
            // opens home and finishes this screen, and backPage or unknown names are ignored.
            switch ((String) data.value) {
                case "toStationAuthentication": {
                    // 跳转驿站认证
                    StationVerifiedActivity.startActivity(getView().getViewContext(), 0);
                    break;
                }
                case "toHome": {
                    // 跳转首页
                    HomeActivity.startActivity(getView().getViewContext(), false);
                    getView().onFinish();
                    break;
                }
                case "backPage": {
                    break;
                }
                default: {
                    break;
                }
            }
        } else if ("openBrowser".equals(data.key)) {
            // data.value is the URL to open in the external browser.
            SystemUtil.openInBrowser(getView().getViewContext(), (String) data.value);
        } else if ("jsSelectPic".equals(data.key)) {
            new RxPermissions((Activity) getView().getViewContext()) //储存权限申请
                    .request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (granted) {
                            // A null parameter falls back to a new bean with maxSelectNum 6. The
                            // menu gets the remaining quota, e.g. maxSelectNum 6 with hasSelect 2
                            // allows 4 more pictures.
                            BaseJsResultBean.ParamSelectPicBean bean = (BaseJsResultBean.ParamSelectPicBean) data.value;
                            if (bean == null) {
                                bean = new BaseJsResultBean.ParamSelectPicBean();
                                bean.maxSelectNum = 6;
                            }
                            getView().showMenuDialog(ImageUtils2.getImagePickOptions(), bean.maxSelectNum - bean.hasSelect);
                        }
                    });

        } else if ("go_to_new_webView".equals(data.key)) {
            BaseJsResultBean.ParamGoToNewWebViewBean newWebViewParams = (BaseJsResultBean.ParamGoToNewWebViewBean) data.value;
            WebLoadData loadData = new WebLoadData();
            loadData.title = newWebViewParams.title;
            loadData.url = newWebViewParams.url;
            // The title bar is shown only when the page supplied a non-empty title; shouldToken is
            // passed through unchanged.
            loadData.showTitle = !TextUtils.isEmpty(newWebViewParams.title);
            loadData.shouldToken = newWebViewParams.shouldToken;
            WebActivity.start((Activity) getView().getViewContext(), loadData);
        } else if ("webGoToNativeActivity".equals(data.key)) {
            BaseJsResultBean.ParamGotoNativeActivityBean typeParams = (BaseJsResultBean.ParamGotoNativeActivityBean) data.value;
            if (typeParams == null) {
                return;
            }
            // routerName is a class name resolved through ClassUtils.forName. If an activity of
            // that class is already on the stack, this screen finishes with an empty result
            // instead of starting a second copy.
            Class targetClass = ClassUtils.forName(typeParams.routerName);
            if (ActivityStack.getInstance().hasActivity(targetClass)) { // 已存在页面，关闭当前页
                getView().setResult(new Intent());
                getView().onFinish();
            } else {
                if (targetClass == null) {
                    getView().showToastMessage("功能暂未开放，敬请期待");
                } else {
                    // 跳转需要跳转的页面
                    Intent intent = new Intent(getView().getViewContext(), targetClass);
                    // Only the business day screen gets extra data: its date payload is forwarded
                    // as intoData when params is a DateBean.
                    if ("com.sf.business.module.home.businessgraph.daybusiness.BusinessDayActivity".equals(typeParams.routerName)) { // 业务经营页
                        if (typeParams.params instanceof BaseJsResultBean.ParamGotoNativeActivityBean.DateBean) {
                            intent.putExtra("intoData", ((BaseJsResultBean.ParamGotoNativeActivityBean.DateBean) typeParams.params).data);
                        }
                    }

                    ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);

                    // The target is started first, then this screen finishes with an empty result.
                    if (typeParams.needCloseSelf) { // 需要关闭当前页
                        getView().setResult(new Intent());
                        getView().onFinish();
                    }
                }
            }
        } else if ("jsRefreshToken".equals(data.key)) {
            // Both outcomes answer the pending refreshToken callback with whatever token the
            // session holds: the new one after success, the unchanged one after failure.
            getModel().refreshToken(new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    JsBridgeCallBackHandler refreshTokenCall = jsCallbackMap.remove("refreshToken");
                    if (refreshTokenCall != null) {
                        refreshTokenCall.onCallback(UserSession.getInstance().getToken());
                    }
                }

                @Override
                protected void onFail(int code, String message) throws Exception {
                    JsBridgeCallBackHandler refreshTokenCall = jsCallbackMap.remove("refreshToken");
                    if (refreshTokenCall != null) {
                        refreshTokenCall.onCallback(UserSession.getInstance().getToken());
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerRxBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterRxBus();
    }

}
