// 替身：代替腾讯 IM SDK 及其服务器(无处可取)，只含应用调用的成员，在内存里工作；见 TIMManager 与 README。
package com.tencent.imcore;

/**
 * 消息发送者的资料
 */
public class FriendProfile {
    private final String identifier;
    private final String nickname;
    private final String faceUrl;

    public FriendProfile(String identifier, String nickname, String faceUrl) {
        this.identifier = identifier;
        this.nickname = nickname;
        this.faceUrl = faceUrl;
    }

    public String getSIdentifier() {
        return identifier;
    }

    public String getSNickname() {
        return nickname;
    }

    public String getSFaceURL() {
        return faceUrl;
    }
}
