package com.evmerel.theme;

import android.view.View;

/**
 * Click listener that does nothing.
 */
public final class EmptyClickListener implements View.OnClickListener {
    /**
     * Setting this listener makes the view clickable while clicks have no effect.
     */
    @Override
    public void onClick(View v) {
    }
}
