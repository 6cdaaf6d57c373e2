package com.vivo.videoeditorsdk.layer;

import android.graphics.PointF;
import android.graphics.RectF;

import com.vivo.videoeditorsdk.effect.UserTextInfo;
import com.vivo.videoeditorsdk.render.LayerRender;

import java.util.List;

/**
 * Text effect driven by TextOverlay. TextOverlay loads either TextEffect or ExtensibleTextEffect
 * behind this interface.
 */
public interface TextEffectImpl {
    void setOverlayEffect(String effect);
    void setOverlayEffectByPath(String path);
    void setText(int id ,String title);
    void setTransformParameters(TransformParameters ovp);
    void setTextAlpha(float a);
    void setTextColor(int color);
    void setFontPath(String path);
    void setIsAutoSize(boolean isAutoSize);
    void setTextMaxLine(int line);
    void setBackgroundColor(int color);
    void setBackgroundRoundAngle(int angle);
    /**
     * ts is relative to the overlay start, and totalTs is the overlay duration in ms.
     */
    // An effect implements one of the two renderFrame forms; each form falls back on the other.
    default int renderFrame(LayerRender layerRender, int ts, int totalTs, int textTexId, boolean bPreview) {
        return renderFrame(layerRender, ts, totalTs, textTexId, bPreview, false);
    }
    default int renderFrame(LayerRender layerRender, int ts, int totalTs, int textTexId, boolean bPreview, boolean bExport) {
        return renderFrame(layerRender, ts, totalTs, textTexId, bPreview);
    }
    // Settings that older effects do not support and ignore.
    default void setAnimationTime(int animationTime) {}
    default void setBackgroundPadding(int top, int right, int bottom, int left) {}
    default void setNeedHdr(boolean needHdr) {}
    default void setTextHeightAutoExpand(boolean autoExpand) {}
    default void setTextLayoutWidth(int width) {}
    default void setTextWeight(int weight) {}
    void measureDisplayArea(int width, int height,int totalTs);
    void release();
    List<PointF> getOverlayBoundingPoints();
    RectF getOrigianlGLDisplayArea();
    String getDefaultUserText(int id);
    int getTextHitIndex(float x, float y);
    int getUserTextCount();
    UserTextInfo getUserTextInfo(int id);
}
