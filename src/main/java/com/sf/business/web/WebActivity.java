/*
 * Hosts a JS-bridge WebView screen driven by a WebPresenter. onCreate binds the layout, and
 * initView sets up the settings, chrome client, bridge client, default handler and scroll listener
 * before handing the Intent to the presenter. The presenter then loads pages and updates the
 * toolbar through this view's methods. The back key and the toolbar left icon ask the page through
 * shouldWebBack() before stepping back in history or finishing. File picks travel from
 * onShowFileChooser through openFileChooser to onActivityResult under request code 10000.
 */
package com.sf.business.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.utils.view.ScrollWebView;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityWebBinding;

import app.dialog.PromptDialog;
import app.shared.Logger;
import app.util.ActivityRouter;

import java.util.List;

public class WebActivity extends BaseMvpActivity<WebPresenter> implements WebPageView{

    ActivityWebBinding binding;

    protected static final FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Static, so a fullscreen view entered by one instance is seen by every instance. Non-null
     * means fullscreen is active.
     */
    protected static View fullscreenView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout fullscreenContainer;
    /**
     * Single-Uri upload callback. onActivityResult answers it only when filePathCallback is null.
     */
    private ValueCallback<Uri> uploadMessage;

    /**
     * 文件选择回调
     */
    protected ValueCallback<Uri[]> filePathCallback;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(final int requestCode, int resultCode, Intent intent) {
        // Results for any other request code, or with nobody waiting, are ignored.
        if (requestCode != 10000 || filePathCallback == null) {
            return;
        }

        Uri[] results = null;
        // 多选时获取多个的CLipData()
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }

