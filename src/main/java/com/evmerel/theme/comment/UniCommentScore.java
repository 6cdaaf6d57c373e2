/*
 * Keeps a process-wide static record of comment scores, keyed by resource name and package id
 * joined with a hyphen. A caller first sets the current key with updateResourceTag, then reports a
 * count and a score through updateNumAndScore, which stores the score under that key.
 * getUniCommentScore and isUpdate look items up by the same key, and reset clears everything. The
 * last accepted count and score are also kept in separate fields.
 */
package com.evmerel.theme.comment;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public class UniCommentScore {
    private static boolean update = false;
    private static int uniCommentNum = 0;
    private static float uniCommentScore = 0f;
    private static String resourceTag = "";
    /**
     * The key is name-packageId, for example Ocean-1024, and the value is the last accepted score
     * for it.
     */
    private static HashMap<String,Float> mScoreHashMap = new HashMap<String,Float>();
    
    /**
     * True only when the item's name and package id are both non-null and their key has a stored
     * score; a null item or an empty map gives false.
     */
    public static boolean isUpdate (ThemeItem themeItem) {
        boolean isExists = false;
        if (themeItem == null
                || mScoreHashMap == null || mScoreHashMap.size() == 0) {
            return isExists;
        }

        String resourceName = themeItem.getName();
        String packageId = themeItem.getPackageId();
        if (resourceName != null && packageId != null
                && mScoreHashMap.containsKey(resourceName + "-" + packageId)) {
            isExists = true;
        }
        return isExists;
    }
    
    public static void reset() {
        uniCommentNum = 0;
        uniCommentScore = 0f;
        update = false;
        resourceTag = "";
        mScoreHashMap.clear();
    }
    
    public static int getUniCommentNum() {
        return uniCommentNum;
    }

    public static void setUniCommentNum(int uniCommentNum) {
        UniCommentScore.uniCommentNum = uniCommentNum;
    }

    /**
     * Returns -1 when the item, either key part or the stored entry is missing, so callers can
     * tell no score from a real one.
     */
    public static float getUniCommentScore( ThemeItem themeItem) {
        float score = -1f;
        if (themeItem == null
                || mScoreHashMap == null || mScoreHashMap.size() == 0) {
            return score;
        }

        String resourceName = themeItem.getName();
        String packageId = themeItem.getPackageId();
        if (resourceName != null && packageId != null
                && mScoreHashMap.containsKey(resourceName + "-" + packageId)) {
            Float itemScore = mScoreHashMap.get(resourceName + "-" + packageId);
            if (itemScore != null) {
                score = itemScore.floatValue();
            }
        }
        return score;
    }

    public static void setUniCommentScore(float uniCommentScore) {
        UniCommentScore.uniCommentScore = uniCommentScore;
    }

    public static void updateNumAndScore(int num, float score) {
        // A positive count needs a score above 0.1 to be accepted, and a zero count stores 5 as
        // the score. Anything else, such as a negative count or a count of 3 with score 0, changes
        // nothing.
        if (num > 0 && score > 0.1) {
            uniCommentNum = num;
            uniCommentScore = score;
            update = true;
            if (resourceTag!=null && !TextUtils.isEmpty(resourceTag)) {
                mScoreHashMap.put(resourceTag, Float.valueOf((float)uniCommentScore));
            }
        } else if (num == 0) {
            uniCommentNum = 0;
            uniCommentScore = 5f;
            update = true;
            if (resourceTag!=null && !TextUtils.isEmpty(resourceTag)) {
                mScoreHashMap.put(resourceTag, Float.valueOf((float)uniCommentScore));
            }
        }
    }

    /**
     * Null parts are joined as the text null, so a null name gives a key that the lookups, which
     * skip null parts, never match.
     */
    public static void updateResourceTag(String resourceName, String packageId) {
        resourceTag = "";
        resourceTag = resourceName + "-" + packageId;
    }
}
