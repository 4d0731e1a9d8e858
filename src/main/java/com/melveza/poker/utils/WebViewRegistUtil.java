/*
 * Exposes native features to JavaScript running in a WVJBWebView by registering named bridge
 * handlers. regiserHandler stores the context, token and user ID, creates the loading dialog and
 * registers every handler. Each handler reads its payload through toString, usually as JSON, then
 * does one of the following: starts an activity, shows a toast, writes shared preferences, or
 * answers through the response callback with a JSON object. The singleton's dialog field is
 * shared, so openShowLoading and closeShowLoading act on the dialog from the latest regiserHandler
 * call and need one to have run first.
 */
package com.melveza.poker.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvilio.jsbridge.WVJBWebView;
import com.melveza.poker.activity.FamilyActivity;
import com.melveza.poker.activity.MainActivity;
import com.melveza.poker.activity.PayActivity;
import com.melveza.poker.activity.VidioActivity;
import com.melveza.poker.activity_webview.PublicWebview_activity;
import com.melveza.poker.bean.LoginBean;
import com.melveza.poker.bean.PayBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 借用webview注册js事件，与js交互
 */
public class WebViewRegistUtil {
    /**
     * One instance serves the whole process; its dialog, context, token and uid fields are
     * overwritten by each registration.
     */
    private static final WebViewRegistUtil webUtil = new WebViewRegistUtil();
    private SharedUtils sharedUtils;
    private Dialog dialog;
    private Context context;
    private String token;
    private String uid;

    private WebViewRegistUtil() {
        sharedUtils = SharedUtils.getSharedUtils();
    }

    public static WebViewRegistUtil getInstance() {
        return webUtil;
    }

