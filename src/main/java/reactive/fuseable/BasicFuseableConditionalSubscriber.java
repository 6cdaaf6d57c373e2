package reactive.fuseable;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import io.reactivex.internal.fuseable.QueueSubscription;

/**
 * 对于满足 {@link QueueSubscription} 接口的条件订阅者，提供了基本的实现。
 *
 * @param <T> 上游源数据类型
 * @param <R> 下游数据类型
 */
public abstract class BasicFuseableConditionalSubscriber<T, R> implements org.reactivestreams.Subscriber<T>, QueueSubscription<R> {
    /**
     * 下游订阅者
     */
    public final org.reactivestreams.Subscriber<? super R> downstream;
    /**
     * 上游订阅
     */
    public org.reactivestreams.Subscription upstream;
    /**
     * 完成标识
     */
    public boolean done;
    /**
     * 队列化
     */
    public QueueSubscription<T> queue;
    /**
     * 源
     */
    public int sourceMode;

    /**
     * 初始化
     *
     * @param downstream 下游订阅者
     */
    public BasicFuseableConditionalSubscriber(org.reactivestreams.Subscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    /**
     * 不支持 <p>
     *
     * @param value 未使用
     * @return 抛错
     */
    @Override
    public final boolean offer(R value) {
        // Items leave this stage only through the queue view; offering into it always throws.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final void onSubscribe(org.reactivestreams.Subscription s) {
        // Only the first subscription is accepted, so upstream and queue are set once.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            if (s instanceof QueueSubscription) {
                // queue stays null unless the subscription is a QueueSubscription, and clear and isEmpty read it
                // directly.
                this.queue = (QueueSubscription<T>) s;
            }

            // Called last because downstream may call request, cancel or the queue methods during
            // onSubscribe.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }
}
