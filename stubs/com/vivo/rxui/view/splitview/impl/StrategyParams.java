package com.vivo.rxui.view.splitview.impl;

// Stands in for com.vivo.rxui.view.splitview.impl.StrategyParams of the vendor SDK, which the build lacks.
public class StrategyParams {
    public Object landscapeSplit;
    public Object padSplit;
    public Object landscapeProportion;
    public Object portraitProportion;
    public Object strategyClass;
    public Object recordedProportion;
    public Object recordedMainWidth;
}
