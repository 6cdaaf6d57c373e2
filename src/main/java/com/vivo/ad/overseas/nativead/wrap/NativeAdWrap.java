/*
 * Wraps one native ad: it holds the creative fields copied out of it (headline, body, icon,
 * images, rating and so on) next to the ad network object itself in nativeAd, with source choosing
 * which network's handling applies. Source 1 treats nativeAd as a Google NativeAd, source 6 as a
 * Facebook NativeAd, and source 5 works through iNativeResponse instead. setHasVideo() and
 * destroy() both branch on source and check that network's availability flag in AdMobSupport
 * before touching its classes. Set nativeAd and source first, then call setHasVideo(), then
 * destroy() when the ad is no longer needed.
 */
package com.vivo.ad.overseas.nativead.wrap;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.vivo.ad.overseas.AdMobSupport;
import com.vivo.ad.overseas.AdReportExtParam;
import com.vivo.ad.overseas.DefaultAdReportExtParam;
import com.vivo.ad.overseas.base.AdListener;
import com.vivo.ad.overseas.nativead.INativeResponse;
import com.vivo.ad.overseas.nativead.base.BaseAdWrap;
import com.vivo.ad.overseas.nativead.base.Image;
import com.vivo.ad.overseas.util.VADLog;

import java.util.List;


public class NativeAdWrap extends BaseAdWrap {
    public static final String PACKAGE_STATUS_DOWNLOADED_COMPLETED = "10";
    public static final String PACKAGE_STATUS_DOWNLOADED_FAILED = "6";
    public static final String PACKAGE_STATUS_DOWNLOADING = "1";
    public static final String PACKAGE_STATUS_FORCE_STOP_PACKAGE = "8";
    public static final String PACKAGE_STATUS_INSTALLED_FAILED = "5";
    public static final String PACKAGE_STATUS_INSTALLED_SUCCESS_STR = "4";
    public static final String PACKAGE_STATUS_INSTALLING = "2";
    public static final String PACKAGE_STATUS_NEW_VERSION = "3";
    public static final String PACKAGE_STATUS_PAUSE_BY_USER = "9";
    public static final String PACKAGE_STATUS_UNINSTALLED = "0";
    public static final String PACKAGE_STATUS_WAITING_FOR_DOWNLOAD = "7";
    public static final String TAG = "NativeAdWrap";
    public String advertiser;
    public String appPackageName;
    public String body;
    public String callToAction;
    public String headline;
    public AdReportExtParam iAdReportExtParam;
    public INativeResponse iNativeResponse;
    public Image icon;
    public List<Image> images;
    public int isMapped;
    /**
     * The network ad object; which class it must be depends on source, and setAdListener() expects
     * it to be an INativeResponse.
     */
    public Object nativeAd;
    public String price;
    public long saveTime;
    public int source;
    public Double starRating;
    public String store;
    public long timeStamp;
    public int materialType = 2;
    public boolean hasVideo = false;
    public boolean hasIcon = false;
    public boolean hasImage = false;

    /**
     * Releases the network ad for the current source: Google (1) or Facebook (6) only when that
     * SDK's availability flag is set and the object has the matching class, and source 5 through
     * iNativeResponse. Any other source only drops the reference. Because nativeAd is cleared
     * afterwards, a second call does nothing. If a release call throws, the exception is logged
     * and nativeAd is not cleared.
     */
    @Override
    public void destroy() {
        try {
            if (this.nativeAd != null) {
                int i = this.source;
                if (i != 1) {
                    if (i != 5) {
                        // The availability flag is tested before the instanceof check that names
                        // the Facebook class.
                        if (i == 6 && AdMobSupport.getInstance().facebookAvailable) {
                            if (this.nativeAd instanceof NativeAd) {
                                VADLog.v(TAG, "destroy: NativeAd is destroyed");
                                ((NativeAd) this.nativeAd).destroy();
                            }
                        }
                    } else if (this.iNativeResponse != null) {
                        // For source 5 the release goes through iNativeResponse, not nativeAd,
                        // although nativeAd still has to be non-null to get here.
                        this.iNativeResponse.destroy();
                    }
                } else if (AdMobSupport.getInstance().admobAvailable) {
                    if (this.nativeAd instanceof com.google.android.gms.ads.nativead.NativeAd) {
                        VADLog.v(TAG, "destroy: UnifiedNativeAd is destroyed");
                        ((com.google.android.gms.ads.nativead.NativeAd) this.nativeAd).destroy();
                    }
                }
                this.nativeAd = null;
            }
        } catch (Exception e) {
            // A null exception message is logged as the text "null".
            VADLog.w(TAG, "" + e.getMessage());
        }
    }

    public String getPstPReqId() {
        return getReportBean().pstPReqId;
    }

