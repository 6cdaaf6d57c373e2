package com.vivo.vcard.bizhelper;

// Stands in for com.vivo.vcard.bizhelper.TelecomNextMonthReport of the vendor SDK, which the build lacks.
public class TelecomNextMonthReport {
    public static TelecomNextMonthReport getInstance() { return null; }
    public static class NewMonthParams {
    }

}
