/*
 * Preference row that reads one drawable from its XML attributes when it is built and places it in
 * the row's icon view each time the row is bound; the row uses a fixed layout.
 */
package com.evmerel.theme.staticwallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evmerel.theme.R;

/**
 * android.preference.Preference row showing the drawable from the wallpaperIcon XML attribute in a fixed layout.
 */
public class WallpaperPreference extends android.preference.Preference {
	public Drawable wallpaperIcon;

	public WallpaperPreference(Context context, AttributeSet attrs) {
		// Delegates with defStyle 0, so no default style attribute is applied.
		this(context, attrs, 0);
	}

	public WallpaperPreference(Context context, AttributeSet attrs,
							   int defStyle) {
		super(context, attrs, defStyle);
		setLayoutResource(R.layout.wallpaper_preference_icon);

		// defStyle is passed as the default style attribute, and 0 as the default style resource.
		TypedArray attrArray = context.obtainStyledAttributes(attrs,
				R.styleable.WallpaperPreference, defStyle, 0);

		wallpaperIcon = attrArray
				.getDrawable(R.styleable.WallpaperPreference_wallpaperIcon);

		// The TypedArray must be recycled after reading; the drawable already read stays in
		// wallpaperIcon.
		attrArray.recycle();

	}

	@Override
	public void onBindView(View view) {
		super.onBindView(view);
		final ImageView itemView = (ImageView) view.findViewById(R.id.p_icon);
		// If the layout has no p_icon view or the attribute was missing, the icon view is left
		// unchanged.
		if (itemView != null && wallpaperIcon != null)
			itemView.setImageDrawable(wallpaperIcon);
	}

}
