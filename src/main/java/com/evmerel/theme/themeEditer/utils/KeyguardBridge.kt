/*
 * Forwards editor events to a lock-screen editor on the other side of IEditorCallback. Each public
 * method either takes a callback or looks one up under key 101 in ProcessCommunicationManager's
 * callback map. It then calls callMethod with id 101, a method-name string, a string payload and
 * an optional object array. Payloads are decimal numbers, caller strings, or JSON built with
 * JSONObject or MessageBean, often carrying pageType 5, the screen range and the orientation.
 * Lock-screen wallpaper bitmaps are decoded here and, on pads, center-cropped to the screen's
 * aspect ratio before being handed over.
 */
package com.evmerel.theme.themeEditer.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.fold.FoldScreenUtils
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.ExportImageHelper
import com.android.systemui.plugins.IEditorCallback
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.bean.msg.MessageBean
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import org.apache.commons.io.IOUtils
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream

/**
 * Holds no state of its own; when no callback is available, most methods return quietly or return
 * null, false or an empty string instead of failing.
 */
object KeyguardBridge {
    private const val TAG = "KeyguardBridge"
    /**
     * 加载壁纸返回bitmap
     */
    private fun loadBitmap(imgPath: String?): Bitmap? {
        var resBmp: Bitmap? = null
        // A null or empty path gives null, and so does data BitmapFactory cannot decode, since it
        // returns null rather than throwing.
        if (TextUtils.isEmpty(imgPath)) {
            return resBmp
        }
        // Content URIs are opened through the app's ContentResolver; any other string is treated
        // as a file system path and read with decodeFile.
        if (imgPath!!.startsWith("content://")) {
            var bis: InputStream? = null
            try {
                // An IOException from opening or reading the stream, including a missing file, is
                // logged and leaves the result null; the stream is closed in finally whether or
                // not decoding succeeded.
                bis = ThemeApp.getInstance().contentResolver.openInputStream(Uri.parse(imgPath))
                resBmp = BitmapFactory.decodeStream(bis)
            } catch (e: IOException) {
                ThemeLog.w(TAG, "decodeBitmap exception:" + e.message)
            } finally {
                IOUtils.closeQuietly(bis)
            }
        } else {
            resBmp = BitmapFactory.decodeFile(imgPath)
        }
        return resBmp
    }

