package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd:jsbridge): a WebView whose page calls
 * Java handlers by name. The page side is the script BridgeWebViewClient puts into each page; a
 * message comes in as a "yy://message/" URL and the handler's answer goes back to the page's
 * callback.
 */
public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /**
     * Takes the messages sent with no handler name.
     */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * Hands a message of the page ({"handlerName", "data", "callbackId"}) to its handler; an
     * unknown name is dropped.
     */
    void dispatch(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        String name = json.optString("handlerName", null);
        BridgeHandler handler = name == null ? defaultHandler : handlers.get(name);
        if (handler == null) {
            return;
        }
        String callbackId = json.optString("callbackId", null);
        handler.handler(json.optString("data", null), responseData -> {
            if (callbackId != null) {
                loadUrl("javascript:WebViewJavascriptBridge._respond(" + JSONObject.quote(callbackId)
                        + "," + JSONObject.quote(responseData) + ");");
            }
        });
    }
}
