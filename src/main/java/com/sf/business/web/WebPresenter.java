/*
 * Presenter contract for the web screen. The activity calls bindWebViewClient, then handleIntent,
 * during setup, and calls updateTitle each time a page finishes with a usable title.
 */
package com.sf.business.web;

import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.sf.frame.base.BasePresenter;

public abstract class WebPresenter extends BasePresenter<WebPageView, WebModel> {
    abstract void bindWebViewClient(BridgeWebViewClient bridgeWebViewClient);

    abstract void handleIntent(Intent intent);

    abstract void updateTitle(String title);
}
