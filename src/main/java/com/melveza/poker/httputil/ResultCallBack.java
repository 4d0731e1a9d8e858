/*
 * Receives a response body and the flag passed with its request.
 */
package com.melveza.poker.httputil;

/**
 * 网络请求结果回调，flag 区分是哪一个请求
 */
public interface ResultCallBack {
    void callBack(String string, int flag);
}
