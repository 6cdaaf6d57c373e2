package com.vivo.common;

// Stands in for com.vivo.common.BbkTitleView of the vendor SDK, which the build lacks.
public class BbkTitleView {
    public static final int TITLE_BTN_BACK = 1;
    public void resetLeftBtnMargin() {}
    public void showLeftButton() {}
    public Object setLeftButtonClickListener(Object p0) { return null; }
    public void setLeftButtonIcon(int p0) {}
}
