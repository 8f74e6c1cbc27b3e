/*
 * Shows the device management screen: a column of native rows that open device lists, the add
 * page, shop, after-sales and online-service flows, above an embedded WebView that loads the
 * device content page. Rows that need server data call the presenter, which fetches through
 * DeviceManagementModel and then calls back into openMonitor or opens pages itself. onCreate must
 * inflate the binding first, then wire the rows, then configure the WebView and hand its bridge
 * client to the presenter, and only then load the URL, so the page never runs before its settings
 * and JavaScript bridge are in place.
 */
package com.sf.business.module.personalCenter.device;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.sf.api.bean.estation.NVRInfoBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.personalCenter.device.accesscontrolequipment.list.BoundDeviceListActivity;
import com.sf.business.module.personalCenter.device.add.DeviceAddActivity;
import com.sf.business.module.personalCenter.device.cabinet.list.BoundExpressCabinetListActivity;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.business.module.personalCenter.device.deviceList.DeviceListActivity;
import com.sf.business.module.personalCenter.device.light.device.list.BoundFlashLampListActivity;
import com.sf.business.module.personalCenter.device.light.station.list.BoundFlashLampStationListActivity;
import com.sf.business.module.personalCenter.device.monitorDevice.add.MonitorAddActivity;
import com.sf.business.module.personalCenter.device.monitorDevice.detail.MonitorDetailActivity;
import com.sf.business.module.personalCenter.device.printer.SearchPrintBindActivity;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDeviceManagermentNewBinding;

import app.shared.Logger;

public class DeviceManagementActivity extends BaseMvpActivity<DeviceManagementPresenter> implements DeviceManagementView {

    /**
     * Set in onCreate from activity_device_managerment_new and used by every later method, so
     * nothing may touch it before setContentView runs.
     */
    private ActivityDeviceManagermentNewBinding binding;

    private boolean pageLoaded; // 页面是否加载

    /**
     * Rows with a fixed target start it directly, while monitor, shop, after-sales and online
     * service defer to the presenter because they first need data from the server.
     */
    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());

        //拔贡设备
        binding.bagunDeviceLayout.setOnClickListener(v -> DeviceListActivity.startActivity(this, DeviceType.BAGUN));

            //条码搜索
        binding.printerLayout.setOnClickListener(v -> intoActivity(100, new Intent(getViewContext(), SearchPrintBindActivity.class)));

        //出港扫描仪
        binding.outboundScannerLayout.setOnClickListener(v -> DeviceListActivity.startActivity(this, DeviceType.OUTBOUND_SCANNER));
        //监控设备管理
        binding.monitorDeviceLayout.setOnClickListener(v -> mPresenter.openMonitorManage());
        //智能门禁设备
        binding.accessControlLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getViewContext(), BoundDeviceListActivity.class);
            // Both this row and the check-package row open BoundDeviceListActivity, and this
            // deviceType extra is the only difference between them.
            intent.putExtra("deviceType", "DEVICE_ACCESS_CONTROL_EQUIPMENT");
            intoActivity(intent);
        });
        //智能验包设备
        binding.checkPackageLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getViewContext(), BoundDeviceListActivity.class);
            intent.putExtra("deviceType", "DEVICE_CHECK_PACKAGE");
            intoActivity(intent);
        });
        //补光灯
        binding.flashLampStationLayout.setOnClickListener(v -> intoActivity(new Intent(getViewContext(), BoundFlashLampStationListActivity.class)));
        //快递柜
        binding.expressCabinetLayout.setOnClickListener(v -> intoActivity(new Intent(getViewContext(), BoundExpressCabinetListActivity.class)));
        //补光灯
        binding.flashLampLayout.setOnClickListener(v -> intoActivity(new Intent(getViewContext(), BoundFlashLampListActivity.class)));
        //添加设备
        binding.addDeviceLayout.setOnClickListener(v -> startActivity(new Intent(this, DeviceAddActivity.class)));
        //选购
        binding.buyDeviceLayout.setOnClickListener(v -> mPresenter.openShopLink());
        // 设备售后
        binding.afterSalesLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // After-sales and online service both resolve a URL through the model before
                // opening a WebActivity, and the debounced listener keeps a burst of taps from
                // starting that lookup repeatedly.
                mPresenter.openSupportPage();
            }
        });
        //在线客服
        binding.onlineServiceLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.openOnlineService();
            }
        });

    }

    @Override
    protected DeviceManagementPresenter createPresenter() {
        // The concrete presenter also registers for the Rx bus events that the web page raises
        // through the JS bridge.
        return new DeviceManagementPresenterImpl();
    }

    /**
     * 初始化webView配置
     */
    protected void initWebView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setDomStorageEnabled(true); // 开启本地Storage权限 (使用HTML5的localStorage时必须设置为true)
        settings.setJavaScriptEnabled(true); // 使用H5，必须允许使用js
        settings.setBlockNetworkImage(false); // 允许加载图片
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true); // 允许页面缩放
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        // LOAD_NO_CACHE makes every load fetch the page from the network, so server-side changes
        // show up on the next open but the page cannot come from cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an HTTPS page load some HTTP subresources; the setter
                // only exists from Lollipop, hence the version check.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

        binding.webView.setScrollContainer(true);
        binding.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public View getVideoLoadingProgressView() {
                // Returns an empty full-size container as the placeholder WebView shows while a
                // video buffers.
                FrameLayout frameLayout = new FrameLayout(getViewContext());
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The permission prompt is delegated to WebActivity's shared helper with this
                // screen's dialogs holder, so geolocation is asked the same way as in the
                // standalone web screen; the super call follows it.
                WebActivity.askGeolocation(getViewContext(), dialogs, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) { //全屏观看视频
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }
        });

        // The jsbridge client both routes page loads and dispatches the bridge calls registered on
        // this WebView; the overrides here only add error logging and the pageLoaded flag.
        BridgeWebViewClient bridgeWebViewClient = new BridgeWebViewClient(this, binding.webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.error(String.format("webViewFragment errorCode:%s", errorCode));
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                pageLoaded = false;
            }
        };
        // Hands the client's method map to the presenter before the client is installed, so
        // pending JavaScript callbacks such as refreshToken and savePicToAlbum can later be
        // answered from Rx bus handlers.
        mPresenter.bindJsMethods(bridgeWebViewClient);
        binding.webView.setWebViewClient(bridgeWebViewClient);
        // Messages sent to the bridge's default handler are logged raw, and empty payloads are
        // dropped before the switch.
        binding.webView.setDefaultHandler((data, function) -> {
            Logger.error("handler: " + data);
            if (TextUtils.isEmpty(data)) {
                return;
            }
            switch (data) {
                case "goBack": {


                    break;
                }
            }
        });
    }

    @Override
    public void openMonitor(NVRInfoBean nvrInfo) {
        // A null nvrInfo means no recorder was found (the presenter passes null for error 104501),
        // so the add page opens; otherwise the detail page receives the loaded info.
        if (nvrInfo == null) {
            startActivity(new Intent(this, MonitorAddActivity.class));
        } else {
            MonitorDetailActivity.startActivity(this, nvrInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_managerment_new);
        initView();
        initWebView();
        // Loaded last, after settings, clients and the bridge map are in place; the URL comes from
        // the DEVICE_CONTENT entry of WebLoadData.
        binding.webView.loadUrl((WebLoadData.getClause(WebLoadData.TYPE.DEVICE_CONTENT).url));
    }

}
