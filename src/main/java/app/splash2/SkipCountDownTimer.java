/*
 * Counts down the splash display time in one-second ticks and writes the skip label into the
 * splash view's jumpViewText, with the whole seconds left while running and without a number once
 * finished.
 */
package app.splash2;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.evmerel.theme.advertisesdk.SplashView;
import com.evmerel.theme.external.R;

public final class SkipCountDownTimer extends CountDownTimer {
    public final SplashView splashView;

    public SkipCountDownTimer(SplashView splashView, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.splashView = splashView;
    }

    @Override
    public void onFinish() {
        TextView jumpViewText = splashView.jumpViewText;
        if (jumpViewText != null) {
            jumpViewText.setText(splashView.getResources().getString(R.string.jump_over));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        SplashView view = splashView;
        TextView textView = view.jumpViewText;
        if (textView != null) {
            // Integer division truncates, so 4500 ms left shows the label followed by " 4".
            String currentTime = String.valueOf((int)(millisUntilFinished / 1000));
            textView.setText(view.getResources().getString(R.string.jump_over) + " " + currentTime);
        }
    }
}
