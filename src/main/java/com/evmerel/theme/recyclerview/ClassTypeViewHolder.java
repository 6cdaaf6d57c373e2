/*
 * Holds the icon, stroke overlay and name views of the titled category layout that ResAdapter uses
 * for types 1 and 3, and styles the name once at creation.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FontUtils;

import app.task.FontSizeUtils;

public final class ClassTypeViewHolder extends BaseViewHolder {
    public final ImageView icon;
    public final TextView nameView;
    public final ImageView strokeIcon;

    public ClassTypeViewHolder(ResAdapter resAdapter, View view) {
        super(resAdapter, view);
        this.icon = (ImageView) view.findViewById(R.id.img_class_type);
        this.strokeIcon = (ImageView) view.findViewById(R.id.img_class_type_stroke);
        ThemeUtils.setNightMode(this.strokeIcon, 0);
        this.nameView = (TextView) view.findViewById(R.id.tv_class_type_name);
        TextView textView = this.nameView;
        // Without a name view, only the font setup below is skipped.
        if (textView == null) {
            return;
        }
        textView.setTypeface(FontUtils.getHanYiTypeface(65, 0, true, true));
        // The 14 is scaled by the density factor and truncated to an int, so a factor of 1.1 gives
        // 15.4 and then 15.
        this.nameView.setTextSize((int) (DensityUtil.getMatchDensityValue() * 14.0f));
        FontSizeUtils.resetFontsizeIfneeded(this.nameView.getContext(), this.nameView, 4);
    }
}
