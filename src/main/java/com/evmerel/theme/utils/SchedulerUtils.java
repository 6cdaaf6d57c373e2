package com.evmerel.theme.utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class SchedulerUtils {

    /**
     * Returns a transformer that subscribes upstream on the io scheduler and delivers on the main
     * thread.
     */
    public static <T> FlowableTransformer<T, T> io2main(){
       return new FlowableTransformer<T, T>() {
           @Override
           public Publisher<T> apply(Flowable<T> upstream) {
               return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
           }
       };
    }

    /** The scheduler work is subscribed on: io. */
    public static io.reactivex.Scheduler subscribeScheduler() {
        return Schedulers.io();
    }

    /** The scheduler results are delivered on: the main thread. */
    public static io.reactivex.Scheduler observeScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
