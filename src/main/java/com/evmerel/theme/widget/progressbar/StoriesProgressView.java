/*
 * A horizontal strip of SegmentedProgressBar segments, one per story with an 8-pixel spacer
 * between neighbours, run as a carousel. Each bar gets a callback that records the active index in
 * current, counts full rounds in mPreviewCount and, when the bar finishes, starts the next bar or
 * wraps to the first, telling a StoriesListener. Once the round count passes a limit read from
 * default SharedPreferences, mStopCarousel is set (or the active bar is filled at once), and
 * finishing bars then restart in place. Callers set a count (which rebuilds the bars), attach
 * callbacks with setStoryDuration or setStoriesCountWithDurations, then call startStories.
 * Accessibility scroll actions stop the carousel and move an attached ViewPager2 one page, using
 * the pager position the host passes to setCurrentItem.
 */
package com.evmerel.theme.widget.progressbar;

import logging.ExceptionLogger;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.util.ArrayList;
import java.util.List;

public class StoriesProgressView extends LinearLayout {
    private static final String TAG = "StoriesProgressView";

    boolean isComplete;
    /**
     * Set true when startStories or resume starts a bar, and false on pause, reset, destroy and
     * every rebuild; getPause returns it, so it reads true while a bar is running.
     */
    public boolean isStarted;

    /**
     * Zero width with weight 1 makes all bars share the row's width equally; the one instance is
     * shared by every bar.
     */
    private final LinearLayout.LayoutParams PROGRESS_BAR_LAYOUT_PARAM = new LayoutParams(0,
            LayoutParams.WRAP_CONTENT, 1);
    /**
     * The spacer is 8 pixels wide, because LayoutParams sizes are pixels; the one instance is
     * shared by every spacer.
     */
    private final LinearLayout.LayoutParams SPACE_LAYOUT_PARAM = new LayoutParams(8, LayoutParams
            .WRAP_CONTENT);

    private final List<SegmentedProgressBar> progressBars = new ArrayList<>();
    /**
     * Stays -1 only until init reads the progressCount attribute, which defaults to 0.
     */
    private int storiesCount = -1;
    private boolean isFirstVideo = false;
    /**
     * Replaced only by durations of 2000 ms or more; it is also the interval passed to
     * ThemeUtils.isViewTimeLimitClick in onFinishProgress and doFingerMove.
     */
    private long mDuration = 2000L;
    /**
     * -1 means no bar has started since construction; pause() returns early in that state.
     */
    private int current = -1;
    private StoriesListener storiesListener;
    private boolean isSkipStart;
    private boolean isReverseStart;
    /**
     * Overwritten in init from preferences, and later by setDetailPreviewVideoPlayLimit.
     */
    private int mDetailPreviewVideoPlayLimit = 5;
    /**
     * Starts at 1 and is reset to 1 by reset(); with limit 5, the last bar must start five times
     * (1 to 6) before the next onStartProgress takes the over-limit branch.
     */
    private int mPreviewCount = 1;
    /**
     * When true, onFinishProgress restarts the current bar instead of advancing, and setMax does
     * its work; only reset() sets it back to false.
     */
    private boolean mStopCarousel = false;
    private ViewPager2 mViewPager2 = null;
    /**
     * Pager position supplied by the host; read by doFingerMove and by the accessibility code,
     * never by the bar callbacks.
     */
    private int mCurrentItem = 0;

    /**
     * Set by the scroll accessibility actions and cleared in doFingerMove only when the pager is
     * actually moved.
     */
    private boolean isManualSwipe;

    // 素材类型
    private int mResType;

    /**
     * Every constructor ends in init, which builds the bars from the progressCount attribute and
     * loads the preview limit.
     */
    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StoriesProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StoriesProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Set story count and durations.
     *
     * @param durations the durations of every story images
     */
    public void setStoriesCountWithDurations(long[] durations) {
        // bindViews rebuilds exactly durations.length bars, so durations[i] is always in range in
        // the loop below; each bar's callback captures its own index.
        storiesCount = durations.length;
        bindViews();
        for (int i = 0; i < progressBars.size(); i++) {
            progressBars.get(i).setDuration(durations[i]);
            progressBars.get(i).setmCallback(callback(i));
        }
    }

