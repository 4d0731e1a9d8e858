/*
 * Lets page scripts call native handlers by name through one JavaScript interface. A script passes
 * a JSON string to Bridge.notice, which runs on a WebView background thread and only posts the
 * string to the main looper. There, dispatch parses it, looks up the handler registered under
 * handlerName and calls it with the data object. When the message carries a callbackId, the
 * handler gets a callback that sends its reply to the page through evaluateJavascript; otherwise
 * it gets null.
 */
package com.elvilio.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.elvilio.bridge.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 带 JS 桥的 WebView：页面脚本把 {handlerName, data, callbackId} 交给 WVJBInterface.notice，
 * 这里在主线程调用对应的 handler；有 callbackId 时，handler 的回复经
 * WebViewJavascriptBridge._handleResponse([callbackId, 回复]) 交回页面
 */
public class WVJBWebView extends WebView {

    /**
     * Reply channel handed to a handler; the value passed in becomes the second element of the
     * array given to _handleResponse.
     */
    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    /** 页面脚本里 JS 对象的名字 */
    public static final String INTERFACE = "WVJBInterface";

    /**
     * Keyed by handler name; registering the same name again replaces the earlier handler.
     */
    private final Map<String, WVJBHandler> handlers = new HashMap<String, WVJBHandler>();
    /**
     * Moves each incoming message onto the main thread, where the handlers and evaluateJavascript
     * run.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // The script injected by WVJBWebViewClient reaches this object as window.WVJBInterface and
        // calls its notice method.
        addJavascriptInterface(new Bridge(), INTERFACE);
    }

    public void registerHandler(String name, WVJBHandler handler) {
        handlers.put(name, handler);
    }

    private class Bridge {
        @JavascriptInterface
        public void notice(final String message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(message);
                }
            });
        }
    }

    private void dispatch(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String name = json.getString("handlerName");
            WVJBHandler handler = handlers.get(name);
            if (handler == null) {
                Log.e(getContext().getString(R.string.app_name), "没有注册的 handler: " + name);
                return;
            }
            // The null default means a message without callbackId yields null here, and the
            // handler then receives no callback.
            final String callbackId = json.optString("callbackId", null);
            WVJBResponseCallback callback = callbackId == null ? null : new WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                    // For callbackId cb_1 and a reply object {"ok":1}, the page runs
                    // WebViewJavascriptBridge._handleResponse(["cb_1",{"ok":1}]).
                    String args = new JSONArray().put(callbackId).put(data).toString();
                    evaluateJavascript("WebViewJavascriptBridge._handleResponse(" + args + ")", null);
                }
            };
            // optJSONObject gives null when data is missing or is not a JSON object, such as a
            // bare string or number.
            handler.request(json.optJSONObject("data"), callback);
        } catch (Exception e) {
            Log.e(getContext().getString(R.string.app_name), "桥消息出错: " + message, e);
        }
    }
}
