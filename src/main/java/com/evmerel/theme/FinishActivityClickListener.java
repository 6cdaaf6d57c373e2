/*
 * Closes the owning ResClassActivity when any view this listener is attached to is clicked.
 */
package com.evmerel.theme;

import android.view.View;

public class FinishActivityClickListener implements View.OnClickListener {
    public final ResClassActivity activity;

    public FinishActivityClickListener(ResClassActivity resClassActivity) {
        this.activity = resClassActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
