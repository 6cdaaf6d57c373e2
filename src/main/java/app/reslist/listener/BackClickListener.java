/*
 * Back-button handler for the resource list that chooses how to leave, based on how the list was
 * entered. It either returns to the launcher, reopens the main theme screen before closing, or
 * just closes the activity.
 */
package app.reslist.listener;

import android.content.Intent;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.reslist.ResListContainerFragment;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * 返回按钮点击监听器，从推送进入时上报返回点击
 */
public class BackClickListener implements View.OnClickListener {
    public final ResListContainerFragment fragment;

    public BackClickListener(ResListContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // The push back-click is reported before navigating, whichever path follows.
        if (fragment.resListInfo.jumpSource == 401) {
            VivoDataReporter.getInstance().reportPushPageBackClick();
        }
        if (fragment.resListInfo.fromStatusBar) {
            // Finishing the affinity closes the task's activities; the same activity reference is
            // then passed to reach the launcher.
            fragment.getActivity().finishAffinity();
            ThemeUtils.backToLauncher(fragment.getActivity());
        } else {
            if (fragment.resListInfo.fromLocal) {
                Intent intent = new Intent("com.vivo.action.theme.Theme");
                intent.putExtra("fromLocal", fragment.resListInfo.fromLocal);
                // CLEAR_TOP removes activities stacked above an existing instance of the target,
                // and NEW_TASK lets it start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.getActivity().startActivity(intent);
            }
            fragment.getActivity().finish();
        }
    }
}
