/*
 * Takes the "resultStatus" entry from a raw payment result map; a null map or a missing key leaves
 * the status null.
 */
package com.fenvinor.school.pay.ali;

import java.util.Map;

public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
