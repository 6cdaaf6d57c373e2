/*
 * Sets horizontal spacing for a RecyclerView showing two or three items, based on the adapter's
 * total count and the item's position. Dimensions come from the application's resources, not from
 * a passed context. Any other count gets only the default offsets from super.
 */
package com.evmerel.theme.cpd;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

public class CpdAuthorListDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = "CpdAuthorListDecoration";

    /**
     * The context is not kept or used.
     */
    public CpdAuthorListDecoration(Context context) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // With no adapter the count is 0, so neither spacing case below applies.
        int itemCount = recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() : 0;
        Resources resources = ThemeApp.getInstance().getResources();
        // Two items: the first gets a 24-margin left inset and the second a 16-margin left inset.
        if (itemCount == 2) {
            if (childAdapterPosition == 0) {
                rect.left = resources.getDimensionPixelOffset(R.dimen.margin_24);
                return;
            } else {
                rect.left = resources.getDimensionPixelOffset(R.dimen.margin_16);
                return;
            }
        }
        // Three items: the first gets a 10-margin left inset, the middle gets 6 on both sides, and
        // the third gets none.
        if (itemCount == 3) {
            if (childAdapterPosition == 0) {
                rect.left = resources.getDimensionPixelOffset(R.dimen.margin_10);
            } else if (childAdapterPosition == 1) {
                rect.right = resources.getDimensionPixelOffset(R.dimen.margin_6);
                rect.left = resources.getDimensionPixelOffset(R.dimen.margin_6);
            }
        }
    }
}
