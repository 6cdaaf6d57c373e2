/*
 * Previews a one-shot live wallpaper as a sequence of two or three timed segments, driven by a
 * stories-style progress bar and by left and right swipes on an image layer. onCreateView parses
 * the wallpaper intent into a theme item, picks the segment count and sets up the title bar,
 * progress bar and swipe listener. The overrides childHandleAttachEngine and engineHasShown first
 * cover the screen in black and then start playback. After that, each change of mPageIndex drives
 * one observer that sets the segment duration, switches the image layer and sends a PLAY_FIRST,
 * PLAY_SECOND or PLAY_THIRD command to the wallpaper connection. Bit flags in mPreviewStatus gate
 * swipes and progress callbacks, and circlePlay restarts the whole sequence after a dark fade, up
 * to a fixed number of automatic replays.
 */
package com.evmerel.theme.overseas.oneshot;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.overseas.livewallpaper.BaseLiveWallpaperPreviewFragment;
import com.evmerel.theme.overseas.livewallpaper.LiveWallpaperPreviewLayer;
import com.evmerel.theme.bar.OneShotStoriesProgressView;
import app.wallpaper.video.OneShotFragmentHider;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

import com.evmerel.theme.utils.AccessibilityUtils2;
import app.util.LogUtils2;

public class LiveWallpaperInteractionPreviewFragment extends BaseLiveWallpaperPreviewFragment {
    private final String TAG = "LiveWallpaperInteractionPreviewFragment";

    private View mRootView;
    private Intent mWallpaperIntent;
    private ThemeItem mThemeItem;
    private String mPackageName;
    private int mPageCount;
    /**
     * Zero-based index of the segment being shown, starting at 0 and set back to 0 whenever
     * playback starts or restarts; the observer in engineHasShown maps it to a segment through
     * mPageCount - index.
     */
    public MutableLiveData<Integer> mPageIndex = new MutableLiveData<>(0);
    private RelativeLayout mLiveView;
    private RelativeLayout mVideoBeginningLayer;
    OneShotStoriesProgressView mStoriesProgressView;
    private LiveWallpaperPreviewLayer mImageLayer;
    private NavBarManager mNavBarManager;
    /**
     * Set in onCreateView from LiveWallpaperHelper; true gives three segments, false gives two, in
     * which case the first segment is skipped.
     */
    private boolean isThreeSegment = true;
    /**
     * Bit flags: RESET until the engine has shown, ACCELERATING while a left swipe fast-forwards
     * the bar, CIRCLE_PLAY while a restart runs. Swipes only act when the value is exactly NONE,
     * so nothing responds before engineHasShown clears RESET.
     */
    private int mPreviewStatus = RESET;
    private static final int RESET = 1;
    private static final int ACCELERATING = 16;
    private static final int CIRCLE_PLAY = 256;

    /**
     * Milliseconds circlePlay waits after the dark fade ends before restarting playback.
     */
    private final long mDarkLayerDelay = 50;
    private static final int NONE = 0;

    /**
     * Automatic replays since the last swipe; onComplete stops replaying once this reaches
     * PLAY_LIMIT, and either swipe sets it back to 0.
     */
    private int mPlayTimes = 0;
    private final int PLAY_LIMIT = 5;

    /**
     * Stores the intent under the same "wallpaperIntent" key that onCreate reads back, so a
     * recreated fragment gets it again from its arguments.
     */
    public static LiveWallpaperInteractionPreviewFragment create(Intent intent) {
        Bundle args = new Bundle();
        LiveWallpaperInteractionPreviewFragment fragment = new LiveWallpaperInteractionPreviewFragment();
        args.putParcelable("wallpaperIntent", intent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        appendTag(TAG);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mWallpaperIntent = bundle.getParcelable("wallpaperIntent");
        }
        LogUtils2.d(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.oneshot_interactionview_layout, container, false);

        // initLiveView must run before the segment count and progress bar are set up, because both
        // read mThemeItem, and getFirstDuration also needs isThreeSegment, which is set just
        // below.
        initTitleView();
        initLiveView();

        isThreeSegment = app.wallpaper.video.LiveWallpaperHelper.isOneShotWallpaperAodApplyable(mThemeItem);
        mPageCount = isThreeSegment ? 3 : 2;

        mVideoBeginningLayer = mRootView.findViewById(R.id.video_beginning_layer);
        // Black cover shown while the wallpaper engine attaches; it is faded out in
        // animAtTheVideoBeginning and again after each restart.
        mVideoBeginningLayer.setBackgroundColor(Color.BLACK);

        initProcessBar();

        initImageLayer();


        return mRootView;
    }

