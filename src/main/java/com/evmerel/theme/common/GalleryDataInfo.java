/*
 * Describes one picked gallery item by type string, path, orientation index and uri, and
 * classifies it by the prefix of its type.
 */
package com.evmerel.theme.common;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

public class GalleryDataInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    private String type;
    private String path;
    private int orientationIndex;
    private Uri uri;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getOrientationIndex() {
        return orientationIndex;
    }

    public void setOrientationIndex(int orientationIndex) {
        this.orientationIndex = orientationIndex;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * Valid needs a non-empty path and a non-empty type; the uri and orientation index are not
     * checked.
     */
    public boolean isValid() {
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(type)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Prefix match, so a type such as "video/mp4" counts as video; an empty or null type counts as
     * neither video nor image.
     */
    public boolean isVideo() {
        if (!TextUtils.isEmpty(type) && type.startsWith("video")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isImage() {
        if (!TextUtils.isEmpty(type) && type.startsWith("image")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "GalleryDataInfo{" +
                "type='" + type + '\'' +
                ", path='" + path + '\'' +
                ", orientationIndex=" + orientationIndex +
                ", uri=" + uri +
                '}';
    }
}
