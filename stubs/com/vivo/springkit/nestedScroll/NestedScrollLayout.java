package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import app.coupon.listener.GiftCertificateNestedScrollListener;
import app.font.handwriting.ScreenWritingScrollListener;
import app.settings.CollectionNestedScrollListener;
import app.settings.NestedScrollSyncCallback;
import app.settings.NestedScrollSyncCallback2;
import app.settings.PersonalInfoScrollListener;
import app.settings.ScrollTitleBarListener;
import app.settings.ThemeNestedScrollListener;

// Stands in for com.vivo.springkit.nestedScroll.NestedScrollLayout of the vendor SDK, which the build lacks.
public class NestedScrollLayout extends android.widget.FrameLayout {
    public Object mNestedListener;
    public Object mNestedListeners;
    public NestedScrollLayout(android.content.Context p0) {
        super(p0);
    }
    public NestedScrollLayout(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public NestedScrollLayout(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public void setConsumeMoveEvent(boolean p0) {}
    public int getChildBottomPadding() { return 0; }
    public Object setNestedListener(Object p0) { return null; }
    public void setDisallowIntercept(boolean p0) {}
    public void setDynamicDisallowInterceptEnable(boolean p0) {}
}
