package reactive.fuseable;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import yb.d_2;

/**
 * 对于满足 {@link d_2} 接口的条件订阅者，提供了基本的实现。
 *
 * @param <T> 上游源数据类型
 * @param <R> 下游数据类型
 */
public abstract class BasicFuseableConditionalSubscriber<T, R> implements fe.c<T>, d_2<R> {
    /**
     * 下游订阅者
     */
    public final fe.c<? super R> downstream;
    /**
     * 上游订阅
     */
    public fe.d_2 upstream;
    /**
     * 完成标识
     */
    public boolean done;
    /**
     * 队列化
     */
    public d_2<T> queue;
    /**
     * 源
     */
    public int sourceMode;

    /**
     * 初始化
     *
     * @param downstream 下游订阅者
     */
    public BasicFuseableConditionalSubscriber(fe.c<? super R> downstream) {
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
    public final void onSubscribe(fe.d_2 s) {
        // Only the first subscription is accepted, so upstream and queue are set once.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            if (s instanceof d_2) {
                // queue stays null unless the subscription is a d_2, and clear and isEmpty read it
                // directly.
                this.queue = (d_2<T>) s;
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