    /**
     * Set just story count
     *
     * @param storiesCount story count
     */
    public void setStoriesCount(int storiesCount, boolean isFirstVideo, int resType) {
        // Only rebuilds the bars; no callbacks are attached here, so setStoryDuration must follow
        // for bars to report start and finish.
        this.storiesCount = storiesCount;
        this.isFirstVideo = isFirstVideo;
        this.mResType = resType;
        bindViews();
    }

    /**
     * Set story duration. Default value is 2000 millis.
     *
     * @param duration story duration
     */
    public void setStoryDuration(long duration) {
        // isInit false keeps bar 0's existing duration when the first item is a video.
        setStoryDuration(duration, false);
    }

    /**
     * Set story duration. Default value is 2000 millis.
     *
     * @param duration story duration
     */
    public void setStoryDuration(long duration, boolean isInit) {
        ThemeLog.i(TAG, "setStoryDuration duration : " + duration);
        for (int i = 0; i < progressBars.size(); i++) {
            // The callback is attached to every bar, including a skipped first bar, before the
            // skip check.
            progressBars.get(i).setmCallback(callback(i));
            if (!isInit) {
                if (i == 0 && isFirstVideo) {
                    continue;
                }
            }
            // Shorter durations are ignored, so setStoryDuration(1500) after 3000 was accepted
            // gives every bar 3000 ms; with no bars, mDuration is left unchanged.
            if (duration >= 2000L) {
                this.mDuration = duration;
            }
            progressBars.get(i).setDuration(this.mDuration);
        }
    }

    /**
     * Set story listener
     *
     * @param storiesListener StoriesListener
     */
    public void setStoriesListener(StoriesListener storiesListener) {
        this.storiesListener = storiesListener;
    }

    /**
     * Start the story progress bar
     */
    public void startStories() {
        // reset() clears every bar, the round count and the stop flag before bar 0 starts.
        reset();
        if (!progressBars.isEmpty()) progressBars.get(0).startProgress();
        if (storiesListener != null) storiesListener.onStoryStart();
        isStarted = true;
    }

    /**
     * Start the story progress bar with specific polistion.
     *
     * @param position specific story index
     */
    public void startStories(int position) {
        // A position past the last bar does nothing at all.
        if (progressBars != null && progressBars.size() > position) {
            for (int i = 0; i < position; i++) {
                progressBars.get(i).setMaxWithoutCallback();
            }
            // With position 0 the fill loop above does nothing and only bar 0 is cleared before it
            // starts.
            if (position == 0) {
                progressBars.get(position).setMinWithoutCallback();
            } else {
                for (int i = 0; i < position; i++) {
                    progressBars.get(i).setMinWithoutCallback();
                }
            }
            progressBars.get(position).startProgress();
            if (storiesListener != null) storiesListener.onStoryStart();
            isStarted = true;
        }
    }

    public boolean getPause() {
        // Reports whether a bar is running, despite the method name.
        return isStarted;
    }

    /**
     * Pause story stop
     *
     * @param position story index
     */
    public void pause(int position) {
        // Nothing has started yet, so there is no bar to pause.
        if (current < 0) return;
        if (progressBars != null && progressBars.size() > position) {
            progressBars.get(position).pauseProgress();
            isStarted = false;
        }
    }

    /**
     * Pause current story
     */
    public void pause() {
        pause(current);
    }

    /**
     * Resume current story
     */
    public void resume() {
        if (current >= 0 && progressBars != null && progressBars.size() > current) {
            SegmentedProgressBar p = progressBars.get(current);
            // A bar whose animation exists continues where it stopped; otherwise it is started
            // from the beginning.
            if (p.isProgressHasAnimation()) {
                p.resumeProgress();
            } else {
                p.startProgress();
            }
            isStarted = true;
        }
    }

    public void accessibilityAction(int position) {
        try {
            // Any queued speech is interrupted so the new page announcement is heard at once.
            AccessibilityManager mAccessibilityManager = (AccessibilityManager) ThemeApp.getInstance().getSystemService(Context.ACCESSIBILITY_SERVICE);
            mAccessibilityManager.interrupt();
            // Announces a one-based position with the bar count; position 2 of 4 bars is formatted
            // with 3 and 4.
            announceForAccessibility(mContext.getString(R.string.torviria_page_indicator_accessibility_click,
                    position + 1, progressBars.size()));
        } catch (Exception e) {
            // Failures, such as a missing system service, are logged and not rethrown.
            ExceptionLogger.appendAndLog(e, new StringBuilder("accessibilityAction exception = "), TAG);
        }
    }

