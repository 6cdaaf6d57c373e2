/*
 * Runs in the background to reduce a copy of the resource items to AI fonts, then adjusts each
 * entry of the caller's font list against those items and the promotion items. The result reaches
 * the UI thread through the shared fontList field rather than the task's return value, and the
 * callback receives it unless resetCallback ran first.
 */
package com.evmerel.theme.makefont;

import android.os.AsyncTask;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.nightpearl.utils.PrefsUtils;

import java.util.ArrayList;

public final class GetFontListTask extends AsyncTask {
    private final String tag = "GetFontListTask";
    private ResListCallback callback = null;
    private ArrayList<ThemeItem> fontList = new ArrayList<>();
    private ArrayList<ThemeItem> resItems = new ArrayList<>();

    public interface ResListCallback {
        void updateResList(ArrayList<ThemeItem> fontList);
    }

    public GetFontListTask(ArrayList<ThemeItem> fontList, ArrayList<ThemeItem> resItems, ResListCallback callback) {
        this.callback = callback;
        this.fontList = fontList;
        // Shallow clone, so clearing it in doInBackground leaves the caller's list intact while
        // the items themselves stay shared.
        this.resItems = (ArrayList<ThemeItem>) resItems.clone();
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        // Aliases the field, so the clear and addAll below rewrite resItems, which adjustFontList
        // then reads.
        ArrayList<ThemeItem> tempList = resItems;

        // 找到Ai字体
        ArrayList<ThemeItem> aiList = new ArrayList<>();
        // For example, five items with two AI fonts leave resItems holding just those two.
        for (ThemeItem item : tempList) {
            if (item.isAiFont()) {
                aiList.add(item);
            }
        }

        // 清空
        tempList.clear();

        // 添加回去
        tempList.addAll(aiList);

        // 调整
        adjustFontList();

        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        // The argument is always null because doInBackground returns null.
        super.onPostExecute((ArrayList<ThemeItem>) o);
        // 回调接口设定数据
        if (null != fontList) {
            if (null != callback) {
                callback.updateResList(fontList);
            }
            ThemeLog.v(tag, "onPostExecute size:" + fontList.size());
        }
    }

    /**
     * Lets the owner detach so a late onPostExecute skips the callback.
     */
    public final void resetCallback() {
        if (null != callback) {
            callback = null;
        }
    }

    private ArrayList<ThemeItem> adjustFontList() {
        if (null == fontList) {
            return null;
        }

        // Iterates over a shallow copy, so each adjustment acts on the very objects fontList
        // holds.
        ArrayList<ThemeItem> tempList = (ArrayList<ThemeItem>) fontList.clone();

        ArrayList<ThemeItem> promotionResItems = ThemeUtils.getPromotionResItems(4);

        String currentFileId;
        currentFileId = ThemeUtils.getCurrentUseId(4);
        String classicClockFontStyle = String.valueOf(PrefsUtils.getClockStyle(0));
        String fullScreenFontStyle = String.valueOf(PrefsUtils.getClockStyle(4096));

        for (ThemeItem themeItem : tempList) {
            // An exception on one item skips its remaining adjustment, but the loop continues with
            // the next item.
            try {
                if (resItems.size() > 0) {
                    ResListUtils.adjustItemIfNeeded(resItems,themeItem,currentFileId, classicClockFontStyle, fullScreenFontStyle);
                }

                ResListUtils.adjustPromotionItemIfNeed(promotionResItems,themeItem);

            } catch (Exception ignore) {
            }
        }
        // Refilled in place so the caller's reference sees the result.
        fontList.clear();
        fontList.addAll(tempList);
        tempList.clear();
        return fontList;
    }
}
