/*
 * Callbacks for favorite and feedback taps on a given theme item.
 */
package com.evmerel.theme.feedback;

import com.evmerel.theme.common.ThemeItem;

/**
 * 反馈功能的操作接口
 */
public interface FeedbackActionListener {
    void onFavoriteClick(ThemeItem targetItem);

    void onFeedbackClick(ThemeItem targetItem);

}
