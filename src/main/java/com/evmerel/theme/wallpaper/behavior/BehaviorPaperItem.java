/*
 * Holds one wallpaper preview layer: an id, an image file path fixed when built, and a bitmap left
 * null until a caller sets it.
 */
package com.evmerel.theme.wallpaper.behavior;

import android.graphics.Bitmap;

public final class BehaviorPaperItem {
    private final String tag = "BehaviorPaperItem";
    private int id;
    private Bitmap bitmap;
    private boolean using;
    private String filePath;

    /**
     * Leaves id 0 and path null; only the id can be set later, as the path has no setter.
     */
    public BehaviorPaperItem() {
    }

    /**
     * A preview layer read from the wallpaper package: its id and image file path.
     */
    public BehaviorPaperItem(int id, String filePath) {
        this.id = id;
        this.filePath = filePath;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setUsing(boolean use) {
        using = use;
    }
}
