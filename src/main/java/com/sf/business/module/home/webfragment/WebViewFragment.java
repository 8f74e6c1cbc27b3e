/*
 * Fragment that hosts a JS-bridge web view and hands its WebLoadData arguments to the presenter,
 * which drives loading. A WebChromeClient drives the progress bar, geolocation prompts, image file
 * choosing and fullscreen video. Fullscreen video goes into a black container that swallows
 * touches and is added to the window's decor view. A BridgeWebViewClient turns main-frame load
 * failures into an error overlay with a retry button. The pageLoadSuccess flag links these parts:
 * errors clear it, retry and re-showing set it, and onPageFinished shows or hides the overlay from
 * it.
 */
package com.sf.business.module.home.webfragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.utils.view.ScrollWebView;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentWebBinding;

import app.shared.KeyValueBox;
import app.shared.Logger;
import app.shared.RxBus;
import app.shared.SystemUtils2;

import java.net.HttpURLConnection;

public class WebViewFragment extends BaseMvpFragment<WebViewPresenter> implements WebViewFragmentView {
    private FragmentWebBinding binding;
    /**
     * Non-null only while a video is fullscreen, and it serves as the fullscreen state check in
     * enterFullscreen and exitFullscreen.
     */
    protected View videoFullView;
    protected static final FrameLayout.LayoutParams fullscreenContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Set by onShowFileChooser and answered and cleared once the chooser result arrives.
     */
    protected ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> uploadMessage;
    private FrameLayout videoFullContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Starts true, so a page with no reported error finishes with the error overlay hidden.
     */
    private boolean pageLoadSuccess = true;

