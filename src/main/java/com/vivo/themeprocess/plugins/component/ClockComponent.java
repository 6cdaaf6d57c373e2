/*
 * Receives clock-related messages by name, parses their JSON parameters and object arrays, and
 * pushes the results into native clock resources through NativeResMgr or into the two surface
 * views fetched from the shared VAGState with ids 5 and 6. registerMsg subscribes the component to
 * twelve message names, and handleMsg maps each name to one worker method whose long status is
 * boxed and returned. Several workers share static fields on VAGState: the last clock event gates
 * the depth-of-field rect handlers, and a pending picture-edit flag set during edit-mode
 * preparation is consumed by the next time-bitmap message. Work on a surface view runs under that
 * view's own sync object.
 */
package com.vivo.themeprocess.plugins.component;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.compose.material.ripple.n_2;

import com.torviria.widget.recyclerview.MultiTaskRunnable;
import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.themeprocess.EngineParam;
import com.vivo.themeprocess.plugins.MsgSender;
import com.vivo.themeprocess.plugins.data.VAGConfig;
import com.vivo.themeprocess.plugins.data.VAGState;
import com.vivo.themeprocess.plugins.msg.VAGMsgDispatcher;
import com.vivo.themeprocess.utils.JsonUtils;
import com.vivo.themeprocess.utils.MgrUtils;
import com.vivo.themeprocess.utils.MgrVLog;
import com.vivo.themeprocess.utils.Utils;
import com.vivo.themeprocess.vag.VAGBaseView;
import com.vivo.themeprocess.vag.common.NativeResMgr;
import com.vivo.themeprocess.vag.common.VAGUtils;

import java.io.FileNotFoundException;
import java.lang.ref.Reference;
import java.util.Arrays;

import app.searchhistory.FgAlphaAnimListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.blur3.GLBitmapDumper;

/**
 * Exposes no fields of its own apart from the log tag, so all shared state lives in the VAGState
 * and dispatcher handed to the base class.
 */
public class ClockComponent extends BaseComponent {
    private static final String TAG = "ClockComponent";

    public ClockComponent(VAGState vagState, VAGMsgDispatcher msgDispatcher) {
        super(vagState, msgDispatcher);
    }

