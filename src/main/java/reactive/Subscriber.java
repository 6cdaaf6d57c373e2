package reactive;

import org.reactivestreams.Subscription;

/**
 * 订阅观察者
 */
public interface Subscriber<T> {

    /**
     * Receives the Subscription that links this subscriber to its source.
     */
    void onSubscribe(Subscription s);

    void onNext(T t);

    void onError(Throwable cause);

    void onComplete();
}
