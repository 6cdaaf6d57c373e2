/*
 * Wraps a raw WeakReference so its referent can still be collected.
 */
package com.vivo.livetextsdk.process;

import java.lang.ref.WeakReference;

public final class WeakHolder {
    public WeakReference target;
}
