package com.vivo.galvezo.core.report;

// Stands in for com.vivo.galvezo.core.report.ActionMapTypeToken of the vendor SDK, which the build lacks.
public class ActionMapTypeToken {
    public int getType() { return 0; }
}
