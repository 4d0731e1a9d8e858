/*
 * Wraps the private SharedPreferences file "poker": the static getters default to an empty string
 * or false, and the setters, reached through the shared instance, write with apply.
 */
package com.melveza.poker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用 SharedPreferences 保存登录信息(token、uid、usersig、islogin)和头像等
 */
public class SharedUtils {
    private static final String NAME = "poker";
    private static final SharedUtils sharedUtils = new SharedUtils();

    public static SharedUtils getSharedUtils() {
        return sharedUtils;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过时返回空字符串
     */
    public static String getData(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public void setData(Context context, String key, String value) {
        // apply writes to disk in the background but updates the in-memory values at once, so an
        // immediate getData already sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public void setBooloean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
