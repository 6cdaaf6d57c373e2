package com.vivo.analytics.web;

// Stands in for com.vivo.analytics.web.ShowWebErrorCommand of the vendor SDK, which the build lacks.
public class ShowWebErrorCommand {
}
