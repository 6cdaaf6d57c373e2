/*
 * Hands out the four rank shadow drawable ids in a repeating cycle, one per next() call. The
 * position is kept per instance.
 */
package com.evmerel.theme.common;

import com.evmerel.theme.R;

/**
 *    第一名的字体阴影背景为金色
 *    第二名的字体阴影背景是绿色
 *    第三名的字体阴影背景是蓝色
 *    第四名的字体阴影背景是灰色
 */
public class RankFontShadowDrawableTable {
    private int mCurrentNode = 0;
    private static final int[] BACKGROUND_ID = new int[] {
        R.drawable.gold_first_shadow,
        R.drawable.green_second_shadow,
        R.drawable.blue_third_shadow,
        R.drawable.grey_fourth_shadow
    };

    public int next() {
        // Resets the position after the fourth id, so the fifth call returns the gold id again.
        if (mCurrentNode == BACKGROUND_ID.length) {
            mCurrentNode = 0;
        }
        return BACKGROUND_ID[mCurrentNode++];
    }

}