    /**
     * 加壁纸，pad上锁屏的图片需要针对特定的分辨率去做裁切
     * @param screenRange   屏幕分区
     * @param orientation   屏幕方向
     * @param imgPath   图片路径
     */
    fun loadPadCroppedBitmap(screenRange: Int, orientation: Int, imgPath: String?): Bitmap? {
        if (TextUtils.isEmpty(imgPath)) {
            return null
        }
            // Non-pad devices get the image uncropped through loadBitmap, which also accepts
            // content URIs; on pads the path goes straight to decodeFile.
            if (!CommonUtils2.getInstance().isPad) {
                return loadBitmap(imgPath)
            }
            // The target size comes back as [width, height] for the given screen range and
            // orientation; the decoded image first goes through getCropBitmap with both target
            // dimensions divided by 20, and the aspect check below works on that result.
            val result = ExportImageHelper.getScreenSize(screenRange, orientation)
            val srcBitmap = ThemeUtils.getCropBitmap(BitmapFactory.decodeFile(imgPath), result[0] / 20,
                result[1] / 20, true)
            val vWidth = result[0]
            val vHeight = result[1]
            var bitmap: Bitmap? = srcBitmap
            //pad做特殊处理，其他机型不做任何改变
            var needReturn = false
            if (CommonUtils2.getInstance().isPad) {
                // A null or recycled getCropBitmap result, or one with a zero side, yields null;
                // the zero check also keeps the ratio divisions below from dividing by zero.
                if (srcBitmap != null && !srcBitmap.isRecycled) {
                    val dWidth = srcBitmap.width
                    val dHeight = srcBitmap.height
                    if (dWidth == 0 || dHeight == 0) {
                        return null
                    }
                    //判断当前图片是否满料
                    if (vWidth * 1.0f / vHeight != dWidth * 1.0f / dHeight) {
                        // hRatio compares the target's height/width with the image's; a positive
                        // value means the image is relatively wider, so columns are trimmed,
                        // otherwise rows are. Example: target 1600x2560, image 1000x1000 gives 1.6
                        // - 1.0 = 0.6, newWidth = 1600*1000/2560 = 625, widthLeft = (1000-625)/2 =
                        // 187.
                        val hRatio = vHeight * 1.0f / vWidth - dHeight * 1.0f / dWidth
                        ThemeLog.d(TAG, "vWidth:$vWidth,vHeight:$vHeight,dWidth:$dWidth,dHeight:$dHeight ,hRatio:$hRatio")
                        if (hRatio > 0) {
                            var newWidth = vWidth * dHeight / vHeight
                            // Integer division can truncate newWidth to 0 for a very narrow
                            // target; falling back to the full width makes the crop span the whole
                            // image.
                            if (newWidth == 0) {
                                //判断是否异常，异常则设置为原始值
                                newWidth = dWidth
                            }
                            val widthLeft = (dWidth - newWidth) / 2
                            ThemeLog.d(TAG, "widthLeft:$widthLeft,newWidth$newWidth,height:$dHeight")
                            bitmap = Bitmap.createBitmap(srcBitmap, widthLeft, 0, newWidth, dHeight)
                        } else {
                            // Example: target 2560x1600, image 1000x1000 gives hRatio 0.625 - 1.0
                            // < 0, newHeight = 1600*1000/2560 = 625 and heightTop = 187, keeping a
                            // 1000x625 band from the vertical middle. Truncation can leave the
                            // band a pixel off the exact ratio.
                            var newHeight = vHeight * dWidth / vWidth
                            if (newHeight == 0) {
                                //判断是否异常，异常则设置为原始值
                                newHeight = dHeight
                            }
                            val heightTop = (dHeight - newHeight) / 2
                            ThemeLog.d(TAG, "heightTop:$heightTop,width$dWidth,newHeight$newHeight")
                            bitmap = Bitmap.createBitmap(srcBitmap, 0, heightTop, dWidth, newHeight)
                        }
                        // Marks that the cropped bitmap, not srcBitmap, is the result.
                        needReturn = true
                    }
                } else {
                    return null
                }
            }
        if (needReturn) {
            return bitmap
        }
        return srcBitmap
    }

    fun applyCydaLio(editorCallback: IEditorCallback?, info: Int) {
        if (editorCallback == null) {
            return
        }
        ThemeLog.d(TAG, "KeyguardBridge applyCydaLio")
        // The info value travels as its decimal string, the same encoding used by the other
        // Int-taking forwarders.
        editorCallback.callMethod(101, "applyCydaLio", info.toString(), null)
    }

