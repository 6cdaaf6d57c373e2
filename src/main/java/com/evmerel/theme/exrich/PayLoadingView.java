/*
 * Shows a loading panel during payment by inflating pay_load_layout into this RelativeLayout and
 * making the progress bar small. The panel gets a recolored background drawable only when Material
 * You is enabled and night mode is off; otherwise it keeps its layout background.
 */
package com.evmerel.theme.exrich;

import app.format.ColorUtils;
import app.format.DrawableLoader;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.DialogProgressUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.components.progress.VProgressBar;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 6)
public class PayLoadingView extends RelativeLayout {
    public LinearLayout loadLayout = null;
    /**
     * Loaded in every constructor call and recolored only in the Material You, non-night case.
     */
    public final GradientDrawable loadingBackground;

    public PayLoadingView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public PayLoadingView(Context contenxt, AttributeSet attrs, int defStyle) {
        super(contenxt,attrs,defStyle);
        LayoutInflater.from(contenxt).inflate(R.layout.pay_load_layout, this);
        loadLayout = (LinearLayout)findViewById(R.id.load_layout);

        // The cast throws ClassCastException if the loaded drawable is not a GradientDrawable.
        loadingBackground  = (GradientDrawable) DrawableLoader.getDrawable(contenxt, R.drawable.thumb_pay_loading_bg);

        TextView loadText = findViewById(R.id.load_text);
        // The background is applied only if the layout contains load_layout.
        if (null != loadLayout) {
            if (MaterialYouUtils.isMaterialYouEnable(contenxt) && !ThemeUtils.isNightMode()) {
                loadingBackground.setColor(ColorUtils.getColor(contenxt, R.color.material_theme_bg));// 根据不同的风格去选择颜色
                loadLayout.setBackground(loadingBackground);
            }
        }

        VProgressBar progress = (VProgressBar)findViewById(R.id.progress_circular);
        // The progress bar is resized through DialogProgressUtils after inflation instead of in
        // the layout file.
        DialogProgressUtils.setProgressSizeSmall(progress);
    }
}
