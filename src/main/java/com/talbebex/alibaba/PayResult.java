package com.talbebex.alibaba;

import android.text.TextUtils;

/**
 * 支付宝支付结果: the string PayTask.pay answers, "resultStatus={9000};memo={...};result={...}",
 * read into its parts. "9000" is a paid order.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={")) {
                resultStatus = braced(part);
            } else if (part.startsWith("result={")) {
                result = braced(part);
            }
        }
    }

    /**
     * The text between the braces of key={value}.
     */
    private static String braced(String part) {
        int end = part.lastIndexOf('}');
        return end > part.indexOf('{') ? part.substring(part.indexOf('{') + 1, end) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