    /**
     * 加载待会体图片
     */
    fun createKeyguardOnWallpaperChangedObjects(params: ThemeEditerParams?, screenRange: Int, orientation: Int): Array<Any?>? {
        // Builds the two-element argument array for a wallpaper-changed notification. Index 0
        // holds the lock-screen bitmap, which may be null if loading failed. Index 1 holds a JSON
        // string with pageType 5, the screen range and the current time in milliseconds as id. Any
        // exception during path lookup, loading or JSON building is logged and makes the whole
        // result null.
        if (params == null) {
            return null
        }
        var wallpaperBmp: Bitmap? = null
        try {
            //锁屏
            val lockPath = EditerPaperManager.getWallpaperImagePath(params, PreviewType.LockScreen, screenRange, orientation, true)
            val objects = arrayOfNulls<Any>(2)
                // On pads the wallpaper info is taken from the lock paper info by index 3 when the
                // theme info reports unlockOutStatus, otherwise by index 1. An info of type 9 is
                // loaded uncropped; every other case, including a null info, goes through
                // loadPadCroppedBitmap.
                if (CommonUtils2.getInstance().isPad) {
                    //包含了解锁和锁屏的themeInfo
                    val themeInfo = params.editThemeItem.getEditThemeInfoByScreenRange(screenRange, orientation)
                    //锁屏的paperInfo
                    val lockPaperInfo = params.editThemeItem.getLockPaperInfoByScreenRange(screenRange, orientation)
                    //判断解锁/锁屏界面是否统一，统一则根据解锁/锁屏的类型分别处理
                    val result: ThemeWallpaperInfo? = if (themeInfo != null && themeInfo.unlockOutStatus()){
                         lockPaperInfo?.getWallpaperInfo(3)
                    } else {
                         lockPaperInfo?.getWallpaperInfo(1)
                    }
                    if (result != null && result.type == 9) {
                        //类型为9时直接加载,不按机型裁剪
                        wallpaperBmp = loadBitmap(lockPath)
                    } else {
                        //其他情况加载PadCroppedBitmap
                        wallpaperBmp = loadPadCroppedBitmap(screenRange, orientation, lockPath)
                    }
                } else {
                    wallpaperBmp = loadBitmap(lockPath)
                }
            objects[0] = wallpaperBmp
            val info = JSONObject()
            info.put("pageType", 5)
            info.put("screenRange", screenRange)
            info.put("id", System.currentTimeMillis())
            objects[1] = info.toString()
            return objects
        } catch (e: Exception) {
            ThemeLog.e(TAG, "createKeyguardOnWallpaperChangedObjects: exception " + e.message)
            return null
        }
    }

    /**
     * 通知锁屏当前弹窗的状态
     */
    fun doDialogStateChange(activity: Activity, state: Int) {
        // A missing entry under key 101 sends nothing, while an entry of another type fails the
        // cast with ClassCastException. The message uses the current screen range and orientation,
        // not values from the caller.
        val callbackMap: Map<Int, Any> = ProcessCommunicationManager.getInstance(activity).getEditerCallbacks()
        val editorCallback = callbackMap[101] as IEditorCallback?
        if (editorCallback != null) {
            val message = MessageBean()
                .addMsg("pageType", 5)
                .addMsg("screenRange", FoldScreenUtils.getCurrentScreenRange())
                .addMsg("screenOrientation", EditerPaperManager.getCurrentOrientation()).addMsg("state", state)
            ThemeLog.d(TAG, "doDialogStateChange : ${message.msgBody}")
            editorCallback.callMethod(101, "doDialogStateChange", message.msgBody.toString(), null)
        }
    }

    fun doUnlockLoadingDismiss(editorCallback: IEditorCallback?, info: Int) {
        if (editorCallback == null) {
            return
        }
        ThemeLog.d(TAG, "KeyguardBridge doUnlockLoadingDismiss")
        editorCallback.callMethod(101, "msg_unlockLoadingDismiss", info.toString(), null)
    }

    /**
     * 获取待会体应用的数据
     */
    fun getApplyData(editorCallback: IEditorCallback?): String {
        // With no callback the empty string is returned without contacting the other side.
        var applyData = ""
        if (editorCallback == null) {
            return applyData
        }
        ThemeLog.d(TAG, "getApplyData")
        // The reply is cast to String, so the other side has to answer with a non-null string.
        applyData = editorCallback.callMethod(101, "getApplyData", "", null) as String
        return applyData
    }

    /**
     * 触摸分发
     */
    fun handleTouch(editorCallback: IEditorCallback?, info: MotionEvent?): Boolean {
        if (editorCallback == null || info == null) {
            return false
        }
        // The MotionEvent is the only object argument; a null reply counts as not handled, while a
        // non-Boolean reply fails the cast.
        val handle = editorCallback.callMethod(101, "handleTouch", "", arrayOf(info)) as Boolean? ?: false
        when (info.action) {
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_UP -> {
            }
            MotionEvent.ACTION_CANCEL -> {
            }
        }
        return handle
    }

