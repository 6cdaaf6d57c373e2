/*
 * A horizontal row of OneShotSegmentedProgressBar segments, one per story, separated by 4 dp gaps.
 * rebuildBars recreates the row from storiesCount, which comes from the progressCount attribute or
 * the setters. The duration setters give each bar its length and a SegmentProgressCallback2 built
 * with its index. startStories resets every bar and starts the first one, while pause and
 * accelerate forward to the bar at a given position.
 */
package com.evmerel.theme.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.utils.DensityUtil;

import java.util.ArrayList;

import app.stories.SegmentProgressCallback2;

public class OneShotStoriesProgressView extends LinearLayout {
    /**
     * Zero width with weight 1 splits the free width equally among the bars; this one object is
     * shared by every bar.
     */
    public final LayoutParams segmentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
    /**
     * A fixed 4 dp width, so the gaps stay constant while the bars share what is left.
     */
    public final LayoutParams gapParams = new LayoutParams(DensityUtil.dp2px(4.0F), LayoutParams.WRAP_CONTENT);
    public final ArrayList<OneShotSegmentedProgressBar> bars = new ArrayList<>();
    public int storiesCount = -1;
    //当前页码
    public int currentIndex = -1;
    public final boolean autoProgress = true;

    public StoriesListener storiesListener;
    public boolean paused;
    public int currentStory = 0;
    public boolean started;

    public OneShotStoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.OneShotStoriesProgressView);
        storiesCount = attributes.getInt(R.styleable.OneShotStoriesProgressView_progressCount, 0);
        attributes.recycle();
        rebuildBars();
    }

    public OneShotStoriesProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.OneShotStoriesProgressView);
        storiesCount = attributes.getInt(R.styleable.OneShotStoriesProgressView_progressCount, 0);
        attributes.recycle();
        rebuildBars();
    }

    public void pause() {
        pause(currentIndex);
    }

    public void pause(int position) {
        // position is used directly as the bar index, so a value outside 0 to bars.size() - 1
        // throws.
        if (currentIndex < 0) {
            return;
        }
        final OneShotSegmentedProgressBar current = bars.get(position);
        current.pauseProgress();

        paused = false;
    }

    /**
     * Clearing both the list and the child views keeps bars and children in step. Example:
     * storiesCount 3 adds bar, gap, bar, gap, bar, which is five children; 0 or less adds none.
     */
    public final void rebuildBars() {
        paused = false;
        bars.clear();
        removeAllViews();
        for (int i = 0; i < storiesCount; i++) {
            OneShotSegmentedProgressBar p = new OneShotSegmentedProgressBar(getContext());
            p.setLayoutParams(segmentParams);
            bars.add(p);
            addView(p);
            if (i + 1 < storiesCount) {
                // add gap
                View gap = new View(getContext());
                gap.setLayoutParams(gapParams);
                addView(gap);
            }
        }
    }

    /**
     * 设置所有的动画Duration
     */
    public void setStoryDuration(long durationMs) {
        // Only touches bars that already exist, so it must follow rebuildBars. Each callback is
        // built with its bar's index i.
        for (int i = 0; i < bars.size(); i++) {
            bars.get(i).setDuration(durationMs);
            bars.get(i).setCallback(new SegmentProgressCallback2(this, i));
        }
    }

    /**
     * Accelerate the story at the given position
     */
    public void accelerate(int position) {
        if (currentIndex < 0) {
            return;
        }
        final OneShotSegmentedProgressBar currentBar = bars.get(position);
        currentBar.acceleratePrecess();
    }

    public void clearBarAnimation() {
        for (int i = 0; i < bars.size(); i++) {
            OneShotSegmentedProgressBar bar = bars.get(i);
            if (bar != null) {
                bar.clearBarAnimation();
            }

        }
    }

    public boolean getPause() {
        return paused;
    }

    public void reset() {
        // Every bar's max and front views are hidden, and listeners are cleared before cancel so
        // that no end callback fires during the reset.
        for (OneShotSegmentedProgressBar b : bars) {
            b.maxProgress.setBackgroundResource(R.color.white);
            b.maxProgress.setVisibility(GONE);
            b.frontProgress.setVisibility(INVISIBLE);
            if (b.progressAnimation != null) {
                b.progressAnimation.setAnimationListener(null);
                b.progressAnimation.cancel();
            }
        }
        paused = false;
        // currentStory returns to 0, matching the first bar that startStories plays.
        currentStory = 0;
    }


    public void setStoriesCount(int storiesCount) {
        this.storiesCount = storiesCount;
        rebuildBars();
    }

    public void setStoriesCountWithDurations(long[] durations) {
        // The array length sets the bar count, so durations[i] exists for every bar; a null array
        // throws before anything is rebuilt.
        this.storiesCount = durations.length;
        rebuildBars();
        for (int i = 0; i < bars.size(); i++) {
            bars.get(i).setDuration(durations[i]);
            bars.get(i).setCallback(new SegmentProgressCallback2(this, i));
        }
    }

    public void setStoriesListener(StoriesListener storiesListener) {
        this.storiesListener = storiesListener;
    }

    /**
     * Needs at least one bar, or bars.get(0) throws.
     */
    public void startStories() {
        // reset runs first, so leftover animations and listeners from an earlier run are cleared
        // before bar 0 starts.
        reset();
        bars.get(0).startProgress();//短故事引导-》第一页就播放
        if (storiesListener != null) {
            //引导开始时-》onStoryStart()
            storiesListener.onStoryStart();
        }
        paused = true;
    }

    public interface StoriesListener {
        void onNext(int index);

        void onPrev(int index);

        void onComplete();

        void onStoryStart();
    }
}
