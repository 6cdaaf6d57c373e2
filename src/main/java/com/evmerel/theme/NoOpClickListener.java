/*
 * A click listener whose onClick does nothing, so a view can hold a listener with no action behind
 * it.
 */
package com.evmerel.theme;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        //no op
    }
}
