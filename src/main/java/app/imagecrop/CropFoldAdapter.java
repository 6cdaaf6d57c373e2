/*
 * Drives image cropping on a foldable device, where one picture can be cropped for the inner
 * screen, the outer screen or both. The screen code in witchScreen and the tab index in
 * selectedScreen decide which crop state, aspect ratio and output path are in use. Each screen
 * keeps its own saved crop state, which is swapped in and out of cropView as tabs and scroll mode
 * change. decodeImage loads and fits the source bitmap and records aspectRatio, which
 * cropAndSaveImage later uses to map the view rectangle back to bitmap pixels before writing a
 * JPEG per screen and JSON crop metadata. setIntentExtra puts the saved paths and scroll flags on
 * the result intent, while saveInstanceState, handleBundle and restoreInstanceState carry this
 * state across recreation.
 */
package app.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.crop.ImageCropActivity;
import com.evmerel.theme.crop.R;
import com.evmerel.theme.crop.widget.AreaCropOperatorView;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.AbnormalDialogHelper;
import com.evmerel.theme.utils.BitmapUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.WallPaperApplyAbnormalDialog;
import com.evmerel.theme.widget.component.VPageTabLayout;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VViewUtils;

import app.fold.FoldScreenUtils;
import app.service.RouteNavigator;
import app.task.FontSizeUtils;
import app.util.AppUtils;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds on CropAdapter's inherited fields such as activityRef, cropView, sourceImageView,
 * cropBitmap, aspectRatio and colorHelper. The activity is held weakly, so almost every method
 * first fetches it and returns at once if it is gone.
 */
public final class CropFoldAdapter extends CropAdapter {
    private static final String TAG = "ImageCropFoldAdapter";

    /**
     * Maps a screen code (1001 or 1002) to the JPEG path that cropAndSaveImage wrote for it.
     * setIntentExtra reads both entries back as the inner and outer paths.
     */
    public final SparseArray savedPaths = new SparseArray();
    /**
     * Target screen code: -1 while undecided, otherwise 1001, 1002 or 1003, which
     * updateScreenLabel shows as the inner screen, the outer screen and all screens. It selects
     * which crop states are saved, restored and reported.
     */
    public int witchScreen = -1;
    /**
     * Set once the target screen has been settled. A page recreated with this value restored from
     * the bundle skips the first-time decision in initViews.
     */
    public boolean isSelectedScreen;
    /**
     * Scroll mode for each screen. scrollScreenSwitchOnClick turns it on;
     * scrollScreenSwitchOffClick or a bottom-tab change turns it off. If either flag is on,
     * wallpaperScroll is set on the result intent.
     */
    public boolean innerScrollOn = false;
    public boolean outerScrollOn = false;
    /**
     * Index of the selected tab: 0 for the inner screen tab, 1 for the outer screen tab, -1 when
     * no tab applies. It is consulted mainly while witchScreen is 1003.
     */
    public int selectedScreen = -1;

    public VPageTabLayout screenTabLayout;
    public TextView titleLeft;
    public TextView titleRight;
    public TextView titleSub;
    /**
     * Crop state for each screen, swapped into cropView so that each screen keeps its own crop
     * box. Null means not yet captured; ensureSavedStates fills either side on demand.
     */
    public AreaCropOperatorView.SavedState innerCropState;
    public AreaCropOperatorView.SavedState outerCropState;

    /**
     * Created lazily by the two dialog methods at the end of the class and reused after that.
     */
    public AbnormalDialogHelper abnormalDialogManager;

    public CropFoldAdapter(WeakReference<ImageCropActivity> weakReference) {
        super(weakReference);
    }

    @Override
    public void decodeImage() {
        ImageCropActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // The first two entries are the width and height the image view may occupy. The fitted
        // image size below is computed against them.
        int[] temp = getDisplaySize();
        int widthControl = temp[0];
        int heightControl = temp[1];
        ThemeLog.w(TAG, "cropDataInit--view--widthControl:" + widthControl + ";heightControl:" + heightControl);
        ThemeLog.e(TAG, "ThreadName:" + Thread.currentThread().getName());

        try {
            int maxWidth = ScreenUtils.screenWidth(ThemeApp.getInstance());
            int maxHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
            // Decoding is capped at the full screen width and real screen height. A missing or
            // recycled result sends message 5 to the main handler and ends the decode.
            cropBitmap = WallpaperHelper.decodeBitmapSafely(maxWidth, maxHeight, activity.sourceImagePath);
            if (BitmapUtils.isBitmapRecycled(cropBitmap)) {
                ThemeLog.w(TAG, "cropDataInit innerBitmap is null");
                Handler handler = activity.mainHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(5);
                }
                return;
            }
            // Rotates by the degree value read for the source file, so the pixels are upright
            // before any size is measured.
            cropBitmap = BitmapUtils.rotateBitmap(cropBitmap, BitmapUtils.readPictureDegree(activity.sourceImagePath));

            // Color conversion happens only in wallpaper crop mode on builds that support
            // multi-crop. Any exception here is logged and the rotated bitmap is kept.
            if (WallpaperHelper.isMultiCropSupported() && isWallpaperCropMode() && !BitmapUtils.isBitmapRecycled(cropBitmap)) {
                try {
                    initColorHelper();
                    Bitmap source = cropBitmap;
                    // On Android Q or later with P3 color mode support, the original color space
                    // is kept. Otherwise the converted bitmap replaces the original only if the
                    // conversion returned a usable one.
                    if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                        // do nothing
                        ThemeLog.d(TAG, "decodeImage new P3 mode support, keep origin colorspace");
                    } else {
                        Bitmap resultmap = colorHelper.changeBitmapColor(cropBitmap, true, true);
                        if (!BitmapUtils.isBitmapRecycled(resultmap)) {
                            source = resultmap;
                        }
                    }
                    cropBitmap = source;
                } catch (Exception e) {
                    ThemeLog.w(TAG, "onPreDraw-e:" + e);
                }
            }


