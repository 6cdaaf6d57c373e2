/*
 * Static helpers for the VAG rendering code. They convert rectangles, format and split colors, and
 * read JSON integer arrays. They classify screens by device type and view type, forward clock
 * rectangles to NativeResMgr, and build EngineParam.WidgetParam2 from a clock and widget info
 * array. Each clock-rect method gets a RectF from its caller or from MsgSender, swaps null for an
 * empty RectF, rounds it with RectF2Rect, and passes it to native code. Two of them do this only
 * when VAGConfig.sOSVersion is 60.
 */
package com.vivo.themeprocess.vag.common;

import app.format.TextHelper;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import com.vivo.themeprocess.EngineParam;
import com.vivo.themeprocess.plugins.MsgSender;
import com.vivo.themeprocess.plugins.data.VAGConfig;
import com.vivo.themeprocess.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public class VAGUtils {
    private static final String TAG = "VAGUtils";
    public static int sPPI;

    public VAGUtils() {
    }

    /**
     * Each edge is rounded with Math.round, so halves go up: 1.5 becomes 2 and -1.5 becomes -1.
     * Null input gives null output.
     */
    public static Rect RectF2Rect(RectF rectF) {
        Rect rect = null;
        if (rectF != null) {
            rect = new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
        }
        return rect;
    }

    public static String color2Hex(int color) {
        // %06X pads to at least six hex digits but keeps the alpha byte. So 0x123 prints #000123,
        // and an opaque 0xFF112233 prints #FF112233.
        return String.format("#%06X", new Object[]{color});
    }

    //将路径尾的/删除
    public static String cutDirPathEndFileSeparator(String path) {
        // An empty path is returned unchanged. A null path throws NullPointerException on
        // length().
        if (path.length() > 0 && path.charAt(path.length() - 1) == '/') {
            path = TextHelper.substringBetween(path, 1, 0);
        }
        return path;
    }
    //四舍五入强制转为int
    public static int float2Int(float value) {
        // The cast truncates toward zero, so adding or subtracting 0.5 rounds halves away from
        // zero. 2.5 becomes 3, -2.5 becomes -3 and 2.4 becomes 2.
        return (int)(value > 0.0F ? value + 0.5F : value - 0.5F);
    }

    public static int[] getIntArray(JSONArray jsonArray) {
        int[] intArrayValue = null;
        // An empty array yields null, not a zero-length array. optInt turns non-numeric entries
        // into 0.
        if (jsonArray.length() > 0) {
            intArrayValue = new int[jsonArray.length()];

            for(int i = 0; i < jsonArray.length(); ++i) {
                intArrayValue[i] = jsonArray.optInt(i);
            }
        }

        return intArrayValue;
    }

    public static int getPadType(int mPhoneType, Size screenSize, int densityDpi) {
        int iPadType = 0;
        // Only phone type 14 is classified, and every other type returns 0. Taking min and max of
        // the dimensions makes the match independent of orientation, so 2800x1968 at 284 gives 31.
        if (mPhoneType == 14) {
            int width = Math.min(screenSize.getWidth(), screenSize.getHeight());
            int height = Math.max(screenSize.getWidth(), screenSize.getHeight());

            if (width == 1968 && height == 2800 && densityDpi == 284) {
                iPadType = 31;
            } else if (width == 1840 && height == 2880 && densityDpi == 291) {
                iPadType = 32;
            } else if (width == 2064 && height == 3096 && densityDpi == 287) {
                iPadType = 33;
            } else if (width == 1600 && height == 2464 && densityDpi == 240) {
                iPadType = 34;
            } else {
                // An unmatched size or density falls back to 31 and logs an error.
                iPadType = 31;
                VLog.e(TAG, "getPadType error, default is PAD_TYPE_B, width:" +
                        width + ", height:" + height + ", PPI:" + densityDpi);
            }
        }
        return iPadType;
    }

    /**
     * Returns the screen tag suffix for the given screen and orientation.
     */
    public static String getScreenTag(int viewType, int orientation, int mPhoneType) {
        String screenTag = "";
        // Type 14 gets "_land" for any orientation other than 1. Other types get "_second" for any
        // viewType other than 1001. Every other case gets an empty suffix.
        if (mPhoneType == 14) {
            boolean isPortrait = orientation == 1;
            if (!isPortrait) {
                screenTag = "_land";
            }
        } else if (viewType != 1001) {
            screenTag = "_second";
        }
        return screenTag;
    }

    public static int isInScreen(int viewType) {
        int isInScreen = 0;
        // Returns 1 only for viewType 1001, and 0 otherwise.
        if (viewType == 1001) {
            isInScreen = 1;
        }
        return isInScreen;
    }
    public static void notifySetClockDofRect(int appScreen, int orientation, RectF rect) {
        // Takes its rectangle from the caller, while setClockDofRect fetches one through
        // MsgSender. A null rect becomes 0,0,0,0, so native code always receives a non-null Rect.
        if (VAGConfig.sOSVersion == 60) {
            VLog.d(TAG, "setClockDofRect begin->notify");
            RectF notifyRect = rect;
            if (notifyRect == null) {
                VLog.e(TAG, "setClockDofRect notifyRect is null");
                notifyRect = new RectF();
            }

            NativeResMgr.nativeSetClockDofRect(appScreen, orientation, VAGUtils.RectF2Rect(notifyRect));
            VLog.d(TAG, "setClockDofRect end----notifyRect:[" + notifyRect.left + ", " + notifyRect.top + ", " + notifyRect.right + ", " + notifyRect.bottom + "]");
        }
    }
    public static int[] parseInt2RGB(int color) {
        int[] rgb = new int[3];
        // Masking before shifting drops the alpha byte and keeps the results in 0 to 255. For
        // example, 0xFF336699 gives [51, 102, 153].
        int red = (color & 0xff0000) >> 16;
        int green = (color & 0x00ff00) >> 8;
        int blue = (color & 0x0000ff);

        rgb[0] = red;
        rgb[1] = green;
        rgb[2] = blue;

        return rgb;
    }

    public static void setClockDofRect(int currScreen, int orientation) {
        if (VAGConfig.sOSVersion == 60) {
            VLog.d(TAG, "setClockDofRect begin->get");
            RectF getRect = MsgSender.sendMsgGetTimeDofRect(currScreen, orientation);
            if (getRect == null) {
                VLog.e(TAG, "setClockDofRect getRect is null");
                getRect = new RectF();
            }

            NativeResMgr.nativeSetClockDofRect(currScreen, orientation, VAGUtils.RectF2Rect(getRect));

            VLog.d(TAG, "setClockDofRect end----getRect:[" + getRect.left + ", " + getRect.top + ", " + getRect.right + ", " + getRect.bottom + "]");
        }
    }

    /**
     * Unlike the Dof variants, this one forwards regardless of VAGConfig.sOSVersion.
     */
    public static void setClockFormRect(int currScreen, int orientation) {
        VLog.d(TAG, "setClockFormRect begin");
        RectF getRect = MsgSender.sendMsgGetTimeFormRect(currScreen, orientation);
        if (getRect == null) {
            VLog.e(TAG, "setClockFormRect sendMsgGetTimeFormRect rect is null");
            getRect = new RectF();
        }

        NativeResMgr.nativeSetClockFormRect(currScreen, orientation, VAGUtils.RectF2Rect(getRect));
        VLog.d(TAG, "setClockFormRect end getRect:[" + getRect.left + ", " + getRect.top + ", " + getRect.right + ", " + getRect.bottom + "]");
    }
    //转为引擎用到的widgetParam2
    public static EngineParam.WidgetParam2 timeWidgetInfo2WidgetParam2(int currScreen, int dstScreen, int currOrientation, int dstOrientation, Object[] infos) {
        // infos must hold at least six entries: [0] a JSON string, [1] the clock bitmap, [2] the
        // shadow bitmap, [3] the clock RectF, [4] the widget bitmap and [5] the widget RectF.
        // Fewer entries throw ArrayIndexOutOfBoundsException, and wrong types throw
        // ClassCastException.
        EngineParam.WidgetParam2 param = new EngineParam.WidgetParam2();
        Rect rect = null;
        Object oWidget = null;
        String dataLock = (String) infos[0];
        param.bmpClock = (Bitmap) infos[1];
        param.bmpShadowClock = (Bitmap) infos[2];
        // If only the shadow is present, a blank bitmap of the shadow's size is created, so
        // bmpClock is non-null whenever bmpShadowClock is.
        if (param.bmpClock == null && param.bmpShadowClock != null) {
            param.bmpClock = Bitmap.createBitmap(param.bmpShadowClock.getWidth(), param.bmpShadowClock.getHeight(), Bitmap.Config.ARGB_8888);
            Utils.drawBitmap(param.bmpClock, 0);
        }
        VLog.d(TAG, "sendMsgGetTimeWidgetInfo2 dataLock:" + dataLock);

        Object rcClockObj = infos[3];
        if (rcClockObj != null) {
            RectF rcClockF = (RectF) rcClockObj;
            VLog.d(TAG, "sendMsgGetTimeWidgetInfo2 rcClock currScreen:"  + currScreen + ", dstScreen:" + dstScreen
                    + ", currOrientation:" + currOrientation + ", dstOrientation:" + dstOrientation
                    + ", rcClock:[" + rcClockF.left + ", " + rcClockF.top + ", " + rcClockF.right + ", " + rcClockF.bottom + "]");
            rect = VAGUtils.RectF2Rect(rcClockF);
        } else {
            VLog.e(TAG, "sendMsgGetTimeWidgetInfo2 rcClock is null");
        }
        // Stays null when no clock RectF was supplied. The same holds for rcWidget below.
        param.rcClock = rect;

        param.bmpWidget = (Bitmap) infos[4];
        Object rcWidgetObj = infos[5];

        if (rcWidgetObj != null) {
            RectF rcWidgetF = (RectF) rcWidgetObj;
            VLog.d(TAG, "sendMsgGetTimeWidgetInfo2 rcWidget currScreen:" + currScreen + ", dstScreen:" + dstScreen
                    + ", currOrientation:" + currOrientation + ", dstOrientation:" + dstOrientation
                    + ", rcClock:[" + rcWidgetF.left + ", " + rcWidgetF.top + ", " + rcWidgetF.right + ", " + rcWidgetF.bottom + "]");
            oWidget = VAGUtils.RectF2Rect(rcWidgetF);
        } else {
            VLog.e(TAG, "sendMsgGetTimeWidgetInfo2 rcWidget is null");
        }
        param.rcWidget = (Rect) oWidget;


        try {
            JSONObject lockObj = new JSONObject(dataLock);
            // optInt and optBoolean give 0 and false for missing keys. getJSONArray throws
            // JSONException when a key is missing, and that is caught below.
            param.colorType = lockObj.optInt("colorType");
            param.isSupportBlur = lockObj.optBoolean("isSupportBlur");
            param.timeColor = lockObj.optInt("timeColor");
            param.timerOptical = lockObj.optInt("timeOptical");
            param.timeBm = lockObj.optInt("timeBm");
            param.timeSatu = lockObj.optInt("timeSatu");
            param.timeBlur = lockObj.optInt("timeBlur");
            param.widgetColor = getIntArray(lockObj.getJSONArray("widgetColor"));
            param.widgetOptical = getIntArray(lockObj.getJSONArray("widgetOptical"));
            param.widgetBm = getIntArray(lockObj.getJSONArray("widgetBm"));
            param.widgetSatu = getIntArray(lockObj.getJSONArray("widgetSatu"));
            param.widgetBlur = getIntArray(lockObj.getJSONArray("widgetBlur"));
            VLog.d(TAG, "sendMsgGetTimeWidgetInfo2 currScreen:" + currScreen + ", dstScreen:" + dstScreen
                    + ", currOrientation:" + currOrientation + ", dstOrientation:" + dstOrientation + ",param:" + param);
            // When JSON parsing fails, the method falls through and returns null, and the bitmaps
            // and rects prepared above are discarded.
            return param;
        } catch (JSONException e) {
            VLog.e(TAG, "sendMsgGetTimeWidgetInfo2 JSONException dataLock:" + dataLock);
        }
        return null;
    }
}
