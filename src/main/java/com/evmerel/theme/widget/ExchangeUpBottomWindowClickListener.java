/*
 * Forwards each click, together with the clicked view, to onClick of the ExchangeUpBottomWindow
 * this listener was built with.
 */
package com.evmerel.theme.widget;

import android.view.View;

public final class ExchangeUpBottomWindowClickListener implements View.OnClickListener {
public final int index;
public final ExchangeUpBottomWindow window;

public ExchangeUpBottomWindowClickListener(ExchangeUpBottomWindow window, int index) {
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
