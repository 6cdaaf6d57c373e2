/*
 * Same back navigation as the plain back listener, but it skips all navigation when the fragment
 * has no activity; the push report still happens in that case.
 */
package app.reslist.listener;

import android.content.Intent;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.reslist.ResListContainerFragment;
import com.evmerel.theme.utils.ThemeUtils;

public class BackOrExitClickListener implements View.OnClickListener {
    public final ResListContainerFragment fragment;

    public BackOrExitClickListener(ResListContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(fragment.resListInfo.jumpSource == 401){
            VivoDataReporter.getInstance().reportPushPageBackClick();
        }
        // getActivity returns null when the fragment is not attached, and every branch below
        // dereferences it.
        if (fragment.getActivity() != null) {
            if (fragment.resListInfo.fromStatusBar) {
                fragment.getActivity().finishAffinity();
                ThemeUtils.backToLauncher(fragment.getActivity());
            } else {
                // Reopens the theme screen with fromLocal before finishing, so closing this list
                // lands on that screen.
                if (fragment.resListInfo.fromLocal) {
                    Intent intent = new Intent("com.vivo.action.theme.Theme");
                    intent.putExtra("fromLocal", fragment.resListInfo.fromLocal);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    fragment.getActivity().startActivity(intent);
                }
                fragment.getActivity().finish();
            }
        }
    }
}
