/*
 * Connects the fragment's nested-scroll container to a blur helper. Ordinary scroll changes
 * recompute the blur from the fragment's list and blur layout. Content translation from
 * OnTransContent goes through applyScrollBlur together with the scroll layout's bottom child
 * padding. Both paths send their results to the same callback, and fling and interrupt events are
 * ignored.
 */
package app.coupon.listener;

import android.view.View;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

import com.evmerel.theme.mine.coupon.ResourceGiftCertificateFragment;

public final class GiftCertificateNestedScrollListener implements com.vivo.springkit.nestedScroll.NestedScrollListener {

    public final ResourceGiftCertificateFragment fragment;
    public final RecyclerViewScrollBlur scrollHelper;
    public final ScrollBlurCallback callback;

    public GiftCertificateNestedScrollListener(ResourceGiftCertificateFragment resourceGiftCertificateFragment, RecyclerViewScrollBlur recyclerViewScrollBlur, GiftCertificateScrollCallback callback) {
        this.fragment = resourceGiftCertificateFragment;
        this.scrollHelper = recyclerViewScrollBlur;
        this.callback = callback;
    }

    @Override // com.vivo.springkit.nestedScroll.NestedScrollListener
    public void OnFlingOverScrollEnd() {
    }

    @Override // com.vivo.springkit.nestedScroll.NestedScrollListener
    public void OnFlingOverScrollStart() {
    }

    @Override // com.vivo.springkit.nestedScroll.NestedScrollListener
    public void OnScrollChange(View view, int i, int i2, int i3, int i4) {
        // The blur is recomputed from the list's current state, not from the scroll deltas passed
        // in.
        this.scrollHelper.updateBlur(this.fragment.recyclerView, this.fragment.blurLayout, null, this.callback);
    }

    @Override // com.vivo.springkit.nestedScroll.NestedScrollListener
    public void OnTransContent(float f) {
        // The translation amount is passed through unchanged, and the bottom padding is read fresh
        // on each call.
        this.scrollHelper.applyScrollBlur(f, this.fragment.scrollLayout.getChildBottomPadding(), this.callback);
    }

    @Override // com.vivo.springkit.nestedScroll.NestedScrollListener
    public void OnUserInterruptScroll() {
    }
}
