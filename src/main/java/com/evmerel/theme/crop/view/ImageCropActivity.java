/*
 * Loads a picture from a content or file URI, fits it into an image view under a crop overlay, and
 * lets the user pick crop areas for the inner and outer fold screens, a style and a scroll mode
 * before applying it as wallpaper. onCreate runs initData, initViews, initScreenStyleType,
 * initViewState and initScrollTabLayout in that order, and initViewState starts cropDataInit,
 * which waits for layout before displayImage. The first displayImage call decodes on a worker
 * thread, and the main-looper handler calls it again once mInnerBitmap is set. Applying crops that
 * bitmap off the main thread and saves JPEG files. The handler then hands their paths to a
 * WallpaperApplyMenu, whose callback drives the dialogs, toasts and finishing.
 */
package com.evmerel.theme.crop.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.android.gallery3d.colorspace.BitmapColorHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.crop.view.widget.AreaCropOperatorView;
import com.evmerel.theme.crop.view.widget.CropPageBottomToolbar;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.apply.WallpaperApplyHelper.WallpaperApplyData;
import com.evmerel.theme.wallpaper.apply.WallpaperApplyMenu;
import com.evmerel.theme.wallpaper.apply.WallpaperApplyMenu.CallBackStatus;
import com.evmerel.theme.wallpaper.local.ItzPaperUtils;
import com.evmerel.theme.widget.ScrollTabLayout;
import com.google.gson.Gson;

import imaging.ApplyFlagUtils;
import com.evmerel.theme.utils.BitmapUtils;

import colors.ThemeColorUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.AccessDeniedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import com.evmerel.theme.utils.ApplyThemeUtils;
import helpers.MapUtils;
import app.fold.FoldScreenUtils;
import helpers.LandscapeStatusHelper;
import app.util.TaskExecutor;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import helpers.MaterialYouUtils;

import com.evmerel.theme.crop.common.CropCommonUtils;

/**
 * Listens for clicks on the two halves of the scroll switch and for the bottom toolbar's stroke
 * selection. Both routes change the crop aspect ratio and the per-screen scroll flags that the
 * apply step reads.
 */