    /**
     * Destroy story progress
     */
    public void destroy() {
        // Clears every bar but keeps the bar list, listener and count, so startStories can run
        // again.
        for (SegmentedProgressBar p : progressBars) {
            p.clear();
        }
        isStarted = false;
    }

    /**
     * Reset story progress
     */
    public void reset() {
        for (SegmentedProgressBar p : progressBars) {
            p.setMinWithoutCallback();
        }
        // Restarting begins a fresh set of preview rounds with the carousel running.
        mPreviewCount = 1;
        isStarted = false;
        mStopCarousel = false;
    }

    /**
     * Builds the callback for bar i; every callback shares current, mPreviewCount and
     * mStopCarousel through this view.
     */
    private SegmentedProgressBar.Callback callback(final int i) {
        return new SegmentedProgressBar.Callback() {
            @Override
            public void onStartProgress() {
                current = i;
                // Once the round count is above the limit, every bar start takes this branch until
                // reset() lowers the count.
                if (mPreviewCount > mDetailPreviewVideoPlayLimit) {
                    if (mResType == 16) {
                        mStopCarousel = true;
                    } else {
                        if (current == 0 && isFirstVideo) {
                        } else {
                            // The bar that just started is filled at once, except bar 0 when the
                            // first item is a video.
                            setMaxWithoutCallback(current);
                        }
                    }
                } else { // 将进度条滚动到底部才算一次完整轮播。
                    // Example with 3 bars: only starts of bar 2 raise the count.
                    if (i == progressBars.size() - 1) {
                        mPreviewCount++;
                    }
                }

            }

            @Override
            public void onFinishProgress() {
                ThemeLog.i(TAG, "onFinishProgress Start");
                // The finish is acted on only when this check, given mDuration, returns true.
                if (ThemeUtils.isViewTimeLimitClick((int) mDuration, "onFinishProgress")) {
                    if (isReverseStart) {
                        int reverse = current - 1;
                        // Wraps backwards: with 4 bars, current 0 gives (4 - 1) % 4 = 3, and
                        // current 2 gives 1.
                        int prev = (progressBars.size() + reverse) % progressBars.size();
                        // 如果上去直接变成了最后一个，把前面的进度条都标注为完成状态
                        if (prev == progressBars.size() - 1) {
                            for (SegmentedProgressBar p : progressBars) {
                                p.setMaxWithoutCallback();
                            }
                        }
                        // The listener hears the new index before that bar is cleared and started.
                        if (storiesListener != null) storiesListener.onPrev(prev);
                        progressBars.get(prev).setMinWithoutCallback();
                        progressBars.get(prev).startProgress();
                        current = prev;
                        isReverseStart = false;
                        return;
                    }
                    // Wraps forward: with 4 bars, current 3 gives 0.
                    int position = (current + 1) % progressBars.size();
                    if (!mStopCarousel) {
                        // A wrap to bar 0 clears every bar so the new round starts from empty.
                        if (position == 0) {
                            for (SegmentedProgressBar p : progressBars) {
                                p.setMinWithoutCallback();
                            }
                        } else {
                            // Otherwise only the bar that just finished, at position - 1, is
                            // cleared.
                            int pos = position - 1;
                            if (pos <= progressBars.size() - 1) {
                                SegmentedProgressBar p = progressBars.get(pos);
                                p.setMinWithoutCallback();
                            }
                        }
                        if (storiesListener != null) {
                            storiesListener.onNext(position);
                        }
                        ThemeLog.i(TAG, "onFinishProgress onNext");
                    } else {
                        // With the carousel stopped, the same bar restarts and onNext is not
                        // called.
                        position = current;
                    }

                    if (position <= progressBars.size() - 1) {
                        SegmentedProgressBar p = progressBars.get(position);
                        p.startProgress();
                        isSkipStart = false;
                    }
                }
            }
        };
    }

