/*
 * Presenter contract for the web fragment, using TokenRefreshModel. The fragment calls
 * handleArguments from initData, bindWebViewClient before setting the client, onRetry from the
 * retry button, and onPageVisibilityChanged from onHiddenChanged.
 */
package com.sf.business.module.home.webfragment;

import android.os.Bundle;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.sf.frame.base.BasePresenter;

public abstract class WebViewPresenter extends BasePresenter<WebViewFragmentView, TokenRefreshModel> {

    abstract void bindWebViewClient(BridgeWebViewClient webViewClient);

    public abstract void onPageVisibilityChanged(boolean hidden, boolean pageLoadSuccess);

    abstract void handleArguments(Bundle arguments);

    public abstract void onRetry();
}
