/*
 * Runnable that performs one of several preview jobs, chosen by the mode given at construction.
 * Mode 0 asks the preview for its related theme item. Mode 1 reads the video's metadata to set
 * delayMillis and then signals the preview's handler. Mode 2 and every other value close the apply
 * progress dialog when an apply manager exists.
 */
package app.dispatch2;

import android.media.MediaMetadataRetriever;
import android.os.Handler;

import app.format.TextHelper;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class ImmersionPreviewTask implements Runnable {
    private final int mode;
    private final ImmersionResLitePreviewBase preview;

    public ImmersionPreviewTask(ImmersionResLitePreviewBase preview, int mode) {
        this.mode = mode;
        this.preview = preview;
    }

    @Override
    public final void run() {
        int i = mode;
        ImmersionResLitePreviewBase immersionResLitePreviewBase = preview;
        switch (i) {
            case 0:
                int i2 = ImmersionResLitePreviewBase.INIT_INDEX;
                immersionResLitePreviewBase.getRelatedThemeItem();
                return;
            case 1:
                int i3 = ImmersionResLitePreviewBase.INIT_INDEX;
                immersionResLitePreviewBase.getClass();
                // An exception from setDataSource or extractMetadata is not caught here, because
                // both run before the try.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(immersionResLitePreviewBase.themeItem.getVideoUrl(), new HashMap());
                ThemeLog.i("ImmersionResLitePreviewBase", "updateDetailViews : VideoUrl = " + immersionResLitePreviewBase.themeItem.getVideoUrl());
                // The value read here is logged below as the duration.
                String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
                try {
                    ThemeLog.i("ImmersionResLitePreviewBase", "updateDetailViews : mStoryDuration = " + immersionResLitePreviewBase.delayMillis + "  duration = " + extractMetadata);
                    // Enforces a 2000 ms floor: "8000" gives 8000, while "1500" or "0" gives 2000.
                    // If parsing throws, the catch logs it and delayMillis keeps its earlier
                    // value.
                    immersionResLitePreviewBase.delayMillis = NumberUtils.parseLong(extractMetadata) > 2000 ? Long.parseLong(extractMetadata) : 2000L;
                } catch (Exception e) {
                    TextHelper.logException(e, new StringBuilder("updateDetailViews : e = "), "ImmersionResLitePreviewBase");
                }
                // The handler message is sent whether or not the value was parsed, once this point
                // is reached.
                Handler handler = immersionResLitePreviewBase.messageHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(115);
                }
                return;
            case 2:
                // Mode 2 and the default branch do the same work; a null apply manager makes both
                // a no-op.
                ResApplyManager resApplyManager = immersionResLitePreviewBase.applyManager;
                if (resApplyManager != null) {
                    resApplyManager.releaseProgressDialog();
                    return;
                }
                return;
            default:
                ResApplyManager resApplyManager2 = immersionResLitePreviewBase.applyManager;
                if (resApplyManager2 != null) {
                    resApplyManager2.releaseProgressDialog();
                    return;
                }
                return;
        }
    }
}
