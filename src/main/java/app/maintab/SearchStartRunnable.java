/*
 * Posted by SearchSwitchListener once the search view has switched into search; it opens the
 * search screen and then reports the hint used. It writes jumpSource on the shared resListInfo
 * before passing it on. List type 6 sends 1, type 5 sends 0, and any other type sends whatever
 * jumpSource already held.
 */
package app.maintab;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.CommonUtils2;

import app.account.BusinessAbilityHelper;

public final class SearchStartRunnable implements Runnable {
    public final SearchSwitchListener holder;

    public SearchStartRunnable(SearchSwitchListener searchSwitchListener) {
        this.holder = searchSwitchListener;
    }

    @Override
    public void run() {
        SearchSwitchListener listener2 = this.holder;
        MainTabFragment fragment = listener2.fragment;
        ResListUtils.ResListInfo resListInfo = fragment.resListInfo;
        int oldType = resListInfo.listType;
        if (oldType == 6) {
            resListInfo.jumpSource = 1;
        } else if (oldType == 5) {
            resListInfo.jumpSource = 0;
        }
        BusinessAbilityHelper.startThemeSearch(fragment.getActivity(), fragment.resType, fragment.resListInfo.jumpSource,
                !CommonUtils2.getInstance().isPad()
                        && !CommonUtils2.getInstance().isFold() ? fragment.searchView.getEditTextHintCurrentText() :
                        fragment.getString(R.string.search_text));
        VivoDataReporter reporter2 = VivoDataReporter.getInstance();
        // The hint index is reported modulo 10, so index 13 is reported as 3. The last argument is
        // 1 for list type 5 and 2 otherwise.
        int i = fragment.searchView.getEditTextHintCurrentIndex() % 10;
        String text = fragment.searchView.getEditTextHintCurrentText();
        ResListUtils.ResListInfo currentInfo = fragment.resListInfo;
        reporter2.reportSearchKeyExposeAndClick(true, i, text, fragment.searchKeyPos,
                (currentInfo.listType != 5) ? 2 : 1);
    }
}
