/*
 * Here one shared instance is built lazily, and both setters keep nothing.
 */
package com.vivo.vcard.bizhelper;

// Stands in for com.vivo.vcard.bizhelper.TelecomNextMonthReport of the vendor SDK, which the build lacks.
public class TelecomNextMonthReport {
    private static volatile TelecomNextMonthReport sInstance;

    public static TelecomNextMonthReport getInstance() {
        if (sInstance == null) {
            synchronized (TelecomNextMonthReport.class) {
                if (sInstance == null) sInstance = new TelecomNextMonthReport();
            }
        }
        return sInstance;
    }
    public void setOpenIDResultCode(int p0) {}
    public void setOrderResultCode(boolean p0, int p1) {}
    public static class NewMonthParams {
    }

}
