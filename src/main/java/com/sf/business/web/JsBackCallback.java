package com.sf.business.web;

import android.webkit.ValueCallback;

/**
 * Receives the value returned by the page's shouldWebBack() script. Unless the page answers the
 * string "true", it steps back one page in WebView history, or finishes the activity when there is
 * no history left.
 */
class JsBackCallback implements ValueCallback<String> {

    final WebActivity activity;

    JsBackCallback(WebActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String value) {
        if(!"true".equals(value)){
            if (activity.binding.webView.canGoBack()) {
                activity.binding.webView.goBack();
            } else {
                activity.finish();
            }
        }
    }
}
