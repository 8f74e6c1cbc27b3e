package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.cmd.BaseJsResultBean;
import com.github.lzyzsd.jsbridge.cmd.JsBridgeCallBackHandler;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for JsBridge's BridgeWebViewClient (com.github.lzyzsd:jsbridge) as the app's fork has
 * it: it puts the bridge script into each page and reads the page's messages. Built with a
 * context, it also registers the app's page commands: each hands its parsed parameters to the
 * app's event bus (app.shared.RxBus) as a KeyValueBox, and the commands that answer later keep
 * their callback in getMethodMap() under their name.
 */
public class BridgeWebViewClient extends WebViewClient {

    static final String SCHEME = "yy://message/";

    /** The page side: callHandler/send post a message as a yy:// URL, _respond runs its callback. */
    private static final String SCRIPT = "if(!window.WebViewJavascriptBridge){(function(){var cbs={},n=0;"
            + "function post(m,cb){if(cb){m.callbackId='cb_'+(n++);cbs[m.callbackId]=cb;}"
            + "var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + SCHEME + "'+encodeURIComponent(JSON.stringify(m));document.documentElement.appendChild(f);"
            + "setTimeout(function(){f.remove();},0);}"
            + "window.WebViewJavascriptBridge={callHandler:function(h,d,cb){post({handlerName:h,data:d},cb);},"
            + "send:function(d,cb){post({data:d},cb);},registerHandler:function(){},"
            + "_respond:function(id,d){var cb=cbs[id];delete cbs[id];if(cb)cb(d);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();}";

    /** Handler name, bus key, parameter class (null: the data as a String), params class, keeps callback. */
    private static final Object[][] COMMANDS = {
            {"savePicToAlbum", "jsSavePicToAlum", BaseJsResultBean.class, BaseJsResultBean.ParamBean.class, true},
            {"selectPic", "jsSelectPic", BaseJsResultBean.ParamSelectPicBean.class, null, true},
            {"selectVideo", "jsSelectVideo", BaseJsResultBean.ParamSelectVideoBean.class, null, true},
            {"refreshToken", "jsRefreshToken", Void.class, null, true},
            {"webGoToPage", "webGoToPage", null, null, false},
            {"openBrowser", "openBrowser", null, null, false},
            {"go_to_new_webView", "go_to_new_webView", BaseJsResultBean.ParamGoToNewWebViewBean.class, null, false},
            {"webGoToNativeActivity", "webGoToNativeActivity", BaseJsResultBean.ParamGotoNativeActivityBean.class,
                    BaseJsResultBean.ParamGotoNativeActivityBean.DateBean.class, false},
            {"logout_event", "logout_event", Void.class, null, false},
            {"go_to_wx_applet", "go_to_wx_applet", BaseJsResultBean.ParamWXAppletBean.class, null, false},
            {"go_to_customer_wx_chat", "go_to_customer_wx_chat", BaseJsResultBean.ParamWXServiceChatBean.class, null, false},
            {"webPicPreView", "webPicPreView", null, null, false},
            {"webVideoPreview", "webVideoPreview", null, null, false},
            {"sf_sighed_order_callback", "sf_sighed_order_callback", Void.class, null, false},
            {"call_Phone_event", "call_Phone_event", null, null, false},
    };

    private final BridgeWebView webView;
    private final Map<String, JsBridgeCallBackHandler> methodMap = new HashMap<>();

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    public BridgeWebViewClient(Context context, BridgeWebView webView) {
        this(webView);
        for (Object[] command : COMMANDS) {
            String name = (String) command[0];
            webView.registerHandler(name, (data, function) -> {
                if ((Boolean) command[4]) {
                    methodMap.put(name, new JsBridgeCallBackHandler(function));
                }
                publish((String) command[1], parse(data, (Class<?>) command[2], (Class<?>) command[3]));
            });
        }
    }

    /**
     * The callbacks of the commands waiting for the app's answer, by handler name.
     */
    public Map<String, JsBridgeCallBackHandler> getMethodMap() {
        return methodMap;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        try {
            webView.dispatch(Uri.decode(url.substring(SCHEME.length())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.loadUrl("javascript:" + SCRIPT);
    }

    private static Object parse(String data, Class<?> type, Class<?> paramsType) {
        if (type == null) {
            return data;
        }
        if (type == Void.class || data == null) {
            return null;
        }
        try {
            JsonElement json = JsonParser.parseString(data);
            Object bean = new Gson().fromJson(json, type);
            if (bean instanceof BaseJsResultBean && json.isJsonObject()) {
                JsonElement params = ((JsonObject) json).get("params");
                ((BaseJsResultBean) bean).params = params == null ? null : new Gson().fromJson(params, paramsType);
            }
            return bean;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The bus is the app's, so it is looked up by name. */
    private static void publish(String key, Object value) {
        try {
            Class<?> bus = Class.forName("app.shared.RxBus");
            Object box = Class.forName("app.shared.KeyValueBox").getConstructor(String.class, Object.class)
                    .newInstance(key, value);
            bus.getMethod("publish", Object.class).invoke(bus.getMethod("getInstance").invoke(null), box);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
