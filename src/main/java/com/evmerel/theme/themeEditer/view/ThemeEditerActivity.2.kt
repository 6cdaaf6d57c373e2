package com.evmerel.theme.themeEditer.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import android.widget.TextView
import androidx.collection.x_2
import androidx.compose.material.ripple.n_2
import com.alibaba.android.arouter.facade.annotation.Route
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.WallpaperEditUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.LocaleChangeListener
import com.evmerel.theme.utils.PadAdapterHelper
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ThemeLog
import com.torviria.core.utils.VPixelUtils
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.button.VButton
import com.vivo.wallet.pay.plugin.model.a
import app.anim.config.ThemeEditerLoaderConfig
import app.dispatch3.FromSettingChecker
import app.fold.FoldScreenUtils
import app.responsive.ResponsiveUtils
import app.theme.plugin.PluginConnectCallback
import app.theme.plugin.ThemeEditerPluginManager
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.ExportImageHelper
import themeeditor.apply.ThemeEditerApplyManager
import ui.vcard.VcardViewCallback

@Route(path = "/BizThemeEditer/ThemeEditerActivity")
class ThemeEditerActivity : VivoBaseActivity(), VcardViewCallback, PluginConnectCallback,
    LocaleChangeListener, FromSettingChecker {

    internal val TAG: String =
        "ThemeEditerActivity"
    private var CLICK_CONFIM_CODE = 1

    /**
     * 底部按钮区
     */
    private var mVTitleBarApply: VButton? = null
    private var mVTitleBarCancel: VButton? = null
    private var mFooterViewContainer: ViewGroup? = null

    private var mContext: Context? = null
    private var mWallpaperPagerAdapter: EditerThemePagerAdapter? = null
    private var isOverSea: Boolean = false;
    private var mFrom: Int? = null;
    private var mItemTitle: TextView? = null
    private var mIsFoldInnerScreen = false

    private fun adapterBottomViewMargin() {

        var layoutParams = mFooterViewContainer?.layoutParams;
        // Only FrameLayout params are resized. With any other params, or no footer container, the
        // method does nothing.
        if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams = layoutParams as FrameLayout.LayoutParams
            val topPadding = if (isOverSea) {
                resources.getDimensionPixelOffset(R.dimen.margin_95)
            } else {
                resources.getDimensionPixelOffset(R.dimen.margin_86)
            }

            val range =FoldScreenUtils.getCurrentScreenRange()
            val orientation= EditerPaperManager.getCurrentOrientation()
            // Index 1 of the returned size is taken as the height for the current screen range and
            // orientation.
            val mScreenHeight = ExportImageHelper.getScreenSize(range, orientation)[1]
            var mScale: Float = EditThemePaths.SCALE_DEFAULT
            // Pad is checked before fold, so a device reporting both gets a pad scale. The outer
            // fold screen and all other devices keep SCALE_DEFAULT.
            if (CommonUtils2.getInstance().isPad()) {
                if (PadPreviewUtils.isScreenLandscape(
                        ThemeApp.getInstance()
                    )) {
                    if (PadAdapterHelper.getInstance().isProjectDPD2424) {
                        mScale = EditThemePaths.SCALE_PAD_LANDSCAPE_DPD2424
                    } else {
                        mScale = EditThemePaths.SCALE_PAD_LANDSCAPE
                    }
                } else {
                    mScale = EditThemePaths.SCALE_PAD_PORTRAIT
                }
            } else if (CommonUtils2.getInstance().isFold()) {
                if (FoldScreenUtils.isInnerScreen()) {
                    mScale = EditThemePaths.SCALE_FOLD_INNER
                } else {
                    mScale = EditThemePaths.SCALE_DEFAULT
                }
            }
            // With mScreenHeight 2000, topPadding 100 and mScale 0.7, the height is 2000 - 100 -
            // 1400 = 500 px. The container fills what is left of the screen below the top padding
            // and the scaled part. No lower bound is applied.
            layoutParams.height = mScreenHeight - topPadding - (mScreenHeight * mScale).toInt()
            n_2.x(
                x_2.s(
                    "adapterBottomViewMargin mScreenHeight:", mScreenHeight,
                    " topPadding:", topPadding,
                    " mScale:"
                ).append(mScale).append(" layoutParams.height:"),
                layoutParams.height,
                TAG
            )
            mFooterViewContainer?.setLayoutParams(layoutParams)
        }
    }

    private fun adapterTitleViewMargin() {

        val range =FoldScreenUtils.getCurrentScreenRange()
        val orientation= EditerPaperManager.getCurrentOrientation()
        val mScreenHeight = ExportImageHelper.getScreenSize(range, orientation)[1]

        var bottomPadding = if (isOverSea) {
            // The margin is measured from the bottom, so a large value lifts the title near the
            // top. With mScreenHeight 2000 and offsets of 250 and 35 px, bottomMargin is 1785 px.
            mScreenHeight - resources.getDimensionPixelOffset(R.dimen.margin_95) + resources.getDimensionPixelOffset(
                R.dimen.margin_13
            )
        } else {
            mScreenHeight - resources.getDimensionPixelOffset(R.dimen.margin_86) + resources.getDimensionPixelOffset(
                R.dimen.margin_12
            )
        }

        mItemTitle?.let {
            // The title's layout params must be MarginLayoutParams here. Unlike the button code,
            // there is no fallback.
            val marginLayoutParams = it.getLayoutParams() as MarginLayoutParams
            marginLayoutParams.bottomMargin = bottomPadding
            it.setLayoutParams(marginLayoutParams)
        }

        a.t("adapterTitleViewMargin bottomPadding: ", bottomPadding, TAG)
    }

    private fun adapterPadButtonMargin() {
        if (!CommonUtils2.getInstance().isPad()) {
            return
        }
        val topPadding = resources.getDimensionPixelOffset(R.dimen.margin_20)
        val info = ResponsiveUtils.buildScreenInfoFromContext(ThemeApp.getInstance())
        // The gutter falls back to 0 dp when the screen info or its grid system is null.
        val padding =
            VPixelUtils.dp2Px(
                info?.gridSystem?.gutterDp() ?: 0.0f
            )
        // Apply gets the gutter on its end side and cancel on its start side. Both get the new top
        // margin. Their other sides keep their current margins, or 0 if the params carry no
        // margins.
        mVTitleBarApply?.let {
            VViewUtils.setMargins(
                it,
                if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).marginStart else 0,
                topPadding, padding, if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).bottomMargin else 0
            )
        }
        mVTitleBarCancel?.let {
            VViewUtils.setMargins(
                it,
                padding,
                topPadding,
                if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).marginEnd else 0,
                if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).bottomMargin else 0
            )
        }
    }

    private fun adapterFoldButtonMargin(isInner: Boolean = true) {
        // Passing false skips all margin changes. The default of true runs them.
        if (!isInner)return
        if (mIsFoldInnerScreen) {
            val topPadding = if (isOverSea) {
                resources.getDimensionPixelOffset(R.dimen.margin_30)
            } else {
                resources.getDimensionPixelOffset(R.dimen.margin_28)
            }
            val info = ResponsiveUtils.buildScreenInfoFromContext(ThemeApp.getInstance())
            val padding = VPixelUtils.dp2Px(
                info?.gridSystem?.gutterDp() ?: 0.0f
            )
            mVTitleBarApply?.let {
                VViewUtils.setMargins(
                    it,
                    if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).marginStart else 0,
                    topPadding, padding, if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).bottomMargin else 0
                )
            }
            mVTitleBarCancel?.let {
                VViewUtils.setMargins(
                    it,
                    padding,
                    topPadding,
                    if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).marginEnd else 0,
                    if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).bottomMargin else 0
                )
            }

            // Only the apply button gets this second pass. It starts from the same margins set
            // just above, with margin_46 passed as the limit.
            val maxDisplayMargin = resources.getDimensionPixelOffset(R.dimen.margin_46)
            mVTitleBarApply?.let {
                FoldScreenUtils.setDiffDecorMargin(
                    it,
                    if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).marginStart else 0,
                    topPadding,
                    padding,
                    if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).bottomMargin else 0,
                    this,
                    maxDisplayMargin
                )
            }
        } else {
            // On the outer screen, topPadding is also used for the side margin facing the other
            // button, instead of the grid gutter.
            val topPadding = if (isOverSea) {
                resources.getDimensionPixelOffset(R.dimen.margin_18)
            } else {
                resources.getDimensionPixelOffset(R.dimen.margin_16)
            }
            mVTitleBarApply?.let {
                VViewUtils.setMargins(
                    it,
                    if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).marginStart else 0,
                    topPadding, topPadding, if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).bottomMargin else 0
                )
            }
            mVTitleBarCancel?.let {
                VViewUtils.setMargins(
                    it,
                    topPadding,
                    topPadding,
                    if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).marginEnd else 0,
                    if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).bottomMargin else 0
                )
            }
        }
    }

    /**
     * Returns null when the file cannot be decoded, and also when decoding throws. Callers must
     * handle null either way.
     */
    private fun decodeFileForBitmap(path: String): Bitmap? {
        return try {
            BitmapFactory.decodeFile(path)
        } catch (e: Exception) {
            n_2.w("decode bitmap exception: ",e, TAG)
            null
        }
    }

    private fun connectPluginIfneed() {
        // The callback is registered before any plugin is added, so it is in place when the
        // plugins connect.
        ThemeEditerPluginManager.getInstance(this).setPluginCallback(this)
        ThemeEditerPluginManager.getInstance(this).addKeyguardPlugin()
        // The keyguard plugin is always added. The wallpaper plugin is added only when the device
        // reports a supported plugin version.
        if (WallpaperEditUtils.getDeviceSupportedPluginVersion()) {
            ThemeEditerPluginManager.getInstance(this).addWallpaperPlugin()
        }
    }

    private fun doApply() {
        ThemeLog.i(TAG, "do apply")
        if (CommonUtils2.getInstance().isPad()) {
            PadAdapterHelper.getInstance().fixCurrentActivityOrientation(this)
        }
        sendTitleClickEnvet(CLICK_CONFIM_CODE)
        val applyCallback = mWallpaperPagerAdapter?.getApplyCallback()
        ThemeEditerApplyManager.doApply(
            mContext, applyCallback, ThemeEditerLoaderConfig.DEFAULT_PARAMS, mFrom?:-1
        )
    }
}