    public void setMax(int position, boolean isAbout, boolean isPlaying) {
        // The work runs later on the UI thread through the view's message queue, and only once the
        // carousel has stopped.
        post(new Runnable() {
            @Override
            public void run() {
                if (mStopCarousel) {
                    if (progressBars.isEmpty()) {
                        ThemeLog.v(TAG, " progressBars.isEmpty");
                        return;
                    }
                    // Out-of-range positions are logged and ignored.
                    if (position < 0 || position >= progressBars.size()) {
                        ThemeLog.v(TAG, " progressBars index out");
                        return;
                    }
                    ThemeLog.i(TAG, "setMax: position == " + position + "  isPlaying == " + isPlaying
                            + "  isAbout == " + isAbout + " mDuration : " + mDuration
                            + " mDetailPreviewVideoPlayLimit : " + mDetailPreviewVideoPlayLimit);
                    // The new position is announced before the bars change.
                    accessibilityAction(position);
                    SegmentedProgressBar currentProgressBar = progressBars.get(position);
                    if (mStopCarousel) {
                        // Bar 0 of a leading video restarts only while playing; every other bar is
                        // shown full.
                        if (position == 0 && isFirstVideo ) {
                            if (isPlaying) {
                                currentProgressBar.startProgress();
                            }
                        }else {
                            currentProgressBar.setMaxWithoutCallback();
                        }
                    }
                    SegmentedProgressBar nextProgressBar = null;
                    // isAbout picks the bar before position and false picks the bar after it;
                    // position 2 with isAbout true clears bar 1.
                    if (isAbout) {
                        int index = position - 1;
                        if (index >= 0) {
                            nextProgressBar = index < progressBars.size() ? progressBars.get(position - 1) : null;
                        }
                    } else {
                        int temp = position + 1;
                        if (temp >= 0) {
                            nextProgressBar = temp < progressBars.size() ? progressBars.get(position + 1) : null;
                        }
                    }
                    // A paused neighbour is resumed first, then cleared to empty.
                    if (nextProgressBar != null) {
                        if (nextProgressBar.isProgressHasAnimation()) {
                            nextProgressBar.resumeProgress();
                        }
                        nextProgressBar.setMinWithoutCallback();
                    }
                    if (position == 0 || position == progressBars.size() - 1) { // 第一个和最后一个
                        // At either end, bar 0 (isAbout) or the last bar (otherwise) is also
                        // cleared, so position 0 with isAbout false empties the last bar; with one
                        // bar, position 0 is both ends.
                        SegmentedProgressBar progressBar = isAbout ? progressBars.get(0) : progressBars.get(progressBars.size() - 1);
                        if (progressBar.isProgressHasAnimation()) {
                            progressBar.resumeProgress();
                        }
                        progressBar.setMinWithoutCallback();
                    }
                } else {
                    ThemeLog.v(TAG, " mStopCarousel : " + mStopCarousel);
                }
            }
        });
    }

    public void setMaxWithoutCallback(int position) {
        // Out-of-range positions are ignored.
        if (progressBars != null && progressBars.size() > position) {
            progressBars.get(position).setMaxWithoutCallback();
        }
    }

    /**
     * Animation listener interface
     */
    public interface StoriesListener {

        /**
         * onNext receives the wrapped index of the bar about to start, before it starts; onPrev
         * does the same for backward moves.
         */
        void onNext(int next);

        void onPrev(int pre);

        void onComplete();

        void onStoryStart();
    }

    private void bindViews() {
        // Rebuilding means no bar runs, so isStarted is cleared with the old bars and child views.
        isStarted = false;
        progressBars.clear();
        removeAllViews();

        // Spacers go only between bars: 3 bars give 5 children. A count of zero or less leaves the
        // strip empty.
        for (int i = 0; i < storiesCount; i++) {
            final SegmentedProgressBar p = createProgressBar();
            progressBars.add(p);
            addView(p);

            if ((i + 1) < storiesCount) {
                addView(createSpace());
            }
        }
    }

    private SegmentedProgressBar createProgressBar() {
        // Bars are built from the view's context and share one layout params instance.
        SegmentedProgressBar p = new SegmentedProgressBar(getContext());
        p.setLayoutParams(PROGRESS_BAR_LAYOUT_PARAM);
        return p;
    }

    private View createSpace() {
        View v = new View(getContext());
        v.setLayoutParams(SPACE_LAYOUT_PARAM);
        return v;
    }

    public static Long getVedioTotalTime(String url) {
        // Reads the duration metadata, in milliseconds, from the given path or URL; if that
        // metadata is absent, Long.valueOf throws NumberFormatException.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(url);
        String dur = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return Long.valueOf(dur);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        // The TypedArray is recycled straight after the count is read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StoriesProgressView);
        storiesCount = ta.getInt(R.styleable.StoriesProgressView_progressCount, 0);
        ta.recycle();

        bindViews();

        // The limit comes from the application's default preferences, not the view's context, and
        // falls back to 5.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        mDetailPreviewVideoPlayLimit = prefs.getInt("detailPreviewVideoPlayLimit", 5);
    }