    /**
     * True only when obj is a Google NativeAd whose media content is non-null and whose video controller
     * has video content. Any other object gives false.
     */
    public boolean isAdmobVideoAd(Object obj) {
        boolean isVideo = false;
        if (obj instanceof com.google.android.gms.ads.nativead.NativeAd) {
            VideoController videoController;
            MediaContent content = ((com.google.android.gms.ads.nativead.NativeAd) obj).getMediaContent();
            if (content != null) {
                videoController = content.getVideoController();
            } else {
                videoController = null;
            }
            if (videoController != null && videoController.hasVideoContent()) {
                isVideo = true;
            } else {
                isVideo = false;
            }
        }
        return isVideo;
    }

    /**
     * Any object that is not a Facebook NativeAd gives false before any cast is made.
     */
    public boolean isFbVideoAd(Object obj) {
        if (!(obj instanceof NativeAd)) {
            return false;
        }
        if (((NativeAd) obj).getAdCreativeType().equals(com.facebook.ads.NativeAd.AdCreativeType.VIDEO)) {
            return true;
        }
        return false;
    }

    /**
     * Works out hasVideo from nativeAd and source. Source 1 uses isAdmobVideoAd(), source 5 always
     * gives false, and source 6 gives true only when isFbVideoAd() does. For example, source 6
     * with a Facebook ad whose creative type is VIDEO sets true. A null nativeAd, any other
     * source, or a missing SDK flag leaves hasVideo unchanged, so it keeps its default false or
     * whatever setHasVideo(boolean) last stored.
     */
    public void setHasVideo() {
        if (this.nativeAd != null) {
            int i = this.source;
            if (i != 1) {
                boolean isVideo = false;
                if (i != 5) {
                    if (i == 6) {
                        if (AdMobSupport.getInstance().facebookAvailable) {
                            if (isFbVideoAd(this.nativeAd)) {
                                isVideo = true;
                            }
                            this.hasVideo = isVideo;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    this.hasVideo = false;
                }
            } else if (AdMobSupport.getInstance().admobAvailable) {
                this.hasVideo = isAdmobVideoAd(this.nativeAd);
            } else {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Creates a DefaultAdReportExtParam lazily, so this never returns null, even after
     * setAdReportExtParam(null).
     */
    public AdReportExtParam getAdReportExtParam() {
        if (this.iAdReportExtParam == null) {
            this.iAdReportExtParam = new DefaultAdReportExtParam();
        }
        return this.iAdReportExtParam;
    }

    public String getAdvertiser() {
        return this.advertiser;
    }

    public String getAppPackageName() {
        return this.appPackageName;
    }

    public String getBody() {
        return this.body;
    }

    public String getCallToAction() {
        return this.callToAction;
    }

    public String getHeadline() {
        return this.headline;
    }

    public Image getIcon() {
        return this.icon;
    }

    public List<Image> getImages() {
        return this.images;
    }

    public int getIsMapped() {
        return this.isMapped;
    }

    public int getMaterialType() {
        return this.materialType;
    }

    public Object getNativeAd() {
        return this.nativeAd;
    }

    public INativeResponse getNativeResponse() {
        return this.iNativeResponse;
    }

    public String getPrice() {
        return this.price;
    }

    public long getSaveTime() {
        return this.saveTime;
    }

    @Override
    public int getSource() {
        return this.source;
    }

    public Double getStarRating() {
        return this.starRating;
    }

    public String getStore() {
        return this.store;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public boolean isHasIcon() {
        return this.hasIcon;
    }

    public boolean isHasImage() {
        return this.hasImage;
    }

    public boolean isHasVideo() {
        return this.hasVideo;
    }

    /**
     * The listener is passed on only when nativeAd itself is an INativeResponse. The
     * iNativeResponse field is not used here, and for other ad objects the listener is dropped.
     */
    public void setAdListener(AdListener adListener) {
        Object obj = this.nativeAd;
        if (obj instanceof INativeResponse) {
            ((INativeResponse) obj).setAdListener(adListener);
        }
    }

    public void setAdReportExtParam(AdReportExtParam adReportExtParam) {
        this.iAdReportExtParam = adReportExtParam;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setHasIcon(boolean hasIcon) {
        this.hasIcon = hasIcon;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setIsMapped(int isMapped) {
        this.isMapped = isMapped;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    /**
     * Only stores the reference: an earlier ad is not destroyed, and hasVideo is not recomputed
     * until setHasVideo() is called.
     */
    @Override
    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setNativeResponse(INativeResponse iNativeResponse) {
        this.iNativeResponse = iNativeResponse;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    /**
     * source picks the branch taken by destroy() and setHasVideo(), so set it before calling
     * either.
     */
    @Override
    public void setSource(int source) {
        this.source = source;
    }

    public void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
