/*
 * Shows a web page at API.BaseURL + API.FaXian in a bridge-enabled WVJBWebView and hands it the
 * stored login values. onCreateView inflates the layout and runs init once. init reads token and
 * uid from SharedUtils and builds the loading dialog. It then configures the web view, writes UID
 * and TOKEN cookies for the URL, installs CustomWebViewClient, registers bridge handlers, and only
 * then loads the page. The client opens the dialog when a page starts and closes it when the page
 * finishes, so the dialog must exist before the first load.
 */
package com.melveza.poker.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elvilio.jsbridge.WVJBWebView;
import com.elvilio.jsbridge.WVJBWebViewClient;
import com.melveza.poker.R;
import com.melveza.poker.api.API;
import com.melveza.poker.utils.MyDialog;
import com.melveza.poker.utils.SharedUtils;
import com.melveza.poker.utils.WebViewRegistUtil;

public class FaXianFragment extends Fragment {
    private View view;
    private WVJBWebView faxian_webview;
    /**
     * Built once with the fragment; the same value is used as the cookie URL and as the page
     * loaded, so the cookies match the page.
     */
    private String url = API.BaseURL + API.FaXian;
    private Dialog dialog;

    private String token;
    private String uid;

    @Override
    public  @Nullable View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.faxian_fragment,container,false);
        init();
        return view;
    }

   private void init(){
       token = SharedUtils.getData(getContext(),"token");
       uid = SharedUtils.getData(getContext(),"uid");
       // Created before loadUrl because the client's page callbacks call openShowLoading and
       // closeShowLoading on this field.
       dialog = new MyDialog().getInstance(getContext());
       faxian_webview = (WVJBWebView) view.findViewById(R.id.faxian_webview);
       faxian_webview.getSettings().setJavaScriptEnabled(true);
       faxian_webview.setWebChromeClient(new WebChromeClient());
       WebSettings webSettings = faxian_webview.getSettings();
       webSettings.setUseWideViewPort(true);
       webSettings.setLoadWithOverviewMode(true);
      // Each call stores one name=value pair; a null uid or token is concatenated as the text
      // "null".
      synCookies(getContext(), url, "UID=" + uid);
      synCookies(getContext(), url, "TOKEN=" + token);
      faxian_webview.setWebViewClient(new CustomWebViewClient(faxian_webview));
      // Registered before loadUrl so the page's script can reach the handlers from its first load.
      WebViewRegistUtil.getInstance().regiserHandler(faxian_webview,getContext(),token,uid);
       faxian_webview.loadUrl(url);
   }
    public void openShowLoading() {
        // The isShowing check makes repeated page-start callbacks harmless instead of stacking
        // show calls.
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
     * Inner class so it can reach the fragment's web view, resources and loading methods;
     * getResources needs the fragment attached to an activity.
     */
    public class CustomWebViewClient extends WVJBWebViewClient {
        public CustomWebViewClient(WVJBWebView wvjbWebView){
            super(wvjbWebView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            faxian_webview.setBackgroundColor(0); // 设置背景色
            faxian_webview.setBackgroundColor(getResources().getColor(R.color.black));//背景颜色
            openShowLoading();
        }
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            faxian_webview.setBackgroundColor(0); // 设置背景色
            faxian_webview.setBackgroundColor(getResources().getColor(R.color.black));//背景颜色
            return super.shouldOverrideKeyEvent(view, event);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            faxian_webview.setBackgroundColor(0); // 设置背景色
            faxian_webview.setBackgroundColor(getResources().getColor(R.color.black));//背景颜色
            closeShowLoading();
        }
    }
    /*
    * 同步cookie
    * */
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
