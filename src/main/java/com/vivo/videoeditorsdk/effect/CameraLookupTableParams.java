/*
 * Mutable parameter holder for a camera lookup-table filter: paths to mask, noise, light, frame
 * and cartoon resources, intensities, face and light-mask geometry, plus fish and smog settings.
 * toCameraLookupTableBean copies the fields into the effect library's bean, and toString prints
 * them for logging. Fields are public and unchecked, so callers fill in whatever a given filter
 * type needs before converting.
 */
package com.vivo.videoeditorsdk.effect;

import android.graphics.PointF;
import android.graphics.RectF;

import com.vivo.mediaeffectsdk.motioneffect.camera.bean.filter.CameraLookupTableBean;

import java.util.Arrays;

public class CameraLookupTableParams {
    /**
     * Filter type starts at 1 and intensity at 1.0, while the saturation, contrast and brightness
     * adjustments start at 0.
     */
    public int cameraFilterType = 1;
    public String maskPath;
    public String maskEffectPath;
    public float intensity = 1.0f;
    public float saturationIntensity = 0.0f;
    public float contrastIntensity = 0.0f;
    public float brightnessIntensity = 0.0f;
    public String noisePath;
    public String lightPath;
    public String framePath;
    public int frameOrientation = 0;
    /**
     * Frame resource names in a two-level array, selected alongside frameIndex. This class does
     * not check the index against the array's bounds.
     */
    public String[][] dvFrameArray;
    public int frameIndex;
    public boolean mIsVideoModule;
    public boolean mIsFlipOut;
    public int cameraOrientation;
    /**
     * The count and the rectangle array are set separately. Nothing here checks that faceNum
     * equals faceRect.length, so callers set both.
     */
    public int faceNum;
    public RectF[] faceRect;
    /**
     * As with the faces, the light-mask count and its parameter array are kept in step by the
     * caller.
     */
    public int startLightMaskNum;
    public PointF[] startLightMaskParams;
    public int angle;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float tiltAngle;
    public float innerRadius;
    public float outerRadius;
    public float centerX;
    public float centerY;
    public int CCDOrientationClockwise;
    /**
     * This is the only private field. toCameraLookupTableBean does not copy it, and of the methods
     * here only toString reads it.
     */
    private boolean cameraFacingBack;
    public int fishBlend;
    public int fishScale;
    public int fishAngle;
    public int fishOrientation;
    public float intensitySmog;
    public int angleSmog;
    public float leftSmog;
    public float topSmog;
    public float rightSmog;
    public float bottomSmog;
    public float darkCornerIntensity;
    public float grainIntensity;
    public float blurIntensity;
    public String cartoonForePath;

