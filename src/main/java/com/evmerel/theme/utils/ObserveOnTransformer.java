package com.evmerel.theme.utils;

import io.reactivex.Flowable;
import com.evmerel.theme.utils.SchedulerUtils;
import publisher.ResultObservable;
import app.schedulers.SchedulerConstants;

public final class ObserveOnTransformer implements io.reactivex.ObservableTransformer {

    /**
     * Every stream this is applied to subscribes on SUBSCRIBE_SCHEDULER and delivers on
     * observeScheduler().
     */
    public ResultObservable apply(Flowable observable) {
        return observable.subscribeOn(SchedulerConstants.SUBSCRIBE_SCHEDULER).observeOn(SchedulerUtils.observeScheduler());
    }
}
