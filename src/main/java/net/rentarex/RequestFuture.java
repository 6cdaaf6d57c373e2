/*
 * Blocking Future that receives a request's result through the success and error listener
 * callbacks. Both get methods wait on this object's monitor in awaitResult until onResponse or
 * onErrorResponse stores an outcome and calls notifyAll. An error always takes precedence over a
 * result. Cancellation isn't supported.
 */
package net.rentarex;

import android.os.SystemClock;

import com.android.volley.VolleyError;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class RequestFuture implements Future, Listener, ErrorListener {
    public VolleyError error;
    public boolean done;
    public Object result;

    public final Object get() throws InterruptedException, ExecutionException {
        try {
            return awaitResult(null);
        } catch (TimeoutException e) {
            // The untimed wait loops until done, so a TimeoutException cannot occur on this path.
            throw new AssertionError(e);
        }
    }

    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timeout is converted to milliseconds; for example, 2 seconds becomes 2000.
        return awaitResult(Long.valueOf(TimeUnit.MILLISECONDS.convert(timeout, unit)));
    }

    public final synchronized Object awaitResult(Long futureTimeoutMillis) throws InterruptedException, ExecutionException, TimeoutException {
        // If an outcome is already stored, it is returned or thrown at once, without waiting.
        if (this.error != null) {
            throw new ExecutionException(this.error);
        } else if (this.done) {
            return this.result;
        } else {
            // A null timeout waits without limit; a non-positive one does not wait at all.
            if (futureTimeoutMillis == null) {
                while (!isDone()) {
                    wait(0);
                }
            } else if (futureTimeoutMillis.longValue() > 0) {
                // The loop re-reads the clock after each wakeup and waits only for the remaining
                // time, so spurious or early wakeups don't extend the deadline.
                long startTimeMillis = SystemClock.uptimeMillis();
                long deadlineMillis = futureTimeoutMillis.longValue() + startTimeMillis;
                long nowMillis = startTimeMillis;
                while (!isDone() && nowMillis < deadlineMillis) {
                    wait(deadlineMillis - nowMillis);
                    nowMillis = SystemClock.uptimeMillis();
                }
            }
            if (this.error != null) {
                throw new ExecutionException(this.error);
            } else if (this.done) {
                return this.result;
            } else {
                // This is reached when the timed wait runs out, or at once when the timeout is
                // zero or negative.
                throw new TimeoutException();
            }
        }
    }

    /**
     * Always refuses cancellation, so isCancelled is always false.
     */
    public final synchronized boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    public final boolean isCancelled() {
        return false;
    }

    public final synchronized boolean isDone() {
        return this.done || this.error != null;
    }

    /**
     * Storing the error and notifying under the monitor wakes every thread blocked in awaitResult.
     */
    public final synchronized void onErrorResponse(VolleyError error) {
        this.error = error;
        notifyAll();
    }

    /**
     * result is set while holding the lock, so any waiter that sees done also sees the result.
     */
    public final synchronized void onResponse(Object result) {
        this.done = true;
        this.result = result;
        notifyAll();
    }

    public static RequestFuture create() {
        RequestFuture future = new RequestFuture();
        future.done = false;
        return future;
    }
}
