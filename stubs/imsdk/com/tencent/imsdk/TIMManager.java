// 替身：代替腾讯 IM SDK 及其服务器(无处可取)，只含应用调用的成员，在内存里工作；见 TIMManager 与 README。
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.imcore.FriendProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * IM SDK 的入口，连同服务器一起在内存里：登录、按会话保存消息、把群里其他成员的消息交给消息监听器。
 * 服务器一侧只给测试和试运行用：{@link Server#sendText} 以给定的发送者向群里发一条文本，
 * {@link Server#history} 读出群里保存的消息。
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<TIMMessageListener>();
    private final Map<String, TIMConversation> conversations = new HashMap<String, TIMConversation>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * The context is ignored and true is always returned here, unlike the real SDK, which sets
     * itself up with the context.
     */
    public boolean init(Context context, TIMSdkConfig config) {
        sdkConfig = config;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    /**
     * 账号或签名为空时失败；成功后通知连接监听
     */
    public synchronized void login(String identifier, String userSig, TIMCallBack callBack) {
        loginUser = null;
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            log("login refused: empty identifier or userSig");
            callBack.onError(6017, "identifier 或 userSig 为空");
            return;
        }
        loginUser = identifier;
        log("login " + identifier);
        if (userConfig != null && userConfig.connListener != null) {
            userConfig.connListener.onConnected();
        }
        // The outcome is reported at once on the calling thread while the lock is held, unlike the
        // real SDK, which logs in over the network and calls back later.
        callBack.onSuccess();
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation();
            conversations.put(key, conversation);
        }
        return conversation;
    }

    synchronized String getLoginUser() {
        return loginUser;
    }

    void log(String text) {
        if (sdkConfig != null && sdkConfig.logPrint) {
            Log.d("TIMManager", text);
        }
    }

    /**
     * 服务器一侧，只给测试和试运行用
     */
    public static class Server {
        /**
         * 群里另一个成员(identifier、昵称、头像)发来一条文本：保存进群，并在主线程交给每个消息监听器
         */
        public static void sendText(String groupId, String identifier, String nickname, String faceUrl, String text) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            TIMMessage message = new TIMMessage();
            message.addElement(elem);
            message.getMsg().setSenderProfile(new FriendProfile(identifier, nickname, faceUrl));
            TIMConversation group = instance.getConversation(TIMConversationType.Group, groupId);
            synchronized (group.messages) {
                group.messages.add(message);
            }
            final List<TIMMessage> list = Collections.singletonList(message);
            instance.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (TIMMessageListener listener : instance.listeners) {
                        listener.onNewMessages(list);
                    }
                }
            });
        }

        /**
         * 群里保存的全部消息
         */
        public static List<TIMMessage> history(String groupId) {
            TIMConversation group = instance.getConversation(TIMConversationType.Group, groupId);
            synchronized (group.messages) {
                return new ArrayList<TIMMessage>(group.messages);
            }
        }
    }
}
