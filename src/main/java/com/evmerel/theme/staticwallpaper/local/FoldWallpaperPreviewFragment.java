/*
 * Shows one wallpaper page inside the FoldWallpaperPreview host, either a built-in wallpaper
 * chosen by position or an image given by path. It also manages the page's operator area, a
 * full-screen overlay, a load-failure screen and a jump link in the description. Arguments set in
 * newInstance are read in onCreate, views are bound in onViewCreated, and the image is loaded in
 * onActivityCreated, or in setUserVisibleHint when the ro.monkey property is set. Built-in
 * wallpapers are fetched by an InnerWallpaperLoader task and applied through the preview view's
 * post, while path images are handed to the host's showImage. Full-screen and refresh requests
 * arrive as EventBus messages between registration in onCreate and unregistration in onDestroy,
 * and several methods cast the context to FoldWallpaperPreview, so the fragment expects that host.
 */
package com.evmerel.theme.staticwallpaper.local;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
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

import app.account.BusinessAbilityHelper;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.WallpaperEventMessage;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.staticwallpaper.R;
import com.evmerel.theme.wallpaper.utils.HorzontalSliderView;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.wallpaper.WallpaperPreviewItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;

import org.greenrobot.eventbus.Subscribe;

import app.fold.FoldScreenUtils;
import app.fold.ScreenOrientationTracker;

import com.bumptech.glide.request.transition.Transition;

import wallpaper2.InnerWallpapers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to the slider through OnSliderMoveListener and to taps on the preview through
 * OnClickListener; both are wired in onViewCreated.
 */
public class FoldWallpaperPreviewFragment extends Fragment implements View.OnClickListener, HorzontalSliderView.OnSliderMoveListener {
    public static final String TAG = "FoldWallpaperPreviewFragment";
    /**
     * Package for which handleJumpClick offers the uninstall dialog when it is not installed.
     */
    public static final String READER_PACKAGE = "com.chaozh.iReader";
    /**
     * Message type values handled by onHandleFullScreenEvent: 1 sets the full-screen state and 2
     * refreshes the preview.
     */
    public static final int MSG_FULL_SCREEN = 1;
    public static final int MSG_REFRESH = 2;
    /**
     * Duration in milliseconds of both operator-area animators.
     */
    public static final int ANIM_DURATION = 300;
    /**
     * Wallpaper jump type that opens a URL in a given package after checking its installed version
     * code; see handleJumpClick.
     */
    public static final int JUMP_TYPE_PACKAGE_INFO = 2;
    /**
     * Thumbnail and full image paths from the arguments; dataPath may be replaced by the first
     * preview URL of a restored themeItem.
     */
    public String thumbPath;
    public String dataPath;
    public WallpaperPreviewItem previewItem;
    /**
     * Position of a built-in wallpaper, or -1 when the page shows an image by path; every load
     * method branches on innerPos > -1.
     */
    public int innerPos = -1;

    public Space bottomSpace = null;
    public RelativeLayout titleLayout;
    public BbkTitleView titleView;
    public ViewGroup rootView;
    /**
     * Set at the end of onViewCreated; setUserVisibleHint does not load until it is true.
     */
    public boolean viewCreated;
    public TextView tipView;
    public ThemeItem themeItem = null;
    public ResListUtils.ResListInfo resListInfo;
    public String description = "";
    /**
     * 0 hides the link and makes handleJumpClick return at once, 1 adds the jump text to the
     * description; resolved in setThemeItem.
     */
    public int jumpFlag = 0;
    /**
     * -1 until setSliderShowFlag is called, then 1 or 0.
     */
    public int sliderShowFlag = -1;
    public LinearLayout operatorArea = null;
    public HorzontalSliderView slider = null;
    public RelativeLayout nameLayout = null;
    public TextView previewTitle = null;
    public TextView previewDescription = null;
    /**
     * Distance in pixels the operator area slides while showing; computed by initMoveHeight and
     * also passed to the host in toggleOperatorAreaView.
     */
    public float moveHeight = 0;
    public NavBarManager navBarHelper = null;
    public Context context = null;
    public ValueAnimator hideAnimator = null;
    public ValueAnimator showAnimator = null;
    public AnimatorSet hideAnimatorSet = null;
    public AnimatorSet showAnimatorSet = null;
    /**
     * Overlay built by initFullScreenLayout that holds previewImage; attached to rootView only
     * while full screen is on.
     */
    public RelativeLayout fullScreenLayout = null;
    public ImageView previewImage;
    /**
     * Stays null until the load-failure screen is shown; once set, gotoFullScreenPreview does
     * nothing.
     */
    public RelativeLayout emptyLayout = null;
    /**
     * Bottom inset from the gesture bar, navigation bar or launcher taskbar; used as the bottom
     * margin of the load-failure screen.
     */
    public int navBarHeight=0;
    public ScreenOrientationTracker dataHelper;
    public ThemeDialogManager dialogManager = null;
    /**
     * Visibility states recorded by setUserVisibleHint.
     */
    public boolean fragmentVisible;
    public boolean userVisible;

