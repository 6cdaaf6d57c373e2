/*
 * Handles a retry click on ThemePlayerView: hides its error view, then calls tryAgainClick on its
 * retry callback if one is set; mErrorView must be non-null.
 */
package app.player.listeners;

import android.view.View;

import com.evmerel.theme.player.ThemePlayerView;

public final class RetryClickListener implements View.OnClickListener {


    public final ThemePlayerView themeView;

    public RetryClickListener(ThemePlayerView themeView) {
        this.themeView = themeView;
    }

    @Override
    public void onClick(View v) {
        this.themeView.mErrorView.setVisibility(View.GONE);
        if (null != this.themeView.mTryCallback) {
            this.themeView.mTryCallback.tryAgainClick();
        }
    }
}
