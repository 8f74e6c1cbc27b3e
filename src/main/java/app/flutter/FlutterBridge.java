/*
 * Links a Flutter runtime to native code in two directions. registerNetProtocol gives NativeEngine
 * a handler whose GET and POST calls go to ApiManager along with Flutter's MethodChannel.Result.
 * createDelegate builds the FlutterBoost delegate. Native route names sent from Flutter are mapped
 * to activities started for a result with the route's request code. Flutter routes open in a
 * transparent FlutterBoostActivity on a cached engine. Every launch starts from FlutterBoost's
 * current activity.
 */
package app.flutter;

import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.personalCenter.device.monitorDevice.add.MonitorAddActivity;
import com.sf.business.module.personalCenter.device.monitorDevice.detail.MonitorDetailActivity;
import com.sf.business.module.personalCenter.device.monitorDevice.ipc.CameraListActivity;
import com.sf.business.module.scanBarcode.ScanBarcodeActivity;
import com.sf.business.web.WebActivity;
import com.bralarix.native_net_flutter_kit.FlutterNetProtocol;
import com.bralarix.native_net_flutter_kit.NativeEngine;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.plugin.common.MethodChannel;

import java.util.Objects;

public class FlutterBridge {
    private static FlutterBridge instance;

    //每次调用都会创建新的实例 creates a new instance on every call
    public static FlutterBridge getInstance() {
        return instance = new FlutterBridge();
    }
    private FlutterBridge() {}

    //注册Flutter调用原生网络请求的通道 register the channel for Flutter to call native network requests
    public void registerNetProtocol() {
        NativeEngine.Companion.getInstance().setMyNetRegister(new FlutterNetProtocol() {
            @Override
            public void get(String path, Object arguments, MethodChannel.Result result) {
                // GET arguments are passed on as the raw Object, unlike POST below.
                ApiManager.getInstance().get2(path,arguments,result);
            }

            @Override
            public void postJson(String path, Object arguments, MethodChannel.Result result) {

            }

            @Override
            public void post(String path, Object arguments, MethodChannel.Result result) {
                // The cast requires Flutter to send POST arguments as a String; any other type
                // throws ClassCastException here.
                ApiManager.getInstance().post2(path,(String)arguments,result);
            }

            @Override
            public void put(String path, Object arguments, MethodChannel.Result result) {

            }

            @Override
            public void del(String path, Object arguments, MethodChannel.Result result) {

            }

        });
    }

    //Flutter页面跳转委托 flutter page jump delegates
    public static FlutterBoostDelegate createDelegate() {
        FlutterBoostDelegate delegate = new FlutterBoostDelegate() {
            @Override
            public boolean popRoute(FlutterBoostRouteOptions options) {
                // Every pop request answers false; this delegate does no native pop handling.
                return false;
            }

            @Override
            public void pushNativeRoute(FlutterBoostRouteOptions options) {

                FlutterBoostRouteOptions pageName = options;
                boolean main;
                // This first switch only decides whether the name is one of the five native
                // routes. Any other name sets main to false, and the method returns without
                // launching anything.
                switch(pageName.pageName()) {
                    case "/native/monitor/lookup_monitor": main = true;break;
                    case "/native/monitor/bind_monitor": main = true;break;
                    case "/native/monitor/manage_monitor": main = true;break;
                    case "/native/web/main": main = true;break;
                    case "/native/home/scan": main = true;break;
                    default: main = false;
                }

                if (main) {
                    switch(pageName.pageName()) {
                        // 打开原生页面
                        case "/native/home/scan":
                            // The scanner's prompt text depends on the Flutter page that asked.
                            // "/flutter/monitor/choose_record" gets the waybill prompts, and
                            // "/flutter/monitor/bind_monitor" gets the device SN prompts. Any
                            // other sourceUrl, including a missing one, returns without opening
                            // the scanner.
                            Intent intent = new Intent(FlutterBoost.instance().currentActivity(), ScanBarcodeActivity.class);
                            String sourceUrl = (String)pageName.arguments().get("sourceUrl");
                            if (Objects.equals(sourceUrl, "/flutter/monitor/choose_record")) {
                                intent.putExtra("intoData","扫描运单");
                                intent.putExtra("intoData2", "请扫描运单条码");
                            } else if (Objects.equals(sourceUrl, "/flutter/monitor/bind_monitor")) {
                                intent.putExtra("intoData", "扫描设备SN条形码");
                                intent.putExtra("intoData2", "请扫描设备SN条形码");
                            } else {
                                return;
                            }
                            // Started for a result with FlutterBoost's request code, so the
                            // outcome is tied to this route request.
                            FlutterBoost.instance().currentActivity().startActivityForResult(intent,pageName.requestCode());
                            break;
                        case "/native/monitor/bind_monitor":
                            // The bind and manage monitor screens take no arguments from Flutter;
                            // only the request code is passed along.
                            Intent monitorAddIntent = new Intent(FlutterBoost.instance().currentActivity(), MonitorAddActivity.class);
                            FlutterBoost.instance().currentActivity().startActivityForResult(monitorAddIntent,pageName.requestCode());
                            break;
                        case "/native/monitor/manage_monitor":
                            Intent monitorDetailIntent = new Intent(FlutterBoost.instance().currentActivity(), MonitorDetailActivity.class);
                            FlutterBoost.instance().currentActivity().startActivityForResult(monitorDetailIntent,pageName.requestCode());
                            break;
                        case "/native/monitor/lookup_monitor":
                            Intent cameraListIntent = new Intent(FlutterBoost.instance().currentActivity(), CameraListActivity.class);
                            // operateTime has to arrive as a numeric string. A missing or
                            // non-numeric value makes Long.parseLong throw NumberFormatException
                            // before anything launches.
                            cameraListIntent.putExtra("key_waybll_biz_time",Long.parseLong((String)pageName.arguments().get("operateTime")));
                            FlutterBoost.instance().currentActivity().startActivityForResult(cameraListIntent,pageName.requestCode());
                            break;
                        case "/native/web/main":
                            // The first WebLoadData argument is left empty; only the url argument
                            // from Flutter is carried, under the intoData extra.
                            WebLoadData loadData = new WebLoadData("", (String) pageName.arguments().get("url"));
                            Intent webIntent = new Intent(FlutterBoost.instance().currentActivity(), WebActivity.class);
                            webIntent.putExtra("intoData", loadData);
                            FlutterBoost.instance().currentActivity().startActivityForResult(webIntent, pageName.requestCode());
                            break;
                        }
                }
            }

            // Builds on a cached engine with destroyEngineWithActivity(false), so closing this
            // activity leaves the engine running for other pages. uniqueId, page name and
            // arguments identify the route on the Flutter side, and the transparent background
            // lets the underlying screen show through.
            @Override
            public void pushFlutterRoute(FlutterBoostRouteOptions options) {
                //页面跳转 OpenPage
                Intent intent =
                        new FlutterBoostActivity
                                .CachedEngineIntentBuilder(FlutterBoostActivity.class)
                                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                                .destroyEngineWithActivity(false)
                                .uniqueId(options.uniqueId())
                                .url(options.pageName())
                                .urlParams(options.arguments())
                                .build(FlutterBoost.instance().currentActivity());
                FlutterBoost.instance().currentActivity().startActivity(intent);
            }
        };
        return delegate;
    }
}
