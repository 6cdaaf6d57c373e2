package com.vivo.v5.interfaces;

// Stands in for com.vivo.v5.interfaces.IReportSetting of the vendor SDK, which the build lacks.
public class IReportSetting {
}
