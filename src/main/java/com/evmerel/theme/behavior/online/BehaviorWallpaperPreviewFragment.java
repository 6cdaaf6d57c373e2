/*
 * Shows one behavior-wallpaper preview page: a player view that loads a thumbnail as its first
 * frame and plays a video, an operator area with title and description, a full-screen overlay
 * image, and a load-fail layout for items that are off shelves. newInstance puts the thumbnail and
 * URL into the arguments, onCreate reads them, computes the slide height, builds the animators and
 * registers for EventBus messages, and onViewCreated finds the views and loads the first frame.
 * The host BehaviorWallpaperPreview activity holds the full-screen state that getFullScreen reads
 * and receives single taps. A non-null loadFailLayout marks the off-shelves state and blocks
 * full-screen changes. Re-adding fullScreenLayout to rootView makes it the last child, which is
 * how it is brought above the other views.
 */
package com.evmerel.theme.behavior.online;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.Theme;
import com.evmerel.theme.behavior.BehaviorWallpaperHelper;
import com.evmerel.theme.behavior.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.WallpaperEventMessage;
import com.evmerel.theme.player.ThemePlayerView;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import app.fold.FoldUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NavBarManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.Serializable;

import app.fold.FoldScreenUtils;
import app.fold.ScreenOrientationTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.evmerel.theme.livewallpaper.view.FullPreviewPagerAdapter;

/**
 * Fields are public and are also read through the static accessors below, which the anonymous
 * listeners use to reach this instance.
 */
public class BehaviorWallpaperPreviewFragment extends Fragment implements View.OnClickListener {
    /**
     * Set to the host activity in onCreate; several methods cast it to BehaviorWallpaperPreview.
     */
    public Context context;
    public ViewGroup rootView;
    /**
     * description comes from setThemeItem, appendTip from descrptionAppendSettingTips; both start
     * empty so formatDescription and updateOperatorArea can test them with TextUtils.isEmpty.
     */
    public String description = "";
    public String appendTip = "";
    public String name = "";
    /**
     * formatDescription truncates at the literal 50, which matches this value.
     */
    public static final int MAX_DESCRIPTION_LENGTH = 50;

    /**
     * Distance in pixels that the description slides, set by initMoveHeight: a fixed dimension
     * plus the nav bar height when the nav bar is shown.
     */
    public float moveHeight = 0f;
    /**
     * Kept so setLocalPaperOffShelves can reapply the margin when the load-fail layout appears
     * after adJustNavBar was called.
     */
    public int navBarMargin = 0;
    public static final String TAG = BehaviorWallpaperPreviewFragment.class.getSimpleName();
    public static final String EXTRA_IMAGE_THUMB = "extra_image_thumb";
    public static final String EXTRA_VIDEO_OR_IMG_URL = "extra_video_or_img_url";
    public ThemePlayerView playerView;
    public LinearLayout operatorArea = null;
    public RelativeLayout wallpaperNameLayout = null;
    public TextView titleView = null;
    public View divider = null;
    public TextView descriptionView = null;
    public Space bottomSpace = null;
    /**
     * Overlay holding imageView; it is not attached by initFullScreenLayout, only by the
     * full-screen paths that remove and re-add it.
     */
    public RelativeLayout fullScreenLayout = null;
    /**
     * Non-null only while the off-shelves layout is shown; isOffShelves and gotoFullScreenPreview
     * test it.
     */
    public RelativeLayout loadFailLayout = null;
    public ImageView imageView;

    /**
     * Duration in milliseconds of the description slide; the overlay fade in
     * toggleOperatorAreaView uses the shorter BUTTON_ANIMATION_DURATION.
     */
    public static final int ANIMATION_DURATION = 250;
    public static final int BUTTON_ANIMATION_DURATION = 150;
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;
    /**
     * Built on the first call to toggleOperatorAreaView for each direction and cancelled in
     * onDestroy.
     */
    public AnimatorSet showAnimatorSet = null;
    public AnimatorSet hideAnimatorSet = null;
    public NavBarManager navBarHelper;

    public ThemeItem themeItem;
    public ResListUtils.ResListInfo resListInfo;
    public String imageThumb;
    public String videoOrImgUrl;
    /**
     * Mirrors the last value passed to setUserVisibleHint; onResume and onViewCreated use it to
     * decide whether to start video.
     */
    public boolean userVisible = false;
    public ScreenOrientationTracker foldHelper;
    /**
     * Last inner-screen state seen, compared in onConfigurationChanged to detect a switch between
     * screens.
     */
    public boolean innerScreen = false;

