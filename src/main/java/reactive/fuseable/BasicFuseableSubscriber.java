package reactive.fuseable;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import app.settings.scroll.SpringEffectHelper2;
import io.reactivex.internal.fuseable.QueueSubscription;

/**
 * 对于满足 {@link QueueSubscription} 接口的订阅者，提供了基本的实现。
 *
 * @param <T> 上游源数据类型
 * @param <R> 下游数据类型
 */
public abstract class BasicFuseableSubscriber<T, R> implements io.reactivex.internal.fuseable.ConditionalSubscriber<T>, QueueSubscription<R> {
    /**
     * 下游订阅者
     */
    public final io.reactivex.internal.fuseable.ConditionalSubscriber<? super R> downstream;
    /**
     * 订阅上游
     */
    public org.reactivestreams.Subscription upstream;
    /**
     * 完成标志
     */
    public boolean done;
    /**
     * 队列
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
    public BasicFuseableSubscriber(io.reactivex.internal.fuseable.ConditionalSubscriber<? super R> downstream) {
        // Stored before any subscription arrives, because onSubscribe passes this object
        // downstream.
        this.downstream = downstream;
    }

    public final void fail(Throwable t) {
        // If this call throws, upstream is not cancelled and onError is not called.
        SpringEffectHelper2.rethrowFatal(t);
        upstream.cancel();
        onError(t);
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
                // queue stays null unless the upstream subscription is itself a QueueSubscription, and clear and
                // isEmpty read it directly.
                this.queue = (QueueSubscription<T>) s;
            }

            // Called last because downstream may call request, cancel or the queue methods from
            // inside onSubscribe, and those need upstream and queue already set.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public abstract void onError(Throwable t);
}