    /**
     * 判断锁屏数据是否发生了改变
     */
    fun isKeyguardDataChanged(activity: Activity, mParams: ThemeEditerParams): Boolean {
        // 判断是否是三方主题，如果是三方主题则不需要对锁屏界面进行判断
        if (mParams.editThemeItem.themeUnlockInfo.thirdUnlockStyle) {
            // Third-party unlock styles are always reported as unchanged, and the callback is not
            // asked at all.
            return false
        }
        val callbackMap: Map<Int, Any> = ProcessCommunicationManager.getInstance(activity).getEditerCallbacks()
        val editorCallback = callbackMap[101] as IEditorCallback?
        if (editorCallback != null) {
            val message = MessageBean()
                .addMsg("pageType", 5)
                .addMsg("screenRange", FoldScreenUtils.getCurrentScreenRange())
                .addMsg("screenOrientation", EditerPaperManager.getCurrentOrientation())
            // The reply decides the result; a null reply, or no registered callback, means
            // unchanged.
            val temp = editorCallback.callMethod(101, "isDataChanged", message.msgBody.toString(), null)
            ThemeLog.d(TAG, "isKeyguardDataChanged $temp")
            return (temp ?: false) as Boolean
        }
        return false
    }

    fun notifyLockConsumedEvent(safeInstObj: IEditorCallback?, msg: String) {
        if (safeInstObj == null) {
            return
        }
        ThemeLog.d(TAG, "KeyguardBridge notifyLockConsumedEvent " + msg)
        safeInstObj.callMethod(101, "notifyLockConsumedEvent", msg, null)
    }

    fun notifyPrepareForEditMode(editorCallback: IEditorCallback?, msg: String) {
        if (editorCallback == null) {
            return
        }
        ThemeLog.d(TAG, "KeyguardBridge notifyPrepareForEditMode")
        editorCallback.callMethod(101, "notifyPrepareForEditMode", msg, null)
    }

    fun notifySyncForEditMode(editorCallback: IEditorCallback?, msg: String) {
        if (editorCallback == null) {
            return
        }
        ThemeLog.d(TAG, "KeyguardBridge notifySyncForEditMode $msg")
        editorCallback.callMethod(101, "notifySyncForEditMode", msg, null)
    }

    /**
     * 通知解锁onActivityResult
     */
    fun onActivityResult(editorCallback: IEditorCallback?, code: Int, requestCode: Int, data: Intent?) {
        if (editorCallback == null) {
            return
        }
        ThemeLog.d(TAG, "KeyguardBridge onActivityResult called requestCode=$requestCode, resultCode=$requestCode")
        // The object array is ordered result code, request code, then the Intent, and the
        // receiving side reads them by position.
        editorCallback.callMethod(101, "onActivityResult", "", arrayOf(code, requestCode, data))
    }

    /**
     * 通知待会体配置发生了改变
     */
    fun onConfigurationChanged(editorCallback: IEditorCallback?, newConfig: Configuration) {
        if (editorCallback == null) {
            return
        }
        // Any exception from this call is caught and only logged, so a failure on the other side
        // does not reach the configuration-change handler.
        try {
            ThemeLog.d(TAG, "KeyguardBridge onConfigurationChanged called")
            editorCallback.callMethod(101, "onConfigurationChanged", "", arrayOf(newConfig))
        } catch (e: Exception) {
            ThemeLog.e(TAG, "KeyguardBridge onConfigurationChanged exception:" + e.message)
        }
    }

    /**
     * 通知锁屏更新当前viewpager的页数
     */
    fun onPageChanged(editorCallback: IEditorCallback?, i: Int) {
        if (editorCallback == null) {
            return
        }
        ThemeLog.d(TAG, "KeyguardBridge onPageChanged $i")
        editorCallback.callMethod(101, "onPageChanged", i.toString(), null)
    }

