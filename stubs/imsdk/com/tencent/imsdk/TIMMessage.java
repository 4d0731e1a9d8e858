// 替身：代替腾讯 IM SDK 及其服务器(无处可取)，只含应用调用的成员，在内存里工作；见 TIMManager 与 README。
package com.tencent.imsdk;

import com.tencent.imcore.Msg;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条消息：若干元素和发送者资料
 */
public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<TIMElem>();
    private final Msg msg = new Msg();

    /**
     * 成功返回 0
     */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public Msg getMsg() {
        return msg;
    }
}
