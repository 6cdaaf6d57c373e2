/*
 * Shows one wallpaper as a swipeable preview page inside a host activity that is expected to be a
 * WallpaperPreview. The page is built from arguments (thumbnail URL, image data, optional cache
 * index) and a ThemeItem set through setThemeItem. onCreate prepares animators and registers on
 * the event bus, and onViewCreated binds views, builds a full-screen overlay and configures the
 * title bar menu. The image comes from WallpaperCache by index when possible, otherwise from the
 * host's showImage. The full-screen flag lives in the host and is read through getFullScreen,
 * while event-bus messages switch full screen or reload the image. initTitleAndOperator does
 * nothing until the views are bound and themeItem is non-null, so setThemeItem must run before the
 * page is shown.
 */
package com.evmerel.theme.wallpaper.local;

import android.animation.AnimatorSet;
import org.greenrobot.eventbus.Subscribe;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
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
import androidx.recyclerview.widget.a_2;

import imageload.PadImageUtils;

import app.wallpaper.PreviewHideUpdateListener;
import app.wallpaper.PreviewMenuClickListener;
import app.wallpaper.PreviewSlideUpdateListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.eventbus.WallpaperEventMessage;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.GoldTaskUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.wallpaper.WallpaperPreviewItem;
import com.evmerel.theme.wallpaper.utils.HorzontalSliderView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.eventbus.EventBusHelper;

import text2.ConcatUtils;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import wallpaper3.WallpaperCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the click listener of the preview image and as the slider's move listener,
 * so slider drags reach the preview through move.
 */
public class WallpaperPreviewFragment extends Fragment implements View.OnClickListener, HorzontalSliderView.OnSliderMoveListener {
    public static final int DEFAULT_INT = 0;
    private static final String TAG = "WallpaperPreviewFragment";
    /**
     * Animates 0 to 1 over 300 ms and is only started through hideAnimatorSet when
     * toggleOperatorAreaView leaves full screen.
     */
    public ValueAnimator hideAnimator = null;
    /**
     * Created lazily on the first non-full-screen toggle and cancelled in onDestroy.
     */
    public AnimatorSet hideAnimatorSet = null;
    public HorzontalSliderView slider = null;
    /**
     * Animates 0 to 1 over 300 ms and is only started through showAnimatorSet when
     * toggleOperatorAreaView enters full screen.
     */
    public ValueAnimator showAnimator = null;
    public AnimatorSet showAnimatorSet = null;
    public View divider;
    public ViewGroup rootView;
    public RelativeLayout titleLayout;
    public WallpaperPreviewItem previewItem;
    /**
     * Its height is the markup layout height, plus the navigation bar height when that bar is on,
     * so the operator area clears the bar.
     */
    public Space bottomSpace = null;
    public ImageView fullScreenImage;
    public LinearLayout operatorArea = null;
    public RelativeLayout wallpaperNameLayout = null;
    public TextView titleView = null;
    public TextView descriptionView = null;
    /**
     * Set once onViewCreated has bound the views, and setUserVisibleHint loads nothing before it
     * is true.
     */
    public boolean viewCreated;

    /**
     * Distance in pixels handed to the host's toggleMarkView, recomputed by initMoveHeight in
     * onCreate and on every resume.
     */
    public float moveHeight = 0.0f;
    public String thumbUrl;
    /**
     * Passed to the host's showImage when no cached bitmap is found, and replaced by the first
     * preview URL when themeItem is restored from saved state.
     */
    public String imageData;
    public ThemeItem themeItem = null;
    /**
     * Null until setLocalPaperOffShelves shows the empty layout, and once set it makes
     * gotoFullScreenPreview a no-op and lets adJustNavBar move its bottom bar.
     */
    public RelativeLayout loadFailLayout = null;
    public NavBarManager navBarManager = null;
    public Context hostContext = null;
    /**
     * Only setThemeItem fills this, and only for items that are not inner resources, so an empty
     * value hides the description view.
     */
    public String description = "";
    /**
     * Stays at -1 when the fragment was created without a position, which skips every
     * WallpaperCache lookup.
     */
    public int imagePosition = -1;
    /**
     * Mirrors setUserVisibleHint so that only the page the user sees reacts to full-screen events
     * and delayed status-bar updates.
     */
    public boolean userVisible;
    public RelativeLayout previewContainer = null;
    public RelativeLayout fullScreenLayout = null;
    public ResListUtils.ResListInfo resListInfo;
    /**
     * 0 turns off the jump handlers, and setThemeItem derives the value, so 1 is also chosen when
     * the item has a positive wallpaper jump type.
     */
    public int jumpType = 0;
    /**
     * -1 means setSliderShowFlag was never called, and initTitleAndOperator then leaves the
     * slider, operator area and description visibility alone.
     */
    public int sliderShowFlag = -1;
    /**
     * Bottom inset in pixels, where the gesture bar height takes precedence over the navigation
     * bar height, or 0 when neither is on.
     */
    public int navBarSpace = 0;
    public ThemeDialogManager dialogManager = null;
    public TextView titleTextView;
    public VTitleBarView titleBar;
    /**
     * When true, the operator area stays hidden in and out of full screen.
     */
    public boolean hideOperatorArea = false;
    /**
     * Throttles drawing the title underline so it is redrawn at most once per
     * ThemeUtils.BTN_CLICK_TIME.
     */
    public long lastClickTime = 0L;
    /**
     * -1: no menu, otherwise the id of the title bar menu item that is shown or hidden
     */
    public int currentMenu = -1;

