/*
 * Blur callback for the personal-info list page. It applies the top scroll alpha to the fragment's
 * toolbar and ignores the bottom value.
 */
package app.settings;

import app.blur.ScrollBlurCallback;
import com.evmerel.theme.mine.settings.PersonalInfoListDetailFragment;
import com.torviria.widget.toolbar.VToolbar;

public final class ToolbarBlurCallback implements ScrollBlurCallback {
    public final PersonalInfoListDetailFragment fragment;

    public ToolbarBlurCallback(PersonalInfoListDetailFragment personalInfoListDetailFragment) {
        this.fragment = personalInfoListDetailFragment;
    }

    @Override // app.blur.ScrollBlurCallback
    public final void onScrollBottomCalculated(float alpha) {
    }

    @Override // app.blur.ScrollBlurCallback
    public final void onScrollTopCalculated(float alpha) {
        PersonalInfoListDetailFragment personalInfoListDetailFragment = this.fragment;
        VToolbar vToolbar = personalInfoListDetailFragment.toolbar;
        if (vToolbar != null) {
            // If the toolbar's blur succeeded, alpha sets the blur strength; otherwise the same
            // alpha is applied to the title divider.
            if (vToolbar.isBlurSuccess()) {
                personalInfoListDetailFragment.toolbar.setVToolbarBlureAlpha(alpha);
            } else {
                personalInfoListDetailFragment.toolbar.setTitleDividerAlpha(alpha);
            }
        }
    }
}