    public void release() {
        // Bar callbacks check the listener for null, so after this they stop reaching the host
        // while bars keep animating.
        storiesListener = null;
        if (mViewPager2 != null) {
            mViewPager2 = null;
        }
    }

    public void stopCarousel() {
        // From here, finishing bars loop in place and setMax acts, until reset() clears the flag.
        mStopCarousel = true;
    }

    public void setDetailPreviewVideoPlayLimit(int limit) {
        // Takes effect at the next bar start, since the limit is read only in onStartProgress.
        mDetailPreviewVideoPlayLimit = limit;
    }

    public void setCurrentItem(int ItemName) {
        // Must track the pager's position; doFingerMove and the accessibility actions compute
        // steps from it.
        mCurrentItem = ItemName;
    }

    public void setViewPager(ViewPager2 viewPager) {
        mViewPager2 = viewPager;

    }

    public void doFingerMove(int position) {
        // Does nothing until a ViewPager2 is set; the page change is animated, one page on or back from the
        // endless pager's own item (a wrap from the last bar to the first is one page on, and back).
        if (mViewPager2 != null) {
            if (ThemeUtils.isViewTimeLimitClick((int) mDuration, "doFingerMove")) {
                // mCurrentItem 3 and position 0 give step -3, so the pager moves +1; mCurrentItem
                // 0 and position 3 give step 3, so it moves -1; step 0 leaves the page unchanged.
                int step = position - mCurrentItem;
                mViewPager2.setCurrentItem(mViewPager2.getCurrentItem() + (Math.abs(step) > 1 ? -Integer.signum(step) : step), true);
                isManualSwipe = false;
            }
        }
    }

    public boolean isManualSwipe() {
        return isManualSwipe;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        // The node is described as page mCurrentItem + 1 of the bar count, reported with a SeekBar
        // class name and a custom role text.
        super.onInitializeAccessibilityNodeInfo(info);
        // The page the host's pager shows (a swipe after the carousel stopped does not move current).
        info.setContentDescription(mContext.getString(R.string.torviria_page_indicator_accessibility_click,
                mCurrentItem + 1, progressBars.size()));
        String role = getResources().getString(R.string.torviria_page_indicator_accessibility_name);
        info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", role);
        info.setClassName(SeekBar.class.getName());

        // These actions are advertised so accessibility services can offer them; the scroll
        // actions are handled in performAccessibilityAction.
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);

        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        PluginUtils.logValue("performAccessibilityAction-> action:", action, TAG);
        // scroll backward moves to the next item, scroll forward to the previous one
        if (AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD == action) {
            isManualSwipe = true;
            stopCarousel();
            int index = 0;
            // With 4 bars, mCurrentItem 1 gives 2 and 3 wraps to 0; an out-of-range mCurrentItem
            // also gives 0.
            if (mCurrentItem >= 0 && mCurrentItem < progressBars.size() && mCurrentItem != progressBars.size() - 1) {
                index = mCurrentItem + 1;
            }
            ThemeLog.d(TAG, "performAccessibilityAction 8192 position:" + index);
            // The target is announced before the pager moves.
            accessibilityAction(index);
            doFingerMove(index);
            return true;
        } else if (AccessibilityNodeInfo.ACTION_SCROLL_FORWARD == action) {
            isManualSwipe = true;
            stopCarousel();
            int index = 0;
            if (mCurrentItem >= 0 && mCurrentItem < progressBars.size()) {
                // With 4 bars, mCurrentItem 0 wraps to 3 and 2 gives 1; an out-of-range
                // mCurrentItem gives 0.
                index = ((mCurrentItem == 0 ? progressBars.size() : mCurrentItem)) - 1;
            }
            ThemeLog.d(TAG, "performAccessibilityAction 4096 position:" + index);
            accessibilityAction(index);
            doFingerMove(index);
            return true;

        } else if (action == 64) {
            // Action 64 only stops the carousel and still falls through to the default handling.
            stopCarousel();
        }
        // Both scroll actions return true without reaching the superclass; every other action is
        // handled there.
        return super.performAccessibilityAction(action, arguments);
    }


}