            // Checked again because the steps above may have left no usable bitmap. This path
            // sends message 3, the same message used for an OutOfMemoryError below.
            if (BitmapUtils.isBitmapRecycled(cropBitmap)) {
                ThemeLog.w(TAG, "cropDataInit 2 innerBitmap is null");
                Handler handler = activity.mainHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(3);
                }
                return;
            }
            int decodeResourceWidth = cropBitmap.getWidth();
            int decodeResourceHeight = cropBitmap.getHeight();

            ThemeLog.d(TAG, "cropDataInit--decodeResourceWidth=" + decodeResourceWidth + ",decodeResourceHeight=" + decodeResourceHeight);
            int lastWidth;
            int lastHeight;

            // Fits the bitmap inside the view box while keeping its shape. Example: a 4000x3000
            // bitmap (ratio 1.333) in a 1080x2000 box (ratio 0.54) is wider than the box, so
            // lastWidth is 1080 and lastHeight is 1080 / 1.333 + 0.5, truncated to 810.
            double decodeResourceScale = decodeResourceWidth * 1.0 / decodeResourceHeight;
            double widthControlScale = widthControl * 1.0 / heightControl * 1.0;

            // An image wider than the box fills its width. Otherwise it fills the height and the
            // width follows: a 1000x3000 bitmap in the same box gives height 2000 and width 2000 *
            // 0.333 + 0.5, about 667.
            if (decodeResourceScale > widthControlScale) {
                lastWidth = widthControl;
                //四舍五入加0.5
                lastHeight = (int) ((lastWidth) / decodeResourceScale + 0.5);

            } else {
                lastHeight = heightControl;
                lastWidth = (int) ((lastHeight) * decodeResourceScale + 0.5);


            }
            // View pixels per bitmap pixel, 1080 / 4000 = 0.27 in the example. cropAndSaveImage
            // divides the crop rectangle by this value to get bitmap coordinates, so it must match
            // the size given to the image view just below.
            aspectRatio = lastWidth * 1.0 / cropBitmap.getWidth();
            ThemeLog.w(TAG, "cropDataInit--lastWidth:" + lastWidth + ";lastHeight:" + lastHeight);

            ViewGroup.LayoutParams params = sourceImageView.getLayoutParams();

            params.width = lastWidth;
            params.height = lastHeight;
            sourceImageView.setLayoutParams(params);

            // The crop overlay receives both the displayed size and the decoded bitmap size, so
            // its largest crop area follows the image as shown.
            cropView.setMaxCropRect(params.width, params.height, decodeResourceWidth, decodeResourceHeight);

            ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            imageLoadInfo.imageView = sourceImageView;
            imageLoadInfo.sourceBitmap = cropBitmap;
            ImageLoadUtils.displayCropImage(imageLoadInfo);

            // The fade-in animation listener is given this adapter, so work that follows once the
            // image appears goes through CropAnimationListener.
            Animation loadAlphaIn = AnimationUtils.loadAnimation(activity, R.anim.setting_walpaper_loading_alpha_in);
            loadAlphaIn.setAnimationListener(new CropAnimationListener(CropFoldAdapter.this));
            sourceImageView.startAnimation(loadAlphaIn);

        } catch (Exception e) {
            // Any other exception sends message 4, and running out of memory sends message 3. Both
            // paths log and leave cropBitmap as it was.
            ThemeLog.d(TAG, "decode failed, " + e.getLocalizedMessage());
            Handler handler = activity.mainHandler;
            if (handler != null) {
                handler.sendEmptyMessage(4);
            }
        } catch (OutOfMemoryError e) {
            ThemeLog.d(TAG, "failed to decode as memory");
            Handler handler = activity.mainHandler;
            if (handler != null) {
                handler.sendEmptyMessage(3);
            }
        }

    }

    @Override
    public String getLogTag() {
        return "ImageCropFoldAdapter";
    }

    @Override
    public void initViews() {

        ImageCropActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        // super.initViews runs first so that inherited views such as cropView and sourceImageView
        // exist before this method uses them.
        super.initViews();
        screenTabLayout = activity.findViewById(R.id.cut_out_names_tag_layout);
        screenTabLayout.setVisibility(View.VISIBLE);
        screenTabLayout.setTabMode();

        // The indicator color comes from the system color helper, with the yellow resource as its
        // base. updateWriteReviewDividingLineColor computes it the same way.
        int normalColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.yellow));
        screenTabLayout.setIndicatorColor(normalColor);

        activity = activityRef.get();
        if (activity != null) {
            // Tab order fixes the meaning of selectedScreen: index 0 is the inner screen and index
            // 1 the outer screen. With these two tabs, the fixed tab mode is the one chosen.
            ArrayList<String> list = new ArrayList<>();
            list.add(0, activity.getString(R.string.inner_screen));
            list.add(1, activity.getString(R.string.out_screen));

            for (String tab : list) {
                screenTabLayout.addTabItem(tab);
            }
            if (list.size() <= 4) {
                screenTabLayout.setTabMode();
            } else {
                screenTabLayout.setTabScrollAbleMode();
            }
            // Tab changes are handled by CropTabSelectedListener, which receives this adapter and
            // the activity.
            screenTabLayout.addOnTabSelectedListener(new CropTabSelectedListener(CropFoldAdapter.this, activity));
        }

        activity = activityRef.get();
        if (activity != null) {
            // First-time path: no screen code yet and nothing selected. A recreated page that
            // restored witchScreen or isSelectedScreen takes the else branch instead.
            boolean bXSelectedScreen = witchScreen == -1 && !isSelectedScreen;
            if (bXSelectedScreen) {
                // If the wallpaper service is reachable and a screen-bound or deformer wallpaper
                // is applied, the crop covers all screens, with the tab of the screen in use
                // preselected. If neither wallpaper is applied, nothing is set here.
                WallpaperOperateService service = RouteNavigator.getService(WallpaperOperateService.class);
                if (service != null) {
                    boolean isAppliedDys = service.isScreenBindWallpaperApplied() || service.isDeformerWallpaperApplied();
                    if (isAppliedDys) {
                        witchScreen = 1003;
                        isSelectedScreen = true;
                        screenTabLayout.setVisibility(View.VISIBLE);
                        selectedScreen = FoldScreenUtils.isInnerScreen() ? 0 : 1;
                        screenTabLayout.setSelectTab(selectedScreen);
                        updateScreenLabel();
                    }
                } else {
                    // Without the service, the range comes from the intent and defaults to 1003. A
                    // range of -1 posts CropApplyRunnable in mode 0 after 200 ms instead of
                    // setting up the tabs. Any other range marks the screen as selected and makes
                    // the image visible.
                    int range = activity.getIntent().getIntExtra("screenRange", 1003);
                    ThemeLog.d(TAG, "initViewState() getScreenRange from extra: " + range);
                    if (range == -1) {
                        activity.mainHandler.postDelayed(new CropApplyRunnable(this, 0), 200);
                    } else {
                        isSelectedScreen = true;
                        if (sourceImageView != null) {
                            sourceImageView.setVisibility(View.VISIBLE);
                        }
                        boolean isInnerScreen = FoldScreenUtils.isInnerScreen();
                        // Range 1003 keeps the tabs and preselects the current screen's tab. A
                        // single-screen range hides the tabs and becomes witchScreen directly; for
                        // example, 1002 crops only for the outer screen.
                        if (range == 1003) {
                            screenTabLayout.setVisibility(View.VISIBLE);
                            witchScreen = 1003;
                            selectedScreen = isInnerScreen ? 0 : 1;
                            screenTabLayout.setSelectTab(selectedScreen);
                        } else {
                            screenTabLayout.setVisibility(View.GONE);
                            witchScreen = range;
                        }
                        updateScreenLabel();
                    }
                }
            } else {
                // Restored path: the tabs are visible only for 1003, and the saved tab is
                // reselected when there is one.
                screenTabLayout.setVisibility(witchScreen == 1003 ? View.VISIBLE : View.GONE);
                ThemeLog.d(TAG, "initViewState mSelectedScreen:" + selectedScreen);
                int selectedScreen = CropFoldAdapter.this.selectedScreen;
                if (selectedScreen != -1) {
                    screenTabLayout.setSelectTab(selectedScreen);
                    // The tab matches the screen in use when tab 0 coincides with being on the
                    // inner screen, or tab 1 with being on the outer screen. That result is the
                    // flag passed to getFoldScreenAspect, which is how every call in this class
                    // chooses a ratio.
                    boolean isSelectCurrScreen = (CropFoldAdapter.this.selectedScreen == 0) == FoldScreenUtils.isInnerScreen();
                    MiscHelpers.logBoolean("initViewState isSelectCurrScreen:", isSelectCurrScreen, TAG);
                    cropView.setAspectRatio(ScreenUtils.getFoldScreenAspect(ThemeApp.getInstance(), isSelectCurrScreen));
                }
            }
            // Theme crop mode overrides everything above. The tabs are hidden, and the crop ratio
            // comes from the current screen when isAigc is set, or from aigcWidth / aigcHeight
            // otherwise. The target becomes the screen in use, 1001 or 1002.
            if (isThemeCropMode()) {
                screenTabLayout.setVisibility(View.GONE);
                if (isAigc) {
                    if (activity.findViewById(R.id.currentScreenResolutionLl) != null) {
                        activity.findViewById(R.id.currentScreenResolutionLl).setVisibility(View.VISIBLE);
                    }
                    cropView.setAspectRatio(ScreenUtils.getFoldScreenAspect(ThemeApp.getInstance(), true));
                } else {
                    cropView.setAspectRatio(aigcWidth / aigcHeight);
                }
                witchScreen = FoldScreenUtils.isInnerScreen() ? 1001 : 1002;
            }
        }
    }

    @Override
    public void initTitleView() {
        ImageCropActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        View rootView = activity.findViewById(R.id.title_bar);
        if (rootView == null) {
            return;
        }

        // Top padding for the status bar is added only when neither a navigation bar nor the
        // launcher task bar is showing.
        boolean isNavigationBarShow = VNavigationBarUtils.isNavigationBarShowV2(activity) && !NavBarManager.getLauncherTaskBarShow(ThemeApp.getInstance());
        MiscHelpers.logBoolean("initTitleView isNavigationBarShow:", isNavigationBarShow, TAG);
        if (!isNavigationBarShow) {
            VViewUtils.setPaddingTop(rootView, VStatusBarUtils.getStatusBarHeight(activity));

        }
        rootView.setVisibility(View.VISIBLE);
        titleLeft = activity.findViewById(R.id.title_left);
        titleRight = activity.findViewById(R.id.title_right);
        // In theme crop mode, the right title shows the image-generate text instead of its layout
        // text.
        if (titleRight != null && isThemeCropMode()) {
            titleRight.setText(ThemeApp.getInstance().getResources().getString(R.string.aigc_text_image_generate));
        }
        TextView titleCenter = activity.findViewById(R.id.title_center);
        titleSub = activity.findViewById(R.id.title_center_sub);
        ThemeUtils.setNightMode(titleCenter, 0);
        if (ThemeUtils.isNightMode()) {
            titleCenter.setTextColor(AppUtils.getColorStateList(ThemeApp.getInstance(), R.color.window_Title_Shadow_Color_dark));
        }
        titleCenter.setText(activity.getString(R.string.crop_wallpaper_os5_0));
        titleCenter.setSelected(true);
        // The center title's width is capped only when the device is not on its inner screen.
        if (!FoldScreenUtils.isInnerScreen()) {
            titleCenter.setMaxWidth((int) activity.getResources().getDimension(R.dimen.image_cope_center_textview_max_width));
        }
        // This call needs titleLeft and titleRight, so it must stay after they are looked up
        // above.
        updateWriteReviewDividingLineColor();
        // Each title gets its font size reset to fit the system scale and a typeface of weight 75.
        // The subtitle further down uses weight 55.
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), titleLeft, 6);
        Typeface typeMediumLeft = FontUtils.getHanYiTypeface(75, 0, true, true);
        titleLeft.setTypeface(typeMediumLeft);

        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), titleRight, 6);
        Typeface typeMediumRight = FontUtils.getHanYiTypeface(75, 0, true, true);
        titleRight.setTypeface(typeMediumRight);

        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), titleCenter, 6);
        Typeface typeMediumCenter = FontUtils.getHanYiTypeface(75, 0, true, true);
        titleCenter.setTypeface(typeMediumCenter);

        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), titleSub, 6);
        Typeface typeMediumSub = FontUtils.getHanYiTypeface(55, 0, true, true);
        titleSub.setTypeface(typeMediumSub);

        // The same CropClickListener class handles both titles: index 0 for the left title, index
        // 1 for the right.
        titleLeft.setOnClickListener(new CropClickListener(this, activity, 0));
        titleRight.setOnClickListener(new CropClickListener(this, activity, 1));

        // Called last so the subtitle reflects witchScreen once titleSub has been found.
        updateScreenLabel();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBottomTabSelected() {
        // Leaving scroll mode through a bottom-tab change resets the crop box to the plain screen
        // ratio. Both saved states are dropped so they are rebuilt at the new ratio rather than
        // restoring a wide scroll crop.
        if (innerScrollOn || outerScrollOn) {
            setCurrCropState();
            innerScrollOn = false;
            outerScrollOn = false;
            innerCropState = null;
            outerCropState = null;
        }
    }

    @Override
    public void saveInstanceState(Bundle savedInstanceState) {
        ImageCropActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Every key written here is read back by restoreInstanceState or handleBundle. Renaming a
        // key on one side breaks restore.
        savedInstanceState.putBoolean("inner_scroll_screen", innerScrollOn);
        savedInstanceState.putBoolean("out_scroll_screen", outerScrollOn);
        savedInstanceState.putInt("wallpaperTypeSelect", activity.wallpaperType);
        savedInstanceState.putInt("witchScreenForApply", witchScreen);
        savedInstanceState.putBoolean("isSelectedScreen", isSelectedScreen);
        savedInstanceState.putInt("selectedScreen", selectedScreen);

        if (screenTabLayout != null) {
            savedInstanceState.putBoolean("scrollLayoutVisible", screenTabLayout.getVisibility() == View.VISIBLE);
        }
        // Captures the live crop box into the current screen's state first, so the parcelables
        // written below are up to date.
        saveCropViewState();
        // Only the states that matter for the screen code are stored: both for 1003, the inner one
        // for 1001, the outer one for 1002. For -1, neither is stored.
        if (witchScreen == 1003) {
            savedInstanceState.putParcelable("innerScreenCropState", innerCropState);
            savedInstanceState.putParcelable("outScreenCropState", outerCropState);

        } else if (witchScreen == 1001) {
            savedInstanceState.putParcelable("innerScreenCropState", innerCropState);

        } else if (witchScreen == 1002) {
            savedInstanceState.putParcelable("outScreenCropState", outerCropState);

        }
        savedInstanceState.putInt("bottom_button_selects_the_index", activity.wallpaperType);
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        ImageCropActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        // Restores the scroll flags and the wallpaper type. witchScreen, selectedScreen and the
        // crop states are not read here but in handleBundle, and restoreCropViewState below
        // depends on them.
        innerScrollOn = savedInstanceState.getBoolean("inner_scroll_screen");
        outerScrollOn = savedInstanceState.getBoolean("out_scroll_screen");
        activity.wallpaperType = savedInstanceState.getInt("wallpaperTypeSelect");

        restoreCropViewState();

        // Wallpaper types 1, 2 and 3 reselect the bottom tabs for desktop, lock screen, and
        // desktop plus lock screen, as the tab ids name them.
        if (activity.wallpaperType == 1) {
            activity.setBottomTabState(R.id.desktopWallpaperTabRl, false);
        } else if (activity.wallpaperType == 2) {
            activity.setBottomTabState(R.id.lockScreenWallpaperTabRl, false);
        } else if (activity.wallpaperType == 3) {
            activity.setBottomTabState(R.id.desktopAndLockScreenWallpaperTabRl, false);
        }

        // The ternary binds last, so the inner flag is used when the inner screen is the target
        // (1003 with tab 0, or 1001) and the outer flag otherwise. If the flag is on, slide tab 0
        // is shown; if off, tab 1.
        boolean isScrollOn = (witchScreen == 1003 && selectedScreen == 0) || witchScreen == 1001 ? innerScrollOn : outerScrollOn;
        activity.updateSlideTab(isScrollOn ? 0 : 1);

    }

    @Override
    public void handleBundle(Bundle bundle) {
        // Reads the keys that saveInstanceState wrote. A missing key yields 0 or false, and a crop
        // state not written for this screen code keeps its current value.
        witchScreen = bundle.getInt("witchScreenForApply");
        isSelectedScreen = bundle.getBoolean("isSelectedScreen");
        selectedScreen = bundle.getInt("selectedScreen");
        if (witchScreen == 1003) {
            innerCropState = bundle.getParcelable("innerScreenCropState");
            outerCropState = bundle.getParcelable("outScreenCropState");

        } else if (witchScreen == 1001) {
            innerCropState = bundle.getParcelable("innerScreenCropState");

        } else if (witchScreen == 1002) {
            outerCropState = bundle.getParcelable("outScreenCropState");

        }
        bundle.getInt("bottom_button_selects_the_index");

    }

    @Override
    public void initData() {
        Activity activity = activityRef.get();
        if (activity == null) return;
        // Fills in the screen code only when none is set yet, so a value restored by handleBundle
        // or chosen earlier is kept.
        if (witchScreen == -1) {
            witchScreen = ((ImageCropActivity) activity).getIntent().getIntExtra("witchScreen", -1);
            // For all screens, the preselected tab is the screen the device is on: 0 on the inner
            // screen, 1 on the outer.
            if (witchScreen == 1003) {
                selectedScreen = FoldScreenUtils.isInnerScreen() ? 0 : 1;
            }
            // Without multi-wallpaper support, the target falls back to the screen in use.
            if (witchScreen == -1 && !ThemeUtils.isSupportMultiWallpaper()) {
                witchScreen = FoldScreenUtils.isInnerScreen() ? 1001 : 1002;
            }
            // The exposure report is sent only when a target is known, a screen was selected, or
            // the intent carries a screen range. The report code is 3 for 1001, 2 for 1002, 1 for
            // 1003 and -1 for anything else.
            if (witchScreen != -1 || isSelectedScreen || ((ImageCropActivity) activity).getIntent().getIntExtra("screenRange", -1) != -1) {
                int reportap = -1;
                switch (witchScreen) {
                    case 1001:
                        reportap = 3;//当前为内屏
                        break;
                    case 1002:
                        reportap = 2;//当前为外屏
                        break;
                    case 1003:
                        reportap = 1;//当前为全部
                }
                VivoDataReporter.getInstance().reportCropImagePageExpose(themeType, resId, resFromType, reportap, pFrom);
            }
        }
    }

    @Override
    public void doApply() {
        ImageCropActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Uses the same mapping from screen code to report code as initData, with 2 passed as the
        // button value in the click report.
        int reportap = -1;
        switch (witchScreen) {
            case 1001:
                reportap = 3;
                break;
            case 1002:
                reportap = 2;
                break;
            case 1003:
                reportap = 1;
        }
        VivoDataReporter.getInstance().reportCropImageButtonClick(themeType, resId, 2, resFromType, reportap, activity.getApplyInfoForReport());
        // Message 1 is sent to the main handler before the apply work starts. The work itself runs
        // as CropApplyRunnable in mode 1 on a worker thread, so this method returns without
        // waiting for it.
        if (activity.mainHandler != null) {
            activity.mainHandler.sendEmptyMessage(1);
        }
        ThreadManager.getInstance().postRunnableToWorkThread(new CropApplyRunnable(CropFoldAdapter.this, 1));

    }


    @Override
    public void scrollScreenSwitchOffClick() {
        ImageCropActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Scroll mode applies only to wallpaper type 1; for other types the method returns before
        // any state changes.
        if (activity.wallpaperType != 1) {
            return;
        }
        ThemeLog.d(TAG, "onClick scrollScreenSwitchOffLl");
        activity.updateSlideTab(1);
        // Turns scroll off only for the target screen and restores that screen's own ratio. Tab 0
        // uses the inner screen's ratio and tab 1 the outer's, with the flag telling
        // getFoldScreenAspect whether that screen is the one in use.
        if (witchScreen == 1003) {
            if (selectedScreen == 0) {
                innerScrollOn = false;
                cropView.setAspectRatio(ScreenUtils.getFoldScreenAspect(ThemeApp.getInstance(), FoldScreenUtils.isInnerScreen()));

            }
            if (selectedScreen == 1) {
                outerScrollOn = false;
                cropView.setAspectRatio(ScreenUtils.getFoldScreenAspect(ThemeApp.getInstance(), !FoldScreenUtils.isInnerScreen()));

            }
        } else if (witchScreen == 1001) {
            innerScrollOn = false;
            cropView.setAspectRatio(ScreenUtils.getFoldScreenAspect(ThemeApp.getInstance(), FoldScreenUtils.isInnerScreen()));

        } else if (witchScreen == 1002) {
            outerScrollOn = false;
            cropView.setAspectRatio(ScreenUtils.getFoldScreenAspect(ThemeApp.getInstance(), !FoldScreenUtils.isInnerScreen()));

        }
    }

    @Override
    public void scrollScreenSwitchOnClick() {
        ThemeLog.d(TAG, "onClick scrollScreenSwitchOnLl");
        ImageCropActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (activity.wallpaperType != 1) {
            return;
        }
        activity.updateSlideTab(0);
        // Display id 0 goes with the inner screen, and 4096 with every other case. A scroll flag
        // is set only when the target resolves to exactly the inner or the outer screen.
        int displayType = 0;
        if (witchScreen == 1003) {
            if (selectedScreen == 0) {
                displayType = 0;
                innerScrollOn = true;

            } else {
                if (selectedScreen == 1) {
                    outerScrollOn = true;
                }
                displayType = 4096;
            }
        } else if (witchScreen == 1001) {
            displayType = 0;
            innerScrollOn = true;

        } else {
            if (witchScreen == 1002) {
                outerScrollOn = true;
            }
            displayType = 4096;
        }
        int width = ScreenUtils.getDisplayScreenWidthByScreenId(activity, displayType);
        int height = ScreenUtils.getDisplayScreenHeightByScreenId(activity, displayType);
        // Scroll mode doubles the screen width. For example, a 1080x2400 display gives 2160 / 2400
        // = 0.9, a crop box twice as wide as the plain ratio of 0.45.
        float aspectRatio = width * 2f / height;
        cropView.setAspectRatio(aspectRatio);

    }

    @Override
    public void setCurrCropState() {
        ThemeLog.i(TAG, "setCurrCropState");
        // Decides which screen's ratio the crop box takes and whether that screen is the one in
        // use. -1, and 1003 with no tab, pass true; 1001 passes the inner-screen check; 1002 or
        // any other code passes its negation.
        boolean isInnerScreen = true;
        if (witchScreen == 1003) {
            if (selectedScreen != -1) {
                if (selectedScreen == 0) {
                    isInnerScreen = FoldScreenUtils.isInnerScreen();
                } else {
                    isInnerScreen = !FoldScreenUtils.isInnerScreen();
                }
            }
        } else if (witchScreen == -1) {
            isInnerScreen = true;

        } else if (witchScreen == 1001) {
            isInnerScreen = FoldScreenUtils.isInnerScreen();

        } else {
            isInnerScreen = !FoldScreenUtils.isInnerScreen();
        }
        cropView.setAspectRatio(ScreenUtils.getFoldScreenAspect(ThemeApp.getInstance(), isInnerScreen), true, true);

    }


    @Override
    public void onDestroy() {
        // Only sourceBitmap is released here, and only if it is still live.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
    }

    @Override
    public void updateWriteReviewDividingLineColor() {
        // Title text uses the dark shadow color in night mode and the click color otherwise,
        // passed through the system color helper. The tab indicator is recolored only while the
        // tabs are visible.
        int normalColor = ThemeUtils.isNightMode() ? ThemeApp.getInstance().getColor(R.color.window_Title_Shadow_Color_dark) : ThemeApp.getInstance().getColor(R.color.title_click_color);
        titleLeft.setTextColor(ThemeIconUtils.getOS4SysColor(2, 1, normalColor));
        titleRight.setTextColor(ThemeIconUtils.getOS4SysColor(2, 1, normalColor));

        if (screenTabLayout != null && screenTabLayout.getVisibility() == View.VISIBLE) {
            int normalColor2 = ThemeApp.getInstance().getColor(R.color.yellow);
            normalColor = ThemeIconUtils.getOS4SysColor(2, 1, normalColor2);
            screenTabLayout.setIndicatorColor(normalColor);
        }
    }

    @Override
    public void setIntentExtra(Intent intent) {
        ImageCropActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // The paths come from savedPaths, so they exist only for screens cropAndSaveImage has
        // already processed. Empty paths are left off the intent.
        String innerScreenPath = (String) savedPaths.get(1001);
        String outerScreenPath = (String) savedPaths.get(1002);
        intent.putExtra("actionValue", activity.wallpaperType);
        intent.putExtra("witchScreen", witchScreen);

        if (!TextUtils.isEmpty(innerScreenPath)) {
            intent.putExtra("innerPath", innerScreenPath);
        }
        if (!TextUtils.isEmpty(outerScreenPath)) {
            intent.putExtra("outPath", outerScreenPath);
        }
        // A single flag covers both screens: true if scroll mode is on for either one.
        intent.putExtra("wallpaperScroll", innerScrollOn || outerScrollOn);
    }

    /**
     * Cuts the on-screen rectangle r out of cropBitmap for one screen code and writes it as a
     * JPEG. A null rectangle or an unusable bitmap ends the method without saving.
     */
    public final void cropAndSaveImage(int witchScreen, Rect r) {
        if (r == null) {
            return;
        }
        Rect rect;
        ThemeLog.d(TAG, "rect=" + r.toString());
        ThemeLog.w(TAG, "clipCropImage--innerBitmap:" + cropBitmap);
        // Maps view coordinates back to bitmap pixels by dividing by aspectRatio from decodeImage.
        // With 0.27, a left edge of 100 becomes 370.
        rect = new Rect((int) (r.left / aspectRatio), (int) (r.top / aspectRatio), (int) (r.right / aspectRatio), (int) (r.bottom / aspectRatio));
        Bitmap clipBitmap = null;
        if (!BitmapUtils.isBitmapRecycled(cropBitmap)) {
            //防止裁剪的区域大于原图
            try {
                // Trims the rectangle so it stays inside the bitmap; only the right and bottom
                // edges are trimmed. Example: on a 4000-wide bitmap, left 3000 and width 1200
                // would end at 4200, so width drops by 200 to 1000.
                int width = rect.width();
                int height = rect.height();
                if (cropBitmap.getWidth() < width + rect.left) {
                    int diffWidth = (width + rect.left) - cropBitmap.getWidth();
                    ThemeLog.w(TAG, "clipCropImage---diffWidth:" + diffWidth);
                    width -= diffWidth;
                }
                if (cropBitmap.getHeight() < height + rect.top) {
                    int diffHeight = (height + rect.top) - cropBitmap.getHeight();
                    ThemeLog.w(TAG, "clipCropImage---diffHeight:" + diffHeight);
                    height -= diffHeight;
                }
                clipBitmap = Bitmap.createBitmap(cropBitmap, rect.left, rect.top, width, height, null, false);
                ThemeLog.w(TAG, "clipCropImage---clipBitmap:" + clipBitmap);
                try {
                    // Passes left, top, right and bottom (left plus width, top plus height), not a
                    // width and height. A failure here is logged and does not stop the image save.
                    saveCropExtraInfo(rect.left, rect.top, rect.left + width, rect.top + height, witchScreen);
                } catch (Exception e) {
                    ThemeLog.d(TAG, "saveCropExtraInfo error=" + e.getMessage());
                }
            } catch (Exception e) {
                // If cutting the bitmap fails, clipBitmap stays null, and the next check returns
                // early without recording a path.
                ThemeLog.w(TAG, "clipCropImage---e.getMessage:" + e.getMessage());
                clipBitmap = null;
            }
        }
        if (BitmapUtils.isBitmapRecycled(clipBitmap)) {
            ThemeLog.w(TAG, "realCropImage clipBitmap is null");
            return;
        }
        String tempBitmapPath;
        // 1001 writes to the inner screen folder; every other code, 1003 included, writes to the
        // outer screen folder.
        if (witchScreen == 1001) {
            tempBitmapPath = ThemeConstants.DATA_LIVEPAPER_PATH + "innerScreen/custom/wallpaper/wallpaper.jpg";
        } else {
            tempBitmapPath = ThemeConstants.DATA_LIVEPAPER_PATH + "outerScreen/custom/wallpaper/wallpaper.jpg";
        }
        //裁剪及保存图片
        if (WallpaperHelper.isMultiCropSupported() && isWallpaperCropMode()) {
            try {
                initColorHelper();
                // The clip is converted only in special color mode and only when it is not already
                // sRGB. The old clip is recycled only if a different, usable bitmap comes back.
                if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                    // do nothing
                    ThemeLog.d(TAG, "realCropImage new P3 mode support, keep origin colorspace");
                } else if (colorHelper.isSpecialMode() && !ColorSpace.get(ColorSpace.Named.SRGB).equals(clipBitmap.getColorSpace())) {
                    Bitmap resultmap = colorHelper.changeBitmapColor(clipBitmap, true, false);
                    if (!BitmapUtils.isBitmapRecycled(resultmap) && resultmap != clipBitmap) {
                        clipBitmap.recycle();
                        clipBitmap = resultmap;
                    }
                }
            } catch (Exception e) {
                ThemeLog.w(TAG, "clipCropImage-e:" + e);
            }
        }
        ThemeLog.e(TAG, "saveCropImg ");
        if (clipBitmap != null && !clipBitmap.isRecycled()) {
            //如果是aigc壁纸则需要处理下壁纸图片
            try {
                // For theme crop without isAigc, the clip is scaled to aigcWidth by aigcHeight,
                // but only when it is larger in both dimensions. A failed scale keeps the original
                // clip.
                if (isThemeCropMode() && !isAigc && aigcWidth > 0 && aigcHeight > 0) {
                    //需要校验是不是超过了生图的大小
                    if (clipBitmap.getWidth() > aigcWidth && clipBitmap.getHeight() > aigcHeight) {
                        Bitmap bitmap = ThemeUtils.scaleBitmapToTargetSize(clipBitmap, aigcWidth, aigcHeight);
                        ThemeLog.i(TAG, "saveCropImgFile isFromAIGC bmp == null ? " + clipBitmap);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            clipBitmap = bitmap;
                        }
                    }
                }
            } catch (Exception e) {
                ThemeLog.i(TAG, "saveCropImgFile isFromAIGC exception:" + e);
            }
            File file = new File(tempBitmapPath);
            ThemeLog.w(TAG, "saveCropImgFile--file.path:" + file.getAbsolutePath());
            // An existing file is made writable and removed. Then the parent folder is created if
            // missing, and a new file is created and made writable before writing.
            if (file.exists()) {
                //如果原图存在，则先删除
                ThemeLog.w(TAG, "crop file has exists");
                ApplyThemeUtils.chmodFile(file);
                ApplyThemeUtils.rmFile(file);
                ThemeLog.w(TAG, "delete exists file");
            } else {
                ThemeLog.e(TAG, "crop file is not exists");
            }
            FileOutputStream ouStream = null;
            BufferedOutputStream bodStream = null;
            File fileDir = file.getParentFile();
            if (!fileDir.exists()) {
                ThemeLog.e(TAG, "dir is not exists, mkdirs");
                ThemeFileUtils.mkThemeDirs(fileDir);
                ThemeLog.e(TAG, "copyCropFile dir chmod end");
            }
            try {
                ThemeFileUtils.createNewThemeFile(file);
                ApplyThemeUtils.chmodFile(file);
                ouStream = new FileOutputStream(file);
                bodStream = new BufferedOutputStream(ouStream);
                // The image is written at JPEG quality 100 through a buffered stream, which is
                // flushed before both streams are closed in finally.
                clipBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bodStream);
                bodStream.flush();
                ThemeLog.v(TAG, "saveCropImg end path:" + file.getAbsolutePath());
            } catch (Exception e) {
                ThemeLog.e(TAG, "saveCropImg ex:" + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(bodStream);
                VivoIoUtils.closeSilently(ouStream);
                // The clip is recycled unless it is cropBitmap itself, which Bitmap.createBitmap
                // can return when the region is the whole unchanged bitmap. cropBitmap stays live
                // for a later crop of the other screen.
                if (!clipBitmap.isRecycled() && clipBitmap != cropBitmap) {
                    clipBitmap.recycle();
                }
            }
        }
        // Records the output path under the screen code so setIntentExtra can return it.
        savedPaths.put(witchScreen, tempBitmapPath);
    }

    public final void ensureSavedStates() {
        // Fills a missing state: the selected tab's state is taken from the live crop box, and the
        // other screen gets a default state built from its own ratio.
        if (innerCropState == null) {
            innerCropState = selectedScreen == 0 ? cropView.getSavedState() : cropView.getDefaultSavedState(ScreenUtils.getFoldScreenAspect(ThemeApp.getInstance(), FoldScreenUtils.isInnerScreen()));
        }
        if (outerCropState == null) {
            outerCropState = selectedScreen == 1 ? cropView.getSavedState() : cropView.getDefaultSavedState(ScreenUtils.getFoldScreenAspect(ThemeApp.getInstance(), !FoldScreenUtils.isInnerScreen()));
        }
    }

    public final void saveCropViewState() {
        // Copies the live crop box into the state of the screen being edited, passing the old
        // state to getSavedState. With 1003 and no tab, or with -1, nothing is stored.
        ThemeLog.d(TAG, "saveCropViewSavedState witchScreen=" + witchScreen + ",SelectedScreen=" + selectedScreen);
        if (witchScreen == 1003) {
            if (selectedScreen == 0) {
                innerCropState = cropView.getSavedState(innerCropState);

            }
            if (selectedScreen == 1) {
                outerCropState = cropView.getSavedState(outerCropState);

            }
        } else if (witchScreen == 1001) {
            innerCropState = cropView.getSavedState(innerCropState);

        } else if (witchScreen == 1002) {
            outerCropState = cropView.getSavedState(outerCropState);

        }
    }

    public final void restoreCropViewState() {
        ThemeLog.d("TAG", "restoreCropViewSavedState witchScreen=" + witchScreen + ",SelectedScreen=" + selectedScreen);
        // Returns early when neither state exists. For 1003, tab 0 gets the inner state and any
        // other tab the outer state.
        if (innerCropState == null && outerCropState == null) {
            return;
        }
        if (witchScreen == 1003) {
            cropView.setSavedState(selectedScreen == 0 ? innerCropState : outerCropState);

        } else if (witchScreen == 1001) {
            cropView.setSavedState(innerCropState);

        } else if (witchScreen == 1002) {
            cropView.setSavedState(outerCropState);

        }
    }

    public static JSONArray createRectJson(int left, int top, int width, int height) {
        // The four values are stored in the order given. Every caller here passes left, top, right
        // and bottom in them.
        JSONArray jsonRect = new JSONArray();
        jsonRect.put(left);
        jsonRect.put(top);
        jsonRect.put(width);
        jsonRect.put(height);

        return jsonRect;
    }

    public static void saveCropRectInfo(JSONArray jsonRect, String sourcePath, boolean isDeskTop, int index) {
        boolean isInner = index == 1001;
        MiscHelpers.logTwoBooleans(
                "saveCropRectAndSourceImg isInner=", isInner,
                ",isDeskTop=", isDeskTop,
                TAG);
        // Writes JSON with the rect array and the source image path, under deskCropOriginPath or
        // lockCropOriginPath. It goes to the desk or lock extra-info file for the given screen
        // code; errors are logged and nothing is thrown.
        String cropExtraInfoPath = isDeskTop
                ? WallpaperHelper.getDeskExtraInfoPath(index)
                : WallpaperHelper.getLockExtraInfoPath(index);
        File extraInfo = new File(cropExtraInfoPath);

        try {
            JSONObject json = new JSONObject();
            json.put("rect", jsonRect);
            if (isDeskTop) {
                json.put("deskCropOriginPath", sourcePath);
            } else {
                json.put("lockCropOriginPath", sourcePath);
            }
            ThemeFileUtils.saveStrToFile(extraInfo, json.toString());
            ThemeLog.d(TAG, "saveCropRectAndSourceImg isDeskTop=" + isDeskTop + ",json=" + json);
        } catch (Exception e) {
            ThemeLog.d(TAG, "saveCropExtraInfo: " + e);
        }
    }

    public final void saveCropExtraInfo(int left, int top, int width, int height, int index) {
        ImageCropActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Skipped in theme crop mode and when from is 14.
        boolean isNeedProcessCropInfo = !isThemeCropMode() && from != 14;
        if (isNeedProcessCropInfo) {
            long start = System.currentTimeMillis();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the size of the compressed source image, without loading its pixels, to
            // find how much larger it is than cropBitmap.
            options.inJustDecodeBounds = true;
            String compressedBitmapPath = WallpaperHelper.getCompressedBitmapPath(41943040, rotation, activity.sourceImagePath);
            BitmapFactory.decodeFile(compressedBitmapPath, options);
            // Scales the crop edges from cropBitmap pixels to the compressed source. If that image
            // is 8000 wide and cropBitmap is 4000, the ratio is 2, and a left edge of 370 becomes
            // 740 after rounding.
            float sourceRadio = options.outWidth * 1f / cropBitmap.getWidth();
            ThemeLog.d(TAG, "saveCropExtraInfo sourceRadio=" + sourceRadio);
            left = (int) (left * sourceRadio + 0.5f);
            top = (int) (top * sourceRadio + 0.5f);
            width = (int) (width * sourceRadio + 0.5f);
            height = (int) (height * sourceRadio + 0.5f);
            ThemeLog.d(TAG, "saveCropExtraInfo left=" + left + ",top=" + top + ",right=" + width + ",bottom=" + height + ",originPath=" + activity.sourceImagePath);
            boolean isInner = index == 1001;
            boolean isScroll = isInner ? innerScrollOn : outerScrollOn;
            // Scroll crop for desktop plus lock screen, only while the scroll switch is shown. The
            // desktop keeps the full wide crop, and the lock screen gets a centered piece at its
            // own screen ratio.
            if (activity.scrollScreenSwitchLl.getVisibility() == View.VISIBLE && isScroll && activity.wallpaperType == 3) {
                //桌面卷柱，则桌面原图为裁剪的原图,锁屏原图为桌面裁剪的等宽比的原图
                String srcDeskImgPath = WallpaperHelper.getSourceDeskImgPath(index);
                saveCropRectInfo(createRectJson(left, top, width, height), srcDeskImgPath, true, index);
                ThemeUtils.fileChannelCopy(new File(compressedBitmapPath), new File(srcDeskImgPath));

                // True when the target screen is the one in use, the flag getFoldScreenAspect is
                // given throughout this class.
                boolean isInnerScreen = FoldScreenUtils.isInnerScreen() == isInner;
                float screenAspect = ScreenUtils.getFoldScreenAspect(ThemeApp.getInstance(), isInnerScreen);
                float cropAspect = width * 1f / height;
                ThemeLog.d(TAG, "saveCropExtraInfo screenAspect=" + screenAspect + ",cropAspect=" + cropAspect);
                //计算应该保存的锁屏原图大小
                if (screenAspect > cropAspect) {
                    ThemeLog.e(TAG, "Non-existent situation");
                }
                // Here width and height hold the right and bottom edges. Example: left 0, top 0,
                // right 2000, bottom 1000 with a screen ratio of 0.5 gives cropHeight 1000,
                // cropWidth 500 and padding (2000 - 0 - 500) / 2 = 750, so the lock rect is 750,
                // 0, 1250, 1000.
                int cropHeight = height - top;
                int cropWidth = (int) (cropHeight * screenAspect + 0.5f);
                //取中间值
                int horizontalPadding = (width - left - cropWidth) / 2;
                int cropLeft = (int) (left + horizontalPadding + 0.5f);
                String srcLockImgPath = WallpaperHelper.getSourceLockImgPath(index);
                ThemeUtils.fileChannelCopy(new File(compressedBitmapPath), new File(srcLockImgPath));
                saveCropRectInfo(createRectJson(cropLeft, top, cropWidth + cropLeft, top + cropHeight), srcLockImgPath, false, index);
                ThemeLog.d(TAG, "time take:" + (System.currentTimeMillis() - start));
                return;
            } else if (activity.wallpaperType == 1) {
                //桌面裁剪的原图为选择的原图
                String srcDeskImgPath = WallpaperHelper.getSourceDeskImgPath(index);
                // Type 1 records the crop against a desktop copy of the source and type 2 against
                // a lock copy. Type 3 records the same rectangle against both copies, and any
                // other type is only logged.
                saveCropRectInfo(createRectJson(left, top, width, height), srcDeskImgPath, true, index);
                ThemeUtils.fileChannelCopy(new File(compressedBitmapPath), new File(srcDeskImgPath));
            } else if (activity.wallpaperType == 2) {
                //锁屏原图为选择的原图
                String srcLockImgPath = WallpaperHelper.getSourceLockImgPath(index);
                saveCropRectInfo(createRectJson(left, top, width, height), srcLockImgPath, false, index);
                ThemeUtils.fileChannelCopy(new File(compressedBitmapPath), new File(srcLockImgPath));
            } else if (activity.wallpaperType == 3) {
                //保存壁纸原图大小为选择的原图
                String srcLockImgPath = WallpaperHelper.getSourceDeskImgPath(index);
                saveCropRectInfo(createRectJson(left, top, width, height), srcLockImgPath, true, index);
                ThemeUtils.fileChannelCopy(new File(compressedBitmapPath), new File(srcLockImgPath));

                //保存锁屏原图大小为选择的原图
                String srcDeskImgPath = WallpaperHelper.getSourceLockImgPath(index);
                ThemeUtils.fileChannelCopy(new File(compressedBitmapPath), new File(srcDeskImgPath));
                saveCropRectInfo(createRectJson(left, top, width, height), srcDeskImgPath, false, index);
            } else {
                ThemeLog.e(TAG, "saveCropExtraInfo unknown type.");
            }
            ThemeLog.d(TAG, "time take:" + (System.currentTimeMillis() - start));
        } else {
            ThemeLog.d(TAG, "from flip out wallpaper or aigc or lock preview.");
        }
    }

    public final void updateScreenLabel() {
        ImageCropActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // The subtitle is shown or hidden only on devices with multi-wallpaper support and outside
        // theme crop mode; otherwise its visibility is left alone. An unset code of -1 hides it.
        if (titleSub != null) {
            if (ThemeUtils.isSupportMultiWallpaper()) {
                if (!isThemeCropMode()) {
                    if (witchScreen == 1001) {
                        titleSub.setVisibility(View.VISIBLE);
                        titleSub.setText(activity.getString(R.string.inner_screen));
                    } else if (witchScreen == 1002) {
                        titleSub.setVisibility(View.VISIBLE);
                        titleSub.setText(activity.getString(R.string.out_screen));
                    } else if (witchScreen == 1003) {
                        titleSub.setVisibility(View.VISIBLE);
                        titleSub.setText(activity.getString(R.string.all_screen));
                    } else {
                        titleSub.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public final void showUsedAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType type) {
        ImageCropActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (abnormalDialogManager == null) {
            abnormalDialogManager = new AbnormalDialogHelper(activity);
        }
        // The mode 0 callback is attached on every call. When from is 14, a fixed bind tip is
        // shown; otherwise the dialog gets the type and the current screen code.
        abnormalDialogManager.setAbnormalCallback(new CropSureClickListener(CropFoldAdapter.this, activity, 0));
        if (from == 14) {
            abnormalDialogManager.showAbnormalDialog(ThemeApp.getInstance().getString(R.string.used_wallpaper_is_bind_tips));
        } else {
            abnormalDialogManager.showAbnormalDialog(type, witchScreen);
        }
    }

    public final void showApplyAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType type) {
        ImageCropActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (abnormalDialogManager == null) {
            // Builds the helper with a mode 1 confirm listener when none exists yet. When from is
            // 14 with a deformer-bind type, a fixed tip is shown; every other case passes the type
            // with screen code 1003.
            abnormalDialogManager = new AbnormalDialogHelper(activity, new CropSureClickListener(CropFoldAdapter.this, activity, 1));
        }
        if (from == 14 && type == WallPaperApplyAbnormalDialog.DialogType.DEFORMER_BIND) {
            abnormalDialogManager.showAbnormalDialog(ThemeApp.getInstance().getString(R.string.selected_wallpaper_is_Deformer_tips));
        } else {
            abnormalDialogManager.showAbnormalDialog(type, 1003);
        }
    }
}
