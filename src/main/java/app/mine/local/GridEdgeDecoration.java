/*
 * Item offsets for 3- or 4-span grids: the first row gets no top gap, later rows get a fixed top
 * gap, and each column gets its own right margin from dimension resources. Any other layout
 * manager or span count zeroes top and right.
 */
package app.mine.local;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;

public final class GridEdgeDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view without an adapter position gives -1, and -1 % spanCount is -1 in Java, so it
        // lands in the last column branch.
        int position = parent.getChildAdapterPosition(view);
        GridLayoutManager gridLayoutManager = null;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        }

        // A layout manager that is not a grid counts as span count 0 and takes the else branch.
        int spanCount = gridLayoutManager != null ? gridLayoutManager.getSpanCount() : 0;
        if (spanCount == 3 || spanCount == 4) {
            // 加载卡片列表的上下间隔
            if (position == 0 || position == 1 || position == 2) {
                outRect.top = 0;
            } else {
                outRect.top = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_0);
            }

            // 设置卡片间的左右边距
            int column = position % spanCount;
            if (column == 0) {
                outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_15);
            } else if (column == 1) {
                outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_14);
            } else if (column == 2) {
                outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_15);
            } else {
                // Only column 3 reaches here, and only with 4 spans; its right margin is set
                // below.
                outRect.left = 0;
            }

            if (spanCount == 4) {
                // With 4 spans the first row also includes position 3, so its top gap is reset to
                // 0.
                if (position == 3) {
                    outRect.top = 0;
                }

                if (column == 3) {
                    outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12);
                }
            }
        } else {
            outRect.top = 0;
            outRect.right = 0;
        }
    }
}