    /**
     * The handlers below capture the final parameters, which shadow the fields of the same names,
     * so each web view keeps the context, token and uid it was registered with.
     */
    public void regiserHandler(WVJBWebView webView, final Context context, final String token, final String uid) {
        this.context = context;
        this.token = token;
        this.uid = uid;
        // A new loading dialog per registration replaces the shared field, so the loading handlers
        // of an earlier web view now drive this one.
        dialog = new MyDialog().getInstance(context);
        //注册界面传值，事件
        webView.registerHandler("popUp", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object o, WVJBWebView.WVJBResponseCallback wvjbResponseCallback) {
                // A null payload is ignored; a payload without a "url" key, or one that is not
                // valid JSON, throws, the exception is printed, and no page opens.
                if (o != null) {
                    Log.e("---popUp-----", o.toString());
                    try {
                        Intent intent = new Intent(context, PublicWebview_activity.class);
                        JSONObject jsonObject = new JSONObject(o.toString());
                        String url = jsonObject.getString("url");
                        intent.putExtra("guanzhu", url);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //直播页面
        webView.registerHandler("play", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object o, WVJBWebView.WVJBResponseCallback wvjbResponseCallback) {
                if (o != null) {
                    Log.e("---play-----", o.toString());
                    try {
                        // The login flag written by the "login" handler gates the live room; when
                        // it is false only a toast is shown.
                        Boolean login = sharedUtils.getBoolean(context, "islogin");
                        if (login) {
                            Intent intent = new Intent(context, VidioActivity.class);
                            // Both roomID and viewID must be present; a missing key throws
                            // JSONException before the activity starts.
                            String roomID = new JSONObject(o.toString()).getString("roomID");
                            String viewID = new JSONObject(o.toString()).getString("viewID");
                            intent.putExtra("roomID", roomID);
                            intent.putExtra("viewID", viewID);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "您还未登录", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //关闭当前窗口（未实现）
        webView.registerHandler("close", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object o, WVJBWebView.WVJBResponseCallback wvjbResponseCallback) {

            }
        });
        // 重载当前窗口（未实现）
        webView.registerHandler("reload", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object o, WVJBWebView.WVJBResponseCallback wvjbResponseCallback) {

            }
        });
        //用于设置标题栏，目前仅打印数据
        webView.registerHandler("setTitle", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object o, WVJBWebView.WVJBResponseCallback wvjbResponseCallback) {
                if (o != null) {
                    Log.e("---setTitle-----", o.toString());
                }
            }
        });
        //点击去付款拉起付款界面
        webView.registerHandler("pay", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object o, WVJBWebView.WVJBResponseCallback wvjbResponseCallback) {
                Gson gson = new Gson();
                if (o != null){
                    // The payload is mapped with Gson onto PayBean; tid is converted to text by
                    // string concatenation before being put in the intent.
                    PayBean fromJson = gson.fromJson(o.toString(), PayBean.class);
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("detail", fromJson.getDetail());
                    intent.putExtra("price", fromJson.getPrice());
                    intent.putExtra("tid", fromJson.getTid()+"");
                    context.startActivity(intent);
                }
                // This reply is sent on every call, with or without a payload and after the pay
                // screen is started: errCode 1, the fixed message and status "1".
                JSONObject jsonObject = new JSONObject();
                try {
                    Log.e("---->>pay", String.valueOf(o));
                    jsonObject.put("errCode",1);
                    jsonObject.put("msg","网络错误");
                    jsonObject.put("status","1");
                    if (wvjbResponseCallback != null){
                        wvjbResponseCallback.callback(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
        //跳转到家族详情界面
        webView.registerHandler("family", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object o, WVJBWebView.WVJBResponseCallback wvjbResponseCallback) {
                if (o != null) {
                    Log.e("---family-----", o.toString());
                    try {
                        Intent intent = new Intent(context, FamilyActivity.class);
                        JSONObject jsonObject = new JSONObject(o.toString());
                        // The family ID comes from "hid"; a missing key or bad JSON is caught and
                        // printed, so nothing opens.
                        String hid = jsonObject.getString("hid");
                        intent.putExtra("hid", hid);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //唤起关注页面，目前仅打印数据
        webView.registerHandler("followed", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object o, WVJBWebView.WVJBResponseCallback wvjbResponseCallback) {
                // Only logs; no page is opened and no reply is sent.
                if (o != null)
                    Log.e("---followed-----", o.toString());
            }
        });
        // navite提供 用于confirm dialog，直接返回确认
        webView.registerHandler("confirm", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object o, WVJBWebView.WVJBResponseCallback wvjbResponseCallback) {
                if (o != null)
                    Log.e("---followed-----", o.toString());

                // No dialog is shown; the page always gets {"action":"1"} back when it supplied a
                // callback.
                if (wvjbResponseCallback != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action", "1");
                        wvjbResponseCallback.callback(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //navite提供 用于控制tabbar的显示
        webView.registerHandler("hideTabBar", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object o, WVJBWebView.WVJBResponseCallback wvjbResponseCallback) {
                if (o != null)
                    Log.e("---hideTabBar-----", o.toString());

                // The tab bar itself is not touched; the handler only answers status "1" so the
                // page's call completes.
                if (wvjbResponseCallback != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("status", "1");
                        wvjbResponseCallback.callback(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //navite提供 用于控制loading框的显示与隐藏
        webView.registerHandler("showLoading", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object o, WVJBWebView.WVJBResponseCallback wvjbResponseCallback) {
                Log.e("---showLoading-----", String.valueOf(o));
                try {
                    // String.valueOf turns a null payload into "null", which is not a JSON object,
                    // so the JSONException path runs and no reply is sent.
                    JSONObject jsonObject = new JSONObject(String.valueOf(o));
                    // For example {"visible":true} opens the dialog and {"visible":false} closes
                    // it; a missing key also throws and skips the reply.
                    boolean visible = jsonObject.getBoolean("visible");
                    if (visible) {
                        openShowLoading();
                    } else {
                        closeShowLoading();
                    }
                    if (wvjbResponseCallback != null) {
                        JSONObject jb = new JSONObject();
                        jb.put("status", "1");
                        wvjbResponseCallback.callback(jb);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
        //navite提供 获取当前客户端的用户信息
        webView.registerHandler("getUserInfo", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object o, WVJBWebView.WVJBResponseCallback callBack) {
                if (o != null) {
                    Log.e("---getUserInfo-----", o.toString());
                }
                if (callBack != null) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject jsonObject1 = new JSONObject();
                        // uid and token are the values given at registration; JSONObject.put with
                        // a null value removes the key, so a null uid or token is simply absent
                        // from results.
                        jsonObject1.put("uid", uid);
                        jsonObject1.put("token", token);
                        jsonObject.put("status", "1");
                        jsonObject.put("results", jsonObject1);
                        // The reply has the form {"status":"1","results":{"uid":...,"token":...}}.
                        callBack.callback(jsonObject);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //navite提供 用于显示toast
        webView.registerHandler("makeToast", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object o, WVJBWebView.WVJBResponseCallback wvjbResponseCallback) {
                if (o != null) {
                    Log.e("---makeToast-----", o.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        // The text must be under "content"; otherwise the exception is printed and
                        // no toast shows.
                        String content = jsonObject.getString("content");
                        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //登录
        webView.registerHandler("login", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object o, WVJBWebView.WVJBResponseCallback wvjbResponseCallback) {
                if (o != null){
                    Log.e("---->>login", "login data received");
                    Gson gson = new Gson();
                    // The payload is mapped onto LoginBean, and its token, uid and usersig are
                    // saved with islogin set to true; Tecent_LogIn_Utils later reads uid and
                    // usersig, and the play handler checks islogin.
                    LoginBean userInfoBean = gson.fromJson(o.toString(), LoginBean.class);
                    sharedUtils.setData(context,"token",userInfoBean.getToken());
                    sharedUtils.setData(context,"uid",userInfoBean.getUid());
                    sharedUtils.setBooloean(context,"islogin",true);
                    sharedUtils.setData(context,"usersig",userInfoBean.getUsersig());
                    // The main screen is started only after all four values are saved.
                    context.startActivity(new Intent(context, MainActivity.class));
                    Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 显示loading框
     */
    public void openShowLoading() {
        // The isShowing check keeps repeated show requests from calling show on a dialog that is
        // already visible; dialog is null until regiserHandler has run.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 关闭loading框
     */
    public void closeShowLoading() {
        // Likewise, dismiss runs only while the dialog is visible, so a close without a prior open
        // does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
