/*
 * Bottom bar entry that describes an image by several alternative sources, namely URL, resource id
 * string, Uri and numeric id, plus two optional drawables. copy, equals and reset all work on
 * these fields, and reset returns each field to the value it starts with.
 */
package com.evmerel.theme.themeEditer.widget;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

public final class ImageItem extends BottomButtonConfig {
    public String imageUrl;
    public String resId = "";
    public Drawable iconDrawable;
    public Uri imageUri;
    /**
     * -1 means no numeric id. GlideBitmapListener treats -1 the same way when it chooses a cache
     * key.
     */
    public int imageId = -1;
    public Drawable aodChangeMask;

    @Override
    public final ImageItem copy() {
        // The copy shares the Drawable and Uri objects with this item, so changing one of them
        // changes both items.
        ImageItem imageItem = new ImageItem();
        copyBasicParams(imageItem);
        imageItem.imageUrl = imageUrl;
        imageItem.resId = resId;
        imageItem.iconDrawable = iconDrawable;
        imageItem.imageUri = imageUri;
        imageItem.imageId = imageId;
        imageItem.aodChangeMask = aodChangeMask;
        return imageItem;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ImageItem)) {
            return false;
        } else if (!super.equals(obj)) {
            return false;
        } else {
            String str = this.imageUrl;
            ImageItem imageItem = (ImageItem) obj;
            // Compares URL, resId, imageId and Uri, with TextUtils.equals and the explicit Uri
            // check counting two nulls as equal. Both drawables are left out, so items that differ
            // only in iconDrawable or aodChangeMask are equal.
            return TextUtils.equals(str, imageItem.imageUrl) && TextUtils.equals(resId, imageItem.resId) && imageId == imageItem.imageId && ((imageUri == null && imageItem.imageUri == null) || (imageUri != null && imageUri.equals(imageItem.imageUri)));
        }
    }

    public final Drawable getAodChangeMask() {
        return aodChangeMask;
    }

    public final Drawable getIconDrawable() {
        return iconDrawable;
    }

    public final int getImageId() {
        return imageId;
    }

    public final Uri getImageUri() {
        return imageUri;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getResId() {
        return resId;
    }

    /**
     * Restores each field's starting value so the item can be reused for another image without
     * stale sources.
     */
    public final void reset() {
        imageUrl = null;
        resId = "";
        iconDrawable = null;
        imageUri = null;
        imageId = -1;
        aodChangeMask = null;
    }

    public final void setAodChangeMask(Drawable drawable) {
        this.aodChangeMask = drawable;
    }

    public final void setIconDrawable(Drawable drawable) {
        this.iconDrawable = drawable;
    }

    public final void setImageId(int value) {
        this.imageId = value;
    }

    public final void setImageUri(Uri uri) {
        this.imageUri = uri;
    }

    public final void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public final void setResId(String str) {
        this.resId = str;
    }
}
