/*
 * Loads the page at API.BaseURL + API.ShouYe in a bridge-enabled WVJBWebView. Before loading, init
 * writes the stored uid and token as UID and TOKEN cookies and registers bridge handlers with
 * them. CustomWebViewClient shows the shared loading dialog from page start to page finish and
 * cancels loads that hit an SSL error. Each onResume sets translucent status and navigation bars.
 * The click and result callbacks exist to satisfy their interfaces; callBack only logs responses
 * of type 1.
 */
package com.melveza.poker.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elvilio.jsbridge.WVJBWebView;
import com.elvilio.jsbridge.WVJBWebViewClient;
import com.melveza.poker.R;
import com.melveza.poker.api.API;
import com.melveza.poker.httputil.ResultCallBack;
import com.melveza.poker.utils.MyDialog;
import com.melveza.poker.utils.SharedUtils;
import com.melveza.poker.utils.WebViewRegistUtil;

public class ZhuYeFragment extends Fragment implements View.OnClickListener,ResultCallBack{
    private View view;
    private Typeface iconfont;
    private String token;
    private String uid;
    private WVJBWebView shouye_webview;
    private String url = API.BaseURL+API.ShouYe;
    private Dialog dialog;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        view = inflater.inflate(R.layout.shouye_fragment,container,false);
        iconfont = Typeface.createFromAsset(getActivity().getAssets(),"iconfont/iconfont.ttf");
        init();
        return view;
    }
    private void init(){
        // Built first because the web view client's page callbacks use it as soon as loading
        // begins.
        dialog = new MyDialog().getInstance(getContext());
        token = SharedUtils.getData(getContext(),"token");
        uid = SharedUtils.getData(getContext(),"uid");
        shouye_webview = (WVJBWebView) view.findViewById(R.id.shouye_webview);
        shouye_webview.getSettings().setJavaScriptEnabled(true);
        shouye_webview.setWebChromeClient(new WebChromeClient());
        // Written before loadUrl so the first request already carries both cookies; a null value
        // becomes the text "null".
        synCookies(getContext(), url, "UID=" + uid);
        synCookies(getContext(), url, "TOKEN=" + token);
        WebSettings webSettings = shouye_webview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        shouye_webview.setWebViewClient(new CustomWebViewClient(shouye_webview));
        // Handlers are registered with the same token and uid as the cookies, before the page
        // loads.
        WebViewRegistUtil.getInstance().regiserHandler(shouye_webview, getContext(), token, uid);
        shouye_webview.loadUrl(url);

    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        // initState runs before super.onResume here; it adds the window flags through getActivity,
        // which needs the fragment attached.
        initState();
        super.onResume();
    }

    private void initState() {
        // The flags are available from KITKAT (API 19); repeated addFlags calls only OR the same
        // bits again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void callBack(String string, int type) {
        // Only type 1 is handled, by logging the response; other types are ignored.
        switch (type){
            case 1:
                Log.e("----getRoomUrl",string);
                break;

        }
    }
    public void openShowLoading() {
        // The isShowing guard keeps repeated page-start callbacks from calling show on a visible
        // dialog.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void closeShowLoading() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Inner class so it can use the fragment's web view, resources and loading methods;
     * getResources needs an attached fragment.
     */
    public class CustomWebViewClient extends WVJBWebViewClient {
        public CustomWebViewClient(WVJBWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            shouye_webview.setBackgroundColor(0); // 设置背景色
            shouye_webview.setBackgroundColor(getResources().getColor(R.color.black));//背景颜色
            openShowLoading();
        }
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            shouye_webview.setBackgroundColor(0); // 设置背景色
            shouye_webview.setBackgroundColor(getResources().getColor(R.color.black));//背景颜色
            return super.shouldOverrideKeyEvent(view, event);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            shouye_webview.setBackgroundColor(0); // 设置背景色
            shouye_webview.setBackgroundColor(getResources().getColor(R.color.black));//背景颜色
            closeShowLoading();
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Cancelling rejects the certificate error, so the page is not loaded over that
            // connection.
            handler.cancel();
        }
    }
    /**
     * createInstance must precede CookieSyncManager.getInstance; any exception is swallowed and
     * the cookie is simply not set.
     */
    public void  synCookies(Context context, String url, String cookie){
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(url,cookie);
            CookieSyncManager.getInstance().sync();
        }catch (Exception e){
        }
    }
}