    private void initTitleView() {
        BbkTitleView titleView = mRootView.findViewById(R.id.titleView);
        // Uses the status bar height as top margin so the title bar sits below the status bar.
        int statusHeight = ResListUtils.getStatusBarHeight(mContext);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.topMargin = statusHeight;
        titleView.setLayoutParams(layoutParams);
        titleView.showLeftButton();
        if (titleView.getLeftButton() != null) {
            titleView.getLeftButton().setContentDescription(getString(R.string.back));
        }
        ThemeUtils.setNightMode(titleView.getLeftButton(), 0);
        titleView.setLeftButtonIcon(R.drawable.vigour_back_light);
        // Back only hides this fragment when couldBack allows it and the host activity implements
        // OneShotFragmentHider; otherwise the tap does nothing.
        titleView.setLeftButtonClickListener(v -> {
            if (couldBack() && getActivity() instanceof OneShotFragmentHider) {
                ((OneShotFragmentHider) getActivity()).hideOneShotFragment();
            }
        });
    }

    private void initLiveView() {
        mLiveView = mRootView.findViewById(R.id.live_preview_fragment);
        mThemeItem = app.wallpaper.video.LiveWallpaperHelper.parseIntentToLiveWallpaperThemeItem(mWallpaperIntent);
        app.wallpaper.video.LiveWallpaperHelper.apkResSettingsToPreview(mThemeItem, 4, -1);
        if (mWallpaperIntent.getExtras() != null) {
            // The package name is only read when the intent has extras; otherwise it stays null
            // for the external-storage check below.
            mPackageName = mWallpaperIntent.getStringExtra("android.live_wallpaper.package");
        }
        // For a wallpaper installed on external storage that is not mounted, only an error is
        // logged and setup continues.
        if (LiveWallpaperUtils.isInstalledExternaly(mContext, mPackageName)) {
            if (!LiveWallpaperUtils.isExternalStorageMounted()) {
                LogUtils2.e(TAG, mPackageName + " error");
            }
        }
    }

    private void initProcessBar() {
        mPageIndex.setValue(0);
        mStoriesProgressView = mRootView.findViewById(R.id.stories_progress_view);
        mStoriesProgressView.setStoriesCount(mPageCount);
        // One story per segment; the first story's length comes from getFirstDuration.
        mStoriesProgressView.setStoryDuration(getFirstDuration());
        mStoriesProgressView.setStoriesListener(new OneShotStoriesProgressView.StoriesListener() {
            @Override
            public void onNext(int index) {
                // when circle playing, no action.
                if ((mPreviewStatus & CIRCLE_PLAY) == CIRCLE_PLAY) {
                    LogUtils2.i(TAG, "when next, cur is circle");
                } else {
                    // Reaching the next segment ends any left-swipe fast-forward, and publishing
                    // the index lets the observer switch the preview to that segment.
                    mPreviewStatus &= ~ACCELERATING;
                    mPageIndex.setValue(index);
                    LogUtils2.i(TAG, "mStoriesProgressView onNext, index is " + index);
                }
            }

            @Override
            public void onPrev(int pre) {

            }

            @Override
            public void onComplete() {
                LogUtils2.i(TAG, "mStoriesProgressView onComplete");
                // Counts each full pass: the first play completes with 1, so with PLAY_LIMIT 5 the
                // sequence replays automatically four times and the fifth completion only stops
                // the bar animation.
                mPlayTimes += 1;
                if (mPlayTimes >= PLAY_LIMIT) {
                    // reach limit, do nothing, status no change.
                    mStoriesProgressView.clearBarAnimation();
                } else {
                    circlePlay();
                }
            }

            @Override
            public void onStoryStart() {
                // Clears the fast-forward flag at every story start, as onNext does.
                mPreviewStatus &= ~ACCELERATING;
                LogUtils2.i(TAG, "mStoriesProgressView onStoryStart");
            }
        });

        ThemeUtils.setNightMode(mStoriesProgressView, 0);
        mNavBarManager = new NavBarManager(mContext);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                mStoriesProgressView.getLayoutParams();
        // Height is the fixed dimension plus the navigation bar height when the navigation bar is
        // on, e.g. 100 + 48 = 148 pixels, or 100 with it off.
        layoutParams.height = (int) getResources()
                .getDimension(R.dimen.one_shot_bar_top_margin)
                +
                (mNavBarManager.getNavBarOn() ? mNavBarManager.getNavbarHeight() : 0);
        mStoriesProgressView.setLayoutParams(layoutParams);
    }

