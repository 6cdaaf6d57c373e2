/*
 * Pull-to-refresh header with an arrow, a progress bar and a title whose text follows the refresh
 * state. onMove turns the arrow to 180 degrees and shows the release text once isComplete is true,
 * and turns it back with the pulling text otherwise. The rotated flag keeps each rotation from
 * being started twice, and the refreshing flag keeps onMove from overwriting the refreshing state.
 * onRefresh swaps the arrow for the progress bar, and onComplete hides both and picks a finish or
 * network-specific failure text. onReboundAnimationEnd and onReset return to the pulling state.
 */
package com.evmerel.theme.refresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.refresh.layout.RefreshHeaderLayoutAdapter;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.widget.components.progress.VProgressBar;

public class ThemeClassicHeader extends RefreshHeaderLayoutAdapter {
    public TextView titleView;
    public VProgressBar arrowView;
    public VProgressBar progressView;
    public String pullingText; //下拉的手势
    public String refreshingText; //刷新中文案
    public String releaseText; //松开刷新文案
    public String finishText; //刷新完成文案
    public String failedText; //刷新失败文案
    public final String netFailedText; //无网络文案
    public final String netAbnormalText; //网络异常文案
    /**
     * Set in onRefresh and cleared by onPrepare, onReboundAnimationEnd and onReset; while it is
     * true, a move with isComplete true leaves the views and text alone.
     */
    public boolean refreshing = false;
    /**
     * True while the arrow has been turned to 180 degrees, so a rotation animation starts only
     * when the direction actually changes.
     */
    public boolean rotated = false;

    public ThemeClassicHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ThemeClassicHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_classics_header, this, true);
        pullingText = context.getString(R.string.header_pulldown);
        refreshingText = context.getString(R.string.header_refreshing);
        releaseText = context.getString(R.string.header_release);
        finishText = context.getString(R.string.header_finish);
        failedText = context.getString(R.string.header_failed);
        netFailedText = context.getString(R.string.net_header_failed);
        netAbnormalText = context.getString(R.string.new_make_font_network_anomaly_toast);
    }


    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        arrowView = findViewById(R.id.iv_classics_header_arrow);
        progressView = findViewById(R.id.iv_classics_header_progress);
        titleView = findViewById(R.id.tv_classics_title);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        arrowView.closeRepeat();
        progressView.closeRepeat();
    }

    @Override
    public void onMove(int offset, boolean isComplete, boolean toRefreshing, boolean success) {
        // Moves reported with success false are ignored entirely, with no change to the views, the
        // text or the flags.
        if (!success) {
            return;
        }
        if (!isComplete) {
            arrowView.setVisibility(VISIBLE);
            progressView.setVisibility(GONE);
            // The arrow turns back to 0 only if an earlier move turned it to 180.
            if (rotated) {
                arrowView.animate().rotation(0);
                rotated = false;
            }
            titleView.setText(pullingText);
        } else {
            if (!refreshing) {
                arrowView.setVisibility(VISIBLE);
                progressView.setVisibility(GONE);
                titleView.setText(releaseText);
                if (!rotated) {
                    arrowView.animate().rotation(180);
                    rotated = true;
                }
            }
        }
    }

    @Override
    public void onPrepare() {
        ThemeLog.debug("ThemeClassicHeader", "---onPrepare");
        rotated = false;
        progressView.setVisibility(GONE);
        arrowView.setVisibility(VISIBLE);
        refreshing = false;
    }

    @Override
    public void onRefresh() {
        ThemeLog.debug("ThemeClassicHeader", "---onRefresh");
        arrowView.clearAnimation();
        arrowView.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
        titleView.setText(refreshingText);
        // Setting this flag last means later moves past the threshold keep the progress bar and
        // the refreshing text.
        refreshing = true;
    }

    @Override
    public void onRelease() {
        ThemeLog.debug("ThemeClassicHeader", "---onRelease");
    }

    @Override
    public void onReboundAnimationEnd() {
        ThemeLog.debug("ThemeClassicHeader", "---onReboundAnimationEnd");
        rotated = false;
        refreshing = false;
        progressView.setVisibility(GONE);
        arrowView.setVisibility(VISIBLE);
        titleView.setText(pullingText);
    }

    @Override
    public void onComplete(boolean isSuccess) {
        ThemeLog.debug("ThemeClassicHeader", "---onComplete");
        rotated = false;
        // Clearing rotated here means the next move with isComplete true starts a new 180 degree
        // rotation.
        progressView.closeRepeat();
        arrowView.setVisibility(GONE);
        progressView.setVisibility(GONE);
        if (isSuccess) {
            titleView.setText(finishText);
        } else {
            // The failure text is chosen in the same order as the footer's: no connection first,
            // then an abnormal connection, then the generic failure text.
            if (NetworkUtilities.isNetworkNotConnected()) {
                titleView.setText(netFailedText);
            } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
                titleView.setText(netAbnormalText);
            } else {
                titleView.setText(failedText);
            }
        }
    }

    @Override
    public void onReset() {
        ThemeLog.debug("ThemeClassicHeader", "---onReset");
        rotated = false;
        refreshing = false;
        arrowView.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        titleView.setText(pullingText);
    }

    /**
     * Each setter only changes the stored text; it appears the next time its state is shown and
     * never updates the current title.
     */
    public void setTextPulling(String text) {
        pullingText = text;
    }

    public void setTextRefreshing(String text) {
        refreshingText = text;
    }

    public void setTextRelease(String text) {
        releaseText = text;
    }

    public void setTextFinish(String text) {
        finishText = text;
    }

    public void setTextFailed(String text) {
        failedText = text;
    }
}
