/*
 * Holds one list row and passes its loosely typed data on to the base-class update routines, but
 * only when that data is a ThemeItem. Each update method returns silently on null or on any other
 * type.
 */
package com.evmerel.theme.widget.component;

import android.view.View;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.ResItemViewHolder;
import com.evmerel.theme.task.GetThumbTask;

import java.util.HashMap;

public class ClasslistResItemViewHolder extends ResItemViewHolder {
    private View mView;
    /**
     * Stays -1 until updateItem first runs, then holds the last position passed in, even when that
     * call's data was null.
     */
    private int mPos = -1;

    public ClasslistResItemViewHolder(View view, HashMap<String, GetThumbTask> thumbTaskList) {
        super(view, thumbTaskList);
        mView = view;
    }

    @Override
    public void initData(int resType, int type, int screenWidth, boolean miniVideo, int listIndex) {
        super.initData(resType, type, screenWidth, miniVideo, listIndex);
    }

    /**
     * Empty override, so taps routed to this listener do nothing.
     */
    @Override
    public void onClick(View v) {

    }

    public void updateApplyState(Object obj) {
        if (obj == null) {
            return;
        }

        if (obj instanceof ThemeItem) {
            ThemeItem item = (ThemeItem) obj;
            updateApplyState(item);
        }
    }

    public void updateDownloadState(int pos, Object obj, boolean forcePartUpdate, boolean isVisibleToUser) {
        if (obj == null) {
            return;
        }

        if (obj instanceof ThemeItem) {
            ThemeItem item = (ThemeItem) obj;
            updateDownloadingView(pos, item, forcePartUpdate, isVisibleToUser);
        }
    }

    public void updateItem(int pos, Object obj, boolean forcePartUpdate, boolean isVisibleToUser) {
        // Set before the null check so the position follows the latest bind even for empty data.
        this.mPos = pos;
        if (obj == null) {
            return;
        }

        if (obj instanceof ThemeItem) {
             ThemeItem item = (ThemeItem) obj;
             // The final false is fixed for every item this class binds.
             updateViewHolder(pos, item, forcePartUpdate, isVisibleToUser, false);
        }
    }
}
