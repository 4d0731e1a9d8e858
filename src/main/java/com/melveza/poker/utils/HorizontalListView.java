/*
 * Adds no behavior to Gallery; the attribute constructor lets layouts inflate it.
 */
package com.melveza.poker.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 横向滑动的列表(礼物栏)，由 Gallery 把各项排成一行
 */
public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
