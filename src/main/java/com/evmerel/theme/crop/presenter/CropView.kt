/*
 * Defines the contract a crop screen implements so a presenter can drive it: dialogs, messages,
 * navigation, crop geometry, video export, returning results to another app and applying
 * wallpapers. Nearly every member is abstract. Only getApplyParams, which returns null, and
 * showLoadingDialog have default bodies. Crop geometry comes in two forms: one returns a function
 * that yields a Rect when invoked, the other returns a nullable Rect directly. Video export
 * likewise has a plain trigger and a suspend form that returns a CropResult and must be called
 * from a coroutine. Callers that omit defaulted arguments get fixed values, such as a photoHeight
 * of 1 and a delay of 0.
 */
package com.evmerel.theme.crop.presenter

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.crop.R
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import app.wallpaper3.WallpaperApplyCallback
import com.evmerel.theme.crop.utils.CropResult

/**
 * 功能: 裁剪页面交互接口
 */
interface CropView {
    /**
     * 关闭对话框
     */
    fun closeChooseBackAndDialog()

    /**
     * 填充主题数据
     */
    fun setResApplyInitData(themeItem: ThemeItem)

    /**
     * 获取应用参数
     */
    fun getApplyParams(): Any? = null

    /**
     * 发送消息到handler
     */
    fun sendMessage(what: Int, delay: Long = 0, msg: Message?=null)

    /**
     * 跳转Flip编辑页面
     */
    fun jumpFlipEditActivity(bundle: Bundle)

    /**
     * 携带参数跳转页面
     */
    fun jumpWithContext(path: String?, bundle: Bundle?, requestCode: Int)

    /**
     * 退出当前界面
     */
    fun finishActivity()

    /**
     * 获取裁剪区域
     */
    fun getCropRect(mCropPic: Boolean, photoWidth: Int, photoHeight: Int = 1): () -> Rect

    /**
     * 获取裁剪区域
     * @param photoWidth 图片宽度
     * @param photoHeight 图片高度
     */
    fun getCropRect(photoWidth: Int, photoHeight: Int = 1): Rect?

    /**
     * 获取裁剪Bitmap
     * @param cropRect 裁剪区域
     */
    fun getCropBitmap(cropRect: Rect): Bitmap?

    /**
     * 获取导出视频真实裁剪区域
     */
    fun getExportVideoCrop(defualtRealCrop: Int): Rect?

    /**
     * 发送给三方取图
     */
    fun sendCropResultToThirdApp(resultPath: String?, mResMd5: String?)

    /**
     * 获取应用类型ApplyScreenRange
     */
    fun getApplyScreenRange(): Int

    /**
     * 显示加载框
     */
    fun showLoadDialog(msg: String)

    /**
     * 显示裁剪中的加载框，tag 为调用方
     */
    fun showLoadingDialog(tag: String = "") {
        // This default ignores tag. The dialog text is fetched from the app instance's resources
        // on each call, so it follows the current configuration; implementations that override
        // this method can use tag.
        showLoadDialog(ThemeApp.getInstance().getString(R.string.cropping))
    }

    /**
     * 开始导出视频
     */
    fun exportVideo()

    /**
     * 关闭加载框
     */
    fun dismissLoadingDialog()

    /**
     * 应用结果
     */
    fun postValue(data: ThemeWallpaperInfoInUse?)

    /**
     * 开启常规应用
     */
    fun startApplyStaticWallpaper(info: ThemeWallpaperInfoInUse, callback: WallpaperApplyCallback)

    /**
     * 应用折叠屏壁纸
     */
    fun startApplyFoldStaticWallpaper(info: ThemeWallpaperInfoInUse, isJustNeedResponse: Boolean)

    /**
     * 使用协程导出视频
     */
    suspend fun exportVideo(
        crop: Boolean,
        exportWidth: Int,
        useMute: Boolean,
        fileName: String?,
        mIsExportWallpaper: Boolean = true
    ) : CropResult
}
