/*
 * Trial-use countdown for an immersion preview that ticks once a second. While the preview's
 * notification flag is set, each tick writes the formatted time left into the marquee text. On
 * finish the text returns to the try-to-use string, and the preview's stored timer is cancelled
 * and cleared.
 */
package app.dispatch2;

import android.os.CountDownTimer;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.ThemeLog;

public final class TryUseCountdownTimer extends CountDownTimer {
    public final ImmersionResLitePreviewBase preview;
    public TryUseCountdownTimer(ImmersionResLitePreviewBase ilp, long millisInFuture) {
        super(millisInFuture, 1000);
        this.preview = ilp;
    }

    @Override
    public void onTick(long l) {
        ThemeLog.d("ImmersionResLitePreviewBase", "initCountTimer ,  onTick,  mIsTryUsing = " + preview.isNotificationShown.get());
        if (preview.isNotificationShown.get()) {
            preview.marqueeTextView.setText(formatTimeLeft(l));
        }
    }

    /**
     * The time left as the try button shows it.
     */
    public static String formatTimeLeft(long l) {
        // Example: 90061000 ms is 90061 s, 1501 min, 25 h and 1 day, with 1 h, 1 min and 1 s left
        // over.
        long j = l / 1000;
        long j2 = j / 60;
        long j3 = j2 / 60;
        long j4 = j3 / 24;
        long j5 = j % 60;
        long j6 = j2 % 60;
        long j7 = j3 % 24;
        // Any remainder rounds the day count up, so the example above shows 2 days, while exactly
        // 86400000 ms shows 1.
        if (j4 > 0) {
            if (j7 > 0 || j6 > 0 || j5 > 0) {
                j4++;
            }
            return ThemeApp.getInstance().getResources().getString(R.string.countdown_list_day_str, j4);
        }
        // Under a day, 3725000 ms gives 01:02:05, and 65000 ms, which has no hours, gives 01:05.
        if (j7 > 0) {
            return String.format("%02d:%02d:%02d", j7, j6, j5);
        }
        return String.format("%02d:%02d", j6, j5);
    }

    @Override
    public void onFinish() {
        // Without a marquee view, the stored timer is left as it is.
        if (preview.marqueeTextView != null) {
            preview.marqueeTextView.setText(ThemeApp.getInstance().getResources().getString(R.string.try_to_use));
            if (preview.countDownTimer != null) {
                preview.countDownTimer.cancel();
                preview.countDownTimer = null;
            }
        }
    }
}
