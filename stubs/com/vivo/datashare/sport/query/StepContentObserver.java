package com.vivo.datashare.sport.query;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.vivo.datashare.sport.query.stepImpl.OnStepChangeListener;

// Stands in for com.vivo.datashare.sport.query.StepContentObserver of the vendor SDK, which the
// build lacks: observes the step provider and holds the listener to tell of a change.
public class StepContentObserver extends ContentObserver {
    private final Context context;
    private OnStepChangeListener callBack;

    public StepContentObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
    }

    public void setCallBack(OnStepChangeListener callBack) { this.callBack = callBack; }

    public void unRegisterCallBack() { this.callBack = null; }
}
