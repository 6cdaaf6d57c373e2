package app.settings;

import androidx.appcompat.widget.y3_2;

import com.evmerel.theme.mine.settings.PersonalInfoListDetailFragment;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;

/**
 * On a toolbar height change, puts the blur padding on top of the list, then scrolls up by the
 * same amount. For example, padding 120 moves the list 120 px toward its top.
 */
public final class ToolbarHeightListener extends y3_2 {
    public final PersonalInfoListDetailFragment fragment;

    public ToolbarHeightListener(PersonalInfoListDetailFragment personalInfoListDetailFragment) {
        this.fragment = personalInfoListDetailFragment;
    }

    @Override // androidx.appcompat.widget.y3_2
    public final void callbackVToolbarHeightChange(int previousHeight, int blurPaddingTop) {
        PersonalInfoListDetailFragment personalInfoListDetailFragment = this.fragment;
        // Zero or negative padding leaves the list untouched.
        if (personalInfoListDetailFragment.recyclerView != null && blurPaddingTop > 0) {
            VViewUtils.setPaddingTop(personalInfoListDetailFragment.recyclerView, blurPaddingTop);
            ThemeLog.i("PersonalInfoListDetailFragment", "blurPaddingTop  = " + blurPaddingTop);
            personalInfoListDetailFragment.recyclerView.scrollBy(0, -blurPaddingTop);
        }
    }
}
