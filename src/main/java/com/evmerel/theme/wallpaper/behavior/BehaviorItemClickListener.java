package com.evmerel.theme.wallpaper.behavior;

import com.evmerel.theme.common.ThemeItem;

/**
 * Told by SlideListRecyclerViewAdapter when a behavior wallpaper thumbnail is tapped, with the
 * item and its position in the slide list.
 */
public interface BehaviorItemClickListener {

    void onImageClick(ThemeItem behaviorItem, int position);

}