    private void initImageLayer() {
        mImageLayer = mRootView.findViewById(R.id.image_layer);
        mImageLayer.setImageLayerListener(new LiveWallpaperPreviewLayer.SlideListener() {
            @Override
            public void onLeftSlide() {
                mPlayTimes = 0;
                // Left swipe fast-forwards the current segment; it is refused on the last one,
                // e.g. index 2 of 3 or index 1 of 2, where mPageCount - index is 1.
                if (mPageIndex.getValue() == null
                        || mPageCount - mPageIndex.getValue() == 1) {
                    LogUtils2.i(TAG, "NO Left!");
                } else {
                    // Only acts when mPreviewStatus is exactly NONE, so swipes during
                    // acceleration, during a restart or before the engine has shown are ignored;
                    // ACCELERATING is cleared again by onNext or onStoryStart.
                    if (mPageIndex.getValue() != null && mPreviewStatus == NONE) {
                        mPreviewStatus |= ACCELERATING;
                        mStoriesProgressView.accelerate(mPageIndex.getValue());
                    } else {
                        LogUtils2.i(TAG, "NO Left! mPreviewStatus status : " + mPreviewStatus);
                    }
                }
            }

            @Override
            public void onRightSlide() {
                mPlayTimes = 0;
                // Right swipe never steps back a single segment: from any segment after the first
                // it restarts the whole sequence through circlePlay, and on the first segment it
                // does nothing.
                if (mPageIndex.getValue() == null || mPageIndex.getValue() == 0) {
                    LogUtils2.i(TAG, "NO Right!");
                } else {
                    if (mPageIndex.getValue() != null && mPreviewStatus == NONE) {
                        LogUtils2.i(TAG, "onRightSlide");
                        circlePlay();
                    } else {
                        LogUtils2.i(TAG, "NO Right! mPreviewStatus status : " + mPreviewStatus);
                    }
                }
            }
        });
    }

