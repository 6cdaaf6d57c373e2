/*
 * Shows a loading animation of three blurred, stroked rings. Each ring is an ArcScanParams layer
 * whose paint is set up by createBlurredStrokeLayer and whose colors are held by a
 * WallpaperActionCallback. Every ring gets a SweepStrokeListener animation with its own index, and
 * the second and third rings also start rotated by -30 and 30 and get a LayerRotateListener
 * animation. Layers are added in creation order, first ring first.
 */
package com.vivo.systemlighteffect.image;

import animation3.Animation2;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;

import app.canvas.effect.BaseCanvasEffect;
import app.image.LayerRotateListener;
import app.image.SweepStrokeListener;
import app.render2.ArcScanParams;
import app.wallpaper.WallpaperActionCallback;

public class ImageLoadingEffect extends BaseCanvasEffect {
    /**
     * Not read inside this class; the sweep listeners receive this instance.
     */
    public float sweepProgress = 0.0F;
    public float fadeProgress = 0.0F;

    public ImageLoadingEffect(Context context) {
        super(context);

        int duration = 2000;

        // 第一圈
        int[] colors1 = new int[] {
            Color.parseColor("#40ff0000"),
            Color.parseColor("#4000ff00"),
            Color.parseColor("#400000ff"),
            Color.parseColor("#40ff0000")
        };
        // The four colors end with the first one repeated; this ring uses alpha 0x40, while the
        // two rings below use 0x80.
        ArcScanParams layer1 = createBlurredStrokeLayer(colors1);
        // Both Animation2 numbers here are duration (2000), whereas the rotation animations below
        // pass 0 first.
        addEffect(new Animation2(duration, duration, new SweepStrokeListener(this, layer1, 0)));

        // 第二圈
        int[] colors2 = new int[] {
            Color.parseColor("#804B0082"),
            Color.parseColor("#80ff0000"),
            Color.parseColor("#80ffa500"),
            Color.parseColor("#804B0082")
        };
        ArcScanParams layer2 = createBlurredStrokeLayer(colors2);
        layer2.rotation = -30.0F;
        addEffect(new Animation2(0, duration, new LayerRotateListener(layer2, 0)));
        addEffect(new Animation2(duration, duration, new SweepStrokeListener(this, layer2, 1)));

        // 第三圈
        int[] colors3 = new int[] {
            Color.parseColor("#804Bff82"),
            Color.parseColor("#80ff0012"),
            Color.parseColor("#80ffa8a1"),
            Color.parseColor("#804Bff82")
        };
        ArcScanParams layer3 = createBlurredStrokeLayer(colors3);
        layer3.rotation = 30.0F;
        addEffect(new Animation2(0, duration, new LayerRotateListener(layer3, 1)));
        addEffect(new Animation2(duration, duration, new SweepStrokeListener(this, layer3, 2)));
    }

    /**
     * Gives the paint a 30 pixel normal blur and a 50 pixel stroke, wraps it in a layer, and
     * attaches a WallpaperActionCallback with code 5 that holds the colors. The layer is added
     * before it is returned, so the call order sets the layer order.
     */
    public final ArcScanParams createBlurredStrokeLayer(int[] colors) {
        Paint paint = new Paint();
        BlurMaskFilter blurFilter = new BlurMaskFilter(30.0F, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(blurFilter);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(50.0F);

        ArcScanParams params = new ArcScanParams(paint);
        params.listener = new WallpaperActionCallback(this, colors, paint, params, 5);
        addLayer(params);
        return params;
    }
}
