// 替身：代替腾讯 IM SDK 及其服务器(无处可取)，只含应用调用的成员，在内存里工作；见 TIMManager 与 README。
package com.tencent.imsdk;

/**
 * SDK 配置；内存实现只看是否打印日志，没有崩溃上报和日志文件
 */
public class TIMSdkConfig {
    boolean logPrint;

    /**
     * The sdkAppId is ignored here, whereas the real SDK uses it to identify the app.
     */
    public TIMSdkConfig(int sdkAppId) {
    }

    public TIMSdkConfig enableCrashReport(boolean enable) {
        return this;
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        logPrint = enable;
        return this;
    }

    public TIMSdkConfig setLogLevel(TIMLogLevel level) {
        return this;
    }

    public TIMSdkConfig setLogPath(String path) {
        return this;
    }
}
