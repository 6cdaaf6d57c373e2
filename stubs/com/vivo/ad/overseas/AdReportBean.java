package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdReportBean of the vendor SDK, which the build lacks.
public class AdReportBean {
    public String adUnit;
    public static String pstPReqId;
}