    public static WebViewFragment newInstance(WebLoadData webLoadData) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // The "intoData" key is what the presenter's handleArguments receives through
        // getArguments() in initData.
        bundle.putSerializable("intoData", webLoadData);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WebViewFragment newInstanceWithFlag(WebLoadData webLoadData, boolean addFlag) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intoData", webLoadData);
        // Same arguments as newInstance plus a boolean under "intoData2", which only the presenter
        // can act on.
        bundle.putBoolean("intoData2", addFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the Uri array for filePathCallback from a chooser result with request code 10000.
     * Multiple picks arrive as ClipData, one Uri per item; for example, 3 items with a null data
     * string give an array of 3. A non-null data string replaces that array with its single Uri. A
     * cancelled or empty result delivers null. The callback is cleared afterwards, so each chooser
     * request is answered once.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onFileChooserResult(int requestCode, int resultCode, Intent result) {
        if (requestCode == 10000 && filePathCallback != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && result != null) {
                String dataString = result.getDataString();
                ClipData clipData = result.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }
    private void openImageChooser() {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        // Request code 10000 is the value onActivityResult and onFileChooserResult match against.
        startActivityForResult(Intent.createChooser(galleryIntent, "Image Chooser"), 10000);
    }

    @Override
    public void loadUrl(String url) {
        binding.webView.loadUrl(url);
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_web, parent, false);
        binding = DataBindingUtil.bind(root);
        return binding.getRoot();
    }

    @Override
    protected void initView(View root) {

    }

    @Override
    public void setTitleBarVisible(boolean visible) {
        // Only true has an effect; false leaves the status view as it is.
        if(visible){
            binding.statusView.setVisibility(View.VISIBLE);
            // The height is applied in a posted runnable, so it runs after the current layout work
            // rather than during this call.
            binding.statusView.post(new Runnable() {
                @Override
                public void run() {
                    // The cast assumes the status view sits inside a LinearLayout; its height is
                    // set to the status bar height.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.statusView.getLayoutParams();
                    params.height = SystemUtils2.getStatusBarHeight(getViewContext());
                    binding.statusView.setLayoutParams(params);
                }
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter reads the arguments before the web view is configured and its client is
        // bound.
        presenter.handleArguments(getArguments());
        initWebView();
    }

    @NonNull
    @Override
    protected WebViewPresenter createPresenter() {
        return new WebViewPresenterImpl();
    }

    /**
     * Undoes enterFullscreen and does nothing when no video is fullscreen. The container is
     * emptied and removed from the decor view, and both fields are cleared so a new fullscreen
     * request is accepted. The WebView is then told the custom view is hidden and the page is
     * reloaded.
     */
    protected void exitFullscreen() {
        FrameLayout decorView;
        if (videoFullView == null) {
            return;
        }
        decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        videoFullContainer.removeAllViews();
        decorView.removeView(videoFullContainer);
        videoFullContainer = null;
        videoFullView = null;
        mCustomViewCallback.onCustomViewHidden();
        binding.webView.reload();

    }

    protected void initWebView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true); // 是否可以执行js
        settings.setBlockNetworkImage(false); // 是否显示网络图像
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//设置混合内容模式
        settings.setAllowFileAccess(true);// 设置可以访问文件
        settings.setBuiltInZoomControls(true);// 设置支持缩放
        settings.setSupportZoom(true);// 是否支持缩放比例
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setLoadsImagesAutomatically(true); //是否自动加载图片
        // The cache is bypassed, so each load fetches from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
        // Each content height change is published on RxBus under "web_resourse_load_finish" for
        // other components to observe.
        binding.webView.setOnContentChangeListener(contentHeight -> RxBus.getInstance().publish(new KeyValueBox("web_resourse_load_finish", contentHeight)));
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {//视频加载时的进度提示样式
                // An empty full-size frame is returned as the video loading view, so nothing is
                // drawn while a video loads.
                FrameLayout frameLayout = new FrameLayout(getViewContext());
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                WebActivity.askGeolocation(getViewContext(), dialogs, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onHideCustomView() {
                exitFullscreen();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown on every progress step and hidden with progress reset once the
                // page reaches 100. For example, 40 shows it at 40 and 100 hides it at 0.
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                    binding.progressBar.setProgress(0);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // If a video is already fullscreen, enterFullscreen rejects this new view at once.
                enterFullscreen(view, callback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Only the Uri-array callback is stored; fileChooserParams are ignored and the
                // picker is limited to images.
                WebViewFragment.this.filePathCallback = filePathCallback;
                    openImageChooser();
                // Returning true tells the WebView the app will deliver the result through the
                // stored callback.
                return true;
            }

        });
        // Each override first calls super, so the bridge's own page handling still runs.
        BridgeWebViewClient webViewClient = new BridgeWebViewClient(getActivity(), binding.webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The overlay follows pageLoadSuccess as the error callbacks left it during this
                // load.
                if(!pageLoadSuccess){
                    binding.errorEmptyLayout.errorView.setVisibility(View.VISIBLE);
                }else{
                    binding.errorEmptyLayout.errorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.error(String.format("webViewFragment errorCode:%s",errorCode));
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only failures of the main document count; a failing subresource such as an image
                // leaves the overlay alone.
                if (!request.isForMainFrame()) {
                    return;
                }
                int code = errorResponse.getStatusCode();
                // A 200 clears the failure state, while 500 and 503 set it. Other statuses, such
                // as 404, leave the flag and overlay unchanged.
                if (HttpURLConnection.HTTP_OK == code) {
                    pageLoadSuccess = true;
                    binding.errorEmptyLayout.errorView.setVisibility(View.GONE);
                } else if (HttpURLConnection.HTTP_INTERNAL_ERROR == code || HttpURLConnection.HTTP_UNAVAILABLE == code) {
                    pageLoadSuccess = false;
                    binding.errorEmptyLayout.errorView.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so that load stops there.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A network-level failure of the main frame always marks the page failed and shows
                // the overlay.
                if (!request.isForMainFrame()) {
                    return;
                }
                pageLoadSuccess = false;
                binding.errorEmptyLayout.errorView.setVisibility(View.VISIBLE);
            }
        };
        binding.errorEmptyLayout.retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is reset before the presenter reloads, so the overlay hides on the next
                // finish unless a new error arrives.
                pageLoadSuccess = true;
                presenter.onRetry();
            }
        });
        // The presenter receives the client before it is set on the WebView.
        presenter.bindWebViewClient(webViewClient);
        binding.webView.setWebViewClient(webViewClient);

        // Bridge messages without a registered handler arrive here and are logged.
        binding.webView.setDefaultHandler((s, callBackFunction) -> {
            Logger.error("handler: "+s);
            if (!TextUtils.isEmpty(s)) {
                switch (s) {
                    case "goBack":
                        break;
                }
            }
        });
    }

    /**
     * Shows a video's custom view fullscreen by wrapping it in a TouchInterceptFrameLayout added
     * to the decor view, which places it over the whole window. A second request while one is
     * showing is rejected through its callback. The view and callback are stored for
     * exitFullscreen.
     */
    protected void enterFullscreen(View view, WebChromeClient.CustomViewCallback callback) {
        if (videoFullView != null) {
            callback.onCustomViewHidden();
            return;
        }
        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        videoFullContainer = new TouchInterceptFrameLayout(getActivity());
        videoFullContainer.addView(view, fullscreenContainerParams);
        decorView.addView(videoFullContainer, fullscreenContainerParams);
        videoFullView = view;
        mCustomViewCallback = callback;

    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public ScrollWebView getWebView() {
        return binding.webView;
    }

    /**
     * Results for other request codes only reach super. For 10000 with no pending callback it
     * returns early. The array callback takes priority over the single-Uri one, and a cancel or
     * missing data gives null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            if (uploadMessage == null && filePathCallback == null) {
                return;
            }
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (filePathCallback != null) {
                onFileChooserResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is detached from its parent before it is destroyed.
        ViewParent parent = binding.webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(binding.webView);
        }
        // Loading stops and JavaScript is turned off before clearHistory, removeAllViews and
        // destroy release the WebView.
        binding.webView.stopLoading();
        binding.webView.getSettings().setJavaScriptEnabled(false);
        binding.webView.clearHistory();
        binding.webView.removeAllViews();
        binding.webView.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again resets the flag to true. Hiding passes on whatever state the
        // last load left.
        if(!hidden){
            pageLoadSuccess = true;
        }
        presenter.onPageVisibilityChanged(hidden,pageLoadSuccess);
    }

    // 全屏视频的黑色容器，拦截所有触摸事件
    static class TouchInterceptFrameLayout extends FrameLayout {
        public TouchInterceptFrameLayout(Context context) {
            super(context);
            // The black background covers the page behind the video.
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every touch is consumed here, so none reaches views below the fullscreen container.
            return true;
        }
    }

}
