package app.listener2;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;

/**
 * The download menu item (id 1) of a list opened from settings: opens the local list of the same
 * resource type, marked as coming from settings.
 */
public final class ControlCenterMenuListener implements VToolbarInternal.OnMenuItemClickListener {
    public final ThemeFragmentOnlineBase fragment;

    public ControlCenterMenuListener(ThemeFragmentOnlineBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != 1 || fragment.resListInfo == null) {
            return false;
        }
        ResListUtils.startLocalListActivity(fragment.context, fragment.resListInfo.resType, 1);
        return true;
    }
}
