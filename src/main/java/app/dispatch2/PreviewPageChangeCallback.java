/*
 * Keeps the immersion preview's story progress bar and child video fragments in step with the
 * ViewPager2 page. onPageScrollStateChanged records a user drag in preview.isScrolling.
 * onPageSelected reads that flag and clears it, maps the raw position through the adapter, and
 * moves the progress bar forward or back. It then stores currentPreviewIndex and sets each video
 * fragment's visibility hint.
 */
package app.dispatch2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.format.TextHelper;
import app.log.LogUtils;
import com.evmerel.theme.ImmersionResPreviewVideoPaperItem;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;

import java.util.List;

public final class PreviewPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ImmersionResLitePreviewBase preview;

    public PreviewPageChangeCallback(ImmersionResLitePreviewBase imp) {
        this.preview = imp;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            // Only DRAGGING sets the flag, and onPageSelected is the only place here that clears
            // it.
            preview.isScrolling = true;
        }
    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.logInt("onPageSelected: position == ", position, "ImmersionResLitePreviewBase");
        if (preview.previewAdapter != null) {
            // countCurPos maps the pager position to a preview index. Without an adapter, the raw
            // position is used.
            position = preview.previewAdapter.countCurPos(position);
        }
        // The progress bar is stopped and moved only when the change came from a drag or a manual
        // swipe. Any other selection skips this block.
        if (preview.isScrolling
                || preview.storiesProgressView.isManualSwipe()) {
            preview.storiesProgressView.stopCarousel();
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(new StringBuilder("onPageSelected: countCurPos == ").append(position)
                    .append("  mCurrentPosition == "), preview.currentPreviewIndex, "ImmersionResLitePreviewBase");
            // Compares against the index before it is overwritten below. For example, going from 2
            // to 3 calls setMax(3, true, ...), going from 3 to 2 calls setMax(2, false, ...), and
            // an equal index calls neither.
            if (position > preview.currentPreviewIndex) {
                preview.storiesProgressView.setMax(position, true, preview.isFirstLoad);
            } else if (position < preview.currentPreviewIndex) {
                preview.storiesProgressView.setMax(position, false, preview.isFirstLoad);
            }
        }
        // These writes must come after the comparison above, which needs the old index.
        preview.isScrolling = false;
        preview.currentPreviewIndex = position;

        // 父 Fragment 可见时才更新子 Fragment 的可见性
        boolean isParentVisible = preview.getUserVisibleHint();
        LogUtils.logInt("updateFragmentVisibility isParentVisible=", isParentVisible,
                "ImmersionResLitePreviewBase");
        if (isParentVisible) {
            List<Fragment> fragments = preview.getChildFragmentManager().getFragments();
            // 遍历子 Fragment 设置可见性
            for (Fragment fragment : fragments) {
                if (fragment instanceof ImmersionResPreviewVideoPaperItem) {
                    Bundle args = fragment.getArguments();
                    ImmersionResPreviewVideoPaperItem item = (ImmersionResPreviewVideoPaperItem) fragment;
                    if (args != null) {
                        // Fragments without arguments are skipped and keep their previous hint.
                        // The fragment whose position argument equals the current index is made
                        // visible, and all others are hidden.
                        int pos = args.getInt("position");
                        boolean isVisible = (preview.currentPreviewIndex == pos);
                        LogUtils.appendAndLog(TextHelper.concatFlagToBuilder("updateFragmentVisibility isVisible=", isVisible, ", mCurrentPosition=")
                                , preview.currentPreviewIndex, ", pos=", pos, "ImmersionResLitePreviewBase");
                        item.setUserVisibleHint(isVisible);
                    }
                }
            }
        }
        // Runs on every selection after the index is stored, so the bar points at the current
        // index even when the block above was skipped.
        preview.storiesProgressView.setCurrentItem(preview.currentPreviewIndex);
    }
}