    /**
     * The parameter jumpType only picks the report event id (1 for a title click, 2 for a
     * description click), while the fragment's own jumpType field decides whether any jump happens
     * at all. The item's wallpaper jump type then selects the action: 1 launches the app named by
     * the jump param, 2 opens the jump param as a URI inside the given package after a version
     * check, and 3 opens the param as a web page. Any exception during launch or reporting is only
     * printed.
     */
    public static void handleJumpClick(final WallpaperPreviewFragment wallpaperPreviewFragment,
                                        ThemeItem item, final int jumpType) {
        ThemeLog.d(TAG, "handleJumpClick.");
        if (item == null || wallpaperPreviewFragment.hostContext == null
                || wallpaperPreviewFragment.jumpType == 0) {
            return;
        }
        int mWallpaperJumpType = item.getWallpaperJumpType();
        final String mJumpParam = item.getWallpaperJumpParam();
        final String mJumpAppVercode = item.getWallpaperJumpAppVercode();
        final String mJumpAppName = item.getWallpaperJumpAppName();
        final String mJumpPkgName = item.getWallpaperJumpPkgName();

        // Only the installed-version check can set this to false, so the report status is "failed"
        // only when the installed app is older than the required version.
        boolean downSucess = true;

        Intent intent = new Intent();
        try {
            if (mWallpaperJumpType == 1) {
                // getLaunchIntentForPackage returns null when the package has no launchable
                // activity, and then nothing is started.
                Intent launchIntent = wallpaperPreviewFragment.hostContext.getPackageManager().getLaunchIntentForPackage(mJumpParam);
                if (launchIntent != null) {
                    wallpaperPreviewFragment.startActivity(launchIntent);
                }
            } else if (mWallpaperJumpType == 2) {
                PackageManager packageManager = wallpaperPreviewFragment.hostContext.getPackageManager();
                PackageInfo packageInfo = new PackageInfo();
                try {
                    // NameNotFoundException is thrown when the package is not installed, which
                    // leaves packageInfo null for the finally block.
                    packageInfo = packageManager.getPackageInfo(mJumpPkgName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    packageInfo = null;
                    // For one hard-coded package name only, a missing install opens the dialog
                    // manager's uninstall dialog built in onCreate.
                    if (mJumpPkgName.equals("com.chaozh.iReader")) {
                        wallpaperPreviewFragment.dialogManager.showUninstallDialog(mJumpPkgName);
                    }
                } finally {
                    if (packageInfo != null) {
                        // Example: a required version "120" with 110 installed gives 120 > 110,
                        // which shows the failure toast and reports failed, while 120 installed
                        // passes and targets the package with the URI.
                        int versionCode = NumberUtils.parseInt(mJumpAppVercode);
                        if (versionCode > packageInfo.versionCode) {
                            ToastUtils.showWallpaperJumpAppFail(wallpaperPreviewFragment.hostContext, mJumpAppName);
                            downSucess = false;
                        } else {
                            intent.setData(Uri.parse(mJumpParam));
                            intent.setPackage(mJumpPkgName);
                            downSucess = true;
                        }
                    } else {
                        downSucess = true;
                    }
                }
                wallpaperPreviewFragment.startActivity(intent);
            } else if (mWallpaperJumpType == 3) {
                // The web intent is not started directly but is wrapped as a parcelable extra and
                // handed to ARouter for the same route. It carries a wallpaper marker and the
                // resource id so the page can refer back to this item.
                Intent webIntent = ResListUtils.getWebIntentARouter(wallpaperPreviewFragment.hostContext, "/h5module/ThemeHtmlActivity", "", mJumpParam);
                webIntent.putExtra("iswallpaper", true);
                webIntent.putExtra("wallpaperResId", item.getResId());
                webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ARouter.getInstance().build("/h5module/ThemeHtmlActivity")
                    .withParcelable("h5_module_activity_arouter_intent", webIntent).navigation();
            }

            //上报
            HashMap<String, String> map = new HashMap<>();
            // Each jump is reported with the resource id, the target package, the jump param and
            // the outcome, whichever branch ran.
            map.put("resid", item.getResId());
            map.put("app_package", mJumpPkgName);
            map.put("url", mJumpParam);
            map.put("status",  downSucess ? "success" : "failed");
            //上报按钮点击事件
            String ssid = "";
            // Any source other than 1 or 2 leaves the event id empty.
            if (jumpType == 1) {
                ssid = "019|007|88|064";
            } else if (jumpType == 2) {
                ssid = "019|006|88|064";
            }
            VivoDataReporter.getInstance().reportWallpaperPreview(map, ssid, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position lets onActivityCreated and the reload event read the bitmap straight from
     * WallpaperCache at that index.
     */
    public static WallpaperPreviewFragment newInstance(String thumbUrl, String imageData, int position) {

        WallpaperPreviewFragment wpPreviewFrag = new WallpaperPreviewFragment();

        Bundle args = new Bundle();
        args.putString("extra_image_thumb", thumbUrl);
        args.putString("extra_image_data", imageData);
        args.putInt("extra_image_pos", position);
        wpPreviewFrag.setArguments(args);

        return wpPreviewFrag;
    }

    /**
     * Without a position, onCreate leaves imagePosition at -1, so the image always comes from the
     * host's showImage.
     */
    public static WallpaperPreviewFragment newInstance(String thumbUrl, String imageData) {

        WallpaperPreviewFragment wpPreviewFrag = new WallpaperPreviewFragment();

        Bundle args = new Bundle();
        args.putString("extra_image_thumb", thumbUrl);
        args.putString("extra_image_data", imageData);

        wpPreviewFrag.setArguments(args);

        return wpPreviewFrag;
    }

    /**
     * Does nothing until onViewCreated has bound previewItem.
     */
    public void move(float ratio) {
        if (null != previewItem) {
            previewItem.move(ratio);
        }
    }

    /**
     * Same as {@link #move(float)}; the flag is ignored.
     */
    @Override
    public void move(float ratio, boolean animation) {
        move(ratio);
    }

    public int lastOrientation;

    /**
     * Acts only when the orientation really changed. The pad full-screen image is refreshed only
     * while the overlay is visible, because it depends on the current orientation. lastOrientation
     * starts at 0, which is neither portrait nor landscape, so the first real orientation always
     * passes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != lastOrientation) {
            if (fullScreenLayout != null && fullScreenLayout.getVisibility() == View.VISIBLE
                    && fullScreenImage != null) {
                PadImageUtils.updateAdaptedDeskWallpaperScreenImage(hostContext, fullScreenImage);
            }
            lastOrientation = newConfig.orientation;
        }
    }

    /**
     * Reads the arguments written by newInstance, with -1 as the position when it is absent. It
     * also builds both animators with a shared interpolator, registers for event-bus messages
     * (balanced in onDestroy) and creates the dialog manager that handleJumpClick uses.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Must be set before initMoveHeight, which returns early without a host context.
        hostContext = getActivity();
        if (args != null) {
            thumbUrl = args.getString("extra_image_thumb");
            imageData = args.getString("extra_image_data");
            imagePosition = args.getInt("extra_image_pos", -1);
        }
        initMoveHeight();
        //移动时候的动画效果
        showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        showAnimator.setDuration(300);
        PathInterpolator pathInterpolator = new PathInterpolator(0.17f, 0.17f, 0.25f, 1f);
        showAnimator.setInterpolator(pathInterpolator);
        PreviewHideUpdateListener hide = new PreviewHideUpdateListener(this);
        showAnimator.addUpdateListener(hide);
        hideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        hideAnimator.setDuration(300);
        hideAnimator.setInterpolator(pathInterpolator);
        PreviewSlideUpdateListener slide = new PreviewSlideUpdateListener(this);
        hideAnimator.addUpdateListener(slide);
        // From here onHandleFullScreenEvent receives WallpaperEventMessage posts on the main
        // thread until onDestroy unregisters.
        EventBusHelper.getDefault().register(this);
        dialogManager = new ThemeDialogManager(hostContext, null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored because onViewCreated, adJustNavBar and setLocalPaperOffShelves all look up child
        // views through rootView.
        rootView = (ViewGroup) inflater.inflate(
                R.layout.wallpaper_preview_item, container, false);

        return rootView;
    }

    /**
     * Undoes what the other lifecycle methods set up. It releases the preview drawable, drops the
     * slider listener registered in onViewCreated, cancels any running animator set, destroys the
     * nav bar manager, clears the dialog callback and leaves the event bus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(previewItem != null){
            previewItem.setImageDrawable(null);
        }
        if (null != slider) {
            slider.unregister();
        }
        if (showAnimatorSet != null) {
            showAnimatorSet.cancel();
        }
        if (hideAnimatorSet != null) {
            hideAnimatorSet.cancel();
        }
        if (navBarManager != null) {
            navBarManager.destroy();
        }
        if (null != dialogManager) {
            dialogManager.resetCallback();
        }
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * Remembers the height for later calls and, once the load-fail layout exists, sets the bottom
     * margin of its bottom bar to that height so the bar sits above the navigation bar.
     */
    public void adJustNavBar(int navHeight) {
        navBarSpace = navHeight;
        a_2.C("adJustNavBar.", navHeight, TAG);
        if (null != loadFailLayout) {
            RelativeLayout bottomLayout = (RelativeLayout) rootView.findViewById(R.id.loadfail_bottom_layout);
            RelativeLayout.LayoutParams bottomlp = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            bottomlp.setMargins(0, 0, 0, navHeight);
            bottomLayout.setLayoutParams(bottomlp);
        }
    }

    /**
     * Recomputes the insets in case the navigation bar changed, then refreshes the title with
     * true, which skips the full-screen, slider and underline work done on first creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        initMoveHeight();
        initTitleAndOperator(true);
    }

    /**
     * Puts a visible slider back to its start when the page stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (null != slider && slider.getVisibility() == View.VISIBLE) {
            slider.reset();
        }
    }

    /**
     * Fits a description of more than two lines into two lines with room for the jump text. Text
     * is laid out at screen width minus twice margin_11 and cut at the end of line two. The target
     * width is the sum of the first two line widths, minus any overflow of line two plus "…" plus
     * the jump text. Example: a 1000 px width, lines of 980 and 950, "…" 30 and jump text 120 give
     * 1100 > 1000, so 1930 − 100 = 1830, and the text is ellipsized to 1860. Descriptions of up to
     * two lines, or a call before the view is bound, come back unchanged.
     */
    public String getLastString(String description) {
        if (null != descriptionView) {
            TextPaint paint = descriptionView.getPaint();
            String lastText = getResources().getString(R.string.jump_text_str);
            float lastTextWidth = Layout.getDesiredWidth(lastText, paint);
            float maxWidHeight = Display.screenWidth() - getResources().getDimensionPixelSize(R.dimen.margin_11) * 2;
            StaticLayout layout = new StaticLayout(description, descriptionView.getPaint(), (int) maxWidHeight, Layout.Alignment.ALIGN_NORMAL, descriptionView.getLineSpacingMultiplier(), descriptionView.getLineSpacingExtra(), false);
            int lineCount = layout.getLineCount();
            if (lineCount > 2) {
                int secondLineEnd = layout.getLineEnd(1);
                float secondLineWidth = 0;
                for(int i = 1; i>=0;i--){
                    secondLineWidth += layout.getLineWidth(i);
                }
                String secondLineStr = description.substring(0, secondLineEnd);
                secondLineStr = secondLineStr.trim();
                secondLineStr = ConcatUtils.concatTwo(secondLineStr,"\t\t\t\t\t\t\t\t\t\t\t\t\t");
                float mSecondLineWidth = layout.getLineWidth(1) + paint.measureText("…") + lastTextWidth;
                float moreStrWidth = 0;
                moreStrWidth = mSecondLineWidth > maxWidHeight ? secondLineWidth - (mSecondLineWidth - maxWidHeight) : secondLineWidth;
                description = (String) TextUtils.ellipsize(secondLineStr, paint, moreStrWidth + paint.measureText("…"), TextUtils.TruncateAt.END);
            }
        }
        return description;
    }

    /**
     * Runs only after the views are bound and themeItem is set. Called with false at the end of
     * onViewCreated and with true from onResume, where the underline and the full-screen, slider
     * and operator section are skipped.
     */
    public void initTitleAndOperator(boolean isOnLineResume) {
        if (descriptionView == null || bottomSpace == null || slider == null || themeItem == null) {
            return;
        }
        if (null != loadFailLayout && loadFailLayout.getVisibility() == View.VISIBLE) {
            // The 300 ms delay and the userVisible check mean only the page the user sees changes
            // the status bar text color.
            loadFailLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (userVisible) {
                        ResListUtils.updateStatusBarTextColor(getActivity(), false);
                    }
                }
            }, 300);
        }

        if (!TextUtils.isEmpty(themeItem.getName())) {
            wallpaperNameLayout.setVisibility(View.GONE);
            titleView.setText(themeItem.getName());
            titleView.setShadowLayer(2.0f,1.0f,1.0f, 570425344);
            // The title text is left alone when it already shows the load-fail title set by
            // setLocalPaperOffShelves, so an off-shelf page keeps that title.
            if (!themeItem.getIsInnerRes() && !TextUtils.equals(titleTextView.getText(), getResources().getString(R.string.loadfail_title))) {
                titleTextView.setText(themeItem.getName());
                long current = System.currentTimeMillis();
                if (current - lastClickTime >= ThemeUtils.BTN_CLICK_TIME && !isOnLineResume) {
                    lastClickTime = current;
                    if (!DeviceInfo2.getInstance().isPad()) {
                        // UNSPECIFIED specs measure the title at its natural width, and the
                        // underline drawable is then sized to that width and the margin_7 height.
                        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        titleTextView.measure(w, h);
                        Drawable drawable = getResources().getDrawable(R.drawable.title_under_line_local_live_wallpaper);
                        int textWidth = titleTextView.getMeasuredWidth();
                        int drawableHeight = getResources().getDimensionPixelSize(R.dimen.margin_7);
                        drawable.setBounds(0, 0, textWidth, drawableHeight);
                        titleTextView.setCompoundDrawables(null, null, null, drawable);
                    }
                }
            }
        } else {
            wallpaperNameLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.GONE);
        }

        if (!isOnLineResume) {
            // Removing and re-adding the overlay makes it the last, topmost child of the container
            // without adding it twice.
            if (getFullScreen()) {
                previewContainer.removeView(fullScreenLayout);
                previewContainer.addView(fullScreenLayout);
                fullScreenLayout.requestLayout();
                updateMenuItem(false);
                titleLayout.setVisibility(View.GONE);
                if (titleTextView != null) {
                    titleTextView.setVisibility(View.GONE);
                }
                titleLayout.setVisibility(View.GONE);
            } else {
                // Online items show their menu item only while the online switch is on.
                if (themeItem != null && !themeItem.getIsInnerRes()) {
                    if (SharedPrefUtils.getOnlineSwitchState()) {
                        updateMenuItem(true);
                    } else {
                        updateMenuItem(false);
                    }
                }
                if (titleTextView != null) {
                    titleTextView.setVisibility(View.VISIBLE);
                }
                titleLayout.setVisibility(View.VISIBLE);
            }

            // The slider's visibility is only changed on overseas builds, while the operator area
            // follows full screen and hideOperatorArea on every build.
            if (sliderShowFlag == 1) {
                if (ThemeUtils.isOverseas()) {
                    slider.setVisibility(View.VISIBLE);
                }
                if (!getFullScreen() && !hideOperatorArea) {
                    operatorArea.setVisibility(View.VISIBLE);
                } else {
                    operatorArea.setVisibility(View.GONE);
                }
            } else if (sliderShowFlag == 0) {
                if (ThemeUtils.isOverseas()) {
                    slider.setVisibility(View.GONE);
                }

                descriptionView.setVisibility(View.GONE);
            }
        }

        // Only category 9 items make the description and title clickable. The description reports
        // as source 2 and the title as source 1.
        if (themeItem.getCategory() == 9) {
            descriptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleJumpClick(WallpaperPreviewFragment.this, themeItem, 2);
                }
            });

            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleJumpClick(WallpaperPreviewFragment.this, themeItem, 1);
                }
            });
        }

        // Example: a 160 px markup layout height with a 48 px navigation bar on gives a 208 px
        // bottom space.
        if(hostContext != null && navBarManager != null) {
            LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams)bottomSpace.getLayoutParams();
            if (navBarManager.getNavBarOn()) {
                int layoutHeight = (int) (getResources().getDimension(R.dimen.wallpaper_markupview_layout_height));
                layoutHeight = layoutHeight + navBarManager.getNavbarHeight();
                bottomLayoutParams.height = layoutHeight;
            } else {
                bottomLayoutParams.height = (int) (getResources().getDimension(R.dimen.wallpaper_markupview_layout_height));
            }
            bottomSpace.setLayoutParams(bottomLayoutParams);
        }
        // The view is set with the description alone and then with the jump text appended, and the
        // two line counts pick the layout. One line in both cases appends a space, a move from one
        // to two lines appends a newline so the link starts line two, and anything else goes
        // through getLastString. Example: "Sea" fitting one line gives "Sea " with the link
        // starting at index 4.
        String desc = description;
        if (!TextUtils.isEmpty(desc)) {
            String jumpStr = "";
            // Only jump type 1 gets link text, and in every other case jumpStr stays empty.
            if (hostContext != null && jumpType == 1) {
                jumpStr = hostContext.getString(R.string.jump_text_str);
            }
            if (descriptionView != null) {
                descriptionView.setVisibility(View.INVISIBLE);
                descriptionView.setText(desc);
                int originalLines = descriptionView.getLineCount();
                descriptionView.setText(desc + " " + jumpStr);
                int newLines = descriptionView.getLineCount();
                String newString = "";
                int start = 0;
                if (newLines == originalLines && newLines == 1) {
                    newString = ConcatUtils.concatTwo(desc, " ");
                    start = desc.length() + 1;
                } else if (newLines == 2 && originalLines == 1) {
                    newString = ConcatUtils.concatTwo(desc, "\n");
                    start = desc.length() + 1;
                } else {
                    newString = getLastString(desc);
                    start = newString.length();
                }
                String finalString = ConcatUtils.concatTwo(newString, jumpStr);
                int end = finalString.length();
                try {
                    SpannableString spannableString = new SpannableString(finalString);
                    // The span needs a start strictly inside the text, so an empty jumpStr (start
                    // equal to end) or a start of 0 leaves plain text.
                    if (start > 0 && start < end) {
                        URLSpan urlSpan = new URLSpan(jumpStr);
                        spannableString.setSpan(urlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2999F9"));
                        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // An empty result or the literal text "null" leaves the view's current text as
                    // it is.
                    if (TextUtils.isEmpty(spannableString) || "null".equals(spannableString.toString())) {
                        return;
                    }
                    descriptionView.setText(spannableString);
                    descriptionView.setShadowLayer(2.0f,1.0f,1.0f, 570425344);
                } catch (Exception e) {
                   return;
                }
            }
        }
    }

    /**
     * Does nothing before onCreate sets hostContext, and creates the NavBarManager only once.
     * Example: a 200 px move height dimension with a 48 px navigation bar on gives a moveHeight of
     * 248.
     */
    public void initMoveHeight() {
        ThemeLog.d(TAG, "initMoveHeight!");
        if (hostContext == null) {
            return;
        }
        if (themeItem != null) {
            themeItem.getName();
        }
        if (navBarManager == null) {
            navBarManager = new NavBarManager(hostContext);
        }

        if (navBarManager != null && navBarManager.getNavBarOn()) {
            moveHeight = getResources().getDimension(R.dimen.wallpaper_markupview_move_height) + navBarManager.getNavbarHeight();
        } else {
            moveHeight = getResources().getDimension(R.dimen.wallpaper_markupview_move_height);
        }

        // The gesture bar height wins over the navigation bar height when both are reported on.
        if (navBarManager.getGestureBarOn()) {
            navBarSpace = navBarManager.getGestureBarHeight();
        } else {
            navBarSpace = navBarManager.getNavBarOn() ? navBarManager.getNavbarHeight() : 0;
        }
    }

    /**
     * Loads the image once the views exist. It first tries the cached drawable at imagePosition,
     * then an inner theme bitmap named by the cache prefix, and finally the host's showImage. When
     * the ro.monkey system property is set and the page is not visible, loading is deferred to
     * setUserVisibleHint.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ReflectionUnit.getBooleanSystemProperties("ro.monkey", false)
                && !getUserVisibleHint()) {
            ThemeLog.v(TAG, "on activity created " + " lazy loaded after");
            return;
        }

        Drawable drawable = null;
        Bitmap bitmap = null;
        if (imagePosition > -1) {
            drawable = WallpaperCache.srcAt(hostContext, imagePosition);
            String prefix = WallpaperCache.srcNameAt(imagePosition);
            if (drawable != null) {
                ThemeLog.v(TAG, "found inner wallpaper at " + imagePosition);
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null) {
                        // Cached bitmaps are marked Display P3 on Android Q or later when the
                        // device supports that color mode.
                        if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                            bitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
                            ThemeLog.d(TAG, "Support P3 Mode && inner wallpaper, set to P3 mode");
                        }
                        previewItem.setImageBitmap(bitmap);
                    }

                }
            } else if(prefix != null && prefix.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                // The prefix is stripped, and the rest of the name is what getVgcInnerWpBitmap
                // loads.
                bitmap = ThemeUtils.getVgcInnerWpBitmap(prefix.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                if(bitmap != null) {
                    previewItem.setImageBitmap(bitmap);
                }
            }
        }
        // showImage receives the slider as well as the preview, and only runs when no bitmap was
        // set and the host is a WallpaperPreview.
        if (bitmap == null && imageData != null && WallpaperPreview.class.isInstance(hostContext)) {
            ((WallpaperPreview) hostContext).showImage(imageData, thumbUrl, previewItem, slider);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleFullScreenEvent(WallpaperEventMessage eventMessage) {
        int messageType = eventMessage.getMessageType();
        Bitmap bitmap = null;
        switch (messageType) {
            case 1:
                boolean isFullScreen = eventMessage.getFullScreen();
                if (!userVisible || operatorArea == null) {
                    return;
                }
                // Showing the area also clears its Y translation, which may have been moved while
                // it was hidden.
                if (isFullScreen || hideOperatorArea) {
                    operatorArea.setVisibility(View.GONE);
                } else {
                    operatorArea.setVisibility(View.VISIBLE);
                    operatorArea.setTranslationY(0);
                }
                gotoFullScreenPreview(isFullScreen);
                break;

            case 2:
                // Reloads the same way onActivityCreated does, but without the P3 color space and
                // the inner-theme fallback.
                Drawable drawable = null;
                if (imagePosition > -1) {
                    drawable = WallpaperCache.srcAt(hostContext, imagePosition);
                    if (drawable != null) {
                        ThemeLog.v(TAG, "found inner wallpaper at " + imagePosition);
                        if (drawable instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) drawable).getBitmap();
                            if (bitmap != null) {
                                previewItem.setImageBitmap(bitmap);
                            }
                        }
                    }
                }
                if (bitmap == null && imageData != null && WallpaperPreview.class.isInstance(hostContext)) {
                    ((WallpaperPreview) hostContext).showImage(imageData, thumbUrl, previewItem, slider);
                }
                break;
        }
    }

    public boolean loadSuccess() {
        return previewItem != null ? previewItem.isLoaded() : false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves nothing when the item has no resource id, and then onViewCreated restores nothing.
        if (null != themeItem && null != themeItem.getResId()) {
            outState.putSerializable("paper", themeItem);
            outState.putSerializable("reslistInfo", resListInfo);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != savedInstanceState) {
            Serializable serializable = savedInstanceState
                    .getSerializable("paper");
            if (null != serializable) {
                // An item already set through setThemeItem wins over the saved one.
                if (null == themeItem) {
                    themeItem = (ThemeItem) serializable;

                    if (null != themeItem) {
                        ArrayList<String> previewList = themeItem.getPreviewUrlList();
                        if (null != previewList && previewList.size() > 0) {
                            imageData = previewList.get(0);
                        }
                    }
                }
            }
            // The list info is read back whenever a saved state exists, so it may be null if it
            // was not saved.
            resListInfo = (ResListUtils.ResListInfo) savedInstanceState
                    .get("reslistInfo");
        }
        if (null != rootView) {
            previewItem = (WallpaperPreviewItem) rootView.findViewById(R.id.preview);
            previewContainer = (RelativeLayout) rootView.findViewById(R.id.preview_container);
            previewItem.setOnClickListener(this);
            if (null != themeItem && themeItem.getIsInnerRes()) {
                previewItem.setIsInnerRes(true);
            }
            // The preview's accessibility text tells whether a tap toggles the wallpaper or the
            // desktop preview, depending on the current full-screen state.
            updatePreviewDesc(getFullScreen());
            operatorArea = (LinearLayout) rootView.findViewById(R.id.operator_Area);
            slider = (HorzontalSliderView) rootView.findViewById(R.id.slider);
            wallpaperNameLayout = (RelativeLayout) rootView.findViewById(R.id.wallpaper_name_layout);
            titleView = (TextView) rootView.findViewById(R.id.wallpaper_preview_title);
            divider = rootView.findViewById(R.id.div);
            descriptionView = (TextView) rootView.findViewById(R.id.wallpaper_preview_description);
            // Pairs with slider.unregister in onDestroy.
            slider.register(this);

            bottomSpace = (Space) rootView.findViewById(R.id.bottom_space);

            ViewGroup.LayoutParams layoutParam =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The overlay is built in code but only attached to previewContainer in full screen.
            // It is a parent-filling layout holding one centered, parent-filling image.
            fullScreenLayout = new RelativeLayout(hostContext);
            fullScreenLayout.setLayoutParams(layoutParam);
            RelativeLayout.LayoutParams fullParam =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            fullParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            fullScreenImage = new ImageView(hostContext);
            fullScreenImage.setLayoutParams(fullParam);
            fullScreenLayout.addView(fullScreenImage);

            // Phones load the image file at WallpaperFullScreenFragment.WALLPAPER_PATH with a 100
            // ms crossfade. Pads use the adapted desk wallpaper image, which
            // onConfigurationChanged refreshes on rotation.
            if (!DeviceInfo2.getInstance().isPad()) {
                final String wallpaperUri = ImageDownloader.Scheme
                        .FILE.wrap(WallpaperFullScreenFragment.WALLPAPER_PATH);
                // With DiskCacheStrategy.NONE Glide keeps no disk copy of the file, while the
                // memory cache stays allowed.
                Glide
                        .with(hostContext).load(wallpaperUri)
                        .transition(DrawableTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(false)
                        .into(fullScreenImage);
            } else {
                PadImageUtils.updateAdaptedDeskWallpaperScreenImage(hostContext, fullScreenImage);
            }
        }
        // The title bar and the layout code below run even when rootView is null, after the
        // optional binding above.
        viewCreated = true;
        titleBar = (VTitleBarView) rootView.findViewById(R.id.title);
        // The title bar is pushed below the status bar by a top margin, and the title layout grows
        // by the same status bar height.
        int statusBarHeight = ResListUtils.getStatusBarHeight(hostContext);
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        titleLayoutParams.topMargin = statusBarHeight;
        titleLayoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.wallpaper_title_margin_start));
        titleBar.setLayoutParams(titleLayoutParams);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.window_title_height) + statusBarHeight;
        titleLayout.setLayoutParams(params);

        Intent intent = getActivity().getIntent();
        String title = intent.getStringExtra("title");
        titleTextView = titleBar.getTitleTextView();
        if (titleTextView != null) {
            titleTextView.setShadowLayer(6.0f, 0.0f, 2.0f, 1711276032);
            ThemeUtils.setNightMode(titleTextView, 0);
            // On pads the title is left-aligned, with its own text size, typeface and start margin
            // taken from resources.
            if (DeviceInfo2.getInstance().isPad()) {
                titleTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                titleTextView.setTextSize(getResources().getInteger(R.integer.wallpaper_title_center_view_text_size));
                TypefaceUtils.setTypeface(titleTextView, getResources().getInteger(R.integer.wallpaper_title_center_view_text_typeface));

                ViewGroup.MarginLayoutParams marginTextViewLayoutParams = null;
                if (titleTextView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    marginTextViewLayoutParams = (ViewGroup.MarginLayoutParams) titleTextView.getLayoutParams();
                    marginTextViewLayoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.wallpaper_title_center_view_margin_start));
                    titleTextView.setLayoutParams(marginTextViewLayoutParams);
                }
            }
        }
        // Menu ids 1, 2 and 3 are the ids that currentMenu and updateMenuItem refer to, and taps
        // go to PreviewMenuClickListener bound to this fragment.
        titleBar.setNavigationIcon(R.drawable.titleview_back_white_new)
                .setNavigationContentDescription()
                .setNavigationOnClickListener(v -> getActivity().onBackPressed())
                .addMenuTextItem(getString(R.string.wallpaper_view), 1)
                .setMenuItemTint(1, getContext())
                .addMenuItem(R.drawable.svg_ai_font_share, 2)
                .addMenuTextItem(getString(R.string.diy_return_back), 3)
                .setMenuItemTint(3, getContext())
                .setMenuItemClickListener(new PreviewMenuClickListener(this))
                .disableToolbarNightMode();
        ThemeUtils.setNightMode(titleLayout, 0);
        // Picks the one menu item to show. Id 1 is the default, and an online, non-category-12
        // item on a phone gets 2 with the online switch on or no menu otherwise. A list subtype of
        // 15 overrides both with 3. Example: an online phone item with the switch off in subtype
        // 15 ends at 3.
        currentMenu = 1;
        if (themeItem != null && !themeItem.getIsInnerRes() && themeItem.getCategory() != 12 && !DeviceInfo2.getInstance().isPad()) {
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                currentMenu = -1;
            } else {
                currentMenu = 2;
            }
        }
        if (resListInfo != null && 15 == resListInfo.subListType) {
            currentMenu = 3;
        }
        ColorStateList colors = getResources().getColorStateList(R.color.vigour_title_btn_text_personal_white);
        if (titleTextView != null) {
            if (themeItem != null && !themeItem.getIsInnerRes()) {
                titleTextView.setTextColor(colors);
                titleTextView.setText(themeItem.getName());
                titleTextView.setClickable(false);
            }
        }
        // All three items get false, and updateMenuItem then passes true to currentMenu only, so
        // at most one item is shown.
        titleBar.getMenuItem(1, false);
        titleBar.getMenuItem(2, false);
        titleBar.getMenuItem(3, false);
        updateMenuItem(true);

        // The preview is reported with a wallpaperFrom of 6 and a vip_label of "0".
        // initTitleAndOperator must come after the views above are bound, because it returns early
        // otherwise.
        DataGatherUtils.DataGatherInfo info = new DataGatherUtils.DataGatherInfo();
        info.wallpaperFrom = 6;
        HashMap<String, String> map = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, imagePosition, info);
        map.put("vip_label", String.valueOf(0));
        VivoDataReporter.getInstance().reportWallpaperPreview(map, "019|001|02|064", 1);
        initTitleAndOperator(false);
        GoldTaskUtils.getInstance().browsingHistory(themeItem);
    }

    /**
     * Always records visibility, but only loads or releases the image when the ro.monkey system
     * property is set, the case where onActivityCreated skipped the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        if (!ReflectionUnit.getBooleanSystemProperties("ro.monkey", false)) {
            return;
        }
        if (getUserVisibleHint()) {
            ThemeLog.v(TAG, "fragment " + " visiable");
            if (!viewCreated) {
                return;
            }
            if (previewItem == null) {
                return;
            }
            // Loading when the page becomes visible works the same way as in onActivityCreated,
            // with the cache first and then the host's showImage.
            Drawable drawable = null;
            Bitmap bitmap = null;
            if (imagePosition > -1) {
                drawable = WallpaperCache.srcAt(hostContext, imagePosition);
                if (drawable != null) {
                    ThemeLog.v(TAG, "found inner wallpaper at " + imagePosition);
                    if (drawable instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                        if (bitmap != null) {
                            if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                                bitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
                                ThemeLog.d(TAG, "Support P3 Mode && inner wallpaper, set to P3 mode");
                            }

                            previewItem.setImageBitmap(bitmap);
                        }
                    }
                }
            }
            if (bitmap == null && imageData != null && WallpaperPreview.class.isInstance(hostContext)) {
                ((WallpaperPreview) hostContext).showImage(imageData, thumbUrl, previewItem, slider);
            }
        } else {
            ThemeLog.v(TAG, "fragment " + " invisiable");
            if (null == previewItem) {
                return;
            }
            // A hidden page cancels its pending load and drops its drawable.
            ImageLoadUtils.cancelTask(previewItem);
            previewItem.setImageDrawable(null);
        }
    }

    /**
     * Acts only in full screen. It shows the menu, lets the host handle the tap, then reads the
     * full-screen state again because the host may have changed it.
     */
    public void previewStatus() {
        if (getFullScreen()) {
            updateMenuItem(true);
            if (hostContext instanceof WallpaperPreview) {
                ((WallpaperPreview) hostContext).onSingleClick();
            }
            updatePreviewDesc(getFullScreen());
        }
    }

    /**
     * The host handles the tap first, so the menu and the accessibility text follow the state
     * after that handling: the menu is shown when not in full screen.
     */
    @Override
    public void onClick(View view) {
        ThemeLog.d(TAG, "fragment onClick: ");
        if (hostContext instanceof WallpaperPreview) {
            ((WallpaperPreview) hostContext).onSingleClick();
        }
        if (!getFullScreen()) {
            updateMenuItem(true);
        } else {
            updateMenuItem(false);
        }
        updatePreviewDesc(getFullScreen());
    }

    /**
     * With currentMenu at -1 nothing changes. Otherwise only the chosen title bar item is shown or
     * hidden, which needs titleBar to be bound.
     */
    public final void updateMenuItem(boolean isShow) {
        if (currentMenu == -1) {
            ThemeLog.d(TAG, "mCurrentMenu is MENU_OFF");
            return;
        }
        titleBar.getMenuItem(currentMenu, isShow);
    }

    public final void updatePreviewDesc(boolean fullScreen) {
        if (previewItem == null) {
            return;
        }
        if (fullScreen) {
            AccessibilityUtils2.setPlainTextDesc(previewItem, getString(R.string.description_text_toggle_wallpaper_preview_effect));
        } else {
            AccessibilityUtils2.setPlainTextDesc(previewItem, getString(R.string.description_text_toggle_desktop_preview_effect));
        }
    }

    /**
     * Inner resources only store the item and list info and keep the earlier description and
     * jumpType. For others a zero diversion flag becomes 1 when the wallpaper jump type is
     * positive, and the result is written back to the item. Example: flag 0 with jump type 3 gives
     * 1.
     */
    public void setThemeItem(ThemeItem item, ResListUtils.ResListInfo resListInfo) {
        this.themeItem = item;
        this.resListInfo = resListInfo;
        if (null != themeItem && !themeItem.getIsInnerRes()) {
            description = themeItem.getDescription();
            jumpType = themeItem.getDiversionFlag();
            if (jumpType == 0) {
                jumpType = themeItem.getWallpaperJumpType() > 0 ? 1 : 0;
            }
            themeItem.setDiversionFlag(jumpType);
            themeItem.getName();
        }
    }

    /**
     * Returns false before onCreate sets the host, and otherwise casts the host to
     * WallpaperPreview.
     */
    public boolean getFullScreen() {
        if (hostContext != null) {
            boolean full = ((WallpaperPreview) hostContext).getFullScreen();
            return full;
        }

        return false;
    }

    /**
     * Downloaded items keep the normal preview. Otherwise the page switches to the off-shelf look:
     * white title background, delayed status bar text color, no preview taps, the load-fail title,
     * a light back icon, a hidden menu and the empty layout. Its bottom view opens the Theme
     * screen with NEW_TASK and CLEAR_TOP and then finishes this activity. Any exception is logged,
     * not thrown.
     */
    public void setLocalPaperOffShelves(boolean show) {
        if (getActivity() != null) {
            ThemeUtils.adaptStatusBar(getActivity());
        }
        try {
            if (themeItem != null && themeItem.getFlagDownload()) {
                ThemeLog.d(TAG, "mPaper  is Download");
                return;
            }
            ThemeLog.d(TAG, "mPaper  is no Download");
            titleLayout.setBackgroundColor(Color.WHITE);
            titleLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ResListUtils.updateStatusBarTextColor(getActivity(), false);
                }
            }, 300);
            previewItem.setOnClickListener(null);
            previewItem.setIsOffShelves(show);
            titleBar.setTitle(getResources().getString(R.string.loadfail_title));
            if (DeviceInfo2.getInstance().isPad()) {
                if (titleTextView != null) {
                    titleTextView.setShadowLayer(0.0f,0.0f,0.0f, Color.TRANSPARENT);
                }
            }
            titleBar.setNavigationIcon(R.drawable.vigour_btn_title_back_center_personal_light);
            updateMenuItem(false);

            // Setting loadFailLayout also locks out gotoFullScreenPreview, and adJustNavBar then
            // reapplies the stored bottom inset to the new layout.
            loadFailLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout_stub);
            ThemeUtils.setNightMode(titleLayout, 1);
            loadFailLayout.setVisibility(View.VISIBLE);
            adJustNavBar(navBarSpace);

            rootView.findViewById(R.id.bottom_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Theme.class);
                    intent.putExtra("fromloadfail", true);
                    intent.putExtra("jumpsource", resListInfo.jumpSource);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    DataGatherUtils.reportLoadFailJumpRecommand(resListInfo.jumpSource);
                    try {
                        startActivity(intent);
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            a_2.n(e, new StringBuilder("showLoadFail error on "), TAG);
        }
    }

    /**
     * The host moves its mark view by moveHeight, and the matching animator set is created on
     * first use. An already running set is not restarted, so repeated toggles do not restart the
     * animation.
     */
    public void toggleOperatorAreaView(boolean fullScreen) {
        if (hostContext != null) {
            ((WallpaperPreview) hostContext).toggleMarkView(fullScreen, moveHeight);
        }

        if (fullScreen) {
            if (showAnimatorSet == null) {
                showAnimatorSet = new AnimatorSet();
                showAnimatorSet.play(showAnimator);
            }
            if (showAnimatorSet.isRunning()) {
                return;
            }
            showAnimatorSet.start();
        } else {
            if (hideAnimatorSet == null) {
                hideAnimatorSet = new AnimatorSet();
                hideAnimatorSet.play(hideAnimator);
            }
            if (hideAnimatorSet.isRunning()) {
                return;
            }
            hideAnimatorSet.start();
        }
    }

    /**
     * Ignored once the off-shelf layout is shown. Entering full screen puts the overlay on top and
     * hides the menu and title. Leaving removes the overlay, restores the title and shows the menu
     * for online non-category-12 items only while the online switch is on.
     */
    public void gotoFullScreenPreview(boolean fullScreen) {
        if (null != loadFailLayout) {
            return;
        }
        if (fullScreen) {
            if (fullScreenLayout != null) {
                previewContainer.removeView(fullScreenLayout);
                previewContainer.addView(fullScreenLayout);
            }

            updateMenuItem(false);
            titleLayout.setVisibility(View.GONE);
            if (titleTextView != null) {
                titleTextView.setVisibility(View.GONE);
            }
            titleBar.setNavigationIcon(R.drawable.titleview_back_with_bg);
        } else {
            if (fullScreenLayout != null) {
                previewContainer.removeView(fullScreenLayout);
            }
            titleBar.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            if (themeItem != null && !themeItem.getIsInnerRes() && themeItem.getCategory() != 12) {
                if (SharedPrefUtils.getOnlineSwitchState()) {
                    updateMenuItem(true);
                } else {
                    updateMenuItem(false);
                }
            }

            if (titleTextView != null) {
                titleTextView.setVisibility(View.VISIBLE);
            }
            titleBar.setNavigationIcon(R.drawable.titleview_back_white_new);
        }
    }

    /**
     * An unset item counts as not downloaded.
     */
    public boolean isThemeDownload() {
        if (themeItem != null) {
            return themeItem.getFlagDownload();
        } else {
            return false;
        }
    }

    /**
     * Must be called before initTitleAndOperator(false) in onViewCreated to have any effect there,
     * because a flag of -1 skips the slider and operator-area section.
     */
    public void setSliderShowFlag(boolean isShow) {
        if (isShow) {
            sliderShowFlag = 1;
        } else {
            sliderShowFlag = 0;
        }
    }

    /**
     * Read by initTitleAndOperator and by full-screen events to keep the operator area hidden.
     */
    public void setHideOperatorArea(boolean isHide) {
        hideOperatorArea = isHide;
    }
}
