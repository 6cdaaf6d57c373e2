/*
 * Callback pair for preview clicks, which pass a flag, and for preview image loading, which passes
 * an int.
 */
package com.evmerel.theme;

public interface PreviewClickListener2 {
    void previewClick(boolean z);
    void previewImgLoade(int i);
}
