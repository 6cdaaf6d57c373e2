/*
 * Opens theme search when clicked, ignoring clicks that come sooner than ThemeUtils.BTN_CLICK_TIME
 * milliseconds after the last accepted one. On a pad the fixed search_text string is passed as the
 * query text, and otherwise the carousel's current text. It then reports the click for the
 * carousel's current key.
 */
package app.maintab2;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.DeviceInfo2;
import app.point.ThemeSearchUtils;
import com.evmerel.theme.utils.ThemeUtils;

public class MainTabSearchClickListener implements View.OnClickListener {
    public final MainTabFragment mainTabFragment;

    public MainTabSearchClickListener(MainTabFragment fragment) {
        this.mainTabFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // lastClickTime changes only when a click is accepted, so taps inside the window neither
        // open search nor extend the window.
        if (currentTime - mainTabFragment.lastClickTime >= ThemeUtils.BTN_CLICK_TIME) {
            mainTabFragment.lastClickTime = currentTime;
            ThemeSearchUtils.startThemeSearch(mainTabFragment.getActivity(), mainTabFragment.searchKeyType,
                    mainTabFragment.resListInfo.jumpSource, DeviceInfo2.getInstance().isPad() ? mainTabFragment.getString(R.string.search_text) :
                            mainTabFragment.searchCarousel.getCurrentText());
            // true marks a click. The index is sent as position + 1, and the last argument is 1
            // for list type 5 and 2 otherwise.
            VivoDataReporter.getInstance().reportSearchKeyExposeAndClick(true, mainTabFragment.searchCarousel.getCurrentIndex() + 1,
                    mainTabFragment.searchCarousel.getCurrentText(), mainTabFragment.currentSearchKeyType,
                    mainTabFragment.resListInfo.listType == 5 ? 1 : 2);
        }
    }
}
