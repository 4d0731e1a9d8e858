/*
 * Listener for IM login results and new messages, each tagged with an int type chosen by the
 * sender.
 */
package com.melveza.poker.tecentcloud;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

/**
 * IM 登录结果与新消息的回调，type 区分消息来源
 */
public interface LogInImSdkCallBack {
    void logInCallBack(Object object, int type);

    void onNewMessages(List<TIMMessage> list, int type);
}