    /**
     * Forwards the slider ratio to the preview view, which is null before onViewCreated.
     */
    public void move(float ratio) {
        if (previewItem != null) {
            previewItem.move(ratio);
        }
    }

    /**
     * Slider callback; fromUser is ignored, so user and programmatic moves are applied the same
     * way.
     */
    @Override
    public void move(float ratio, boolean fromUser) {
        move(ratio);
    }

    /**
     * Creates a page for an image by path; without a position argument onCreate reads innerPos as
     * -1.
     */
    public static FoldWallpaperPreviewFragment newInstance(String thumbPath, String dataPath) {
        FoldWallpaperPreviewFragment fragment = new FoldWallpaperPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_image_thumb", thumbPath);
        bundle.putString("extra_image_data", dataPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the other factory but also stores a built-in wallpaper position, which makes the
     * load methods use InnerWallpapers.
     */
    public static FoldWallpaperPreviewFragment newInstance(String thumbPath, String dataPath, int pos) {
        FoldWallpaperPreviewFragment fragment = new FoldWallpaperPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_image_thumb", thumbPath);
        bundle.putString("extra_image_data", dataPath);
        bundle.putInt("extra_image_pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restores the theme item only when setThemeItem has not already set one, and then shows
        // its first preview URL instead of the argument path.
        if (savedInstanceState != null) {
            if (null != savedInstanceState.getSerializable("paper") && themeItem == null) {
                themeItem = (ThemeItem) savedInstanceState.getSerializable("paper");
                // 获取主题第一张图作为预览图
                if (null != themeItem) {
                    ArrayList<String> previews = themeItem.getPreviewUrlList();
                    if (null != previews && previews.size() > 0) {
                        dataPath = previews.get(0);
                    }
                }
            }
            // The list info is restored whenever saved state exists, even without a saved theme
            // item.
            resListInfo = (ResListUtils.ResListInfo) savedInstanceState.get("reslistInfo");
        }
        // rootView is set by onCreateView; every lookup below depends on it.
        if (null != rootView) {
            previewItem = (WallpaperPreviewItem) rootView.findViewById(R.id.preview);
            previewItem.setOnClickListener(this);
            previewItem.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            previewItem.setThemeItem(themeItem);
            operatorArea = (LinearLayout) rootView.findViewById(R.id.operator_Area);
            slider = (HorzontalSliderView) rootView.findViewById(R.id.slider);
            nameLayout = (RelativeLayout) rootView.findViewById(R.id.wallpaper_name_layout);
            previewTitle = (TextView) rootView.findViewById(R.id.wallpaper_preview_title);
            previewDescription = (TextView) rootView.findViewById(R.id.wallpaper_preview_description);
            // Registers this page for slider moves; undone by slider.unregister in onDestroy.
            slider.register(this);
            bottomSpace = rootView.findViewById(R.id.bottom_space);
            // The title bar belongs to the host FoldWallpaperPreview's layout.
            titleView = (BbkTitleView) getActivity().findViewById(R.id.title);
            titleLayout = (RelativeLayout) getActivity().findViewById(R.id.title_layout);

            // Builds the full-screen overlay now so later full-screen switches can attach it.
            initFullScreenLayout();
            // A draw error reported by the preview view triggers a fresh load through
            // loadPreviewBitmap.
            previewItem.setOnDrawErrorListener(() -> tryLoadBitmapOnDrawError());
        }
        viewCreated = true;
        BusinessAbilityHelper.browsingHistory(themeItem);
        // Applies the host's current full-screen state so a page created while full screen starts
        // hidden the same way.
        setFullScreenState(getFullScreen());
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With ro.monkey set and the page not visible, loading is left to setUserVisibleHint;
        // otherwise the image is loaded now.
        if (ReflectionUnit.getBooleanSystemProperties("ro.monkey", false) && !getUserVisibleHint()) {
            ThemeLog.v(TAG, "on activity created  lazy loaded after");
        } else {
            loadPreviewBitmap();
        }
    }

    /**
     * Reload used as the preview view's draw-error callback.
     */
    public final void tryLoadBitmapOnDrawError() {
        loadPreviewBitmap();
        ThemeLog.d(TAG, "tryLoadBitmapOnDrawError when bitmap is recycled.");
    }

    /**
     * For a built-in position, Glide first decodes the local file into the preview, and the loader
     * task is queued whether the file is missing, decodes or fails. The one-element array is
     * shared with that task, which fills it when it runs.
     */
    public final void loadPreviewBitmap() {
        final Bitmap[] b = {null};
        if (innerPos > -1) {
            String wallpaperPath = InnerWallpapers.getWallpaperName(innerPos);
            // The file path depends on whether the inner screen of the foldable is active.
            String path = ThemePathUtils.getInnerWallpaperImageFilePath(wallpaperPath, FoldScreenUtils.isInnerScreen());
            ThemeLog.d(TAG, "onActivityCreated path:" + path);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    // Clears any earlier Glide request on the preview view before starting a new
                    // one.
                    Glide.with(getContext()).clear(previewItem);
                    // Disk and memory caches are skipped so the file is read again on each load.
                    Glide.with(getContext()).asBitmap().load(file.getAbsolutePath())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap,
                                                            @Nullable Transition<? super Bitmap> transition) {
                                    previewItem.setImageBitmap(bitmap, true);
                                    // The loader task still runs, and a drawable or prefixed-path
                                    // bitmap it finds replaces this one when it is posted.
                                    postLoadTask(b, wallpaperPath);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    postLoadTask(b, wallpaperPath);
                                }
                            });
                } else {
                    postLoadTask(b, wallpaperPath);
                }
            } else {
                postLoadTask(b, wallpaperPath);
            }
        }

        // Falls back to the host's showImage when the shared array holds no bitmap at this moment
        // and a data path exists; the array is read here, while the loader task fills it only when
        // it runs.
        if (b[0] == null && !TextUtils.isEmpty(dataPath)) {
            if (FoldWallpaperPreview.class.isInstance(context)) {
                ((FoldWallpaperPreview) context).showImage(dataPath, thumbPath, previewItem, slider);
            }
        }
    }

    /**
     * Hands an InnerWallpaperLoader to ThreadManager.postRunnableToWorkThread; the task shares the
     * array b with the caller.
     */
    public final void postLoadTask(Bitmap[] b, String wallpaperPath) {
        ThreadManager.getInstance().postRunnableToWorkThread(new InnerWallpaperLoader(this, b, wallpaperPath));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the root is kept for onViewCreated and the other view
        // lookups.
        rootView = (ViewGroup) inflater.inflate(R.layout.wallpaper_preview_item, container, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // context is the host activity, cast to FoldWallpaperPreview in several methods.
        context = getActivity();
        if (args != null) {
            thumbPath = args.getString("extra_image_thumb");
            dataPath = args.getString("extra_image_data");
            // Arguments without a position leave innerPos at -1.
            innerPos = args.getInt("extra_image_pos", -1);
        }
        // The navigation helper is created once and calls initMoveHeight again whenever it reports
        // a change.
        if (null == navBarHelper) {
            navBarHelper = new NavBarManager(context);
            navBarHelper.addListener(this::initMoveHeight);
        }
        initMoveHeight();
        initAnimators();
        // Registered here and unregistered in onDestroy, so full-screen and refresh messages reach
        // the page from creation to destruction.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        dialogManager = new ThemeDialogManager(context, null);
        dataHelper = new ScreenOrientationTracker(getContext());
    }

    /**
     * 根据导航的不同，重新设置上滑距离
     */
    public void initMoveHeight() {
        ThemeLog.d(TAG, "initMoveHeight!");
        if (context != null) {
            String themeName = themeItem != null ? themeItem.getName() : "";

            // Adds the navigation bar height when the bar is on; for example a 100 px move height
            // with a 48 px bar gives 148 px.
            if (navBarHelper != null && navBarHelper.getNavBarOn()) {
                moveHeight = getResources().getDimension(R.dimen.wallpaper_markupview_move_height) + navBarHelper.getNavbarHeight();
            } else {
                moveHeight = getResources().getDimension(R.dimen.wallpaper_markupview_move_height);
            }

            // The bottom inset prefers the gesture bar, then the navigation bar, else 0; a shown
            // launcher taskbar overrides all three.
            if (navBarHelper != null) {
                if (navBarHelper.getGestureBarOn()) {
                    navBarHeight = navBarHelper.getGestureBarHeight();
                } else if (navBarHelper.getNavBarOn()) {
                    navBarHeight = navBarHelper.getNavbarHeight();
                } else {
                    navBarHeight = 0;
                }
                if (navBarHelper.getLauncherTaskBarShow()) {
                    navBarHeight = NavBarManager.getLauncherTaskbarHeight(getContext());
                }
            }
        }
    }

    /**
     * Builds the two 300 ms animators with the same path curve; toggleOperatorAreaView wraps each
     * in an AnimatorSet the first time it is needed.
     */
    private void initAnimators() {
        hideAnimator = ValueAnimator.ofFloat(0f, 1f);
        hideAnimator.setDuration(ANIM_DURATION);
        TimeInterpolator interPolator = new PathInterpolator(0.17f, 0.17f, 0.25f, 1.0f);
        hideAnimator.setInterpolator(interPolator);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Hiding is immediate: each frame sets the area GONE without moving it.
                if (operatorArea != null) {
                    operatorArea.setVisibility(View.GONE);
                }
            }
        });

        showAnimator = ValueAnimator.ofFloat(0f, 1f);
        showAnimator.setDuration(ANIM_DURATION);
        TimeInterpolator interPolator1 = new PathInterpolator(0.17f, 0.17f, 0.25f, 1.0f);
        showAnimator.setInterpolator(interPolator1);

        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                if (operatorArea != null) {
                    operatorArea.setVisibility(View.VISIBLE);
                    // Slides the area up into place: fraction 0 gives translation moveHeight and
                    // fraction 1 gives 0, so with moveHeight 148 the midpoint is 74.
                    operatorArea.setTranslationY((1 - fraction) * moveHeight);
                }
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads the built-in image first; on foldables the overlay is then rebuilt for the new
        // screen and reattached if full screen is on.
        refreshInnerPreview();
        if (FoldScreenUtils.foldAble) {
            initFullScreenLayout();
            if (getFullScreen()) {
                gotoFullScreenPreview(true);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the image and the draw-error callback so the view no longer reloads into this
        // page.
        if (previewItem != null) {
            previewItem.setImageDrawable(null);
            previewItem.setOnDrawErrorListener(null);
        }
        if (slider != null) {
            slider.unregister();
        }
        // The animator sets exist only if toggleOperatorAreaView ran.
        if (hideAnimatorSet != null) {
            hideAnimatorSet.cancel();
        }
        if (showAnimatorSet != null) {
            showAnimatorSet.cancel();
        }
        if (navBarHelper != null) {
            navBarHelper.destroy();
        }

        if (dialogManager != null) {
            dialogManager.resetCallback();
        }

        // Pairs with the registration in onCreate.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves both values only when the theme item has a resource id; onViewCreated restores
        // them under the same keys.
        if (null != themeItem && null != themeItem.getResId()) {
            outState.putSerializable("paper", themeItem);
            outState.putSerializable("reslistInfo", resListInfo);
        }
    }

    @Override
    public void onClick(View v) {
        ThemeLog.d(TAG, "fragment onClick: ");
        // Taps on the preview are handled by the host activity.
        if (context != null) {
            ((FoldWallpaperPreview) context).onSingleClick();
        }
    }


    /**
     * Delivered on the main thread; the case values equal MSG_FULL_SCREEN and MSG_REFRESH.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleFullScreenEvent(WallpaperEventMessage event) {
        switch (event.getMessageType()) {
            case 1:
                setFullScreenState(event.getFullScreen());
                break;
            case 2:
                refreshPreview();
                break;
            default:
                break;
        }
    }


    /**
     * Reloads on the calling thread: shows the built-in drawable if it is a BitmapDrawable with a
     * bitmap, otherwise hands dataPath to the host.
     */
    private void refreshPreview() {
        Bitmap b = null;
        if (innerPos > -1) {
            Drawable drawable = InnerWallpapers.getDrawable(innerPos, context);
            if (drawable != null) {
                ThemeLog.v(TAG, "found inner wallpaper at " + innerPos);
                if (drawable instanceof BitmapDrawable) {
                    b = ((BitmapDrawable) drawable).getBitmap();
                    if (b != null) {
                        previewItem.setImageBitmap(b);
                    }
                }
            }
        }

        if (b == null && dataPath != null) {
            if (FoldWallpaperPreview.class.isInstance(context)) {
                ((FoldWallpaperPreview) context).showImage(dataPath, thumbPath, previewItem, slider);
            }
        }
    }

    /**
     * Like refreshPreview, but first calls move(-1.0f) on the preview and, when no drawable
     * exists, tries a prefixed path through getVgcInnerWpBitmap, the same order
     * InnerWallpaperLoader uses.
     */
    public final void refreshInnerPreview() {
        previewItem.move(-1.0f);
        Bitmap b = null;
        if (innerPos > -1) {
            Drawable drawable = InnerWallpapers.getDrawable(innerPos, context);
            String wallpaperPath = InnerWallpapers.getWallpaperName(innerPos);
            if (drawable != null) {
                ThemeLog.v(TAG, "found inner wallpaper at " + innerPos);
                if (drawable instanceof BitmapDrawable) {
                    b = ((BitmapDrawable) drawable).getBitmap();
                    if (b != null) {
                        previewItem.setImageBitmap(b);
                    }
                }
            } else if (wallpaperPath != null && wallpaperPath.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                b = ThemeUtils.getVgcInnerWpBitmap(wallpaperPath.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                if (b != null) {
                    previewItem.setImageBitmap(b);
                }
            }
        }

        // The host path is used only when no built-in bitmap was set.
        if (b == null && dataPath != null) {
            if (FoldWallpaperPreview.class.isInstance(context)) {
                ((FoldWallpaperPreview) context).showImage(dataPath, thumbPath, previewItem, slider);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Navigation settings may change while paused, so the heights are recomputed on each
        // resume.
        initMoveHeight();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets a visible slider when the page stops.
        if (null != slider && slider.getVisibility() == View.VISIBLE) {
            slider.reset();
        }
    }

    /**
     * Shows the load-failure screen when the theme item is missing or not downloaded, replacing
     * the title with the failure title and a dark back icon; downloaded items only log. Any
     * exception thrown by these UI changes is logged and ignored.
     */
    public void setLocalPaperOffShelves(boolean isOnShelves) {
        if (getActivity() != null) {
            ThemeUtils.adaptStatusBar(getActivity());
        }
        try {
            if (themeItem == null || !themeItem.getFlagDownload()) {
                ThemeLog.d(TAG, "mPaper  is no Download");
                titleLayout.setBackgroundColor(Color.WHITE);
                // The status bar text colour is updated 300 ms after the white title background is
                // set.
                titleLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResListUtils.updateStatusBarTextColor(getActivity(), false);
                    }
                }, 300);
                // Removes the tap handler so taps on the failed preview no longer reach the host.
                previewItem.setOnClickListener(null);
                previewItem.setIsOffShelves(isOnShelves);
                titleView.setCenterText(getResources().getString(R.string.loadfail_title));
                titleView.setCenterTextColor(Color.BLACK);
                titleView.setLeftButtonIcon(R.drawable.vigour_btn_title_back_center_personal_light);
                titleView.getRightButton().setVisibility(View.GONE);
                titleView.getTowRightButton().setVisibility(View.GONE);
                titleView.hideRightButton();
                // Assigning emptyLayout also blocks later full-screen switches in
                // gotoFullScreenPreview.
                emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout_stub);
                ThemeUtils.setNightMode(titleView.getLeftButton(), 1);
                ThemeUtils.setNightMode(titleView.getRightButton(), 1);
                ThemeUtils.setNightMode(titleView.getCenterView(), 1);
                ThemeUtils.setNightMode(titleLayout, 1);
                emptyLayout.setVisibility(View.VISIBLE);
                // Applies the bottom inset computed by initMoveHeight to the failure screen.
                adJustNavBar(navBarHeight);
                rootView.findViewById(R.id.bottom_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bottom button reopens Theme as a new task above a cleared stack,
                        // passing the jump source, then finishes this activity; a failed start is
                        // printed and ignored.
                        Intent intent = new Intent(getActivity(), Theme.class);
                        intent.putExtra("fromloadfail", true);
                        intent.putExtra("jumpsource", resListInfo.jumpSource);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        DataGatherUtils.reportLoadFailJumpRecommand(resListInfo.jumpSource);
                        try {
                            startActivity(intent);
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                ThemeLog.d(TAG, "mPaper  is Download");
            }
        } catch (Exception e) {
            ThemeLog.v(TAG, "showLoadFail error on " + e.getMessage());
        }
    }

    /**
     * 根据导航栏高度调整加载失败界面
     */
    public void adJustNavBar(int navBarHeight) {
        // The height is stored even when no failure screen exists, but the margin is applied only
        // once emptyLayout is set.
        this.navBarHeight=navBarHeight;
        ThemeLog.d(TAG, "adJustNavBar." + navBarHeight);
        if (emptyLayout != null) {
            View view =  rootView.findViewById(R.id.loadfail_bottom_layout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(0, 0, 0, navBarHeight);
            view.setLayoutParams(params);
        }
    }

    /**
     * Non-inner items copy their description and resolve the jump flag, which is written back to
     * the item; inner items keep the earlier values. For example a diversion flag of 0 with jump
     * type 3 gives jumpFlag 1, and with jump type 0 it stays 0.
     */
    public void setThemeItem(ThemeItem item, ResListUtils.ResListInfo listInfo) {
        themeItem = item;
        resListInfo = listInfo;
        if (null != themeItem && !themeItem.getIsInnerRes()) {
            description = themeItem.getDescription();
            jumpFlag = themeItem.getDiversionFlag();
            if (jumpFlag == 0) {
                // 未设置导流标记时，根据跳转类型决定
                jumpFlag = themeItem.getWallpaperJumpType() > 0 ? 1 : 0;
            }
            themeItem.setDiversionFlag(jumpFlag);
        }
    }

    /**
     * Reads the full-screen state from the host; false before onCreate sets context.
     */
    public boolean getFullScreen() {
        return context != null ? ((FoldWallpaperPreview) context).getFullScreen() : false;
    }

    /**
     * Shows or hides the operator area, resetting its slide offset when shown, then switches the
     * overlay and title; nothing happens before the views are bound.
     */
    private void setFullScreenState(boolean fullScreen) {
        if (null != operatorArea) {
            if (fullScreen) {
                operatorArea.setVisibility(View.GONE);
            } else {
                operatorArea.setVisibility(View.VISIBLE);
                operatorArea.setTranslationY(0);
            }
            gotoFullScreenPreview(fullScreen);
        }
    }


    public void setSliderShowFlag(boolean flag) {
        if (flag) {
            sliderShowFlag = 1;
        } else {
            sliderShowFlag = 0;
        }
    }


    /**
     * Reports the preview view's own loaded state, or false before it is bound.
     */
    public boolean loadSuccess() {
        if (previewItem != null) {
            return previewItem.isLoaded();
        }
        return false;
    }

    /**
     * Visibility-driven loading is active only with ro.monkey set; otherwise only userVisible is
     * recorded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (ReflectionUnit.getBooleanSystemProperties("ro.monkey", false)) {
            Bitmap b = null;
            if (getUserVisibleHint()) {
                fragmentVisible = true;
                ThemeLog.v(TAG, "fragment  visiable");
                // Loading waits for onViewCreated; onActivityCreated skipped it for pages not yet
                // visible.
                if (!viewCreated || previewItem == null) {
                    return;
                }
                if (innerPos > -1) {
                    Drawable drawable = InnerWallpapers.getDrawable(innerPos, context);
                    if (drawable != null) {
                        ThemeLog.v(TAG, "found inner wallpaper at " + innerPos);
                        if (drawable instanceof BitmapDrawable) {
                            b = ((BitmapDrawable) drawable).getBitmap();
                            if (b != null) {
                                previewItem.setImageBitmap(b);
                            }
                        }
                    }
                }
                if (b == null && dataPath != null) {
                    if (FoldWallpaperPreview.class.isInstance(context)) {
                        ((FoldWallpaperPreview) context).showImage(dataPath, thumbPath, previewItem, slider);
                    }
                }
            } else {
                fragmentVisible = false;
                ThemeLog.v(TAG, "fragment  invisiable");
                if (previewItem == null) {
                    return;
                }
                // Hidden pages cancel pending loads on the preview and drop its image.
                ImageLoadUtils.cancelTask(previewItem);
                previewItem.setImageDrawable(null);
            }
        }
    }


    /**
     * Tells the host to move its mark view, then plays one animator: isShow true starts the hide
     * set and false starts the show set. A set that is already running is not restarted.
     */
    public void toggleOperatorAreaView(boolean isShow) {

        if (context != null) {
            ((FoldWallpaperPreview) context).toggleMarkView(isShow, moveHeight);
        }
        if (isShow) {
            if (hideAnimatorSet == null) {
                hideAnimatorSet = new AnimatorSet();
                hideAnimatorSet.play(hideAnimator);
            }
            if (hideAnimatorSet.isRunning()) {
                return;
            }
            hideAnimatorSet.start();
        } else {
            if (showAnimatorSet == null) {
                showAnimatorSet = new AnimatorSet();
                showAnimatorSet.play(showAnimator);
            }
            if (showAnimatorSet.isRunning()) {
                return;
            }
            showAnimatorSet.start();
        }
    }


    /**
     * Does nothing once the load-failure screen is shown.
     */
    public void gotoFullScreenPreview(boolean isFullScreen) {
        if (null != emptyLayout) {
            return;
        }
        if (isFullScreen) {
            if (null != fullScreenLayout) {
                // Removing before adding keeps the overlay attached only once and on top of the
                // other children.
                rootView.removeView(fullScreenLayout);
                rootView.addView(fullScreenLayout);
            }
            if (titleView != null && titleLayout != null) {
                titleView.hideRightButton();
                titleLayout.setVisibility(View.GONE);
            }
            if (tipView != null) {
                tipView.setVisibility(View.GONE);
            }
            // Entering full screen reloads the background so the overlay shows the current file.
            reloadBackground();
        } else {
            if (null != fullScreenLayout) {
                rootView.removeView(fullScreenLayout);
            }
            if (titleView != null && titleLayout != null) {
                titleView.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
            }
            // The right title button is restored only for non-inner items outside category 12 on
            // non-foldable devices, and then follows the online switch setting.
            if (null != themeItem && !themeItem.getIsInnerRes() && themeItem.getCategory() != 12 && !FoldScreenUtils.foldAble) {
                if (SharedPrefUtils.getOnlineSwitchState()) {
                    titleView.showRightButton();
                } else {
                    titleView.hideRightButton();
                }
            }
            if (operatorArea != null) {
                operatorArea.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void reloadBackground() {

        loadBackgroundImage();
    }

    /**
     * Rebuilds the overlay; the old one is removed first so repeated calls, such as on
     * configuration change, leave no copy in rootView.
     */
    private void initFullScreenLayout() {
        if (fullScreenLayout != null) {
            rootView.removeView(fullScreenLayout);
        }
        ViewGroup.LayoutParams viewGroupLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fullScreenLayout = new RelativeLayout(context);
        fullScreenLayout.setLayoutParams(viewGroupLP);
        // On foldables the image fills the overlay; elsewhere it wraps its height, sits at the
        // bottom and is centred inside.
        int height = FoldScreenUtils.foldAble ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // The outer screen of a foldable gets a bottom margin.
        if (FoldScreenUtils.foldAble && !FoldScreenUtils.isInnerScreen()) {
            imageLayoutParams.bottomMargin = rootView.getResources().getDimensionPixelSize(R.dimen.margin_18);
        }
        previewImage = new ImageView(context);
        previewImage.setLayoutParams(imageLayoutParams);
        if (!FoldScreenUtils.foldAble) {
            previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        fullScreenLayout.addView(previewImage);
        reloadBackground();
    }

    private void loadBackgroundImage() {
        // Only foldables load an image; on other devices previewImage stays empty.
        if (FoldScreenUtils.foldAble) {
            // The first fold screen reads WALLPAPER_FILE_PATH and others FOLD_WALLPAPER_FILE_PATH;
            // caches are skipped so a rewritten file is shown, with a 100 ms cross-fade.
            if (ThemeUtils.isFirstFoldScreen(context)) {
                String imgPath = ImageDownloader.Scheme.FILE.wrap(WallpaperFullScreenFragment.WALLPAPER_FILE_PATH);
                Glide.with(context).load(imgPath)
                        .transition(DrawableTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(previewImage);
            } else {
                String imgPath = ImageDownloader.Scheme.FILE.wrap(WallpaperFullScreenFragment.FOLD_WALLPAPER_FILE_PATH);
                Glide.with(context).load(imgPath)
                        .transition(DrawableTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(previewImage);
            }
        }
    }

    /**
     * Opens the wallpaper's jump target and reports the outcome under an event id chosen by from;
     * nothing happens when item or context is null or jumpFlag is 0.
     */
    public final void handleJumpClick(ThemeItem item, int from) {
        ThemeLog.d(TAG, "handleJumpClick.");
        if (item != null && context != null) {
            if (jumpFlag == 0) {
                return;
            }
            boolean clickState;
            int jumpType = item.getWallpaperJumpType();
            String jumpUrl = item.getWallpaperJumpParam();
            String appVercode = item.getWallpaperJumpAppVercode();
            String appName = item.getWallpaperJumpAppName();
            String appPkg = item.getWallpaperJumpPkgName();
            Intent jumpIntent = new Intent();
            try {
                // Type 1 treats the jump parameter as a package name and launches it; the click
                // counts as success even when no launch intent exists.
                if (jumpType == 1) {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(jumpUrl);
                    if (intent != null) {
                        startActivity(intent);
                    }
                    clickState = true;
                } else if (jumpType == JUMP_TYPE_PACKAGE_INFO) {
                    clickState = false;
                    PackageManager pm = context.getPackageManager();
                    PackageInfo pi = new PackageInfo();
                    try {
                        // A missing package sets pi to null and, for READER_PACKAGE, offers the
                        // uninstall dialog.
                        pi = pm.getPackageInfo(appPkg, 0);
                    } catch (PackageManager.NameNotFoundException e1) {
                        pi = null;
                        if (appPkg.equals(READER_PACKAGE)) {
                            dialogManager.showUninstallDialog(appPkg);
                        }
                    } finally {
                        if (null != pi) {
                            // The required version is parsed from a string; an installed
                            // versionCode below it shows a toast and leaves clickState false,
                            // otherwise the intent gets the URL and package. For example required
                            // 200 with installed 150 fails.
                            if (Integer.parseInt(appVercode) > pi.versionCode) {
                                ToastUtils.showWallpaperJumpAppFail(context, appName);
                            } else {
                                jumpIntent.setData(Uri.parse(jumpUrl));
                                jumpIntent.setPackage(appPkg);
                                clickState = true;
                            }
                        } else {
                            // A missing package also counts as success.
                            clickState = true;
                        }
                    }
                    // startActivity runs in every type-2 case; an exception from it or from
                    // parseInt goes to the outer catch, which also skips the report.
                    startActivity(jumpIntent);
                } else {
                    clickState = true;
                }

                // Type 3 counts as success through the else branch above and opens the URL in the
                // H5 page through ARouter, passing the resource id.
                if (jumpType == 3) {
                    jumpIntent = ResListUtils.getWebIntentARouter(context, "/h5module/ThemeHtmlActivity", "", jumpUrl);
                    jumpIntent.putExtra("iswallpaper", true);
                    jumpIntent.putExtra("wallpaperResId", item.getResId());
                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ARouter.getInstance().build("/h5module/ThemeHtmlActivity")
                            .withParcelable("h5_module_activity_arouter_intent", jumpIntent)
                            .navigation();
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("resid", item.getResId());
                params.put("app_package", appPkg);
                params.put("url", jumpUrl);
                params.put("status", clickState ? "success" : "failed");
                String eventId = "";
                // from values 1 and 2 select distinct event ids; any other value reports with an
                // empty id.
                if (from == 1) {
                    eventId = "019|007|88|064";
                } else if (from == 2) {
                    eventId = "019|006|88|064";
                }
                VivoDataReporter.getInstance().reportWallpaperPreview(params, eventId, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Cuts text to two lines ending in an ellipsis with room for the jump text. For example with
     * maxWidth 1000, line widths 980 and 900, ellipsis 20 and jump text 120, width starts at 1880,
     * the 1040 overflow check cuts it to 1840, and the text is ellipsized at 1860.
     */
    public String getLastString(String str) {
        // Outside foldables, or before the description view exists, the text is returned
        // unchanged.
        if (previewDescription != null && FoldScreenUtils.foldAble) {
            String jumpText = getResources().getString(R.string.jump_text_str);
            TextPaint paint = previewDescription.getPaint();
            float jumpTextWidth = Layout.getDesiredWidth(jumpText, paint);
            int leftMargin = getResources().getDimensionPixelSize((R.dimen.margin_11));
            // Available width is the screen width minus the left margin on both sides.
            float maxWidth = ScreenUtils.screenWidth(ThemeApp.getInstance()) - leftMargin * 2;
            Layout layout = buildStaticLayout(str, previewDescription, maxWidth);
            int total = layout.getLineCount();
            if (total > 2) {
                String dotTxt = "\u2026";
                // 前两行文字的总宽度，用于计算省略后保留的宽度
                float width = sumLineWidths(layout);
                // Keeps only the first two lines; getLineEnd(1) is the end offset of the second
                // line.
                str = str.substring(0, layout.getLineEnd(1)).trim();

                // Thirteen tabs make the text longer than the kept lines, giving ellipsize room to
                // cut and add the ellipsis.
                for (int i = 0; i < 13; i++) {
                    str = str + "\t";
                }
                float remainWidth = layout.getLineWidth(1) + paint.measureText(dotTxt) + jumpTextWidth;
                if (remainWidth > maxWidth) {
                    width -= remainWidth - maxWidth;
                }
                str = ((String) TextUtils.ellipsize(str, paint, width + paint.measureText(dotTxt), TextUtils.TruncateAt.END));
            }
        }
        return str;
    }

    /**
     * Shows the description with the jump text as a link, on non-foldable devices only; the view
     * stays invisible while line counts are measured with and without the jump text.
     */
    public final void setDescriptionWithJump(String showText) {
        if (TextUtils.isEmpty(showText)) {
            return;
        }
        String jumpText = "";
        if (context != null && jumpFlag == 1) {
            jumpText = context.getString(R.string.jump_text_str);
        }
        if (previewDescription != null && !FoldScreenUtils.foldAble) {
            previewDescription.setVisibility(View.INVISIBLE);
            previewDescription.setText(showText);
            int oldLines = previewDescription.getLineCount();
            previewDescription.setText(showText + " " + jumpText);
            int newLines = previewDescription.getLineCount();
            String text;
            int start;
            // Three layouts: if the text fits on one line either way, the link follows a space; if
            // the jump text pushes it onto a second line, the link starts on its own line;
            // anything else goes through getLastString and the link follows its end.
            if (newLines == oldLines && newLines == 1) {
                text = showText + " ";
                start = showText.length() + 1;
            } else if (newLines == 2 && oldLines == 1) {
                text = showText + "\n";
                // start skips the space or newline, so for the text Sea, start is 4 and the link
                // runs from 4 to the end.
                start = showText.length() + 1;
            } else {
                text = getLastString(showText);
                start = text.length();
            }
            text = text + jumpText;

            try {
                SpannableString ss = new SpannableString(text);
                int end = text.length();
                // No span is set when the jump text is empty, since start then equals end.
                if (start > 0 && start < end) {
                    ss.setSpan(new URLSpan(jumpText), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2999F9")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Skips setting text that is empty or the literal string null.
                if (!TextUtils.isEmpty(ss) && !"null".equals(ss.toString())) {
                    previewDescription.setText(ss);
                    previewDescription.setShadowLayer(2.0f, 1.0f, 1.0f, 0x22000000);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sums the widths of the first two lines; the layout must have at least two, which
     * getLastString ensures by calling this only above two lines.
     */
    public final float sumLineWidths(Layout l) {
        float sum = 0;
        for (int i = 1; i >= 0; i--) {
            sum += l.getLineWidth(i);
        }
        return sum;
    }

    /**
     * Lays out text with the view's paint and line spacing at the given width, truncated to whole
     * pixels, without extra font padding.
     */
    public final Layout buildStaticLayout(String text, TextView view, float measuredWidth) {
        return new StaticLayout(text, view.getPaint(), (int) measuredWidth,
                Layout.Alignment.ALIGN_NORMAL, view.getLineSpacingMultiplier(),
                view.getLineSpacingExtra(), false);
    }

    /**
     * False when no theme item is set.
     */
    public boolean isThemeDownload() {
        if (themeItem != null) {
            return themeItem.getFlagDownload();
        }
        return false;
    }
}
