/*
 * Supplies the single page of a full-screen resource preview to ViewPager2, building its fragment
 * from the preview's current item and fields. Category 112 gets the icon preview fragment. Other
 * categories get a video fragment when the preview has a video, and an image preview fragment
 * otherwise. Image and icon fragments receive their inputs as a Bundle read from the preview, and
 * the video fragment receives them through newInstance. release removes the fragments from the
 * activity's support fragment manager.
 */
package com.evmerel.theme.activity;

import android.os.Bundle;

import androidx.compose.material.ripple.n_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.fragment.CuteResFullImagePreviewFragment;
import com.evmerel.theme.fragment.CuteThemeIconPreviewFullScreenFragment;
import com.evmerel.theme.fragment.VideoPreviewFragment;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public final class CuteResFullPreviewPagerAdapter extends FragmentStateAdapter {
    public final CuteResFullPreview preview;
    public final FragmentActivity activity;

    public CuteResFullPreviewPagerAdapter(CuteResFullPreview de, FragmentActivity activity) {
        super(activity);
        this.preview = de;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Exactly one page, so the position passed to createFragment never selects anything; the
        // page always shows the preview's current item.
        return 1;
    }

    @Override
    public Fragment createFragment(int position) {
        CuteResFullPreview de = this.preview;
        ThemeLog.d("CuteResFullPreviewPagerAdapter", "createFragment: position=" + position
                + " mPos == " + de.pos + ";mThemeItem:" + de.themeItem);
        return createFragmentForItem(de.themeItem);
    }

    /**
     * The fragment showing the item. The only page always shows the preview's current item, so it
     * is the page ViewPager2 keeps under the tag "f" plus its id; null before it is created.
     */
    public final Fragment findFragment(ThemeItem themeItem) {
        return activity.getSupportFragmentManager().findFragmentByTag("f" + getItemId(0));
    }

    public final Fragment createFragmentForItem(ThemeItem themeItem) {
        if (themeItem != null) {
            Fragment fragment;
            // Only the image branch overwrites this with the item's category, so an icon preview
            // receives "resType" -1.
            int resolveResType = -1;
            CuteResFullPreview de = this.preview;
            if (themeItem.getCategory() == 112) {
                fragment = new CuteThemeIconPreviewFullScreenFragment();
            } else {
                int leftRightPadding = CuteResFullPreview.DEFAULT_INT;
                if (de.hasVideoPreview()) {
                    fragment = VideoPreviewFragment.newInstance(0, themeItem, de.dataGatherInfo, de.listInfo, false);
                } else {
                    resolveResType = themeItem.getCategory();
                    fragment = new CuteResFullImagePreviewFragment();
                }
            }
            // The video fragment skips this Bundle because newInstance already gave it its data.
            if (fragment != null && (fragment instanceof CuteResFullImagePreviewFragment || fragment instanceof CuteThemeIconPreviewFullScreenFragment)) {
                Bundle bundle = new Bundle();
                bundle.putInt("resType", resolveResType);
                // The values are read from the preview at creation time, so later changes to these
                // fields do not reach an existing page.
                bundle.putInt("listType", de.listType);
                bundle.putInt("pos", de.pos);
                bundle.putBoolean("fromSetting", de.fromSetting);
                bundle.putStringArrayList("imageUrlList", de.imageUrlList);
                ThemeLog.i("CuteResFullPreviewPagerAdapter", "getFragment: Category == " + resolveResType);
                fragment.setArguments(bundle);
            }
            n_2.B(new StringBuilder("getFragment fragment is null : "), fragment == null, "CuteResFullPreviewPagerAdapter");
            return fragment;
        } else {
            // A null item still yields a blank Fragment rather than null, so ViewPager2 always
            // gets a page.
            ThemeLog.e("CuteResFullPreviewPagerAdapter", "getFragment: fragment is null themeItem = " + themeItem);
            return new Fragment();
        }
    }

    /**
     * Skipped when no activity was given; otherwise every fragment in its support manager is
     * removed.
     */
    public void release() {
        if (activity != null) {
            ThemeUtils.removeFragments(activity.getSupportFragmentManager());
        }
    }
}
