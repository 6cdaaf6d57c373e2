/*
 * Click handler for the right button on the video resource fragment. It notifies a
 * ResVideoDetailActivity host, reports the click in a way that depends on item category, and then
 * opens the preview detail.
 */
package app.livewallpaper.callback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.livewallpaper.ResVideoDetailActivity;
import com.evmerel.theme.livewallpaper.view.ResVideoFragment;

public class ResVideoRightButtonClickListener implements View.OnClickListener {
    public final ResVideoFragment fragment;

    public ResVideoRightButtonClickListener(ResVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        // Hosts other than ResVideoDetailActivity are not notified.
        if (activity instanceof ResVideoDetailActivity) {
            ((ResVideoDetailActivity) activity).setRightButtonClick();
        }
        if (fragment.themeItem != null) {
            // Category 14 is reported through VivoDataReporter with action 4. Every other category
            // is reported through the fragment with 9 and 0.
            if (fragment.themeItem.getCategory() == 14) {
                VivoDataReporter.getInstance().reportSolbeDorButtonClick(fragment.themeItem, 4);//视频铃声动作数埋点
            } else {
                fragment.reportFootViewClick(9, 0);
            }
        }
        // The detail is shown even when no item is bound.
        fragment.showPreviewDetail(false, false, false, true);
    }
}
