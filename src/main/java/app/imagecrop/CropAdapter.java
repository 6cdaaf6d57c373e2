/*
 * Base class for one crop screen variant. It holds the launch parameters, views, bitmaps and color
 * helper that a subclass works on, and reaches the host activity only through a weak reference, so
 * it does not keep a finished activity alive. The setters and initData copy launch values in.
 * initViews must run before getDisplaySize, because that method reads sourceImageView. The
 * abstract hooks let the activity forward clicks, focus changes, decoding, applying and teardown,
 * and each method here that reads activityRef returns early, or false, once the reference is
 * cleared.
 */
package app.imagecrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.android.gallery3d.colorspace.BitmapColorHelper;
import com.evmerel.theme.crop.ImageCropActivity;
import com.evmerel.theme.crop.R;
import com.evmerel.theme.crop.common.CropCommonUtils;
import com.evmerel.theme.crop.widget.AreaCropOperatorView;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.StringBuilderUtils;

import java.lang.ref.WeakReference;

// 図片裁剪需求業務處理基類
public abstract class CropAdapter {
    /**
     * Filled from the launch intent by initData; reset to 0 if reading or parsing the extra
     * throws.
     */
    public int rotation = 0;
    public AreaCropOperatorView cropView;  // 裁剪框
    public ImageView sourceImageView;
    public int resFromType;
    /**
     * Launch source value; isThemeCropMode, isWallpaperCropMode and isOuterWallpaper all branch on
     * it.
     */
    public int from;
    public int pFrom;
    public int themeType;
    public String resId;
    public Bitmap sourceBitmap;
    public Bitmap cropBitmap;
    public Bitmap resultBitmap;
    public BitmapColorHelper colorHelper;
    public int aigcWidth;
    public int aigcHeight;
    public boolean isAigc;
    public double aspectRatio;

    public final WeakReference<ImageCropActivity> activityRef;

    public CropAdapter(WeakReference<ImageCropActivity> activityRef) {
        this.activityRef = activityRef;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

    public void setPFrom(int pFrom) {
        this.pFrom = pFrom;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setResFromType(int resFromType) {
        this.resFromType = resFromType;
    }

    public void setWHForAIGC(int width, int height, boolean isAigc) {
        this.aigcWidth = width;
        this.aigcHeight = height;
        this.isAigc = isAigc;
    }

    public abstract void onWindowFocusChanged(boolean hasFocus);

    public void updateWriteReviewDividingLineColor() {
    }

    public void reportCropImagePageExpose() {
    }

    // 获取自定义的rotation
    public void initData() {
        ImageCropActivity activity = (ImageCropActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        try {
            Intent intent = activity.getIntent();
            // The extra is read as a string and parsed, and any exception in either step is logged
            // and leaves rotation at 0, so a bad extra does not stop the screen from opening.
            rotation = NumberUtils.parseInt(intent.getStringExtra("rotation"));
            ThemeLog.i(getLogTag(), "rotation:" + rotation);
        } catch (Exception e) {
            rotation = 0;
            StringBuilderUtils.logExceptionWarn("rotation, exception: ", e, getLogTag());
        }
    }

    public final void initColorHelper() {
        ImageCropActivity activity = (ImageCropActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        // The helper is created only once, so the color mode is initialised only on the first call
        // made while the activity is still alive, and later calls keep that helper.
        if (null == colorHelper) {
            colorHelper = new BitmapColorHelper();
            colorHelper.initColorMode(activity);
            colorHelper.setColorMode(activity);
        }
    }


    // 用於獲取控件大小
    public final int[] getDisplaySize() {
        // Starts from the image view's own size, which is returned unchanged when its parent is
        // not a View.
        int[] size = new int[2];
        size[0] = sourceImageView.getWidth();
        size[1] = sourceImageView.getHeight();
        ViewParent viewParent = sourceImageView.getParent();
        // The cast requires the view's layout params to carry margins. The parent's size minus
        // those margins gives the space the image can fill; for example, a 1080x2000 parent with
        // 20 px left and right margins and no vertical margins gives {1040, 2000}.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) sourceImageView.getLayoutParams();
        if (viewParent instanceof View) {
            View parentView = (View) viewParent;
            int width = parentView.getWidth() - layoutParams.leftMargin - layoutParams.rightMargin;
            int height = parentView.getHeight() - layoutParams.topMargin - layoutParams.bottomMargin;
            size[0] = width;
            size[1] = height;
        }
        return size;
    }

    public boolean isOuterWallpaper() {
        ImageCropActivity activity = (ImageCropActivity) activityRef.get();
        if (activity == null) {
            return false;
        }
        return CropCommonUtils.isOuterWallpaper(from, activity.screenStyleType, activity.wallpaperType);
    }

    /**
     * Theme type 0, 1 and 2 map to apply type 1, 2 and 3, and any other value gives 0.
     */
    public int getApplyType(int themeTypeForApply) {
        return switch (themeTypeForApply) {
            case 0 -> 1;
            case 1 -> 2;
            case 2 -> 3;
            default -> 0;
        };
    }

    public final boolean isThemeCropMode() {
        // Theme crop applies only for from values 15 and 16, wallpaper crop only for 3, 8 and 18;
        // any other value is in neither mode.
        return from == 15 || from == 16;
    }

    public final boolean isWallpaperCropMode() {
        return from == 3 || from == 8
                || from == 18;
    }

    public abstract void onClick(View view);

    public abstract void initTitleView();

    public abstract void scrollScreenSwitchOnClick();

    public abstract void scrollScreenSwitchOffClick();

    public abstract void decodeImage();

    public abstract void doApply();

    public abstract void onDestroy();

    public void onBottomTabSelected() {

    }

    public void handleBundle(Bundle bundle) {

    }

    public void saveInstanceState(Bundle outState) {
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
    }

    public void setCurrCropState() {
    }

    public abstract String getLogTag();

    /**
     * Binds cropView and sourceImageView from the activity layout. Both stay null if the activity
     * is already gone, so getDisplaySize must not run before a successful call.
     */
    public void initViews() {
        ImageCropActivity activity = (ImageCropActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        cropView = activity.findViewById(R.id.cropDragView);
        sourceImageView = activity.findViewById(R.id.sourceIv);
    }

    public abstract void setIntentExtra(Intent intent);
}
