package com.vivo.mediaeffectsdk.motioneffect.camera.bean;

// Stands in for the vendor media effect SDK's bean of a template's overlap effect JSON: its effects
// and the segment durations (ms) and count they play over.
public class CameraTemplateEffectBean {
    private CameraTemplateEffectInfoBean[] effectInfo;
    private int[] segDuration;
    private int segNum;

    public CameraTemplateEffectInfoBean[] getEffectInfo() {
        return effectInfo;
    }

    public int[] getSegDuration() {
        return segDuration;
    }

    public int getSegNum() {
        return segNum;
    }
}
