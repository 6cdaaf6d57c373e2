/*
 * Advances or stops an interceptor chain around a shared latch. onContinue counts the latch down
 * once, then calls InterceptorServiceImpl.a with the next index, the same latch and the postcard
 * it was given. onInterrupt records the cause on the postcard held since construction and counts
 * the latch to zero, releasing anything awaiting it.
 */
package app.router;

import com.alibaba.android.arouter.core.InterceptorServiceImpl;
import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

import java.util.concurrent.CountDownLatch;

import sync.InterceptorLatch;

public final class InterceptorChainCallback implements InterceptorCallback {
    public final InterceptorLatch latch;
    public final int index;
    public final Postcard postcard;

    public InterceptorChainCallback(InterceptorLatch latch, int index, Postcard postcard) {
        this.latch = latch;
        this.index = index;
        this.postcard = postcard;
    }

    @Override
    public void onContinue(Postcard postcard) {
        this.latch.countDown();
        InterceptorServiceImpl.a(this.index + 1, this.latch, postcard);
    }

    @Override
    public void onInterrupt(Throwable exception) {
        // A null cause is replaced with a HandlerException so the tag always holds a throwable.
        this.postcard.setTag(exception == null ? new HandlerException("No message.") : exception);
        CountDownLatch countDownLatch = this.latch;
        while (countDownLatch.getCount() > 0) {
            countDownLatch.countDown();
        }
    }
}
