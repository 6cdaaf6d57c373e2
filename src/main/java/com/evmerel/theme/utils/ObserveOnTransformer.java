/*
 * Used with compose, makes a Flowable subscribe on SchedulerConstants.SUBSCRIBE_SCHEDULER and
 * deliver items on the scheduler that SchedulerUtils.observeScheduler() returns at apply time.
 */
package com.evmerel.theme.utils;

import io.reactivex.Flowable;
import com.evmerel.theme.utils.SchedulerUtils;
import app.schedulers.SchedulerConstants;

public final class ObserveOnTransformer implements io.reactivex.FlowableTransformer {

    public org.reactivestreams.Publisher apply(Flowable observable) {
        return observable.subscribeOn(SchedulerConstants.SUBSCRIBE_SCHEDULER).observeOn(SchedulerUtils.observeScheduler());
    }
}
