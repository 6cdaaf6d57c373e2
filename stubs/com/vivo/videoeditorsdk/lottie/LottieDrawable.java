package com.vivo.videoeditorsdk.lottie;

import android.graphics.Matrix;

import com.vivo.videoeditorsdk.layer.TransformParameters;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;

import java.util.HashMap;
import java.util.Map;

// Stands in for the video editor SDK's Lottie drawable, which the build lacks: Lottie's own
// drawable plus the editor's calls that hand it render data and draw a frame into a LayerRender.
// Without the SDK's GL renderer a frame draws nothing.
public class LottieDrawable extends com.airbnb.lottie.LottieDrawable {
    /** Render data by the key of the layer it fills; null entries stand for released data. */
    public final Map<String, Object> renderData = new HashMap<>();
    public RenderData layerRenderData;
    public RenderData nextLayerRenderData;
    public TransformParameters transformParameters;
    public boolean showTextBorder;
    public boolean uploadImageReplaced;
    /** The size (width, height) of each image the user put in place of a template image, by image id. */
    public final Map<String, android.graphics.Point> userImageSizes = new HashMap<>();

    public void setImagesAssetsFolders(String[] folders) {
        if (folders != null && folders.length > 0) {
            setImagesAssetsFolder(folders[0]);
        }
    }

    public void setRenderData(String key, Object data) {
        renderData.put(key, data);
    }

    public void setRenderData(RenderData data) {
        this.layerRenderData = data;
    }

    public void setRenderData(RenderData data, RenderData next) {
        this.layerRenderData = data;
        this.nextLayerRenderData = next;
    }

    public void replaceUploadImage(boolean replace) {
        this.uploadImageReplaced = replace;
    }

    public void setTransformParameters(TransformParameters parameters) {
        this.transformParameters = parameters;
    }

    public void setShowTextBorder(boolean show) {
        this.showTextBorder = show;
    }

    public boolean getShowTextBorder() {
        return showTextBorder;
    }

    /** The render data set for the layer of this key, or null when there is none. */
    public RenderData getRenderData(String key) {
        Object data = renderData.get(key);
        return data instanceof RenderData ? (RenderData) data : null;
    }

    public boolean isUserUploadImage(String refId) {
        return userImageSizes.containsKey(refId);
    }

    public int getUserImageWidth(String refId) {
        android.graphics.Point size = userImageSizes.get(refId);
        return size == null ? 0 : size.x;
    }

    public int getUserImageHeight(String refId) {
        android.graphics.Point size = userImageSizes.get(refId);
        return size == null ? 0 : size.y;
    }

    public void renderFrame(LayerRender render, Matrix matrix, int alpha) {
    }

    public void clearCache() {
        renderData.clear();
    }

    public void release() {
        clearCache();
        clearComposition();
    }
}
