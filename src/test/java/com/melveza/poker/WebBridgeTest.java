/*
 * Robolectric tests for the JavaScript bridge on the home and discover tabs and on the web
 * screens. Each test gets a WVJBWebView from an activity and pushes a handler call into it with
 * AppTestSupport.callBridge. It then reads what the page got back through the shadow's last
 * evaluated JavaScript, or checks the Intent, toast, dialog, stored preference or log the handler
 * produced. No BackendServer is started in this class.
 */
package com.melveza.poker;

import static com.melveza.poker.AppTestSupport.callBridge;
import static com.melveza.poker.AppTestSupport.lastToast;
import static com.melveza.poker.AppTestSupport.login;
import static com.melveza.poker.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import com.elvilio.jsbridge.WVJBWebView;
import com.melveza.poker.activity.FamilyActivity;
import com.melveza.poker.activity.MainActivity;
import com.melveza.poker.activity.PayActivity;
import com.melveza.poker.activity.VidioActivity;
import com.melveza.poker.activity_webview.LoginActivity;
import com.melveza.poker.activity_webview.MyChongZhiActivity;
import com.melveza.poker.activity_webview.PublicWebview_activity;
import com.melveza.poker.api.API;
import com.melveza.poker.utils.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** 首页、发现两个标签和网页界面上的 JS 桥 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /**
     * Stores a login before starting MainActivity so the tab pages load with the user's cookies,
     * then returns the tab's web view by id.
     */
    private static WVJBWebView tab(int id) {
        login("1001", "token1001");
        MainActivity activity = MainActivityTest.start();
        return activity.findViewById(id);
    }

    private static WVJBWebView screen(Class<? extends PublicWebview_activity> type, String url) {
        // Web screens take their URL in the guanzhu extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("guanzhu", url);
        return Robolectric.buildActivity(type, intent).setup().get().findViewById(R.id.public_webview);
    }

    /** 页面收到的最后一个回复 */
    private static String answer(WVJBWebView webView) {
        // Only the last evaluated script is kept, so a handler that sends no answer leaves the
        // previous answer in place.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** 加载 url，带 cookie；页面按 Robolectric 的 WebView 报告加载完后，页面里有桥，加载框显示过又关掉 */
    private static void assertTabLoads(WVJBWebView webView, String url) throws Exception {
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The cookie for the page URL must hold both UID and TOKEN from the stored login; the
        // cookie string doubles as the failure message.
        String cookie = CookieManager.getInstance().getCookie(url);
        assertTrue(cookie, cookie.contains("UID=1001") && cookie.contains("TOKEN=token1001"));
        // The page-load callbacks fire before the URL is loaded again and the looper drained; the
        // last evaluated script must then be the bridge setup.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl(url);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer(webView).contains("window.WebViewJavascriptBridge="));
        // The loading dialog shown during the load must already have been dismissed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(loading).hasBeenDismissed());
        assertFalse(loading.isShowing());
        // getUserInfo answers with status 1 and the stored uid and token, wrapped in a
        // _handleResponse call that carries the callback id.
        callBridge(webView, "getUserInfo", "{}", "cb_1");
        assertEquals("WebViewJavascriptBridge._handleResponse([\"cb_1\",{\"status\":\"1\",\"results\":"
                + "{\"uid\":\"1001\",\"token\":\"token1001\"}}])", answer(webView));
    }

    @Test
    public void homeTabLoadsHomePage() throws Exception {
        assertTabLoads(tab(R.id.shouye_webview), API.BaseURL + API.ShouYe);
    }

    @Test
    public void discoverTabLoadsFindPage() throws Exception {
        assertTabLoads(tab(R.id.faxian_webview), API.BaseURL + API.FaXian);
    }

    @Test
    public void loginPageLogsIn() throws Exception {
        WVJBWebView webView = Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.public_webview);
        assertEquals(API.BaseURL + API.Login, shadowOf(webView).getLastLoadedUrl());
        // With a null callback id, login stores token, uid and usersig, sets islogin, starts
        // MainActivity and shows a success toast.
        callBridge(webView, "login", "{\"token\":\"t9\",\"uid\":\"9\",\"usersig\":\"s9\"}", null);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("t9", SharedUtils.getData(context, "token"));
        assertEquals("9", SharedUtils.getData(context, "uid"));
        assertEquals("s9", SharedUtils.getData(context, "usersig"));
        assertTrue(SharedUtils.getSharedUtils().getBoolean(context, "islogin"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("登录成功", lastToast());
    }

    @Test
    public void playOpensLiveRoomOnlyWhenLoggedIn() throws Exception {
        WVJBWebView webView = screen(PublicWebview_activity.class, API.BaseURL + "Live");
        // Without a login, play starts nothing and shows a not-logged-in toast; after login the
        // same call opens VidioActivity with roomID and viewID passed through.
        callBridge(webView, "play", "{\"roomID\":\"7\",\"viewID\":\"0\"}", null);
        assertNull(nextStarted());
        assertEquals("您还未登录", lastToast());

        login("1001", "token1001");
        callBridge(webView, "play", "{\"roomID\":\"7\",\"viewID\":\"0\"}", null);
        Intent intent = nextStarted();
        assertEquals(VidioActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("roomID"));
        assertEquals("0", intent.getStringExtra("viewID"));
    }

    @Test
    public void payOpensPayScreenAndAnswersPage() throws Exception {
        WVJBWebView webView = tab(R.id.faxian_webview);
        // pay starts PayActivity with detail, price and tid, and the page's answer carries errCode
        // 1, the network error message and status 1.
        callBridge(webView, "pay", "{\"detail\":\"钻石 300\",\"price\":\"30\",\"tid\":\"88\"}", "cb_2");
        Intent intent = nextStarted();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("钻石 300", intent.getStringExtra("detail"));
        assertEquals("30", intent.getStringExtra("price"));
        assertEquals("88", intent.getStringExtra("tid"));
        assertEquals("WebViewJavascriptBridge._handleResponse([\"cb_2\",{\"errCode\":1,\"msg\":\"网络错误\",\"status\":\"1\"}])",
                answer(webView));
    }

    @Test
    public void familyAndPopUpOpenTheirScreens() throws Exception {
        WVJBWebView webView = tab(R.id.shouye_webview);
        // family passes hid to FamilyActivity; popUp opens the shared web screen with url as its
        // guanzhu extra.
        callBridge(webView, "family", "{\"hid\":\"42\"}", null);
        Intent family = nextStarted();
        assertEquals(FamilyActivity.class.getName(), family.getComponent().getClassName());
        assertEquals("42", family.getStringExtra("hid"));

        callBridge(webView, "popUp", "{\"url\":\"http://app.example/News\"}", null);
        Intent popUp = nextStarted();
        assertEquals(PublicWebview_activity.class.getName(), popUp.getComponent().getClassName());
        assertEquals("http://app.example/News", popUp.getStringExtra("guanzhu"));
    }

    @Test
    public void pageHelpersAnswer() throws Exception {
        WVJBWebView webView = tab(R.id.shouye_webview);
        callBridge(webView, "makeToast", "{\"content\":\"你好\"}", null);
        assertEquals("你好", lastToast());

        // visible true shows the loading dialog and answers status 1; visible false hides that
        // same dialog.
        callBridge(webView, "showLoading", "{\"visible\":true}", "cb_3");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("WebViewJavascriptBridge._handleResponse([\"cb_3\",{\"status\":\"1\"}])", answer(webView));
        callBridge(webView, "showLoading", "{\"visible\":false}", null);
        assertFalse(loading.isShowing());

        // confirm answers action 1, and hideTabBar answers status 1.
        callBridge(webView, "confirm", "{}", "cb_4");
        assertEquals("WebViewJavascriptBridge._handleResponse([\"cb_4\",{\"action\":\"1\"}])", answer(webView));
        callBridge(webView, "hideTabBar", "{}", "cb_5");
        assertEquals("WebViewJavascriptBridge._handleResponse([\"cb_5\",{\"status\":\"1\"}])", answer(webView));

        // None of these four calls changes the answer, so it is still cb_5's; the log must contain
        // the setTitle and followed payloads and the unknown handler name.
        callBridge(webView, "setTitle", "{\"title\":\"标题\"}", "cb_6");
        callBridge(webView, "followed", "{\"id\":\"3\"}", "cb_7");
        callBridge(webView, "close", null, "cb_8");
        callBridge(webView, "nothing", null, "cb_9");
        assertEquals("WebViewJavascriptBridge._handleResponse([\"cb_5\",{\"status\":\"1\"}])", answer(webView));
        String log = ShadowLog.getLogs().toString();
        assertTrue(log.contains("{\"title\":\"标题\"}") && log.contains("{\"id\":\"3\"}") && log.contains("nothing"));
    }

    @Test
    public void webScreensLoadTheirUrlAndClose() throws Exception {
        login("1001", "token1001");
        String url = API.BaseURL + API.ChongZhi;
        // The recharge screen loads its URL with the token cookie and answers getUserInfo even
        // when the payload is null.
        WVJBWebView webView = screen(MyChongZhiActivity.class, url);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("TOKEN=token1001"));
        callBridge(webView, "getUserInfo", null, "cb_1");
        assertTrue(answer(webView).contains("\"uid\":\"1001\""));

        // The web view's context is the hosting activity, so its back view can be clicked to
        // finish it.
        PublicWebview_activity activity = (PublicWebview_activity) webView.getContext();
        activity.findViewById(R.id.zhuce_back_tv).performClick();
        assertTrue(activity.isFinishing());
    }
}
