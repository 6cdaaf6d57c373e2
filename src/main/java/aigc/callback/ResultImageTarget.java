/*
 * Glide target that finishes loading the generated result into AIGeneratedResultActivity. When a
 * bitmap arrives it picks where the result will be stored, shows it in aiStyleImage and keeps it
 * as previewBitmap for the save and apply buttons. It then hides the loading UI and reveals the
 * bottom buttons. A failed load shows a retry toast and closes the screen, so the result page is
 * not left without an image; clearing is only logged.
 */
package aigc.callback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;
import com.evmerel.theme.aigc.AIGeneratedResultActivity;
import com.evmerel.theme.aigc.R;
import com.evmerel.theme.aigc.utils.AIGenerateDialogHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.torviria.widget.components.progress.VProgressBar;

public final class ResultImageTarget extends com.bumptech.glide.request.target.CustomTarget {
    public final AIGeneratedResultActivity activity;

    public ResultImageTarget(AIGeneratedResultActivity aIGeneratedResultActivity) {
        this.activity = aIGeneratedResultActivity;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        int i = AIGeneratedResultActivity.DEFAULT_STATE;
        ThemeLog.e("AIGeneratedResultActivity", "onLoadCleared");
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        int i = AIGeneratedResultActivity.DEFAULT_STATE;
        ThemeLog.e("AIGeneratedResultActivity", "onLoadFailed");
        ToastUtils.showToast((Activity) this.activity, R.string.image_result_failed_and_try);
        this.activity.finish();
    }

    @Override
    public void onResourceReady(Object obj, Transition resourceCallback) {
        onResourceReady((Bitmap) obj, resourceCallback);
    }

    public void onResourceReady(Bitmap bitmap, Transition resourceCallback) {
        AIGeneratedResultActivity aIGeneratedResultActivity = this.activity;
        // Glide can deliver after the user has left, so for a destroyed or finishing activity it
        // returns before touching any view, which also leaves previewBitmap null.
        if (aIGeneratedResultActivity.isDestroyed() || aIGeneratedResultActivity.isFinishing()) {
            int i = AIGeneratedResultActivity.DEFAULT_STATE;
            ThemeLog.i("AIGeneratedResultActivity", "loadResultImage Destroyed");
            return;
        }
        // For a result that is handed back, the bitmap is written at once to a file under
        // DATA_THEME_RES_EXTERNAL_AIGC and the image alpha is dimmed using the bean's darkness
        // settings. For other uses, only a timestamped path under FLIP_CROP_PICTURE is recorded
        // and nothing is written here.
        if (aIGeneratedResultActivity.generateBean.isOperationForResult()) {
            aIGeneratedResultActivity.generateBean.setResultPath(ThemeConstants.DATA_THEME_RES_EXTERNAL_AIGC + AIGenerateDialogHelper.getInstance().getFileName());
            // The path is set on the bean before saving, so anyone who receives the bean gets the
            // same file that was written.
            ThemeFileUtils.saveBitmapFile(bitmap, aIGeneratedResultActivity.generateBean.getResultPath());
            float imageAlpha = AIGenerateDialogHelper.getInstance().getImageAlpha(bitmap, aIGeneratedResultActivity.generateBean.getDarkDegree(), aIGeneratedResultActivity.generateBean.getMaxBrightness());
            aIGeneratedResultActivity.aiStyleImage.setAlpha(imageAlpha);
            int i2 = AIGeneratedResultActivity.DEFAULT_STATE;
            ThemeLog.i("AIGeneratedResultActivity", "save AI image, path : " + aIGeneratedResultActivity.generateBean.getResultPath());
            ThemeLog.i("AIGeneratedResultActivity", "alpha : " + imageAlpha + ", DarkDegree : " + aIGeneratedResultActivity.generateBean.getDarkDegree() + ", MaxBrightness : " + aIGeneratedResultActivity.generateBean.getMaxBrightness());
            aIGeneratedResultActivity.aiStyleImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            // The millisecond timestamp folder keeps paths from successive results apart even if
            // getFileName returns the same name.
            aIGeneratedResultActivity.generateBean.setResultPath(ThemeConstants.FLIP_CROP_PICTURE + "aigc/wallpaper/" + System.currentTimeMillis() + "/" + AIGenerateDialogHelper.getInstance().getFileName());
        }
        aIGeneratedResultActivity.aiStyleImage.setImageDrawable(new BitmapDrawable(aIGeneratedResultActivity.aiStyleImage.getResources(), bitmap));
        // previewBitmap is set here, after the image is on screen; the save branch of the click
        // listener ignores taps until it is non-null.
        aIGeneratedResultActivity.previewBitmap = bitmap;
        VProgressBar vProgressBar = aIGeneratedResultActivity.progressBar;
        // progressBar may be null, so only loadLayout and bottomLayout are switched
        // unconditionally; 8 and 0 are View.GONE and View.VISIBLE.
        if (vProgressBar != null) {
            vProgressBar.closeRepeat();
            aIGeneratedResultActivity.progressBar.setVisibility(8);
        }
        aIGeneratedResultActivity.loadLayout.setVisibility(8);
        aIGeneratedResultActivity.bottomLayout.setVisibility(0);
        // On this system version the save and apply buttons are synced in width and height after
        // the bottom layout becomes visible.
        if (OsVersionUtils.isSystemRom16Version()) {
            TextViewUtils.syncButtonWidthHeight(aIGeneratedResultActivity.saveButton, aIGeneratedResultActivity.applyButton);
        }
    }
}
