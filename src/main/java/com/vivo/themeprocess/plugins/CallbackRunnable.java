/*
 * Runs a list of editor callbacks on a worker thread and records the outcome in a shared
 * CallResult. Every callback gets the same sender, message id, message and arguments. Mode 0 stops
 * at the first callback that returns a non-null value and keeps that value. Any other mode calls
 * every callback and ignores what they return. The waiting caller sets the cancelled flag, which
 * stops the loop between callbacks, and the latch is counted down on every path so the caller's
 * wait always ends.
 */
package com.vivo.themeprocess.plugins;

import com.android.systemui.plugins.IEditorCallback;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * 在工作线程中依次调用回调，结束后释放latch
 */
public final class CallbackRunnable implements Runnable {
    /**
     * Raw list: each element is cast to IEditorCallback when it is called, so an element of
     * another type throws ClassCastException, which ends up in result.error.
     */
    public final ArrayList callbacks;
    public final CallResult result;
    public final int sender;
    public final String msgId;
    public final String msg;
    public final Object[] objects;
    public final CountDownLatch latch;
    public final int mode;

    public CallbackRunnable(ArrayList callbacks,
                     CallResult result,int sender, String msgId, String msg, Object[] objects, CountDownLatch latch,int mode) {
        this.mode =mode;
        this.callbacks = callbacks;
        this.result = result;
        this.sender=sender;
        this.msgId=msgId;
        this.msg=msg;
        this.objects=objects;
        this.latch = latch;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    if (callbacks.size()>0&& !result.cancelled) {
                        // Cancel is checked again before each call, so a callback that is already
                        // running is not stopped by it.
                        for(int i=0; i<callbacks.size()&&!result.cancelled; i++){
                            // The value is overwritten on each call. For example, if A returns
                            // null and B returns "x", value becomes "x" and C is never called; if
                            // every callback returns null, value stays null.
                            result.value=((IEditorCallback)(callbacks.get(i))).callMethod(sender, msgId, msg, objects);
                            if (result.value!=null){
                                    break;
                            }else {
                                continue;
                            }
                        }
                    }
                } catch (Exception e) {
                    // An error raised after a cancel is dropped, because the caller has already
                    // stopped waiting.
                    if (!result.cancelled) {
                        result.error = e;
                    }
                } finally {
                    // Counting down in finally wakes the waiting caller even when a callback
                    // throws.
                    latch.countDown();
                }
                break;

            default:
                try {
                    if (callbacks.size()>0&& !result.cancelled) {
                        // An exception from one callback skips all callbacks after it.
                        for(int i=0; i<callbacks.size()&&!result.cancelled; i++){
                            ((IEditorCallback)(callbacks.get(i))).callMethod(sender, msgId, msg, objects);
                        }
                    }
                } catch (Exception e) {
                    if (!result.cancelled) {
                        result.error = e;
                    }
                } finally {
                    latch.countDown();
                }
                break;
        }
    }

}
