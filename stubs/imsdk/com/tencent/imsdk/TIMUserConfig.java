// 替身：代替腾讯 IM SDK 及其服务器(无处可取)，只含应用调用的成员，在内存里工作；见 TIMManager 与 README。
package com.tencent.imsdk;

/**
 * 用户配置：各种监听；内存实现只有连接事件(登录成功时)
 */
public class TIMUserConfig {
    TIMConnListener connListener;

    /**
     * This stub drops the listener, unlike the IM SDK, which stores and calls it.
     */
    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        connListener = listener;
        return this;
    }

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        return this;
    }
}
