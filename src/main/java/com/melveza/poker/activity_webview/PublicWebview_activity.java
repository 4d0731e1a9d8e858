/*
 * WebView screen that loads the address from getUrl, by default the "guanzhu" extra, with the
 * saved uid and token set as UID and TOKEN cookies for that address and the JS handlers from
 * WebViewRegistUtil registered. Subclasses change the address by overriding getUrl.
 */
package com.melveza.poker.activity_webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;

import com.elvilio.jsbridge.WVJBWebView;
import com.elvilio.jsbridge.WVJBWebViewClient;
import com.melveza.poker.R;
import com.melveza.poker.httputil.BaseActivity;
import com.melveza.poker.utils.SharedUtils;
import com.melveza.poker.utils.WebViewRegistUtil;

/**
 * 公共网页界面：打开 "guanzhu" 传来的地址，带 UID、TOKEN cookie 和 js 事件
 */
public class PublicWebview_activity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        findViewById(R.id.zhuce_back_tv).setOnClickListener(this);
        String url = getUrl();
        String token = SharedUtils.getData(this, "token");
        String uid = SharedUtils.getData(this, "uid");
        CookieManager cookieManager = CookieManager.getInstance();
        // Set before loadUrl so the first request already carries them; before login both values
        // are empty strings.
        cookieManager.setCookie(url, "UID=" + uid);
        cookieManager.setCookie(url, "TOKEN=" + token);
        WVJBWebView webview = (WVJBWebView) findViewById(R.id.public_webview);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        // Set before loadUrl so the first page already gets the injected bridge script.
        webview.setWebViewClient(new WVJBWebViewClient(webview));
        WebViewRegistUtil.getInstance().regiserHandler(webview, this, token, uid);
        webview.loadUrl(url);
    }

    protected String getUrl() {
        return getIntent().getStringExtra("guanzhu");
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
