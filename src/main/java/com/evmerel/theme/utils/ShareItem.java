/*
 * Carries the data for one share action as a plain mutable holder that does no validation. Every
 * field is public, so the accessors are not the only way values are read or changed, and toString
 * is the one method that combines them.
 */
package com.evmerel.theme.utils;

import android.graphics.Bitmap;

public final class ShareItem {

    public String shareUrl;
    public String shareName;
    public String shareIntroduce;
    public String sharePictureUrl;
    public Bitmap bitmap;
    /**
     * The getter and setter for this field keep an m prefix in their names: getmTargetScene and
     * setmTargetScene.
     */
    public int targetScene;
    /**
     * This class has a setter for appName but no getter.
     */
    public String appName;
    public int pageType;
    /**
     * Starts false, so the copy-link option is off unless setShowCopyLink(true) is called.
     */
    public boolean showCopyLink = false;


    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getShareIntroduce() {
        return shareIntroduce;
    }

    public void setShareIntroduce(String shareIntroduce) {
        this.shareIntroduce = shareIntroduce;
    }

    public String getSharePictureUrl() {
        return sharePictureUrl;
    }

    public void setSharePictureUrl(String sharePictureUrl) {
        this.sharePictureUrl = sharePictureUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isShowCopyLink() {
        return showCopyLink;
    }

    public int getmTargetScene() {
        return targetScene;
    }

    public void setmTargetScene(int targetScene) {
        this.targetScene = targetScene;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setShowCopyLink(boolean showLink) {
        this.showCopyLink = showLink;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getPageType() {
        return pageType;
    }

    @Override
    public String toString() {
        // The designer entry is a literal null, so it always prints designer='null'. pageType is
        // printed in quotes although it is an int, for example pageType='3'.
        return "ShareItem{" +
                "shareUrl='" + shareUrl + '\'' +
                ", shareName='" + shareName + '\'' +
                ", shareIntroduce='" + shareIntroduce + '\'' +
                ", sharePictureUrl='" + sharePictureUrl + '\'' +
                ", designer='" + null + '\'' +
                ", bitmap=" + bitmap +
                ", mTargetScene=" + targetScene +
                ", appName='" + appName + '\'' +
                ", showCopyLink=" + showCopyLink +
                ", pageType='" + pageType + '\'' +
                '}';
    }
}
