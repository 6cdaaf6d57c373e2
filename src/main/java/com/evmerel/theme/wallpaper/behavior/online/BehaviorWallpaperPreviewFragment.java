/*
 * One page of the behavior wallpaper preview: it hands a thumbnail and a video or image URL, taken
 * from newInstance arguments, to a ThemePlayerView, and shows the item's title and description in
 * an operator area. The host activity, cast to BehaviorWallpaperPreview, owns the full-screen
 * state. EventBus messages and toggleOperatorAreaView switch between the normal view and a
 * full-screen overlay image, using show and hide animators built in onCreate. setThemeItem
 * supplies the item and description that onViewCreated and updateOperatorArea read.
 * setUserVisibleHint and the lifecycle callbacks start, pause and hide playback, and an
 * off-shelves stub takes the overlay's place when the resource is marked off shelves.
 */
package com.evmerel.theme.wallpaper.behavior.online;

import com.evmerel.theme.behavior.online.BehaviorWallpaperPreview;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Spannable;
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

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.eventbus.WallpaperEventMessage;
import com.evmerel.theme.player.ThemePlayerView;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.Serializable;

import behaviorlistener.BottomViewClickListener;
import behaviorlistener.DescriptionClickListener;
import behaviorlistener.ShowAnimatorUpdateListener2;
import behaviorlistener.ShowAnimatorListener;
import behaviorlistener.HideAnimatorUpdateListener;
import behaviorlistener.HideAnimatorListener2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wallpaperconfig.WallpaperEntryConfig;

import com.evmerel.theme.GlideRequestManager;
import com.evmerel.theme.GlideRequestBuilder;

/**
 * Many views are cached in fields once onViewCreated binds them. Methods that touch them return
 * early, or are guarded, while they are still null.
 */
public class BehaviorWallpaperPreviewFragment extends Fragment implements View.OnClickListener {
    private static final String EXTRA_IMAGE_THUMB = "extra_image_thumb";
    private static final String EXTRA_VIDEO_OR_IMG_URL = "extra_video_or_img_url";
    private static final String TAG = "BehaviorWallpaperPreviewFragment";
    public static final int defaultState = 0;
    public FragmentActivity activity;
    public AnimatorSet hideAnimatorSet;
    public boolean hasVideoPreview;
    public String imageThumb;
    public ValueAnimator hideAnimator;
    public RelativeLayout offShelvesLayout;
    public AnimatorSet showAnimatorSet;
    public ValueAnimator showAnimator;
    public String videoOrImgUrl;
    public ViewGroup rootView;
    public ThemePlayerView playerView;
    public String description = "";
    public ThemeItem themeItem;
    public ResListUtils.ResListInfo resListInfo;
    public String settingTips = "";
    /**
     * Vertical distance passed to the host's toggleMarkView; recomputed by initMoveHeight in
     * onCreate and onResume.
     */
    public float moveHeight = 0f;
    public NavBarManager navBarManager;
    /**
     * Last bottom margin given to adJustNavBar, kept so it can be re-applied when the off-shelves
     * layout appears later.
     */
    public int navBarBottomMargin = 0;
    public LinearLayout operatorArea = null;
    public RelativeLayout nameLayout = null;
    public TextView titleView = null;
    public TextView descriptionView = null;
    public Space bottomSpace = null;
    public View divider = null;
    public RelativeLayout fullScreenLayout = null;

