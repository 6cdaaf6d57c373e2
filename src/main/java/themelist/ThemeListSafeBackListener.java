/*
 * Same back handling as ThemeListBackListener, except every activity step is skipped when the
 * fragment has no activity, so a late click only sends the report. The report for jump source 401
 * is still sent in that case because it runs before the check.
 */
package themelist;

import android.content.Intent;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

public class ThemeListSafeBackListener implements View.OnClickListener {
    public final ThemeListFragmentBase fragment;

    public ThemeListSafeBackListener(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.resListInfo.jumpSource == 401) {
            VivoDataReporter.getInstance().reportPushPageBackClick();
        }
        if(fragment.getActivity() != null){
            if (fragment.resListInfo.fromStatusBar) {
                fragment.getActivity().finishAffinity();
                ThemeUtils.backToLauncher(fragment.getActivity());
            } else {
                if (fragment.resListInfo.fromLocal) {
                    Intent intent = new Intent("com.vivo.action.theme.Theme");
                    intent.putExtra("fromLocal", fragment.resListInfo.fromLocal);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    fragment.getActivity().startActivity(intent);
                }
                // Reached on both the fromLocal path and the plain path; only the status bar path
                // goes to the launcher.
                fragment.getActivity().finish();
            }
        }
    }
}
