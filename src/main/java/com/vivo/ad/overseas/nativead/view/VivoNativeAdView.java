/*
 * Hosts a native ad from one of several sources, wrapping the caller's layout in an ad view
 * supplied by a source-specific wrapper. The caller first passes in its asset views and media
 * listener through the setters, then calls setNativeAd with its layout and a NativeAdWrap. The
 * source code selects a Google, Facebook, third-party or container wrapper, and for the container
 * case setVivoNativeAd fills the asset views from the creative model and registers them for
 * clicks. The wrapper's ad view becomes nativeView, which receives the caller's layout and is
 * added here; a one-shot pre-draw listener then sizes it, and destroy releases views, wrapper and
 * ad.
 */
package com.vivo.ad.overseas.nativead.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.vivo.ad.overseas.AdMobSupport;
import com.vivo.ad.overseas.AdRequestManager;
import com.vivo.ad.overseas.ContainerAdWrap;
import com.vivo.ad.overseas.CreativeItem;
import com.vivo.ad.overseas.CreativeModel;
import com.vivo.ad.overseas.FacebookNativeAdWrap;
import com.vivo.ad.overseas.GoogleNativeAdWrap;
import com.vivo.ad.overseas.MediaViewListenerAdapter;
import com.vivo.ad.overseas.NativeAdResponseImpl;
import com.vivo.ad.overseas.NativeAdViewWrap;
import com.vivo.ad.overseas.ThirdPartyNativeAdWrap;
import com.vivo.ad.overseas.nativead.VivoNativeAdModel;
import com.vivo.ad.overseas.nativead.base.VivoMediaViewListener;
import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;
import com.vivo.ad.overseas.net.image.ImageLoader;
import com.vivo.ad.overseas.util.VADLog;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeAdView extends FrameLayout {
    public static final String TAG = VivoNativeAdView.class.getSimpleName();
    public TextView advertiserView;
    public TextView bodyView;
    public View callToActionView;
    public TextView headlineView;
    public VivoMediaView iconView;
    public VivoMediaView mediaView;
    /**
     * Set only by setNativeAd when its inputs are valid, and cleared by destroy, which reads its
     * source to choose how to release the ad object.
     */
    public NativeAdWrap mNativeAdWrap;
    public VivoMediaViewListener mediaViewListener;
    /**
     * Source-specific wrapper whose getAdView supplies nativeView; it changes only when a
     * setNativeAd branch builds a new one.
     */
    public NativeAdViewWrap wrap = null;
    /**
     * Ad view taken from the wrapper; it holds the caller's layout and is the child actually added
     * to this view.
     */
    public ViewGroup nativeView;
    /**
     * Root recorded on attach so the pre-draw listener can also be removed from the root's
     * observer.
     */
    public View mRootView;
    /**
     * Caller's layout from the last successful setNativeAd; its observer carries the pre-draw
     * listener.
     */
    public ViewGroup nativeViewGroup;

    /**
     * On the first pre-draw with both views set, it unregisters itself and gives nativeView its
     * own measured width and the caller layout's current height. Returning false cancels that
     * frame's drawing, so the next pass draws with the new layout params.
     */
    public ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            try {
                if (nativeViewGroup != null && nativeView != null) {
                    if (mRootView != null) {
                        mRootView.getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
                    }

                    nativeViewGroup.getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
                    // LayoutParams resolves to FrameLayout.LayoutParams, which matches this view
                    // as nativeView's parent.
                    LayoutParams params = new LayoutParams(nativeView.getMeasuredWidth(), nativeViewGroup.getHeight());
                    nativeView.setLayoutParams(params);
                }
            } catch (Exception e) {
                VADLog.w(TAG, "" + e.getMessage());
            }

            return false;
        }
    };
    public TextView priceView;
    public View starRatingView;
    public TextView storeView;

    public VivoNativeAdView(Context context) {
        this(context, (AttributeSet) null);
    }

    public VivoNativeAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VivoNativeAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Fills the caller's asset views from the first matching creative item of each type, then
     * registers them with the response. Each asset is an empty string when the ad model or its
     * creative model is missing, null when they exist but no item matches, and otherwise the first
     * URL or the text of the first match. For example, items [type 2 with urls [a, b], type 3 with
     * text t] give imageUrl a and title t, while iconUrl and description are null.
     */
    private void setVivoNativeAd(NativeAdResponseImpl response, VivoNativeAdContainer container) {
        // creative item of type 2: main image
        String imageUrl = "";
        VivoNativeAdModel adModel = response.adModel;
        CreativeModel creativeModel;
        if (adModel != null && (creativeModel = adModel.getCreativeModel()) != null) {
            // Null marks a model with no matching item; TextUtils.isEmpty below treats null and
            // empty the same way.
            imageUrl = null;
            List<CreativeItem> items = creativeModel.creativeItems;
            if (items != null && !items.isEmpty()) {
                for (CreativeItem item : creativeModel.creativeItems) {
                    if (item.type == 2 && item.urls != null && !item.urls.isEmpty()) {
                        imageUrl = item.urls.get(0);
                        break;
                    }
                }
            }
        }

        // creative item of type 1: icon
        String iconUrl = "";
        VivoNativeAdModel iconAdModel = response.adModel;
        CreativeModel iconCreativeModel;
        if (iconAdModel != null && (iconCreativeModel = iconAdModel.getCreativeModel()) != null) {
            iconUrl = null;
            List<CreativeItem> items = iconCreativeModel.creativeItems;
            if (items != null && !items.isEmpty()) {
                for (CreativeItem item : iconCreativeModel.creativeItems) {
                    if (item.type == 1 && item.urls != null && !item.urls.isEmpty()) {
                        iconUrl = item.urls.get(0);
                        break;
                    }
                }
            }
        }

        // creative item of type 3: title
        String title = "";
        VivoNativeAdModel titleAdModel = response.adModel;
        CreativeModel titleCreativeModel;
        if (titleAdModel != null && (titleCreativeModel = titleAdModel.getCreativeModel()) != null) {
            title = null;
            List<CreativeItem> items = titleCreativeModel.creativeItems;
            if (items != null && !items.isEmpty()) {
                for (CreativeItem item : titleCreativeModel.creativeItems) {
                    // Text items are matched on type alone, so the first type-3 item is used even
                    // when its text is null or empty.
                    if (item.type == 3) {
                        title = item.text;
                        break;
                    }
                }
            }
        }

        // creative item of type 4: description
        String description = "";
        VivoNativeAdModel descriptionAdModel = response.adModel;
        CreativeModel descriptionCreativeModel;
        if (descriptionAdModel != null && (descriptionCreativeModel = descriptionAdModel.getCreativeModel()) != null) {
            description = null;
            List<CreativeItem> items = descriptionCreativeModel.creativeItems;
            if (items != null && !items.isEmpty()) {
                for (CreativeItem item : descriptionCreativeModel.creativeItems) {
                    if (item.type == 4) {
                        description = item.text;
                        break;
                    }
                }
            }
        }

        // adViews starts with the container so the whole ad area is registered; only views that
        // were filled follow it, while the call-to-action view goes in its own list.
        ArrayList<View> adViews = new ArrayList<View>();
        adViews.add(container);
        ArrayList<View> callToActionViews = new ArrayList<View>();
        if (mediaView != null && !TextUtils.isEmpty(imageUrl)) {
            ImageView imageView  = new ImageView(getContext());
            // The scale type is copied at this moment, FIT_XY unless the caller changed it, so a
            // later setScaleType on mediaView does not affect this image.
            imageView.setScaleType(mediaView.getScaleType());
            mediaView.addView(imageView, -1, -1);
            adViews.add(mediaView);
            ImageLoader.from().loadImage(imageView, imageUrl);
        }

        // Headline and body are set and registered even when their text is empty or null.
        if (headlineView != null) {
            headlineView.setText(title);
            adViews.add(headlineView);
        }

        if (bodyView != null) {
            bodyView.setText(description);
            adViews.add(bodyView);
        }

        // Unlike the media image, the icon's ImageView keeps its default scale type.
        if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
            adViews.add(iconView);
            ImageView imageView = new ImageView(getContext());
            iconView.addView(imageView, -1, -1);
            ImageLoader.from().loadImage(imageView, iconUrl);
        }

        if (callToActionView != null) {
            callToActionViews.add(callToActionView);
            // Only a TextView call-to-action gets text; any other view is registered for clicks
            // unchanged.
            if (callToActionView instanceof TextView) {
                TextView callToActionText = (TextView) callToActionView;
                Context context = getContext();
                VivoNativeAdModel callToActionAdModel = response.adModel;
                callToActionText.setText(callToActionAdModel != null ? callToActionAdModel.getCallToActionText(context) : "");
            }
        }

        // The advertiser name comes from the shared config, not from this ad's model, and the view
        // is registered only when that name is non-empty.
        String advertiserName = AdRequestManager.ConfigHolder.INSTANCE.advertiserName;
        if (advertiserView != null && !TextUtils.isEmpty(advertiserName)) {
            advertiserView.setText(advertiserName);
            adViews.add(advertiserView);
        }

        // Passes the container as the ad root together with both view lists; the fourth argument
        // is left null.
        response.registerView(container, adViews, callToActionViews, null);
    }

    /**
     * Clears this view and nativeView, destroys the wrapper, then releases the ad object with the
     * destroy call that matches its source: the Google ad for sources 1 and 9, the Facebook ad for
     * 6 and NativeAdResponseImpl for 5, while other sources release nothing here. Each release
     * also checks the object's type, so an object of the wrong type is skipped. mNativeAdWrap is
     * cleared last, so a repeated call skips the ad-level release but calls wrap.destroy again.
     */
    public void destroy() {
        this.removeAllViews();
        if (this.nativeView != null) {
            this.nativeView.removeAllViews();
        }

        if (this.wrap != null) {
            this.wrap.destroy();
        }

        if (this.mNativeAdWrap != null && this.mNativeAdWrap.getNativeAd() != null) {
            Object nativeAd = this.mNativeAdWrap.getNativeAd();
            int source = this.mNativeAdWrap.getSource();
            if (source == 1 || source == 9) {
                if (nativeAd instanceof com.google.android.gms.ads.nativead.NativeAd) {
                    ((com.google.android.gms.ads.nativead.NativeAd) nativeAd).destroy();
                }
            } else if (source != 5) {
                if (source == 6 && nativeAd instanceof NativeAd) {
                    ((NativeAd) nativeAd).destroy();
                }
            } else if (nativeAd instanceof NativeAdResponseImpl) {
                ((NativeAdResponseImpl) nativeAd).destroy();
            }
        }

        this.mNativeAdWrap = null;
    }

    public TextView getAdvertiserView() {
        return this.advertiserView;
    }

    public TextView getBodyView() {
        return this.bodyView;
    }

    public View getCallToActionView() {
        return this.callToActionView;
    }

    public TextView getHeadlineView() {
        return this.headlineView;
    }

    public VivoMediaView getIconView() {
        return this.iconView;
    }

    public VivoMediaView getMediaView() {
        return this.mediaView;
    }

    public ViewGroup getNativeView() {
        return this.nativeView;
    }

    public TextView getPriceView() {
        return this.priceView;
    }

    public View getStarRatingView() {
        return this.starRatingView;
    }

    public TextView getStoreView() {
        return this.storeView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.mRootView = this.getRootView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the listener from both observers so it cannot fire for this view after detach;
        // the root observer is the one cached in onAttachedToWindow.
        if (this.mRootView != null && this.onPreDrawListener != null) {
            this.mRootView.getViewTreeObserver().removeOnPreDrawListener(this.onPreDrawListener);
        }

        if (this.nativeViewGroup != null && this.onPreDrawListener != null) {
            this.nativeViewGroup.getViewTreeObserver().removeOnPreDrawListener(this.onPreDrawListener);
        }

    }

    public void setAdvertiserView(TextView textView) {
        this.advertiserView = textView;
    }

    public void setBodyView(TextView textView) {
        this.bodyView = textView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public void setHeadlineView(TextView headlineView) {
        this.headlineView = headlineView;
    }

    public void setIconView(VivoMediaView iconView) {
        this.iconView = iconView;
    }

    public void setMediaView(VivoMediaView mediaView) {
        this.mediaView = mediaView;
    }

    /**
     * The adapter is read only when setNativeAd builds a Google or Facebook wrapper, so the
     * listener must be set before that call to reach them.
     */
    public void setMediaViewListener(VivoMediaViewListener listener) {
        this.mediaViewListener = new MediaViewListenerAdapter(listener);
    }

    /**
     * Rebuilds the ad content for a new layout and ad, removing old children first. Only when the
     * layout, the wrap and its native ad are all non-null does the source code choose a wrapper,
     * and each non-container wrapper also needs both AdMobSupport flags for its network. Asset
     * views must be set beforehand because the container path reads them at once.
     */
    public void setNativeAd(ViewGroup viewGroup, NativeAdWrap nativeAdWrap) {
        this.removeAllViews();
        if (this.nativeView != null) {
            this.nativeView.removeAllViews();
        }

        if (viewGroup != null && nativeAdWrap != null && nativeAdWrap.getNativeAd() != null) {
            this.mNativeAdWrap = nativeAdWrap;
            int source = nativeAdWrap.getSource();
            if (source != 1) {
                if (source != 5) {
                    if (source != 6) {
                        if (source != 9) {
                            // Source 10 builds a third-party wrapper only when both third-party
                            // flags are set; an unmatched source or an unset flag builds nothing.
                            if (source == 10 && AdMobSupport.getInstance().thirdPartyAvailable && AdMobSupport.getInstance().thirdPartyNativeAvailable) {
                                this.wrap = new ThirdPartyNativeAdWrap(this.getContext(), this, nativeAdWrap);
                            }
                        } else if (AdMobSupport.getInstance().googleAvailable && AdMobSupport.getInstance().googleNativeAvailable) {
                            this.wrap = new GoogleNativeAdWrap(this.getContext(), this, nativeAdWrap.getNativeAd(), this.mediaViewListener);
                        }
                    } else if (AdMobSupport.getInstance().facebookAvailable && AdMobSupport.getInstance().facebookNativeAvailable) {
                        this.wrap = new FacebookNativeAdWrap(this.getContext(), this, nativeAdWrap.getNativeAd(), this.mediaViewListener);
                    }
                } else {
                    // The container path fills the asset views right away; nativeView is set to
                    // the container here and then set again from wrap.getAdView below.
                    ContainerAdWrap containerAdWrap = new ContainerAdWrap(this.getContext());
                    this.wrap = containerAdWrap;
                    this.nativeView = containerAdWrap.container;
                    this.setVivoNativeAd((NativeAdResponseImpl) nativeAdWrap.getNativeAd(), (VivoNativeAdContainer) this.nativeView);
                }
            } else if (AdMobSupport.getInstance().googleAvailable && AdMobSupport.getInstance().googleNativeAvailable) {
                this.wrap = new GoogleNativeAdWrap(this.getContext(), this, nativeAdWrap.getNativeAd(), this.mediaViewListener);
            }

            // When no branch built a wrapper in this call, wrap and nativeView keep whatever they
            // held before.
            if (this.wrap != null) {
                this.nativeView = this.wrap.getAdView();
            }

            if (this.nativeView != null) {
                this.nativeViewGroup = viewGroup;
                // The caller's layout fills the width and wraps its height; the pre-draw listener
                // then matches nativeView's height to it.
                this.nativeView.addView(viewGroup, new FrameLayout.LayoutParams(-1, -2));
                viewGroup.getViewTreeObserver().addOnPreDrawListener(this.onPreDrawListener);
                this.addView(this.nativeView);
            }

        } else {
            VADLog.e(TAG, "setNativeAd: viewGroup is null or nativeAdWrap is null");
        }
    }

    public void setPriceView(TextView textView) {
        this.priceView = textView;
    }

    public void setStarRatingView(View starRatingView) {
        this.starRatingView = starRatingView;
    }

    public void setStoreView(TextView storeView) {
        this.storeView = storeView;
    }
}
