/*
 * Draws a layer's bitmap asset in two ways: onto an Android Canvas through drawLayer, scaled by
 * the device dp factor, and through a LayerRender in onRenderFrame as a texture placed after a
 * shift of half the image size. Images that lottieDrawable marks as user uploads take their size
 * from the drawable instead of the bitmap or texture. When such a texture is stretched to a
 * different aspect ratio it is masked with a stencil, and it can get a dashed white border built
 * by getBorderDotLinePoints. getBounds reports the same sizes mapped through boundsMatrix.
 */
package com.vivo.videoeditorsdk.lottie.model.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.videoeditorsdk.layer.CropMode;
import com.vivo.videoeditorsdk.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.LPaint;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.LottieValueCallback;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderParam;
import com.vivo.videoeditorsdk.utils.Logger;

import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ImageLayer extends BaseLayer {
    public String TAG = "ImageLayer";
    private final Paint paint;
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    /**
     * Set only by addValueCallback for COLOR_FILTER; while non-null, its current value is put on
     * the paint at each drawLayer call.
     */
    @Nullable
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public ImageLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
        paint = new LPaint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Nullable
    private Bitmap getBitmap() {
        String refId = layerModel.getRefId();
        return lottieDrawable.getImageAsset(refId);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // A null callback removes the animation; a non-null one is wrapped so that getValue
        // returns whatever the callback supplies.
        if (property == LottieProperty.COLOR_FILTER) {
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
            }
        }
    }

    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Bitmap bitmap = getBitmap();
        // A missing or recycled bitmap draws nothing, since Android throws when drawing a recycled
        // bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        final float dpScale = Utils.dpScale();

        paint.setAlpha(parentAlpha);
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }
        // save and restore keep the parentMatrix concat from affecting later draws on the same
        // canvas.
        canvas.save();
        canvas.concat(parentMatrix);
        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // src covers the whole bitmap in pixels and dst scales it by dpScale, truncated to int; a
        // 100x50 bitmap at dpScale 2 fills a 200x100 rect.
        dst.set(0, 0, (int) (bitmap.getWidth() * dpScale), (int) (bitmap.getHeight() * dpScale));
        canvas.drawBitmap(bitmap, src, dst, paint);
        canvas.restore();
    }

    /**
     * Returns point pairs, each pair one dash, along the edges of a rectangle of the given size
     * centred on the origin. Dashes are 10 units long and start every 20 units; zero or negative
     * sizes give an empty vector.
     */
    public Vector<PointF> getBorderDotLinePoints(float displayWidth, float displayHeight) {
        Vector<PointF> res = new Vector<>();

        // draw line around content
        float segmentLenInDot = 10;
        float segmentGap = 10;
        float segmentLen = segmentLenInDot + segmentGap;

        // top and bottom
        float x = 0;
        while (x < displayWidth) {
            float startx = x - displayWidth / 2;
            // The clamp stops the last dash at the edge: width 45 gives starts at -22.5, -2.5 and
            // 17.5, and the last dash ends at 22.5 instead of 27.5.
            float endx = Math.min(startx + segmentLenInDot, displayWidth / 2);
            // Each step adds four points, one dash on the top edge and one on the bottom.
            res.add(new PointF(startx, -displayHeight / 2));
            res.add(new PointF(endx, -displayHeight / 2));
            res.add(new PointF(startx, displayHeight / 2));
            res.add(new PointF(endx, displayHeight / 2));
            x += segmentLen;
        }
        // left and right
        float y = 0;
        while (y < displayHeight) {
            float starty = y - displayHeight / 2;
            float endy = Math.min(starty + segmentLenInDot, displayHeight / 2);
            res.add(new PointF(-displayWidth / 2, starty));
            res.add(new PointF(-displayWidth / 2, endy));
            res.add(new PointF(displayWidth / 2, starty));
            res.add(new PointF(displayWidth / 2, endy));
            y += segmentLen;
        }
        return res;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // User uploads use the width and height the drawable reports for the ref id, without
        // dpScale; other images use the bitmap size times dpScale. With neither, outBounds keeps
        // what super.getBounds set.
        if (isUserUploadImage()) {
            outBounds.set(0, 0, lottieDrawable.getUserImageWidth(layerModel.getRefId()), lottieDrawable.getUserImageHeight(layerModel.getRefId()));
            boundsMatrix.mapRect(outBounds);
            return ;
        }

        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            outBounds.set(0, 0, bitmap.getWidth() * Utils.dpScale(), bitmap.getHeight() * Utils.dpScale());
            boundsMatrix.mapRect(outBounds);
        }
    }

    public boolean isUserUploadImage() {
        return lottieDrawable.isUserUploadImage(layerModel.getRefId());
    }

    public Lock mTexutreLock = new ReentrantLock();

    @Override
    public int onRenderFrame(LayerRender layerRender, Matrix matrix, int alpha, boolean blend) {
        Logger.v(TAG, "onRenderFrame " + matrix + " alpha " + alpha + " id " + layerModel.getRefId());
        RenderData texture = lottieDrawable.getRenderData(layerModel.getRefId());

        RenderParam rectInfo = new RenderParam();
        float width = 0;
        float height = 0;
        if (isUserUploadImage()) {
            width = lottieDrawable.getUserImageWidth(layerModel.getRefId());
            height = lottieDrawable.getUserImageHeight(layerModel.getRefId());

        } else {
            width = texture.getDisplayWidth();
            height = texture.getDisplayHeight();
        }
        // Half the width and height, so a 720x1280 image gives 360 and 640.
        rectInfo.setRectangleLottie(width / 2, height / 2);

        // Maps alpha from 0..255 to 0..1; 128 becomes about 0.502.
        rectInfo.alpha = (float) alpha / 255.0f;

        // write to stencil if previous and next texture have transition
        boolean needWriteStencil = false;
        if (isUserUploadImage()) {
            // The ratio of the half sizes equals width divided by height.
            rectInfo.setRectRatio(width / 2 / (height / 2));

            if (texture.getCropMode() == CropMode.Stretch) {
                float textureRatio = (float) texture.getDisplayWidth() / texture.getDisplayHeight();
                // In Stretch mode a texture whose aspect ratio differs from the rectangle's by
                // more than 0.01 is masked; a 1920x1080 texture (1.778) on a square (1.0)
                // qualifies.
                if (Math.abs(textureRatio - rectInfo.getRectRatio()) > 0.01f) {
                    needWriteStencil = true;
                    Logger.v(TAG, "onRenderFrame transition frame, write to stencil textreRatio: " + textureRatio + " rect ratio: " + rectInfo.getRectRatio());
                }
            }
        }

        int blendMode = layerModel.getBlendMode();
        if (blend && blendMode != 0) {
            layerRender.blendStart(blendMode);
        }

        layerRender.getRenderMatrix().pushMatrix();
        // Shifts the origin by half the width and height; popMatrix later keeps the shift local to
        // this layer.
        layerRender.getRenderMatrix().translate(width / 2, height /2,0);

        // 写入stencil
        if (needWriteStencil) {
            // The stencil pass draws the rectangle's shape, then useStencil limits the texture and
            // border draws to it until stencilEnd.
            layerRender.drawStencilStart();
            // todo optimize, data is useless
            RenderData fakeData = new RenderData();
            layerRender.drawColor(rectInfo, fakeData);
            layerRender.drawStencilEnd();
            layerRender.useStencil();
        }

        // draw texture to screen
        layerRender.drawTexture(rectInfo, texture, null);

        // 用户背景模式下，绘制虚线
        if (isUserUploadImage() && lottieDrawable.getShowTextBorder()) {
            // Built in the same shifted space as the texture, so the dashes follow its outer edge;
            // every vertex gets the colour white.
            Vector<PointF> borderPoints = getBorderDotLinePoints(width, height);
            RenderParam renderParam = new RenderParam();
            renderParam.setVertexNumber(borderPoints.size());
            for (int i = 0; i < borderPoints.size(); i++) {
                PointF borderPoint = borderPoints.get(i);
                renderParam.setVertexPosition(borderPoint.x, borderPoint.y, 0, i);
            }
            renderParam.setDrawLine(true);
            RenderData pointsData = new RenderData();
            pointsData.setVertexNumber(borderPoints.size());
            for (int i = 0; i < borderPoints.size(); ++i) {
                pointsData.setColor(1.f, 1.f, 1.f, i);
            }
            layerRender.drawColor(renderParam, pointsData);
        }

        // end stencil
        if (needWriteStencil) {
            // Runs under the same condition as drawStencilStart, so each stencil pass is closed.
            layerRender.stencilEnd();
        }

        layerRender.getRenderMatrix().popMatrix();
        // popMatrix comes before blendEnd, undoing the setup in reverse order.
        if (blend && blendMode != 0) {
            layerRender.blendEnd();
        }
        return 0;
    }

    @Override
    public void onRelease() {
    }
}
