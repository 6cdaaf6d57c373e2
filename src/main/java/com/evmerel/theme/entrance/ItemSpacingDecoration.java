/*
 * Item decoration that centres each child horizontally in the RecyclerView. It gives every child
 * equal left and right insets, computed from the activity's child width, and logs the values it
 * used.
 */
package com.evmerel.theme.entrance;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final SettingEntranceActivity activity;

    public ItemSpacingDecoration(SettingEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view,
                               @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State
                                       state) {
        int width = recyclerView.getWidth();
        SettingEntranceActivity activity = this.activity;
        // Each side gets half the leftover width, e.g. a 1080px list with 800px children gives
        // 140px. A child wider than the list yields a negative inset.
        int i = (width - activity.viewChildWidth) / 2;
        StringBuilder builder = androidx.collection.x_2.s("getItemOffsets marginHorizontal:", i, ";parentWid" +
                "th:", width, ";mViewChildWidth:");
        builder.append(activity.viewChildWidth);
        builder.append(";mIsSmallWidth:");
        androidx.profileinstaller.c_2.v(builder, activity.smallWidth, "SettingEntranceActivity");
        rect.left = i;
        rect.right = i;
    }
}