    /**
     * 通知解锁onPause
     */
    fun onPause(editorCallback: IEditorCallback?) {
        if (editorCallback == null) {
            return
        }
        ThemeLog.d(TAG, "to keyguard onPause: ")
        // Passes null as the string payload, as onResume does, where most other forwarders pass an
        // empty string or a value.
        editorCallback.callMethod(101, "onPause", null, null)
    }

    /**
     * 壁纸图片的宽高发生变化时触发
     */
    fun onRasterSuckImgChanged(editorCallback: IEditorCallback?, paperInfo: String, objects: Array<Any>?) {
        try {
            ThemeLog.d(TAG, "onRasterSuckImgChanged  paperInfo = $paperInfo , objects=$objects")
            // A null callback is skipped by the safe call; only IllegalStateException is caught,
            // so other exceptions reach the caller.
            editorCallback?.callMethod(
                101, "msg_RasterSuckImgChanged",
                paperInfo, objects
            )
        } catch (e: IllegalStateException) {
            ThemeLog.e(TAG, "onRasterSuckImgChanged exception:" + e.localizedMessage)
        }
    }

    fun onRestoreInstanceState(editorCallback: IEditorCallback?, savedInstanceState: Bundle?) {
        if (editorCallback == null) {
            return
        }
        ThemeLog.d(TAG, "KeyguardBridge onRestoreInstanceState called")
        editorCallback.callMethod(101, "onRestoreInstanceState", "", arrayOf(savedInstanceState))
    }

    /**
     * 通知解锁onResume
     */
    fun onResume(editorCallback: IEditorCallback?) {
        if (editorCallback == null) {
            return
        }
        try {
            ThemeLog.d(TAG, "to keyguard onResume: ")
            // Any exception from the call is logged with its stack trace and not rethrown.
            editorCallback.callMethod(101, "onResume", null, null)
        } catch (exception: Exception) {
            ThemeLog.e(TAG, "onResume: ", exception)
        }
    }

    fun onSaveInstanceState(editorCallback: IEditorCallback?, outState: Bundle) {
        if (editorCallback == null) {
            return
        }
        ThemeLog.d(TAG, "KeyguardBridge onSaveInstanceState called")
        // The Bundle is the only object argument, mirroring onRestoreInstanceState.
        editorCallback.callMethod(101, "onSaveInstanceState", "", arrayOf(outState))
    }

    /**
     * 通知待会体屏幕状态发生变化
     */
    fun onScreenChange(editorCallback: IEditorCallback?, i: Int) {
        if (editorCallback == null) {
            return
        }
        ThemeLog.d(TAG, "KeyguardBridge onScreenChange called")
        editorCallback.callMethod(101, "onScreenChange", i.toString(), null)
    }

    fun onScreenOrientationChange(editorCallback: IEditorCallback?, i: Int) {
        if (editorCallback == null) {
            return
        }
        ThemeLog.d(TAG, "KeyguardBridge onScreenOrientationChange called")
        // The method name sent is onScreenOrientation, which differs from this function's name, so
        // a search on the function name will not find the receiving side.
        editorCallback.callMethod(101, "onScreenOrientation", i.toString(), null)
    }

    /**
     * 通知待会体，滑动状态发生变化
     */
    fun onScrollStateChanged(context: Context, i: Int) {
        // Resolves the callback from the context's ProcessCommunicationManager instead of taking
        // it as a parameter, and wraps the state in JSON under scrollState.
        val callbackMap: Map<Int, Any> = ProcessCommunicationManager.getInstance(context).getEditerCallbacks()
        val editorCallback = callbackMap[101] as IEditorCallback?
        if (editorCallback != null) {
            val message = MessageBean()
                .addMsg("scrollState", i)
            ThemeLog.d(TAG, "onScrollStateChanged state = $i")
            editorCallback.callMethod(101, "onScrollStateChanged", message.msgBody.toString(), null)
        }
    }

