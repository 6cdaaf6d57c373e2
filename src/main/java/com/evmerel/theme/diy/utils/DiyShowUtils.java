/*
 * Static helpers that turn the DIY show-type codes 10 to 14 into labels, resource types, thumbnail
 * and preview positions and id column names, plus a bitmap blur. The list of show types is read
 * once from ThemeUiHelper when the class loads. getItzPreviewPosByShowType writes isIconsResource
 * and getResTypeByShowType reads it, so the resource type for show type 12 depends on the last
 * preview lookup. blur shrinks the bitmap by 25 and then runs a RenderScript blur on one shared,
 * lazily created context, picking the overseas or the other variant.
 */
package com.evmerel.theme.diy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import wallpaper2.MiscHelpers;

public class DiyShowUtils {
    private static final String TAG = DiyShowUtils.class.getSimpleName();
    /**
     * Written only by getItzPreviewPosByShowType and read only by getResTypeByShowType for show
     * type 12.
     */
    private static boolean isIconsResource = false;
    /**
     * Filled once at class load. getShowTypes returns this same array, so a change made by a
     * caller is seen by every user.
     */
    private static int[] mShowTypes = ThemeUiHelper.getDiyShowTypes();
    private static final int BLUR_RADIUS = 25;
    /**
     * Created on the first blur call by init and reused after that.
     */
    private static RenderScript mRenderScript = null;

    public interface ItemClickCallback {
        void onItemClick(int operation, ThemeItem item);
    }


    public static String getShowTypeStr(int showType) {
        switch (showType) {
            case 14:
                return ThemeApp.getInstance().getResources().getString(R.string.tab_font);
            case 10:
                return ThemeApp.getInstance().getResources().getString(R.string.tab_unlock);
            case 12:
                return ThemeApp.getInstance().getResources().getString(R.string.diy_content_icons);
            case 13:
                return ThemeApp.getInstance().getResources().getString(R.string.diy_content_funtouch);
            case 11:
                return ThemeApp.getInstance().getResources().getString(R.string.set_wallpaper);
            default:
                return ThemeApp.getInstance().getResources().getString(R.string.diy_name);
        }
    }

    public static int getResTypeByShowType(int showType) {
        switch (showType) {
            case 14:
                return 4;
            case 10:
                return 5;
            case 12:
                // For example, after getItzPreviewPosByShowType(12, 18) this returns 18. If no
                // such call has been made, or the last one had another resType, it returns 1.
                return isIconsResource ? 18 : 1;
            case 13:
                return 1;
            case 11:
                return 9;
            default:
                return -1;
        }
    }

    public static int getItzThumbPosByShowType(int showType, int resType) {
        switch (showType) {
            case 14:
                return 1001;
            case 10:
                return 0;
            case 12:
                // Unlike the preview lookup, this does not update isIconsResource.
                return resType == 18 ? 0 : 1;
            case 13:
                return 2;
            case 11:
                return 1000;
            default:
                return 0;
        }
    }

    public static int getItzPreviewPosByShowType(int showType, int resType) {
        switch (showType) {
            case 14:
                return 0;
            case 10:
                return 0;
            case 12:
                // This is a side effect: it sets the flag that getResTypeByShowType reads later
                // for show type 12.
                isIconsResource = resType == 18;
                return resType == 18 ? 0 : 1;
            case 13:
                return 2;
            case 11:
                return 1000;
            default:
                return 0;
        }
    }

    public static int getShowTypeSize() {
        return mShowTypes.length;
    }

    public static int getShowTypeByIndex(int index) {
        if (index >= 0 && index < mShowTypes.length) {
            return mShowTypes[index];
        }
        // An index out of range falls back to show type 10 instead of throwing.
        return 10;
    }

    public static String getResIdColumnByShowType(int showType) {
        switch (showType) {
            case 14:
                return "font_resid";
            case 10:
                return "unlock_resid";
            case 12:
                return "icons_resid";
            case 13:
                return "funtouch_resid";
            case 11:
                return "wallpaper_resid";
            default:
                // Unknown show types give an empty column name.
                return "";
        }
    }

    public static ImageLoadUtils.DIO_TYPE getDioType(int showType) {
        ImageLoadUtils.DIO_TYPE type = ImageLoadUtils.DIO_TYPE.ROUND;
        // Only an argument of exactly 4 selects FONT_LOCAL; every other value gives ROUND.
        if (showType == 4) {
            type = ImageLoadUtils.DIO_TYPE.FONT_LOCAL;
        }
        return type;
    }

    public static int[] getShowTypes() {
        return mShowTypes;
    }

    /**
     * 检查主题是否有任一DIY类型已被替换
     *
     * @param item 主题详情
     * @return true 已替换
     * false 未替换
     */
    public static boolean checkIsDiyItemReplaced(ThemeItem item) {
        // Returns true as soon as the first replaced show type is found. A null item, or none
        // replaced, gives false.
        if (item == null) {
            return false;
        }
        int[] showTypes = getShowTypes();
        for (int showType : showTypes) {
            if (item.getDiyReplaced(showType)) {
                return true;
            }
        }
        return false;
    }

