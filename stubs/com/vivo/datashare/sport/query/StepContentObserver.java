package com.vivo.datashare.sport.query;

import android.content.Context;
import android.os.Handler;
import com.vivo.datashare.sport.query.stepImpl.OnStepChangeListener;

// Stands in for com.vivo.datashare.sport.query.StepContentObserver of the vendor SDK, which the build lacks.
public class StepContentObserver {
    public StepContentObserver() {
    }
    public StepContentObserver(Context p0, Handler p1) {
    }
    public void setCallBack(OnStepChangeListener p0) {}
    public void unRegisterCallBack() {}
}
