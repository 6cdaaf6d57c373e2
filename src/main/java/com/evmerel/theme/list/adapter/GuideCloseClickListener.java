/*
 * Handles clicks on the guide's close button in the edit-theme adapter by passing each click to
 * the adapter's image click listener as a guide-close event.
 */
package com.evmerel.theme.list.adapter;

import android.view.View;

import app.editTheme.EditThemeClickListener;

public final class GuideCloseClickListener implements View.OnClickListener {
    /**
     * Set by whoever builds the listener; the click action does not depend on its value.
     */
    public final int type;
    public final EditThemeCommonAdapter adapter;

    public GuideCloseClickListener(EditThemeCommonAdapter editThemeCommonAdapter, int i) {
        this.type = i;
        this.adapter = editThemeCommonAdapter;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        EditThemeCommonAdapter editThemeCommonAdapter = this.adapter;
        // Both branches look up the listener when the click happens, so a listener set after
        // binding is still used, and with no listener set the click does nothing.
        switch (i) {
            case 0:
                EditThemeClickListener editThemeClickListener = editThemeCommonAdapter.getOnImageClickListener();
                if (editThemeClickListener != null) {
                    editThemeClickListener.onGuideCloseClick();
                    return;
                }
                return;
            default:
                EditThemeClickListener editThemeClickListener2 = editThemeCommonAdapter.getOnImageClickListener();
                if (editThemeClickListener2 != null) {
                    editThemeClickListener2.onGuideCloseClick();
                    return;
                }
                return;
        }
    }
}
