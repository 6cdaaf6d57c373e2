/*
 * RecyclerView scroll listener for the gift certificate fragment that recomputes the header blur
 * on every scroll step from the fragment's list and blur layout, and sends the result to the given
 * callback. It reads the fragment's recyclerView field rather than the view passed to onScrolled.
 */
package app.coupon.listener;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

import com.evmerel.theme.mine.coupon.ResourceGiftCertificateFragment;

public final class GiftCertificateScrollListener2 extends RecyclerView.OnScrollListener {

    public final RecyclerViewScrollBlur scrollHelper;
    public final ResourceGiftCertificateFragment fragment;
    public final ScrollBlurCallback callback;

    public GiftCertificateScrollListener2(ResourceGiftCertificateFragment resourceGiftCertificateFragment, GiftCertificateScrollCallback callback) {
        // A new blur helper is created for each listener rather than being passed in.
        this.scrollHelper = new RecyclerViewScrollBlur();
        this.fragment = resourceGiftCertificateFragment;
        this.callback = callback;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int i, int i2) {
        this.scrollHelper.updateBlur(this.fragment.recyclerView, this.fragment.blurLayout, null, this.callback);
    }
}
