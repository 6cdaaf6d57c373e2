package com.vivo.mediaeffectsdk.motioneffect.camera.bean;

// Stands in for the vendor media effect SDK's bean of one overlap effect in a template's JSON: the
// folder and file name of the effect.
public class CameraTemplateEffectInfoBean {
    private String dir;
    private String fileName;

    public String getDir() {
        return dir;
    }

    public String getFileName() {
        return fileName;
    }
}
