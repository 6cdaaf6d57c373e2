/*
 * Forwards each click, with the clicked view, to onClick of the FreePickUpBottomWindow it was
 * built with.
 */
package com.evmerel.theme.widget;

import android.view.View;

public final class FreePickUpClickListener implements View.OnClickListener {
public final int index;
public final FreePickUpBottomWindow window;

public FreePickUpClickListener(FreePickUpBottomWindow window, int index) {
    super();
    this.index = index;
    this.window = window;
}
@Override
public final void onClick(View v) {
    int index = this.index;
    this.window.onClick(v);
}
}