    public static Bitmap blur(Bitmap bmp) {
        // Must run before any Allocation is created, so that mRenderScript is not null in the blur
        // variants.
        init();
        long start = SystemClock.currentThreadTimeMillis();
        Bitmap fg = null;
        if (bmp != null) {
            final float roundPx = BLUR_RADIUS;
            // The bitmap is shrunk by the blur radius. For example, 1080x2400 becomes 43x96, which
            // makes the blur cheaper and also wider.
            int fgW = (int) (bmp.getWidth() / roundPx);
            int fgH = (int) (bmp.getHeight() / roundPx);
            MiscHelpers.logTwoInts("blur bmp screenW:", fgW, ", screenH=", fgH, TAG);
            // Each side is at least 2 pixels, so createBitmap never gets a zero size.
            fg = Bitmap.createBitmap(Math.max(2, fgW), Math.max(2, fgH), Bitmap.Config.ARGB_8888);
            Canvas can = new Canvas(fg);
            float scale = 1.0F / roundPx;
            // When both shrunk sides are below 2, the scale is 1 over the average side, using
            // integer division. For example, 40x30 gives (40+30)/2 = 35 and a scale of 1/35.
            if (fgW < 2 && fgH < 2) {
                scale = 1.0F / ((bmp.getWidth() + bmp.getHeight()) / 2);
            }
            can.scale(scale, scale);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            try {
                can.drawBitmap(bmp, 0, 0, paint);
            } catch (Exception e) {
                e.printStackTrace();
                Bitmap tempBitmap = BitmapFactory.decodeResource(ThemeApp.getInstance().getResources(), R.drawable.agree_tips);
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    can.drawBitmap(tempBitmap, 0, 0, paint);
                }
            }
            // The result replaces fg and is null if the RenderScript step threw.
            fg = doBlurByRenderScript(fg, BLUR_RADIUS);
        }
        // This measures CPU time of the current thread, not wall-clock time.
        long time = SystemClock.currentThreadTimeMillis() - start;
        ThemeLog.i(TAG, "blur time: " + time + " ms");
        return fg;
    }

    private static Bitmap doBlurByRenderScript(Bitmap bmp, int radius) {
        if (DeviceTypeUtils.isOverseas()) {
            return doBlurByRenderScriptEx(bmp, radius);
        }
        return doBlurByRenderScriptIm(bmp, radius);
    }

    private static void init() {
        if (mRenderScript == null) {
            mRenderScript = RenderScript.create(ThemeApp.getInstance());
            mRenderScript.setMessageHandler(new RenderScript.RSMessageHandler());
        }
    }

    /**
     * RenderScript 模糊实现，海外设备使用
     */
    public static Bitmap doBlurByRenderScriptEx(Bitmap bmp, int radius) {
        // The blurred pixels are written back into bmp and that same object is returned; any
        // exception gives null.
        Allocation inA = null;
        Allocation outA = null;
        ScriptIntrinsicBlur scriptIntrinsicBlur = null;
        try {
            inA = Allocation.createFromBitmap(mRenderScript, bmp);
            outA = Allocation.createTyped(mRenderScript, inA.getType());
            // U8_4 matches the 4 bytes per pixel of ARGB_8888, and ScriptIntrinsicBlur accepts
            // radii up to 25.
            scriptIntrinsicBlur = ScriptIntrinsicBlur.create(mRenderScript, Element.U8_4(mRenderScript));
            scriptIntrinsicBlur.setRadius(radius);
            scriptIntrinsicBlur.setInput(inA);
            scriptIntrinsicBlur.forEach(outA);
            outA.copyTo(bmp); // 保存回原图，省得再申请新的内存
        } catch (Exception e) {
            e.printStackTrace();
            bmp = null;
        }
        return bmp;
    }

    /**
     * RenderScript 模糊实现，非海外设备使用，模糊后释放相关资源
     */
    private static Bitmap doBlurByRenderScriptIm(Bitmap bmp, int radius) {
        Allocation inA = null;
        Allocation outA = null;
        ScriptIntrinsicBlur scriptIntrinsicBlur = null;
        try {
            inA = Allocation.createFromBitmap(mRenderScript, bmp);
            outA = Allocation.createTyped(mRenderScript, inA.getType());
            scriptIntrinsicBlur = ScriptIntrinsicBlur.create(mRenderScript, Element.U8_4(mRenderScript));
            scriptIntrinsicBlur.setRadius(radius);
            scriptIntrinsicBlur.setInput(inA);
            scriptIntrinsicBlur.forEach(outA);
            outA.copyTo(bmp); // 保存回原图，省得再申请新的内存
            // The input is cleared and the allocations destroyed only after the copy. If an
            // exception happens earlier, these lines are skipped and null is returned.
            scriptIntrinsicBlur.setInput(null);
            scriptIntrinsicBlur.destroy();
            inA.destroy();
            outA.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            bmp = null;
        }
        return bmp;
    }
}
