/*
 * Counts down the owner's dialog time. Once a second it rewrites a text view with an
 * hours:minutes:seconds string, and it makes the view visible if it is not already. When time runs
 * out, it dismisses the owner's dialog if it is still showing and clears the owner's reference to
 * it.
 */
package com.evmerel.theme.utils;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.evmerel.theme.richui.R;

public final class ExpiringCountDownTimer extends CountDownTimer {

    public final TextView countDownView;

    public final VipRetainDialogManager owner;

    public ExpiringCountDownTimer(VipRetainDialogManager owner, long millisInFuture, TextView countDownView) {
        // Ticks every 1000 ms, matching the one-second resolution of the displayed text.
        super(millisInFuture, 1000);
        this.owner = owner;
        this.countDownView = countDownView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 更新UI显示剩余时间
        long seconds = millisUntilFinished / 1000,
                minutes = seconds / 60, hours = minutes / 60;
        String timeString = String.format("%02d:%02d:%02d", hours % 24, minutes % 60, seconds % 60);
        String desc = owner.context.getResources().getString(R.string.vip_retain_expiring_dialog_count_down, timeString);
        countDownView.setText(desc);
        if (countDownView.getVisibility() != View.VISIBLE) {
            countDownView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        // 倒计时完成后执行的操作
        Dialog dialog = owner.dialog;
        // The owner's field is cleared only after a real dismissal, so a dialog that is not
        // showing stays referenced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            owner.dialog = null;
        }
    }
}
