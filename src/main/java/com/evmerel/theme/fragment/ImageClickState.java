/*
 * Holds a clicked view with its width, left and top so the click can be replayed later.
 */
package com.evmerel.theme.fragment;

import android.view.View;

public final class ImageClickState {
    public View view;
    public int width;
    public int left;
    public int top;
}
