/*
 * Download lifecycle contract for one theme resource. Start, cancel, pause and resume each take a
 * context, the item and its download details, and the presenter hooks are inherited.
 */
package app.customcall;

import android.content.Context;

import com.evmerel.theme.common.ThemeItem;

import app.builder.DownloadVO;

public interface DownloadController extends BasePresenter {
    /**
     * Only start reports an outcome, as a boolean; the other three return nothing.
     */
    public boolean startDownloadRes(Context context, ThemeItem curResItem, DownloadVO downloadVO);
    public void cancelDownload(Context context, ThemeItem resItem, DownloadVO downloadVO);
    public void pauseDownload(Context context, ThemeItem resItem, DownloadVO downloadVO);
    public void resumeDownload(Context context, ThemeItem resItem, DownloadVO downloadVO);
}
