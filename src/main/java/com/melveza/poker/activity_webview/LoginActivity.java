/*
 * Loads API.BaseURL plus API.Login in the shared bridge WebView screen.
 */
package com.melveza.poker.activity_webview;

import com.melveza.poker.api.API;

/**
 * 登录界面：打开登录页，页面的 login 事件完成登录
 */
public class LoginActivity extends PublicWebview_activity {

    @Override
    protected String getUrl() {
        return API.BaseURL + API.Login;
    }
}
