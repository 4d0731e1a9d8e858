package com.melveza.poker.activity_webview;

/**
 * 充值界面：打开 "guanzhu" 传来的充值页
 */
public class MyChongZhiActivity extends PublicWebview_activity {
}
