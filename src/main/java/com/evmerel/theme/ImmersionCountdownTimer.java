package com.evmerel.theme;

import android.os.CountDownTimer;

import com.evmerel.theme.utils.ThemeLog;

/**
 * The try-use countdown of the immersion preview: ticks every 1000 ms and shows the time left on
 * the try button while the trial is in use; at the end the button reads "try to use" again.
 */
public final class ImmersionCountdownTimer extends CountDownTimer {
    public final ImmersionResBasePreview preview;

    public ImmersionCountdownTimer(ImmersionResBasePreview preview, long millisInFuture) {
        super(millisInFuture, 1000);
        this.preview = preview;
    }

    @Override
    public void onTick(long l) {
        ThemeLog.d("ImmersionResBasePreview", "initCountTimer ,  onTick,  isTryUsing = " + preview.isTryUsing.get());
        if (!preview.isTryUsing.get() || preview.mTryButtonText == null) {
            return;
        }
        long seconds = l / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        // Any remainder rounds the day count up.
        if (days > 0) {
            if (hours % 24 > 0 || minutes % 60 > 0 || seconds % 60 > 0) {
                days++;
            }
            preview.mTryButtonText.setText(ThemeApp.getInstance().getResources().getString(R.string.countdown_list_day_str, days));
        } else if (hours > 0) {
            preview.mTryButtonText.setText(String.format("%02d:%02d:%02d", hours, minutes % 60, seconds % 60));
        } else {
            preview.mTryButtonText.setText(String.format("%02d:%02d", minutes % 60, seconds % 60));
        }
    }

    @Override
    public void onFinish() {
        if (preview.mTryButtonText != null) {
            preview.mTryButtonText.setText(ThemeApp.getInstance().getResources().getString(R.string.try_to_use));
        }
        preview.autoHideTimer = null;
    }
}
