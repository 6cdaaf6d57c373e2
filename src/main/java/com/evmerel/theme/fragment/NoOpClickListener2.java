/*
 * Click listener that does nothing, so a view can take clicks without reacting.
 */
package com.evmerel.theme.fragment;

import android.view.View;

public final class NoOpClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
