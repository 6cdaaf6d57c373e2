package reactive;

/**
 * 订阅观察者
 */
public interface Subscriber<T> {

    /**
     * Receives the SubscriptionHandle that links this subscriber to its source.
     */
    void onSubscribe(SubscriptionHandle s);

    void onNext(T t);

    void onError(Throwable cause);

    void onComplete();
}
