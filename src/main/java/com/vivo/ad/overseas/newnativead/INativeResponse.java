/*
 * Contract for one loaded native ad, as handed to listeners such as IconAdListener. It offers
 * read-only accessors for ids, texts, image URLs, package and type codes, and getCallToActionText
 * needs a Context. registerView binds the ad to a VivoNativeAdContainer with two lists of views,
 * and destroy completes the set.
 */
package com.vivo.ad.overseas.newnativead;

import android.content.Context;
import android.view.View;

import com.vivo.ad.overseas.base.AdListener;
import com.vivo.ad.overseas.newnativead.view.VivoNativeAdContainer;

import java.util.List;

public interface INativeResponse {
    void destroy();

    String getAdId();

    String getAppPackage();

    String getCallToActionText(Context context);

    int getCostType();

    String getDescription();

    String getExtensionParam();

    String getIconUrl();

    String getImgUrl();

    int getMaterialType();

    String getPositionId();

    int getTargetType();

    String getTitle();

    /**
     * The overloads differ only in adding an AdListener, an int option, or both.
     */
    void registerView(VivoNativeAdContainer vivoNativeAdContainer, List<View> views, List<View> extraViews);

    void registerView(VivoNativeAdContainer vivoNativeAdContainer, List<View> views, List<View> extraViews, int option);

    void registerView(VivoNativeAdContainer vivoNativeAdContainer, List<View> views, List<View> extraViews, AdListener adListener);

    void registerView(VivoNativeAdContainer vivoNativeAdContainer, List<View> views, List<View> extraViews, AdListener adListener, int option);

    void setAdListener(AdListener adListener);
}
