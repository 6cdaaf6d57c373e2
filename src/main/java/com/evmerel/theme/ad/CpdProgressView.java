/*
 * Builds a rounded two-layer progress drawable for a ProgressBar whose maximum is fixed at 100.
 * The constructors read the colours and corner radius from resources once. When Material You is
 * enabled they also read the theme's colorPrimary. changeProgressColor later combines these values
 * into a LayerDrawable and installs it, so it must be called after construction for this look to
 * appear.
 */
package com.evmerel.theme.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.evmerel.theme.R;

import com.google.android.material.color.MaterialColors;
import com.evmerel.theme.utils.MaterialYouUtils;

/**
 * CPD进度条样式
 */
public class CpdProgressView extends ProgressBar {
    private float cornerRadius;
    private int plainColor;
    private int trackColor;
    private int materialColor;

    public CpdProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public CpdProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    private void initResources() {
        // Progress values act as percentages: with max 100, setProgress(40) makes ProgressBar set
        // the clipped layer's level to 4000 of 10000, which reveals 40% of its width.
        setMax(100);
        plainColor = getResources().getColor(R.color.cpd_progress_bar_color);
        trackColor = getResources().getColor(R.color.cpd_progress_bar_track_color);
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.cpd_progress_bar_corner_radius);

        initMaterialColor();
    }

    private void initMaterialColor() {
        if (!MaterialYouUtils.isMaterialYouEnable(getContext())) {
            return;
        }
        // Stays 0 when Material You is off at construction. The default 0 is also used if
        // colorPrimary cannot be resolved.
        materialColor = MaterialColors.getColor(getContext(), android.R.attr.colorPrimary, 0);
    }

    public void changeProgressColor() {
        // Checked again at call time rather than cached, so the choice between the Material and
        // plain colours follows the current setting.
        boolean isMaterialYous = MaterialYouUtils.isMaterialYouEnable(getContext());
        GradientDrawable progress = new GradientDrawable();
        if (isMaterialYous) {
            progress.setColor(materialColor);
            // 77 of 255 is about 30% opacity, so in Material mode the full-width layer is a faint
            // tint of the colour that the clipped layer draws solid.
            progress.setAlpha(77);  // 30%不透明度
        } else {
            progress.setColor(plainColor);
        }
        progress.setCornerRadius(cornerRadius);

        GradientDrawable background = new GradientDrawable();
        if (isMaterialYous) {
            background.setColor(materialColor);
        } else {
            background.setColor(trackColor);
        }
        background.setCornerRadius(cornerRadius);

        // Layer order decides drawing order: index 0 is drawn full width underneath, and index 1
        // is clipped horizontally from the start edge and drawn on top.
        Drawable[] drawableLayers = new Drawable[]{
                progress,
                new ClipDrawable(background, Gravity.START, ClipDrawable.HORIZONTAL)

        };
        LayerDrawable layerDrawable = new LayerDrawable(drawableLayers);
        layerDrawable.setId(0, android.R.id.background);
        // ProgressBar looks up the layer tagged android.R.id.progress to set its level, so this id
        // is what makes the clipped layer grow with progress.
        layerDrawable.setId(1, android.R.id.progress);
        setProgressDrawable(layerDrawable);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
