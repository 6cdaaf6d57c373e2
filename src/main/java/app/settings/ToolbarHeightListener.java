/*
 * Reacts to toolbar height changes on the personal-info list page by setting the list's top
 * padding to the reported blur padding.
 */
package app.settings;

import com.torviria.widget.toolbar.VToolbar;

import com.evmerel.theme.mine.settings.PersonalInfoListDetailFragment;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;

public final class ToolbarHeightListener extends VToolbar.TitleCallBack {
    public final PersonalInfoListDetailFragment fragment;

    public ToolbarHeightListener(PersonalInfoListDetailFragment personalInfoListDetailFragment) {
        this.fragment = personalInfoListDetailFragment;
    }

    @Override // com.torviria.widget.toolbar.VToolbar.TitleCallBack
    public final void callbackVToolbarHeightChange(int previousHeight, int blurPaddingTop) {
        PersonalInfoListDetailFragment personalInfoListDetailFragment = this.fragment;
        // Only positive padding is applied, and only once the recycler view exists.
        if (personalInfoListDetailFragment.recyclerView != null && blurPaddingTop > 0) {
            VViewUtils.setPaddingTop(personalInfoListDetailFragment.recyclerView, blurPaddingTop);
            ThemeLog.i("PersonalInfoListDetailFragment", "blurPaddingTop  = " + blurPaddingTop);
            // Scrolls back by the same amount as the new padding; for example, padding 120 scrolls
            // by (0, -120).
            personalInfoListDetailFragment.recyclerView.scrollBy(0, -blurPaddingTop);
        }
    }
}
