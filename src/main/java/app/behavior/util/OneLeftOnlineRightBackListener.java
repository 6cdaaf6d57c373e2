/*
 * Back button handler for the one-left-online-right local wallpaper fragment. When the fragment's
 * context is a WallpaperListActivity, it uses that activity's back handling; otherwise it finishes
 * the activity that hosts the fragment.
 */
package app.behavior.util;

import android.view.View;

import com.evmerel.theme.wallpaper.WallpaperListActivity;
import com.evmerel.theme.behavior.LocalPaperFragmentWithOneLeftOnlineRight;

public class OneLeftOnlineRightBackListener implements View.OnClickListener{
    public final LocalPaperFragmentWithOneLeftOnlineRight fragment;

    public OneLeftOnlineRightBackListener(LocalPaperFragmentWithOneLeftOnlineRight fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        if (fragment.context instanceof WallpaperListActivity) {
            ((WallpaperListActivity) fragment.context).onBackPressed();
        } else {
            fragment.getActivity().finish();
        }
    }
}
