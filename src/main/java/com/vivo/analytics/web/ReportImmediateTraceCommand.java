/*
 * Reuses the trace parsing of ReportTraceCommand, but doExcute hands the parsed trace event to the
 * immediate trace report instead of the delayed one.
 */
package com.vivo.analytics.web;

import android.content.Context;

import com.vivo.analytics.VivoDataReport;

public class ReportImmediateTraceCommand extends ReportTraceCommand {
    private ReportImmediateTraceCommand(Context context, OnCommandExcuteCallback onCommandExcuteCallback) {
        super(context, onCommandExcuteCallback);
    }

    @Override
    public void doExcute() {
        VivoDataReport.getInstance().onTraceImediateEvent(this.traceEvent);
    }
}
