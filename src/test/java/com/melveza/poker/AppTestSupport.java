/*
 * Helpers shared by the Robolectric tests. They point API.BaseApi at a local BackendServer, store
 * a logged-in user the way the login page does, run the main looper until a condition holds, and
 * send messages through the registered WVJBInterface object.
 */
package com.melveza.poker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elvilio.jsbridge.WVJBWebView;
import com.melveza.poker.api.API;
import com.melveza.poker.backend.BackendServer;
import com.melveza.poker.utils.SharedUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/** 测试共用：后台替身、登录、等待主线程结果、像页面脚本那样调用 JS 桥 */
final class AppTestSupport {
    private AppTestSupport() {
    }

    static BackendServer startBackend() throws Exception {
        BackendServer backend = BackendServer.start();
        // Call this before starting activities, so requests built from API.BaseApi reach the local
        // backend.
        API.BaseApi = backend.baseUrl();
        return backend;
    }

    /** 像登录页的 login 事件那样保存用户 */
    static void login(String uid, String token) {
        Context context = RuntimeEnvironment.getApplication();
        SharedUtils.getSharedUtils().setData(context, "uid", uid);
        SharedUtils.getSharedUtils().setData(context, "token", token);
        SharedUtils.getSharedUtils().setData(context, "usersig", "sig" + uid);
        SharedUtils.getSharedUtils().setBooloean(context, "islogin", true);
    }

    /** 运行主线程消息，直到条件成立(最多 10 秒) */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each pass idles the main looper so posted callbacks, such as getAsyn results, can run,
        // then sleeps 20 ms to give background threads time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("等待超时", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** 页面脚本调用 WVJBInterface.notice({handlerName, data, callbackId}) */
    static void callBridge(WVJBWebView webView, String name, String data, String callbackId) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface(WVJBWebView.INTERFACE);
        Method notice = bridge.getClass().getMethod("notice", String.class);
        // Bridge is a private inner class, so its public method still needs setAccessible before
        // it can be invoked reflectively.
        notice.setAccessible(true);
        // For name login, data {"a":1} and callbackId cb_1 this builds
        // {"handlerName":"login","data":{"a":1},"callbackId":"cb_1"}; data goes in unquoted, so it
        // must already be JSON.
        String message = "{\"handlerName\":\"" + name + "\"" + (data == null ? "" : ",\"data\":" + data)
                + (callbackId == null ? "" : ",\"callbackId\":\"" + callbackId + "\"") + "}";
        notice.invoke(bridge, message);
        // notice only posts to the main looper, so idling here runs dispatch and the handler
        // before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
