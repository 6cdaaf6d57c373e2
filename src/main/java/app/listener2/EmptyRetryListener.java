/*
 * Retry hook for a list's empty view: a click on the empty state starts loading the fragment's
 * data again.
 */
package app.listener2;

import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.evmerel.theme.widget.component.ListEmptyView;

public final class EmptyRetryListener implements ListEmptyView.EmptyClickListener {

    public final ThemeListFragmentBase fragment;

    public EmptyRetryListener(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void emptyClick() {
        // The false argument is passed unchanged to startLoadData.
        fragment.startLoadData(false);
    }
}
