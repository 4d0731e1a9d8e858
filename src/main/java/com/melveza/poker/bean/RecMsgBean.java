/*
 * Plain holder for one chat row, pairing the message text with its sender's uid, nickname and
 * avatar url.
 */
package com.melveza.poker.bean;

/**
 * 聊天列表的一条消息：type 0 为收到的，1 为自己发的
 */
public class RecMsgBean {

    private String msg;
    /**
     * An int that defaults to 0, so a row whose type is never set counts as received.
     */
    private int type;
    private String uid;
    private String nickname;
    private String headurl;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadurl() {
        return headurl;
    }
}
