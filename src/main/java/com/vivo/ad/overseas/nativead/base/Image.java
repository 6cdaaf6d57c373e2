/*
 * Plain holder for one ad image: a drawable, a URI, a pixel width and height, and a scale, with no
 * checks on any value; a new instance has null references and zero numbers until the setters are
 * called.
 */
package com.vivo.ad.overseas.nativead.base;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class Image {
    public Drawable drawable;
    public int height;
    /**
     * Scale is stored and returned exactly as given; nothing in this class ties it to width or
     * height.
     */
    public double scale;
    public Uri uri;
    public int width;

    public Image() {
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    public int getHeight() {
        return this.height;
    }

    public double getScale() {
        return this.scale;
    }

    public Uri getUri() {
        return this.uri;
    }

    public int getWidth() {
        return this.width;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
