package com.evmerel.theme;

import android.os.CountDownTimer;

import com.evmerel.theme.utils.ThemeLog;

import app.dispatch2.TryUseCountdownTimer;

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
        preview.mTryButtonText.setText(TryUseCountdownTimer.formatTimeLeft(l));
    }

    @Override
    public void onFinish() {
        if (preview.mTryButtonText != null) {
            preview.mTryButtonText.setText(ThemeApp.getInstance().getResources().getString(R.string.try_to_use));
        }
        preview.autoHideTimer = null;
    }
}
