/*
 * Exposes a com.vivo.v5.webkit back/forward history list through the com.vivo.ic.webkit interface.
 * Counts and indices pass straight through, while history items are wrapped on each call into new
 * com.vivo.ic.webkit WebHistoryItem objects. A null delegate makes the list look empty: size 0,
 * index -1 and null items.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import com.vivo.ic.webkit.WebBackForwardList;
import com.vivo.ic.webkit.WebHistoryItem;

public final class WebBackForwardListAdapter implements WebBackForwardList {
    public final com.vivo.v5.webkit.WebBackForwardList delegate;

    public WebBackForwardListAdapter(com.vivo.v5.webkit.WebBackForwardList delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int getCurrentIndex() {
        if (delegate != null) {
            return delegate.getCurrentIndex();
        }
        // Returns -1 with no delegate, so the index never falls inside the reported size of 0.
        return -1;
    }

    @Override
    public final WebHistoryItem getCurrentItem() {
        if (delegate != null) {
            com.vivo.v5.webkit.WebHistoryItem ret = delegate.getCurrentItem();
            if (ret != null) {
                // A new wrapper is built on each call, so two calls give distinct objects for the
                // same entry.
                return new WebHistoryItemAdapter(ret);
            }
        }
        return null;
    }

    @Override
    public final WebHistoryItem getItemAtIndex(int index) {
        if (delegate != null) {
            // The index goes to the delegate without a range check; out-of-range handling is left
            // to the delegate.
            com.vivo.v5.webkit.WebHistoryItem ret = delegate.getItemAtIndex(index);
            if (ret != null) {
                // Items fetched by index use WebHistoryItemWrapper, while getCurrentItem uses
                // WebHistoryItemAdapter; both forward the same four getters.
                return new WebHistoryItemWrapper(ret);
            }
        }
        return null;
    }

    @Override
    public final int getSize() {
        if (delegate != null) {
            return delegate.getSize();
        }
        return 0;
    }

}
