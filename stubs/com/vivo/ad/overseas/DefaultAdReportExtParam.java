package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.DefaultAdReportExtParam of the vendor SDK, which the build lacks.
public class DefaultAdReportExtParam extends AdReportExtParam {
}
