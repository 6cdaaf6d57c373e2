/*
 * Serves as a callback with seven positional, untyped slots whose meaning depends on which
 * interface fires. As a colour-level callback it stores the inverse-colour flag and builds a
 * wallpaper thumbnail. It then folds the updated wallpaper into the flip style JSON and hands that
 * to LocalFlipManager, with a FlipWallpaperCallback wrapped around the client callback. As a blur
 * listener it restores the non-blurred backgrounds and title colour when blurring failed. Callers
 * must fill the slots in the order the method they rely on casts them, and callBack ignores first.
 */
package app.ixtavo

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.blur.BlurSuccessListener
import flip2.FlipUtils
import app.format.TextHelper
import logging.LogHelper
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import com.evmerel.theme.flip.FlipStyleBean
import com.evmerel.theme.flip.FlipStyleService
import app.ixtavo.IxtaVoClientCallback
import com.evmerel.theme.ixtavo.manager.LocalEditThemeManager
import com.evmerel.theme.ixtavo.manager.LocalFlipManager
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.GlobalSettingsUtils
import com.vivo.livetextsdk.R
import java.io.File

// Holds the captured values of either the flip apply callback or the blur result callback
class ThemeFlipApplyTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
    @JvmField val seventh: Any?
) : FlipUtils.ColorLevelCallback, BlurSuccessListener {

    override fun callBack(b: Boolean) {
        val flipStyleService = second as FlipStyleService?
        val themeId = third as String?
        val flipBean = fourth as FlipStyleBean?
        val resultCallback = fifth as IxtaVoClientCallback?
        val wallpaper = sixth as FlipStyleBean.Wallpaper?
        val customStyle = seventh as FlipStyleBean.CustomStyle?
        val inverse = !b
        LogHelper.logBoolean("putFlipColorInverse: ", inverse, "FlipUtils")
        try {
            // Persisting has its own try, so a storage failure is only logged and the thumbnail
            // step still runs.
            MmkvUtils.putBooleanValue("flip_spName_default", "flip_color_inverse", inverse)
        } catch (e: Exception) {
            LogUtils.e("FlipUtils", "putFlipColorInverse:e:", e)
        }
        try {
            // A null service, bean, wallpaper or custom style throws here or below, and the outer
            // catch only logs it, so the client callback then gets no result.
            val wallPaperThumb = flipStyleService!!.createThumbnail(themeId, flipBean!!.infoJson)
            // A thumbnail counts only when its path is non-empty and the file exists; otherwise
            // the client is told the apply failed.
            if (!TextUtils.isEmpty(wallPaperThumb) && File(wallPaperThumb).exists()) {
                wallpaper!!.inverse = inverse
                wallpaper.collect = true
                customStyle!!.wallpaper = wallpaper
                // infoJson is overwritten with the custom style that now carries the
                // inverse-flagged, collected wallpaper, and the whole bean is then serialised
                // again for storage.
                flipBean.infoJson = GsonUtil.bean2Json(customStyle)
                flipBean.thumb = wallPaperThumb
                val wallpaperCollectedJson = GsonUtil.bean2Json(flipBean)
                LocalFlipManager.getInstance().addFlipItem(wallpaperCollectedJson, FlipWallpaperCallback(resultCallback))
            } else {
                LocalEditThemeManager.sendCallbackResult(resultCallback, "apply thumbnail is null !", false)
            }
        } catch (e: java.lang.Exception) {
            TextHelper.logExceptionError(e, StringBuilder("apply, ex:"), "VivoThemeFlipIxtaVo")
        }
    }

    override fun isBlurSuccess(b: Boolean) {
        // Unlike the other slots, first is cast as non-null, so this listener needs a root view.
        val root = first as View
        val mNormalBackground = second as Drawable?
        val menuBackground = third as Drawable?
        val pagerIndicator = fourth as View?
        val indicatorBackground = fifth as Drawable?
        val mTvTitle = sixth as TextView?
        val textViewColor = seventh as ColorStateList?
        LiveTextLog.debug("BlurUtils", "setBlurErrect isSuccess = $b")
        // On success nothing is touched and the blurred look stays.
        if (!b) {
            root.background = mNormalBackground
            // The menu background is restored only when the root contains a menu_root view.
            val menuRoot = root.findViewById<View>(R.id.menu_root)
            menuRoot?.background = menuBackground
            // Indicator background and title colour are restored only outside night mode.
            if (!LiveTextUtils2.sThemeHelper.isNightMode()) {
                pagerIndicator?.background = indicatorBackground
                pagerIndicator?.background = indicatorBackground
                mTvTitle?.setTextColor(textViewColor)
            }
        }
    }


}
