/*
 * Opens theme search when the search area is clicked. The third argument is 1 for list type 6 and
 * 0 otherwise. Phones prefill the search view's current hint, while pad and fold devices use the
 * generic search_text string.
 */
package app.maintab;

import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.CommonUtils2;

import app.account.BusinessAbilityHelper;

public final class SearchClickListener implements View.OnClickListener {
    public final MainTabFragment fragment;

    public SearchClickListener(MainTabFragment mainTabFragment) {
        this.fragment = mainTabFragment;
    }

    @Override
    public void onClick(View v) {
        MainTabFragment fragment2 = this.fragment;
        int i2 = 0;
        if (fragment2.resListInfo.listType == 6) {
            i2 = 1;
        }
        BusinessAbilityHelper.startThemeSearch(fragment2.getActivity(), fragment2.resType, i2,
                !CommonUtils2.getInstance().isPad()
                        && !CommonUtils2.getInstance().isFold()
                        ? fragment2.searchView.getEditTextHintCurrentText() : fragment2.getString(R.string.search_text));
    }
}
