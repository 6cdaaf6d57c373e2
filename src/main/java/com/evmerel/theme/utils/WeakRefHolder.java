/*
 * Base for client callback stubs that hold their target through a WeakReference, so the callback
 * does not keep the target from being garbage-collected.
 */
package com.evmerel.theme.utils;

import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;

import java.lang.ref.WeakReference;

public abstract class WeakRefHolder extends ClientCallbackStub {
    /**
     * ref.get() returns null once the target has been collected, so users of ref must check for
     * null.
     */
    public WeakReference<Object> ref;

    public WeakRefHolder(Object obj) {
        this.ref = new WeakReference<>(obj);
    }
}