    /**
     * Fades the view's foreground alpha over 350 ms: fadeIn true animates 0 to 1, false animates 1
     * to 0. Each animation frame writes the current value to setFgAlpha, and FgAlphaAnimListener
     * receives the direction and view for the animation's lifecycle events.
     */
    private void setFgAlphaAnim(boolean fadeIn, VAGBaseView view) {
        float fromAlpha = !fadeIn ? 1.0f : 0.0f;
        float toAlpha = 0.0f;
        if (fadeIn) {
            toAlpha = 1.0f;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
        animator.setDuration(350L);
        animator.addUpdateListener(animation -> view.setFgAlpha((Float) animation.getAnimatedValue()));
        animator.addListener(new FgAlphaAnimListener(this, fadeIn, view, 1));
        animator.start();
    }

    /**
     * The returned id is the same string as the log tag.
     */
    @Override // com.vivo.themeprocess.plugins.component.BaseComponent
    public String getComponentId() {
        return TAG;
    }

    /**
     * Dispatches on msgInfo alone; msgId, sync and any name not listed fall through to a result of
     * 0. Worker methods return 0 on success, 1 when the JSON cannot be parsed, 6 for malformed
     * object arrays, 2 when a surface view is missing, and -1 from the depth-of-field handler when
     * its rect or views are absent.
     */
    @Override // com.vivo.themeprocess.plugins.component.BaseComponent
    public Object handleMsg(int msgId, String msgInfo, String params, Object[] objects, boolean sync) {
        long result = 0;
        switch(msgInfo){
            case "msg_mergeWidgetAndClock":
                result = do_MERGE_WIDGET_CLOCK(params, objects);
                break;
            case "onWidgetChanged":
                // Widget changes are dropped, still returning 0, while widget depth is enabled
                // globally or a theme apply is in progress.
                if (!VAGConfig.mIsWidgetDepthEnable && !this.mState.mIsApplying.get()) {
                    result = do_MSG_WIGET_CHANGED(objects);
                }
                break;
            case "onTimeBitmapChanged":
                result = do_MSG_TIME_BMP_CHANGE(objects);
                break;
            case "onTimeStyleChanged":
                result = do_MSG_TIME_STYLE_CHANGE(objects);
                break;
            case "notifyClockEvent":
                // The clock event, sync and depth-of-field messages are routed to the FgDeepOn
                // variants, which drive the foreground through setShowOrHideFgByTimeDofOn rather
                // than show/hide by draw.
                result = notifyClockEventFgDeepOn(params);
                break;
            case "notifyClockMoveEndForEditMode":
                result = notifyClockMoveEnd();
                break;
            case "notifyClockMoveStartForEditMode":
                result = notifyClockMoveStart();
                break;
            case "notifyPrepareForEditMode":
                result = notifyPrepareForEditMode(params);
                break;
            case "notifySyncForEditMode":
                result = notifySyncRenderForEditModeFgDeepOn(params, objects);
                break;
            case "notifyTimeBitmapForEditMode":
                // The depth-of-field rect is first set for the currently reported screen and
                // orientation, before the time bitmaps are pushed.
                VAGUtils.setClockDofRect(MsgSender.sendMsgGetCurrentScreen(), MgrUtils.getCurrScreenOrientationByMsg());
                result = do_MSG_TIME_BMP_EDITMODE(params, objects);
                // Completes a picture edit-mode preparation recorded earlier by
                // notifyPrepareForEditMode with editMode 0: the stored range and orientation
                // replace the rect set above, the prepared notification goes out with flag 0, and
                // the flag is cleared so this happens once per preparation.
                if (VAGState.mIsPreparePictureEditMode) {
                    MgrVLog.d(TAG, "MSG_NOTIFY_TIME_BMP_FOR_EDIT_MODE mIsPreparePictureEditMode, mScreenRange=" + VAGState.mScreenRange + ", mScreenOrientation" + VAGState.mScreenOrientation);
                    VAGUtils.setClockDofRect(VAGState.mScreenRange, VAGState.mScreenOrientation);
                    MsgSender.sendMsgOnEditModePrepared(VAGState.mScreenRange, VAGState.mScreenOrientation, 0);
                    VAGState.mIsPreparePictureEditMode = false;
                }
                break;
            case "notifyTimeColorForEditMode":
                // While a text-declare layout switch is pending, color updates are skipped;
                // do_MSG_TIME_BMP_EDITMODE clears that flag once it renders through renderLock.
                if (!this.mState.mIsTextDeclareSwitchLayout) {
                    result = do_MSG_TIME_COLOR_EDITMODE(params);
                } else {
                    MgrVLog.d(TAG, "text declare switch layout");
                }
                break;
            case "notifyTimeDofRect":
                result = notifyTimeDofRectFgDeepOn(params, objects);
                break;
        }
        return Long.valueOf(result);
    }

    /**
     * Expects objects to hold the clock bitmap, clock rect, widget bitmap, widget rect and a
     * GLBitmapDumper at indexes 0 to 4. Scalar JSON fields fall back to defaults when absent, but
     * the five widget arrays are read with getJSONArray, so a missing one throws JSONException and
     * the method returns 1. A FileNotFoundException from the merge also returns 1.
     */
    public long do_MERGE_WIDGET_CLOCK(String params, Object[] objects) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject jsonObject = new JSONObject(params);
            Bitmap bmpClock = (Bitmap) objects[0];
            RectF rcClock = (RectF) objects[1];
            Bitmap bmpWidget = (Bitmap) objects[2];
            RectF rcWidget = (RectF) objects[3];
            GLBitmapDumper dumpGLBitmap = (GLBitmapDumper) objects[4];
            String strSrcImgPath = jsonObject.optString("strSrcImgPath");
            String strDstImgPath = jsonObject.optString("strDstImgPath");
            int screenWidth = jsonObject.optInt("screenWidth");
            int screenHeight = jsonObject.optInt("screenHeight");
            int colorType = jsonObject.optInt("colorType");
            jsonObject.optInt("finalColor");
            boolean isSupportBlur = jsonObject.optBoolean("isSupportBlur");
            int timeColor = jsonObject.optInt("timeColor");
            int timeOptical = jsonObject.optInt("timeOptical");
            int timeBm = jsonObject.optInt("timeBm");
            int timeSatu = jsonObject.optInt("timeSatu");
            int timeBlur = jsonObject.optInt("timeBlur");
            int[] widgetColor = VAGUtils.getIntArray(jsonObject.getJSONArray("widgetColor"));
            int[] widgetOptical = VAGUtils.getIntArray(jsonObject.getJSONArray("widgetOptical"));
            int[] widgetBm = VAGUtils.getIntArray(jsonObject.getJSONArray("widgetBm"));
            int[] widgetSatu = VAGUtils.getIntArray(jsonObject.getJSONArray("widgetSatu"));
            int[] widgetBlur = VAGUtils.getIntArray(jsonObject.getJSONArray("widgetBlur"));
            // A colorType of exactly -3 is passed to the merge as a boolean flag instead of the
            // raw value.
            boolean isColorTypeSpecial = colorType == -3;
            float blur = 0.0f;
            // Blur values arrive as integer percentages. A non-zero timeBlur of 25 gives 0.25;
            // otherwise the widget list is scanned, so [30, 0, 50] gives 0.5 and an all-zero list
            // leaves 0.
            if (timeBlur != 0) {
                blur = (float) (timeBlur / 100.0d);
            } else {
                // the last non-zero widget blur value wins
                for (int i = 0; i < widgetBlur.length; i++) {
                    int widgetBlurValue = widgetBlur[i];
                    if (widgetBlurValue != 0) {
                        blur = (float) (widgetBlurValue / 100.0d);
                    }
                }
            }
            // The time layer uses one parsed RGB color, a second color of all zeros, and the same
            // optical value and fusion mode repeated across three slots; timeOptical 80 becomes
            // 0.8 in every slot.
            int[] timeColor1 = VAGUtils.parseInt2RGB(timeColor);
            int[] timeColor2 = new int[3];
            Arrays.fill(timeColor2, 0);
            float[] timeOpticalFloat = new float[3];
            Arrays.fill(timeOpticalFloat, (float) (timeOptical / 100.0d));
            int[] timeFusionType = new int[3];
            Arrays.fill(timeFusionType, timeBm);
            float timeSaturation = timeSatu;
            // Only entries 0 and 2 of widgetColor are converted to RGB, and only entry 0 of
            // widgetSatu is used as the widget saturation; widgetBm is passed through unchanged.
            int[] widgetColor1 = VAGUtils.parseInt2RGB(widgetColor[0]);
            int[] widgetColor2 = VAGUtils.parseInt2RGB(widgetColor[2]);
            float[] widgetOpticalFloat = new float[widgetOptical.length];
            for (int i = 0; i < widgetOptical.length; i++) {
                widgetOpticalFloat[i] = widgetOptical[i] / 100.0f;
            }
            float widgetSaturation = widgetSatu[0];
            // This log reads three entries of widgetOpticalFloat by index, so widgetOptical must
            // hold at least three values for the method to get this far.
            MgrVLog.d(TAG, "do_MERGE_WIDGET_CLOCK: timeColor1: [" + timeColor1[0] + "," + timeColor1[1] + "," + timeColor1[2] + "],timeFusionType: [" + timeFusionType[0] + "," + timeFusionType[1] + "," + timeFusionType[2] + "]，timeOptical: [" + timeOpticalFloat[0] + "," + timeOpticalFloat[1] + "," + timeOpticalFloat[2] + "],timeSaturation: " + timeSaturation + ",strSrcImgPath:" + strSrcImgPath + ",strDstImgPath:" + strDstImgPath + ",isSupportBlur:" + isSupportBlur + ",widgetColor1: [" + widgetColor1[0] + "," + widgetColor1[1] + "," + widgetColor1[2] + "],widgetColor2: [" + widgetColor2[0] + "," + widgetColor2[1] + "," + widgetColor2[2] + "],widgetOpticalFloat: [" + widgetOpticalFloat[0] + "," + widgetOpticalFloat[1] + "," + widgetOpticalFloat[2] + "],dumpGLBitmap:" + dumpGLBitmap + ",bmpWidget:" + bmpWidget + ",rcWidget:" + rcWidget + "screenWidth:" + screenWidth + ",screenHeight:" + screenHeight);
            // With no dumper the merge is skipped and the method still reports 0 after logging.
            if (dumpGLBitmap != null) {
                MgrVLog.d(TAG, "do_MERGE_WIDGET_CLOCK in");
                dumpGLBitmap.mergeWidgetAndClock(strSrcImgPath, strDstImgPath, isSupportBlur, isColorTypeSpecial, blur, bmpClock, rcClock, timeColor1, timeColor2, timeOpticalFloat, timeFusionType, timeSaturation, bmpWidget, rcWidget, widgetColor1, widgetColor2, widgetOpticalFloat, widgetBm, widgetSaturation, screenWidth, screenHeight);
                MgrVLog.d(TAG, "do_MERGE_WIDGET_CLOCK out : dumpGLBitmap" + dumpGLBitmap);
            } else {
                MgrVLog.d(TAG, "do_MERGE_WIDGET_CLOCK dumpGLBitmap is null");
            }
        } catch (JSONException | FileNotFoundException e) {
            MgrVLog.d(TAG, "do_MERGE_WIDGET_CLOCK exception:" + e.getMessage());
            return 1L;
        }
        // Elapsed time is logged only on the success path; the catch block returns before reaching
        // it.
        MgrVLog.d(TAG, "do_MERGE_WIDGET_CLOCK time:" + (System.currentTimeMillis() - startTime));
        return 0L;
    }

    /**
     * Pushes a pair of clock bitmaps to native code for one screen range and orientation, then
     * re-renders view 5 if native reports the clock ready. Returns 6 when objects is null, shorter
     * than two, or neither of the first two entries is a Bitmap.
     */
    public long do_MSG_TIME_BMP_CHANGE(Object[] objects) {
        int screenOrientation;
        if (objects == null || objects.length < 2 || (!(objects[0] instanceof Bitmap) && !(objects[1] instanceof Bitmap))) {
            MgrVLog.e(TAG, "do_MSG_TIME_BMP_CHANGE bad param! lstViews.size:" + this.mState.mLstSurfaceViews.size() + ",objects:" + objects);
        } else {
            // objects[2], when present and non-null, picks the range: true gives 1002, false gives
            // 1001. A shorter array or a null entry falls back to the screen reported by
            // MsgSender.
            int screenRange = objects.length > 2 ? objects[2] != null ? ((Boolean) objects[2]).booleanValue() ? 1002 : 1001 : MsgSender.sendMsgGetCurrentScreen() : MsgSender.sendMsgGetCurrentScreen();
            // Orientation is taken from objects[3] only on device type 14, true giving 2 and false
            // 1, with the same fallback to the current orientation; every other device type always
            // uses 1.
            if (VAGConfig.sDeviceType == 14) {
                screenOrientation = objects.length > 3 ? objects[3] != null ? ((Boolean) objects[3]).booleanValue() ? 2 : 1 : MsgSender.sendMsgGetCurrentOrientation() : MsgSender.sendMsgGetCurrentOrientation();
            } else {
                screenOrientation = 1;
            }
            StringBuilder builder = new StringBuilder("do_MSG_TIME_BMP_CHANGE objects.size:");
            n_2.y(builder, objects.length, ", screenRange:", screenRange, ", screenOrientation:");
            builder.append(screenOrientation);
            MgrVLog.d(TAG, builder.toString());
            Bitmap bitmap = (Bitmap) objects[1];
            Bitmap bitmap2;
            // When objects[0] is null a new ARGB_8888 bitmap matching the size of objects[1] is
            // created and prepared with Utils.drawBitmap, so native code always receives two
            // bitmaps.
            if (objects[0] == null) {
                bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Utils.drawBitmap(bitmap2, 0);
            } else {
                bitmap2 = (Bitmap) objects[0];
            }
            NativeResMgr.nativeSetClockBmp(screenRange, screenOrientation, bitmap2, bitmap);
            VAGBaseView lockView = MgrUtils.getVAGSurfaceView(this.mState, 5);
            // Rendering waits for native readiness for this exact range and orientation, so
            // pushing the bitmaps alone may not redraw until the style has also been set.
            if (lockView != null && NativeResMgr.nativeIsClockReady(screenRange, screenOrientation)) {
                lockView.render(0L);
            }
            return 0L;
        }
        return 6L;
    }

    /**
     * Builds a Clock2Param from the JSON color list and the object array and hands it to native
     * code. objects[0] is the shadow bitmap; isBmpParamOk is true only when it is a Bitmap.
     * do_MSG_TIME_COLOR_EDITMODE calls this with null objects, which leaves every bitmap null and
     * isBmpParamOk false.
     */
    public long do_MSG_TIME_BMP_EDITMODE(String params, Object[] objects) {
        MgrVLog.d(TAG, "do_MSG_TIME_COLOR_EDITMODE msg:" + params + ",objects:" + objects);
        boolean isBmpParamOk = objects != null && objects.length > 0 && objects[0] instanceof Bitmap;
        try {
            EngineParam.Clock2Param param = new EngineParam.Clock2Param();
            JSONObject jsonObject = new JSONObject(params);
            int screenRange = jsonObject.optInt("screenRange");
            Rect rcShadow = JsonUtils.convert2Rect(jsonObject.optJSONArray("shadowRectF"));
            // An empty shadow rect is replaced by null, so native code receives either a non-empty
            // rect or none.
            if (rcShadow != null && rcShadow.isEmpty()) {
                rcShadow = null;
            }
            JSONArray colorList = jsonObject.optJSONArray("layeredColorList");
            param.lstColorInfo = JsonUtils.getClock2List(colorList);
            for (int i = 0; i < param.lstColorInfo.size(); i++) {
                // objects[0] is the shadow bitmap, the time bitmaps follow it
                param.lstColorInfo.get(i).timeBmp = objects != null && objects.length > colorList.length() ? (Bitmap) objects[i + 1] : null;
                // Per-bitmap sizes are logged only when the shadow bitmap was valid, and a null
                // time bitmap is then logged as an error.
                if (isBmpParamOk) {
                    Bitmap timeBmp = param.lstColorInfo.get(i).timeBmp;
                    if (timeBmp != null) {
                        MgrVLog.d(TAG, "do_MSG_TIME_COLOR_EDITMODE bitmap k:" + i + ", size:" + timeBmp.getWidth() + "x" + timeBmp.getHeight());
                    } else {
                        MgrVLog.e(TAG, "do_MSG_TIME_COLOR_EDITMODE bitmap k:" + i + ", is null, error");
                    }
                }
            }
            int screenOrientation;
            // On device type 14 the orientation comes from the JSON key when present, otherwise
            // from the current orientation. Other devices use 1 for the readiness check, and
            // param.screenOrientation is then left unassigned here.
            if (VAGConfig.sDeviceType == 14) {
                if (jsonObject.has("screenOrientation")) {
                    param.screenOrientation = jsonObject.optInt("screenOrientation");
                } else {
                    param.screenOrientation = MsgSender.sendMsgGetCurrentOrientation();
                }
                screenOrientation = param.screenOrientation;
            } else {
                screenOrientation = 1;
            }
            param.screenRange = screenRange;
            param.bmpClockShadow = objects != null && objects.length > 0 ? (Bitmap) objects[0] : null;
            param.rcShadow = rcShadow;
            param.isBmpParamOk = isBmpParamOk;
            NativeResMgr.nativeSetClock2Param(param);
            VAGBaseView lockView = MgrUtils.getVAGSurfaceView(this.mState, 5);
            boolean isClock2Ready = NativeResMgr.nativeIsClock2Ready(screenRange, screenOrientation);
            if (lockView != null && isClock2Ready) {
                MgrVLog.d(TAG, "do_MSG_TIME_COLOR_EDITMODE requestRender");
                VAGState state = this.mState;
                // A pending text-declare layout switch is consumed here: the flag is cleared, the
                // state's lock render callback is installed on the view, and renderLock is used
                // instead of a plain render. This only happens when view 5 exists and native
                // reports the clock ready.
                if (state.mIsTextDeclareSwitchLayout) {
                    state.mIsTextDeclareSwitchLayout = false;
                    lockView.setLockRenderCallback(state.mLockRenderCallback);
                    lockView.renderLock();
                } else {
                    lockView.render(0L);
                }
            }
            // The shadow bitmap's size is logged only when it exists, to avoid calling getWidth on
            // null.
            if (param.bmpClockShadow != null) {
                MgrVLog.d(TAG, "do_MSG_TIME_COLOR_EDITMODE screenRange:" + screenRange + ",isClock2Ready:" + isClock2Ready + ",rcShadowR:" + rcShadow + ",bmpClockShadow:" + param.bmpClockShadow + ",bmpClockShadow sz:" + param.bmpClockShadow.getWidth() + "x" + param.bmpClockShadow.getHeight());
            } else {
                MgrVLog.d(TAG, "do_MSG_TIME_COLOR_EDITMODE screenRange:" + screenRange + ",isClock2Ready:" + isClock2Ready + ",rcShadowR:" + rcShadow + ",bmpClockShadow:" + param.bmpClockShadow);
            }
            return 0L;
        } catch (JSONException e) {
            MgrVLog.d(TAG, "do_MSG_TIME_COLOR_EDITMODE exception:" + e.getMessage());
            return 1L;
        }
    }

    /**
     * Sets the clock form rect and clock style in native code for one range and orientation.
     * Returns 6 when objects is null, holds fewer than five entries, has no RectF at index 0 or a
     * null at index 1, or when the clock rect fails the bounds check.
     */
    public long do_MSG_TIME_STYLE_CHANGE(Object[] objects) {
        int screenRange;
        int screenOrientation;
        if (objects == null || objects.length < 5 || !(objects[0] instanceof RectF) || objects[1] == null) {
            MgrVLog.e(TAG, "do_MSG_TIME_STYLE_CHANGE bad param! lstViews.size:" + this.mState.mLstSurfaceViews.size() + ",objects:" + objects);
        } else {
            // Index 5 chooses the range and, on device type 14, index 6 chooses the orientation,
            // with the same true/false mapping and fallbacks as do_MSG_TIME_BMP_CHANGE.
            if (objects.length > 5) {
                screenRange = objects[5] != null ? ((Boolean) objects[5]).booleanValue() ? 1002 : 1001 : MsgSender.sendMsgGetCurrentScreen();
            } else {
                screenRange = MsgSender.sendMsgGetCurrentScreen();
            }
            if (VAGConfig.sDeviceType == 14) {
                if (objects.length > 6) {
                    if (objects[6] != null) {
                        screenOrientation = ((Boolean) objects[6]).booleanValue() ? 2 : 1;
                    } else {
                        screenOrientation = MsgSender.sendMsgGetCurrentOrientation();
                    }
                } else {
                    screenOrientation = MsgSender.sendMsgGetCurrentOrientation();
                }
            } else {
                screenOrientation = 1;
            }
            StringBuilder builder = new StringBuilder("do_MSG_TIME_STYLE_CHANGE objects.size:");
            n_2.y(builder, objects.length, ", screenRange:", screenRange, ", screenOrientation:");
            builder.append(screenOrientation);
            MgrVLog.d(TAG, builder.toString());
            // The time form rect is requested with the resolved range and orientation before the
            // clock rect is validated, and is only sent to native code once the clock rect passes.
            RectF rcTimeForm = MsgSender.sendMsgGetTimeFormRect(screenRange, screenOrientation);
            RectF rcClock = (RectF) objects[0];
            float left = rcClock.left;
            float right = rcClock.right;
            // Accepts the rect only if left < right, top < bottom, left and top are at most
            // 100000, and right and bottom are above 0. For example (0, 0, 0, 50) is rejected
            // because left equals right, and (-20, 10, -5, 40) because right is not above 0.
            if (!(left >= right) && !(rcClock.top >= rcClock.bottom) && !(left > 100000.0d) && !(right <= 0.0f) && !(rcClock.top > 100000.0d) && !(rcClock.bottom <= 0.0f)) {
                // Entries 1, 3 and 4 must be Integers; a different type makes the cast throw, and
                // that exception is not caught here.
                int intValue = ((Integer) objects[1]).intValue();
                int intValue2 = ((Integer) objects[3]).intValue();
                int intValue3 = ((Integer) objects[4]).intValue();
                NativeResMgr.nativeSetClockFormRect(screenRange, screenOrientation, VAGUtils.RectF2Rect(rcTimeForm));
                NativeResMgr.nativeSetClockStyle(screenRange, screenOrientation, VAGUtils.RectF2Rect(rcClock), intValue, intValue2, intValue3);
                VAGBaseView lockView = MgrUtils.getVAGSurfaceView(this.mState, 5);
                if (lockView != null && NativeResMgr.nativeIsClockReady(screenRange, screenOrientation)) {
                    lockView.render(0L);
                }
                return 0L;
            }
            MgrVLog.e(TAG, "do_MSG_TIME_STYLE_CHANGE bad param! rcClock:" + rcClock);
        }
        return 6L;
    }

    /**
     * Expects exactly one Boolean; any other array length returns 6.
     */
    public long do_MSG_WIGET_CHANGED(Object[] objects) {
        if (objects == null || objects.length != 1) {
            return 6L;
        }
        boolean booleanValue = ((Boolean) objects[0]).booleanValue();
        MgrVLog.d(TAG, "do_MSG_WIGET_CHANGED lstViews.size:" + this.mState.mLstSurfaceViews.size());
        for (VAGBaseView view : this.mState.mLstSurfaceViews) {
            // The new state is queued on each view's own event queue instead of being set
            // directly, and native code is updated afterwards on the calling thread.
            view.queueEvent(() -> view.setXzjState(booleanValue));
        }
        NativeResMgr.nativeSetXzjState(booleanValue);
        return 0L;
    }

    /**
     * Registers the twelve names handled by handleMsg; a name added to one method must be added to
     * the other, or it is either never delivered or falls through to 0.
     */
    @Override // com.vivo.themeprocess.plugins.component.BaseComponent
    public void registerMsg() {
        this.mMsgDispatcher.registerMsg("msg_mergeWidgetAndClock", this);
        this.mMsgDispatcher.registerMsg("onWidgetChanged", this);
        this.mMsgDispatcher.registerMsg("onTimeBitmapChanged", this);
        this.mMsgDispatcher.registerMsg("onTimeStyleChanged", this);
        this.mMsgDispatcher.registerMsg("notifyTimeColorForEditMode", this);
        this.mMsgDispatcher.registerMsg("notifyTimeBitmapForEditMode", this);
        this.mMsgDispatcher.registerMsg("notifyPrepareForEditMode", this);
        this.mMsgDispatcher.registerMsg("notifySyncForEditMode", this);
        this.mMsgDispatcher.registerMsg("notifyClockMoveStartForEditMode", this);
        this.mMsgDispatcher.registerMsg("notifyClockMoveEndForEditMode", this);
        this.mMsgDispatcher.registerMsg("notifyClockEvent", this);
        this.mMsgDispatcher.registerMsg("notifyTimeDofRect", this);
    }

    /**
     * No resources are held by this component, so there is nothing to free.
     */
    @Override // com.vivo.themeprocess.plugins.component.BaseComponent
    public void release() {
    }

    /**
     * Records the event in the static VAGState.mClockEvent, which the depth-of-field handlers
     * check, then adjusts view 6. Events "editor" and "resize" leave the foreground as it is,
     * "move" hides it by draw, and any other value shows it by draw.
     */
    public long notifyClockEvent(String params) {
        try {
            String clockEvent = new JSONObject(params).optString("clockEvent");
            MgrVLog.d(TAG, "notifyClockEvent clockEvent:" + clockEvent + ", mClockEvent:" + VAGState.mClockEvent);
            VAGState.mClockEvent = clockEvent;
            // The view 5 result is not used in this method.
            MgrUtils.getVAGSurfaceView(this.mState, 5);
            VAGBaseView lockFgView = MgrUtils.getVAGSurfaceView(this.mState, 6);
            if (lockFgView != null) {
                if (!clockEvent.equals("editor") && !clockEvent.equals("resize")) {
                    if (clockEvent.equals("move")) {
                        lockFgView.hideFgByDraw();
                    } else {
                        lockFgView.showFgByDraw();
                    }
                }
            } else {
                MgrVLog.e(TAG, "notifyClockEvent vLockFg is null");
            }
            return 0L;
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("notifyClockEvent exception:"), TAG);
            return 1L;
        }
    }

    /**
     * Records the clock event like notifyClockEvent, but only "move" changes view 6, by passing
     * false to setShowOrHideFgByTimeDofOn; every other event leaves the foreground alone.
     */
    public long notifyClockEventFgDeepOn(String params) {
        try {
            String clockEvent = new JSONObject(params).optString("clockEvent");
            MgrVLog.d(TAG, "notifyClockEventFgDeepOn clockEvent:" + clockEvent + ", mClockEvent:" + VAGState.mClockEvent);
            VAGState.mClockEvent = clockEvent;
            MgrUtils.getVAGSurfaceView(this.mState, 5);
            VAGBaseView lockFgView = MgrUtils.getVAGSurfaceView(this.mState, 6);
            if (lockFgView != null) {
                if (!clockEvent.equals("editor") && !clockEvent.equals("resize")) {
                    if (clockEvent.equals("move")) {
                        lockFgView.setShowOrHideFgByTimeDofOn(false);
                    }
                }
            } else {
                MgrVLog.e(TAG, "notifyClockEventFgDeepOn vLockFg is null");
            }
            return 0L;
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("notifyClockEventFgDeepOn exception:"), TAG);
            return 1L;
        }
    }

    /**
     * Re-derives the depth-of-field rect from view 5's own range and orientation, re-evaluates its
     * depth state, then shows view 6's foreground. Both views are expected to exist here, since
     * neither is checked before use. Each step holds only the lock of the view it touches, so the
     * two are never held at once.
     */
    public long notifyClockMoveEnd() {
        MgrVLog.d(TAG, "notifyClockMoveEnd");
        VAGBaseView lockView = MgrUtils.getVAGSurfaceView(this.mState, 5);
        VAGBaseView lockFgView = MgrUtils.getVAGSurfaceView(this.mState, 6);
        VAGUtils.setClockDofRect(lockView.getScreenRange(), lockView.getScreenOrientation());
        synchronized (lockView.getSyncObj()) {
            lockView.judgeDeepState();
        }
        synchronized (lockFgView.getSyncObj()) {
            lockFgView.showFgByDraw();
        }
        return 0L;
    }

    /**
     * Hides view 6's foreground by draw as a clock move begins; a missing view is logged and still
     * returns 0.
     */
    public long notifyClockMoveStart() {
        MgrVLog.d(TAG, "notifyClockMoveStart");
        VAGBaseView lockFgView = MgrUtils.getVAGSurfaceView(this.mState, 6);
        if (lockFgView != null) {
            lockFgView.hideFgByDraw();
        } else {
            MgrVLog.e(TAG, "notifyClockMoveStart error");
        }
        return 0L;
    }

    /**
     * editMode 1 reports edit-mode readiness with flag 1, but if the animator kept in VAGState is
     * still running, a MultiTaskRunnable carrying the range and orientation is posted 350 ms later
     * instead. editMode 0 sends nothing; it stores range and orientation in VAGState and sets the
     * pending picture flag consumed by the next time-bitmap edit message. Other values only log.
     */
    public long notifyPrepareForEditMode(String params) {
        MgrVLog.d(TAG, "notifyPrepareForEditMode");
        try {
            JSONObject jsonObject = new JSONObject(params);
            int screenRange = jsonObject.optInt("screenRange");
            int screenOrientation = MgrUtils.getScreenOrientationByJson(jsonObject);
            int editMode = jsonObject.optInt("editMode");
            if (editMode == 1) {
                Reference<?> weakReference = this.mState.mValueAnimatorWeakReference;
                if (weakReference != null && weakReference.get() != null && this.mState.mValueAnimatorWeakReference.get().isRunning()) {
                    MgrVLog.w(TAG, "notifyPrepareForEditMode TouchAnim isRunning");
                    this.mState.mHandler.postDelayed(new MultiTaskRunnable(this, screenRange, screenOrientation, 2), 350L);
                } else {
                    MsgSender.sendMsgOnEditModePrepared(screenRange, screenOrientation, 1);
                }
            } else if (editMode == 0) {
                VAGState.mScreenRange = screenRange;
                VAGState.mScreenOrientation = screenOrientation;
                VAGState.mIsPreparePictureEditMode = true;
            }
            MgrVLog.d(TAG, "notifyPrepareForEditMode screenRange:" + screenRange + ", screenOrientation:" + screenOrientation + ", editMode:" + editMode);
            return 0L;
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("notifyPrepareForEditMode exception:"), TAG);
            return 1L;
        }
    }

    /**
     * Stores editMode in VAGState, then for editMode 1 shows view 6's foreground and hides view
     * 5's; for 0 shows view 5's and hides view 6's. In both branches the show runs before the
     * hide. Other values only update the stored mode. objects[0], if present, becomes the frame
     * callback installed on view 5.
     */
    public long notifySyncRenderForEditMode(String params, Object[] objects) {
        MgrVLog.d(TAG, "notifySyncRenderForEditMode");
        try {
            JSONObject jsonObject = new JSONObject(params);
            int screenRange = jsonObject.optInt("screenRange");
            int screenOrientation = MgrUtils.getScreenOrientationByJson(jsonObject);
            int editMode = jsonObject.optInt("editMode");
            Object callback = null;
            if (objects != null && objects.length > 0) {
                callback = objects[0];
            } else {
                MgrVLog.e(TAG, "notifySyncRenderForEditMode objects is null");
            }
            Object surfaceFrameCallback = callback;
            MgrVLog.d(TAG, "notifySyncRenderForEditMode screenRange:" + screenRange + ", screenOrientation:" + screenOrientation + ", editMode:" + editMode + ", mEditMode:" + VAGState.mEditMode + ", surfaceFrameCallback:" + surfaceFrameCallback);
            VAGState.mEditMode = editMode;
            if (editMode == 1) {
                setUpperLayerFgShow(true, surfaceFrameCallback);
                setLowerLayerFgAndClockShow(false, surfaceFrameCallback);
            } else if (editMode == 0) {
                setLowerLayerFgAndClockShow(true, surfaceFrameCallback);
                setUpperLayerFgShow(false, surfaceFrameCallback);
            }
            return 0L;
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("notifySyncRenderForEditMode exception:"), TAG);
            return 1L;
        }
    }

    /**
     * Same sequence as notifySyncRenderForEditMode, except that entering editMode 1 sets view 6's
     * foreground from view 5's current time depth-of-field state instead of forcing it visible.
     */
    public long notifySyncRenderForEditModeFgDeepOn(String params, Object[] objects) {
        MgrVLog.d(TAG, "notifySyncRenderForEditModeFgDeepOn");
        try {
            JSONObject jsonObject = new JSONObject(params);
            int screenRange = jsonObject.optInt("screenRange");
            int screenOrientation = MgrUtils.getScreenOrientationByJson(jsonObject);
            int editMode = jsonObject.optInt("editMode");
            Object callback = null;
            if (objects != null && objects.length > 0) {
                callback = objects[0];
            } else {
                MgrVLog.e(TAG, "notifySyncRenderForEditModeFgDeepOn objects is null");
            }
            Object surfaceFrameCallback = callback;
            MgrVLog.d(TAG, "notifySyncRenderForEditModeFgDeepOn screenRange:" + screenRange + ", screenOrientation:" + screenOrientation + ", editMode:" + editMode + ", mEditMode:" + VAGState.mEditMode + ", surfaceFrameCallback:" + surfaceFrameCallback);
            VAGState.mEditMode = editMode;
            if (editMode == 1) {
                setUpperLayerFgShowOrHideByTimeDofOn(surfaceFrameCallback);
                setLowerLayerFgAndClockShow(false, surfaceFrameCallback);
            } else if (editMode == 0) {
                setLowerLayerFgAndClockShow(true, surfaceFrameCallback);
                setUpperLayerFgShow(false, surfaceFrameCallback);
            }
            return 0L;
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("notifySyncRenderForEditModeFgDeepOn exception:"), TAG);
            return 1L;
        }
    }

    /**
     * Color-only updates reuse the bitmap path with no objects, so native code receives the color
     * list with null bitmaps and a null shadow.
     */
    public long do_MSG_TIME_COLOR_EDITMODE(String params) {
        return do_MSG_TIME_BMP_EDITMODE(params, null);
    }

    /**
     * Acts only while the last clock event is "editor" or "resize"; any other event returns 0
     * without touching native state. Returns -1 when the rect in objects[0] or either view is
     * missing. The rect is applied with view 5's range and orientation, view 5 re-evaluates its
     * depth state and reports whether time depth-of-field is on, and view 6 is then re-rendered.
     */
    public long notifyTimeDofRect(String params, Object[] objects) {
        boolean timeDofOn;
        MgrVLog.d(TAG, "notifyTimeDofRect mClockEvent:" + VAGState.mClockEvent);
        if (VAGState.mClockEvent.equals("editor") || VAGState.mClockEvent.equals("resize")) {
            if (objects == null) {
                MgrVLog.d(TAG, "notifyTimeDofRect objects is null");
                return -1L;
            } else if (objects.length <= 0) {
                MgrVLog.d(TAG, "notifyTimeDofRect objects.length <= 0");
                return -1L;
            } else {
                Object obj = objects[0];
                if (obj == null) {
                    MgrVLog.d(TAG, "notifyTimeDofRect objects[0] = null");
                    return -1L;
                }
                RectF rcDof = (RectF) obj;
                VAGBaseView lockView = MgrUtils.getVAGSurfaceView(this.mState, 5);
                VAGBaseView lockFgView = MgrUtils.getVAGSurfaceView(this.mState, 6);
                if (lockView == null || lockFgView == null) {
                    MgrVLog.d(TAG, "notifyTimeDofRect vLock or vLockFg is null");
                    return -1L;
                }
                VAGUtils.notifySetClockDofRect(lockView.getScreenRange(), lockView.getScreenOrientation(), rcDof);
                // The depth state is judged and read inside the same lock, so timeDofOn reflects
                // the evaluation just made.
                synchronized (lockView.getSyncObj()) {
                    lockView.judgeDeepState();
                    timeDofOn = lockView.getTimeDofOn();
                }
                synchronized (lockFgView.getSyncObj()) {
                    lockFgView.render();
                }
                MgrVLog.d(TAG, "notifyTimeDofRect mClockEvent:" + VAGState.mClockEvent + ", timeDofOn:" + timeDofOn);
            }
        }
        return 0L;
    }

    /**
     * Same gating and checks as notifyTimeDofRect, but view 6 receives the fresh timeDofOn value
     * through setShowOrHideFgByTimeDofOn instead of a plain render.
     */
    public long notifyTimeDofRectFgDeepOn(String params, Object[] objects) {
        boolean timeDofOn;
        MgrVLog.d(TAG, "notifyTimeDofRectFgDeepOn mClockEvent:" + VAGState.mClockEvent);
        if (VAGState.mClockEvent.equals("editor") || VAGState.mClockEvent.equals("resize")) {
            if (objects == null) {
                MgrVLog.d(TAG, "notifyTimeDofRectFgDeepOn objects is null");
                return -1L;
            } else if (objects.length <= 0) {
                MgrVLog.d(TAG, "notifyTimeDofRectFgDeepOn objects.length <= 0");
                return -1L;
            } else {
                Object obj = objects[0];
                if (obj == null) {
                    MgrVLog.d(TAG, "notifyTimeDofRectFgDeepOn objects[0] = null");
                    return -1L;
                }
                RectF rcDof = (RectF) obj;
                VAGBaseView lockView = MgrUtils.getVAGSurfaceView(this.mState, 5);
                VAGBaseView lockFgView = MgrUtils.getVAGSurfaceView(this.mState, 6);
                if (lockView == null || lockFgView == null) {
                    MgrVLog.d(TAG, "notifyTimeDofRectFgDeepOn vLock or vLockFg is null");
                    return -1L;
                }
                VAGUtils.notifySetClockDofRect(lockView.getScreenRange(), lockView.getScreenOrientation(), rcDof);
                synchronized (lockView.getSyncObj()) {
                    lockView.judgeDeepState();
                    timeDofOn = lockView.getTimeDofOn();
                }
                synchronized (lockFgView.getSyncObj()) {
                    lockFgView.setShowOrHideFgByTimeDofOn(timeDofOn);
                }
                MgrVLog.d(TAG, "notifyTimeDofRectFgDeepOn mClockEvent:" + VAGState.mClockEvent + ", timeDofOn:" + timeDofOn);
            }
        }
        return 0L;
    }

    /**
     * Installs the frame callback on view 5 and shows or hides its foreground by draw, both under
     * the view's sync object so they apply together. Returns 2 when the view is missing.
     */
    public long setLowerLayerFgAndClockShow(boolean isShow, Object surfaceFrameCallback) {
        MgrVLog.d(TAG, "setLowerLayerFgAndClockShow isShow:" + isShow);
        VAGBaseView lockView = MgrUtils.getVAGSurfaceView(this.mState, 5);
        if (lockView == null) {
            MgrVLog.e(TAG, "setLowerLayerFgAndClockShow getVAGSurfaceView failed!");
            return 2L;
        }
        synchronized (lockView.getSyncObj()) {
            lockView.setSurfaceFrameCallback(surfaceFrameCallback);
            if (isShow) {
                lockView.showFgByDraw();
            } else {
                lockView.hideFgByDraw();
            }
        }
        return 0L;
    }

    /**
     * Shows or hides view 6's foreground under its sync object; returns 2 when the view is
     * missing. The callback argument is not passed on to the view.
     */
    public long setUpperLayerFgShow(boolean isShow, Object surfaceFrameCallback) {
        MgrVLog.d(TAG, "setUpperLayerFgShow isShow:" + isShow);
        VAGBaseView lockFgView = MgrUtils.getVAGSurfaceView(this.mState, 6);
        if (lockFgView == null) {
            MgrVLog.e(TAG, "setUpperLayerFgShow getVAGSurfaceView failed!");
            return 2L;
        }
        synchronized (lockFgView.getSyncObj()) {
            if (isShow) {
                lockFgView.showFg();
            } else {
                lockFgView.hideFg();
            }
        }
        return 0L;
    }

    /**
     * Copies view 5's current time depth-of-field state onto view 6's foreground. View 6 is
     * checked first and either missing view returns 2. The state is read without taking view 5's
     * lock; only view 6's lock is held while it is applied.
     */
    public long setUpperLayerFgShowOrHideByTimeDofOn(Object surfaceFrameCallback) {
        VAGBaseView lockFgView = MgrUtils.getVAGSurfaceView(this.mState, 6);
        if (lockFgView == null) {
            MgrVLog.e(TAG, "setUpperLayerFgShowOrHideByTimeDofOn getVAGSurfaceView failed!");
            return 2L;
        }
        VAGBaseView lockView = MgrUtils.getVAGSurfaceView(this.mState, 5);
        if (lockView == null) {
            MgrVLog.e(TAG, "setUpperLayerFgShowOrHideByTimeDofOn getVAGSurfaceView failed!");
            return 2L;
        }
        boolean timeDofOn = lockView.getTimeDofOn();
        MgrVLog.d(TAG, "setUpperLayerFgShowOrHideByTimeDofOn timeDofOn:" + timeDofOn);
        synchronized (lockFgView.getSyncObj()) {
            lockFgView.setShowOrHideFgByTimeDofOn(timeDofOn);
        }
        return 0L;
    }
}
