/*
 * Logs the current user into the Tencent IM SDK and hands the result to a caller-supplied callback
 * through a handler. logInImSdk stores the group ID, context, callback and source type on the
 * singleton and reads the user ID and signature from shared preferences. It then runs init before
 * login: init applies the SDK config, adds status, connection, group and refresh listeners that
 * only log, and adds a one-time message listener. The login outcome is posted as a Message.
 * Incoming messages and the login result are both tagged with the type passed to the most recent
 * logInImSdk call.
 */
package com.melveza.poker.tecentcloud;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.melveza.poker.utils.SharedUtils;

import java.util.List;

public class Tecent_LogIn_Utils {
    private Context context;
    private String tag = "---->Tecent_LogIn_Utils";
    private String identifier;//用户账号
    private String userSig;//用户签名
    private int sdkAppId = 0;//用户的SdkAppID
    private String groupId;
    private TIMConversation conversation;
    private Message message;
    private int type;
    private MyHandler myHandler;
    private LogInImSdkCallBack resultCallBack;
    /**
     * Kept on the singleton instance, so once the message listener is added this stays set for the
     * process and later logins reuse that listener.
     */
    private boolean listening;//消息监听器是否已经加过

    /**
     * Created eagerly when the class loads; all callers share its fields, so each logInImSdk call
     * replaces the group, callback and type of the previous one.
     */
    private static final Tecent_LogIn_Utils loginIMsdk = new Tecent_LogIn_Utils();

    private Tecent_LogIn_Utils() {
    }

    public static Tecent_LogIn_Utils getInstance() {
        return loginIMsdk;
    }

    /**
     * @param context 快速登录IM的Sdk
     * @param groupId 群ID
     * @param type    区分回复消息来源的
     */
    public void logInImSdk(Context context, String groupId, LogInImSdkCallBack resultCallBack, int type) {

        this.type = type;
        this.groupId = groupId;
        this.context = context;
        this.resultCallBack = resultCallBack;
        // The keys "usersig" and "uid" are the ones the web "login" handler writes; if they were
        // never saved, login gets whatever SharedUtils returns for a missing key.
        userSig = SharedUtils.getSharedUtils().getData(context, "usersig");
        identifier = SharedUtils.getSharedUtils().getData(context, "uid");
        //初始化SDK基本配置
        init();
        // init must run first, so the SDK is initialised and the user config set before login is
        // requested.
        logIn();
    }

    private void init() {
        TIMSdkConfig config = new TIMSdkConfig(sdkAppId)
                .enableCrashReport(false)
                .enableLogPrint(true)
                .setLogLevel(TIMLogLevel.DEBUG)
                .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/justfortest/");
        TIMManager.getInstance().init(context, config);
        // 用户状态监听
        TIMUserConfig userConfig = new TIMUserConfig().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                //踢下线通知
                Log.i(tag, "onForceOffline");
            }

            @Override
            public void onUserSigExpired() {
                //票据过期，需要重新登陆
                Log.i(tag, "onUserSigExpired");
            }
        });
        //连接监听
        userConfig.setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                Log.i(tag, "onConnected");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                //错误码code和错误描述desc，可用于定位断网原因
                //错误码code含义请参见错误码表
                Log.i(tag, "onDisconnected");
            }

            @Override
            public void onWifiNeedAuth(String name) {
                //wifi需要认证
                Log.i(tag, "onWifiNeedAuth");
            }
        });
        //群组事件监听
        userConfig.setGroupEventListener(new TIMGroupEventListener() {
            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                Log.i(tag, "onGroupTipsEvent, type: " + elem.getTipsType());
            }
        });
        //会话刷新监听
        userConfig.setRefreshListener(new TIMRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i(tag, "onRefresh");
            }

            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                Log.e(tag, "onRefreshConversation, Send_RecMsg_Utils size: " + conversations.size());
            }

        });
        // 消息监听器 TIMMessageListener，整个进程只加一次：它总是交给当前的 resultCallBack
        if (!listening) {
            listening = true;
            TIMManager.getInstance().addMessageListener(new TIMMessageListener() {//消息监听器
                @Override
                public boolean onNewMessages(List<TIMMessage> list) {
                    //将新消息交给回调，并带上消息来源类型
                    resultCallBack.onNewMessages(list, type);
                    return false;
                }
            });
        }
        //设置用户配置
        TIMManager.getInstance().setUserConfig(userConfig);
    }

    private void logIn() {
        // A fresh Message is made per login, because an Android Message already sent to a handler
        // cannot be sent again.
        message = new Message();
        myHandler = new MyHandler(context, resultCallBack);
        //登录
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e(tag, "login failed. code: " + i + " errmsg: " + s);
                // what 2 marks failure with no conversation; arg1 carries the source type so the
                // handler can tell callers apart.
                message.what = 2;
                message.obj = null;
                message.arg1 = type;
                myHandler.sendMessage(message);
            }

            @Override
            public void onSuccess() {
                // On success the group conversation for the stored groupId is fetched and sent as
                // obj with what 1.
                conversation = getGroupConversation(groupId);
                message.what = 1;
                message.obj = conversation;
                message.arg1 = type;
                myHandler.sendMessage(message);
            }
        });
    }

    //获得单聊的conversation
    public TIMConversation getSingleConversation(String peer) {
        // Looks up a one-to-one (C2C) conversation by peer ID through the SDK manager.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);
        return conversation;
    }

    //获得群聊的conversation
    public TIMConversation getGroupConversation(String groupId) {
        // Same lookup for a group conversation; logIn uses it after a successful login.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        return conversation;
    }
}
