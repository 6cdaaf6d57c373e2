/*
 * A Preference row with its own icon layout that shows the drawable given in the wallpaperIcon XML
 * attribute. The constructor reads the attribute once, and each bind puts it into the row's p_icon
 * view.
 */
package com.evmerel.theme.wallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evmerel.theme.R;

public class WallpaperPreference extends android.preference.Preference {
    public Drawable iconDrawable;

    public WallpaperPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.wallpaper_preference_icon);
        // The TypedArray is recycled right after the read, so it must not be used later.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WallpaperPreference, defStyleAttr, 0);
        iconDrawable = a.getDrawable(R.styleable.WallpaperPreference_wallpaperIcon);
        a.recycle();
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        ImageView icon = (ImageView) view.findViewById(R.id.p_icon);
        // If the layout has no p_icon view or no wallpaperIcon was set, the image is left as the
        // layout defines it.
        if (icon != null && iconDrawable != null) {
            icon.setImageDrawable(iconDrawable);
        }
    }
}
