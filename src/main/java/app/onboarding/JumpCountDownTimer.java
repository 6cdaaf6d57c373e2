/*
 * Drives the skip label on SplashView. Each tick writes the jump_over text followed by the whole
 * seconds left, and finishing writes the text alone. Both callbacks skip the update while
 * mJumpViewText is null.
 */
package app.onboarding;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.splash.SplashView;

public class JumpCountDownTimer extends CountDownTimer {

    public final SplashView splashView;

    public JumpCountDownTimer(SplashView splashView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.splashView = splashView;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        SplashView splashView = this.splashView;
        TextView textView = splashView.mJumpViewText;
        if (textView != null) {
            textView.setText(splashView.getResources().getString(R.string.jump_over));
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        SplashView splashView = this.splashView;
        if (splashView.mJumpViewText != null) {
            // The int cast truncates, so a tick with 2999 ms left shows 2 and one with 999 ms left
            // shows 0.
            String valueOf = String.valueOf((int) (millisUntilFinished / 1000));
            splashView.mJumpViewText.setText(splashView.getResources().getString(R.string.jump_over) + valueOf);
        }
    }
}
