/*
 * Click handler on the local resource list that opens the gallery picker for pictures and video.
 * After its guards pass, it reports the click and clears a one-time red dot, then calls
 * WallpaperHelper.gotoGallery with a bundle telling whether the list came from settings. The
 * fragment supplies all state, and the view is the red-dot image it hides.
 */
package com.evmerel.theme;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;

import wallpaper2.WallpaperHelper;

public final class DiyRingtoneClickListener implements View.OnClickListener{
    public final ResListFragmentLocal resListFragment;
    public final View view;


    public DiyRingtoneClickListener(ResListFragmentLocal resListFragment, ImageView view) {
        this.resListFragment = resListFragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ResListFragmentLocal fragment = resListFragment;
        // Three guards, checked in this order, end the click with no side effects: clicks blocked
        // by the fragment, DeviceTypeUtils.isOverseas(), and a false result from the picture and
        // video permission request.
        if (fragment.isClickBlocked) {
            return;
        }
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        if (!ThemeUtils.requestPicAndMovPermission(fragment.getActivity(), true)) {
            return;
        }
        // Written only after all guards pass, so a blocked or refused click leaves
        // "need_show_img_dialog" as it was.
        SharedPrefUtils.putBooleanSPValue("need_show_img_dialog", false);

        ResListUtils.ResListInfo resListInfo = fragment.resListInfo;
		
        // A missing resListInfo counts as not from settings: from is 1 only when resListInfo is
        // non-null and fromSetting is true, otherwise 2. The same value goes to the reporter and,
        // as from == 1, into the bundle.
        boolean fromSetting = resListInfo != null && resListInfo.fromSetting;
        int from = fromSetting ? 1 : 2;
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_settings", (from == 1));
        VivoDataReporter.getInstance().reportDiySolbeDorClick(from);
        if (DeviceTypeUtils.isOverseas()) {
            report.DataReporter
                    .getInstance()
                    .reportLocalResListButtonClickEvent(fragment.resListInfo, String.valueOf(fragment.reportPosition), 3, fragment.reportSource);
        } else {
            DataGatherUtils.reportLocalResListButtonClickEvent(fragment.resListInfo, 3, fragment.reportPosition, fragment.reportSource);
        }

        // The red-dot preference defaults to true, so the first click stores false and hides the
        // view; later clicks read false and leave the view alone.
        if (SharedPrefUtils.getBooleanSpValue("is_video_ring_show_red_dot", true)) {
            SharedPrefUtils.putBooleanSPValue("is_video_ring_show_red_dot", false);
            view.setVisibility(View.GONE);
        }
        WallpaperHelper.gotoGallery(fragment.context, false, true,
                11, false, bundle, 3);
    }
}
