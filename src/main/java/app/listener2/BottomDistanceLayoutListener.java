package app.listener2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.recyclerview.GridLayoutViewHolder;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;

/**
 * On every relayout of the list, records the distance from the last item of the nested grid to
 * the bottom navigation in the fragment's bottomDistance.
 */
public final class BottomDistanceLayoutListener implements View.OnLayoutChangeListener {
    public final ThemeFragmentOnlineBase fragment;

    public BottomDistanceLayoutListener(ThemeFragmentOnlineBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        fragment.bottomDistance = ThemeUtils.calBottomDistance(getLastGridItemView(), fragment.bottomNavLayout);
    }

    /**
     * The last view of the nested grid in the adapter item before the last one (item count 10
     * gives position 8); a fresh detached View when that cannot be resolved, never null.
     */
    private View getLastGridItemView() {
        RecyclerView recyclerView = fragment.recyclerView;
        if (recyclerView == null) {
            return new View(fragment.getContext());
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        RecyclerView.ViewHolder viewHolder = null;
        if (layoutManager != null) {
            viewHolder = recyclerView.findViewHolderForLayoutPosition(layoutManager.getItemCount() - 2);
        }
        if (viewHolder instanceof GridLayoutViewHolder) {
            RecyclerView rvLayout = viewHolder.itemView.findViewById(R.id.rl_grid_layout);
            LinearLayoutManager gridManager = (LinearLayoutManager) rvLayout.getLayoutManager();
            if (gridManager != null) {
                return gridManager.findViewByPosition(gridManager.getItemCount() - 1);
            }
        }
        return new View(fragment.getContext());
    }
}
