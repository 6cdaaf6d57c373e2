/*
 * Holds the icon, name and stroke views of the untitled category layout, which ResAdapter uses
 * when its type is neither 1 nor 3. At bind time, strokeLayout receives the rounded stroke
 * background.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.theme.R;

public final class ClassNoTitleViewHolder extends BaseViewHolder {
    public final ImageView icon;
    public final TextView nameView;
    public final View strokeLayout;

    public ClassNoTitleViewHolder(ResAdapter resAdapter, View view) {
        super(resAdapter, view);
        this.icon = (ImageView) view.findViewById(R.id.img_class_type);
        this.nameView = (TextView) view.findViewById(R.id.tv_class_type_name);
        this.strokeLayout = view.findViewById(R.id.class_layout_stroke);
    }
}
