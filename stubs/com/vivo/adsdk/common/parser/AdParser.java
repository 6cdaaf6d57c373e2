package com.vivo.adsdk.common.parser;

import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.vivohttp.RequestCallback;
import java.util.List;

// Stands in for com.vivo.adsdk.common.parser.AdParser of the vendor SDK, which the build lacks.
public class AdParser {
    public AdParser() {
    }
    public AdParser(int p0) {
    }
    public AdParser(int p0, Object p1) {
    }
    public void setReqId(String p0) {}
}
