/*
 * Callback that receives a ViewGroup when views can be added to it.
 */
package com.evmerel.theme.themeEditer.view.preview;

import android.view.ViewGroup;

public interface RenderCallback {
    void canAddView(ViewGroup viewGroup);
}
