/*
 * Load-more footer that shows a title and a progress indicator, driven by callbacks from the
 * refresh layout base class. onPrepare shows the pulling text, and onLoadMore switches to the
 * loading text and starts the indicator. onLoadMoreComplete, onComplete and onReset stop and hide
 * the indicator through resetProgress and set an end or error text. The indicator runs either as
 * an Animatable drawable or as a long rotation of the view. The views are looked up in
 * onFinishInflate, so the callbacks need it to have run first.
 */
package com.evmerel.theme.refresh.footer;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.refresh.layout.LoadMoreFooterLayoutAdapter;
import com.evmerel.theme.utils.ThemeFooterController;
import com.evmerel.theme.utils.ThemeLog;


public class ThemeClassicFooter extends LoadMoreFooterLayoutAdapter implements View.OnClickListener {

    public TextView titleView;
    public ImageView progressView;
    /**
     * Null until setTextNothing is called; while it is null or empty, onLoadMoreComplete leaves
     * the title unchanged.
     */
    public String nothingText;
    public String netNotConnectedText;
    public String netAbnormalText;
    public RetryListener retryListener;
    /**
     * Unlike the two network texts, it has no setter and always comes from the resource.
     */
    public final String loadFailText;

    public ThemeClassicFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeClassicFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view; its children are looked up only later, in
        // onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.layout_classics_footer, this, true);
        netNotConnectedText = context.getString(R.string.new_empty_network_not_connected_text);
        netAbnormalText = context.getString(R.string.new_make_font_network_anomaly_toast);
        loadFailText = context.getString(R.string.loadfail_title);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        progressView = findViewById(R.id.iv_classics_progress);
        titleView = findViewById(R.id.tv_classics_title);

        progressView.animate().setInterpolator(null);
        titleView.setOnClickListener(this);

        // The indicator starts hidden and at rest.
        resetProgress();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // cancel stops only the view rotation; an Animatable drawable has to be stopped on its own
        // below.
        ViewPropertyAnimator animator = progressView.animate();
        animator.cancel();
        Drawable drawable = progressView.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        }
    }

    public final void resetProgress() {
        ImageView progressView = this.progressView;
        Drawable drawable = progressView.getDrawable();
        // An Animatable is stopped where it is; otherwise a zero-length rotation to 0 replaces the
        // long rotation started in onLoadMore.
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        } else {
            progressView.animate().rotation(0).setDuration(0);
        }
        progressView.setVisibility(GONE);
    }


    @Override
    public void onMove(int offset, boolean isComplete, boolean toFinishing, boolean success) {
    }

    @Override
    public void onPrepare() {
        ThemeLog.debug("ThemeClassicFooter", "---onPrepare");
        titleView.setText(getResources().getString(R.string.srl_footer_pulling));
    }

    @Override
    public void onLoadMore() {
        ThemeLog.debug("ThemeClassicFooter", "---onLoadMore");
        titleView.setText(getResources().getString(R.string.loading));
        // The visibility check keeps repeated onLoadMore calls from restarting the indicator;
        // resetProgress hides it, so the next load starts it again.
        if (progressView.getVisibility() != VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
            Drawable drawable = progressView.getDrawable();
            if (drawable instanceof Animatable) {
                Animatable animatable = (Animatable) drawable;
                animatable.start();
            } else {
                // 36000 degrees over 100000 ms is 0.36 degrees per ms, which is one turn per
                // second for 100 turns.
                progressView.animate().rotation(36000).setDuration(100000);
            }
        }
    }

    @Override
    public void onReboundAnimationEnd() {
    }

    @Override
    public void onLoadMoreComplete() {
        ThemeLog.debug("ThemeClassicFooter", "---onLoadMoreComplete");
        resetProgress();
        if (!TextUtils.isEmpty(nothingText)) {
            titleView.setText(nothingText);
        }
    }

    public void setTextNothing(String text) {
        nothingText = text;
    }


    @Override
    public void onComplete(boolean isSuccess) {
        ThemeLog.debug("ThemeClassicFooter", "---onComplete");
        resetProgress();
        // On success the title is left as it is; on failure, no connection is checked first, then
        // an abnormal connection, and only then the generic failure text.
        if (!isSuccess) {
            if (NetworkUtilities.isNetworkNotConnected()) {
                titleView.setText(netNotConnectedText);
            } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
                titleView.setText(netAbnormalText);
            } else {
                titleView.setText(loadFailText);
            }
        }
    }

    @Override
    public void onRelease() {
        ThemeLog.debug("ThemeClassicFooter", "---onRelease");
    }

    @Override
    public void onReset() {
        resetProgress();
    }

    public void setTextLoading(String text) {
        //---not use
    }

    /**
     * It replaces the text used by onComplete when there is no connection; the current title is
     * not updated.
     */
    public void setTextNetFailed(String text) {
        netNotConnectedText = text;
    }

    public void setTextNetAbnormal(String text) {
        netAbnormalText = text;
    }

    /** Told when the footer is tapped to retry a failed load. */
    public interface RetryListener {
        void onRetry();
    }

    public void setOnRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }


    @Override
    public void onClick(View v) {
        // A tap retries only when the network is down or abnormal.
        if (NetworkUtilities.isNetworkNotConnected()
                || NetworkUtilities.isNetworkConnectAbnormal()) {
            if (retryListener != null)
                retryListener.onRetry();
        }
    }
}
