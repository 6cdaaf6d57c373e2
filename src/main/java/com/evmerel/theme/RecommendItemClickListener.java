/*
 * Opens the local list's featured recommendation, routing by content type: 2 or 7 open a resource
 * preview, 3 opens the destination in an H5 page through ARouter, 13 opens a new list page, and
 * any other type does nothing.
 */
package com.evmerel.theme;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.ixtavo.model.SettingRecommendListVo;
import com.evmerel.theme.utils.ResListUtils;

public final class RecommendItemClickListener implements View.OnClickListener {
    public final ResListFragmentLocal fragment;
    public RecommendItemClickListener(ResListFragmentLocal fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Set before the null check, so a click counts as a recommend click even when no featured
        // item exists or its type is unhandled.
        this.fragment.setRecommendClicked(true);
        SettingRecommendListVo.SettingRecommendFeaturedVO vo = fragment.getRecommendFeatured();
        if (vo == null) {return;}
        Intent webIntent;
        int contentType = vo.getContentType();
        if (contentType != 2 && contentType != 7) {
            if (contentType != 3) {
                if (contentType != 13) {
                    return;
                }
                String title = vo.getTitle();
                int category = vo.getCategory();
                String destination = vo.getDestination();
                ResListUtils.handleToNewPage(fragment.context, title, destination, false, -1, category, "", fragment.resListInfo, null);
            } else {
                webIntent = ResListUtils.getWebIntentARouter(fragment.context, "/h5module/H5Activity", null, vo.getDestination());
                ARouter.getInstance().build("/h5module/H5Activity").withParcelable("h5_module_activity_arouter_intent", webIntent).navigation();
            }
        } else {
            // The preview gets a bare ThemeItem that carries only the category, with the
            // destination used as its resource id.
            ThemeItem item = new ThemeItem();
            item.setCategory(vo.getCategory());
            item.setResId(vo.getDestination());
            ResListUtils.goToPreview(fragment.context, item);
        }
    }
}
