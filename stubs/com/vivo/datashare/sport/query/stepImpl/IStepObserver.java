package com.vivo.datashare.sport.query.stepImpl;

// Stands in for com.vivo.datashare.sport.query.stepImpl.IStepObserver of the vendor SDK, which the build lacks.
public interface IStepObserver {
    boolean registerStepChange(OnStepChangeListener p0);
    void unRegisterStepChange();
}
