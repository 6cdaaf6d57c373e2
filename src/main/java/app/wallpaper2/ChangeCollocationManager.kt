/*
 * Turns a collocation-change intent into a new edit theme and installs it as the current one.
 * collocationChanged checks the intent, parses its "extraInfo" JSON into a ResItem, and builds an
 * EditThemeItem in one of three ways. With selectThemeType 1 it loads a recommended collocation
 * from the item's file. Otherwise it builds the item from the intent, synchronously, or on a
 * background future when the secondary subtype is 5001. The synchronous paths pass the result to
 * selectEditTheme and then invoke the callback. The future path hands the callback to a
 * ThumbnailsCallback instead.
 */
package app.wallpaper2

import app.callback.ActionCallback
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.evmerel.theme.adapter.DispatchConsumer
import com.evmerel.theme.ixtavo.model.ResItem
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.ThumbnailsCallback
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.LogUtils
import app.anim.config.ThemeEditerLoaderConfig
import app.device.LocalEditThemeLoader
import app.theme2.ThemeResultSupplier
import themeeditor.ThemeEditerModel
import java.io.File
import java.util.concurrent.CompletableFuture

class ChangeCollocationManager {

    companion object {
        private const val TAG = "ChangeCollocationManager"

        /**
         * A null item does nothing. Otherwise the item is pointed at the temporary edit-theme
         * directory and stored as the global current item, and render data is built from it with a
         * flag that is true only when selectThemeType is 1.
         */
        fun selectEditTheme(context: Context?, editThemeItem: EditThemeItem?, selectThemeType: Int) {
            editThemeItem?.let {
                it.path = EditThemePaths.tempEditThemeDir
                // If the global params are null, the item is not stored, but render data is still
                // created on the next line.
                ThemeEditerLoaderConfig.params?.editThemeItem = it
                RenderDataHelper.createRenderDataWhenSelectTheme(context, it, selectThemeType == 1)
            }
        }

        /**
         * Every rejected intent only logs and returns without invoking the callback. The callback
         * is called directly only on the two synchronous paths.
         */
        fun collocationChanged(context: Context?, intent: Intent?, callback: ActionCallback) {
            if (intent == null) {
                LogUtils.w(TAG, "collocationChanged error intent is null")
                return
            }
            val extraInfo = intent.getStringExtra("extraInfo")
            LogUtils.d(TAG, "collocationChanged extraInfo=$extraInfo")
            if (TextUtils.isEmpty(extraInfo)) {
                LogUtils.w(TAG, "collocationChanged: extraInfo is empty")
                return
            }
            val resType = intent.getIntExtra("category", -1)
            // A "resid" of "3000" passes both the category check and the subType check below. Any
            // other intent needs category 105 and a subType equal to the current edit-theme
            // version.
            val isTrendNewStyle = TextUtils.equals(intent.getStringExtra("resid"), "3000")
            if (resType != 105 && !isTrendNewStyle) {
                LogUtils.w(TAG, "collocationChanged category is not theme or official")
                return
            }
            val resItem = GsonUtil.json2Bean(extraInfo, ResItem::class.java)
            if (resItem == null) {
                LogUtils.w(TAG, "collocationChanged: resItem is null")
                return
            }
            if (resItem.getSubType() != EditThemePaths.editThemeVersion && !isTrendNewStyle) {
                LogUtils.w(TAG, "collocationChanged subType is not edit theme")
                return
            }
            // Clears any pending added-theme item before the new edit theme is built.
            ThemeEditerLoaderConfig.setAddThemeResItem(null)
            val selectThemeType = intent.getIntExtra("selectThemeType", -1)
            LogUtils.d(TAG, "collocationChanged selectThemeType: $selectThemeType")
            if (selectThemeType == 1) {
                // With a null context the loaded theme is null, so selectEditTheme does nothing,
                // yet the callback below is still invoked.
                val newEditTheme = context?.let { LocalEditThemeLoader.loadRecommendCollocationEditTheme(it, File(resItem.getFilePath()), 5, intent) }
                selectEditTheme(context, newEditTheme, selectThemeType)
                callback.invoke()
            } else { //普通换底
                val themeEditerModel = ThemeEditerModel(context)
                if (resItem.getSecondarySubtype() != 5001) {
                    val newEditTheme = themeEditerModel.createEditeThemeByCreate(intent, false)
                    selectEditTheme(context, newEditTheme, selectThemeType)
                    callback.invoke()
                } else {
                    // supplyAsync with no executor runs the supplier on the common ForkJoinPool.
                    // This method returns before the theme exists, and the result reaches
                    // ThumbnailsCallback through DispatchConsumer.
                    val futureTask = CompletableFuture.supplyAsync(ThemeResultSupplier(1, themeEditerModel, intent))
                    val thumbnailsCallback = ThumbnailsCallback(selectThemeType, context, callback)
                    futureTask.thenAccept(DispatchConsumer(2, thumbnailsCallback))
                }
            }
        }
    }
}
