/*
 * Shows the AI generation dialogs (over-limit, non-compliant result, unsaved-exit with a "don't
 * warn again" box, image hint, preview rejection, network error), keeps a per-day generation
 * counter, and manages generated image files. It also works out an alpha value from how bright a
 * bitmap is. Persistent state lives in MmkvUtils under the KEY_* strings: the day of the last
 * generation, how many generations were counted that day, and the two "already shown" flags. Files
 * are named with a year_month_day_ prefix, so clearPreData can delete everything not created
 * today. Callers reach it through getInstance().
 */
package com.evmerel.theme.aigc.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;
import android.graphics.Color;
import android.util.SparseBooleanArray;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.evmerel.theme.aigc.R;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.dialog.VDialogBuilder;
import com.torviria.widget.selection.VCheckBox;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logging.LogHelper;

public class AIGenerateDialogHelper {

    /**
     * Log tag passed to LogHelper and ThemeLog.
     */
    private final String TAG = "AIGenerateDialogHelper";

    /**
     * Keys are final per instance, but there is only one instance, so each key refers to one MMKV
     * entry.
     */
    public final String KEY_GENERATED_DAY = "AIGeneratedDay";
    public final String KEY_GENERATED_TIMES = "AIGeneratedTimes";
    public final String KEY_IMAGE_GENERATED_HINT = "AIImageGeneratedHint";
    public static final double NUMBER_0_DOT_2_9_9 = 0.299;
    public static final double NUMBER_0_DOT_5_8_7 = 0.587;
    public static final double NUMBER_0_DOT_1_1_4 = 0.114;

    /**
     * Not used by this code; the brightness methods return the literal -1 for a null bitmap.
     */
    public static final int NUMBER_NEGATIVE_1 = -1;

    /**
     * Static, unlike the other keys; it is written when the exit dialog is confirmed with its
     * checkbox ticked.
     */
    public static final String KEY_GENERATED_NO_SAVE = "AIGeneratedNoSave";

    /**
     * Both methods are empty defaults, so a caller overrides only the variant its dialog invokes:
     * the network-error and exit dialogs call confirm(dialog), while the non-compliance dialog
     * calls confirm().
     */
    public interface DialogClickListener {
        default void confirm(DialogInterface dialogInterface) {
        }

        default void confirm() {
        }
    }

    private AIGenerateDialogHelper() {
    }

    /**
     * The holder class is initialized on the first call, so the single instance is created lazily.
     */
    public static AIGenerateDialogHelper getInstance() {
        return Instance.instance;
    }

    public static class Instance {
        private static final AIGenerateDialogHelper instance = new AIGenerateDialogHelper();

        private Instance() {
        }
    }


    //超过生成次数限制弹窗
    public void showOverLimitDialog(Context context) {
        // Only the negative "got it" button exists and the dialog cannot be cancelled, so the user
        // has to tap it to close.
        VDialogBuilder builder = new VDialogBuilder(context, -1);
        builder.setTitle(context.getString(R.string.aigc_generated_over_hint_01));
        VDialogBuilder messageBuilder = builder.setMessage(context.getString(R.string.aigc_generated_over_content_01));
        messageBuilder.setNegativeButton(context.getString(R.string.dialog_goit_btn), AIGenerateDialogHelper::onOverLimitDismiss);
        messageBuilder.setCancelable(false);
        com.torviria.widget.dialog.VDialog dialog = messageBuilder.create();
        dialog.show();
    }

    public static void onOverLimitDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    //文图生成不合规弹窗
    public void showNonComplianceDialog(Context context, boolean isImage, DialogClickListener callback) {
        // The message depends on whether an image or a text result was rejected; the title and
        // subtitle are the same for both.
        int content = isImage ? R.string.aigc_generated_result_non_compliance_content_image2 :
                R.string.aigc_generated_result_non_compliance_content_text2;
        int subTitle = R.string.aigc_generated_result_non_compliance_content_subtitle;
        VDialogBuilder builder = new VDialogBuilder(context, -2);
        builder.setTitle(context.getString(R.string.image_result_failed));
        VDialogBuilder messageBuilder = builder.setMessage(context.getString(content))
                .setDescription(context.getString(subTitle));
        messageBuilder.setPositiveButton(context.getString(R.string.image_result_refresh),
                (dialog, which) -> onNonComplianceConfirm(callback, dialog, which));
        messageBuilder.setNegativeButton(context.getString(R.string.cancel), AIGenerateDialogHelper::onNonComplianceDismiss);
        com.torviria.widget.dialog.VDialog dialog = messageBuilder.create();
        dialog.show();
    }

