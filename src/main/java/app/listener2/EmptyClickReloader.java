package app.listener2;

import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;
import com.evmerel.theme.widget.component.ListEmptyView;

/**
 * Retry action for the empty view of a cute theme list: reloads the list data.
 */
public final class EmptyClickReloader implements ListEmptyView.EmptyClickListener {
    public final CuteThemeListFragmentBase fragment;

    public EmptyClickReloader(CuteThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void emptyClick() {
        fragment.startLoadData(false);
    }
}
