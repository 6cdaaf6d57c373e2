package com.vivo.livetextsdk.widget;

import android.view.View;

/**
 * Plain mutable holder; all fields are public and set without checks.
 */
public final class SectionLayoutInfo {
    public View anchorView;
    public PopupWindowController handle;
    public View hostView;
    public int lineId;
    public int position;
    public int sectionId;
    public boolean selected;
}
