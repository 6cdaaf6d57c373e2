package com.vivo.vcodeimpl.core;

import com.vivo.vcode.bean.DataEvent;

import java.util.Map;

// Stands in for com.vivo.vcodeimpl.core.SpecialParamHandler of the vendor SDK, which the build
// lacks: events with special parameters get their own handling. This build knows of no special
// parameter, so no event matches and handle is never reached.
public class SpecialParamHandler {
    private static final SpecialParamHandler INSTANCE = new SpecialParamHandler();

    public static SpecialParamHandler getInstance() { return INSTANCE; }

    public boolean matches(Map<String, String> params) { return false; }

    public void handle(DataEvent event) {}
}
