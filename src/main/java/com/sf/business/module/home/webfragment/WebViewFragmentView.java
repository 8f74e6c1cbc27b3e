/*
 * Contract the presenter uses to load URLs, show the status bar spacer, and reach the host
 * activity and web view.
 */
package com.sf.business.module.home.webfragment;

import android.app.Activity;

import com.sf.business.utils.view.ScrollWebView;
import com.sf.frame.base.BaseView;

public interface WebViewFragmentView extends BaseView{
     void loadUrl(String url);

     void setTitleBarVisible(boolean visible);

     Activity getHostActivity();

     ScrollWebView getWebView();
}
