/*
 * A View.OnClickListener whose onClick does nothing, so a click on its view has no effect.
 */
package com.evmerel.theme.fragment;

import android.view.View;

// 空点击监听器
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Do nothing
    }
}
