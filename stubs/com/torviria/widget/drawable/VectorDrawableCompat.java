// Stands in for the UI library's VectorDrawableCompat (vendor code that no registry serves): a vector
// drawable loaded through the platform, drawn as it is.
package com.torviria.widget.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class VectorDrawableCompat extends Drawable {
    public final Drawable drawable;

    public VectorDrawableCompat(Drawable drawable) {
        this.drawable = drawable;
    }

    public static VectorDrawableCompat create(Resources res, int resId, Resources.Theme theme) {
        try {
            return new VectorDrawableCompat(res.getDrawable(resId, theme));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds(getBounds());
            drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable != null ? drawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable != null ? drawable.getIntrinsicHeight() : -1;
    }

    /** Whether the rendered vector may be cached; callers turn it off before recolouring paths. */
    public boolean allowCaching = true;

    public void setAllowCaching(boolean allowCaching) {
        this.allowCaching = allowCaching;
    }

    /** A named path of the vector; its fill colour tints the whole drawable here. */
    public static class VFullPath {
        private final VectorDrawableCompat owner;
        private int fillColor;
        private int strokeColor;

        VFullPath(VectorDrawableCompat owner) {
            this.owner = owner;
        }

        public int getFillColor() {
            return fillColor;
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
            if (owner.drawable != null) {
                owner.drawable.setTint(fillColor);
            }
            owner.invalidateSelf();
        }

        public int getStrokeColor() {
            return strokeColor;
        }

        /** Kept for callers that read it back; this stand-in draws no separate stroke. */
        public void setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            owner.invalidateSelf();
        }
    }

    /** The named part of the vector; every name maps to the whole vector here. */
    public Object getTargetByName(String name) {
        return new VFullPath(this);
    }
}