    private void alphaIn(final View a) {
        Animation animation = AnimationUtils.loadAnimation(mContext,
                R.anim.vigour_alpha_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible when the fade starts, so it can begin hidden.
                a.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        a.startAnimation(animation);
    }

    private void alphaOut(final View a) {
        Animation animation = AnimationUtils.loadAnimation(mContext,
                R.anim.vigour_alpha_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                a.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE at the end, so the faded view no longer takes layout space or receives
                // touches.
                a.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        a.startAnimation(animation);
    }

    /**
     * Uncovers the wallpaper and brings back the progress bar that onResume hid.
     */
    private void animAtTheVideoBeginning() {
        alphaOut(mVideoBeginningLayer);
        alphaIn(mStoriesProgressView);
    }

    @Override
    public void childHandleAttachEngine() {
        if (getActivity() != null) {
            // to black before engine show
            getActivity().runOnUiThread(() -> {
                mVideoBeginningLayer.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void engineHasShown() {
        LogUtils2.i(TAG, "Engine Has Shown");
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // Clearing RESET leaves mPreviewStatus at NONE from its initial value, which is what
            // lets swipes act from now on.
            mPreviewStatus = mPreviewStatus & ~RESET; // no reset status
            mPageIndex.setValue(0);
            mStoriesProgressView.startStories();
            animAtTheVideoBeginning();
            // The observer is registered only here and removed in onPause; LiveData passes the
            // current value 0 to a newly active observer, so the first segment is set up right
            // away.
            mPageIndex.observe(this.getViewLifecycleOwner(), index -> {
                LogUtils2.i(TAG, "mPageIndex change to " + index + ", " + " (pageCount - index) = " + (mPageCount - index));
                // mPageCount - index names the segment for either count: 3 is the first segment,
                // reachable only with three segments; 2 is index 1 of 3 or index 0 of 2; 1 is the
                // last segment.
                if ((mPageCount - index) == 3) {
                    // Each branch sets the story duration, switches the image layer and tells the
                    // wallpaper which part to play; the accessibility text gives the position as
                    // index + 1 of mPageCount, e.g. 2 of 3.
                    mStoriesProgressView.setStoryDuration(mThemeItem.getOneShotExtra().previewFirst);
                    mImageLayer.clockIn(mThemeItem.getOneShotExtra().mainAodId, mThemeItem.getOneShotExtra().subAodId);
                    if (getWallpaperConnection() != null) {
                        getWallpaperConnection().dispatchWallpaperPreviewCommand("PLAY_FIRST");
                    }

                    AccessibilityUtils2.setPlainTextDesc(mImageLayer, mContext.getString(R.string.oneshot_progress_change, (index + 1), mPageCount));
                } else if ((mPageCount - index) == 2) {
                    mStoriesProgressView.setStoryDuration(mThemeItem.getOneShotExtra().previewSecond);
                       mImageLayer.clockOutLockIn(mThemeItem,isThreeSegment);
                    if (getWallpaperConnection() != null) {
                        getWallpaperConnection().dispatchWallpaperPreviewCommand("PLAY_SECOND");
                    }
                    String accessibility = isThreeSegment ? mContext.getString(R.string.oneshot_progress_change, (index + 1), mPageCount)
                            : mContext.getString(R.string.oneshot_progress_change, (index + 1), mPageCount);
                    AccessibilityUtils2.setPlainTextDesc(mImageLayer, accessibility);
                } else if ((mPageCount - index) == 1) {
                    mStoriesProgressView.setStoryDuration(mThemeItem.getOneShotExtra().previewThird);
                    mImageLayer.LockOutDesktopIn();
                    if (getWallpaperConnection() != null) {
                        // jumpPlay to third.
                        getWallpaperConnection().dispatchWallpaperPreviewCommand("PLAY_THIRD");
                    }
                    String quitDarkAccessibility = isThreeSegment
                            ? mContext.getString(R.string.oneshot_progress_change, (index + 1), mPageCount)
                            : mContext.getString(R.string.oneshot_progress_change, (index + 1), mPageCount);
                    AccessibilityUtils2.setPlainTextDesc(mImageLayer, quitDarkAccessibility);
                }
            });
        });
    }

    /**
     * Duration of the segment shown at index 0: previewFirst with three segments, previewSecond
     * with two, because a two-segment sequence starts at what is the second segment of three.
     */
    private long getFirstDuration() {
        return isThreeSegment ? mThemeItem.getOneShotExtra().previewFirst
                : mThemeItem.getOneShotExtra().previewSecond;
    }

    private void circlePlay() {
        // CIRCLE_PLAY is set at once so onNext and both swipes are ignored until startPlayback
        // clears it; the bar is reset before the dark fade begins.
        mPreviewStatus |= CIRCLE_PLAY;
        mStoriesProgressView.reset();
        mImageLayer.darkIn(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils2.i(TAG, "darkIn AnimationEnd");
                if (getWallpaperConnection() != null) {
                    // The wallpaper is asked to return to its start while the screen is dark, then
                    // playback waits mDarkLayerDelay before starting.
                    getWallpaperConnection().dispatchWallpaperPreviewCommand("PLAY_RESET");
                }

                mStoriesProgressView.postDelayed(this::startPlayback, mDarkLayerDelay);
            }

            private void startPlayback() {
                // try again
                mStoriesProgressView.setStoryDuration(getFirstDuration());
                // Index 0 fires the observer, which sends the play command for the first segment
                // shown; the duration is also set directly so the bar restarts with the right
                // length.
                mPageIndex.setValue(0);
                mStoriesProgressView.startStories();
                // reset completed.
                alphaOut(mVideoBeginningLayer);
                // CIRCLE_PLAY is cleared last, so swipes and onNext resume only after playback has
                // restarted.
                mPreviewStatus = mPreviewStatus & ~CIRCLE_PLAY;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onResume() {
        // Both views are hidden on every resume; childHandleAttachEngine and the fade-in in
        // engineHasShown make them visible again.
        mVideoBeginningLayer.setVisibility(View.GONE);
        mStoriesProgressView.setVisibility(View.GONE);
        super.onResume();
        hideSystemUI();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNavBarManager != null) {
            // Releases the NavBarManager created in initProcessBar; the null check covers a
            // fragment whose view was never created.
            mNavBarManager.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the page observer added in engineHasShown, so index changes no longer drive the
        // preview while paused.
        mPageIndex.removeObservers(getViewLifecycleOwner());
    }

    @Override
    public ThemeItem getFragmentThemeItem() {
        // Null until onCreateView has parsed the wallpaper intent.
        return mThemeItem;
    }

    @Override
    public Intent getWallpaperIntent() {
        return mWallpaperIntent;
    }

    @Override
    public View getLiveWallpaperView() {
        return mLiveView;
    }
}
