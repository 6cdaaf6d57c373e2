/*
 * Plays a looping, staged preview of a one-shot live wallpaper. Once the engine reports it has
 * shown, a story progress bar moves a page index through two or three stages. Each index change
 * sets the bar duration, animates the overlay layer and sends a PLAY_FIRST, PLAY_SECOND or
 * PLAY_THIRD command to the wallpaper connection. Swipes either speed up the current bar or fade
 * to dark and replay from the first stage. A finished run replays itself until five runs in a row
 * have completed. Bit flags in mPreviewStatus hold back swipes and bar callbacks while the preview
 * is starting, accelerating or restarting.
 */
package com.evmerel.theme.livewallpaper.oneshot;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.lifecycle.MutableLiveData;

import com.evmerel.theme.activity.CuteBaseWallpaperPreview;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.bar.OneShotStoriesProgressView;
import com.evmerel.theme.livewallpaper.view.BaseLiveWallpaperPreviewFragment;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NavBarManager;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.widget.toolbar.VToolbar;

import app.wallpaper.video.LiveWallpaperHelper;
import app.wallpaper.video.OneShotFragmentHider;

public class LiveWallpaperInteractionPreviewFragment extends BaseLiveWallpaperPreviewFragment {
    private final String TAG = LiveWallpaperInteractionPreviewFragment.class.getSimpleName();
    /**
     * Receives the close request from the title bar. It is set by the constructor or, after
     * recreation, taken from the activity when the activity implements the interface.
     */
    private OneShotFragmentHider mPreviewHost;
    private Intent mIntent;
    private View mRootView;
    private LiveWallpaperPreviewLayer mImageLayer;
    private RelativeLayout mStartLayer;
    private RelativeLayout mLiveViewLayout;
    /**
     * Current stage index. onPageIndexChanged picks stage content from pageCount minus this value,
     * so index 0 is always the first stage shown, whether or not the always-on-display stage is
     * included.
     */
    private MutableLiveData<Integer> mPageIndex = new MutableLiveData<>(0);
    private boolean isAodApplyable = true;
    /**
     * Three stages when the item passes the always-on-display check, otherwise two. initView sets
     * it before the progress bar reads it.
     */
    private int pageCount;
    /**
     * Bit flags: 1 means the preview has not started, 0x10 means a left swipe is accelerating the
     * bar, and 0x100 means a dark-in restart is running. Swipes only act when the whole value is
     * 0.
     */
    int mPreviewStatus = 1;

    /**
     * Counts consecutive automatic replays. Any swipe resets it to 0, and onComplete stops looping
     * once it reaches maxStoryCount.
     */
    int mStoryIndex = 0;
    private final long animDelayMs = 50;
    private final int maxStoryCount = 5;

    private OneShotStoriesProgressView mStoriesProgressView;
    private ThemeItem mThemeItem;
    private NavBarManager mNavBarHelper;
    private String packageName;
    private VTitleBarView mVTitleBarView;
    private boolean mShowTitleView = true;

    /**
     * Used when the framework recreates the fragment. The intent is then read back from saved
     * state in onViewStateRestored.
     */
    public LiveWallpaperInteractionPreviewFragment() {
    }

