/*
 * Subscription callback that stores the subscriber's emitter in the local fragment so the fragment
 * can push values through it. A later subscription replaces the stored emitter.
 */
package com.evmerel.theme;

import reactive.EmitterSource;
import reactive.ValueEmitter;

public final class LocalFragmentSubscriber implements EmitterSource {
    public final ResListFragmentLocal fragment;

    public LocalFragmentSubscriber(ResListFragmentLocal resListFragmentLocal) {
        this.fragment = resListFragmentLocal;
    }

    @Override // reactive.EmitterSource
    public final void subscribe(ValueEmitter valueEmitter) {
        this.fragment.emitter = valueEmitter;
    }
}
