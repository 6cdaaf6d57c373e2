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
    int renderFrame(LayerRender layerRender, int ts, int totalTs, int textTexId, boolean bPreview);
    void measureDisplayArea(int width, int height,int totalTs);
    void release();
    List<PointF> getOverlayBoundingPoints();
    RectF getOrigianlGLDisplayArea();
    String getDefaultUserText(int id);
    int getTextHitIndex(float x, float y);
    int getUserTextCount();
    UserTextInfo getUserTextInfo(int id);
}
