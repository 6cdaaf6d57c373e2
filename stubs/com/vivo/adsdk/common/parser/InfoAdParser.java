package com.vivo.adsdk.common.parser;

import org.json.JSONObject;

// Stands in for com.vivo.adsdk.common.parser.InfoAdParser of the vendor SDK, which the build lacks.
public class InfoAdParser {
    public InfoAdParser() {
    }
    public InfoAdParser(int p0, boolean p1) {
    }
    public Object doParseData(JSONObject p0) throws com.vivo.adsdk.common.net.VivoAdParseError { return null; }
}
