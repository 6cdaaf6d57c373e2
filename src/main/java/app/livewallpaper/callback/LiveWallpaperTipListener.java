/*
 * Handles events from the live wallpaper tip layout for one ResVideoFragmentOnline, reading and
 * changing that fragment's public fields. A scroll-up is reported only for category 2 items. When
 * the tip goes away, list scrolling is enabled again. For category 14 items, the preview bubble is
 * also shown the first time only.
 */
package app.livewallpaper.callback;

import android.view.View;
import android.widget.TextView;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.livewallpaper.view.ResVideoFragmentOnline;
import com.evmerel.theme.utils.SharedPrefsUtils;
import com.evmerel.theme.widget.LiveWallpaperTipsLayout;

import text2.ConcatUtils;

public class LiveWallpaperTipListener implements LiveWallpaperTipsLayout.onTipGoneListener {
    public final ResVideoFragmentOnline fragment;

    public LiveWallpaperTipListener(ResVideoFragmentOnline fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollUp() {
        // A null themeItem skips the report instead of failing, and the last argument sent is
        // always the fixed value 1.
        if (fragment.themeItem != null && fragment.themeItem.getCategory() == 2) {
            VivoDataReporter.getInstance().reportLiveWallpaperScrollUp(fragment.themeItem.getResId(),
                    fragment.themeItem.getCategory(), 1);
        }
    }

    @Override
    public void onTipGone() {
        // 实况尾页提示框会消失，此时，上层listView的scrollto值可滑动
        if (fragment.listViewScrollCallback != null) {
            fragment.listViewScrollCallback.listViewPageIsScroll(true);
        }

        // 是视频铃声，并且tip的引导气泡为第一次进入，才显示tip上的引导气泡
        if (fragment.themeItem.getCategory() == 14 && SharedPrefsUtils.getVideoRingIsBubbleFirst()) {
            try {
                // The first-time flag is cleared before any view is touched. If showing the bubble
                // throws below, it is still not tried again on a later call.
                SharedPrefsUtils.saveVideoRingBubbleIsFirst(false);
                if (fragment.previewTipsLayout != null) {
                    fragment.previewTipsLayout.setVisibility(View.VISIBLE);
                    // The bubble text view is looked up on every call and stored on the fragment
                    // before alignTagToTitle runs and before the delayed runnable is posted.
                    fragment.tagView = (TextView) fragment.previewTipsLayout.findViewById(R.id.video_preview_Bubble_text);
                    fragment.alignTagToTitle();
                    // showTagRunnable runs 300 ms later through the tag view's message queue, not
                    // right away.
                    fragment.tagView.postDelayed(fragment.showTagRunnable, 300);
                    fragment.previewTipsLayout.setOnTouchListener(fragment.touchListener);
                    fragment.tagView.setOnClickListener(fragment.clickListener);
                }
            } catch (Exception e) {
                // Any exception is only logged under the fragment's class name, and the first-time
                // flag stays cleared.
                ExposeLogUtils.appendExceptionMessageInfo(e, ConcatUtils.newBuilderWith("showRingtoneTips: "), "ResVideoFragmentOnline");
            }
        }
    }
}