    /**
     * Copies each public field one assignment at a time. Arrays and the RectF and PointF objects
     * inside them are shared by reference, not cloned, so later changes to those arrays show up in
     * the bean too. A field added to this class must be added here and in toString, or it is
     * silently dropped.
     */
    public CameraLookupTableBean toCameraLookupTableBean() {
        CameraLookupTableBean bean = new CameraLookupTableBean();
        bean.cameraFilterType = cameraFilterType;
        bean.maskPath = maskPath;
        bean.maskEffectPath = maskEffectPath;
        bean.intensity = intensity;
        bean.saturationIntensity = saturationIntensity;
        bean.contrastIntensity = contrastIntensity;
        bean.brightnessIntensity = brightnessIntensity;
        bean.noisePath = noisePath;
        bean.lightPath = lightPath;
        bean.framePath = framePath;
        bean.frameOrientation = frameOrientation;
        bean.dvFrameArray = dvFrameArray;
        bean.frameIndex = frameIndex;
        bean.mIsVideoModule = mIsVideoModule;
        bean.mIsFlipOut = mIsFlipOut;
        bean.cameraOrientation = cameraOrientation;
        bean.faceNum = faceNum;
        bean.faceRect = faceRect;
        bean.startLightMaskNum = startLightMaskNum;
        bean.startLightMaskParams = startLightMaskParams;
        bean.angle = angle;
        bean.left = left;
        bean.top = top;
        bean.right = right;
        bean.bottom = bottom;
        bean.tiltAngle = tiltAngle;
        bean.innerRadius = innerRadius;
        bean.outerRadius = outerRadius;
        bean.centerX = centerX;
        bean.centerY = centerY;
        bean.CCDOrientationClockwise = CCDOrientationClockwise;
        bean.fishBlend = fishBlend;
        bean.fishScale = fishScale;
        bean.fishAngle = fishAngle;
        bean.fishOrientation = fishOrientation;
        bean.intensitySmog = intensitySmog;
        bean.angleSmog = angleSmog;
        bean.leftSmog = leftSmog;
        bean.topSmog = topSmog;
        bean.rightSmog = rightSmog;
        bean.bottomSmog = bottomSmog;
        bean.darkCornerIntensity = darkCornerIntensity;
        bean.grainIntensity = grainIntensity;
        bean.blurIntensity = blurIntensity;
        bean.cartoonForePath = cartoonForePath;
        return bean;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, including cameraFacingBack. String fields are
        // wrapped in single quotes and print as null when unset. Arrays go through
        // Arrays.toString, which prints "null" for a null array. For dvFrameArray, each inner
        // array appears as its default object string rather than its contents.
        return "CameraLookupTableBean{" +
                "cameraFilterType=" + this.cameraFilterType +
                ", maskPath='" + this.maskPath + "'" +
                ", maskEffectPath='" + this.maskEffectPath+ "'" +
                ", intensity=" + this.intensity +
                ", saturationIntensity=" + this.saturationIntensity +
                ", contrastIntensity=" + this.contrastIntensity +
                ", brightnessIntensity=" + this.brightnessIntensity +
                ", noisePath='" + this.noisePath + "'" +
                ", lightPath='" + this.lightPath + "'" +
                ", framePath='" + this.framePath + "'" +
                ", frameOrientation=" + this.frameOrientation +
                ", dvFrameArray=" + Arrays.toString(this.dvFrameArray) +
                ", frameIndex=" + this.frameIndex +
                ", mIsVideoModule=" + this.mIsVideoModule +
                ", mIsFlipOut=" + this.mIsFlipOut +
                ", cameraOrientation=" + this.cameraOrientation +
                ", faceNum=" + this.faceNum +
                ", faceRect=" + Arrays.toString(this.faceRect) +
                ", startLightMaskNum=" + this.startLightMaskNum +
                ", startLightMaskParams=" + Arrays.toString(this.startLightMaskParams) +
                ", angle=" + this.angle +
                ", left=" + this.left +
                ", top=" + this.top +
                ", right=" + this.right +
                ", bottom=" + this.bottom +
                ", tiltAngle=" + this.tiltAngle +
                ", innerRadius=" + this.innerRadius +
                ", outerRadius=" + this.outerRadius +
                ", centerX=" + this.centerX +
                ", centerY=" + this.centerY +
                ", CCDOrientationClockwise=" + this.CCDOrientationClockwise +
                ", cameraFacingBack=" + this.cameraFacingBack +
                ", fishBlend=" + this.fishBlend +
                ", fishScale=" + this.fishScale +
                ", fishAngle=" + this.fishAngle +
                ", fishOrientation=" + this.fishOrientation +
                ", intensitySmog=" + this.intensitySmog +
                ", angleSmog=" + this.angleSmog +
                ", leftSmog=" + this.leftSmog +
                ", topSmog=" + this.topSmog +
                ", rightSmog=" + this.rightSmog +
                ", bottomSmog=" + this.bottomSmog +
                ", darkCornerIntensity=" + this.darkCornerIntensity +
                ", grainIntensity=" + this.grainIntensity +
                ", blurIntensity=" + this.blurIntensity +
                ", cartoonForePath='" + this.cartoonForePath + "'" +
                '}';
    }
}
