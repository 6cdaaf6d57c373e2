/*
 * DiffUtil rules for the side-slip list: items are matched by position, judged changed by a few
 * summary fields, and rebound with the new item as payload.
 */
package com.evmerel.theme.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.evmerel.individualize.common.EditThemeSideslipVo;

public final class EditThemeSideslipDiffCallback extends DiffUtil.ItemCallback<EditThemeSideslipVo> {

    @Override
    public boolean areItemsTheSame(@NonNull EditThemeSideslipVo vo1, @NonNull EditThemeSideslipVo vo2) {
        return vo1.getPosition() == vo2.getPosition();
    }

    @Override
    public boolean areContentsTheSame(@NonNull EditThemeSideslipVo vo1, @NonNull EditThemeSideslipVo vo2) {
        // Title must be non-null; resource lists are compared only by size, so replacing items
        // while keeping the count reads as unchanged.
        boolean sameTitle = vo1.getTitle().equals(vo2.getTitle());
        boolean sameVersion = vo1.compareVersion == vo2.compareVersion;
        boolean sameResCount = vo1.getResList().size() == vo2.getResList().size();
        boolean sameScene = vo1.getSceneCode() == vo2.getSceneCode();
        return sameTitle
                && sameVersion
                && sameResCount
                && sameScene;
    }

    @Nullable
    @Override
    public Object getChangePayload(@NonNull EditThemeSideslipVo oldItem, @NonNull EditThemeSideslipVo newItem) {
        // The whole new item goes out as payload, so a partial bind can read any of its fields.
        return newItem;
    }
}
