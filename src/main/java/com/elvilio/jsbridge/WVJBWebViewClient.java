/*
 * Injects the page half of the bridge once a page becomes visible: callHandler numbers each
 * callback, stores it and forwards the message to WVJBInterface.notice, and _handleResponse looks
 * up, deletes and calls the waiting callback.
 */
package com.elvilio.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面可见时把桥的页面部分放进页面：
 * WebViewJavascriptBridge.callHandler(name, [data,] callback) 与接收回复的 _handleResponse；
 * 页面先放进 window.WVJBCallbacks 的回调随后拿到桥。
 * 放在子类一般不覆盖的 onPageCommitVisible 里，子类的 onPageFinished 不调 super 也不影响
 */
public class WVJBWebViewClient extends WebViewClient {
    /**
     * The outer check keeps a second injection into the same page from resetting pending
     * callbacks; functions queued in window.WVJBCallbacks run once with the bridge, and the queue
     * is then deleted.
     */
    static final String BRIDGE_SCRIPT = "if(!window.WebViewJavascriptBridge){window.WebViewJavascriptBridge=(function(){"
            + "var callbacks={},uniqueId=0;"
            + "return{callHandler:function(name,data,callback){if(typeof data=='function'){callback=data;data=null;}"
            + "var message={handlerName:name,data:data};"
            + "if(callback){var id='cb_'+(++uniqueId);callbacks[id]=callback;message.callbackId=id;}"
            + "window." + WVJBWebView.INTERFACE + ".notice(JSON.stringify(message));},"
            + "_handleResponse:function(args){var callback=callbacks[args[0]];delete callbacks[args[0]];"
            + "if(callback){callback(args[1]);}}};})();"
            + "var queued=window.WVJBCallbacks||[];delete window.WVJBCallbacks;"
            + "for(var i=0;i<queued.length;i++){queued[i](window.WebViewJavascriptBridge);}}";

    private WVJBWebView webView;

    public WVJBWebViewClient(WVJBWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        // Runs on the WVJBWebView given to the constructor, not on the view argument.
        webView.evaluateJavascript(BRIDGE_SCRIPT, null);
    }
}
