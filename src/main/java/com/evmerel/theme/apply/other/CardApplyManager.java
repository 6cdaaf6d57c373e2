/*
 * Applies a card-holder style by inserting its resource path and id as one row into the
 * card-holder content provider, logging before and after.
 */
package com.evmerel.theme.apply.other;

import android.content.ContentValues;

import com.evmerel.theme.common.ExternalResourceConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.UnstableQueryUtils;

public class CardApplyManager {
    private static final String TAG = "CardApplyManager";

    public static void applyEditThemeLockStyle(String resPath, String resId) {
        ThemeLog.i(TAG, "apply card");
        String skinPath = resPath;
        String skinName = resId;
        ContentValues value = new ContentValues();
        value.put("skin_path", skinPath);
        value.put("res_id", skinName);
        // Nothing returned by the insert is read, so callers get no signal of whether the row was
        // stored.
        UnstableQueryUtils.unstableInsert(ExternalResourceConstants.CardHolder.CARD_HOLDER_CONTENT_URI, value);
        ThemeLog.i(TAG, "apply card end");
    }
}