    /**
     * 发送保存的textDepthMsg，发送后清空
     */
    fun onTextDepthLayoutChanged(editorCallback: IEditorCallback?) {
        if (editorCallback == null) {
            return
        }
        // The pending text-depth message is kept in shared preferences under textDepthMsg; an
        // empty value means nothing is pending and nothing is sent.
        val msg = SharedPrefUtils.getStringSPValue("textDepthMsg", "")
        ThemeLog.d(TAG, "KeyguardBridge onTextDepthLayoutChanged msg=$msg")
        if (msg.isNotEmpty()) {
            editorCallback.callMethod(101, "msg_textdepth_layout_change", msg, null)
            // Cleared only after callMethod returns, so a throwing call leaves the message stored
            // for the next attempt, and a successful send is not repeated.
            SharedPrefUtils.putStringSPValue("textDepthMsg", "")
        }
    }

    /**
     * 通知待会体壁纸发生变化
     */
    fun onWallpaperChanged(editorCallback: IEditorCallback?, paperInfo: String, objects: Array<Any>?) {
        try {
            ThemeLog.d(TAG, "onWallpaperChanged  paperInfo = $paperInfo , objects=$objects")
            // Same handling as onRasterSuckImgChanged: a null callback does nothing and only
            // IllegalStateException is caught.
            editorCallback?.callMethod(101, "onWallpaperChanged", paperInfo, objects)
        } catch (e: IllegalStateException) {
            ThemeLog.e(TAG, "onWallpaperChanged exception:" + e.localizedMessage)
        }
    }

    /**
     * 发送HintKey
     */
    fun onWallpaperHintChanged(editorCallback: IEditorCallback?, info: PaperInfo?, info1: EditThemeInfo?) {
            val params = ThemeEditerLoaderConfig.params
            // Checked before the callback: when the global editor params have paperNotEditStatus
            // set, no hint is sent even if a callback exists.
            if (params != null && params.paperNotEditStatus) {
                return
            }
        var hintKey = ""
        // A null info still sends the call, with an empty hint key.
        if (info != null) {
            hintKey = EditerPaperManager.getEditerWallpaperHint(info, info1)
        }
        if (editorCallback == null) {
            return
        }
        ThemeLog.d(TAG, "onWallpaperHintChanged")
        editorCallback.callMethod(101, "onWallpaperHintChanged", hintKey, null)
    }

    /**
     * 请求SystemUI的动态壁纸发送当前的TextclockView
     */
    fun sendMsgGetTimeWidgetInfoOS60(context: Context?, currentScreenRange: Int, currentOritation: Int, bmpThumb: Bitmap): Any? {
        // Returns whatever the other side answers to getLayeredThumbnails, or null when there is
        // no context or no registered callback.
        if (context == null) {
            return null
        }
        val callbackMap: Map<Int, Any> = ProcessCommunicationManager.getInstance(context).getEditerCallbacks()
        val editorCallback = callbackMap[101] as IEditorCallback?
        if (editorCallback != null) {
            // The message pairs the current screen range and orientation with the requested target
            // ones, and the thumbnail bitmap travels as the only object argument.
            val bean = MessageBean()
                .addMsg("currentScreenRange", FoldScreenUtils.getCurrentScreenRange())
                .addMsg("targetScreenRange", currentScreenRange)
                .addMsg("currentOrientation", EditerPaperManager.getCurrentOrientation())
                .addMsg("targetOrientation", currentOritation)
            val objects = arrayOf<Any>(bmpThumb)
            ThemeLog.d(TAG, "sendMsgGetTimeWidgetInfoOS60 message ${bean.msgBody}")
            val timeWidgetInfo = editorCallback.callMethod(101, "getLayeredThumbnails", bean.msgBody.toString(), objects)
            ThemeLog.d(TAG, "sendMsgGetTimeWidgetInfoOS60  timeWidgetInfo:$timeWidgetInfo")
            return timeWidgetInfo
        } else {
            return null
        }
    }
}