public class ImageCropActivity extends VivoBaseActivity
        implements View.OnClickListener, CropPageBottomToolbar.StrokeSelectListener {

    private static final String TAG = ImageCropActivity.class.getSimpleName();

    /**
     * Crop rectangles returned by this view are in the image view's pixel space, and clipCropImage
     * divides them by radio to reach bitmap pixels.
     */
    private AreaCropOperatorView cropOperatorView; //裁剪View
    private FrameLayout mBottomNavigationFl;
    private CropPageBottomToolbar mCutBottomToolbar;
    private NavBarManager mNavBarManager;
    /**
     * Taken from the first clip item of a nested EXTRA_INTENT when there is one, else built from
     * the sourceImagePath string extra. If it is still null, initData reports the error and
     * finishes.
     */
    private Uri sourceImagePath;
    /**
     * Set to "4" on every decode failure before the failure message is sent. It is still null when
     * initData reports a missing path.
     */
    private String subToastType;
    private Bundle mBundle;
    /**
     * Delay in milliseconds before the apply dialog closes and, on success, before the activity
     * finishes. The result toast message is sent without delay, so it is handled before both.
     */
    final int CLOSE_DELAY = 300;
    private LandscapeStatusHelper mLandscapeStatus;
    /**
     * Scale from bitmap pixels to displayed pixels, set in displayImage as shown width over bitmap
     * width. A 4000-pixel-wide bitmap shown 1080 wide gives 0.27.
     */
    private double radio;  //宽高的比例
    private View mLeftTv;
    private View mRightTv;
    private View mCropDividingLine;
    private ThemeDialogManager mThemeDialogManager;
    public static final int IMAGE_PERMISSION_REQUEST_CODE = 10006;
    private boolean isGetCurrentScreenResolution;
    private boolean isNavBarOn;
    /**
     * Starts as TYPE_INTERNAL_STYLE. initData overwrites it from the screenStyleType extra and
     * resets any value outside 0..2 back to 2.
     */
    private int screenStyleType = 2;
    private String mPackageName;

    /**
     * Message codes for handler. Worker-thread code sends them so that all dialog, toast, display
     * and finish work runs on the main looper.
     */
    private static final int WHAT_LOAD_DIALOG_START = 1;
    private static final int WHAT_LOAD_DIALOG_FINISH = 2;
    private static final int WHAT_IMAGE_PATH_FAIL = 3;
    private static final int WHAT_IMAGE_DECODE_OOM = 4;
    private static final int WHAT_IMAGE_FILE_NOT_EXIST = 5;
    private static final int WHAT_IMAGE_PERMESSION_DENIED = 6;
    private static final int WHAT_APPLY_DIALOG_START = 7;
    private static final int WHAT_APPLY_DIALOG_FINISH = 8;
    private static final int WHAT_ACTIVITY_FINISH = 9;
    private static final int WHAT_IMAGE_LOAD_START = 10;
    private static final int WHAT_IMAGE_LOAD_FINISH = 11;
    private static final int WHAT_WALLPAPER_APPLY_TOAST = 12;
    /**
     * Width and height available for the picture, as computed by getImageViewBound in
     * displayImage.
     */
    private int[] imageViewBound;

    /**
     * Arguments to updateSlideTab that choose which half of the scroll switch gets the highlight
     * background.
     */
    private static final int SCROLL_WITCH_SCREEN_YES = 0;  // 是
    private static final int SCROLL_WITCH_SCREEN_NO = 1; // 否

    /**
     * Tab positions in mScrollTabLayout and the values mSelectedScreen takes. initScrollTabLayout
     * adds titles at these indexes, so the outer screen tab comes first.
     */
    private static final int OUT_SCREEN_POSITION = 0;   // 外屏开关
    private static final int INNER_SCREEN_POSITION = 1;   // 内屏开关
    private static final int INVOLVED_SCREEN_POSITION = -1;   // 内外屏开关

    /**壁纸类型*/
    private static final int TYPE_NOT_SHOW = 0; // 不显示
    /**
     * Values of screenStyleType and wallpaperTypeSelect. wallpaperTypeSelect also takes the plain
     * value 3 from onStrokeSelect and initViewState, and it is sent as the actionValue extra.
     */
    private static final int TYPE_INTERNAL_AND_EXTERNAL_SCREEN_STYLE = 1; // 内外屏样式
    private static final int TYPE_INTERNAL_STYLE = 2; // 内屏样式
    /**滚动类型*/
    public static final int ROLL_TYPE_DEFAULT = 1;
    /**
     * Roll types recorded per screen in inner_roll_type and outer_roll_type. They only feed the
     * apply click report, where ROLL_TYPE_DEFAULT maps to "2" and ROLL_TYPE_HORIZON to "1".
     */
    public static final int ROLL_TYPE_HORIZON = 2;

    /**
     * Created lazily by initBitmapColorHelper and used only when isFromGallery is true: for color
     * space conversion in decodeImage and for the color mode check in onResume.
     */
    private BitmapColorHelper bitmapColorHelper;
    private static final String REPORT_ROLL_TYPE_LAND = "1";
    private static final String REPORT_ROLL_TYPE_VERTICAL = "2";

    // 当前屏幕的分辨率
    private TextView currentScreenResolutionIv;
    private LinearLayout currentScreenResolutionLl;
    private TextView centerSubTv;

    /**
     * Screen codes held in mWhichScreenForApply, used as keys of imageSavePaths, and compared with
     * the witchScreen and screenRange intent extras. WHICH_SCREEN_UNSPECIFIED means no screen
     * target has been set yet.
     */
    private static final int WHICH_SCREEN_ALL = 1003;
    private static final int WHICH_SCREEN_INNER = 1001;
    private static final int WHICH_SCREEN_OUT = 1002;
    private static final int WHICH_SCREEN_UNSPECIFIED = -1;
    private int mWhichScreenForApply = WHICH_SCREEN_UNSPECIFIED;

    /**
     * Style chosen for the wallpaper, sent as actionValue. The scroll switch only reacts while
     * this equals TYPE_INTERNAL_AND_EXTERNAL_SCREEN_STYLE.
     */
    private int wallpaperTypeSelect = TYPE_INTERNAL_AND_EXTERNAL_SCREEN_STYLE;
    private TextView tvTips;

    /**
     * Read from the launching intent in initData and from the result intent in wallpaperApply. The
     * handler writes the result value under the same literal key.
     */
    private static final String PARAM_KEY_WITCH_SCREEN = "witchScreen";
    private static final String STATE_KEY_INNER_SCROLL_SCREEN = "inner_scroll_screen";
    private static final String STATE_KEY_INNER_SCREEN_CROP_STATE = "innerScreenCropState";
    private static final String STATE_KEY_OUT_SCROLL_SCREEN = "out_scroll_screen";
    private static final String STATE_KEY_OUT_SCREEN_CROP_STATE = "outScreenCropState";
    private static final String STATE_KEY_IS_SELECTED_SCREEN = "isSelectedScreen";
    private static final String STATE_KEY_SELECTED_SCREEN = "selectedScreen";
    private static final String STATE_KEY_SCROLL_LAYOUT_VISIBLE = "scrollLayoutVisible";
    private static final String STATE_KEY_WITCH_SCREEN = "witchScreenForApply";
    private static final String STATE_KEY_WALLPAPER_TYPE = "wallpaperTypeSelect";
    private static final String BOTTOM_BUTTON_SELECTS_THE_INDEX = "bottom_button_selects_the_index";

    /**
     * Copied from the from extra. isFromGallery treats 3 and 8 as gallery sources, and 14 hides
     * the toolbar and scroll switch in initScreenStyleType.
     */
    private int mFrom = 0;
    /**
     * 从intent的p_from初始化
     */
    private int pfrom;
    /**
     * Created anew for each apply in wallpaperApply and released in onDestroy.
     */
    private WallpaperApplyMenu mApplyMenu;

    /**
     * Stays -1 until a tab is chosen, then becomes OUT_SCREEN_POSITION or INNER_SCREEN_POSITION.
     * In WHICH_SCREEN_ALL mode it decides which saved crop state the overlay is editing.
     */
    private int mSelectedScreen = -1;

    private int outHeight;
    private int outWidth;
    private boolean isMeasure = false;

    //图片加载之前的准备工作
    private void cropDataInit() {
        // runOnAfterLayout defers the work until the overlay is laid out, because the fit in
        // displayImage needs real view sizes. If the image view still has zero size, this run ends
        // with nothing shown.
        cropOperatorView.runOnAfterLayout(new Runnable() {
            @Override
            public void run() {
                if (imageView.getWidth() <= 0 || imageView.getHeight() <= 0) {
                    return;
                }
                isMeasure = true;
                displayImage();
            }
        });
    }

    /**
     * Works in two phases. With no bitmap yet, it posts decodeImage to a worker thread and
     * returns; decodeImage's WHAT_IMAGE_LOAD_FINISH message brings the main thread back here with
     * mInnerBitmap set. With a bitmap, it fits it inside the available area keeping its aspect
     * ratio, records radio, resizes the image view and gives the overlay both the displayed and
     * the bitmap sizes.
     */
    private synchronized void displayImage() {
        if (mInnerBitmap == null) {
            TaskExecutor.getInstance().postRunnableToWorkThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            decodeImage();
                        }
                    });
            return;
        }
        // Measured from the parent minus margins rather than from the image view, whose own size
        // was set by an earlier fit and would otherwise limit the next fit, for example after
        // rotation.
        imageViewBound = getImageViewBound();
        int widthControl = imageViewBound[0];   // 获取控件的实际宽高
        int heightControl = imageViewBound[1];
        ThemeLog.w(TAG, "cropDataInit--view的控件宽高--widthControl:" + widthControl + ";heightControl:" + heightControl);

        int decodeResourceWidth = mInnerBitmap.getWidth();   // 获取原图的宽高
        int decodeResourceHeight = mInnerBitmap.getHeight();

        ThemeLog.d(TAG, "cropDataInit--decodeResourceWidth=" + decodeResourceWidth + ",decodeResourceHeight=" + decodeResourceHeight);

        double bmpRatio = decodeResourceWidth * 1.0 / decodeResourceHeight * 1.0;
        double viewRatio = widthControl * 1.0 / heightControl * 1.0;
        int lastWidth = widthControl;
        int lastHeight = heightControl;
        // If the bitmap is wider than the area, the width is filled and the height derived: a
        // 4000x3000 bitmap (1.33) in a 1080x1800 area (0.6) becomes 1080x810. Otherwise the height
        // is filled: a 1000x3000 bitmap (0.33) in the same area becomes 600x1800. Adding 0.5
        // before the int cast rounds to the nearest pixel.
        if (bmpRatio > viewRatio) {
            double heightTemp = lastWidth / bmpRatio;
            lastHeight = (int) (heightTemp + 0.5);
        } else {
            double widthTemp = lastHeight * bmpRatio;
            lastWidth = (int) (widthTemp + 0.5);
        }

        // One factor serves both axes because the fit keeps the bitmap's aspect ratio. For the
        // first example above, 1080 / 4000 gives 0.27.
        radio = lastWidth * 1.0 / mInnerBitmap.getWidth() * 1.0;

        ThemeLog.w(TAG, "cropDataInit--lastWidth:" + lastWidth + ";lastHeight:" + lastHeight);

        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = lastWidth;
        layoutParams.height = lastHeight;
        imageView.setLayoutParams(layoutParams);

        // Bounds the crop rectangle by the displayed size and passes the real bitmap size
        // alongside it.
        cropOperatorView.setMaxCropRect(lastWidth, lastHeight, mInnerBitmap.getWidth(), mInnerBitmap.getHeight());

        // Posted so the saved crop state is put back after the new layout params take effect. With
        // no saved state, restoreCropViewSavedState returns at once.
        imageView.post(() -> restoreCropViewSavedState());

        ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
        imageLoadInfo.imageView = imageView;
        imageLoadInfo.sourceBitmap = mInnerBitmap;
        ImageLoadUtils.displayCropImage(imageLoadInfo);

        // Closes the loading dialog shown for WHAT_IMAGE_LOAD_START.
        closeDialog();
    }

    /**
     * Saved JPEG paths keyed by WHICH_SCREEN_INNER or WHICH_SCREEN_OUT. realCropImage fills it on
     * the worker thread, and the WHAT_LOAD_DIALOG_FINISH case reads it.
     */
    private SparseArray<String> imageSavePaths = new SparseArray<>();
    private int mSelectedIndex = WHICH_SCREEN_UNSPECIFIED;
    private LinearLayout mScrollScreenSwitchLl;
    private ImageView mScrollScreenSwitchOffIv;
    private LinearLayout mScrollScreenSwitchOffLl;
    private ImageView mScrollScreenSwitchOnIv;
    private LinearLayout mScrollScreenSwitchOnLl;
    private boolean isScrollScreenSwitchOff = true;
    private ScrollTabLayout mScrollTabLayout;
    /**
     * Crop state kept per screen while switching tabs in WHICH_SCREEN_ALL mode; null means not
     * captured yet. clearCropState and an orientation change reset both to null.
     */
    private AreaCropOperatorView.SavedState mOutSavedState;
    private AreaCropOperatorView.SavedState mInnerSavedState;
    /**
     * Volatile because decodeImage assigns it on a worker thread while displayImage reads it on
     * the main thread.
     */
    private volatile Bitmap mInnerBitmap;
    /**
     * Per-screen scroll choices. Tab switches use them to set the switch highlight, and when
     * multiple wallpapers are not supported, either one being true sets the wallpaperScroll extra.
     */
    private boolean isInnerScrollScreen = false;
    private boolean isOutScrollScreen = false;
    private int mResFromType = 2;
    /**
     * Defaults to "-1" and is replaced by the resid extra when present. fillResId rewrites it for
     * the apply intent, while the reports send it unchanged.
     */
    private String mResId = "-1";
    private ImageView imageView;
    private int mThemeType = -1;
    private boolean isSelectedScreen;

    private final String BUTTON_NAME_CANCEL = "1";
    private final String BUTTON_NAME_APPLY = "2";
    private final String SET_TYPE_DESKTOP = "1";
    private final String SET_TYPE_UNCLOCK = "2";
    private final String SET_TYPE_ALL = "3";
    private final String ADAPT_TYPE_LAND = "1";
    private final String ADAPT_TYPE_VERTICAL = "2";
    private final String KEY_SET_TYPE = "set_type";
    private final String KEY_INNER_ROLL_TYPE = "inner_roll_type";
    private final String KEY_OUTER_ROLL_TYPE = "outer_roll_type";
    private final String KEY_ADAPT_TYPE = "adapt_type";
    private int inner_roll_type = ROLL_TYPE_DEFAULT;
    private int outer_roll_type = ROLL_TYPE_DEFAULT;

    /**
     * Cropping and JPEG encoding run on a worker thread, and the results come back through
     * handler.
     */
    private void doApply() {
        TaskExecutor.getInstance().postRunnableToWorkThread(() -> cropImages());
    }

    /**
     * In WHICH_SCREEN_ALL mode, each screen is cropped from its own saved state, so the live
     * overlay state is first stored for the selected screen and any missing state gets a default.
     * Single-screen modes crop the overlay's current rectangle. With WHICH_SCREEN_UNSPECIFIED
     * nothing is cropped, but the finish message is still sent.
     */
    private void cropImages() {
        ThemeLog.d(TAG, "cropImages witchScreenForApply=" + mWhichScreenForApply);
        if (mWhichScreenForApply == WHICH_SCREEN_ALL) {
            // Missing states are filled before saving, so the tab that was never edited still
            // yields a default crop rectangle.
            initCropStateInNeed();

            saveCropViewSavedState();

            Rect rect = cropOperatorView.getCropRect(mInnerSavedState);
            realCropImage(rect, WHICH_SCREEN_INNER);

            rect = cropOperatorView.getCropRect(mOutSavedState);
            realCropImage(rect, WHICH_SCREEN_OUT);
        } else if ((mWhichScreenForApply == WHICH_SCREEN_INNER)) {
            Rect rect = cropOperatorView.getCropRect();
            realCropImage(rect, WHICH_SCREEN_INNER);
        } else if ((mWhichScreenForApply == WHICH_SCREEN_OUT)) {
            Rect rect = cropOperatorView.getCropRect();
            realCropImage(rect, WHICH_SCREEN_OUT);
        }

        // handler is null after onDestroy, so a crop that finishes after destruction sends
        // nothing.
        if (handler != null) {
            handler.sendEmptyMessage(WHAT_LOAD_DIALOG_FINISH);
        }
    }

    /**
     * Runs on a worker thread. It decodes the URI with the screen width and real screen height,
     * rotates by the degree read from the source, and converts the color space for gallery
     * sources. Every failure sets subToastType to "4" and sends one code: access denied gives
     * WHAT_IMAGE_PERMESSION_DENIED, a missing file gives WHAT_IMAGE_FILE_NOT_EXIST, and memory
     * errors or other exceptions give WHAT_IMAGE_PATH_FAIL.
     */
    private void decodeImage() {
        // Has the main thread show the loading dialog before the slow decode starts.
        handler.obtainMessage(WHAT_IMAGE_LOAD_START).sendToTarget();
        ThemeLog.e(TAG, "ThreadName:" + Thread.currentThread().getName() + " -- " + sourceImagePath.toString());
        try {
            mInnerBitmap = ApplyFlagUtils.decodeFromContentUri(
                    sourceImagePath, Display.screenWidth(), Display.realScreenHeight());

            if (BitmapUtils.isBitmapRecycled(mInnerBitmap)) {
                ThemeLog.w(TAG, "cropDataInit innerBitmap is null");
                if (handler != null) {
                    subToastType = "4";
                    handler.sendEmptyMessage(WHAT_IMAGE_PATH_FAIL);
                }
                return;
            }
            int rotateDegree = BitmapUtils.readPictureDegree(sourceImagePath);
            mInnerBitmap = BitmapUtils.rotateBitmap(mInnerBitmap, rotateDegree);
            // Only gallery sources are converted. The conversion call is made on Android O and
            // later, and any exception keeps the rotated bitmap.
            if (isFromGallery() && !BitmapUtils.isBitmapRecycled(mInnerBitmap)) {
                // convert color space for Gallery Picture
                try {
                    initBitmapColorHelper();

                    Bitmap convertBitmap = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        convertBitmap = bitmapColorHelper.convertColorSpace(mInnerBitmap, mInnerBitmap.getColorSpace());
                    }
                    // Replaces the bitmap only when the conversion returned one that passes the
                    // recycled check.
                    if (!BitmapUtils.isBitmapRecycled(convertBitmap)) {
                        mInnerBitmap = convertBitmap;
                    }
                } catch (Exception e) {
                    ThemeLog.w(TAG, "onPreDraw-e:" + e);
                }
            }
            // Checked again because rotation or conversion may have replaced the bitmap.
            if (BitmapUtils.isBitmapRecycled(mInnerBitmap)) {
                ThemeLog.w(TAG, "cropDataInit 2 innerBitmap is null");
                if (handler != null) {
                    subToastType = "4";
                    handler.sendEmptyMessage(WHAT_IMAGE_PATH_FAIL);
                }
                return;
            }

            // Success sends the main thread back into displayImage for its second phase.
            handler.obtainMessage(WHAT_IMAGE_LOAD_FINISH).sendToTarget();
        } catch (AccessDeniedException e) {
            ThemeLog.d(TAG, "access error " + e.getMessage());
            if (handler != null) {
                subToastType = "4";
                handler.sendEmptyMessage(WHAT_IMAGE_PERMESSION_DENIED);
            }
        } catch (FileNotFoundException e1) {
            ThemeLog.d(TAG, "FileNotFoundException " + e1.getMessage());
            if (handler != null) {
                subToastType = "4";
                handler.sendEmptyMessage(WHAT_IMAGE_FILE_NOT_EXIST);
            }
        } catch (OutOfMemoryError e2) {
            ThemeLog.d(TAG, "failed to decode as memory");
            if (handler != null) {
                subToastType = "4";
                handler.sendEmptyMessage(WHAT_IMAGE_PATH_FAIL);
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "decode failed, " + e.getLocalizedMessage());
            if (handler != null) {
                subToastType = "4";
                handler.sendEmptyMessage(WHAT_IMAGE_PATH_FAIL);
            }
        }
    }

    /**
     * One fixed file per screen under DATA_LIVEPAPER_PATH, so each apply overwrites the previous
     * crop for that screen.
     */
    private String getSavePath(boolean isInner) {
        return isInner ? ThemeConstants.DATA_LIVEPAPER_PATH + "innerScreen/custom/wallpaper/wallpaper.jpg" :
                ThemeConstants.DATA_LIVEPAPER_PATH + "outerScreen/custom/wallpaper/wallpaper.jpg";
    }

    private int getApplyScreenType() {
        switch (mWhichScreenForApply) {
            case WHICH_SCREEN_INNER:
                return 3;
            case WHICH_SCREEN_OUT:
                return 2;
            case WHICH_SCREEN_ALL:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * For each screen that has no state, the selected tab takes the overlay's live state and the
     * other screen gets a default state built from its aspect. States that already exist are left
     * untouched.
     */
    private void initCropStateInNeed() {
        if (mInnerSavedState == null) {
            mInnerSavedState = mSelectedScreen == INNER_SCREEN_POSITION ?
                    cropOperatorView.getSavedState() :
                    cropOperatorView.getDefaultSavedState(Display.getFoldScreenAspect(FoldScreenUtils.isInnerScreen()));
        }
        if (mOutSavedState == null) {
            mOutSavedState = mSelectedScreen == OUT_SCREEN_POSITION ?
                    cropOperatorView.getSavedState() :
                    cropOperatorView.getDefaultSavedState(Display.getFoldScreenAspect(!FoldScreenUtils.isInnerScreen()));
        }
    }

    /**
     * Starts from the image view's own size and, when the parent is a View, replaces it with the
     * parent's size minus the image view's margins. The cast requires the layout params to be
     * MarginLayoutParams.
     */
    private int[] getImageViewBound() {
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        int[] bound = {width, height};

        ViewParent parent = imageView.getParent();
        ViewGroup.MarginLayoutParams parentMargin = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        if (parent instanceof View) {
            View parentView = (View) parent;
            width = parentView.getWidth() - parentMargin.leftMargin - parentMargin.rightMargin;
            height = parentView.getHeight() - parentMargin.topMargin - parentMargin.bottomMargin;
            bound[0] = width;
            bound[1] = height;
        }
        return bound;
    }

    /**
     * Forgets the scroll choices and the per-screen crop states. onStrokeSelect calls it when the
     * wallpaper style changes.
     */
    private void clearCropState() {
        isInnerScrollScreen = false;
        isOutScrollScreen = false;
        mInnerSavedState = null;
        mOutSavedState = null;
    }

    /**
     * Stores the overlay's current state for the screen being edited: the selected tab in
     * WHICH_SCREEN_ALL mode (nothing when no tab is selected), otherwise the single target screen.
     * The previous state object is handed to the view, and the view's return value replaces the
     * field.
     */
    private void saveCropViewSavedState() {
        ThemeLog.d(TAG, "saveCropViewSavedState witchScreen=" + mWhichScreenForApply + ",SelectedScreen=" + mSelectedScreen);
        if (mWhichScreenForApply == WHICH_SCREEN_ALL) {
            if (mSelectedScreen == INNER_SCREEN_POSITION) {
                mInnerSavedState = cropOperatorView.getSavedState(mInnerSavedState);
            }
            if (mSelectedScreen == OUT_SCREEN_POSITION) {
                mOutSavedState = cropOperatorView.getSavedState(mOutSavedState);
            }
        } else if ((mWhichScreenForApply == WHICH_SCREEN_INNER)) {
            mInnerSavedState = cropOperatorView.getSavedState(mInnerSavedState);
        } else if ((mWhichScreenForApply == WHICH_SCREEN_OUT)) {
            mOutSavedState = cropOperatorView.getSavedState(mOutSavedState);
        }
    }

    /**
     * Counterpart of saveCropViewSavedState that gives the overlay the state of the screen now
     * being edited. In WHICH_SCREEN_ALL mode, any selection other than the inner tab uses the
     * outer state.
     */
    private void restoreCropViewSavedState() {
        ThemeLog.d("TAG", "restoreCropViewSavedState witchScreen=" + mWhichScreenForApply + ",SelectedScreen=" + mSelectedScreen);
        if (mInnerSavedState == null && mOutSavedState == null) {
            return;
        }
        if (mWhichScreenForApply == WHICH_SCREEN_ALL) {
            cropOperatorView.setSavedState(mSelectedScreen == INNER_SCREEN_POSITION ? mInnerSavedState : mOutSavedState);
        } else if ((mWhichScreenForApply == WHICH_SCREEN_INNER)) {
            cropOperatorView.setSavedState(mInnerSavedState);
        } else if ((mWhichScreenForApply == WHICH_SCREEN_OUT)) {
            cropOperatorView.setSavedState(mOutSavedState);
        }
    }

    /**
     * Deletes an existing file after a chmod, creates missing parent directories and sets their
     * permissions, then writes the bitmap as a JPEG at quality 100. Errors are only logged, and
     * realCropImage records the path either way.
     */
    private void saveCropImgFile(Bitmap cropBitmap, String filePath) {
        ThemeLog.e(TAG, "saveCropImg ");
        if (cropBitmap == null || cropBitmap.isRecycled()) {
            return;
        }

        File file = new File(filePath);
        ThemeLog.w(TAG, "saveCropImgFile--file.path:" + file.getAbsolutePath());
        if (file.exists()) {
            ThemeLog.w(TAG, "crop file has exists");
            ApplyThemeUtils.chmodFile(file);
            ApplyThemeUtils.rmFile(file);
            ThemeLog.w(TAG, "delete exists file");
        } else {
            ThemeLog.e(TAG, "crop file is not exists");
        }

        File dir = file.getParentFile();
        if (!dir.exists()) {
            ThemeLog.e(TAG, "dir is not exists, mkdirs");
            boolean ret = dir.mkdirs();
            if (!ret) {
                ThemeLog.e(TAG, "dir mkdirs error");
                return;
            }
            ThemeLog.e(TAG, "dir chmod start");
            ThemeUtils.chmodDir(dir);
            ThemeLog.e(TAG, "dir chmod end");
        }

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            file.createNewFile();
            ApplyThemeUtils.chmodFile(file);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);

            cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            ThemeLog.v(TAG, "saveCropImg end path:" + file.getAbsolutePath());
        } catch (Exception e) {
            ThemeLog.e(TAG, "saveCropImg ex:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(bos);
            VivoIoUtils.closeSilently(fos);

            // The crop is recycled after writing unless it is mInnerBitmap itself, since
            // Bitmap.createBitmap can return the source object when the region covers the whole
            // bitmap.
            if (!cropBitmap.isRecycled() && cropBitmap != mInnerBitmap) {
                cropBitmap.recycle();
            }
        }
    }

    /**
     * Called first for every click in onClick. It re-applies the aspect of the screen being edited
     * and resets the switch highlight to off, before the click branch may change either.
     */
    private void updateBottomNavigationSelectTab(int position) {
        setCurrCropState();
        updateSlideTab(SCROLL_WITCH_SCREEN_NO);
    }

    /**
     * A null rectangle or a failed clip skips that screen and leaves any earlier path in
     * imageSavePaths.
     */
    private void realCropImage(Rect rect, int whichScreen) {
        if (rect == null) {
            return;
        }
        ThemeLog.d(TAG, "rect=" + rect.toString());
        Bitmap clipBitmap = clipCropImage(rect);
        if (BitmapUtils.isBitmapRecycled(clipBitmap)) {
            ThemeLog.w(TAG, "realCropImage clipBitmap is null");
            return;
        }
        String savePath = getSavePath(whichScreen == WHICH_SCREEN_INNER);
        saveCropImgFile(clipBitmap, savePath);
        imageSavePaths.put(whichScreen, savePath);
    }

    /**
     * Maps the view-space rectangle back to bitmap pixels by dividing by radio, trims it to the
     * bitmap's right and bottom edges, and copies that region; any exception returns null. With
     * radio 0.27, the view rect (27, 54, 540, 810) becomes (100, 200, 2000, 3000).
     */
    private Bitmap clipCropImage(Rect screenRect) {
        ThemeLog.w(TAG, "clipCropImage--innerBitmap:" + mInnerBitmap);
        // 裁剪矩形Rect坐标点也要缩放
        Rect rect = new Rect((int) (screenRect.left / radio), (int) (screenRect.top / radio),
                (int) (screenRect.right / radio), (int) (screenRect.bottom / radio));

        if (BitmapUtils.isBitmapRecycled(mInnerBitmap)) {
            return null;
        }

        try {
            Bitmap clipBitmap;

            // Trims any overflow from scaling: left 3000 with width 1200 on a 4000-wide bitmap is
            // 200 too far, so the width becomes 1000. The height is trimmed the same way.
            int clipWidth = rect.width();
            if (mInnerBitmap.getWidth() < rect.left + clipWidth) {
                int diffWidth = rect.left + clipWidth - mInnerBitmap.getWidth();
                ThemeLog.w(TAG, "clipCropImage---diffWidth:" + diffWidth);
                clipWidth = clipWidth - diffWidth;
            }
            int clipHeight = rect.height();
            if (mInnerBitmap.getHeight() < rect.top + clipHeight) {
                int diffHeight = rect.top + clipHeight - mInnerBitmap.getHeight();
                ThemeLog.w(TAG, "clipCropImage---diffHeight:" + diffHeight);
                clipHeight = clipHeight - diffHeight;
            }
            // No matrix and no filtering are used, so pixels are copied at the bitmap's own scale.
            clipBitmap = Bitmap.createBitmap(mInnerBitmap, rect.left, rect.top, clipWidth, clipHeight, null, false);

            ThemeLog.w(TAG, "clipCropImage---clipBitmap:" + clipBitmap);
            return clipBitmap;
        } catch (Exception e) {
            ThemeLog.w(TAG, "clipCropImage---e.getMessage:" + e.getMessage());
            return null;
        }
    }

    /**
     * Created once per activity. The color mode is set only on Android O and later.
     */
    private void initBitmapColorHelper() {
        if (bitmapColorHelper == null) {
            bitmapColorHelper = new BitmapColorHelper();
            bitmapColorHelper.initColorMode(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bitmapColorHelper.setColorMode(this);
            }
        }
    }

    /**
     * The from values 3 and 8 turn on the color handling in decodeImage and onResume and produce
     * res_type "1" in reports.
     */
    private boolean isFromGallery() {
        return mFrom == 3 || mFrom == 8;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads the launch parameters. Any exception while reading extras, such as a missing extras
     * bundle, is logged and keeps the values read so far. Afterwards screenStyleType is clamped
     * and may be forced to internal style, and a missing source URI reports toast type "2" and
     * finishes.
     */
    private void initData() {
        try {
            screenStyleType = getIntent().getIntExtra("screenStyleType", TYPE_INTERNAL_STYLE);
            // A nested EXTRA_INTENT with clip data takes priority over the sourceImagePath string
            // extra, and only its first clip item is used.
            if (getIntent().getExtras().containsKey(Intent.EXTRA_INTENT)) {
                Intent intent = getIntent().getExtras().getParcelable(Intent.EXTRA_INTENT);
                if (intent.getClipData() != null) {
                    sourceImagePath = intent.getClipData().getItemAt(0).getUri();
                }
            }

            if (sourceImagePath == null) {
                String path = getIntent().getStringExtra("sourceImagePath");
                if (!TextUtils.isEmpty(path)) {
                    // Paths ending in .itz are mapped through ItzPaperUtils before becoming a file
                    // URI.
                    if (path.endsWith(".itz")) {
                        path = ItzPaperUtils.getItzPaperPath(path);
                    }
                    sourceImagePath = Uri.fromFile(new File(path));
                }
            }
            mPackageName = getIntent().getStringExtra("package");
            mThemeType = getIntent().getIntExtra("themetype", -1);
            mFrom = getIntent().getIntExtra("from", -1);
            pfrom = getIntent().getIntExtra("p_from", -1);
            if (getIntent().hasExtra("resid")) {
                mResId = getIntent().getStringExtra("resid");
            }

            if (getIntent().getIntExtra("from", 5) == 5) {
                mResFromType = getIntent().getBooleanExtra("offical", false) ? 2 : 3;
            } else {
                mResFromType = 1;
            }

            // The target is taken from the intent only while it is unset. WHICH_SCREEN_ALL
            // preselects the tab of the screen in use. When nothing is given and multiple
            // wallpapers are not supported, the screen in use becomes the target.
            if (mWhichScreenForApply == -1) {
                // Outside Intent
                mWhichScreenForApply = getIntent().getIntExtra(PARAM_KEY_WITCH_SCREEN, -1);
                if (mWhichScreenForApply == WHICH_SCREEN_ALL) {
                    mSelectedScreen = FoldScreenUtils.isInnerScreen() ? INNER_SCREEN_POSITION : OUT_SCREEN_POSITION;
                }
                if (mWhichScreenForApply == -1 && !ThemeUtils.isSupportMultiWallpaper()) {
                    mWhichScreenForApply = FoldScreenUtils.isInnerScreen() ? WHICH_SCREEN_INNER : WHICH_SCREEN_OUT;
                }
            }
        } catch (Exception ex) {
            ThemeLog.e(TAG, "init data error,intent get params");
        }

        ThemeLog.w(TAG, "initData---screenStyleType:" + screenStyleType + ";sourceImagePath:" + sourceImagePath + ";mPackageName:" + mPackageName);
        if (screenStyleType < 0 || screenStyleType > 2) {
            screenStyleType = TYPE_INTERNAL_STYLE;
        }
        if (FoldScreenUtils.forceInternalStyle) {
            screenStyleType = TYPE_INTERNAL_STYLE;
        }

        if (sourceImagePath == null) {
            reportWallpaperCopExcPageExpose("2", subToastType);

            ToastUtils.showToast(this, getString(R.string.wallpaper_path_error));
            finish();
            return;
        }
        // The navigation bar manager is created once here and destroyed in onDestroy.
        if (mNavBarManager == null) {
            mNavBarManager = new NavBarManager(this);
            isNavBarOn = mNavBarManager.getNavBarOn();
        }
    }

    /**
     * Styles 1 and 2 select the toolbar item, reset the scroll switch and apply the edited
     * screen's aspect. Style 0 uses twice the screen width over the real height, so 1080x2400
     * gives 2160 / 2400 = 0.9. A from value of 14 then hides the toolbar and switch and forces
     * internal style.
     */
    private void initScreenStyleType() {
        if (screenStyleType == TYPE_INTERNAL_AND_EXTERNAL_SCREEN_STYLE
                || screenStyleType == TYPE_INTERNAL_STYLE) {
            mCutBottomToolbar.setDefaultSelected(mSelectedIndex == WHICH_SCREEN_UNSPECIFIED ? mCutBottomToolbar.getSelectedIndex() : mSelectedIndex);
            updateSlideTab(SCROLL_WITCH_SCREEN_NO);
            setCurrCropState();
        } else if (screenStyleType == TYPE_NOT_SHOW) {
            float scaleWidth = Display.screenWidth() * 2.0f;
            float ratio = scaleWidth / Display.realScreenHeight();
            cropOperatorView.setAspectRatio(ratio);
        }

        if (mFrom == 14) {
            mCutBottomToolbar.setVisibility(View.GONE);
            mScrollScreenSwitchLl.setVisibility(View.GONE);
            wallpaperTypeSelect = TYPE_INTERNAL_STYLE;
        }
    }

    /**
     * Finds the views and wires click listeners. It must run before initScreenStyleType and
     * initViewState, which use the toolbar, the switch and the tab layout found here.
     */
    private void initViews() {
        initTitleView();
        tvTips = (TextView) findViewById(R.id.tips_tv);
        imageView = (ImageView) findViewById(R.id.imgView);
        cropOperatorView = (AreaCropOperatorView) findViewById(R.id.cv_crop);
        mScrollScreenSwitchLl = (LinearLayout) findViewById(R.id.roll_screen_switch);
        mScrollScreenSwitchOnIv = (ImageView) findViewById(R.id.scroll_screen_switch_on_iv);
        mScrollScreenSwitchOffIv = (ImageView) findViewById(R.id.scroll_screen_switch_off_iv);
        mScrollScreenSwitchOnLl = (LinearLayout) findViewById(R.id.scroll_screen_switch_on);
        mScrollScreenSwitchOffLl = (LinearLayout) findViewById(R.id.scroll_screen_switch_off);
        mScrollScreenSwitchOnLl.setOnClickListener(this);
        mScrollScreenSwitchOffLl.setOnClickListener(this);

        ThemeUtils.setNightMode(currentScreenResolutionLl, 0);
        ThemeUtils.setNightMode(currentScreenResolutionIv, 0);
        ThemeUtils.setNightMode(mScrollScreenSwitchOnLl, 0);
        ThemeUtils.setNightMode(mScrollScreenSwitchOffLl, 0);
        ThemeUtils.setNightMode(mScrollScreenSwitchOnIv, 0);
        ThemeUtils.setNightMode(mScrollScreenSwitchOffIv, 0);

        mScrollTabLayout = findViewById(R.id.scrolling_tab_layout);
        mScrollTabLayout.setVisibility(View.VISIBLE);

        mCutBottomToolbar = (CropPageBottomToolbar) findViewById(R.id.crop_page_bottom_toolbar);
        mCutBottomToolbar.setListener(this);

        setTipsGravity();
    }

    /**
     * When a screen-bind wallpaper is applied, both screens are targeted, the toolbar and scroll
     * switch are hidden, style 3 is set, and screenRange is written back into the intent so that
     * initScrollTabLayout and the reports, which run later, see both screens. With no screen
     * target yet, screenRange (default WHICH_SCREEN_ALL) sets it; otherwise the selected tab's
     * aspect is applied.
     */
    private void initViewState() {
        if (ThemeUtils.isScreenBindWallpaperApplied()) {
            mWhichScreenForApply = WHICH_SCREEN_ALL;
            isSelectedScreen = true;
            mScrollTabLayout.setVisibility(View.VISIBLE);
            mSelectedScreen = FoldScreenUtils.isInnerScreen() ? 1 : 0;
            mScrollTabLayout.setCurrentTab(mSelectedScreen);
            mCutBottomToolbar.setVisibility(View.GONE);
            wallpaperTypeSelect = 3;
            mScrollScreenSwitchLl.setVisibility(View.GONE);
            getIntent().putExtra("screenRange", WHICH_SCREEN_ALL);
        }
        if (isScreenUnspecified()) {
            int screenRange = getIntent().getIntExtra("screenRange", WHICH_SCREEN_ALL);
            ThemeLog.d(TAG, "initViewState() getScreenRange from extra: " + screenRange);

            isSelectedScreen = true;
            imageView.setVisibility(View.VISIBLE);

            int selected = FoldScreenUtils.isInnerScreen() ? INNER_SCREEN_POSITION : OUT_SCREEN_POSITION;
            if (screenRange == WHICH_SCREEN_ALL) {
                mScrollTabLayout.setVisibility(View.VISIBLE);
                mWhichScreenForApply = WHICH_SCREEN_ALL;
                mSelectedScreen = selected;
                mScrollTabLayout.setCurrentTab(mSelectedScreen);
            } else {
                mWhichScreenForApply = screenRange;
            }
            setTitleCenterText("");
        } else {
            mScrollTabLayout.setVisibility(View.VISIBLE);
            if (mSelectedScreen != -1) {
                mScrollTabLayout.setCurrentTab(mSelectedScreen);
                // The aspect argument is true when the selected tab matches the screen in use.
                boolean selectedInner = mSelectedScreen == INNER_SCREEN_POSITION ? true : false;
                boolean inner = FoldScreenUtils.isInnerScreen() ? true : false;
                cropOperatorView.setAspectRatio(Display.getFoldScreenAspect(selectedInner == inner));
            }
        }

        // Loading starts only after the screen target is settled, since displayImage restores crop
        // states according to that target.
        cropDataInit();
    }

    /**
     * Builds one tab per screen in screenRange, or two for WHICH_SCREEN_ALL with the outer one at
     * index 0. Only the two-tab case gets selection colors and a selection listener; a single tab
     * gets fixed colors and equal spacing.
     */
    private void initScrollTabLayout() {
        int screenRange = getIntent().getIntExtra("screenRange", WHICH_SCREEN_ALL);
        ArrayList<String> title = new ArrayList<>();
        if (screenRange == WHICH_SCREEN_ALL) {
            title.add(OUT_SCREEN_POSITION, getString(R.string.out_screen));
            title.add(INNER_SCREEN_POSITION, getString(R.string.in_screen));
        } else if (screenRange == WHICH_SCREEN_OUT) {
            title.add(0, getString(R.string.out_screen));
        } else if (screenRange == WHICH_SCREEN_INNER) {
            title.add(0, getString(R.string.in_screen));
        }
        mScrollTabLayout.setDataLists(title);
        if (title.size() > 1) {
            mScrollTabLayout.setTextSelectColor(MaterialYouUtils.selectResource(this, ContextCompat.getColor(this, R.color.vigour_tab_selected_text_color),
                            ThemeColorUtils.getAttrColor(this, android.R.attr.colorPrimary, 0)));
            mScrollTabLayout.setTextUnselectColor(MaterialYouUtils.selectResource(this, ContextCompat.getColor(this, R.color.tab_unelect_text_color),
                            ContextCompat.getColor(this, R.color.tab_unselect_text_color_non_material)));

            mScrollTabLayout.setOnTabSelectListener(new ScrollTabLayout.OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Order matters here. Missing states are filled, then the overlay's state is
                    // saved for the previously selected screen before mSelectedScreen changes, and
                    // only then is the new screen's aspect set and its state restored. Saving
                    // after the change would store the old crop under the new screen.
                    initCropStateInNeed();
                    if (position == INNER_SCREEN_POSITION) {
                        // The switch highlight follows the target screen's own scroll choice.
                        updateSlideTab(!isInnerScrollScreen ? SCROLL_WITCH_SCREEN_NO : SCROLL_WITCH_SCREEN_YES);

                        saveCropViewSavedState();

                        mSelectedScreen = INNER_SCREEN_POSITION;
                        cropOperatorView.setAspectRatio(Display.getFoldScreenAspect(FoldScreenUtils.isInnerScreen()), false);

                        restoreCropViewSavedState();
                    } else if (position == OUT_SCREEN_POSITION) {
                        updateSlideTab(!isOutScrollScreen ? SCROLL_WITCH_SCREEN_NO : SCROLL_WITCH_SCREEN_YES);

                        saveCropViewSavedState();

                        mSelectedScreen = OUT_SCREEN_POSITION;
                        cropOperatorView.setAspectRatio(Display.getFoldScreenAspect(!FoldScreenUtils.isInnerScreen()), false);

                        restoreCropViewSavedState();
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        } else {
            mScrollTabLayout.setIndicatorColor(ContextCompat.getColor(this, R.color.vigour_tab_selected_text_color_non_material));
            mScrollTabLayout.setTextSelectColor(ContextCompat.getColor(this, R.color.vigour_tab_single_text_color));
            mScrollTabLayout.setTextUnselectColor(ContextCompat.getColor(this, R.color.vigour_tab_single_text_color));
            mScrollTabLayout.setTabSpaceEqual(true);
        }
    }

    /**
     * Places the title bar below the status bar height. Cancel sends a report and closes with back
     * handling; apply ignores fast repeat clicks, then starts cropping and sends a report.
     */
    private void initTitleView() {
        setTitle("");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ResListUtils.getStatusBarHeight(this);
        findViewById(R.id.rlLayout).setLayoutParams(layoutParams);
        mCropDividingLine = findViewById(R.id.crop_dividing_line);   // 分割线view
        ThemeUtils.setNightMode(mCropDividingLine, 0);
        mLeftTv = findViewById(R.id.left_layout);
        mRightTv = findViewById(R.id.right_layout);
        mLeftTv.setOnClickListener(view -> {
            reportWallpaperCopPageBtnClick(BUTTON_NAME_CANCEL);
            closeActivity(true);
        });

        // MapUtils.isFastClick drops rapid repeat taps, so one tap burst starts at most one crop
        // job.
        mRightTv.setOnClickListener(view -> {
            if (MapUtils.isFastClick()) {
                ThemeLog.d(TAG, "fast click ==");
                return;
            }
            doApply();
            reportWallpaperCopPageBtnClick(BUTTON_NAME_APPLY);
        });
        setTitleCenterText("");
    }

    /**
     * The init calls depend on this order: views exist before initScreenStyleType uses them, and
     * initViewState may rewrite screenRange before initScrollTabLayout reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_page_layout);

        ThemeUtils.adaptStatusBar(this);

        //激活横竖屏监听
        mLandscapeStatus = new LandscapeStatusHelper(this);

        initData();
        initViews();
        initScreenStyleType();
        initViewState();
        initScrollTabLayout();
    }

    @Override
    public boolean statusBarTranslucent() {
        return true;
    }

    /**
     * Pending messages are removed and handler is nulled, so worker-thread code that checks it
     * drops any late messages.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resetValue();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
            mNavBarManager = null;
        }
        if (mCutBottomToolbar != null) {
            mCutBottomToolbar.setListener(null);
        }
        if (mApplyMenu != null) {
            mApplyMenu.releaseApplyMenu();
            mApplyMenu = null;
        }
    }

    /**
     * Chooses the aspect argument for the screen being edited. In WHICH_SCREEN_ALL mode it follows
     * the selected tab and is true when none is selected; for a single target it compares that
     * target with the screen in use; when the target is unspecified it stays true.
     */
    private void setCurrCropState() {
        boolean isInnerScreen = true;
        if (mWhichScreenForApply == WHICH_SCREEN_ALL) {
            if (mSelectedScreen == -1) {
                isInnerScreen = true;
            } else {
                isInnerScreen = mSelectedScreen == INNER_SCREEN_POSITION ?
                        FoldScreenUtils.isInnerScreen() : !FoldScreenUtils.isInnerScreen();
            }
        } else if (mWhichScreenForApply != WHICH_SCREEN_UNSPECIFIED) {
            isInnerScreen = mWhichScreenForApply == WHICH_SCREEN_INNER ?
                    FoldScreenUtils.isInnerScreen() : !FoldScreenUtils.isInnerScreen();
        }

        cropOperatorView.setAspectRatio(Display.getFoldScreenAspect(isInnerScreen), true, true);
    }

    /**
     * An orientation change drops both saved states and re-runs cropDataInit, which refits the
     * loaded bitmap to the new area and recomputes radio; the aspect is then re-applied. Other
     * changes only save the overlay state. The dialog is released in both cases.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (FoldScreenUtils.isOrientationChange()) {
            mInnerSavedState = null;
            mOutSavedState = null;

            cropDataInit();

            if (mSelectedScreen == -1) {
                if (FoldScreenUtils.isInnerScreen()) {
                    cropOperatorView.setAspectRatio(Display.getFoldScreenAspect(true));
                }
            } else {
                // True when the selected tab is the screen in use. The inner tab on the inner
                // screen gives true, while the inner tab on the outer screen gives false.
                boolean inner = (mSelectedScreen == INNER_SCREEN_POSITION == FoldScreenUtils.isInnerScreen()) ? true : false;
                cropOperatorView.setAspectRatio(Display.getFoldScreenAspect(inner));
            }
        } else {
            saveCropViewSavedState();
        }

        if (mThemeDialogManager != null) {
            mThemeDialogManager.releaseApplyCenterDialog();
        }

        setTipsGravity();
    }

    private void resetValue() {
        isMeasure = false;
    }

    private void dealLastResult(Intent data) {
        wallpaperApply(data);
    }

    /**
     * Turns the crop result into WallpaperApplyData. With multiple wallpapers, WHICH_SCREEN_ALL
     * uses the inner path as primary and the outer as secondary, and a single screen uses its own
     * path for both. Without them, one path serves all screens, preferring the inner one. A null
     * data intent or a witchScreen of -1 shows the failure toast and closes.
     */
    private void wallpaperApply(Intent data) {
        if (data == null) {
            ThemeLog.v(TAG, "innerMethod data = null");
            ToastUtils.showApplyFailedToast();
            closeActivity();
            return;
        }
        try {
            int witchScreen = -1;
            // Defaults to WHICH_SCREEN_ALL, so -1 only arrives when mWhichScreenForApply was still
            // unspecified.
            witchScreen = data.getIntExtra(PARAM_KEY_WITCH_SCREEN, WHICH_SCREEN_ALL);
            int actionValue = data.getIntExtra("actionValue", -1);
            String innerPath = data.getStringExtra("innerPath");
            String outPath = data.getStringExtra("outPath");
            String resId = data.getStringExtra("resId");

            if (witchScreen == -1) {
                ToastUtils.showApplyFailedToast();
                closeActivity();
                return;
            }

            WallpaperApplyData wallpaperData = null;
            if (ThemeUtils.isSupportMultiWallpaper()) {
                if (witchScreen == WHICH_SCREEN_ALL) {
                    wallpaperData = new WallpaperApplyData(innerPath, "", "", witchScreen, actionValue, false);
                    wallpaperData.setSecondaryData(outPath);
                } else if (witchScreen == WHICH_SCREEN_INNER) {
                    wallpaperData = new WallpaperApplyData(innerPath, "", "", witchScreen, actionValue, false);
                    wallpaperData.setSecondaryData(innerPath);
                } else if (witchScreen == WHICH_SCREEN_OUT) {
                    wallpaperData = new WallpaperApplyData(outPath, "", "", witchScreen, actionValue, false);
                    wallpaperData.setSecondaryData(outPath);
                }
            } else {
                if (!TextUtils.isEmpty(innerPath)) {
                    outPath = innerPath;
                }
                wallpaperData = new WallpaperApplyData(outPath, "", "", WHICH_SCREEN_ALL, actionValue, false);
                wallpaperData.setSecondaryData(outPath);
            }


            // Scrolling can only be switched off when multiple wallpapers are not supported, and
            // there it follows the wallpaperScroll extra.
            if (wallpaperData != null) {
                if (ThemeUtils.isSupportMultiWallpaper()) {
                    wallpaperData.scrollDisabled = false;
                } else {
                    wallpaperData.scrollDisabled = !data.getBooleanExtra("wallpaperScroll", false);
                }

                wallpaperData.resId = resId;
                mApplyMenu = new WallpaperApplyMenu(this);
                // Progress is reported through wallpaperApplyCallback together with the same
                // actionValue.
                mApplyMenu.doWallpaperApply(wallpaperData, status -> wallpaperApplyCallback(actionValue, status));
            } else {
                ThemeLog.v(TAG, "wallpaperApply fail: wallpaperData is null");
            }
        } catch (Exception ex) {
            // Any exception here is only logged, and the activity stays open.
            ThemeLog.e(TAG, "innerMethod getIntExtra e :" + ex.getMessage());
        }
    }

    /**
     * Notice-dialog and cancel states change nothing. Begin shows the apply dialog. Any other
     * state closes the dialog after CLOSE_DELAY and posts the result toast, and Success also
     * finishes after CLOSE_DELAY. All UI work goes through handler, so nothing happens once it is
     * null.
     */
    private void wallpaperApplyCallback(int actionValue, CallBackStatus applyResult) {
        if (applyResult == CallBackStatus.NoticeDialog) {
            // 提示弹窗时不处理
        } else if (applyResult == CallBackStatus.Begin) {
            if (handler != null) {
                handler.sendEmptyMessage(WHAT_APPLY_DIALOG_START);
            }
        } else if (applyResult == CallBackStatus.Cancel) {
            // 取消时不处理
        } else {
            ThemeLog.v(TAG, "applyMenu start actionValue:" + actionValue + ",applyResult=" + applyResult);
            if (handler != null) {
                handler.sendEmptyMessageDelayed(WHAT_APPLY_DIALOG_FINISH, CLOSE_DELAY);
                handler.obtainMessage(WHAT_WALLPAPER_APPLY_TOAST, applyResult).sendToTarget();
                if (applyResult == CallBackStatus.Success) {
                    handler.sendEmptyMessageDelayed(WHAT_ACTIVITY_FINISH, CLOSE_DELAY);
                }
            }
        }
    }

    // 处理加载弹窗的Handler
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper for messages from worker threads and from the apply
            // callback.
            switch (msg.what) {
                case WHAT_LOAD_DIALOG_START:
                    break;
                // Cropping has finished. The case builds the result intent from the saved paths,
                // the style, the target screen and the scroll flag, then calls wallpaperApply
                // directly instead of returning a result. Empty paths are left out, and
                // wallpaperScroll is added only when multiple wallpapers are not supported.
                case WHAT_LOAD_DIALOG_FINISH:
                    CropCommonUtils.dealImageChooseIsBack(ImageCropActivity.this, mFrom, false);
                    Intent applyIntent = new Intent();
                    String inPath = imageSavePaths.get(WHICH_SCREEN_INNER);
                    String outPath = imageSavePaths.get(WHICH_SCREEN_OUT);
                    applyIntent.putExtra("actionValue", wallpaperTypeSelect);
                    applyIntent.putExtra("witchScreen", mWhichScreenForApply);
                    if (!TextUtils.isEmpty(inPath)) {
                        applyIntent.putExtra("innerPath", inPath);
                    }
                    if (!TextUtils.isEmpty(outPath)) {
                        applyIntent.putExtra("outPath", outPath);
                    }
                    if (!ThemeUtils.isSupportMultiWallpaper()) {
                        applyIntent.putExtra("wallpaperScroll", isInnerScrollScreen || isOutScrollScreen ? true : false);
                    }
                    fillResId(applyIntent);
                    dealLastResult(applyIntent);
                    break;
                // Each decode failure shows the same toast and finishes. The report toast type is
                // "3" for WHAT_IMAGE_PATH_FAIL and "4" for the others.
                case WHAT_IMAGE_FILE_NOT_EXIST:
                    ToastUtils.showToast(ImageCropActivity.this, getResources().getString(R.string.wallpaper_error));
                    reportWallpaperCopExcPageExpose("4", subToastType);
                    finish();
                    break;
                case WHAT_IMAGE_DECODE_OOM:
                    ToastUtils.showToast(ImageCropActivity.this, getResources().getString(R.string.wallpaper_error));
                    reportWallpaperCopExcPageExpose("4", subToastType);
                    finish();
                    break;
                case WHAT_IMAGE_PATH_FAIL:
                    ToastUtils.showToast(ImageCropActivity.this, getResources().getString(R.string.wallpaper_error));
                    reportWallpaperCopExcPageExpose("3", subToastType);
                    finish();
                    break;
                case WHAT_IMAGE_PERMESSION_DENIED:
                    ToastUtils.showToast(ImageCropActivity.this, getResources().getString(R.string.wallpaper_error));
                    reportWallpaperCopExcPageExpose("4", subToastType);
                    finish();
                    break;
                case WHAT_APPLY_DIALOG_START:
                    showLoadDialog(getResources().getString(R.string.loading_custom_wallpaper_msg));
                    break;
                case WHAT_APPLY_DIALOG_FINISH:
                    closeDialog();
                    break;
                case WHAT_ACTIVITY_FINISH:
                    closeActivity();
                    break;
                case WHAT_IMAGE_LOAD_START:
                    showLoadDialog(getResources().getString(R.string.loading_image_msg));
                    break;
                // Second phase of displayImage, now with mInnerBitmap set.
                case WHAT_IMAGE_LOAD_FINISH:
                    displayImage();
                    break;
                // Only Failed and Success produce a toast.
                case WHAT_WALLPAPER_APPLY_TOAST:
                    CallBackStatus applyResult = (CallBackStatus) msg.obj;
                    if (applyResult == CallBackStatus.Failed) {
                        ToastUtils.showWallPaperApplyToast(false);
                    } else if (applyResult == CallBackStatus.Success) {
                        ToastUtils.showWallPaperApplyToast(true);
                    }
                    break;
            }
        }
    };

    /**
     * For the apply button, info is a JSON map holding set_type, plus adapt_type on the inner
     * screen ("1" in landscape, "2" otherwise). For style 1 only, it also holds roll types chosen
     * by screen_type: "1" adds both, "3" the inner and "2" the outer. For example, screen_type "3"
     * with an inner horizontal roll adds inner_roll_type "1".
     */
    private void reportWallpaperCopPageBtnClick(String buttonName) {
        HashMap<String, String> st = getWallpaperCopReportMap();
        st.put("button_name", buttonName);
        String styleType = ThemeUtils.isScreenBindWallpaperApplied() ? "2" : "1";
        st.put("style_type", styleType);
        if (BUTTON_NAME_APPLY.equals(buttonName)) {
            HashMap<String, String> infoMap = new HashMap<>();
            if (FoldScreenUtils.isInnerScreen()) {
                String adaptType = getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE ? REPORT_ROLL_TYPE_LAND : REPORT_ROLL_TYPE_VERTICAL;
                infoMap.put(KEY_ADAPT_TYPE, adaptType);
            }
            String screenType = st.get("screen_type");
            if (wallpaperTypeSelect == TYPE_INTERNAL_AND_EXTERNAL_SCREEN_STYLE) {
                if (TextUtils.equals(screenType, "1")
                        || TextUtils.equals(screenType, "3")) {
                    infoMap.put(KEY_INNER_ROLL_TYPE, inner_roll_type == ROLL_TYPE_DEFAULT ? REPORT_ROLL_TYPE_VERTICAL : REPORT_ROLL_TYPE_LAND);
                }
                if (TextUtils.equals(screenType, "1")
                        || TextUtils.equals(screenType, "2")) {
                    infoMap.put(KEY_OUTER_ROLL_TYPE, outer_roll_type == ROLL_TYPE_DEFAULT ? REPORT_ROLL_TYPE_VERTICAL : REPORT_ROLL_TYPE_LAND);
                }
            }
            // set_type carries wallpaperTypeSelect as a number string.
            infoMap.put(KEY_SET_TYPE, String.valueOf(wallpaperTypeSelect));
            st.put("info", new Gson().toJson(infoMap));
        }
        VivoDataReporterOverseas.getInstance().reportWallpaperCopPageBtnClick(st);
    }

    /**
     * Adds the toast type and sub type to the base map. screen_type is recomputed with the same
     * rule as in getWallpaperCopReportMap.
     */
    private void reportWallpaperCopExcPageExpose(String toastType, String subToastType) {
        HashMap<String, String> st = getWallpaperCopReportMap();
        st.put("toast_type", toastType);
        st.put("sub_toast_type", subToastType);
        int witchScreen = getIntent().getIntExtra("screenRange", -1);
        String screenType = "1";
        if (witchScreen == WHICH_SCREEN_ALL) {
            screenType = "1";
        } else if (witchScreen == WHICH_SCREEN_OUT) {
            screenType = "2";
        } else if (witchScreen == WHICH_SCREEN_INNER) {
            screenType = "3";
        }
        st.put("screen_type", screenType);
        VivoDataReporterOverseas.getInstance().reportWallpaperCopExcPageExpose(st);
    }

    /**
     * The line count is only known after layout, so a global layout listener centers a single
     * line, left-aligns several lines, and then removes itself. While the count is 0 the listener
     * stays registered. Hidden tips are skipped.
     */
    private void setTipsGravity() {
        if (tvTips.getVisibility() != View.VISIBLE) {
            return;
        }
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = tvTips.getLineCount();
                if (lineCount > 0) {
                    if (lineCount == 1) {
                        tvTips.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    } else {
                        tvTips.setGravity(Gravity.LEFT);
                    }
                    tvTips.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        };
        tvTips.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * Builds the base report fields. themetype is always "9"; res_type is "1" for gallery sources
     * and "2" otherwise; style_type is "2" when a screen-bind wallpaper is applied. screen_type
     * maps screenRange WHICH_SCREEN_OUT to "2", WHICH_SCREEN_INNER to "3", and anything else,
     * including a missing value, to "1".
     */
    private HashMap<String, String> getWallpaperCopReportMap() {
        HashMap<String, String> st = new HashMap<>();
        st.put("resid", mResId);
        st.put("themetype", String.valueOf(9));
        st.put("p_from", String.valueOf(pfrom));
        String styleType = isFromGallery() ? "1" : "2";
        st.put("res_type", styleType);
        styleType = ThemeUtils.isScreenBindWallpaperApplied() ? "2" : "1";
        st.put("style_type", styleType);
        int witchScreen = getIntent().getIntExtra("screenRange", -1);
        String screenType = "1";
        if (witchScreen == WHICH_SCREEN_ALL) {
            screenType = "1";
        } else if (witchScreen == WHICH_SCREEN_OUT) {
            screenType = "2";
        } else if (witchScreen == WHICH_SCREEN_INNER) {
            screenType = "3";
        }
        st.put("screen_type", screenType);
        return st;
    }

    private void closeActivity() {
        closeActivity(false);
    }

    // 填入唯一标识符
    private void fillResId(Intent applyIntent) {
        // Keeps mResId when it starts with "aigc" in any case or consists only of digits. Other
        // non-empty ids become "ALBLUM_" plus the current milliseconds, and an empty or null id
        // becomes the milliseconds alone. The default "-1" contains a minus sign, so it turns into
        // an ALBLUM_ id.
        applyIntent.putExtra("resId", mResId);
        if (!TextUtils.isEmpty(mResId)) {
            if (!mResId.toLowerCase().startsWith("aigc")
                    && !Pattern.compile("^[0-9]+$").matcher(mResId).find()) {
                applyIntent.putExtra("resId", "ALBLUM_" + System.currentTimeMillis());
            }
        } else {
            applyIntent.putExtra("resId", String.valueOf(System.currentTimeMillis()));
        }
    }

    private void closeDialog() {
        if (mThemeDialogManager != null) {
            mThemeDialogManager.releaseApplyCenterDialog();
        }
    }

    /**
     * The dialog manager is created on first use and reused afterwards. Exceptions while showing
     * the dialog are only logged.
     */
    private void showLoadDialog(String msg) {
        try {
            if (mThemeDialogManager == null) {
                mThemeDialogManager = new ThemeDialogManager(this, null);
            }
            mThemeDialogManager.showApplyCenterDialog(msg);
        } catch (Exception e) {
            ThemeLog.w(TAG, "showLoadDialog-Exception:" + e.getMessage());
        }
    }

    /**
     * dealBack is true from the cancel button and from back, and false from the no-argument
     * overload. The loading dialog is released before finishing.
     */
    private void closeActivity(boolean dealBack) {
        CropCommonUtils.dealImageChooseIsBack(this, mFrom, dealBack);
        closeDialog();
        finish();
    }

    /**
     * Every click first runs updateBottomNavigationSelectTab. Both switch halves do nothing unless
     * style 1 is selected. The off half resets the edited screen's scroll flag and roll type and
     * restores that screen's aspect.
     */
    @Override
    public void onClick(View view){
        if (view == null) {
            return;
        }
        int viewId = view.getId();
        updateBottomNavigationSelectTab(viewId);

        if (viewId == R.id.scroll_screen_switch_off) {
            ThemeLog.d(TAG, "onClick scrollScreenSwitchOffLl");
            if (wallpaperTypeSelect != TYPE_INTERNAL_AND_EXTERNAL_SCREEN_STYLE) {
                return;
            }
            updateSlideTab(SCROLL_WITCH_SCREEN_NO);
            if (mWhichScreenForApply == WHICH_SCREEN_ALL) {
                if (mSelectedScreen == INNER_SCREEN_POSITION) {
                    isInnerScrollScreen = false;
                    inner_roll_type = ROLL_TYPE_DEFAULT;
                    cropOperatorView.setAspectRatio(Display.getFoldScreenAspect(FoldScreenUtils.isInnerScreen()));
                }
                if (mSelectedScreen == OUT_SCREEN_POSITION) {
                    isOutScrollScreen = false;
                    outer_roll_type = ROLL_TYPE_DEFAULT;
                    cropOperatorView.setAspectRatio(Display.getFoldScreenAspect(!FoldScreenUtils.isInnerScreen()));
                }
            } else if ((mWhichScreenForApply == WHICH_SCREEN_INNER)) {
                isInnerScrollScreen = false;
                cropOperatorView.setAspectRatio(Display.getFoldScreenAspect(FoldScreenUtils.isInnerScreen()));
                inner_roll_type = ROLL_TYPE_DEFAULT;
            } else if ((mWhichScreenForApply == WHICH_SCREEN_OUT)) {
                isOutScrollScreen = false;
                cropOperatorView.setAspectRatio(Display.getFoldScreenAspect(!FoldScreenUtils.isInnerScreen()));
                outer_roll_type = ROLL_TYPE_DEFAULT;
            }
        } else if (viewId == R.id.scroll_screen_switch_on) {
            ThemeLog.d(TAG, "onClick scrollScreenSwitchOnLl");
            if (wallpaperTypeSelect != TYPE_INTERNAL_AND_EXTERNAL_SCREEN_STYLE) {
                return;
            }
            updateSlideTab(SCROLL_WITCH_SCREEN_YES);

            // 用于取屏幕宽高的屏幕 id
            int witchScreen = 0;
            // The screen id stays 0 when the inner screen is edited and becomes 4096 otherwise.
            // This includes WHICH_SCREEN_ALL with no tab selected, where no scroll flag is set.
            if (mWhichScreenForApply == WHICH_SCREEN_ALL) {
                if (mSelectedScreen == INNER_SCREEN_POSITION) {
                    isInnerScrollScreen = true;
                    inner_roll_type = ROLL_TYPE_HORIZON;
                } else {
                    if (mSelectedScreen == OUT_SCREEN_POSITION) {
                        isOutScrollScreen = true;
                        outer_roll_type = ROLL_TYPE_HORIZON;
                    }
                    witchScreen = 4096;
                }
            } else if (mWhichScreenForApply == WHICH_SCREEN_INNER) {
                isInnerScrollScreen = true;
                inner_roll_type = ROLL_TYPE_HORIZON;
            } else {
                if (mWhichScreenForApply == WHICH_SCREEN_OUT) {
                    isOutScrollScreen = true;
                    outer_roll_type = ROLL_TYPE_HORIZON;
                }
                witchScreen = 4096;
            }

            // A scrolling crop is twice as wide as that screen, so a 1080x2400 screen gives 2160 /
            // 2400 = 0.9.
            int screenWidth = Display.getDisplayScreenWidthByScreenId(this, witchScreen);
            int screenHeight = Display.getDisplayScreenHeightByScreenId(this, witchScreen);
            float scaleWidth = screenWidth * 2.0f;
            float ratio = scaleWidth / screenHeight;
            cropOperatorView.setAspectRatio(ratio);
        }
    }

    /**
     * YES highlights the on half and clears the off half's background; any other value does the
     * reverse.
     */
    private void updateSlideTab(int position) {
        ThemeLog.d(TAG, "updateSlideTab pos=" + position);
        if (position == SCROLL_WITCH_SCREEN_YES) {
            isScrollScreenSwitchOff = true;
            mScrollScreenSwitchOnLl.setBackgroundResource(R.drawable.background_voice_prompt_more_button);
            mScrollScreenSwitchOffLl.setBackground(null);
        } else {
            isScrollScreenSwitchOff = false;
            mScrollScreenSwitchOffLl.setBackgroundResource(R.drawable.background_voice_prompt_more_button);
            mScrollScreenSwitchOnLl.setBackground(null);
        }
    }

    /**
     * True only while no screen target is set and initViewState has not yet marked a screen as
     * selected.
     */
    private boolean isScreenUnspecified() {
        return mWhichScreenForApply == WHICH_SCREEN_UNSPECIFIED && !isSelectedScreen;
    }

    /**
     * Only logs; nothing is reloaded here.
     */
    @Override
    public void storagePermissionGrantedWrapper() {
        ThemeLog.i(TAG, "storagePermissionGrantedWrapper");
    }

    /**
     * Called when a toolbar style is picked. The edited screen's aspect is re-applied, crop states
     * and scroll flags are cleared, and the switch is reset. Position 0 shows the switch for style
     * 1, while positions 1 and 2 hide it for styles 2 and 3.
     */
    @Override
    public void onStrokeSelect(int position,int selectMode) {
        setCurrCropState();
        clearCropState();
        updateSlideTab(SCROLL_WITCH_SCREEN_NO);
        if (position == 0) {
            mScrollScreenSwitchLl.setVisibility(View.VISIBLE);
            wallpaperTypeSelect = TYPE_INTERNAL_AND_EXTERNAL_SCREEN_STYLE;
        } else if (position == 1) {
            mScrollScreenSwitchLl.setVisibility(View.GONE);
            wallpaperTypeSelect = TYPE_INTERNAL_STYLE;
        } else if (position == 2) {
            mScrollScreenSwitchLl.setVisibility(View.GONE);
            wallpaperTypeSelect = 3;
        }
    }

    /**
     * Back behaves like the cancel button, but without its report.
     */
    @Override
    public void onBackPressed() {
        closeActivity(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == IMAGE_PERMISSION_REQUEST_CODE && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            cropDataInit();
        }
    }

    /**
     * For gallery sources, finishes when the color mode check reports a mode that is both invalid
     * and changed. The toolbar item colors are refreshed 100 ms later, and each resume reports a
     * page exposure.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFromGallery()) {
            try {
                initBitmapColorHelper();

                if (bitmapColorHelper.checkModeInvalid(this) && bitmapColorHelper.checkColorModeChange()) {
                    ThemeLog.e(TAG, "Color mode change finish()");
                    finish();
                }
            } catch (Exception e) {
                ThemeLog.w(TAG, "onResume-e:" + e);
            }
        }
        if (mCutBottomToolbar != null) {
            mCutBottomToolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCutBottomToolbar.updateItemColor();
                }
            }, 100);
        }
        VivoDataReporterOverseas.getInstance().reportWallpaperCopPageExpose(getWallpaperCopReportMap());
    }

}
