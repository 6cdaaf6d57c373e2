/*
 * Builds the small ad-choices control shown on a native ad, choosing its content from the runtime
 * class of the ad object passed to the four-argument constructor. A Facebook native ad gets a
 * FacebookAdOptionsView added as a child. An INativeResponse gets an icon downloaded on a
 * background task and handed back through the main-looper handler, which wraps the bitmap in a
 * clickable ImageView. The click listener opens the configured ad-choice URL, and the shorter
 * constructors create an empty frame with no child.
 */
package com.vivo.ad.overseas.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.ad.overseas.AdRequestManager;
import com.vivo.ad.overseas.AdUtils2;
import com.vivo.ad.overseas.FacebookAdOptionsView;
import com.vivo.ad.overseas.LinkOpener;
import com.vivo.ad.overseas.nativead.INativeResponse;
import com.vivo.ad.overseas.util.VADLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class VivoAdOptionsView extends FrameLayout {
    public static final String TAG = VivoAdOptionsView.class.getSimpleName();
    public View adOptionsView;

    /**
     * Runs on the main thread, so the view can be built and added here even though the bitmap
     * comes from a worker. Each message adds a new ImageView filling the frame; the bitmap is null
     * when the download or decode failed, which leaves an empty image that still responds to
     * clicks.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            adOptionsView = new ImageView(getContext());
            ((ImageView) adOptionsView).setImageBitmap((Bitmap) message.obj);
            adOptionsView.setOnClickListener(onAdChoiceClickListener);
            addView(adOptionsView, -1, -1);
        }
    };
    /**
     * Reads the ad-choice URL from the shared config at click time, so a later config change takes
     * effect; a null or empty URL makes the click do nothing.
     */
    public OnClickListener onAdChoiceClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            String adChoiceUrl = AdRequestManager.ConfigHolder.INSTANCE.adChoiceUrl;
            if (!TextUtils.isEmpty(adChoiceUrl)) {
                LinkOpener.openLink(view.getContext(), adChoiceUrl);
            }

        }
    };

    public VivoAdOptionsView(Context context) {
        this(context, (AttributeSet) null);
    }

    public VivoAdOptionsView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VivoAdOptionsView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public VivoAdOptionsView(Context context, Object nativeAd, VivoNativeAdView nativeAdView) {
        this(context, (AttributeSet) null);
        if (nativeAd != null) {
            Class nativeAdClass = null;
            try {
                // The Facebook class is looked up by name so that its absence is only logged;
                // nativeAdClass then stays null, and the equals check below cannot match it.
                nativeAdClass = Class.forName("com.facebook.ads.NativeAd");
            } catch (ClassNotFoundException e) {
                VADLog.d(TAG, "" + e.getMessage());
            }

            Class nativeAdClassByGoogle = com.google.android.gms.ads.nativead.NativeAd.class;

            try {
                Class.forName("com.mbridge.msdk.foundation.entity.CampaignEx");
            } catch (ClassNotFoundException e) {
                VADLog.d(TAG, "" + e.getMessage());
            }

            // Classes are compared exactly, so a subclass of either ad type falls through to the
            // later checks; a Google native ad is only logged and gets no child view.
            if (nativeAd.getClass().equals(nativeAdClassByGoogle)) {
                VADLog.e(TAG, "VivoAdOptionsView: object nativeAd cannot to NativeAd");
            } else if (nativeAd.getClass().equals(nativeAdClass)) {
                adOptionsView = new FacebookAdOptionsView(context, nativeAd, nativeAdView.getNativeView());
                addView(adOptionsView);
            } else if (nativeAd instanceof INativeResponse) {
                // This URL is only tested for emptiness; the worker below reads the icon URL from
                // ConfigHolder.INSTANCE again.
                String imageUrl = AdRequestManager.getInstance().getIconUrl(5, 5);
                if (!TextUtils.isEmpty(imageUrl)) {
                    AdUtils2.execute(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = null;

                            try {
                                // An IOException leaves bitmap null, and the message is still
                                // sent, so the handler always adds a view once this task runs.
                                URL url = new URL(AdRequestManager.ConfigHolder.INSTANCE.getIconUrl(5, 5));
                                InputStream inputStream = (InputStream) url.getContent();
                                bitmap = BitmapFactory.decodeStream(inputStream);
                            } catch (IOException e) {
                                VADLog.d(VivoAdOptionsView.TAG, "" + e.getMessage());
                            }

                            Message msg = new Message();
                            msg.obj = bitmap;
                            handler.sendMessage(msg);
                        }
                    });
                }
            }

        }
    }
}
