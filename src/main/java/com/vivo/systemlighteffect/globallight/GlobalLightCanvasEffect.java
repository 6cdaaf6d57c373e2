/*
 * Draws a runtime shader, fed by a bitmap input shader, into a rounded rectangle that covers the
 * canvas. The constructor compiles the shader from a raw resource and wraps the bitmap. The first
 * draw converts the gradient and background color ints to normalized RGBA arrays, points
 * blobParams at the defaults and starts a long animation whose updates go through
 * ThemeCallbackDispatcher. Every draw then pushes the current fields as uniforms before painting,
 * so a field changed between frames takes effect on the next draw.
 */
package com.vivo.systemlighteffect.globallight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.view.animation.PathInterpolator;

import animation3.Animation2;

import app.canvas.effect.BaseCanvasEffect;
import app.display.util.MiscUtils;
import app.lighteffect.LightShaderUniforms;
import app.log.AppUtils;
import app.themeeditor.ThemeCallbackDispatcher;

import com.vivo.systemlighteffect.R;

import effects.ShaderUniforms;

import albeza.ViewHdrUtils;

public class GlobalLightCanvasEffect extends BaseCanvasEffect {
    public final BitmapShader bitmapShader;
    public final RuntimeShader runtimeShader;
    public Paint paint;
    public boolean colorsInitialized = false;
    public RectF bounds;

    public final int viewWidth;
    public final int viewHeight;
    public final Bitmap sourceBitmap;

    public final float intensity;  
    public float progress;
    public float phase;
    public float shift;
    public final float scaleX;
    public final float scaleY;

    /**
     * Fifteen floats handed to the shader as positions; the first draw replaces this array with
     * defaultBlobParams.
     */
    public float[] blobParams;
    /**
     * Five colors times four channels: color i occupies indices i * 4 to i * 4 + 3.
     */
    public final float[] colorRgba;
    public float[] backgroundRgba;

    public final int[] gradientColors;
    public final float[] defaultBlobParams;
    public final int backgroundColor;

    public GlobalLightCanvasEffect(Context context, Bitmap bitmap, int viewWidth, int viewHeight) {
            super(context);
        this.intensity = 1.0F;  
        this.progress = 0.0F;
        this.phase = 0.0F;
        this.shift = 0.0F;
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        this.blobParams = new float[15];
        this.colorRgba = new float[20];
        this.backgroundRgba = new float[4];
        this.gradientColors = new int[]{-11575302, -10429441, -11575302, -1086872, -1395858};
        this.defaultBlobParams = new float[]{0.85F, 0.8F, 0.4F, 0.1F, 0.8F, 1.0F, 
                                             0.6F, 0.0F, 0.9F, 0.9F, 0.5F, 0.9F, 
                                             1.0F, 0.2F, 0.7F};
        this.backgroundColor = -8030980;

        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.sourceBitmap = bitmap;

        this.bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        ShaderUniforms.setFilterMode(bitmapShader);

        // The source is trimmed before compiling, so surrounding whitespace in the resource does
        // not reach the shader compiler.
        String shaderCode = AppUtils.readRawResourceString(R.raw.global_light_effect, context);
        this.paint = new Paint();

        com.torviria.core.utils.a.c();

        this.runtimeShader = ShaderUniforms.createShader(shaderCode.trim());
        ViewHdrUtils.setPaintHdrInfo(this.paint, true, 1.0F);
        this.paint.setShader(this.runtimeShader);
        this.paint.setBlendMode(BlendMode.SRC_ATOP);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The offscreen layer spans the whole canvas and collects both the superclass drawing and
        // the rounded rectangle until restore composites them.
        canvas.saveLayer(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        super.draw(canvas);

        // 第一次调用了，设置了一个动画
        if (!this.colorsInitialized) {
            this.colorsInitialized = true;
            // From the first draw on, this fresh paint replaces the constructor's paint. It
            // carries only anti-aliasing and the fill-and-stroke style, and the shader is attached
            // to it again below on every draw.
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            
            if (this.gradientColors != null && this.gradientColors.length >= 5) {
                for (int i = 0; i < 5; i++) {
                    // Example: for i = 2 the index is 8, so the third gradient color fills slots 8
                    // to 11.
                    int colorIdx = i * 4;
                    this.colorRgba[colorIdx] = Color.red(this.gradientColors[i]) / 255.0F;
                    this.colorRgba[colorIdx + 1] = Color.green(this.gradientColors[i]) / 255.0F;
                    this.colorRgba[colorIdx + 2] = Color.blue(this.gradientColors[i]) / 255.0F;
                    this.colorRgba[colorIdx + 3] = Color.alpha(this.gradientColors[i]) / 255.0F;
                }
            } else {
                // With the current five-entry color array this branch is not taken.
                MiscUtils.logError("GlobalLightCanvasEffect", "colors length is not enough");
            }

            // This shares the array instead of copying it, so any write through blobParams also
            // changes defaultBlobParams.
            this.blobParams = this.defaultBlobParams;
            this.backgroundRgba = new float[4];
            this.backgroundRgba[0] = Color.red(this.backgroundColor) / 255.0F;
            this.backgroundRgba[1] = Color.green(this.backgroundColor) / 255.0F;
            this.backgroundRgba[2] = Color.blue(this.backgroundColor) / 255.0F;
            this.backgroundRgba[3] = Color.alpha(this.backgroundColor) / 255.0F;

            // Control points (0, 0) and (1, 1) make this cubic curve trace y = x, so the
            // interpolated value moves linearly with time.
            PathInterpolator interpolator = new PathInterpolator(0.0F, 0.0F, 1.0F, 1.0F);
            Animation2 animation = new Animation2(0, 6000000, interpolator, 
                    new ThemeCallbackDispatcher(27, this)::onValueUpdate, null);
            addEffect(animation);
        }

        // The bounds are taken from the first canvas seen and then kept, so a later change in
        // canvas size does not resize the rectangle.
        if (this.bounds == null) {
            this.bounds = new RectF(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight());
        }

        // 设置shader参数
        RuntimeShader shader = this.runtimeShader;
        // Uniforms are set on every draw, and the pairing does not follow the names: phase goes to
        // setSpeed, progress to setBreathingRate, scaleY to setSaturation and scaleX to
        // setBlurRadiusFactor.
        ShaderUniforms.setInputShader(shader, this.bitmapShader);
        ShaderUniforms.setResolution(shader, this.viewWidth, this.viewHeight);
        ShaderUniforms.setBitmapSizeSrc(shader, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight());
        ShaderUniforms.setStartPoint(shader);
        ShaderUniforms.resetOutAmplitude(shader);
        ShaderUniforms.setSpeed(shader, this.phase);
        LightShaderUniforms.setColors(shader, this.colorRgba);
        LightShaderUniforms.setPositions(shader, this.blobParams);
        ShaderUniforms.setBackColor(shader, this.backgroundRgba);
        ShaderUniforms.setBreathingRate(shader, this.progress);
        ShaderUniforms.setSaturation(shader, this.scaleY);
        ShaderUniforms.setBlurRadiusFactor(shader, this.scaleX);

        this.paint.setShader(shader);
        // The corners use a 100 pixel radius on both axes.
        canvas.drawRoundRect(this.bounds, 100.0F, 100.0F, this.paint);
        
        canvas.restore();
    }

}
