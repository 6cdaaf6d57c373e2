package com.evmerel.theme.utils;

import flowable.ApplyFlowable;
import flowable.ObservableTransformer;
import mainschedulers.SchedulerProvider;
import publisher.ResultObservable;
import app.schedulers.SchedulerConstants;

public final class ObserveOnTransformer implements ObservableTransformer {

    /**
     * Every stream this is applied to subscribes on SUBSCRIBE_SCHEDULER and delivers on
     * observeScheduler().
     */
    public ResultObservable apply(ApplyFlowable observable) {
        return observable.subscribeOn(SchedulerConstants.SUBSCRIBE_SCHEDULER).observeOn(SchedulerProvider.observeScheduler());
    }
}
