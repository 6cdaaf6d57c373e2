package com.evmerel.theme.common;

import com.evmerel.theme.apply.ApplyParams;

/**
 * Apply parameters of a theme built in the theme editor. startType 1 rebuilds the current editor
 * theme from its sources; extraProcess is the share of the progress bar (in percent) that the
 * editor's own steps take after the apply chain.
 */
public class ThemeEditerApplyParams extends ApplyParams {
    private final int startType;
    private final int extraProcess;

    public ThemeEditerApplyParams(int startType, int extraProcess) {
        this.startType = startType;
        this.extraProcess = extraProcess;
    }

    public int getStartType() {
        return startType;
    }

    public int getExtraProcess() {
        return extraProcess;
    }
}
