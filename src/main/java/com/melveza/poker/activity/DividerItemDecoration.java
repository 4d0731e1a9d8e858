/*
 * Passes context and orientation straight to the support library's divider decoration, adding no
 * behavior.
 */
package com.melveza.poker.activity;

import android.content.Context;

/**
 * 我的界面列表的分割线，即 recyclerview 库的 DividerItemDecoration
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
