// 替身：代替腾讯 IM SDK 及其服务器(无处可取)，只含应用调用的成员，在内存里工作；见 TIMManager 与 README。
package com.tencent.imsdk;

import com.tencent.imcore.FriendProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个会话(单聊或群)，保存发到这里的消息
 */
public class TIMConversation {
    final List<TIMMessage> messages = new ArrayList<TIMMessage>();

    TIMConversation() {
    }

    /**
     * 未登录或消息没有内容时失败；否则以登录的用户为发送者保存消息
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String sender = TIMManager.getInstance().getLoginUser();
        if (sender == null) {
            callBack.onError(6014, "未登录");
            return;
        }
        if (msg.getElementCount() == 0) {
            callBack.onError(6001, "消息没有内容");
            return;
        }
        msg.getMsg().setSenderProfile(new FriendProfile(sender, "", ""));
        synchronized (messages) {
            messages.add(msg);
        }
        TIMManager.getInstance().log("message sent by " + sender);
        // onSuccess runs at once on the caller's thread, whereas the real SDK calls back after the
        // server answers.
        callBack.onSuccess(msg);
    }
}
