package com.vivo.themeprocess.vag.layer;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Size;

/**
 * This class is used to  handle vag userImage layer.
 */
public class VAGUserImageLayer extends VAGLayer {

    /**
     * VAGFile.getUserImageKey casts the layer with id layer_img1_bg to this type, so that layer
     * must be created as a VAGUserImageLayer.
     */
    public VAGUserImageLayer(long nativeContext) {
        super(nativeContext);
    }

    public native long changeCompositionMode(boolean composition);

    /**
     * get expand image size
     *
     * @return expand image size
     */
    public native Size getExpandImageSize();

    /**
     * get expand image state
     *
     * @return the expand image state ;
     */
    public native boolean getExpandImageStatus();

    /**
     * get frame render location
     *
     * @return /
     */
    public native Rect getFormRect();

    /**
     * get frame render location into the given rect
     *
     * @param fromRect receives the location
     */
    public native void getFromRect(Rect fromRect);

    /**
     * get image key
     *
     * @return image key
     */
    public native String getImageKey();

    /**
     * get image path
     *
     * @return image path
     */
    public native String getImagePath();

    /**
     * get image orinal size
     *
     * @return orinal size
     */
    public native Size getImageSize();

    /**
     * get initial frame render location
     *
     * @return /
     */
    public native Rect getInitFormRect();

    /**
     * get mask image path
     *
     * @return mask path
     */
    public native String getMaskPath();

    public native Size getScreenSize();

    public native Rect getShowRect();

    public native boolean getSubjectExist();

    public native int[] getSuckColor();

    public native void setColorfulSuckColor(boolean fill);

    /**
     * Takes the same Rect form that getFormRect returns.
     */
    public native void setFormRect(Rect formRect);

    /**
     * Same parameter list as VAGFile.setImage2, but here the call goes through this layer's own
     * native handle.
     */
    public native long setImage2(boolean rotate, String selectId, Bitmap originBmp,
                                 Rect rect, String maskId, Bitmap maskBmp,
                                 boolean flipX, Rect[] srcRect);

    /**
     * select area
     *
     * @param scale  /
     * @param shiftX /
     * @param shiftY /
     * @param flip   /
     */
    public native void setTransformParam(int scale, float shiftX, float shiftY, float flip);
}
