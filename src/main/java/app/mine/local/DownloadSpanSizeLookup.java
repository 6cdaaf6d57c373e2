/*
 * Span sizes for the download grid: view type 0 takes a wide span chosen by font level, and
 * everything else takes one span.
 */
package app.mine.local;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evmerel.theme.mine.widget.LocalDownloadLayout;

import app.task.FontSizeUtils;

public final class DownloadSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final LocalDownloadLayout downloadLayout;

    public DownloadSpanSizeLookup(LocalDownloadLayout layout) {
        this.downloadLayout = layout;
    }

    @Override
    public int getSpanSize(int position) {
        // Without a callback every position gets one span.
        if (downloadLayout.callback != null && downloadLayout.callback.getItemViewType(position) == 0) {
            // Uses >= here, so font level 6 already gives 3.
            return FontSizeUtils.getCurFontLevel(downloadLayout.context) >= 6 ? 3 : 4;
        }
        return 1;
    }
}
