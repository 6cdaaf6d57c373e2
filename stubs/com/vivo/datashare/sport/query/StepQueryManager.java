/*
 * Every query answers zero, false or null, whatever its argument; no step provider is read.
 */
package com.vivo.datashare.sport.query;

import android.content.Context;

// Stands in for com.vivo.datashare.sport.query.StepQueryManager of the vendor SDK, which the build lacks.
public class StepQueryManager implements com.vivo.datashare.sport.query.stepImpl.IStepProvider {
    public StepQueryManager() {
    }
    public StepQueryManager(Object p0) {
    }
    public int queryTodayStep() { return 0; }
    public boolean isAssistantEnable() { return false; }
    public Object getLastWeekSteps(String p0) { return null; }
    public Object getLastWeekSteps() { return null; }
    public int queryNativeFrameWork(String p0) { return 0; }
    public int queryNativeTodayStep(String p0) { return 0; }
    public int queryTodayStep(String p0) { return 0; }
    public int[] queryTodayHoursStep(String p0) { return null; }
}
