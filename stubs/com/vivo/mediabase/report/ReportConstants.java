// Stands in for the vendor media base SDK's com.vivo.mediabase.report.ReportConstants: the names
// of the media statistics events.
package com.vivo.mediabase.report;

public final class ReportConstants {
    public static final String REPORT_NAME_FIRST_FRAME = "first_frame";

    private ReportConstants() {
    }
}