    public LiveWallpaperInteractionPreviewFragment(Intent intent, OneShotFragmentHider mPreviewHost) {
        this.mIntent = intent;
        this.mPreviewHost = mPreviewHost;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 标识添加
        appendTag(TAG);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the stages only when the constructor supplied an intent. A recreated fragment has
        // none yet and is built in onViewStateRestored instead.
        mRootView = inflater.inflate(R.layout.one_shot_preview_fragment_layout, container, false);
        if (mIntent != null) {
            initView();
        }
        return mRootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Reads the intent that onSaveInstanceState stored under "intent".
        if (savedInstanceState != null) {
            mIntent = savedInstanceState.getParcelable("intent");
        }
        if (mPreviewHost == null && getActivity() instanceof OneShotFragmentHider) {
            mPreviewHost = (OneShotFragmentHider) getActivity();
        }
        // This runs on every pass that has an intent. That includes first creation, where the
        // bundle is null but the constructor's intent is still set.
        if (mIntent != null) {
            initView();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Parses the intent into mThemeItem, which every stage, duration and apply check reads, then
     * applies its preview settings. The package name is read only when the intent carries extras.
     */
    private void initThemeItem() {
        mLiveViewLayout = mRootView.findViewById(R.id.live_view);
        mThemeItem = LiveWallpaperHelper.parseIntentToLiveWallpaperThemeItem(mIntent);
        LiveWallpaperHelper.apkResSettingsToPreview(mThemeItem, 4, -1);
        if (mIntent.getExtras() != null) {
            packageName = mIntent.getStringExtra("android.live_wallpaper.package");
        }
        // A wallpaper installed on external storage that is not mounted is only logged, and setup
        // continues.
        if (LiveWallpaperHelper.isInstalledExternaly(context, packageName) && !LiveWallpaperHelper.isExternalStorageMounted()) {
            ThemeLog.e(TAG, packageName + " error");
        }
    }

    /**
     * Order matters here. The theme item must exist before the always-on-display check, and
     * pageCount must be set before initStoriesProgress sizes the bar and picks its first duration.
     */
    private void initView() {
        initTitleView();
        initThemeItem();
        isAodApplyable = LiveWallpaperHelper.isOneShotWallpaperAodApplyable(mThemeItem);
        pageCount = isAodApplyable ? 3 : 2;
        mStartLayer = mRootView.findViewById(R.id.start_layer);
        ThemeUtils.setNightMode(mStartLayer, 0);
        initStoriesProgress();
        initImageLayer();
    }

    private void initImageLayer() {
        mImageLayer = mRootView.findViewById(R.id.image_layer);
        ThemeUtils.setNightMode(mImageLayer, 0);
        mImageLayer.setImageLayerListener(new LiveWallpaperPreviewLayer.OnSlideListener() {
            @Override
            public void onLeftSlide() {
                mStoryIndex = 0;
                // With three stages, index 2 leaves 3 - 2 = 1, so a left swipe is ignored on the
                // last stage. At index 1 it speeds up the current bar and sets 0x10, so further
                // swipes wait until the next stage clears it.
                if ((mPageIndex.getValue() == null || pageCount - mPageIndex.getValue() == 1)) {
                    ThemeLog.i(TAG, "NO Left!");
                } else {
                    if (mPageIndex.getValue() != null && mPreviewStatus == 0) {
                        mPreviewStatus |= 0x10;
                        mStoriesProgressView.accelerate(mPageIndex.getValue());
                    } else {
                        ThemeLog.i(TAG, "NO Left! mPreviewStatus status : " + mPreviewStatus);
                    }
                }
            }

            @Override
            public void onRightSlide() {
                mStoryIndex = 0;
                // A right swipe on the first stage is ignored. From any later stage, if the
                // preview is idle, it fades to dark and replays from the first stage.
                if (mPageIndex.getValue() == null || mPageIndex.getValue() == 0) {
                    ThemeLog.i(TAG, "NO Right!");
                } else {
                    if (mPageIndex.getValue() != null && mPreviewStatus == 0) {
                        ThemeLog.i(TAG, "onRightSlide");
                        darkInAndRestart();
                    } else {
                        ThemeLog.i(TAG, "NO Right! mPreviewStatus status : " + mPreviewStatus);
                    }
                }
            }

            @Override
            public void onCenterSlide() {
                // A tap leaves a preview page's full screen; fast repeat taps are ignored.
                if (!CommonUtils2.isFastClick() && getActivity() instanceof CuteBaseWallpaperPreview
                        && ((CuteBaseWallpaperPreview) getActivity()).getFullScreen()) {
                    ((CuteBaseWallpaperPreview) getActivity()).closeFullScreen();
                }
            }
        });
    }

    private void initStoriesProgress() {
        mPageIndex.setValue(0);
        mStoriesProgressView = mRootView.findViewById(R.id.stories);
        mStoriesProgressView.setStoriesCount(pageCount);
        mStoriesProgressView.setStoryDuration(getCurrentPreviewDuration());
        mStoriesProgressView.setStoriesListener(new OneShotStoriesProgressView.StoriesListener() {
            @Override
            public void onNext(int index) {
                // While a restart holds 0x100, bar advances are ignored, so the index stays where
                // restartStories puts it. Otherwise the accelerate flag is cleared and the new
                // index drives onPageIndexChanged through the observer.
                if ((mPreviewStatus & 0x100) == 0x100) {
                    ThemeLog.i(TAG, "when next, cur is circle");
                } else {
                    mPreviewStatus = mPreviewStatus & ~(0x10);
                    mPageIndex.setValue(index);
                    ThemeLog.i(TAG, "mStoriesProgressView onNext, index is " + index);
                }
            }

            @Override
            public void onPrev(int index) {
            }

            @Override
            public void onComplete() {
                ThemeLog.i(TAG, "mStoriesProgressView onComplete");
                // Example: after five completed runs with no swipe, mStoryIndex reaches 5, so the
                // bars stop instead of replaying a sixth time.
                mStoryIndex++;
                if (mStoryIndex >= maxStoryCount) {
                    mStoriesProgressView.clearBarAnimation();
                } else {
                    darkInAndRestart();
                }
            }

            @Override
            public void onStoryStart() {
                // A new bar clears the accelerate flag, so left swipes work again.
                mPreviewStatus = mPreviewStatus & ~(0x10);
                ThemeLog.i(TAG, "mStoriesProgressView onStoryStart");
            }
        });
        ThemeUtils.setNightMode(mStoriesProgressView, 0);
        // Kept in a field so onDestroy can release it.
        mNavBarHelper = new NavBarManager(context);
        //高度为margin_11加上导航栏高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mStoriesProgressView.getLayoutParams();
        int safeArea = (int) getResources().getDimension(R.dimen.margin_11) + (mNavBarHelper.getNavBarOn() ? mNavBarHelper.getNavbarHeight() : 0);
        params.height = safeArea;
        mStoriesProgressView.setLayoutParams(params);
    }

    public OneShotFragmentHider getPreviewHost() {
        return mPreviewHost;
    }

    /**
     * Safe to call before the view is built; initTitleView applies the stored flag.
     */
    public void setShowTitleView(boolean show) {
        mShowTitleView = show;
        if (mVTitleBarView != null) {
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            mVTitleBarView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void initTitleView() {
        mVTitleBarView = mRootView.findViewById(R.id.livewallpaper_preview_title_bar_view);
        // Status bar padding is added only when the intent's isFullScreen extra is true.
        int mStatusbarHeight = mIntent.getBooleanExtra("isFullScreen", false) ? VStatusBarUtils.getStatusBarHeight(context) : 0;
        mVTitleBarView.setPadding(0, mStatusbarHeight, 0, 0);
        mVTitleBarView.showInCenter(false).setNavigationContentDescription().setNavigationIcon(0)
                .addMenuItem(com.evmerel.theme.R.drawable.titleview_close_back_with_bg, 101)
                .setMenuCustomIconSize(getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_32), 101)
                .setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT)
                .setMenuItemClickListener(new VToolbarInternal.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Menu item 101 is the close button. It hides the fragment only once
                        // isLoaded() reports true, and the listener returns false in every case.
                        if (menuItem.getItemId() == 101 && isLoaded()) {
                                    mPreviewHost.hideOneShotFragment();

                        }
                        return false;
                    }
                });
        mVTitleBarView.setVisibility(mShowTitleView ? View.VISIBLE : View.INVISIBLE);
        // Hides the toolbar's inner container from accessibility services when the container is
        // found.
        VToolbarInternal titleBarInternal = (VToolbarInternal) mVTitleBarView.getmTitleBarView().findViewById(R.id.torviria_vtoolbar_vtoolbarinternal_container_rom14_0);
        if (titleBarInternal != null) {
            AccessibilityUtils2.setViewNoAccessibility(titleBarInternal);
        }
    }

