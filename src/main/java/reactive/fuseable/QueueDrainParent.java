package reactive.fuseable;

import io.reactivex.internal.subscribers.InnerQueuedSubscriber;

/**
 * 当该对象为 subscriber 时，拥有 {@link InnerQueuedSubscriber} 的父层次对象。
 *
 * @param <T> 上游数据类型
 */
public interface QueueDrainParent<T> {

    /**
     * Each inner callback passes the inner subscriber, so the parent can tell the sources apart.
     */
    void innerNext(InnerQueuedSubscriber<T> inner, T value);

    void innerError(InnerQueuedSubscriber<T> inner, Throwable e);

    void innerComplete(InnerQueuedSubscriber<T> inner);

    void drain();
}
