// 替身：代替腾讯 IM SDK 及其服务器(无处可取)，只含应用调用的成员，在内存里工作；见 TIMManager 与 README。
package com.tencent.imcore;

/**
 * TIMMessage 的底层消息，带发送者资料
 */
public class Msg {
    private FriendProfile senderProfile;

    public FriendProfile getSenderProfile() {
        return senderProfile;
    }

    public void setSenderProfile(FriendProfile senderProfile) {
        this.senderProfile = senderProfile;
    }
}
