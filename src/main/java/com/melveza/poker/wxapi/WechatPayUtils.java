/*
 * Starts a payment in the WeChat client through the WeChat Open SDK. The constructor creates the
 * API object and registers it under the app id. pay then copies the order fields returned by the
 * server into a PayReq and sends it.
 */
package com.melveza.poker.wxapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melveza.poker.bean.WeiXinPayBean;

public class WechatPayUtils {
    private static String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    public WechatPayUtils(Context context) {
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(APP_ID);
    }

    /**
     * 调起微信客户端支付
     *
     * @param weiXinPay 服务器返回的支付参数
     */
    public void pay(WeiXinPayBean weiXinPay) {
        PayReq req = new PayReq();
        req.appId = weiXinPay.getResults().getData().getAppid();
        req.partnerId = weiXinPay.getResults().getData().getPartnerid();
        // The getter does not return a String, so this cast throws ClassCastException if the value
        // is some other type.
        req.prepayId = (String) weiXinPay.getResults().getData().getPrepayid();
        req.packageValue = weiXinPay.getResults().getData().getPackageX();
        req.nonceStr = weiXinPay.getResults().getData().getNoncestr();
        req.timeStamp = weiXinPay.getResults().getData().getTimestamp();
        req.sign = weiXinPay.getResults().getData().getSign();
        // The boolean only reports whether the request was handed off. It is logged, not returned
        // to the caller.
        boolean result = api.sendReq(req);
        Log.e("--微信支付结果--->", result + "");
    }
}
