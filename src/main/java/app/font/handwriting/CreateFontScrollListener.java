/*
 * On each scroll of the font list, and only when OsVersionUtils.isSystemRom15Version() is true,
 * this decides whether the footer's dividing line should show and passes the answer to
 * fragment.footerView.updateDividingLine. The decision starts from whether the fragment's recycler
 * view can still scroll down. It is then forced to false when the cached font list and the
 * handwriting list are both short. It reads the fragment's recyclerView, footerView, cachedList
 * and handWritingList fields on every call, so changes to them take effect on the next scroll.
 */
package app.font.handwriting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.makefont.CreateFontFragment;
import com.evmerel.theme.utils.OsVersionUtils;

import java.util.ArrayList;

public final class CreateFontScrollListener extends RecyclerView.OnScrollListener {
    public final CreateFontFragment fragment;

    public CreateFontScrollListener(CreateFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (OsVersionUtils.isSystemRom15Version()) {
            View listView = fragment.recyclerView;
            // Both views must exist; if either is null nothing is updated, and the divider keeps
            // whatever state it had.
            if (listView != null && fragment.footerView != null) {
                // Direction 1 asks about scrolling toward the end. A list already at its bottom
                // passes false straight through and skips the count checks.
                boolean canScrollDown = listView.canScrollVertically(1);
                if (canScrollDown) {
                    ArrayList<?> fontList = fragment.cachedList;
                    int fontCount;
                    // A null list counts as zero items, so the thresholds below still apply to it.
                    if (fontList == null) {
                        fontCount = 0;
                    } else {
                        fontCount = fontList.size();
                    }
                    ArrayList<?> handWritingList = fragment.handWritingList;
                    int handWritingCount;
                    if (handWritingList == null) {
                        handWritingCount = 0;
                    } else {
                        handWritingCount = handWritingList.size();
                    }
                    // 条目较少时不显示分割线
                    if (fontCount <= 3 && handWritingCount <= 2 || fontCount <= 6 && handWritingCount == 0
                            || fontCount == 0 && handWritingCount <= 4) {
                        // For example, 3 fonts with 2 handwritings, 6 fonts with none, or no fonts
                        // with 4 handwritings all hide the line. 4 fonts with 1 handwriting
                        // matches no clause and keeps it.
                        canScrollDown = false;
                    }
                }
                fragment.footerView.updateDividingLine(canScrollDown);
            }
        }
    }
}
