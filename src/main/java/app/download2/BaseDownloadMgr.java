/*
 * Provides default download bookkeeping on a ThemeItem for DownloadController calls. Each method
 * sets the item's download state and saved network type, and start and cancel also adjust the
 * downloading flag and progress. Subclasses call these first and then add their own transfer
 * logic.
 */
package app.download2;

import android.content.Context;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import app.builder.DownloadVO;
import app.customcall.DownloadController;

public abstract class BaseDownloadMgr implements DownloadController {

    @Override
    public void destroy() {
    }

    @Override
    public boolean startDownloadRes(Context context, ThemeItem item, DownloadVO downloadVO) {
        if (item == null) {
            return false;
        }
        // The booking check here reads the DownloadVO, while the progress reset below and
        // resumeDownload read the item's own booking flag.
        if (downloadVO != null && downloadVO.isBooking()) {
            item.setDownloadState(1);
            item.setDownloadNetChangedType(255);
        } else {
            item.setDownloadState(0);
            item.setDownloadNetChangedType(NetworkUtilities.getNetworkType()); // 保存网络状态
        }
        // An already downloaded category 17 item returns true here, leaving its downloading flag
        // and progress untouched.
        if (item.getCategory() == 17 && item.getFlagDownload()) {
            return true;
        }
        item.setFlagDownloading(true);
        // A booking download keeps its progress; any other start begins from 0.
        if (!item.isBookingDownload()) {
            item.setDownloadingProgress(0);
        }
        return true;
    }

    @Override
    public void pauseDownload(Context context, ThemeItem item, DownloadVO downloadVO) {
        if (item != null) {
            item.setDownloadState(1);
            item.setDownloadNetChangedType(-1);
        }
    }

    @Override
    public void resumeDownload(Context context, ThemeItem item, DownloadVO downloadVO) {
        if (item != null) {
            if (item.isBookingDownload()) {
                item.setDownloadState(1);
                item.setDownloadNetChangedType(255);
            } else {
                item.setDownloadState(0);
                item.setDownloadNetChangedType(NetworkUtilities.getNetworkType()); // 保存网络状态
            }
        }
    }

    /**
     * Cancel also clears the booking flag, so a later resume saves state 0 and the current network
     * type.
     */
    @Override
    public void cancelDownload(Context context, ThemeItem item, DownloadVO downloadVO) {
        if (item != null) {
            item.setDownloadState(1);
            item.setDownloadNetChangedType(-1);
            item.setFlagDownloading(false);
            item.setDownloadingProgress(0);
            item.setBookingDownload(false);
        }
    }
}