        filePathCallback.onReceiveValue(results);
        // Cleared so that a later result with code 10000 is not delivered to the same callback
        // again.
        filePathCallback = null;
    }

    private void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Request code 10000 must match the checks in onActivityResult and
        // handleFileChooserResult.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(){
        binding.tabBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.webView.evaluateJavascript("javascript:shouldWebBack()", new JsBackCallback(WebActivity.this));
            }
        });
        binding.tabBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The confirm button stays disabled until the page is scrolled to the bottom; then it
        // returns RESULT_OK and closes.
        binding.confirmText.setEnabled(false);
        binding.confirmText.setOnClickListener(v -> {
            WebActivity.this.setResult(Activity.RESULT_OK);
            WebActivity.this.finish();
        });

        WebSettings settings = binding.webView.getSettings();
        settings.setDomStorageEnabled(true);

        settings.setJavaScriptEnabled(true);
        // 是否阻塞加载网络图片　协议http or https
        settings.setBlockNetworkImage(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许加载本地文件html  file协议
        settings.setAllowFileAccess(true);
        // 是否应该支持使用其屏幕缩放控件和手势缩放
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // 缩小屏幕
        settings.setLoadWithOverviewMode(true);
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        // With LOAD_NO_CACHE, every load goes to the network instead of using cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }


        binding.webView.setWebChromeClient(new WebChromeClient() {

            // 全屏播放配置
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                enterFullscreen(view, callback);
            }

            @Override
            public void onHideCustomView() {
                exitFullscreen();
            }

            /**
             * 视频加载时进程loading
             */
            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(WebActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            //配置授权
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                //定位前提示用户，由用户决定是否允许
                askGeolocation(WebActivity.this, dialogs, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is stored before the picker starts. Returning true tells WebView
                // the app will answer it later.
                WebActivity.this.filePathCallback = filePathCallback;
                WebActivity.this.openFileChooser();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.progressBar.setProgress(newProgress);
                // At 100 the bar is hidden and reset to 0, so the next load starts from an empty
                // bar.
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                    binding.progressBar.setProgress(0);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        BridgeWebViewClient bridgeWebViewClient = new BridgeWebViewClient(this, binding.webView){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Titles that are empty or contain "http", such as a URL shown as the title, are
                // skipped, so the toolbar keeps its previous title.
                if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().contains("http")) {
                    mPresenter.updateTitle(view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Every SSL error cancels the load, with no prompt to continue.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        };

        // The presenter receives the client before handleIntent runs, so it is ready before the
        // first page loads.
        mPresenter.bindWebViewClient(bridgeWebViewClient);

        binding.webView.setWebViewClient(bridgeWebViewClient);
        // Receives bridge messages that no registered handler takes. Only "goBack" acts, closing
        // the page; empty messages return early.
        binding.webView.setDefaultHandler((s, callback) -> {
            Logger.error("handler: "+s);
            if(TextUtils.isEmpty(s)){
                return;
            }
            switch (s){
                case "goBack":
                    closePage();
                    break;
            }
        });

        binding.webView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrolling(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollToTop(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollToBottom(int l, int t, int oldl, int oldt) {
                // The scroll listener only ever enables the button and never disables it again, so
                // reaching the bottom once is enough.
                binding.confirmText.setEnabled(true);
            }
        });

        // Called last so that every client and handler is in place before the presenter loads a
        // page.
        mPresenter.handleIntent(getIntent());
    }


    /**
     * context is cast to Activity, so passing a non-Activity context throws ClassCastException.
     */
    public static void start(Context context, int requestCode, WebLoadData data) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("intoData", data);
        ActivityRouter.startRoutedActivityForResult((Activity) context, requestCode, intent);
    }


    public static void startActivity(Context context, WebLoadData data) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("intoData", data);
        ActivityRouter.startRoutedActivity(context, intent);
    }


    /**
     * Asks the user whether origin may read the location, and answers callback with the choice.
     * The prompt joins the screen's dialogs, which are closed at destroy.
     */
    public static void askGeolocation(Context context, List<Dialog> dialogs, String origin, GeolocationPermissions.Callback callback) {
        PromptDialog dialog = new PromptDialog(context) {
            @Override
            protected void onDismissAction(String callbackTag, Object callbackData) {
                // The third argument to invoke is retain; false means the choice is not remembered
                // for later requests. Dismissing denies access.
                callback.invoke(origin, false, false);
            }

            @Override
            protected void onConfirmAction(String callbackTag, Object callbackData) {
                callback.invoke(origin, true, false);
            }
        };
        dialogs.add(dialog);
        dialog.setButtons("温馨提示", "允许", R.color.auto_sky_blue, "拒绝", R.color.auto_enable_text);
        dialog.setPlainMessage(origin + " 请求获取您的位置信息");
        dialog.setCloseVisible(false);
    }

    @Override
    public void loadUrl(String path) {
        binding.webView.loadUrl(path);
    }

    @NonNull
    @Override
    protected WebPresenter createPresenter() {
        return new WebPagePresenter();
    }

    /**
     * Does nothing when not in fullscreen. Otherwise it removes the container from the decor view,
     * clears both references, tells WebView the custom view is hidden, and reloads the page.
     */
    protected void exitFullscreen() {
        if (fullscreenView == null) {
            return;
        }
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer.removeAllViews();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        fullscreenView = null;
        customViewCallback.onCustomViewHidden();
        binding.webView.reload();
    }

    @Override
    public void setConfirmVisible(boolean visible){
        binding.confirmText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void enterFullscreen(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view is allowed at a time. A second request is refused by reporting it
        // hidden straight away.
        if (fullscreenView != null) {
            // 已处于全屏状态
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        // The container is black and consumes every touch, so it covers the page completely while
        // the custom view is shown.
        fullscreenContainer = new FullscreenContainer(this);
        fullscreenContainer.addView(view, fullscreenParams);
        decor.addView(fullscreenContainer, fullscreenParams);
        fullscreenView = view;
        customViewCallback = callback;
    }

    @Override
    public void setToolbarTitle(String title){
        binding.tabBar.setTitle(title);
    }
    @Override
    public void setToolbarVisible(boolean show, String title){
        binding.tabBar.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.tabBar.setTitle(title);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode != 10000)
            return;

        if (uploadMessage == null && filePathCallback == null) {
            return;
        }

        // This single Uri is used only by the uploadMessage branch; the multi-select path reads
        // the intent itself.
        Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

        if(filePathCallback != null){
            handleFileChooserResult(requestCode, resultCode, intent);
        }else{
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web);

        initView();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first; the WebView is then detached from its parent before destroy,
        // so destroy does not act on a view still in the hierarchy.
        super.onDestroy();
        if (fullscreenContainer != null) {
            fullscreenView = null;
            fullscreenContainer = null;
        }

        ViewParent parent = binding.webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(binding.webView);
        }
        binding.webView.stopLoading();
        binding.webView.getSettings().setJavaScriptEnabled(false);
        binding.webView.clearHistory();
        binding.webView.removeAllViews();
        binding.webView.destroy();
    }

    @Override
    public boolean onInterceptKeyDown() {
        return super.onInterceptKeyDown();
    }

    /**
     *
     * @return 返回true已拦截， false继续执行其它回退操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // 网页
                binding.webView.evaluateJavascript("javascript:shouldWebBack()", value -> {
                    if(WebActivity.fullscreenView != null){
                        exitFullscreen();
                    }else if(!"true".equals(value)){
                        if (binding.webView.canGoBack()) {
                            binding.webView.goBack();
                        } else {
                            finish();
                        }
                    }
                });
                // The key is consumed at once, while the page's answer arrives asynchronously.
                return true;
            }default:{
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    @Deprecated
    public static void start(Context context, WebLoadData data) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("intoData", data);
        // Same as start with a fixed request code of 101; the context must be an Activity.
        ActivityRouter.startRoutedActivityForResult((Activity) context, 101, intent);
    }


    /**
     * 嵌套内容的容器（比如视频）
     */
    static class FullscreenContainer extends FrameLayout {
        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true for every event stops touches here, so they never reach the page
            // under the overlay.
            return true;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
