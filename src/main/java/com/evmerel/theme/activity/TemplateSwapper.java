/*
 * Pages follow the preview activity's previewItems list, and each page's arguments are read from
 * that activity at the moment the pager asks for the page. Because the adapter is a
 * FragmentStateAdapter, page fragments live in the given activity's fragment manager, which
 * release() empties when the pager is done.
 */
package com.evmerel.theme.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.fragment.CuteThemeImmersionPreviewFragment;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * ViewPager2 adapter of the theme preview: one immersion preview page per preview item, each given
 * the activity's list and source values as its arguments.
 */
public final class TemplateSwapper extends FragmentStateAdapter {
    public final CuteThemePreviewActivity preview;
    public final FragmentActivity activity;

    public TemplateSwapper(CuteThemePreviewActivity preview, FragmentActivity activity) {
        super(activity);
        this.preview = preview;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty pager instead of a crash; the count is read live, so the
        // adapter has to be notified whenever previewItems changes.
        return preview.previewItems == null ? 0 : preview.previewItems.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // The cast assumes every entry of previewItems is a ThemeItem; position comes from the
        // pager and stays below getItemCount().
        ThemeItem item = (ThemeItem) preview.previewItems.get(position);
        Fragment fragment = new CuteThemeImmersionPreviewFragment();
        Bundle bundle = new Bundle();
        // Only resType and themeItem come from the page's own item; every other argument is the
        // same activity-wide value on all pages.
        bundle.putInt("resType", item.getCategory());
        bundle.putInt("listType", preview.listType);
        bundle.putBoolean("fromSetting", preview.fromSetting);
        bundle.putInt("pos", preview.position);
        bundle.putInt("pfrom", preview.fromPage);
        bundle.putBoolean("isDownloadByOfficial", preview.downloadByOfficial);
        // gatherInfo and listInfo go in as Serializable extras, so a null field simply reaches the
        // fragment as a null argument.
        bundle.putSerializable("gatherInfo", preview.gatherInfo);
        bundle.putSerializable("listInfo", preview.listInfo);
        bundle.putSerializable("themeItem", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Removes every fragment held by the activity's support fragment manager.
     */
    public void release() {
        if (activity != null) {
            ThemeUtils.removeFragments(activity.getSupportFragmentManager());
        }
    }
}
