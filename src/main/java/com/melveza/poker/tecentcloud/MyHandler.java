/*
 * Forwards a successful IM login (what 1) to the listener, passing obj and arg1 as the type, logs
 * a failed one (what 2) and ignores other codes.
 */
package com.melveza.poker.tecentcloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * 把 IM 登录结果带回主线程：what 1 登录成功(obj 为群会话)，what 2 登录失败
 */
public class MyHandler extends Handler {
    private LogInImSdkCallBack callBack;

    public MyHandler(Context context, LogInImSdkCallBack callBack) {
        // Bound to the main looper, so messages sent from any thread reach the listener on the UI
        // thread.
        super(Looper.getMainLooper());
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                callBack.logInCallBack(msg.obj, msg.arg1);
                break;
            case 2:
                Log.e("---->MyHandler", "登录Imsdk失败, type: " + msg.arg1);
                break;
        }
    }
}
