/*
 * Sets the online list's top padding from the measured title height so that list content starts
 * below the header, and stores the result in the fragment's topScrollOffset. Without blur, the
 * offset is the title height, plus margin_16 when the input title shows; when an input category
 * title exists, the top padding is set to zero instead. With blur, the category title's height or
 * margin_16 is added, and the divider, the scroll position and, for sub-list type 24, the empty
 * and loading tag layouts are shifted to match. It reads measured sizes, so it only gives real
 * values once the title has been measured.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.component.filtertaglist.TagFlowLayout;
import com.torviria.core.utils.VViewUtils;

/**
 * 调整在线列表内边距Runnable
 */
public final class OnlinePaddingUpdater implements Runnable {
    public final ResListFragmentOnline fragment;
    public final TitleViewLayout titleLayout;

    public OnlinePaddingUpdater(ResListFragmentOnline fragment, TitleViewLayout titleLayout) {
        this.fragment = fragment;
        this.titleLayout = titleLayout;
    }

    @Override
    public void run() {
        if (!CommonUtils2.getInstance().isEnableBlur(fragment.getContext())) {
            if (fragment.inputTitleShowing) {
                if (fragment.inputCategoryTitle == null) {
                    // Example: a 120 px title and a margin_16 of 48 px give an offset and top
                    // padding of 168 px.
                    fragment.topScrollOffset = titleLayout.getMeasuredHeight();
                    fragment.topScrollOffset += ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_16);
                    VViewUtils.setPaddingRelative(fragment.recyclerView,
                            fragment.recyclerView.getPaddingStart(),
                            fragment.topScrollOffset,
                            fragment.recyclerView.getPaddingEnd(),
                            fragment.recyclerView.getPaddingBottom());
                } else {
                    // The top padding is zeroed here, while topScrollOffset keeps whatever value
                    // it had before.
                    VViewUtils.setPaddingRelative(fragment.recyclerView,
                            fragment.recyclerView.getPaddingStart(),
                            0,
                            fragment.recyclerView.getPaddingEnd(),
                            fragment.recyclerView.getPaddingBottom());
                }
            } else {
                fragment.topScrollOffset = titleLayout.getMeasuredHeight();
                VViewUtils.setPaddingRelative(fragment.recyclerView,
                        fragment.recyclerView.getPaddingStart(),
                        fragment.topScrollOffset,
                        fragment.recyclerView.getPaddingEnd(),
                        fragment.recyclerView.getPaddingBottom());
            }
        } else {
            // In the blur branch the offset starts from the title height. Only while the input
            // title shows, it also adds either the input category title's laid-out height or
            // margin_16.
            fragment.topScrollOffset = titleLayout.getMeasuredHeight();
            if(fragment.inputTitleShowing && fragment.inputCategoryTitle != null) {
                fragment.topScrollOffset += fragment.inputCategoryTitle.getHeight();
            }else if(fragment.inputTitleShowing){
                fragment.topScrollOffset += ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_16);
            }
            VViewUtils.setPaddingRelative(fragment.recyclerView,
                    fragment.recyclerView.getPaddingStart(),
                    fragment.topScrollOffset,
                    fragment.recyclerView.getPaddingEnd(),
                    fragment.recyclerView.getPaddingBottom());
            VViewUtils.setMarginTop(fragment.titleDividerLine, fragment.topScrollOffset);

            // Scrolls toward the start by the same offset to compensate for the top padding just
            // applied.
            fragment.recyclerView.scrollBy(0, -fragment.topScrollOffset);

            if (24 == fragment.resListInfo.subListType) {
                if (fragment.emptyLayout != null) {
                    TagFlowLayout emptyFlowLayout = fragment.emptyLayout.findViewById(R.id.empty_tag_flow_layout);
                    VViewUtils.setMarginTop(emptyFlowLayout, fragment.topScrollOffset);
                }
                if (fragment.mLoadingLayout != null) {
                    TagFlowLayout loadingFlowLayout = fragment.mLoadingLayout.findViewById(R.id.loading_tag_flow_layout);
                    VViewUtils.setMarginTop(loadingFlowLayout, fragment.topScrollOffset);
                }
            }
        }
    }
}
