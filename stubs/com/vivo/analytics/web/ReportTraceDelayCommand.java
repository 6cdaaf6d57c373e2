package com.vivo.analytics.web;

// Stands in for com.vivo.analytics.web.ReportTraceDelayCommand of the vendor SDK, which the build lacks.
public class ReportTraceDelayCommand {
}
