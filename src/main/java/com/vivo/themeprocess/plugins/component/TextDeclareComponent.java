/*
 * A component that handles text-declaration panel messages: text content, typeface, color, layout,
 * style and frame visibility. Each handler parses a JSON string with pageType, screenRange and an
 * optional autoDraw flag. It asks MgrUtils for the matching surface views and, while holding each
 * view's sync object, calls a native setter on the view's VAGTextDeclareFile before requesting a
 * lock render through the shared callback. Return codes are 0 or the native result on success, 1
 * for bad or missing JSON, 2 for a null view, and 6 for missing required values. release cancels
 * any animator still held through the weak reference.
 */
package com.vivo.themeprocess.plugins.component;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.vivo.themeprocess.plugins.MsgSender;
import com.vivo.themeprocess.plugins.data.VAGConfig;
import com.vivo.themeprocess.plugins.data.VAGState;
import com.vivo.themeprocess.plugins.msg.VAGMsgDispatcher;
import com.vivo.themeprocess.utils.JsonUtils;
import com.vivo.themeprocess.utils.MgrUtils;
import com.vivo.themeprocess.vag.VAGBaseView;
import com.vivo.themeprocess.vag.layer.VAGFile;
import com.vivo.themeprocess.vag.layer.VAGTextDeclareFile;
import com.vivo.themeprocess.vag.layer.VAGUserImageLayer;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public class TextDeclareComponent extends BaseComponent {

    private static final String TAG = "TextDeclareComponent";

    /**
     * Held weakly so this component does not keep a finished animator alive; release() cancels it
     * if it is still running.
     */
    public WeakReference<ValueAnimator> mTextDeclareAnimatorWeakReference = null;

    public TextDeclareComponent(VAGState state, VAGMsgDispatcher msgSender) {
        super(state, msgSender);
    }

    @Override
    public String getComponentId() {
        return TAG;
    }

    @Override
    public void registerMsg() {
        mMsgDispatcher.registerMsg("msg_onTextStyleChange", this);
        mMsgDispatcher.registerMsg("msg_onTextDepthColorChange", this);
        mMsgDispatcher.registerMsg("msg_onTextDepthLayoutChange", this);
        mMsgDispatcher.registerMsg("msg_onTextDepthTextChange", this);
        mMsgDispatcher.registerMsg("msg_onTextDepthTypefaceChange", this);
        mMsgDispatcher.registerMsg("msg_dismissPanel", this);
    }

    @Override
    public Object handleMsg(int msgType, String msgParam, String componentId, Object[] params, boolean needReturn) {
        long result = 0;
        // Each case passes the JSON payload carried in componentId to one handler. Unregistered
        // names fall to default and return 0.
        switch (msgParam) {
            case "msg_onTextStyleChange":
                result = do_MSG_TEXT_STYLE_CHANGE(componentId);
                break;
            case "msg_onTextDepthColorChange":
                result = do_MSG_TEXT_COLOR_CHANGE(componentId);
                break;
            case "msg_onTextDepthLayoutChange":
                result = do_MSG_TEXT_LAYOUT_CHANGE(componentId);
                break;
            case "msg_onTextDepthTextChange":
                result = do_MSG_DECLARE_TEXT_CHANGE(componentId);
                break;
            case "msg_onTextDepthTypefaceChange":
                result = do_MSG_DECLARE_TYPEFACE_CHANGE(componentId);
                break;
            case "msg_dismissPanel":
                result = do_MSG_DECLARE_PANEL_STATUS(componentId);
                break;
            default:
                break;
        }
        return result;
    }


    public long do_MSG_DECLARE_PANEL_STATUS(String componentId) {
        try {
            JSONObject argObj = new JSONObject(componentId);
            int pageType = argObj.optInt("pageType");
            int screenRange = argObj.optInt("screenRange");
            // optBoolean gives false when "isShow" is absent, so a payload without it hides the
            // text frame.
            boolean isTextFrameVisible = argObj.optBoolean("isShow");

            long result = 0;
            for (VAGBaseView baseView : MgrUtils.getSurfaceViewsWithFollow(mState, pageType, screenRange)) {
                // A null view ends the whole loop with 2. Views handled before it keep their new
                // frame status.
                if (baseView == null) {
                    VLog.e(TAG, "do_MSG_DECLARE_PANEL_STATUS getVAGSurfaceView failed!");
                    return 2;
                }

                synchronized (baseView.getSyncObj()) {
                    VAGFile file = baseView.getFile();
                    // The result is overwritten on each pass, so the value returned is the native
                    // result of the last view.
                    result = ((VAGTextDeclareFile) file).nativeSetTextFrameStatus(isTextFrameVisible);
                    baseView.setLockRenderCallback(mState.mLockRenderCallback);
                    baseView.renderLock();
                }
            }
            return result;
        } catch (JSONException e) {
            VLog.e(TAG, "do_MSG_DECLARE_PANEL_STATUS exception:" + e.getMessage());
            return 1;
        }
    }

    /**
     * 声明文本框输入内容变化
     */
    public long do_MSG_DECLARE_TEXT_CHANGE(String componentId) {
        try {
            JSONObject argObj = new JSONObject(componentId);
            int pageType = argObj.optInt("pageType");
            int screenRange = argObj.optInt("screenRange");
            boolean autoDraw = argObj.optBoolean("autoDraw");

            // Unlike the opt* reads, getJSONObject throws when "data" is missing or not an object,
            // and the catch below turns that into 1.
            JSONObject obj = argObj.getJSONObject("data");
            obj.optString("layerId");
            String declareText = obj.optString("inputText");
            // The "textLayout" int is passed as the second argument of nativeSetText unchanged.
            int isShowAll = obj.optInt("textLayout");

            long result = 0;
            VAGBaseView baseView;
            for (VAGBaseView baseView1 : MgrUtils.getSurfaceViewsWithFollow(mState, pageType, screenRange)) {
                baseView = baseView1;
                if (baseView == null) {
                    VLog.e(TAG, "do_MSG_DECLARE_TEXT_CHANGE getVAGSurfaceView failed!");
                    return 2;
                }

                synchronized (baseView.getSyncObj()) {
                    VAGFile file = baseView.getFile();
                    result = ((VAGTextDeclareFile) file).nativeSetText(declareText, isShowAll);
                    // When autoDraw is false, the native text changes but no render is requested,
                    // so the change stays hidden until something else renders.
                    if (autoDraw) {
                        baseView1.setLockRenderCallback(mState.mLockRenderCallback);
                        //声明layer的文字渲染
                        baseView1.renderLock();
                    }
                }
            }
            return result;

        } catch (JSONException e) {
            VLog.e(TAG, "do_MSG_DECLARE_TEXT_CHANGE exception:" + e.getMessage());
            return 1;
        }
    }


    /**
     * 声明文本框字体变化
     */
    public long do_MSG_DECLARE_TYPEFACE_CHANGE(String componentId) {
        try {
            JSONObject argObj = new JSONObject(componentId);
            int pageType = argObj.optInt("pageType");
            int screenRange = argObj.optInt("screenRange");
            boolean autoDraw = argObj.optBoolean("autoDraw");

            JSONObject obj = argObj.getJSONObject("data");
            obj.optString("layerId");
            // typeface and textSize are both forwarded as strings; a missing key becomes an empty
            // string, not a null.
            String typeface = obj.optString("typeface");
            String textSize = obj.optString("textSize");

            long result = 0;
            VAGBaseView baseView;
            for (VAGBaseView baseView1 : MgrUtils.getSurfaceViewsWithFollow(mState, pageType, screenRange)) {
                baseView = baseView1;
                if (baseView == null) {
                    VLog.e(TAG, "do_MSG_DECLARE_TYPEFACE_CHANGE getVAGSurfaceView failed!");
                    return 2;
                }

                synchronized (baseView.getSyncObj()) {
                    VAGFile file = baseView.getFile();
                    result = ((VAGTextDeclareFile) file).nativeSetTextFont(typeface, textSize);
                    if (autoDraw) {
                        baseView1.setLockRenderCallback(mState.mLockRenderCallback);
                        baseView1.renderLock();
                    }
                }
            }
            return result;
        } catch (JSONException e) {
            VLog.e(TAG, "do_MSG_DECLARE_TYPEFACE_CHANGE exception:" + e.getMessage());
            return 1;
        }
    }

    /**
     * 设定字体颜色
     */
    public long do_MSG_TEXT_COLOR_CHANGE(String componentId) {
        try {
            JSONObject argObj = new JSONObject(componentId);
            int pageType = argObj.optInt("pageType");
            int screenRange = argObj.optInt("screenRange");
            boolean autoDraw = argObj.optBoolean("autoDraw");

            JSONObject obj = argObj.getJSONObject("data");
            int changeTextType = obj.optInt("styleType");
            obj.optString("layerId");
            boolean isSuckColor = obj.optBoolean("isSuckColor");
            boolean transData = obj.optBoolean("isTransparentColor");

            // Only device type 14 asks for the current orientation; every other device uses
            // orientation 1.
            int screenOrientation = VAGConfig.sDeviceType == 14 ? MsgSender.sendMsgGetCurrentOrientation() : 1;
            VLog.d(TAG, "do_MSG_TEXT_COLOR_CHANGE screenRange:" + screenRange + ", screenOrientation:" + screenOrientation);

            long result = 0;
            VAGBaseView baseView;
            for (VAGBaseView baseView1 : MgrUtils.getSurfaceViewsWithFollow(mState, pageType, screenRange)) {
                baseView = baseView1;
                synchronized (baseView.getSyncObj()) {
                    // The transparency and suck-color flags are applied to each view before the
                    // styleType check, so they change even when styleType matches neither branch.
                    updateTextDeclareTransData(baseView, transData, screenRange);
                    updateTextDeclareSuckStatus(baseView, isSuckColor);

                    // styleType 2 needs a "color" array with at least two ints, used as the left
                    // and right colors. [-65536] alone returns 6, and a missing array throws and
                    // returns 1. Because the check is inside the loop, views handled before a
                    // failure keep their new transparency and suck flags.
                    if (changeTextType == 2) {
                        JSONArray array = obj.getJSONArray("color");
                        if (array == null || array.length() < 2) {
                            VLog.e(TAG, "do_MSG_TEXT_COLOR_CHANGE color params is null");
                            return 6;
                        }

                        int lColor = array.optInt(0);
                        int rColor = array.optInt(1);
                        VAGFile file = baseView.getFile();
                        result = ((VAGTextDeclareFile) file).nativeSetTextColor(lColor, rColor);
                    } else if (changeTextType == 1) {
                        String textPath = obj.optString("textPath");
                        if (textPath.isEmpty()) {
                            VLog.e(TAG, "do_MSG_TEXT_COLOR_CHANGE textPath params is null");
                            return 6;
                        }

                        VAGFile file = baseView.getFile();
                        result = ((VAGTextDeclareFile) file).nativeSetTextStyle(screenRange, screenOrientation, textPath, null, null, null);
                    }
                    if (autoDraw) {
                        baseView1.setLockRenderCallback(mState.mLockRenderCallback);
                    }
                    // renderLock runs for every view; autoDraw only decides whether the shared
                    // lock render callback is attached first.
                    baseView1.renderLock();
                }
            }
            return result;
        } catch (JSONException e) {
            VLog.d(TAG, "do_MSG_TEXT_COLOR_CHANGE exception:" + e.getMessage());
            return 1;
        }
    }

    /**
     * 声明文本框改变布局
     */
    public long do_MSG_TEXT_LAYOUT_CHANGE(String componentId) {
        try {
            JSONObject argObj = new JSONObject(componentId);
            int pageType = argObj.optInt("pageType");
            int screenRange = argObj.optInt("screenRange");
            boolean autoDraw = argObj.optBoolean("autoDraw");

            JSONObject obj = argObj.getJSONObject("data");
            obj.optString("layerId");
            int type = obj.optInt("layout");

            // Both rect arrays are required: a missing key throws and returns 1, and a null from
            // convert2Rect for either one returns 6 before any view changes.
            JSONArray textRectArray = obj.getJSONArray("textRectArray");
            JSONArray textRectArrayFold = obj.getJSONArray("textRectArrayFold");
            Rect unfoldRect = JsonUtils.convert2Rect(textRectArray);
            Rect foldRect = JsonUtils.convert2Rect(textRectArrayFold);
            if (unfoldRect == null || foldRect == null) {
                VLog.e(TAG, "do_MSG_TEXT_LAYOUT_CHANGE params is null");
                return 6;
            }

            MsgSender.getDeepSwitchState();
            for (VAGBaseView baseView : MgrUtils.getSurfaceViewsWithFollow(mState, pageType, screenRange)) {
                synchronized (baseView.getSyncObj()) {
                    VAGFile file = baseView.getFile();
                    // Views whose file is not a VAGTextDeclareFile are skipped here, while the
                    // other handlers cast without checking.
                    if (!(file instanceof VAGTextDeclareFile)) {
                        continue;
                    }
                    ((VAGTextDeclareFile) file).nativeChangeLayout(type, unfoldRect, foldRect);
                    if (autoDraw) {
                        // autoDraw does not render here. It sets mIsTextDeclareSwitchLayout on the
                        // shared state instead, and the method returns 0 whatever the native call
                        // returns.
                        mState.mIsTextDeclareSwitchLayout = true;
                    }
                }
            }
            return 0;
        } catch (JSONException e) {
            VLog.d(TAG, "do_MSG_TEXT_LAYOUT_CHANGE exception:" + e.getMessage());
            return 1;
        }
    }

    /**
     * 声明文本框更换文字样式
     */
    public long do_MSG_TEXT_STYLE_CHANGE(String componentId) {
        try {
            JSONObject argObj = new JSONObject(componentId);
            int pageType = argObj.optInt("pageType");
            int screenRange = argObj.optInt("screenRange");
            boolean autoDraw = argObj.optBoolean("autoDraw");

            JSONObject obj = argObj.getJSONObject("data");
            obj.optString("layerId");
            String textPath = obj.optString("textPath");
            JSONArray textRectArray = obj.getJSONArray("textRectArray");
            JSONArray textRectArrayFold = obj.getJSONArray("textRectArrayFold");
            Rect unfoldRect = JsonUtils.convert2Rect(textRectArray);
            Rect foldRect = JsonUtils.convert2Rect(textRectArrayFold);
            boolean hasShadow = obj.optBoolean("isHasShadow");
            // Without a shadow, an empty path is sent rather than null.
            String shadowPath = "";
            if (hasShadow) {
                shadowPath = obj.optString("shadowPath");
            }

            // All inputs are checked before the loop, so a missing textPath or rect returns 6 with
            // no view changed.
            if (textPath.isEmpty() || unfoldRect == null || foldRect == null) {
                VLog.e(TAG, "do_MSG_TEXT_STYLE_CHANGE params is null");
                return 6;
            }

            int screenOrientation = VAGConfig.sDeviceType == 14 ? MsgSender.sendMsgGetCurrentOrientation() : 1;
            VLog.d(TAG, "do_MSG_TEXT_STYLE_CHANGE screenRange:" + screenRange + ", screenOrientation:" + screenOrientation);
            long result = 0;
            for (VAGBaseView baseView : MgrUtils.getSurfaceViewsWithFollow(mState, pageType, screenRange)) {

                synchronized (baseView.getSyncObj()) {
                    VAGFile file = baseView.getFile();
                    // This sends the full style: path, shadow path and both unfold and fold rects,
                    // for the chosen screen range and orientation.
                    result = ((VAGTextDeclareFile) file).nativeSetTextStyle(screenRange, screenOrientation, textPath, shadowPath, unfoldRect, foldRect);
                    if (autoDraw) {
                        baseView.setLockRenderCallback(mState.mLockRenderCallback);
                    }
                    baseView.renderLock();
                }
            }
            return result;
        } catch (JSONException e) {
            VLog.d(TAG, "do_MSG_TEXT_STYLE_CHANGE exception:" + e.getMessage());
            return 1;
        }
    }

    private Rect updateRectFromAnim(Animator animation) {
        Rect rect = null;
        if (animation != null) {
            rect = new Rect();
            rect.left = (int) ((ValueAnimator) animation).getAnimatedValue("left");
            rect.top = (int) ((ValueAnimator) animation).getAnimatedValue("top");
            rect.right = (int) ((ValueAnimator) animation).getAnimatedValue("right");
            rect.bottom = (int) ((ValueAnimator) animation).getAnimatedValue("bottom");
        }
        return rect;
    }


    /**
     * 文字吸色结果更新并设置给声明文本
     */
    public void updateTextDeclareSuckStatus(VAGBaseView baseView, boolean isSuckColor) {
        // A null view is ignored quietly, which lets callers pass the loop variable without
        // checking it first.
        if (baseView == null) {
            return;
        }
        // The suck-color flag lives on the user image layer with id "layer_img1_bg", not on the
        // text file.
        VAGUserImageLayer userImageLayer = (VAGUserImageLayer) baseView.getLayerById("layer_img1_bg");
        if (userImageLayer != null) {
            userImageLayer.setColorfulSuckColor(isSuckColor);
        } else {
            // A missing layer is only logged and does not fail the calling message.
            VLog.e(TAG, "do_MSG_TEXT_COLOR_CHANGE instanceof failed!, not exist layer_img1_bg");
        }
    }


    /**
     * 更新底板数据透传状态
     */
    public void updateTextDeclareTransData(VAGBaseView baseView, boolean transData, int screenRange) {
        if (baseView == null) {
            return;
        }
        // Device type 14 holds separate files for one screen range. Both the file fetched with
        // second argument 1 (unFoldFile) and the one fetched with 2 (foldFile) get the flag, and
        // each is skipped when null.
        if (VAGConfig.sDeviceType == 14) {
            VAGFile unFoldFile = baseView.getFile(screenRange, 1, 0);
            if (unFoldFile != null) {
                ((VAGTextDeclareFile) unFoldFile).nativeSetTexTransparentColor(transData);
            }
            VAGFile foldFile = baseView.getFile(screenRange, 2, 0);
            if (foldFile != null) {
                ((VAGTextDeclareFile) foldFile).nativeSetTexTransparentColor(transData);
            }
        } else {
            // Other devices update only the view's current file.
            VAGFile file = baseView.getFile();
            ((VAGTextDeclareFile) file).nativeSetTexTransparentColor(transData);
        }
    }

    @Override
    public void release() {
        // Nothing happens when no animator was ever stored. Otherwise a running animator is
        // cancelled and the reference is cleared.
        if (mTextDeclareAnimatorWeakReference != null) {
            ValueAnimator valueAnimator = mTextDeclareAnimatorWeakReference.get();
            if (valueAnimator != null && valueAnimator.isRunning()) {
                VLog.w(TAG, "onDestroy mTextDeclareAnimatorWeakReference is running");
                valueAnimator.cancel();
            }
            mTextDeclareAnimatorWeakReference.clear();
        }
    }
}