    /**
     * Both values go into the fragment's arguments, so onCreate can read them again when the
     * fragment is recreated.
     */
    public static BehaviorWallpaperPreviewFragment newInstance(String imgUrl, String videoPath) {

        BehaviorWallpaperPreviewFragment fragment = new BehaviorWallpaperPreviewFragment();

        Bundle args = new Bundle();

        args.putString(EXTRA_IMAGE_THUMB, imgUrl);
        args.putString(EXTRA_VIDEO_OR_IMG_URL, videoPath);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The text is set twice to measure wrapping. First the plain description, then the description
     * with the appended text, and the two line counts choose the layout. Example: a short
     * description that stays one line becomes "desc " + tips with the link starting after the
     * space. One that wraps to two lines puts tips on a new line. Any other case keeps at most 50
     * characters plus "... ", so an 80-character description gives start = 54.
     */
    public final void formatDescription(String descrption, String appendStr) {
        ThemeLog.d(TAG, "formatDescription, appendStr is empty?  " + TextUtils.isEmpty(appendStr));
        if (descriptionView == null) { // 表明控件尚未初始化
            return;
        }
        // INVISIBLE rather than GONE keeps the view in layout so line counts can be measured
        // without showing the intermediate text.
        descriptionView.setVisibility(View.INVISIBLE);
        descriptionView.setText(descrption);
        // getLineCount is 0 before the view has a layout, in which case both counts match at 0 and
        // the last branch is taken.
        int originRow = descriptionView.getLineCount();
        descriptionView.setText(descrption + " " + appendStr);
        int lastRow = descriptionView.getLineCount();

        String lastStr;
        int start;
        if (lastRow == originRow && lastRow == 1) { //原来一行并且现在还是一行，追加内容放在同一行末尾
            lastStr = descrption + " ";
            start = lastStr.length();
        } else if (lastRow == 2 && originRow == 1) { //原来一行，追加后变为两行，追加内容换行显示
            lastStr = descrption + "\n";
            start = lastStr.length();
        } else {
            if (descrption.length() > 50) {
                String str = descrption.substring(0, 50);
                lastStr = str + "... ";
                // Offset is the 50 kept characters plus the four characters of "... ", which is
                // where appendStr begins.
                start = str.length() + 4;
            } else {
                lastStr = descrption + " ";
                start = lastStr.length();
            }
        }

        lastStr = lastStr + appendStr;
        try {
            SpannableString spanStr = new SpannableString(lastStr);
            int end = lastStr.length();
            // start < end only when appendStr is non-empty, so an empty append adds no link or
            // colour span.
            if (start > 0 && start < end) {
                // The same range gets a link span carrying appendStr and the theme blue colour, so
                // only the appended part looks and acts like a link.
                URLSpan urlSpan = new URLSpan(appendStr);
                spanStr.setSpan(urlSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ThemeApp.getInstance().getColor(R.color.theme_blue_color));
                spanStr.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            descriptionView.setText(spanStr);

            descriptionView.setShadowLayer(2, 1, 1, 0x22000000);
            // If anything above throws, the exception is swallowed and the view can stay
            // INVISIBLE.
            descriptionView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }


        // The accessibility text is taken from the final display text, so it includes any "... "
        // truncation.
        AccessibilityUtils2.setPlainTextDesc(descriptionView, descriptionView.getText().toString());
    }

    /**
     * The margin is always stored, but only applied while the off-shelves layout is shown;
     * setLocalPaperOffShelves re-applies the stored value when it shows that layout.
     */
    public void adJustNavBar(int navBarHeightBottomMargin) {
        navBarBottomMargin = navBarHeightBottomMargin;
        ThemeLog.d(TAG, "adJustNavBar.");
        if (offShelvesLayout != null) {
            RelativeLayout bottomLayout = rootView.findViewById(R.id.loadfail_bottom_layout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            params.bottomMargin = navBarHeightBottomMargin;
            bottomLayout.setLayoutParams(params);
        }
    }

    /**
     * TalkBack reads the player as a TextView, and its description names the effect a click will
     * toggle, which depends on the current full-screen state.
     */
    public final void updatePlayerDescription(boolean fullScreen) {
        if (playerView == null) {
            return;
        }
        ThemeUtils.setTalkBackType(playerView, TextView.class.getName());
        if (fullScreen) {
            playerView.setContentDescription(getString(R.string.description_text_toggle_wallpaper_preview_effect));
        } else {
            playerView.setContentDescription(getString(R.string.description_text_toggle_desktop_preview_effect));
        }
    }

    /**
     * The tips string is loaded and then cleared when append is false, so passing false formats
     * the description alone. The click listener is set again on every call. activity must be
     * non-null whenever descriptionView is bound.
     */
    public void descrptionAppendSettingTips(boolean append) {
        if (descriptionView != null) {
            settingTips = activity.getString(R.string.jump_set_text_str);
            if (!append) {
                settingTips = "";
            }
            formatDescription(description, settingTips);
            descriptionView.setOnClickListener(new DescriptionClickListener(this));
        }
    }

    /**
     * Does nothing while the off-shelves layout is shown. Full screen always rebuilds the overlay
     * from scratch, and leaving full screen removes and forgets it.
     */
    public void gotoFullScreenPreview(boolean fullScreen) {

        if (offShelvesLayout != null) return;

        updatePlayerDescription(fullScreen);
        if (fullScreen) {
            RelativeLayout.LayoutParams params;
            if (fullScreenLayout != null) {
                // A previous overlay is detached first, so only one overlay is ever a child of
                // rootView.
                if (rootView.indexOfChild(fullScreenLayout) != -1) {
                    rootView.removeView(fullScreenLayout);
                }

                fullScreenLayout = null;
            }

            ViewGroup.LayoutParams rootViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fullScreenLayout = new RelativeLayout(activity);
            fullScreenLayout.setLayoutParams(rootViewParams);

            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            // The preview image sits at the bottom of a full-size container and is scaled with
            // CENTER_INSIDE, so it is never cropped.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            ImageView fullImageView = new ImageView(activity);
            fullImageView.setLayoutParams(params);
            fullImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            fullScreenLayout.addView(fullImageView);

            // The overlay shows the file at WallpaperEntryConfig.fullScreenPreviewPath, loaded
            // through a file URL.
            String url = ImageDownloader.Scheme.FILE.wrap(WallpaperEntryConfig.fullScreenPreviewPath);

            GlideRequestBuilder requestBuilder = GlideRequestManager.with(activity).load(url);
            requestBuilder.V = com.bumptech.glide.load.resource.bitmap.e.e(100);
            requestBuilder.a0 = false;
            ((GlideRequestBuilder) ((GlideRequestBuilder) requestBuilder.d(DiskCacheStrategy.NONE)).r(false)).B(fullImageView);


            // Added as the last child, so the overlay draws above the player and operator area.
            rootView.addView(fullScreenLayout);
            return;
        } else if (fullScreenLayout != null) {
            rootView.removeView(fullScreenLayout);
            fullScreenLayout = null;
        }
    }

    /**
     * Example: a move-height dimension of 120 px with a 48 px navigation bar shown gives 168; with
     * the bar hidden it is 120. Nothing is computed while activity is null, leaving the previous
     * value (0 initially).
     */
    public void initMoveHeight() {
        ThemeLog.d(TAG, "initMoveHeight!");
        if (activity != null) {
            // The NavBarManager is made once and reused; onDestroy destroys it.
            if (navBarManager == null) navBarManager = new NavBarManager(activity);

            boolean navBarOn = navBarManager.getNavBarOn();

            if (navBarOn) {
                moveHeight = getResources().getDimension(R.dimen.wallpaper_markupview_move_height) + navBarManager.getNavbarHeight();
            } else {
                moveHeight = getResources().getDimension(R.dimen.wallpaper_markupview_move_height);
            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ThemeLog.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Clicks on the player are forwarded to the host, and only when the host is a
     * BehaviorWallpaperPreview.
     */
    @Override
    public void onClick(View v) {
        if (activity instanceof BehaviorWallpaperPreview) {
            ((BehaviorWallpaperPreview) activity).onSingleClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is cached here and used by most later methods; it stays null if the fragment is
        // created without a host.
        activity = getActivity();
        Bundle argument = getArguments();
        if (argument != null) {
            imageThumb = argument.getString(EXTRA_IMAGE_THUMB);
            videoOrImgUrl = argument.getString(EXTRA_VIDEO_OR_IMG_URL);
            ThemeLog.d(TAG, "onCreate mVideoOrImgUrl is : " + videoOrImgUrl);
        }

        initMoveHeight();

        // Show and hide both run 0 to 1 over 250 ms with the same curve; their listeners receive
        // this fragment and drive the actual view changes.
        showAnimator = ValueAnimator.ofFloat(0f, 1f);
        showAnimator.setDuration(250);
        final PathInterpolator interpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1);
        showAnimator.setInterpolator(interpolator);
        showAnimator.addUpdateListener(new ShowAnimatorUpdateListener2(this));
        showAnimator.addListener(new ShowAnimatorListener(this));

        hideAnimator = ValueAnimator.ofFloat(0f, 1f);
        hideAnimator.setDuration(250);
        hideAnimator.setInterpolator(interpolator);
        hideAnimator.addUpdateListener(new HideAnimatorUpdateListener(this));
        hideAnimator.addListener(new HideAnimatorListener2(this));

        // Registration here is paired with unregister in onDestroy; the fragment receives
        // WallpaperEventMessage events for its whole lifetime, even while its view is not shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.behavior_wallpaper_preview_item, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The animator sets exist only after toggleOperatorAreaView has run, hence the null
        // checks; cancelling stops their callbacks into this fragment.
        if (showAnimatorSet != null) {
            showAnimatorSet.cancel();
        }

        if (hideAnimatorSet != null) {
            hideAnimatorSet.cancel();
        }

        if (navBarManager != null) {
            navBarManager.destroy();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 1 carries a full-screen flag; type 2 asks the player to redo its dual-display setup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleFullScreenEvent(WallpaperEventMessage eventMessage) {
        boolean fullScreen;
        switch (eventMessage.getMessageType()) {
            case 1:
                fullScreen = eventMessage.getFullScreen();
                // Only pages whose getUserVisibleHint is false go on; the work also needs
                // operatorArea, which is bound only after onViewCreated.
                if (getUserVisibleHint()) {
                    return;
                }

                if (operatorArea != null) {
                    if (fullScreen) {
                        // Full screen hides the operator area. Leaving it shows the area again and
                        // resets translation and alpha to 0 and 1.
                        operatorArea.setVisibility(View.GONE);
                    } else {
                        operatorArea.setVisibility(View.VISIBLE);
                        operatorArea.setTranslationY(0);
                        operatorArea.setAlpha(1);
                    }
                    gotoFullScreenPreview(fullScreen);
                }
                break;
            case 2:
                if (playerView != null) {
                    playerView.setDualDisplayParams();
                    // 联屏壁纸预览时，地址需要重新设置
                    this.playerView.initVideo(imageThumb, videoOrImgUrl, true, false);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.onPause(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both are recomputed on each resume, so a navigation bar shown or hidden while paused
        // changes moveHeight and the bottom space.
        initMoveHeight();
        updateOperatorArea(true);

        // Playback visibility is restored only for the page the user is currently shown.
        if (playerView != null && userVisible) {
            playerView.setUserVisible(true, videoOrImgUrl);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved unless the item has a resource id, and then both the item and list info
        // are saved under the keys that onViewCreated reads back.
        if (themeItem != null && themeItem.getResId() != null) {
            outState.putSerializable("paper", themeItem);
            outState.putSerializable("reslistInfo", resListInfo);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (playerView != null) {
            // Paired with onResume and onViewCreated, which mark the player visible again.
            playerView.setUserVisible(false, videoOrImgUrl);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            Serializable currentItem = savedInstanceState.getSerializable("paper");
            // An item already set through setThemeItem wins over the saved one; the list info is
            // always taken from the saved state when there is one.
            if (currentItem != null && themeItem == null) {
                themeItem = (ThemeItem) currentItem;
            }
            resListInfo = (ResListUtils.ResListInfo) savedInstanceState.get("reslistInfo");
        }

        if (rootView != null) {
            playerView = rootView.findViewById(R.id.behavior_playerview);
            operatorArea = rootView.findViewById(R.id.operator_Area);
            nameLayout = rootView.findViewById(R.id.wallpaper_name_layout);
            titleView = rootView.findViewById(R.id.wallpaper_preview_title);
            divider = rootView.findViewById(R.id.div);
            descriptionView = rootView.findViewById(R.id.wallpaper_preview_description);
            bottomSpace = rootView.findViewById(R.id.bottom_space);
        }

        // Runs once the views are bound, so the title, description and bottom space can be filled
        // from themeItem.
        updateOperatorArea(false);

        if (playerView != null) {
            playerView.setLoadingState();
        }

        // Requires a non-null videoOrImgUrl, from the arguments or setmVideoOrImgUrl. Only URLs
        // ending in .mp4 count as a video preview, and the flag is never cleared here.
        if (videoOrImgUrl.endsWith(".mp4")) {
            hasVideoPreview = true;
        }
        // The layout must contain R.id.behavior_playerview, since playerView is used from here on
        // without a null check.
        playerView.initVideo(imageThumb, videoOrImgUrl, true, false);
        playerView.setOnClickListener(this);

        if (themeItem != null) {
            playerView.setCategory(themeItem.getCategory()); // 设置主题的文件类型
            ThemeUtils.setTalkBackType(playerView, TextView.class.getName());
            ThemeUtils.setContentDescription(playerView, themeItem.getName());
        }

        // setUserVisibleHint may have arrived before the view existed and only stored the flag; it
        // is applied to the player here and playback starts.
        if (userVisible) {
            playerView.setUserVisible(true, videoOrImgUrl);
            playerView.playVideo();
        }

        // The host is cast to BehaviorWallpaperPreview without a type check whenever activity is
        // non-null.
        updatePlayerDescription(activity != null && ((BehaviorWallpaperPreview) activity).getFullScreen());
    }

    /**
     * A non-null offShelvesLayout is the off-shelves flag used by isOffShelves,
     * gotoFullScreenPreview and adJustNavBar. Showing and clearing are each one-way, so repeated
     * calls with the same value do nothing.
     */
    public void setLocalPaperOffShelves(boolean isOffShelves) {
        if (isOffShelves) {
            if (offShelvesLayout != null) return;

            try {
                offShelvesLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout_stub);
                offShelvesLayout.setVisibility(View.VISIBLE);
                adJustNavBar(navBarBottomMargin);
                View bottomView = rootView.findViewById(R.id.bottom_view);
                bottomView.setOnClickListener(new BottomViewClickListener(this));
                // The overlay is detached so it does not cover the stub, but the field keeps it so
                // it can be re-added when the flag is cleared.
                if (fullScreenLayout != null) {
                    rootView.removeView(fullScreenLayout);
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "showLoadFail error on " + e.getMessage());
            }

        } else {
            if (offShelvesLayout == null) return;
            offShelvesLayout.setVisibility(View.GONE);
            offShelvesLayout = null;
            if (activity != null && ((BehaviorWallpaperPreview) activity).getFullScreen()) {
                // Removing before adding avoids adding a view that already has a parent, and
                // places the overlay back on top while the host is in full screen.
                rootView.removeView(fullScreenLayout);
                rootView.addView(fullScreenLayout);
            }
        }
    }

    /**
     * Usually called before the view exists. Only non-inner resources supply a description, so
     * inner ones keep the previous description, empty by default.
     */
    public void setThemeItem(ThemeItem themeItem, ResListUtils.ResListInfo listInfo) {
        this.themeItem = themeItem;
        this.resListInfo = listInfo;

        boolean sign = themeItem != null && (!this.themeItem.getIsInnerRes());
        if (sign) {
            this.description = this.themeItem.getDescription();
            this.themeItem.getName();
        }
    }

    /**
     * Last value passed to setUserVisibleHint; onViewCreated and onResume read it to decide
     * whether to start or restore playback.
     */
    public boolean userVisible = false;

    /**
     * The super method is not called; the visibility state lives in userVisible. Hiding also
     * pauses the video, while showing only marks the player visible.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        ThemeLog.d(TAG, "setUserVisibleHint: " + visible);
        this.userVisible = visible;
        if (userVisible) {
            if (playerView != null) {
                playerView.setUserVisible(true, videoOrImgUrl);
            }

        } else {
            if (playerView != null) {
                playerView.setUserVisible(false, videoOrImgUrl);
                playerView.pauseVideo();
            }


        }
    }

    /**
     * Only stores the URL; the player uses it on the next initVideo or setUserVisible call.
     */
    public void setmVideoOrImgUrl(String url) {
        this.videoOrImgUrl = url;
        ThemeLog.d(TAG, "setmVideoOrImgUrl mVideoOrImgUrl is : " + videoOrImgUrl);
    }

    /**
     * The host moves its mark view by moveHeight in step with these animations.
     */
    public void toggleOperatorAreaView(boolean visible) {
        if (activity != null) {
            ((BehaviorWallpaperPreview) activity).toggleMarkView(visible, moveHeight);
        }
        final PathInterpolator fullScreenInterpolator = new PathInterpolator(0.33f, 0, 0.67f, 1);

        if (visible) {
            // The fade lasts 150 ms and plays together with the 250 ms value animator, so the
            // overlay finishes fading before the operator area animation ends.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(fullScreenLayout, "alpha", 0f, 1f);
            alpha.setDuration(150);
            alpha.setInterpolator(fullScreenInterpolator);
            // The set is built once, so it keeps the alpha animator and target from the first
            // call; later calls only restart it.
            if (showAnimatorSet == null) {
                showAnimatorSet = new AnimatorSet();
                showAnimatorSet.playTogether(showAnimator, alpha);
            }

            // A running animation is left to finish instead of being restarted.
            if (showAnimatorSet.isRunning()) return;

            showAnimatorSet.start();
        } else {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(fullScreenLayout, "alpha", 1f, 0f);
            alpha.setDuration(150);
            alpha.setInterpolator(fullScreenInterpolator);
            if (hideAnimatorSet == null) {
                hideAnimatorSet = new AnimatorSet();
                // Same pattern as the show branch: built once, reused, and not restarted while
                // running.
                hideAnimatorSet.playTogether(alpha, hideAnimator);
            }

            if (hideAnimatorSet.isRunning()) return;

            hideAnimatorSet.start();
        }

    }

    /**
     * Does nothing until the description and bottom space views are bound, or while themeItem is
     * null.
     */
    public void updateOperatorArea(boolean updateBackground) {
        if (descriptionView == null || bottomSpace == null) {
            return;
        }
        if (this.themeItem != null) {
            String themeName = themeItem.getName();
            if (!TextUtils.isEmpty(themeName)) {
                titleView.setText(themeItem.getName());
                titleView.setShadowLayer(2, 1, 1, 0x22000000);
                // A non-empty name fills titleView and hides nameLayout; an empty name leaves
                // nameLayout visible.
                nameLayout.setVisibility(View.GONE);
            } else {
                nameLayout.setVisibility(View.VISIBLE);
            }

            if (fullScreenLayout != null) {
                // In full screen the overlay is moved back to the top of rootView and the
                // description is hidden; otherwise the overlay is detached and the description
                // shows only if it has text.
                if (activity != null && ((BehaviorWallpaperPreview) activity).getFullScreen() && rootView != null) {
                    rootView.removeView(fullScreenLayout);
                    rootView.addView(fullScreenLayout);
                    descriptionView.setVisibility(View.GONE);
                } else {
                    if (rootView != null) {
                        rootView.removeView(fullScreenLayout);
                    }
                    if (TextUtils.isEmpty(description)) {
                        descriptionView.setVisibility(View.GONE);
                    } else {
                        descriptionView.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (activity != null && navBarManager != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomSpace.getLayoutParams();
                int height;
                // The bottom space gets a base height chosen by the OS version check, plus the
                // navigation bar height when the bar is on, so the operator area sits above the
                // bar.
                if (OsVersionUtils.isSystemRom15Version()) {
                    height = (int) getResources().getDimension(R.dimen.wallpaper_markupview_layout_height_os5);
                } else {
                    height = (int) getResources().getDimension(R.dimen.wallpaper_markupview_layout_height);
                }
                if (navBarManager.getNavBarOn()) {
                    height = height + navBarManager.getNavbarHeight();

                }
                layoutParams.height = height;
                bottomSpace.setLayoutParams(layoutParams);
            }

            // With no tips, an empty description is left as it is; with tips, the text is always
            // rebuilt so the tips link appears even after an empty description.
            if (TextUtils.isEmpty(settingTips)) {
                if (!TextUtils.isEmpty(description)) {
                    formatDescription(description, "");
                }
            } else {
                formatDescription(description, settingTips);
            }

            if (operatorArea != null) {
                // Outside full screen the area is shown again at its rest position and opacity.
                if (activity != null && ((BehaviorWallpaperPreview) activity).getFullScreen()) {
                    operatorArea.setVisibility(View.GONE);
                } else {
                    operatorArea.setVisibility(View.VISIBLE);
                    operatorArea.setTranslationY(0);
                    operatorArea.setAlpha(1);
                }
            }
        }
    }

    public boolean getHasLoadVideoPreview() {
        return this.hasVideoPreview;
    }

    // 获取当前组件中的视屏播放器组件
    public ThemePlayerView getThemePlayer() {
        return this.playerView;
    }

    // 返回当前资源是否已下架
    public boolean isOffShelves() {
        return offShelvesLayout != null;
    }

}
