/*
 * Forwards each click, with the clicked view, to onClick of the ResourceDetailsPopUpWindow it was
 * built with.
 */
package com.evmerel.theme.widget;

import android.view.View;

public final class ResourceDetailsClickListener implements View.OnClickListener {
public final int index;
public final ResourceDetailsPopUpWindow window;

public ResourceDetailsClickListener(ResourceDetailsPopUpWindow window, int index) {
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
