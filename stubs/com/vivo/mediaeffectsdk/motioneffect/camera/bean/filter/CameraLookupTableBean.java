package com.vivo.mediaeffectsdk.motioneffect.camera.bean.filter;

import android.graphics.PointF;
import android.graphics.RectF;

// Stands in for the vendor media effect SDK's lookup-table filter settings, which the build lacks:
// the settings the real-time effect engine takes, as CameraLookupTableParams fills them.
public class CameraLookupTableBean {
    public int cameraFilterType;
    public String maskPath;
    public String maskEffectPath;
    public float intensity;
    public float saturationIntensity;
    public float contrastIntensity;
    public float brightnessIntensity;
    public String noisePath;
    public String lightPath;
    public String framePath;
    public int frameOrientation;
    public String[][] dvFrameArray;
    public int frameIndex;
    public boolean mIsVideoModule;
    public boolean mIsFlipOut;
    public int cameraOrientation;
    public int faceNum;
    public RectF[] faceRect;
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
}