    private void showStartLayer() {
        mStartLayer.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the not-started bit so swipes can act, starts the bars at stage 0 and swaps the start
     * layer for the progress bar. The observer is added last; LiveData then delivers the current
     * value 0 when it is active, which plays the first stage.
     */
    private void startPreview() {
        mPreviewStatus = mPreviewStatus & ~(1);
        mPageIndex.setValue(0);
        mStoriesProgressView.startStories();
        showStartAndStories();
        mPageIndex.observe(getViewLifecycleOwner(), integer -> onPageIndexChanged(integer));
    }

    /**
     * Picks the stage from how many stages remain. With three stages, index 0, 1, 2 gives 3, 2, 1.
     * With two stages, index 0 gives 2, so the first branch never runs. Each branch sets the bar
     * duration, animates the layer, sends the matching command when a wallpaper connection exists,
     * and writes an accessibility description using the one-based index and the stage count.
     */
    public void onPageIndexChanged(Integer index) {
        ThemeLog.i(TAG, "mPageIndex change to " + index + ",  (pageCount - index) = "
                + (pageCount - index));
        if (pageCount - index == 3) {
            mStoriesProgressView.setStoryDuration(mThemeItem.getOneShotExtra().previewFirst);
            mImageLayer.clockIn(mThemeItem.getOneShotExtra().mainAodId, mThemeItem.getOneShotExtra().subAodId);
            if (getWallpaperConnection() != null) {
                getWallpaperConnection().dispatchWallpaperPreviewCommand("PLAY_FIRST");
            }
            AccessibilityUtils2.setPlainTextDesc(mImageLayer, context.getString(R.string.description_livewallpaper_preview, index + 1, pageCount));
        } else if (pageCount - index == 2) {
            mStoriesProgressView.setStoryDuration(mThemeItem.getOneShotExtra().previewSecond);
            mImageLayer.clockOutLockIn(mThemeItem, isAodApplyable);
            if (getWallpaperConnection() != null) {
                getWallpaperConnection().dispatchWallpaperPreviewCommand("PLAY_SECOND");
            }
            String desc = isAodApplyable ? context.getString(R.string.description_livewallpaper_preview, index + 1, pageCount) : context.getString(R.string.description_livewallpaper_preview, index + 1, pageCount);
            AccessibilityUtils2.setPlainTextDesc(mImageLayer, desc);
        } else if (pageCount - index == 1) {
            mStoriesProgressView.setStoryDuration(mThemeItem.getOneShotExtra().previewThird);
            mImageLayer.LockOutDesktopIn();
            if (getWallpaperConnection() != null) {
                getWallpaperConnection().dispatchWallpaperPreviewCommand("PLAY_THIRD");
            }
            String desc = isAodApplyable ? context.getString(R.string.description_livewallpaper_preview, index + 1, pageCount) : context.getString(R.string.description_livewallpaper_preview, index + 1, pageCount);
            AccessibilityUtils2.setPlainTextDesc(mImageLayer, desc);
        }
    }

    /**
     * Returns the duration of whichever stage is shown first: previewFirst with three stages,
     * previewSecond with two.
     */
    private long getCurrentPreviewDuration() {
        return isAodApplyable ? mThemeItem.getOneShotExtra().previewFirst : mThemeItem.getOneShotExtra().previewSecond;
    }

    @Override
    public void childHandleAttachEngine() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showStartLayer());
        }
    }

    @Override
    public void engineHasShown() {
        ThemeLog.i(TAG, "Engine Has Shown");
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> startPreview());
    }

    /**
     * The view becomes visible as the animation starts and stays visible afterwards.
     */
    private void fadeInView(View v) {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.live_layer_dark_alpha_in);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(fadeInAnimation);
    }

    /**
     * The view stays visible while it fades, then becomes GONE so it takes no space or touches.
     */
    private void fadeOutView(View v) {
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.live_layer_dark_alpha_out);

        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(fadeOutAnimation);
    }

    private void showStartAndStories() {
        // Fades the start layer out and the progress bar in.
        fadeOutView(mStartLayer);
        fadeInView(mStoriesProgressView);
    }

    /**
     * Sets 0x100 and resets the bars, then waits for the overlay's dark-in animation to end. At
     * that point it sends PLAY_RESET and restarts the bars after animDelayMs. Until restartStories
     * clears the flag, swipes and bar advances are ignored.
     */
    private void darkInAndRestart() {
        mPreviewStatus = mPreviewStatus | 0x100;
        mStoriesProgressView.reset();
        mImageLayer.darkIn(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ThemeLog.i(TAG, "darkIn AnimationEnd");
                if (getWallpaperConnection() != null) {
                    getWallpaperConnection().dispatchWallpaperPreviewCommand("PLAY_RESET");
                }
                mStoriesProgressView.postDelayed(() -> restartStories(), animDelayMs);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Duration and index 0 are set before the bars start, so the first bar uses the first stage's
     * length. 0x100 is cleared only after startStories has run.
     */
    public void restartStories() {
        mStoriesProgressView.setStoryDuration(getCurrentPreviewDuration());
        mPageIndex.setValue(0);
        mStoriesProgressView.startStories();
        fadeOutView(mStartLayer);
        mPreviewStatus = mPreviewStatus & ~(0x100);
    }

    @Override
    public ThemeItem getFragmentThemeItem() {
        return mThemeItem;
    }

    @Override
    public View getLiveWallpaperView() {
        return mLiveViewLayout;
    }

    @Override
    public Intent getWallpaperIntent() {
        return mIntent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the navigation bar helper created in initStoriesProgress, if that method ran.
        if (mNavBarHelper != null) {
            mNavBarHelper.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Observers are only added again by startPreview, so index changes are not acted on until
        // it runs again.
        mPageIndex.removeObservers(getViewLifecycleOwner());
    }

    @Override
    public void onResume() {
        // Hides the start layer and progress bar and reapplies the preview settings before the
        // base class resumes.
        mStartLayer.setVisibility(View.GONE);
        mStoriesProgressView.setVisibility(View.GONE);
        LiveWallpaperHelper.apkResSettingsToPreview(mThemeItem, 4, -1);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the intent under the key that onViewStateRestored reads.
        outState.putParcelable("intent", mIntent);
    }
}
