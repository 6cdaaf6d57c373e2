/*
 * Receives search keywords from the keyword task and feeds them to the fragment's autocomplete
 * adapter. It then re-runs the filter with the text already typed, so the suggestions match it at
 * once.
 */
package app.reslist.listener;

import com.evmerel.theme.reslist.ResListSearchContainerFragment;
import com.evmerel.theme.task.GetResSearchKeyTask;

import java.util.ArrayList;

/**
 * 获取搜索关键字Callback
 */
public class SearchKeyCallbackListener implements GetResSearchKeyTask.KeyCallbacks {
    public final ResListSearchContainerFragment fragment;

    public SearchKeyCallbackListener(ResListSearchContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateSearchAutoCompleteText(boolean success, ArrayList<String> keyList) {
        // The success flag is ignored; only a null list skips the update.
        if (keyList != null) {
            fragment.mSearchWordsAdapter.updateMList(keyList);
            fragment.mSearchWordsAdapter.getFilter().filter(fragment.mSearchEditText.getText());
            // The clone is taken before the caller's list is cleared, so pendingWords keeps the
            // keys.
            fragment.pendingWords = (ArrayList<String>) keyList.clone();
            keyList.clear();
        }
    }
}
