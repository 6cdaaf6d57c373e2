/*
 * Adds horizontal spacing to RecyclerView items based only on the adapter's item count and each
 * item's position; counts other than two or three get only the default offsets. Dimensions come
 * from the application-wide resources, and the constructor's context is not used.
 */
package com.evmerel.theme.rich.cpd;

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

    public CpdAuthorListDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition gives -1 (NO_POSITION) for a view that has no adapter position;
        // with two items such a view falls into the else branch and gets margin_16.
        int position = parent.getChildAdapterPosition(view);
        int count = 0;
        if (parent.getAdapter() != null) {
            count = parent.getAdapter().getItemCount();
        }
        Resources resources = ThemeApp.getInstance().getResources();
        // With two items, item 0 gets margin_24 on the left and item 1 gets margin_16. With three
        // items, item 0 gets margin_10 on the left, item 1 gets margin_6 on both sides, and item 2
        // keeps the default offsets.
        if (count == 2) {
            if (position == 0) {
                outRect.left = resources.getDimensionPixelOffset(R.dimen.margin_24);
            } else {
                outRect.left = resources.getDimensionPixelOffset(R.dimen.margin_16);
            }
        } else if (count == 3) {
            if (position == 0) {
                outRect.left = resources.getDimensionPixelOffset(R.dimen.margin_10);
            } else if (position == 1) {
                outRect.left = outRect.right = resources.getDimensionPixelOffset(R.dimen.margin_6);
            }
        }
    }

}
