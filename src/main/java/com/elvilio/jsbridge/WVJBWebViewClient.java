package com.elvilio.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完成时把桥的页面部分放进页面：
 * WebViewJavascriptBridge.callHandler(name, data, callback) 与接收回复的 _handleResponse
 */
public class WVJBWebViewClient extends WebViewClient {
    static final String BRIDGE_SCRIPT = "if(!window.WebViewJavascriptBridge){window.WebViewJavascriptBridge=(function(){"
            + "var callbacks={},uniqueId=0;"
            + "return{callHandler:function(name,data,callback){var message={handlerName:name,data:data};"
            + "if(callback){var id='cb_'+(++uniqueId);callbacks[id]=callback;message.callbackId=id;}"
            + "window." + WVJBWebView.INTERFACE + ".notice(JSON.stringify(message));},"
            + "_handleResponse:function(args){var callback=callbacks[args[0]];delete callbacks[args[0]];"
            + "if(callback){callback(args[1]);}}};})();}";

    private WVJBWebView webView;

    public WVJBWebViewClient(WVJBWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.evaluateJavascript(BRIDGE_SCRIPT, null);
    }
}