    public static Context getHostContext(BehaviorWallpaperPreviewFragment behaviorWallpaperPreviewFragment) {
        return behaviorWallpaperPreviewFragment.context;
    }

    public static TextView getDescriptionView(BehaviorWallpaperPreviewFragment behaviorWallpaperPreviewFragment) {
        return behaviorWallpaperPreviewFragment.descriptionView;
    }

    public static float getMoveHeight(BehaviorWallpaperPreviewFragment behaviorWallpaperPreviewFragment) {
        return behaviorWallpaperPreviewFragment.moveHeight;
    }

    public static LinearLayout getOperatorArea(BehaviorWallpaperPreviewFragment behaviorWallpaperPreviewFragment) {
        return behaviorWallpaperPreviewFragment.operatorArea;
    }

    public static ThemeItem getThemeItem(BehaviorWallpaperPreviewFragment behaviorWallpaperPreviewFragment) {
        return behaviorWallpaperPreviewFragment.themeItem;
    }

    public static ResListUtils.ResListInfo getResListInfo(BehaviorWallpaperPreviewFragment behaviorWallpaperPreviewFragment) {
        return behaviorWallpaperPreviewFragment.resListInfo;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Both animators run a 0-to-1 fraction over 250 ms on the same curve and only move the
     * description. showAnimator sets translationY to moveHeight times the fraction and alpha to
     * one minus it, so with moveHeight 120 at fraction 0.5 the text sits 60 px down at half
     * opacity; hideAnimator mirrors this back to zero offset and full opacity.
     */
    private void initAnimators() {
        showAnimator = ValueAnimator.ofFloat(0f, 1f);
        showAnimator.setDuration((long) ANIMATION_DURATION);
        PathInterpolator pathInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
        showAnimator.setInterpolator(pathInterpolator);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float floatValue = valueAnimator.getAnimatedFraction();
                if (BehaviorWallpaperPreviewFragment.getDescriptionView(BehaviorWallpaperPreviewFragment.this) != null) {
                    BehaviorWallpaperPreviewFragment.getDescriptionView(BehaviorWallpaperPreviewFragment.this).setTranslationY(BehaviorWallpaperPreviewFragment.getMoveHeight(BehaviorWallpaperPreviewFragment.this) * floatValue);
                    BehaviorWallpaperPreviewFragment.getDescriptionView(BehaviorWallpaperPreviewFragment.this).setAlpha(1 - floatValue);
                }
            }
        });
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE at the end makes the slid-out description stop taking layout space, not
                // just become transparent.
                if (BehaviorWallpaperPreviewFragment.getDescriptionView(BehaviorWallpaperPreviewFragment.this) != null) {
                    BehaviorWallpaperPreviewFragment.getDescriptionView(BehaviorWallpaperPreviewFragment.this).setVisibility(View.GONE);
                }
            }
        });

        hideAnimator = ValueAnimator.ofFloat(0f, 1f);
        hideAnimator.setDuration((long) ANIMATION_DURATION);
        hideAnimator.setInterpolator(pathInterpolator);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float floatValue = valueAnimator.getAnimatedFraction();
                if (BehaviorWallpaperPreviewFragment.getDescriptionView(BehaviorWallpaperPreviewFragment.this) != null) {
                    BehaviorWallpaperPreviewFragment.getDescriptionView(BehaviorWallpaperPreviewFragment.this).setTranslationY(BehaviorWallpaperPreviewFragment.getMoveHeight(BehaviorWallpaperPreviewFragment.this) * (1 - floatValue));
                    BehaviorWallpaperPreviewFragment.getDescriptionView(BehaviorWallpaperPreviewFragment.this).setAlpha(floatValue);
                }
            }
        });
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (BehaviorWallpaperPreviewFragment.getOperatorArea(BehaviorWallpaperPreviewFragment.this) != null) {
                    BehaviorWallpaperPreviewFragment.getOperatorArea(BehaviorWallpaperPreviewFragment.this).setVisibility(View.VISIBLE);
                }
                if (BehaviorWallpaperPreviewFragment.getDescriptionView(BehaviorWallpaperPreviewFragment.this) != null) {
                    BehaviorWallpaperPreviewFragment.getDescriptionView(BehaviorWallpaperPreviewFragment.this).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The thumbnail and video-or-image URL go into the arguments bundle, which the framework keeps
     * across recreation; onCreate reads them back.
     */
    public static BehaviorWallpaperPreviewFragment newInstance(String str, String str2) {
        BehaviorWallpaperPreviewFragment behaviorWallpaperPreviewFragment = new BehaviorWallpaperPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_IMAGE_THUMB, str);
        bundle.putString(EXTRA_VIDEO_OR_IMG_URL, str2);
        behaviorWallpaperPreviewFragment.setArguments(bundle);
        return behaviorWallpaperPreviewFragment;
    }

    /**
     * Does nothing when there is no player or no thumbnail; post queues the reload on the player's
     * message queue so it runs after the current configuration pass rather than inside it.
     */
    private void onScreenChange() {
        if (this.playerView == null || TextUtils.isEmpty(this.imageThumb)) {
            return;
        }
        this.playerView.post(() -> loadFirstFrame());
    }

    /**
     * The margin is always stored, but only applied to the load-fail bottom layout when that
     * layout is currently shown.
     */
    public void adJustNavBar(int i) {
        this.navBarMargin = i;
        ThemeLog.d(TAG, "adJustNavBar.");
        if (this.loadFailLayout != null) {
            View findViewById = (RelativeLayout) this.rootView.findViewById(R.id.loadfail_bottom_layout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById.getLayoutParams();
            layoutParams.bottomMargin = i;
            findViewById.setLayoutParams(layoutParams);
        }
    }

    /**
     * With z2 true the settings-link text becomes the suffix, otherwise the suffix is cleared, and
     * the description is reformatted either way. Tapping the description then starts the settings
     * action for the item's behavior type with its inner id, marks the host's jump flag, and
     * reports the click; any exception, including a failed start, is only logged.
     */
    public void descrptionAppendSettingTips(boolean z2) {
        if (this.descriptionView != null) {
            this.appendTip = this.context.getString(R.string.jump_set_text_str);
            if (!z2) {
                this.appendTip = "";
            }
            formatDescription(this.description, this.appendTip);
            this.descriptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(BehaviorWallpaperHelper.getInstance().getSettingAction(BehaviorWallpaperPreviewFragment.getThemeItem(BehaviorWallpaperPreviewFragment.this).getBehaviortype()));
                        intent.putExtra("requester", ThemeUtils.getBehaviorWallpaperFrom());
                        intent.putExtra("innerId", BehaviorWallpaperPreviewFragment.getThemeItem(BehaviorWallpaperPreviewFragment.this).getInnerId());
                        intent.putExtra("preview_id", BehaviorWallpaperPreviewFragment.getThemeItem(BehaviorWallpaperPreviewFragment.this).getInnerId());
                        intent.putExtra("behaviorType", BehaviorWallpaperPreviewFragment.getThemeItem(BehaviorWallpaperPreviewFragment.this).getBehaviortype());
                        // The jump flag is only set when the host is a BehaviorWallpaperPreview,
                        // and it is set before startActivity.
                        if (BehaviorWallpaperPreviewFragment.getHostContext(BehaviorWallpaperPreviewFragment.this) != null && (BehaviorWallpaperPreviewFragment.getHostContext(BehaviorWallpaperPreviewFragment.this) instanceof BehaviorWallpaperPreview)) {
                            ((BehaviorWallpaperPreview) BehaviorWallpaperPreviewFragment.getHostContext(BehaviorWallpaperPreviewFragment.this)).setJumpBehaviorFlag(true);
                        }
                        BehaviorWallpaperPreviewFragment.this.startActivity(intent);
                        VivoDataReporter.getInstance().reportBehaviorPreviewBtnClick(BehaviorWallpaperPreviewFragment.getThemeItem(BehaviorWallpaperPreviewFragment.this).getBehaviortype(), 3, BehaviorWallpaperPreviewFragment.getThemeItem(BehaviorWallpaperPreviewFragment.this).getInnerId(), "", "");
                    } catch (Exception e) {
                        ThemeLog.v(BehaviorWallpaperPreviewFragment.getLogTag(), " descrptionAppendSettingTips error on : " + e.getMessage());
                    }
                }
            });
        }
    }

    public ThemePlayerView getThemePlayer() {
        return this.playerView;
    }

    /**
     * Ignored while off shelves. Entering full screen re-adds the overlay as the topmost child and
     * reloads its image; leaving only makes it transparent, so it stays attached.
     */
    public void gotoFullScreenPreview(boolean z2) {
        if (this.loadFailLayout != null) {
            return;
        }
        updateContentDescription(z2);
        if (z2) {
            if (this.fullScreenLayout != null) {
                this.rootView.removeView(this.fullScreenLayout);
                this.rootView.addView(this.fullScreenLayout);
            }
            refreshFullScreenImage();
            return;
        }
        View view = this.fullScreenLayout;
        if (view != null) {
            view.setAlpha(0f);
        }
    }

    /**
     * Picks how to join the description and the suffix by measuring: it sets the description
     * alone, reads the line count, then sets both and reads again, keeping the view INVISIBLE so
     * these steps are not shown. Both on one line joins with a space; one line growing to two
     * joins with a newline so the suffix starts its own line; any other case cuts descriptions
     * over 50 characters to 50 plus "... ". length marks where the suffix starts.
     */
    public final void formatDescription(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            ThemeLog.e(TAG, "formatDescription, description is empty!");
            return;
        }
        ThemeLog.d(TAG, "formatDescription, appendStr is empty?  " + TextUtils.isEmpty(str2));
        View view = this.descriptionView;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
            this.descriptionView.setText(str);
            // getLineCount gives 0 before the view has a layout, so an unmeasured view lands in
            // the truncation branch.
            int zLineCount = this.descriptionView.getLineCount();
            this.descriptionView.setText(str + " " + str2);

            int zLineCount2 = this.descriptionView.getLineCount();
            String strSubstring = "";
            int length = 0;
            if (zLineCount2 == zLineCount && zLineCount2 == 1) {
                strSubstring = str + " ";
                length = str.length() + 1;
            } else if (zLineCount2 != 2 || zLineCount != 1) {
                if (str.length() > 50) {
                    strSubstring = str.substring(0, 50);
                    // Example: a 60-character description becomes its first 50 characters plus
                    // "... ", so the suffix starts at index 54.
                    length = strSubstring.length() + 4;
                    strSubstring = strSubstring + "... ";
                } else {
                    strSubstring = str + " ";
                    length = str.length() + 1;
                }
            } else {
                strSubstring = str + "\n";
                length = str.length() + 1;
            }
            String str3 = strSubstring + str2;
            int length2 = str3.length();
            try {
                SpannableString spannableString = new SpannableString(str3);
                // The span is only set when the suffix is non-empty; with an empty suffix length
                // equals length2, and the text just ends with the separator, e.g. "Sea" becomes
                // "Sea ".
                if (length > 0 && length < length2) {
                    // The suffix range is marked as a URLSpan and colored with a fixed color.
                    spannableString.setSpan(new URLSpan(str2), length, length2, 33);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#579cf8")), length, length2, 33);
                }
                this.descriptionView.setText(spannableString);
                // Same shadow as the title in updateOperatorArea, so both read against the
                // wallpaper.
                this.descriptionView.setShadowLayer(2.0f, 1.0f, 1.0f, 570425344);
                this.descriptionView.setVisibility(View.VISIBLE);
                // Accessibility gets the plain string without span markup.
                AccessibilityUtils2.setPlainTextDesc(this.descriptionView, this.descriptionView.getText().toString());
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Runs in onCreate and again in onResume, so a nav bar shown or hidden while paused changes
     * the slide distance. The NavBarManager is created once here and destroyed in onDestroy.
     */
    public void initMoveHeight() {
        ThemeLog.d(TAG, "initMoveHeight!");
        if (this.context != null) {
            if (this.navBarHelper == null) {
                this.navBarHelper = new NavBarManager(this.context);
            }
            if (this.navBarHelper.getNavBarOn()) {
                this.moveHeight = getResources().getDimension(R.dimen.wallpaper_markupview_move_height) + this.navBarHelper.getNavbarHeight();
            } else {
                this.moveHeight = getResources().getDimension(R.dimen.wallpaper_markupview_move_height);
            }
        }
    }

    public boolean isOffShelves() {
        return this.loadFailLayout != null;
    }

    /**
     * Detaches any previous overlay, then builds a new one that is left unattached; callers attach
     * it when full screen is active. On a foldable's outer screen the image gets a bottom margin.
     */
    public final void initFullScreenLayout() {
        if (this.fullScreenLayout != null) {
            this.rootView.removeView(this.fullScreenLayout);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        this.fullScreenLayout = new RelativeLayout(this.context);
        this.fullScreenLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams2.addRule(12, -1);
        if (FoldScreenUtils.foldAble && !FoldScreenUtils.isInnerScreen()) {
            layoutParams2.bottomMargin = this.rootView.getResources().getDimensionPixelSize(R.dimen.margin_18);
        }
        this.imageView = new ImageView(this.context);
        this.imageView.setLayoutParams(layoutParams2);
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.fullScreenLayout.addView(this.imageView);
        // Foldables choose the image file in refreshFullScreenImage; other devices load
        // WALLPAPER_PATH here with a 100 ms cross-fade, no disk cache and memory caching allowed.
        if (FoldScreenUtils.foldAble) {
            refreshFullScreenImage();
        } else {
            Glide.with(this.context).load(ImageDownloader.Scheme.FILE.wrap(FullPreviewPagerAdapter.WALLPAPER_PATH)).transition(DrawableTransitionOptions.withCrossFade(100)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).into(this.imageView);
        }
    }

    /**
     * Requires a non-null playerView; onScreenChange checks it before posting this.
     */
    public final void loadFirstFrame() {
        this.playerView.loadFirstFrame(this.imageThumb);
    }

    /**
     * Only foldables reload the image here, picking WALLPAPER_PATH or FOLD_WALLPAPER_PATH by
     * ThemeUtils.isFirstFoldScreen and making the overlay opaque. Memory caching is skipped so the
     * file at that path is read again each time. The content description is updated on all
     * devices.
     */
    public final void refreshFullScreenImage() {
        if (this.imageView != null) {
            if (FoldScreenUtils.foldAble) {
                View view = this.fullScreenLayout;
                if (view != null) {
                    view.setAlpha(1f);
                }
                if (ThemeUtils.isFirstFoldScreen(this.context)) {
                    Glide.with(this.context).load(ImageDownloader.Scheme.FILE.wrap(FullPreviewPagerAdapter.WALLPAPER_PATH)).transition(DrawableTransitionOptions.withCrossFade(100)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(this.imageView);
                } else {
                    Glide.with(this.context).load(ImageDownloader.Scheme.FILE.wrap(FullPreviewPagerAdapter.FOLD_WALLPAPER_PATH)).transition(DrawableTransitionOptions.withCrossFade(100)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(this.imageView);
                }
            }
            updateContentDescription(getFullScreen());
        }
    }

    /**
     * Reloads the thumbnail as the player's first frame; triggered by EventBus message type 2.
     */
    public final void initVideo() {
        ThemePlayerView themePlayerView = this.playerView;
        if (themePlayerView != null) {
            this.playerView.loadFirstFrame(this.imageThumb);
        }
    }

    /**
     * Acts only when this page's user-visible hint is false and operatorArea exists. Full screen
     * hides the operator area; leaving it shows it and resets offset and alpha that the slide
     * animation may have left behind.
     */
    public final void updateFullScreenVisibility(boolean z2) {
        if (!getUserVisibleHint()) {
            View view = this.operatorArea;
            if (view != null) {
                if (z2) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    this.operatorArea.setTranslationY(0f);
                    this.operatorArea.setAlpha(1f);
                }
                gotoFullScreenPreview(z2);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        ThemeLog.d(TAG, "onActivityCreated");
        super.onActivityCreated(bundle);
    }

    /**
     * Taps on the player are forwarded to the host's onSingleClick; other hosts ignore them.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Context context = this.context;
        if (context instanceof BehaviorWallpaperPreview) {
            ((BehaviorWallpaperPreview) context).onSingleClick();
        }
    }

    /**
     * The player is re-laid out when the fold status changed or the inner/outer screen switched.
     * On foldables the overlay is rebuilt, because its margin depends on the screen, and full
     * screen is re-entered if the host is in it. The comparison with innerScreen runs before it is
     * updated so both checks see the switch, which then reloads the first frame.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.playerView != null && ((CommonUtils2.getInstance().isFold() && this.foldHelper.isStatusChange(getActivity())) || this.innerScreen != FoldScreenUtils.isInnerScreen())) {
            this.playerView.requestLayout();
        }
        if (FoldScreenUtils.foldAble) {
            initFullScreenLayout();
            if (getFullScreen()) {
                gotoFullScreenPreview(true);
            }
        }
        if (this.innerScreen != FoldScreenUtils.isInnerScreen()) {
            this.innerScreen = FoldScreenUtils.isInnerScreen();
            onScreenChange();
        }
    }

    /**
     * context must be set first because ScreenOrientationTracker and initMoveHeight use it;
     * registering with EventBus is paired with unregistering in onDestroy.
     */
    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = getActivity();
        this.foldHelper = new ScreenOrientationTracker((FragmentActivity) this.context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.imageThumb = arguments.getString(EXTRA_IMAGE_THUMB);
            this.videoOrImgUrl = arguments.getString(EXTRA_VIDEO_OR_IMG_URL);
            ThemeLog.d(TAG, "onCreate mVideoOrImgUrl is : " + this.videoOrImgUrl);
        }
        initMoveHeight();
        initAnimators();
        this.innerScreen = FoldScreenUtils.isInnerScreen();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching; the fragment framework adds the returned view, and rootView
        // keeps it for the findViewById lookups.
        ViewGroup viewGroup2 = (ViewGroup) layoutInflater.inflate(R.layout.behavior_wallpaper_preview_item, viewGroup, false);
        this.rootView = viewGroup2;
        return viewGroup2;
    }

    /**
     * Cancels running animator sets so their listeners stop touching views, releases the nav bar
     * helper, and stops EventBus delivery.
     */
    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        AnimatorSet animatorSet = this.showAnimatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        AnimatorSet animatorSet2 = this.hideAnimatorSet;
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
        NavBarManager launcherTaskbarUtils = this.navBarHelper;
        if (launcherTaskbarUtils != null) {
            launcherTaskbarUtils.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because handlers change views. Type 1 carries a full-screen
     * flag, type 2 reloads the first frame, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleFullScreenEvent(WallpaperEventMessage wallpaperEventMessage) {
        int i = wallpaperEventMessage.getMessageType();
        if (i != 1) {
            if (i == 2) {
                initVideo();
                return;
            }
            return;
        }
        updateFullScreenVisibility(wallpaperEventMessage.getFullScreen());
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        ThemePlayerView themePlayerView = this.playerView;
        if (themePlayerView != null) {
            themePlayerView.onPause(false);
        }
    }

    /**
     * Move height is recomputed before updateOperatorArea sizes the bottom space; video state is
     * only restored when this page is visible.
     */
    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        initMoveHeight();
        updateOperatorArea(true);
        ThemePlayerView themePlayerView = this.playerView;
        if (themePlayerView != null && this.userVisible) {
            themePlayerView.initViewPager2VedioState(true, this.videoOrImgUrl);
        }
    }

    /**
     * Item and list info are saved only when the item has a resource id; onViewCreated reads them
     * back.
     */
    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        ThemeItem themeItem = this.themeItem;
        if (themeItem != null && themeItem.getResId() != null) {
            bundle.putSerializable("paper", this.themeItem);
            bundle.putSerializable("reslistInfo", this.resListInfo);
        }
    }

    /**
     * Marks the player's video state inactive; setUserVisibleHint and onResume mark it active
     * again.
     */
    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        super.onStop();
        ThemePlayerView themePlayerView = this.playerView;
        if (themePlayerView != null) {
            themePlayerView.initViewPager2VedioState(false, this.videoOrImgUrl);
        }
    }

    /**
     * A saved item only replaces themeItem when none was set by setThemeItem, while resListInfo is
     * always taken from the bundle. Views are then found, the overlay built, the operator area
     * filled, and the thumbnail loaded as the first frame. When the page is already visible, video
     * state is activated and playback starts.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (bundle != null) {
            Serializable obj = bundle.getSerializable("paper");
            if (obj != null && this.themeItem == null) {
                this.themeItem = (ThemeItem) obj;
            }
            this.resListInfo = (ResListUtils.ResListInfo) bundle.get("reslistInfo");
        }
        if (this.rootView != null) {
            this.playerView = (ThemePlayerView) this.rootView.findViewById(R.id.behavior_playerview);
            this.operatorArea = (LinearLayout) this.rootView.findViewById(R.id.operator_Area);
            this.wallpaperNameLayout = (RelativeLayout) this.rootView.findViewById(R.id.wallpaper_name_layout);
            this.titleView = (TextView) this.rootView.findViewById(R.id.wallpaper_preview_title);
            this.divider = this.rootView.findViewById(R.id.div);
            this.descriptionView = (TextView) this.rootView.findViewById(R.id.wallpaper_preview_description);
            this.bottomSpace = (Space) this.rootView.findViewById(R.id.bottom_space);
            initFullScreenLayout();
        }
        updateOperatorArea(false);
        ThemePlayerView themePlayerView = this.playerView;
        if (themePlayerView != null) {
            themePlayerView.setLoadingState();
        }
        this.playerView.loadFirstFrame(this.imageThumb);
        this.playerView.setOnClickListener(this);
        if (this.themeItem != null) {
            this.playerView.setCategory(this.themeItem.getCategory());
            ThemeUtils.setTalkBackType(this.playerView, TextView.class.getName());
            ThemeUtils.setContentDescription(this.playerView, this.themeItem.getName());
        }
        if (this.userVisible) {
            this.playerView.initViewPager2VedioState(true, this.videoOrImgUrl);
            this.playerView.playVideo();
        }
    }

    /**
     * Reads the full-screen state from the host; false when there is no context yet.
     */
    private boolean getFullScreen() {
        Context context = this.context;
        if (context != null) {
            return ((BehaviorWallpaperPreview) context).getFullScreen();
        }
        return false;
    }

    /**
     * Chooses one of two spoken descriptions for the player depending on z2; does nothing before
     * the player view exists.
     */
    public final void updateContentDescription(boolean z2) {
        if (this.playerView == null) {
            return;
        }
        ThemeUtils.setTalkBackType(this.playerView, TextView.class.getName());
        if (z2) {
            this.playerView.setContentDescription(getString(R.string.description_text_toggle_wallpaper_preview_effect));
        } else {
            this.playerView.setContentDescription(getString(R.string.description_text_toggle_desktop_preview_effect));
        }
    }

    /**
     * With z2 true the empty layout is shown once, the stored nav bar margin applied, and the
     * overlay removed so it does not cover it. Its bottom view opens the Theme activity with the
     * item's jump source and finishes this activity. With z2 false the layout is hidden and
     * cleared, and the overlay is re-added only when the host is in full screen.
     */
    public void setLocalPaperOffShelves(boolean z2) {
        if (z2) {
            if (this.loadFailLayout != null) {
                return;
            }
            // Failures while showing the layout are logged.
            try {
                this.loadFailLayout = (RelativeLayout) this.rootView.findViewById(R.id.empty_layout_stub);
                this.loadFailLayout.setVisibility(View.VISIBLE);
                adJustNavBar(this.navBarMargin);
                this.rootView.findViewById(R.id.bottom_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BehaviorWallpaperPreviewFragment.this.getActivity(), Theme.class);
                        intent.putExtra("fromloadfail", true);
                        intent.putExtra("jumpsource", BehaviorWallpaperPreviewFragment.getResListInfo(BehaviorWallpaperPreviewFragment.this).jumpSource);
                        intent.setFlags(335544320);
                        try {
                            BehaviorWallpaperPreviewFragment.this.startActivity(intent);
                            // Finishing only happens after the new activity started; a failed
                            // start leaves this screen open.
                            BehaviorWallpaperPreviewFragment.this.getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                if (this.fullScreenLayout != null) {
                    this.rootView.removeView(this.fullScreenLayout);
                }
                return;
            } catch (Exception e) {
                ThemeLog.v(TAG, "showLoadFail error on " + e.getMessage());
                return;
            }
        }
        View view = this.loadFailLayout;
        if (view == null) {
            return;
        }
        view.setVisibility(8);
        this.loadFailLayout = null;
        if (getFullScreen()) {
            this.rootView.removeView(this.fullScreenLayout);
            this.rootView.addView(this.fullScreenLayout);
        }
    }

    /**
     * Description and name are copied only for non-null items that are not inner resources;
     * otherwise they keep their earlier values.
     */
    public void setThemeItem(ThemeItem themeItem, ResListUtils.ResListInfo resListInfo) {
        this.themeItem = themeItem;
        this.resListInfo = resListInfo;
        if (themeItem == null || themeItem.getIsInnerRes()) {
            return;
        }
        this.description = this.themeItem.getDescription();
        this.name = this.themeItem.getName();
    }

    /**
     * Can be called before the view exists, hence the null checks. Hiding marks video inactive and
     * pauses; showing only marks it active, since playback starts in onViewCreated.
     */
    @Override // androidx.fragment.app.Fragment
    public void setUserVisibleHint(boolean z2) {
        ThemeLog.d(TAG, "setUserVisibleHint" + z2);
        super.setUserVisibleHint(z2);
        this.userVisible = z2;
        if (!z2) {
            if (this.playerView != null) {
                this.playerView.initViewPager2VedioState(false, this.videoOrImgUrl);
                this.playerView.pauseVideo();
                return;
            }
            return;
        }
        if (this.playerView != null) {
            this.playerView.initViewPager2VedioState(true, this.videoOrImgUrl);
        }
    }

    public void setmVideoOrImgUrl(String str) {
        this.videoOrImgUrl = str;
    }

    /**
     * Tells the host to toggle its mark view by moveHeight, then fades the overlay in while
     * showAnimator slides the description out, or fades it out alongside hideAnimator. The overlay
     * fade lasts 150 ms against the 250 ms slide.
     */
    public void toggleOperatorAreaView(boolean z2) {
        Context context = this.context;
        if (context != null) {
            ((BehaviorWallpaperPreview) context).toggleMarkView(z2, this.moveHeight);
        }
        PathInterpolator pathInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
        if (z2) {
            ObjectAnimator objectAnimatorDuration = ObjectAnimator.ofFloat(this.fullScreenLayout, "alpha", 0.0f, 1.0f).setDuration((long) BUTTON_ANIMATION_DURATION);
            objectAnimatorDuration.setInterpolator(pathInterpolator);
            // Each set is built on its first use and reused later; a request while it is running
            // is ignored.
            if (this.showAnimatorSet == null) {
                this.showAnimatorSet = new AnimatorSet();
                this.showAnimatorSet.playTogether(this.showAnimator, objectAnimatorDuration);
            }
            if (this.showAnimatorSet.isRunning()) {
                return;
            }
            this.showAnimatorSet.start();
            return;
        }
        ObjectAnimator objectAnimatorDuration2 = ObjectAnimator.ofFloat(this.fullScreenLayout, "alpha", 1.0f, 0.0f).setDuration((long) BUTTON_ANIMATION_DURATION);
        objectAnimatorDuration2.setInterpolator(pathInterpolator);
        if (this.hideAnimatorSet == null) {
            this.hideAnimatorSet = new AnimatorSet();
            this.hideAnimatorSet.playTogether(objectAnimatorDuration2, this.hideAnimator);
        }
        if (this.hideAnimatorSet.isRunning()) {
            return;
        }
        this.hideAnimatorSet.start();
    }

    /**
     * Needs the description view, bottom space and theme item, so it does nothing before
     * setThemeItem and onViewCreated have both run. A non-empty name fills the title and hides
     * wallpaperNameLayout, while an empty name shows it.
     */
    public void updateOperatorArea(boolean z2) {
        if (this.descriptionView != null && this.bottomSpace != null && this.themeItem != null) {
            if (!TextUtils.isEmpty(this.themeItem.getName())) {
                this.titleView.setText(this.themeItem.getName());
                this.titleView.setShadowLayer(2.0f, 1.0f, 1.0f, 570425344);
                this.wallpaperNameLayout.setVisibility(View.GONE);
            } else {
                this.wallpaperNameLayout.setVisibility(View.VISIBLE);
            }

            if (this.fullScreenLayout != null) {
                // In full screen the overlay is brought to the top and the description hidden;
                // otherwise the overlay is detached and the description shown only when there is
                // text.
                if (getFullScreen() && this.rootView != null) {
                    this.rootView.removeView(this.fullScreenLayout);
                    this.rootView.addView(this.fullScreenLayout);
                    this.descriptionView.setVisibility(View.GONE);
                } else {
                    if (this.rootView != null) {
                        this.rootView.removeView(this.fullScreenLayout);
                    }
                    if (TextUtils.isEmpty(this.description)) {
                        this.descriptionView.setVisibility(View.GONE);
                    } else {
                        this.descriptionView.setVisibility(View.VISIBLE);
                    }

                }
            }
            if (this.context != null && this.navBarHelper != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.bottomSpace.getLayoutParams();
                // Example: a 200 px base height with a 48 px nav bar shown gives a 248 px bottom
                // space.
                int dimension = (int) (OsVersionUtils.isSystemRom15Version() ? getResources().getDimension(R.dimen.wallpaper_markupview_layout_height_os5) : getResources().getDimension(R.dimen.wallpaper_markupview_layout_height));
                if (this.navBarHelper.getNavBarOn()) {
                    layoutParams.height = dimension + this.navBarHelper.getNavbarHeight();
                } else {
                    layoutParams.height = dimension;
                }
                this.bottomSpace.setLayoutParams(layoutParams);
            }

            // With a suffix, formatDescription runs even for an empty description and just logs
            // and returns; without one it runs only when there is description text.
            if (TextUtils.isEmpty(this.appendTip)) {
                if (!TextUtils.isEmpty(this.description)) {
                    formatDescription(this.description, "");
                }
            } else {
                formatDescription(this.description, this.appendTip);
            }

            if (this.operatorArea != null) {
                // The operator area follows full screen; when shown, offset and alpha are reset in
                // case an animation left them changed.
                if (getFullScreen()) {
                    this.operatorArea.setVisibility(View.GONE);
                } else {
                    this.operatorArea.setVisibility(View.VISIBLE);
                    this.operatorArea.setTranslationY(0f);
                    this.operatorArea.setAlpha(1f);
                }
            }
        }
    }
}
