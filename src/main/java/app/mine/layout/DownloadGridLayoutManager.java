/*
 * Grid layout manager whose canScrollVertically always returns false, so the RecyclerView using it
 * never scrolls vertically itself. The LocalDownloadLayout argument is not stored.
 */
package app.mine.layout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evmerel.theme.mine.widget.LocalDownloadLayout;

public class DownloadGridLayoutManager extends GridLayoutManager {
    public DownloadGridLayoutManager(LocalDownloadLayout localDownloadLayout, Context context, int i) {
        super(context, i);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
