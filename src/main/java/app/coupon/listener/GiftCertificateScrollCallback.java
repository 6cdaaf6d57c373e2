/*
 * Receives the top-edge blur value computed from scrolling and applies it to the gift certificate
 * fragment. It stores the value as scrollAlpha, applies it to the blur and then refreshes the tab
 * layout divider. Bottom values are ignored.
 */
package app.coupon.listener;

import app.blur.ScrollBlurCallback;

import com.evmerel.theme.mine.coupon.ResourceGiftCertificateFragment;

public final class GiftCertificateScrollCallback implements ScrollBlurCallback {

    public final ResourceGiftCertificateFragment fragment;

    public GiftCertificateScrollCallback(ResourceGiftCertificateFragment resourceGiftCertificateFragment) {
        this.fragment = resourceGiftCertificateFragment;
    }

    @Override
    public void onScrollBottomCalculated(float f) {
    }

    @Override
    public void onScrollTopCalculated(float f) {
        this.fragment.scrollAlpha = f;
        this.fragment.applyBlurAlpha(f);
        this.fragment.setTabLayoutDivider();
    }
}
