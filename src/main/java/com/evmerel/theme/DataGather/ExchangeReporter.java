/*
 * Sends an exchange-related delayed trace event under the event id the caller passes in. from_pkg
 * is always included, and the other keys depend on which event id was given.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.HashMap;

public final class ExchangeReporter implements Runnable {

    public final String fromPkg;
    public final String eventId;
    public final String exchangeCode;
    public final int innerFrom;
    public final int exchangeType;

    public ExchangeReporter(int innerFrom, int exchangeType, String fromPkg, String eventId, String exchangeCode) {
        this.fromPkg = fromPkg;
        this.eventId = eventId;
        this.exchangeCode = exchangeCode;
        this.innerFrom = innerFrom;
        this.exchangeType = exchangeType;
    }

    @Override
    public void run() {
        HashMap<String, String> paramsMap = new HashMap<>();

        String pkg = fromPkg;
        // A null or empty source package is reported as "com.evmerel.theme".
        if (TextUtils.isEmpty(pkg)) {
            pkg = "com.evmerel.theme";
        }
        paramsMap.put("from_pkg", pkg);

        // "045|002|139|064" adds exchange_code. "045|001|02|064" adds exchange_type, and adds
        // inner_from only when it is positive, so 3 is sent as "3" and 0 is omitted. Any other or
        // empty id sends from_pkg alone.
        if (!TextUtils.isEmpty(eventId)) {
            if (TextUtils.equals(eventId, "045|002|139|064")) {
                paramsMap.put("exchange_code", exchangeCode);
            } else if (TextUtils.equals(eventId, "045|001|02|064")) {
                if (innerFrom > 0) {
                    paramsMap.put("inner_from", String.valueOf(innerFrom));
                }

                paramsMap.put("exchange_type", String.valueOf(exchangeType));
            }
        }

        DataReportHelper.onTraceDelayEvent(eventId, 1, paramsMap, null, false);
    }
}
