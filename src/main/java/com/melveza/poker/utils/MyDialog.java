/*
 * Each getInstance call builds a new untitled dialog holding only a ProgressBar; the caller shows
 * and dismisses it.
 */
package com.melveza.poker.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载框：一个转圈的 ProgressBar
 */
public class MyDialog {
    public Dialog getInstance(Context context) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because Android throws when a window feature is
        // requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        return dialog;
    }
}
