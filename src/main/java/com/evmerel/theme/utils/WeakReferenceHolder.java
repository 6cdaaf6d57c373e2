/*
 * Base callback stub that holds its target only weakly, so subclasses must expect ref.get() to
 * return null once the target is collected.
 */
package com.evmerel.theme.utils;

import java.lang.ref.WeakReference;

import app.ixtavo.IxtaVoClientCallback;

/**
 * <pre>
 *     desc   : 使用弱引用包装对象。
 * </pre>
 */
public abstract class WeakReferenceHolder<T> extends IxtaVoClientCallback.ClientCallbackStub {

    public WeakReference<T> ref;
    public WeakReferenceHolder(T holder) {
        ref = new WeakReference<>(holder);
    }
}