    public static void onNonComplianceDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The refresh button hands off to confirm() without the dialog and does not dismiss it here.
     */
    public static void onNonComplianceConfirm(DialogClickListener callback, DialogInterface dialog, int which) {
        if (callback != null) {
            callback.confirm();
        }
    }

    //用户退出弹窗（带无需提示勾选框）
    public void showNoSaveClose(Context context, AIGenerateBean bean, DialogClickListener callback) {
        // Not cancellable, so the dialog closes only through one of its two buttons.
        VDialogBuilder builder = new VDialogBuilder(context, -3);
        builder.setTitle(context.getString(R.string.aigc_generated_no_save_title));
        builder.setCancelable(false);
        VDialogBuilder messageBuilder = builder.setMessage(context.getString(R.string.aigc_generated_no_save_content))
                .setCheckBoxMessage(context.getString(R.string.no_more_warning));
        VCheckBox checkBox = messageBuilder.getCheckBox();
        // The checkbox is enabled and made clickable explicitly before the buttons capture it,
        // because both handlers read its state.
        checkBox.setEnabled(true);
        checkBox.setClickable(true);
        checkBox.setCheckBackgroundColor(context.getColor(R.color.theme_blue_color));
        // The callback gets the dialog and must close it itself, because this handler never
        // dismisses it. The no-save flag is saved only on this path; cancelling with the box
        // ticked stores nothing.
        messageBuilder.setPositiveButton(context.getString(R.string.theme_permission_back), (dialog, which) -> {
            if (callback != null) {
                callback.confirm(dialog);
            }
            if (checkBox.isChecked()) {
                MmkvUtils.putBooleanValue(KEY_GENERATED_NO_SAVE, true);
            }
            //关闭弹窗，点击确认按钮
            AIGCReportHelper.reportGenerateResultQuit(bean, "1", checkBox.isChecked() ? "1" : "2");
        });
        messageBuilder.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
            //关闭弹窗，点击“取消”按钮
            AIGCReportHelper.reportGenerateResultQuit(bean, "2", checkBox.isChecked() ? "1" : "2");
        });
        com.torviria.widget.dialog.VDialog dialog = messageBuilder.create();
        dialog.show();
        //Report start, 展现弹窗
        AIGCReportHelper.reportGenerateResultQuitShow(bean);
    }

    //图片需要生成时提示弹窗（判断是否弹出 !MmkvUtils.getBooleanValue(KEY_IMAGE_GENERATED_HINT;）
    //之后无需再弹保存为true值
    public void showImageGenerateHintDialog(Context context) {
        VDialogBuilder builder = new VDialogBuilder(context, -1);
        builder.setTitle(context.getString(R.string.aigc_generated_image_title));
        VDialogBuilder messageBuilder = builder.setMessage(context.getString(R.string.aigc_generated_image_content))
                .setDescription(context.getString(R.string.aigc_generated_image_description));
        messageBuilder.setNegativeButton(context.getString(R.string.dialog_goit_btn), AIGenerateDialogHelper::onImageGenerateHintDismiss);
        messageBuilder.setCancelable(false);
        VDialog dialog = messageBuilder.create();
        dialog.show();
        // The button colour is set after show(), once the dialog has created its buttons.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getColor(R.color.theme_blue_color));
        // The flag is saved as soon as the dialog is shown, not when it is dismissed, so
        // needShowImageGenerateHintDialog returns false from then on.
        MmkvUtils.putBooleanValue(KEY_IMAGE_GENERATED_HINT, true);
    }

    public static void onImageGenerateHintDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    //预览-不合规（合规性 禁止）
    public void showPreViewNonComplianceDialog(Context context) {
        VDialogBuilder builder = new VDialogBuilder(context, -1);
        builder.setTitle(context.getString(R.string.aigc_result_failed_ai));
        VDialogBuilder messageBuilder = builder.setMessage(context.getString(R.string.aigc_generated_preview_non_compliance_content3));
        messageBuilder.setNegativeButton(context.getString(R.string.dialog_goit_btn), AIGenerateDialogHelper::onPreViewNonComplianceDismiss);
        VDialog dialog = messageBuilder.create();
        dialog.show();
    }

    public static void onPreViewNonComplianceDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Counts one generation per call and returns true once the daily cap of 100 is reached. With
     * no saved day (0), or a saved day that is not today, it stores now and sets the count to 1.
     * On the same day, a count of 99 becomes 100 and returns false; the next call sees 100 and
     * returns true without incrementing. So the check both tests and consumes quota.
     */
    public boolean isOverLimit() {
        //获取默认初始值
        long defaultValue = 0;
        long lastTime = MmkvUtils.getLongValue(KEY_GENERATED_DAY, defaultValue);
        if (lastTime == defaultValue) {
            MmkvUtils.putLongValue(KEY_GENERATED_DAY, System.currentTimeMillis());
            MmkvUtils.putIntValue(KEY_GENERATED_TIMES, 1);
        } else {
            if (isToday(lastTime)) {
                int dtdValue = MmkvUtils.getIntValue(KEY_GENERATED_TIMES, 0);
                if (dtdValue >= 100) {
                    return true;
                } else {
                    MmkvUtils.putIntValue(KEY_GENERATED_TIMES, dtdValue + 1);
                }
            } else {
                MmkvUtils.putLongValue(KEY_GENERATED_DAY, System.currentTimeMillis());
                MmkvUtils.putIntValue(KEY_GENERATED_TIMES, 1);
            }
        }
        return false;
    }

    private boolean isToday(long then) {
        return isThisTime(then);
    }

    /**
     * Compares calendar days by formatting both instants as year-month-day in the default time
     * zone, so any two times on the same local date match.
     */
    private boolean isThisTime(long then) {
        Date date = new Date(then);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String compareDay = sdf.format(date);
        String today = sdf.format(new Date());
        return compareDay.equals(today);
    }

    /**
     * Defaults to false, so the hint shows until showImageGenerateHintDialog has run once.
     */
    public boolean needShowImageGenerateHintDialog() {
        return !MmkvUtils.getBooleanValue(KEY_IMAGE_GENERATED_HINT, false);
    }

    //网络异常弹窗
    public void showNetworkErrorDialog(Context context, DialogClickListener callback) {
        VDialogBuilder builder = new VDialogBuilder(context, -2);
        builder.setTitle(context.getString(R.string.new_make_font_network_anomaly_toast));
        builder.setPositiveButton(context.getString(R.string.empty_retry_text),
                (dialog, which) -> onNetworkErrorConfirm(callback, dialog, which));
        String connectionText = context.getString(R.string.setup_connection);
        // Set the button that opens the wireless settings
        builder.setNeutralButton(connectionText, (dialog, which) -> onNetworkErrorSettings(context, dialog, which));
        builder.setCancelable(false);
        builder.setNegativeButton(context.getString(R.string.cancel), AIGenerateDialogHelper::onNetworkErrorDismiss);
        builder.create().show();
    }

    /**
     * Retry passes the dialog to the callback and leaves dismissing to it.
     */
    public static void onNetworkErrorConfirm(DialogClickListener callback, DialogInterface dialog, int which) {
        if (callback != null) {
            callback.confirm(dialog);
        }
    }

    public static void onNetworkErrorDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onNetworkErrorSettings(Context context, DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        context.startActivity(intent);
    }

    /**
     * Approximates average luminance by sampling every fourth column and row with the
     * 0.299/0.587/0.114 weights. For a 10x10 bitmap it reads columns and rows 0, 4 and 8, which is
     * 9 pixels. Each weighted value is truncated to int as it is added to the running total, so
     * the result is a little lower than an exact mean and falls in 0..255.
     */
    private static int checkBitmapBrightEveryPixel(Bitmap bitmap) {
        if (bitmap == null) {
            return -1;
        }
        int r, g, b;
        int brightness = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int count = 0, step = 4;
        for (int col = 0; col < width; col += step) {
            for (int row = 0; row < height; row += step) {
                count++;
                int color = bitmap.getPixel(col, row);
                r = Color.red(color);
                g = Color.green(color);
                b = Color.blue(color);
                // 对每个像素求平均灰度值
                brightness = (int) (brightness + r * NUMBER_0_DOT_2_9_9 + g * NUMBER_0_DOT_5_8_7 + b * NUMBER_0_DOT_1_1_4);
            }
        }
        return brightness / count;
    }

    /**
     * Returns -1 for a null bitmap and throws for a recycled one. Otherwise it gives the luminance
     * of the palette's dominant colour, using the same weights as the pixel sampler.
     */
    private int checkBitmapBrightness(Bitmap bitmap) {
        if (bitmap == null) {
            return -1;
        }
        int color;
        if (bitmap.isRecycled()) {
            throw new IllegalArgumentException("Bitmap is not valid");
        }
        // The palette reads a copy scaled down to at most 12544 (112 x 112) pixels, in up to 16
        // colours, and the swatch with the largest population is the dominant one.
        Palette.Swatch swatch = Palette.from(bitmap).maximumColorCount(16).generate().getDominantSwatch();

        // With no swatches, brightness comes from sampling the caller's original bitmap.
        if (swatch == null) {
            return checkBitmapBrightEveryPixel(bitmap);
        }
        int r, g, b;
        color = swatch.getRgb();
        r = Color.red(color);
        g = Color.green(color);
        b = Color.blue(color);
        return (int) (r * NUMBER_0_DOT_2_9_9 + g * NUMBER_0_DOT_5_8_7 + b * NUMBER_0_DOT_1_1_4);
    }

    /**
     * Scales alpha down only when the bitmap is brighter than the target brightness. For example,
     * alpha 1.0, target 100 and measured 200 give 1.0 * 100 / 200 = 0.5. A measured value at or
     * below the target, including -1 for a null bitmap, returns alpha unchanged.
     */
    public float getImageAlpha(Bitmap bitmap, float alpha, int brightness) {
        int result = checkBitmapBrightness(bitmap);
        LogHelper.logInt("checkBitmapBrightness result : ", result, TAG);
        float newAlpha;
        // brightness is an int, so alpha * brightness is computed as a float before the division
        // by result.
        if (brightness < result) { // 背景已经较亮时
            newAlpha = alpha * brightness / result;
        } else { // 背景较暗时
            newAlpha = alpha;
        }
        return newAlpha;
    }

    /**
     * Deletes every entry in the AIGC directory whose name lacks today's prefix, so files
     * generated today survive. A failed delete is skipped without logging.
     */
    private void clearOldFiles() {
        String fileNamePrefix = getFileNamePrefix();
        File fileDir = new File(ThemeConstants.DATA_THEME_RES_EXTERNAL_AIGC);
        if (fileDir.exists() && fileDir.isDirectory()) {
            File[] files = fileDir.listFiles();
            // listFiles returns null on an I/O error, and this check exits quietly in that case.
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (!file.getName().startsWith(fileNamePrefix)) {
                    if (file.delete()) {
                        ThemeLog.i(TAG, "clear pre data, path is : " + file.getPath());
                    }
                }
            }
        }
    }

    public void clearPreData() {
        // The scan runs on the ThreadManager runnable rather than on the calling thread.
        ThreadManager.getInstance().postRunnable(() -> clearOldFiles());
    }

    /**
     * The name is today's prefix plus the current millisecond count plus ".png", which is the
     * prefix clearOldFiles keeps.
     */
    public String getFileName() {
        String prefix = getFileNamePrefix();
        return new StringBuilder(prefix).append(System.currentTimeMillis()).append(".png").toString();
    }

    /**
     * The trailing underscore in the pattern separates the date from the millisecond count that
     * getFileName appends.
     */
    private String getFileNamePrefix() {
        Date currentDate = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_");
        return dateFormat.format(currentDate);
    }

}
