/*
 * Opens theme search on click, with no debounce and no click report. Its third argument is 1 for
 * list type 6 and 0 otherwise, whereas the other search listener passes jumpSource. On a pad the
 * query text is the fixed search_text string, and otherwise the carousel's current text.
 */
package app.maintab2;

import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.DeviceInfo2;
import app.point.ThemeSearchUtils;

public class MainTabThemeSearchClickListener implements View.OnClickListener {
    public final MainTabFragment mainTabFragment;

    public MainTabThemeSearchClickListener(MainTabFragment fragment) {
        this.mainTabFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        long element = System.currentTimeMillis();

        ThemeSearchUtils.startThemeSearch(mainTabFragment.getActivity(), mainTabFragment.searchKeyType,
                mainTabFragment.resListInfo.listType == 6 ? 1 : 0, DeviceInfo2.getInstance().isPad() ? mainTabFragment.getString(R.string.search_text) :
                        mainTabFragment.searchCarousel.getCurrentText());
    }
}
