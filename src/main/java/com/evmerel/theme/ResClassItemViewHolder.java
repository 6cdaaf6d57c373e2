/*
 * Plain holder that caches a class row's image, title and subtitle views and is stored as the
 * row's tag.
 */
package com.evmerel.theme;

import android.widget.ImageView;
import android.widget.TextView;

public final class ResClassItemViewHolder {
    public ImageView image;
    public TextView subTitle;
    public TextView title;
}
