/*
 * Sends a plain text string to a given IM conversation by wrapping it in a TIMMessage with a
 * single text element, then reports the outcome through a static flag that the send callback
 * overwrites. The returned value is whatever that flag holds at the moment sendMessage returns.
 */
package com.melveza.poker.tecentcloud;

import android.util.Log;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

public class Send_RecMsg_Utils {


    private static String tag = "----->SendMessage_Utils";
    /**
     * Shared by every call: it is reset before each send and set by whichever callback arrives, so
     * with overlapping sends it reflects the latest callback.
     */
    private static boolean isSend;
    /**
     * 发送消息
     *
     * @param message
     * @return 返回前 SDK 已回调发送成功时为 true；回调还没到或发送失败时为 false
     */
    public static boolean sendMsg(TIMConversation conversation, String message) {
        TIMMessage msg = new TIMMessage();
        // 添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);

        // 将elem添加到消息
        if (msg.addElement(elem) != 0) {
            Log.d(tag, "addElement failed");
            return false;
        }
        // 发送消息，先清掉上一条消息的结果
        isSend = false;
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                //错误码code含义请参见常量 TIM常量错误码
                Log.e(tag, "send message failed. code: " + code + " errmsg: " + desc);
                isSend = false;
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                Log.e(tag, "send message ok " );
                isSend = true;
            }
        });
        return isSend;
    }
}
