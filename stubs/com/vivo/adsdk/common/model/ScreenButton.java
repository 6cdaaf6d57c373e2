package com.vivo.adsdk.common.model;

// Stands in for com.vivo.adsdk.common.model.ScreenButton of the vendor SDK, which the build lacks.
public class ScreenButton {
    public ScreenButton() {
    }
    public ScreenButton(String p0) {
    }
    public boolean getUrl() { return false; }
    public String getId() { return null; }
    public void getType() {}
    public boolean getCyclePlay() { return false; }
    public boolean getDefaultText() { return false; }
    public boolean getCustomText() { return false; }
    public boolean isScreenButtonConfigUsable() { return false; }
    public String getDefaultId() { return null; }
    public Object getHotY() { return null; }
    public Object getHotH() { return null; }
    public boolean getHotW() { return false; }
    public Object getHotX() { return null; }
    public Object getCartoonW() { return null; }
    public boolean getCartoonO() { return false; }
    public void getCartoonY2() {}
    public void getCartoonY1() {}
    public Object getCartoonH() { return null; }
}
