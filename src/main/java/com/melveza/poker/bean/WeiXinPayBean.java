/*
 * Holder for a WeChat Pay order response: a status string and results.data, whose fields are the
 * parameters that start payment in the WeChat app.
 */
package com.melveza.poker.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单结果，results.data 为调起微信支付的参数
 */
public class WeiXinPayBean {

    private String status;
    private ResultsEntity results;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResults(ResultsEntity results) {
        this.results = results;
    }

    public String getStatus() {
        return status;
    }

    public ResultsEntity getResults() {
        return results;
    }

    /**
     * Wraps a single data object, so the payment parameters sit two levels below the top-level
     * response.
     */
    public static class ResultsEntity {

        private DataEntity data;

        public void setData(DataEntity data) {
            this.data = data;
        }

        public DataEntity getData() {
            return data;
        }

        public static class DataEntity {

            private String appid;
            private String partnerid;
            /**
             * Typed Object so it accepts whatever JSON value arrives, string, number or null;
             * callers convert it themselves.
             */
            private Object prepayid;
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            private String timestamp;
            private String sign;

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public void setPrepayid(Object prepayid) {
                this.prepayid = prepayid;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public Object getPrepayid() {
                return prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
