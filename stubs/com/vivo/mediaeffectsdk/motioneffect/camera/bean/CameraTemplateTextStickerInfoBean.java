package com.vivo.mediaeffectsdk.motioneffect.camera.bean;

// Stands in for the vendor media effect SDK's bean of one text sticker in sticker.json: its folder
// and file name.
public class CameraTemplateTextStickerInfoBean {
    private String dir;
    private String fileName;

    public String getDir() {
        return dir;
    }

    public String getFileName() {
        return fileName;
    }
}
