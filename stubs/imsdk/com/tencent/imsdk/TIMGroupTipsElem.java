// 替身：代替腾讯 IM SDK 及其服务器(无处可取)，只含应用调用的成员，在内存里工作；见 TIMManager 与 README。
package com.tencent.imsdk;

/**
 * 群事件提示；内存里的群没有入群、退群等事件，所以从不产生
 */
public class TIMGroupTipsElem {
    private int tipsType;

    public int getTipsType() {
        return tipsType;
    }
}
