/*
 * Handles the back button of a theme list page. It reports the click for one jump source, then
 * leaves the page in one of three ways depending on where the list was opened from.
 */
package app.listener2;

import android.content.Intent;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;

/**
 * Back button handler.
 */
public final class BackClickListener2 implements View.OnClickListener {
    public final CuteThemeListFragmentBase fragment;

    public BackClickListener2(CuteThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CuteThemeListFragmentBase fragment = this.fragment;
        // The report depends only on the jump source and is sent even when the fragment has no
        // activity.
        if (fragment.resListInfo.jumpSource == 401) {
            VivoDataReporter.getInstance().reportPushPageBackClick();
        }
        if (fragment.getActivity() != null) {
            // Opened from the status bar: the whole task affinity is finished and the user is sent
            // back to the launcher.
            if (fragment.resListInfo.fromStatusBar) {
                fragment.getActivity().finishAffinity();
                ThemeUtils.backToLauncher(fragment.getActivity());
            } else {
                if (fragment.resListInfo.fromLocal) {
                    // Opened from the local page: the theme activity is started again with the
                    // fromLocal extra and two launch flags before this activity finishes.
                    Intent intent = new Intent("com.vivo.action.theme.Theme");
                    intent.putExtra("fromLocal", fragment.resListInfo.fromLocal);
                    intent.addFlags(67108864);
                    intent.addFlags(268435456);
                    fragment.getActivity().startActivity(intent);
                }
                fragment.getActivity().finish();
            }
        }
    }
}
