/*
 * Adds equal left and right spacing around each resource item in the author strip, so neighbouring
 * items sit two gaps apart.
 */
package com.evmerel.theme.author;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.recyclerview.ResItemViewHolder;

public class ResPreviewAuthorListDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "ResPreviewAuthorListDecoration";
    /**
     * Static, so all instances share the value read last; each constructor reads the same
     * dimension into it.
     */
    private static int LIST_GAP;
    private Resources resource;

    private int mResTyp = 1;

    public ResPreviewAuthorListDecoration(Context context, int resType) {
        resource = ThemeApp.getInstance().getResources();
        LIST_GAP = resource.getDimensionPixelOffset(R.dimen.res_preview_author_list_item_padding_size);
        mResTyp = resType;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only ResItemViewHolder children get spacing; other children keep the base class offsets.
        if (parent.getChildViewHolder(view) instanceof ResItemViewHolder) {
            outRect.left = LIST_GAP;
            outRect.right = LIST_GAP;
        }
    }
}
