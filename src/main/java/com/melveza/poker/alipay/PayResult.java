/*
 * Splits an Alipay result string on semicolons and keeps the braced values of resultStatus and
 * result; memo and other parts are ignored, and null input leaves both fields null.
 */
package com.melveza.poker.alipay;

/**
 * 支付宝支付结果：resultStatus={9000};result={…};memo={…}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = valueOf(part);
            } else if (part.startsWith("result=")) {
                result = valueOf(part);
            }
        }
    }

    private String valueOf(String part) {
        // Takes the text between the first "={" and the last "}", so resultStatus={9000} gives
        // 9000.
        return part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
