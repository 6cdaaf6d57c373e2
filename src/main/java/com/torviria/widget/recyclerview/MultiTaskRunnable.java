/*
 * Runs one of three unrelated jobs chosen by mode, using obj and two ints as inputs, and obj must
 * have the type that the chosen mode casts it to. Mode 0 calls hidlightBackgroundInternal on a
 * VRecyclerView. Mode 1 sizes a Banners view once its pager has a width. Any other mode logs and
 * sends an edit-mode-prepared message with arg1 and arg2.
 */
package com.torviria.widget.recyclerview;

import com.vivo.rxui.view.banner.Banners;
import com.vivo.themeprocess.plugins.MsgSender;
import com.vivo.themeprocess.utils.MgrVLog;

public final class MultiTaskRunnable implements Runnable {
    public final int arg1;
    public final int arg2;
    public final int mode;
    public final Object obj;

    public MultiTaskRunnable(Object obj, int arg1, int arg2, int mode) {
        this.mode = mode;
        this.obj = obj;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                VRecyclerView lVRecyclerView = (VRecyclerView) this.obj;
                lVRecyclerView.hidlightBackgroundInternal(this.arg1, this.arg2);
                return;
            case 1:
                Banners lBanners = (Banners) this.obj;
                int actualWidth = lBanners.viewPager.getWidth();
                // arg1 carries the last width seen, so each repost compares against the newest
                // width. Once a positive width that differs from it appears, the banner is sized
                // and laid out with type arg2.
                if (actualWidth <= 0 || actualWidth == this.arg1) {
                    // Not laid out yet or width unchanged: try again on the next frame
                    lBanners.post(new MultiTaskRunnable(lBanners, actualWidth, this.arg2, 1));
                } else {
                    Banners.initBannerSize(lBanners);
                    lBanners.applyTypeLayout(this.arg2);
                }
                return;
            default:
                MgrVLog.w("ClockComponent", "notifyPrepareForEditMode TouchAnim end sendMsgOnEditModePrepared");
                MsgSender.sendMsgOnEditModePrepared(this.arg1, this.arg2, 1);
                return;
        }
    }
}
