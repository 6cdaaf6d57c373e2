/*
 * Passes renderer-exit details from a com.vivo.v5.webkit object through the com.vivo.ic.webkit
 * RenderProcessGoneDetail interface, reading each value from the delegate when one is present.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import com.vivo.ic.webkit.RenderProcessGoneDetail;

public final class RenderProcessGoneDetailAdapter implements RenderProcessGoneDetail {
    public final com.vivo.v5.webkit.RenderProcessGoneDetail delegate;

    public RenderProcessGoneDetailAdapter(com.vivo.v5.webkit.RenderProcessGoneDetail delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean didCrash() {
        if (delegate != null) {
            return delegate.didCrash();
        }
        // A missing delegate reads as no crash.
        return false;
    }

    @Override
    public final int rendererPriorityAtExit() {
        if (delegate != null) {
            return  delegate.rendererPriorityAtExit();
        }
        // Zero is returned as the priority when no delegate is wrapped.
        return 0;
    }
}
