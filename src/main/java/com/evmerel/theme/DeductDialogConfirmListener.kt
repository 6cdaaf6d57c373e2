package com.evmerel.theme

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.DataGather.DataGatherManager
import com.evmerel.theme.DataGather.LocalResReport
import com.evmerel.theme.activity.CuteBaseWallpaperPreview
import com.evmerel.theme.activity.CuteIconStyleListActivity
import com.evmerel.theme.activity.CuteResFullPreview
import com.evmerel.theme.aigc.AIGeneratedResultActivity
import com.evmerel.theme.aigc.AIImageGeneratedActivity
import com.evmerel.theme.aigc.utils.AIGenerateDialogHelper
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.apply.LauncherAbilityHelper
import com.evmerel.theme.apply.Response
import com.evmerel.theme.apply.design.ChainListener
import com.evmerel.theme.apply.design.RealApply
import com.evmerel.theme.apply.theme.impl.ThirdThemeIconApply
import com.evmerel.theme.attendance.CustomAudioActivity
import com.evmerel.theme.attendance.widgetedit.ImageEditDialogFragment
import com.evmerel.theme.bean.ExposeBean
import com.evmerel.theme.comment.PublishCommentActivity
import com.evmerel.theme.common.MyLocalAndDownload
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.crop.utils.CropVideoHelper
import com.evmerel.theme.crop.utils.PlayTimeTask
import com.evmerel.theme.crop.widget.BaseCropEditorView
import com.evmerel.theme.crop.widget.MatrixChangeListener
import com.evmerel.theme.crop.widget.ThemeEditerCropVideoView
import com.evmerel.theme.diy.DiyContentActivity
import com.evmerel.theme.edit.EditModeFileUtil
import com.evmerel.theme.edit.LockScreenEditFragment
import com.evmerel.theme.entrance.SettingEntranceActivity
import com.evmerel.theme.entrance.ThemeEntranceLauncher
import com.evmerel.theme.entrance.WallpaperEntrancePresenter
import com.evmerel.theme.entrance.util.SettingEntranceUtil
import com.evmerel.theme.entrance.widget.SettingCardImageView
import com.evmerel.theme.exchange.ExchangeActivity
import com.evmerel.theme.fragment.CuteEditWallpaperListFragment
import com.evmerel.theme.fragment.CuteResListLocalFragment
import com.evmerel.theme.fragment.CuteThemeIconPreviewFragment
import com.evmerel.theme.fragment.CuteThemeImmersionPreviewFragment
import com.evmerel.theme.fragment.CuteThemePreviewFragment
import com.evmerel.theme.fragment.PreviewTask
import com.evmerel.theme.h5module.activity.BaseHtmlActivity
import com.evmerel.theme.h5module.activity.H5Activity
import com.evmerel.theme.list.EditThemeManagerActivity
import com.evmerel.theme.makefont.ScreenWritingFragment
import com.evmerel.theme.mine.msgbox.MsgBoxActivity
import com.evmerel.theme.mine.widget.LocalDownloadLayout
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.preview.ImmersionResLitePreviewBase
import com.evmerel.theme.preview.ResLitePreviewBase
import com.evmerel.theme.preview.nonimmersive.ResBasePreview
import com.evmerel.theme.recyclerview.ResItemViewHolder
import com.evmerel.theme.reslist.ResListContainerFragment
import com.evmerel.theme.reslist.ResListFragmentSearch
import com.evmerel.theme.reslist.ResListSearchContainerFragment
import com.evmerel.theme.reslist.SearchTask
import com.evmerel.theme.reslist.customized.CustomizedWallpaperPicker
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized
import com.evmerel.theme.service.BaseCuteService
import com.evmerel.theme.themeEditer.utils.BottomMenuUtils
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.PackageInstallUtils
import com.evmerel.theme.utils.CompleteCallback
import com.evmerel.theme.utils.CuteResLayoutUtils
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.IndentChangeListener
import com.evmerel.theme.utils.ItemViewVisibleListener
import com.evmerel.theme.utils.JsonUtil
import com.evmerel.theme.utils.ResListUtils
import com.vivo.effectengine.LogUtil
import com.evmerel.theme.utils.ResListUtils.ResListInfo
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.NavBarManager
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult
import com.evmerel.theme.utils.DialogResultCallback
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ToastUtil
import com.evmerel.theme.utils.ThemePathUtils
import com.evmerel.theme.utils.requestAI.RequestAiItem
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.evmerel.theme.widget.ResItemLayout
import com.evmerel.theme.widget.sheet.VSheetListDialog
import com.google.gson.JsonObject
import com.torviria.core.utils.VNavigationBarUtils
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.privacycompliance.VBasePrivacyComplianceView
import com.vivo.videoeditorsdk.motioneffect.api.editor.base.TemplateEffectManager
import com.vivo.videoeditorsdk.videoeditor.VideoConverter
import com.vivo.videoeditorsdk.videoeditor.VideoFactory
import com.vivo.videoeditorsdk.videoeditor.VideoProject

import app.format.ColorUtils
import com.evmerel.theme.DataGather.DataGatherLogger
import com.evmerel.theme.utils.ConfirmButtonListener
import diycallback.DiyContentListener
import app.fold.FoldScreenUtils
import editerpick.WallpaperPickDialog
import gallery.GalleryLauncher
import imageload.ResourceReadyListener
import app.mylist.OnItemClickListener
import menuhost.MenuResultHandler
import palette.LightColorListener
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import report.ResourceReportManager
import resetmenu.ResetWallpaperDialog
import app.service.RouteNavigator
import searchtab.TabSwitchListener
import urlsource.UrlCallback
import urltask.UrlTask
import app.video.PlayTimeListener
import app.video.VideoEditorHandler
import vmenu.MenuItemSelectedListener
import vmenuitem.TabMenuItem
import wallpapermenu.WallpaperMenuController
import wallpapermenu.WallpaperMenuDialog
import wallpaperpick.WallpaperCheckCallback
import wallpaperpick.WallpaperInUseListener

import java.io.RandomAccessFile
import java.lang.reflect.Type

import org.apache.commons.compress.compressors.lz77support.AbstractLZ77CompressorInputStream
import org.apache.commons.compress.compressors.lz77support.LZ77Compressor
import org.apache.commons.compress.compressors.snappy.FramedSnappyCompressorInputStream
import org.apache.commons.compress.compressors.snappy.SnappyCompressorOutputStream
import org.apache.commons.compress.utils.ByteUtils
import org.apache.commons.io.IOUtils
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOSupplier
import org.apache.commons.io.function.IOTriConsumer
import org.apache.commons.io.function.IOTriFunction
import org.apache.commons.io.input.CharSequenceInputStream
import org.apache.commons.io.input.SequenceReader
import org.apache.commons.io.input.UncheckedBufferedReader
import org.apache.commons.io.input.UncheckedFilterInputStream
import org.apache.commons.io.input.UncheckedFilterReader
import org.apache.commons.io.output.ThresholdingOutputStream
import org.apache.commons.io.output.UncheckedFilterOutputStream
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream
import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.reflect.TypeUtils
import org.apache.commons.lang3.reflect.Typed
import org.json.JSONObject

import com.evmerel.theme.aigc.R as AigcR
import com.evmerel.theme.cuteui.R as CuteUiR
import com.evmerel.theme.entrance.R as EntranceR
import com.evmerel.theme.themeEditer.R as ThemeEditerR

/**
 * Shared callback implementation; [kind] selects the behaviour and [target] is the object it acts on.
 */
class DeductDialogConfirmListener(
    val kind: Int,
    val target: Any
) : DialogResultCallback, LightColorListener, OnApplyWindowInsetsListener, VideoProject.Vlog3ThemeInfoListener,
    ByteUtils.ByteSupplier,
    LZ77Compressor.Callback, IOFunction<Any?, Any?>,
    IOTriFunction<Any?, Any?, Any?, Any?>,
    IOSupplier<Any?>,
    IOTriConsumer<Any?, Any?, Any?>,
    Functions.FailableSupplier<Any?, Throwable>, Typed<Any?>, IndentChangeListener, androidx.appcompat.widget.a4_2,
    MenuItemSelectedListener, ChainListener, LauncherAbilityHelper.LauncherCompleteCallback,
    UrlCallback, ActivityResultCallback<Any?>, VideoConverter.OnErrorListener, ApplyThemeUtils.InstallCallback,
    VideoFactory.OnSurfaceChangeListener, PlayTimeListener, MatrixChangeListener, ItemViewVisibleListener,
    OnItemClickListener, Consumer<Any?>,
    ObservableOnSubscribe<Any?>, ResourceReadyListener, ConfirmButtonListener, BaseHtmlActivity.OnKeyDownCallBack, TabSwitchListener,
    ResItemLayout.TryUseBtnOnListPageCallback, DiyContentListener, WallpaperInUseListener,
    CompleteCallback {
    /**
     * The same kind value selects unrelated targets in different methods, since each override
     * reads it on its own. The else branch of every when takes all unlisted kinds, and a target of
     * the wrong type fails with ClassCastException at the cast.
     */
    override fun callback() {
        // Each kind posts its task to the app handler instead of running it inline, so it runs on
        // a later pass of that handler.
        when (kind) {
            0 -> {
                (target as PublishCommentActivity).let {
                    ThemeApp.getInstance().getHandler()
                        .post(androidx.compose.material.ripple.m_2(26, it))
                }
            }

            1 -> {
                (target as CuteThemePreviewFragment).let {
                    ThemeApp.getInstance().getHandler()
                        .post(PreviewTask(it, 1))
                }
            }

            else -> {
                (target as ResListSearchContainerFragment).let {
                    ThemeApp.getInstance().getHandler()
                        .post(SearchTask(it, 3))
                }
            }
        }
    }

    /**
     * RandomAccessFile.read with r2 as offset and r3 as length. It returns the number of bytes
     * read, or -1 at end of file.
     */
    override fun apply(r1: Any?, r2: Any?, r3: Any?): Any? {
        return (target as RandomAccessFile).read(r1 as ByteArray?, r2 as Int, r3 as Int)
    }

    override fun getType(): Type {
        return TypeUtils.wrap<Any?>(target as Type).type
    }

    override fun apply(t: Any?): Any? {
        return IOUtils.c(target as UnsynchronizedByteArrayOutputStream?, t as ThresholdingOutputStream?)
    }


    override fun accept(r1: Any?, r2: Any?, r3: Any?) {
        UncheckedFilterOutputStream.a(target as UncheckedFilterOutputStream, r1 as ByteArray?, r2 as Int, r3 as Int)
    }

    /**
     * Kind 1 reads from the LZ77 stream. All other kinds treat the target as a framed Snappy
     * stream.
     */
    override fun getAsByte(): Int {
        return when (kind) {
            1 -> (target as AbstractLZ77CompressorInputStream).readOneByte()
            else -> FramedSnappyCompressorInputStream.a(target as FramedSnappyCompressorInputStream)
        }
    }

    override fun accept(r: Any?) {
        val presenter = target as WallpaperEntrancePresenter
        val items = r as List<*>?
        val tag = "WallpaperEntrancePresenter"
        // Only the first item is used as the placeholder. A null or empty result only logs.
        if (!items.isNullOrEmpty()) {
            val placeholder = items[0] as ThemeItem
            // The cache is updated before the view, so the view shows what was cached.
            presenter.updatePlaceHolderCache(placeholder)
            LogUtil.d(tag, "updateViewHolder: got placeholder item, category=${placeholder.category}")
            presenter.entranceView.updatePlaceHolder(placeholder)
        } else {
            LogUtil.d(tag, "updateViewHolder: no placeholder item returned")
        }
    }

    override fun accept(block: LZ77Compressor.Block) {
        SnappyCompressorOutputStream.a(target as SnappyCompressorOutputStream, block)
    }

    /**
     * Kinds 6 to 10 map to the stream and reader types below. Any other kind calls the target as a
     * FailableCallable and lets its exception propagate.
     */
    override fun get(): Any? {
        return when (kind) {
            6 -> CharSequenceInputStream.Builder.b(target as CharSequenceInputStream.Builder)
            7 -> SequenceReader.a(target as SequenceReader)
            8 -> UncheckedBufferedReader.Builder.b(target as UncheckedBufferedReader.Builder)
            9 -> UncheckedFilterInputStream.Builder.b(target as UncheckedFilterInputStream.Builder)
            10 -> UncheckedFilterReader.Builder.b(target as UncheckedFilterReader.Builder)
            else -> (target as Functions.FailableCallable<*, *>).call()
        }
    }

    override fun onLightChanged(light: Boolean) {
        val view = target as SettingCardImageView
        LogUtil.i(
            "SettingCardImageView",
            "setSettingCardBottomColor--light:$light;name:" + view.bottomTitleTv.text.toString()
        )
        if (light) {
            view.bottomTitleTv.setTextColor(
                ColorUtils.getColor(view.context, EntranceR.color.setting_card_bottom_title_light_color)
            )
        } else {
            view.bottomTitleTv.setTextColor(
                ColorUtils.getColor(view.context, EntranceR.color.setting_card_bottom_title_dark_color)
            )
        }
        // Light and dark states use different shadow colors. Radius is 2 with no offset.
        val shadowColor = if (light) 1207959551 else 1191182336
        view.bottomTitleTv.setShadowLayer(
            2f,
            0f,
            0f,
            shadowColor
        )
        // Stores 1 for light and 0 for dark under the view's cache key, only when it has one.
        if (!TextUtils.isEmpty(view.colorCacheKey)) {
            MmkvUtils.putIntValue(view.colorCacheKey, if (light) 1 else 0)
        }
        // Entrance cards of type 3 also store the same flag under the saved theme name, if one is
        // saved.
        if (view.isEntranceCard && view.cardType == 3) {
            val wallpapername = MmkvUtils.getStringValue(
                "settingEntranceThemeName",
                ""
            )
            if (!TextUtils.isEmpty(wallpapername)) {
                MmkvUtils.putIntValue(
                    wallpapername,
                    if (light) 1 else 0
                )
            }
        }
    }


    override fun onActivityResult(result: Any?) {
        when (kind) {
            // This kind expects a Boolean result from a permission request. A denial does nothing.
            9 -> {
                val activity = target as CustomAudioActivity
                val isSuccess = result as Boolean
                if (isSuccess) {
                    activity.onPermissionGranted()
                }
            }
            else -> {
                val fragment = target as LockScreenEditFragment
                val activityResult = result as ActivityResult
                // Cleared before the result code is checked, so a cancelled pick also ends the
                // picking state.
                fragment.isPickingImage = false
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activityResult.data?.data?.let { uri ->
                        val sceneJson = JSONObject(fragment.sceneData)
                        val bind = if (sceneJson.has("bind")) sceneJson.optString("bind") else null
                        // Gives the copied image a name derived from bind. A negative hash such as
                        // -12345 becomes "_12345". A scene without a bind key uses "default".
                        val bindHashCode = bind?.hashCode()?.toString()?.replace("-", "_") ?: "default"
                        val tempDirPath = EditModeFileUtil.getEditModeTempFilePath(LockScreenEditFragment.EDIT_MODE_NAME)
                        try {
                            val copiedFileName = fragment.copySelectedImage(uri, tempDirPath, bindHashCode)
                            if (copiedFileName == null) {
                                LogUtil.d("LockScreenEditFragment", "handleSelectedImage error copiedFileName is null, uri=${uri}")
                                // This return leaves onActivityResult itself, because let is
                                // inline. The scene is not reported back when the copy gives no
                                // file name.
                                return
                            }
                            // The scene JSON is sent back with src replaced by the copied file
                            // name, not the picked uri.
                            sceneJson.put("src", copiedFileName)
                            fragment.lockScreenWrapper?.callResult(0L, sceneJson.toString(), fragment.resultToken)
                            LogUtil.d("LockScreenEditFragment", "Image processed successfully. File: $copiedFileName, Path: $tempDirPath")
                        } catch (e: Exception) {
                            LogUtil.e("LockScreenEditFragment", "Failed to handle selected image", e)
                        }
                    }
                }
            }
        }
    }
  
    override fun itemOnClick(pml: MyLocalAndDownload) {
        (target as LocalDownloadLayout).itemOnClick(pml)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            0 -> {
                val fragment = target as CuteBaseWallpaperPreview
                insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
                val context = v.context
                if (CommonUtils2.getInstance().isPad() && fragment.operatorArea != null) {
                    val isNavBarShowV2 = VNavigationBarUtils.isNavigationBarShowV2(context)
                    // Pad margin is one of four dimens picked by orientation and nav bar state,
                    // minus margin_10. For example, landscape with the nav bar gives margin_64
                    // minus margin_10.
                    val sMarginBottomOffsetForPad = fragment.resources.getDimensionPixelOffset(
                        if (PadPreviewUtils.isScreenLandscape(context)) {
                            if (isNavBarShowV2) CuteUiR.dimen.margin_64 else CuteUiR.dimen.margin_44
                        } else {
                            if (isNavBarShowV2) CuteUiR.dimen.margin_80 else CuteUiR.dimen.margin_60
                        }
                    ) - fragment.resources.getDimensionPixelOffset(CuteUiR.dimen.margin_10)
                    VViewUtils.setMarginBottom(fragment.operatorArea, sMarginBottomOffsetForPad)
                } else {
                    val isGlobalProduct = DeviceTypeUtils.isOverseas()
                    // A fold with the launcher taskbar shown adds the taskbar height to margin_22
                    // (overseas) or margin_20. Other devices pick one of four dimens by nav bar
                    // state and region.
                    val marginBottom = if (CommonUtils2.getInstance().isFold()
                        && VNavigationBarUtils.getLauncherTaskBarShow(context)
                    ) {
                        VNavigationBarUtils.getLauncherTaskbarHeight(context) + context.resources.getDimensionPixelSize(if (isGlobalProduct) {
                            CuteUiR.dimen.margin_22
                        } else {
                            CuteUiR.dimen.margin_20
                        })
                    } else {
                        context.resources.getDimensionPixelSize(if (VNavigationBarUtils.isNavigationBarShowV2(context)) {
                            if (isGlobalProduct) CuteUiR.dimen.margin_61 else CuteUiR.dimen.margin_56
                        } else {
                            if (isGlobalProduct) CuteUiR.dimen.margin_31 else CuteUiR.dimen.margin_28
                        })
                    }
                    val sMarginBottomOffset =
                        marginBottom - fragment.resources.getDimensionPixelOffset(CuteUiR.dimen.margin_10)
                    VViewUtils.setMarginBottom(fragment.operatorArea, sMarginBottomOffset)
                }
                // Insets are returned unchanged, so they are not consumed here.
                insets
            }

            1 -> {
                val activity = target as AIGeneratedResultActivity
                val navigationBarsInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
                val context = v.context
                val baseCuteService = RouteNavigator.getService(BaseCuteService::class.java)
                VViewUtils.setMarginBottom(v, baseCuteService.getButtonBottomMargin(
                    context,
                    navigationBarsInsets
                ))
                // Plain height applies only with no nav bar and no fold taskbar. Otherwise the nav
                // bar bottom inset is added, e.g. margin_120 plus a 48px inset.
                if (!VNavigationBarUtils.isNavigationBarShow(activity)
                    && (!CommonUtils2.getInstance()
                        .isFold() || !VNavigationBarUtils.getLauncherTaskBarShow(context))
                ) {
                    VViewUtils.setHeight(
                        activity.bottomLayout,
                        activity.resources.getDimensionPixelSize(AigcR.dimen.margin_120)
                    )
                } else {
                    VViewUtils.setHeight(
                        activity.bottomLayout,
                        activity.resources.getDimensionPixelSize(AigcR.dimen.margin_120) + navigationBarsInsets.bottom
                    )
                }
                // On pads the hover effect is destroyed on every insets pass.
                if (CommonUtils2.getInstance().isPad()) {
                    activity.hoverEffect?.destroyEffect()
                }
                insets
            }

            2 -> {
                val activity = target as AIImageGeneratedActivity
                val navigationBarsInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
                val context = v.context
                val baseCuteService = RouteNavigator.getService(BaseCuteService::class.java)
                VViewUtils.setMarginBottom(v, baseCuteService.getButtonBottomMargin(
                    context,
                    navigationBarsInsets
                ))
                // Same rule as the result screen but based on margin_360.
                if (!VNavigationBarUtils.isNavigationBarShow(activity)
                    && (!CommonUtils2.getInstance()
                        .isFold() || !VNavigationBarUtils.getLauncherTaskBarShow(context))
                ) {
                    VViewUtils.setHeight(
                        activity.bottomLayout,
                        activity.resources.getDimensionPixelSize(AigcR.dimen.margin_360)
                    )
                } else {
                    VViewUtils.setHeight(
                        activity.bottomLayout,
                        activity.resources.getDimensionPixelSize(AigcR.dimen.margin_360) + navigationBarsInsets.bottom
                    )
                }
                insets
            }

            3 -> {
                val activity = target as SettingEntranceActivity
                val systemInsets: Insets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                NavBarManager.getLauncherTaskBarShow(activity)
                // && binds tighter than ||. Padding applies when the nav bar shows, or when the
                // activity adapts to the taskbar and the taskbar shows.
                if (VNavigationBarUtils.isNavigationBarShow(activity) || activity.isTaskBarAdapt && NavBarManager.getLauncherTaskBarShow(activity)) {
                    val bottom = if (SettingEntranceUtil.isInVivoFreeform(activity)) {
                        0
                    } else {
                        systemInsets.bottom
                    }
                    // Bottom padding is 0 in freeform or PC mode, otherwise the nav bar bottom
                    // inset. Top padding is always 0 here.
                    val realBottomHeight = if (ThemeUtils.isCurrentDevicePcMode(activity)) {
                        0
                    } else {
                        bottom
                    }
                    v.setPadding(systemInsets.left, 0, systemInsets.right, realBottomHeight)
                } else {
                    // With neither bar shown, all padding is cleared, including left and right.
                    v.setPadding(0, 0, 0, 0)
                }
                // Screen-off mode always clears the bottom container padding, whichever branch ran
                // above.
                if (activity.isScreenOffMode) {
                    VViewUtils.setPaddingBottom(activity.bottomContainer, 0)
                }
                insets
            }

            4 -> {
                CuteEditWallpaperListFragment.applyBottomInsets(target as CuteEditWallpaperListFragment, v, insets)
            }

            5 -> {
                val fragment = target as CuteThemeIconPreviewFragment
                val navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // The button's own bottom margin is subtracted so the two margins add up to the
                // computed value. A computed 100px with a 20px button margin gives 80px here.
                VViewUtils.setMarginBottom(v, CuteResLayoutUtils.getButtonBottomMargin(
                    v.context,
                    navigationBarsInsets
                ) - VViewUtils.getMarginBottom(fragment.bottomButton))
                insets
            }

            6 -> {
                val fragment = target as CuteThemeImmersionPreviewFragment
                val navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val buttonBottomMargin = CuteResLayoutUtils.getButtonBottomMargin(
                    v.context,
                    navigationBarsInsets
                )
                LogUtil.d(
                    "CuteThemeImmersionPreviewFragment",
                    "adjustBottomButtonView() called bottom = " + navigationBarsInsets.bottom
                )
                VViewUtils.setMarginBottom(v, buttonBottomMargin - fragment.resources.getDimensionPixelSize(CuteUiR.dimen.margin_10))

                // Reset to 0 on each pass, so the 135dp side padding is removed once the condition
                // stops holding.
                var start = 0
                var end = 0
                if (FoldScreenUtils.isInnerScreen() && ThemeUtils.isOverseasRom16SystemFont(fragment.themeItem)) {
                    start = DensityUtil.dp2px(135f)
                    end = DensityUtil.dp2px(135f)
                }
                VViewUtils.setPaddingRelativeStartEnd(fragment.buttonLayout, start, end)
                insets
            }

            7 -> {
                val activity = target as EditThemeManagerActivity
                val systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val minBottomPadding = activity.resources.getDimensionPixelSize(ThemeEditerR.dimen.edge_padding)
                // With a bar shown, the root view takes the inset and the bottom bar keeps only
                // the edge padding. Otherwise the bottom bar takes the larger of the two, e.g.
                // inset 0 and edge 24px gives 24px.
                if (VNavigationBarUtils.isNavigationBarShow(activity) || NavBarManager.getLauncherTaskBarShow(activity)) {
                    v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemInsets.bottom)
                    activity.bottomBar?.setPadding(
                        activity.bottomBar!!.paddingLeft,
                        activity.bottomBar!!.paddingTop,
                        activity.bottomBar!!.paddingRight,
                        minBottomPadding
                    )
                } else {
                    activity.bottomBar?.setPadding(
                        activity.bottomBar!!.paddingLeft,
                        activity.bottomBar!!.paddingTop,
                        activity.bottomBar!!.paddingRight,
                        maxOf(systemInsets.bottom, minBottomPadding)
                    )
                }
                insets
            }

            8 -> {
                val fragment = target as ScreenWritingFragment
                insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
                // A missing setting reads as 0, which counts as gestures off and gives no margin.
                val navigationGestureOn = Settings.Secure.getInt(
                    ThemeApp.getInstance().contentResolver, "navigation_gesture_on", 0
                ) != 0
                VViewUtils.setMarginBottom(fragment.bottomLayout, if (navigationGestureOn) DensityUtil.dp2px(18f) else 0)
                insets
            }

            9 -> {
                val activity = target as ResLitePreviewBase
                activity.adjustBottomLayout()
                insets
            }

            10 -> {
                val fragment = target as ResBasePreview
                fragment.adjustBottomLayout()
                insets
            }

            11 -> {
                VSheetListDialog.applyWindowInsets(target as VSheetListDialog, v, insets)
            }

            12 -> {
                val messageView = target as VBasePrivacyComplianceView
                messageView.F0 = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                DataGatherLogger.logWithValue(
                    StringBuilder("onApplyWindowInsets: mRealNavigationBarHeight = "),
                    messageView.F0,
                    "vprivacycompliance_6.0.2.5"
                )
                messageView.H0?.let { messageView.e(it) }
                insets
            }

            else -> {
                (target as View).requestLayout()
                insets
            }
        }
    }

    /**
     * Both branches return false. Kind 22 ignores the indent value and refreshes through the
     * helper, but only on an inner screen or pad, on ROM 15, when system indent is supported.
     */
    override fun onIndentChanged(indent: Int): Boolean {
        when (kind) {
            22 -> {
                val activity = target as ExchangeActivity
                if ((FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance()
                        .isPad()) && OsVersionUtils.isSystemRom15Version() && activity.indentHelper.isSystemIndentSupport()
                ) {
                    activity.indentHelper.refreshViewIndent(activity.indentTarget)
                }
                return false
            }

            else -> {
                (target as MsgBoxActivity).msgListLayout?.setIndent(indent)
                return false
            }
        }
    }

    override fun onLauncherFinishLoading() {
        ThirdThemeIconApply.onLauncherLoaded(target as ThirdThemeIconApply)
    }

    override fun onDialogResult(result: DialogResult) {
        when (kind) {
            0 -> {
                val previewFragment = target as ImmersionResBasePreview
                // Category 105 opens the official theme editor unless interceptEditer returns
                // true. Category 2 opens the wallpaper editor. Other categories do nothing.
                if (previewFragment.themeItem?.category == 105) {
                    if (!previewFragment.interceptEditer()) {
                        ResListUtils.gotoEditerActivityByOfficialTheme(
                            previewFragment.themeItem, previewFragment.context, previewFragment.resListInfo
                        )
                    }
                } else if (previewFragment.themeItem?.category == 2) {
                    val wallpaperInfo = RouteNavigator.getService(WallpaperOperateService::class.java)
                        .getThemeWallpaperInfoFromThemeItem(previewFragment.themeItem)
                    // themeItem is non-null on this branch because its category matched 2.
                    ResListUtils.gotoEditerActivity(
                        previewFragment.context,
                        3,
                        previewFragment.themeItem!!.category,
                        wallpaperInfo,
                        1,
                        previewFragment.themeItem!!.resId,
                        previewFragment.resListInfo?.listType ?: 0
                    )
                    DataGatherManager.getInstance().reportThemeEditerEnterBtnClicked(
                        1,
                        previewFragment.themeItem!!.resId,
                        previewFragment.themeItem!!.name,
                        previewFragment.themeItem!!.category,
                        previewFragment.resListInfo,
                        previewFragment.themeItem!!
                    )
                }
            }

            1 -> {
                val previewFragment = target as CuteBaseWallpaperPreview
                val themeItem = previewFragment.curPaper
                themeItem?.let {
                    // For category 9 the preview is pointed at the inner wallpaper file before the
                    // wallpaper info is built from the item, so the info sees that path.
                    if (it.category == 9) {
                        it.setPreview(ThemePathUtils.getInnerWallpaperImageFilePath(it.name))
                    }
                    val wallpaperInfo = RouteNavigator.getService(WallpaperOperateService::class.java)
                        .getThemeWallpaperInfoFromThemeItem(it, true)
                    // The report uses the name for inner resources, while the jump above always
                    // passes resId.
                    val id: String? = if (it.isInnerRes) {
                        it.name
                    } else {
                        it.resId
                    }
                    ResListUtils.gotoEditerActivity(
                        previewFragment,
                        3,
                        it.category,
                        wallpaperInfo,
                        1,
                        it.resId,
                        previewFragment.resListInfo?.listType ?: 0
                    )
                    DataGatherManager.getInstance().reportThemeEditerEnterBtnClicked(
                        1, id, it.name,
                        it.category, previewFragment.resListInfo, it
                    )
                }
            }

            2 -> {
                val previewActivity = target as CuteResFullPreview
                // Overseas builds use the overload that takes an extra null argument.
                if (DeviceTypeUtils.isOverseas()) {
                    ResListUtils.gotoEditerActivityByOfficialTheme(
                        previewActivity.themeItem, null, previewActivity, previewActivity.listInfo
                    )
                } else {
                    ResListUtils.gotoEditerActivityByOfficialTheme(
                        previewActivity.themeItem, previewActivity, previewActivity.listInfo
                    )
                }
            }

            3 -> {
                val entrance = target as ThemeEntranceLauncher
                // These list settings are what the resource list screen receives under "info". The
                // from extras both carry 8, matching galleBexForm.
                val info = ResListInfo().apply {
                    resType = 1
                    fromSetting = true
                    titleResId = R.string.tab_theme
                    cfrom = 601
                    galleBexForm = 8
                }
                val customInfo = ResListSelectorCustomized.CustomInfo()
                entrance.activity.let { activity ->
                    val intent = Intent(activity, CuteResLayoutUtils.getCuteResListActivity(activity))
                    intent.action = "com.vivo.action.theme.setting.theme"
                    intent.putExtra("info", info)
                    Bundle().putString("customInfo", JsonUtil.bean2Json(customInfo))
                    intent.putExtra("edit_list_from", 8)
                    intent.putExtra("from", 8)
                    activity.startActivity(intent)
                }
            }

            4 -> {
                val previewFragment = target as CuteThemeImmersionPreviewFragment
                if (previewFragment.themeItem?.category == 105) {
                    if (!previewFragment.interceptEditer()) {
                        ResListUtils.gotoEditerActivityByOfficialTheme(
                            previewFragment.themeItem, previewFragment.context, previewFragment.listInfo
                        )
                    }
                }
            }

            5 -> {
                val previewFragment = target as CuteThemePreviewFragment
                ResListUtils.gotoEditerActivityByOfficialTheme(
                    previewFragment.themeItem, previewFragment.context, previewFragment.listInfo
                )
            }

            6 -> {
                val fragment = target as WallpaperPickDialog
                // The host tells the two picks apart by request code, 401 for a secondary request
                // and 400 otherwise.
                if (fragment.secondaryRequest) {
                    BottomMenuUtils.selectWallPaper(fragment.host, 401, "", "", false, false)
                } else {
                    BottomMenuUtils.selectWallPaper(fragment.host, 400, "", "", false, false)
                }
            }

            7 -> {
                val previewFragment = target as ImmersionResLitePreviewBase
                if (previewFragment.themeItem?.category == 105) {
                    if (!previewFragment.interceptEditer()) {
                        ResListUtils.gotoEditerActivityByOfficialTheme(
                            previewFragment.themeItem, previewFragment.context, previewFragment.resListInfo
                        )
                    }
                } else if (previewFragment.themeItem?.category == 2) {
                    val wallpaperInfo = RouteNavigator.getService(WallpaperOperateService::class.java)
                        .getThemeWallpaperInfoFromThemeItem(previewFragment.themeItem)
                    ResListUtils.gotoEditerActivity(
                        previewFragment.context,
                        3,
                        previewFragment.themeItem!!.category,
                        wallpaperInfo,
                        1,
                        previewFragment.themeItem!!.resId,
                        previewFragment.resListInfo?.listType ?: 0
                    )
                    DataGatherManager.getInstance().reportThemeEditerEnterBtnClicked(
                        1, previewFragment.themeItem!!.resId,
                        previewFragment.themeItem!!.name, previewFragment.themeItem!!.category,
                        previewFragment.resListInfo, previewFragment.themeItem!!
                    )
                }
            }

            8 -> {
                val fragment = target as ResListContainerFragment
                // The install is started before finishAffinity, which ends this activity and those
                // below it in the task with the same affinity.
                PackageInstallUtils.quickInstall(fragment.hostActivity, "system/custom/app/BBKTheme/BBKTheme.apk", false)
                (fragment.hostActivity as Activity).finishAffinity()
            }

            9 -> {
                ThemeEditerActivity.handleDialogResult(target as ThemeEditerActivity, result)
            }

            else -> {
                val activity = target as VivoBaseActivity
                PackageInstallUtils.quickInstall(activity, "system/custom/app/BBKTheme/BBKTheme.apk", false)
                activity.finishAffinity()
            }
        }
    }

    override fun onError(errorCode: Int) {
        val fragment = target as ImageEditDialogFragment
        // A transcoding failure notifies the fragment first, then finishes all tasks.
        LogUtil.e("ImageEditDialogFragment", "startVideoTransCoding onError errorCode=$errorCode")
        fragment.onTransCodingFailed()
        ThreadManager.finishAllTask(true)
    }

    override fun onInfoCallback(
        name: String?,
        type: Int,
        path: String?,
        count: Int,
        items: List<*>?,
        extraItems: List<*>?,
        extra: String?
    ) {
        TemplateEffectManager.a(target as TemplateEffectManager, name, type, path, count, items, extraItems, extra)
    }

    override fun onItemSelected(item: MenuItem) {
        val manager = target as ThemeTabManager
        val menuItem = item as TabMenuItem
        LogUtil.d("ThemeTabManage", "menuItem click: ${menuItem.titleText}")
        val title = menuItem.titleText
        // A tab item with no title does nothing.
        if (title != null) {
            manager.getTabInfo(title.toString())
        }
    }

    override fun onItemViewVisible(list: List<*>) {
        when (kind) {
            0 -> {
                val local = target as ResListFragmentLocal
                // Reports nothing until the list view, its layout manager and its adapter exist
                // and at least one position is visible.
                if (local.recyclerView != null && local.layoutManager != null && local.adapter != null && list.size > 0) {
                    try {
                        val exposeList = ArrayList<ExposeBean>()
                        var index = 0
                        for (i in 0 until list.size) {
                            val position = list[i] as Int
                            val view = local.layoutManager.findViewByPosition(position)
                            // Positions with no laid-out view, or whose holder or tag is of
                            // another type, are skipped.
                            if (view != null) {
                                val childViewHolder = local.recyclerView.getChildViewHolder(view)
                                if (childViewHolder is ResItemViewHolder) {
                                    val tag = childViewHolder.itemView.tag
                                    if (tag is ThemeItem) {
                                        val bean = ExposeBean()
                                        bean.setResName(tag.name)
                                        bean.setResId(DataGatherManager.getInstance().getResId(tag))
                                        bean.setResType(ThemeUtils.getLocalResListReportResType(tag))
                                        var pfrom = ResListUtils.getPfrom(local.resListInfo).toString()
                                        // A fromSource of 2 overrides the computed pfrom with
                                        // "11".
                                        if (local.resListInfo.fromSource == 2) {
                                            pfrom = 11.toString()
                                        }
                                        bean.setPfrom(pfrom)
                                        bean.setResType(tag.category)
                                        // Item positions are reported 1-based.
                                        bean.setPos(tag.pos + 1)
                                        exposeList.add(bean)
                                    }
                                }
                            }
                        }
                        // The JSON expose report covers every non-null item in the adapter list,
                        // not only the visible positions. Type 4 lists use it only on the first
                        // level page.
                        if (local.useResourceExposeReport && (local.localResType != 4 || local.resListInfo.levelPage == 1)) {
                            val exposeJsonList = ArrayList<JsonObject>()
                            while (index < local.adapter.getThemeList().size) {
                                val item = local.adapter.getThemeList()[index] as ThemeItem?
                                if (item != null) {
                                    val jsonObject = JsonObject()
                                    val empty = TextUtils.isEmpty(item.resId)
                                    var resName = ""
                                    jsonObject.addProperty("resid", if (empty) "" else item.resId)
                                    if (!TextUtils.isEmpty(item.name)) {
                                        resName = item.name
                                    }
                                    jsonObject.addProperty("res_name", resName)
                                    jsonObject.addProperty(
                                        "res_type",
                                        CommonUtils2.getResTypeClass(item).toString()
                                    )
                                    // pos is 1-based over the adapter list. Null items are skipped
                                    // but still advance index, so the third entry reports "3" even
                                    // if an earlier one was null.
                                    jsonObject.addProperty("pos", (index + 1).toString())
                                    exposeJsonList.add(jsonObject)
                                }
                                index++
                            }
                            if (exposeJsonList.isNotEmpty()) {
                                val info = local.resListInfo
                                // A request item is created if missing before the report reads
                                // listInfo.
                                if (info.requestItem == null) {
                                    info.requestItem = RequestAiItem()
                                }
                                ResourceReportManager.getInstance()
                                    .reportLocalResourceExpose(local.resListInfo, exposeJsonList.toString())
                            }
                        } else {
                            // index is still 0 on this branch, so the flag passed below is true
                            // only for type 4 lists below the first level page.
                            val secondLevel = if (local.localResType == 4 && local.resListInfo.levelPage != 1) 1 else index
                            DataGatherManager.getInstance()
                                .reportLocalResListExpose(exposeList, local.resListInfo, local.isFromCute, secondLevel != 0)
                        }
                    } catch (e: Exception) {
                        LogUtil.e("ResListFragmentLocal", "onItemViewVisible: ", e)
                    }
                }
            }

            1 -> {
                CuteIconStyleListActivity.reportItemsExpose(target as CuteIconStyleListActivity, list)
            }

            else -> {
                CuteResListLocalFragment.reportItemsExpose(target as CuteResListLocalFragment, list)
            }
        }
    }

    override fun onTabSwitch(position: Int) {
        val fragment = target as ResListFragmentSearch
        val parentFragment = fragment.parentFragment
        if (parentFragment is ResListSearchContainerFragment) {
            // The button name is set before the page changes. A parent of another type ignores the
            // switch.
            parentFragment.setButtonName(1)
            parentFragment.getViewPager().setCurrentItem(position)
        }
    }

    override fun onDiyContentChanged() {
        DiyContentActivity.handleDiyContentChanged(target as DiyContentActivity)
    }

    override fun processing(response: Response) {
        RealApply.onChainProcessing(target as RealApply, response)
    }

    override fun installResult(result: ThemeConstants.InstallApkResult) {
        val callback = target as ApplyThemeUtils.InstallCallback

        // Only SUCCESS is forwarded. FAILED is only logged, and any other result is ignored.
        if (result == ThemeConstants.InstallApkResult.SUCCESS) {
            callback.installResult(result)
        } else if (result == ThemeConstants.InstallApkResult.FAILED) {
            LogUtil.w("LivePhotoApplyHelper", "applyVideoLauncherOrLock installLiveWallpaperApk fail")
        }

    }

    override fun onSurfaceChanged() {
        val handler = target as VideoEditorHandler
        // true asks for the viewport width and false for the height. Both go to the surface
        // callback with the clip's own size.
        val surfaceWidth = handler.getViewPortBound(true)
        val surfaceHeight = handler.getViewPortBound(false)

        LogUtil.d(
            "VideoEditorHandler",
            "onSurfaceChanged Surface width=$surfaceWidth,height=$surfaceHeight, mVideoClip.getWidth(): ${handler.videoClip.width}, mVideoClip.getHeight(): ${handler.videoClip.height}"
        )
        handler.surfaceCallback?.OnSurfaceChange(
            surfaceWidth,
            surfaceHeight,
            handler.videoClip.width,
            handler.videoClip.height
        )
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            2 -> {
                val activity = target as ResListActivity
                if (item.itemId == 3901) {
                    // Goes ahead only if media permission is already held or the request call
                    // returns true. Otherwise the click is consumed with no action.
                    if (activity.hasMediaPermission || ThemeUtils.requestPicAndMovPermission(
                            activity,
                            false
                        )
                    ) {
                        // Cleared before picking, so the hint dialog flag is off once a pick
                        // starts.
                        SharedPrefUtils.putBooleanSPValue("need_show_img_dialog", false)
                        val picker = activity.wallpaperPicker
                        if (picker != null) {
                            (picker as CustomizedWallpaperPicker).pickWallpaperFromGallery(activity)
                        } else {
                            val bundle = Bundle()
                            val info = activity.resListInfo
                            if (info.fromSetting) {
                                // from_settings is true only for list type 16, and these flags are
                                // set only when opened from settings.
                                bundle.putBoolean("from_settings", info.listType == 16)
                                bundle.putBoolean("from_oversea_launcher", activity.resListInfo.fromSource == 29)
                            }
                            GalleryLauncher.pickFromGallery(activity, false, false, 8, false, bundle, 1)
                        }

                        DataGatherManager.getInstance().cuteLocalResListButtonClickEvent(
                            activity.resListInfo,
                            8
                        )
                    }
                }
                // Every item id is reported as consumed for this kind, even ids other than 3901.
                return true
            }

            3 -> {
                val fragment = target as ResListFragmentLocal
                // Item 1 enters edit mode when local resources exist, otherwise it shows the
                // none-selected toast. Every other id opens the unlock screen and is reported.
                if (1 == item.itemId) {
                    if (fragment.hasLocalRes()) {
                        fragment.editBottomView.setEditMode(true)
                        fragment.setEditMode(true, "1")
                    } else {
                        (ToastUtil.getInstance() as ToastUtil).showDelResSelectNoneToast()
                    }
                } else {
                    ResListUtils.startUnlockActivity(fragment.hostActivity)
                    val isGlobalProduct = DeviceTypeUtils.isOverseas()
                    if (isGlobalProduct) {
                        ResourceReportManager.getInstance()
                            .reportLocalResListButtonClickEvent(
                                fragment.resListInfo, 5.toString(),
                                2, fragment.isFromCute
                            )
                    } else {
                        LocalResReport
                            .reportLocalResListButtonClickEvent(
                                fragment.resListInfo,
                                2, 5, fragment.isFromCute
                            )
                    }
                }
                return true
            }

            5 -> {
                val activity = target as AIImageGeneratedActivity
                // isFastClick drops repeated taps. This kind never consumes the click.
                if (3887 == item.itemId && !CommonUtils2.isFastClick()) {
                    AIGenerateDialogHelper.getInstance().showImageGenerateHintDialog(activity)
                }
                return false
            }

            else -> {
                if (item.itemId == 3901) {
                    DataGatherManager.getInstance().cuteLocalResListButtonClickEvent(
                        (target as ResListContainerFragment).resListInfo,
                        8
                    )
                    GalleryLauncher.pickFromGallery(
                        (target as ResListContainerFragment).hostActivity,
                        false,
                        false,
                        8,
                        false,
                        null,
                        1
                    )
                }
                return true
            }
        }
    }

    override fun onTryUseBtnClick(v: View) {
        (target as ResItemViewHolder).onClick(v)
    }

    override fun onKeycodeBack() {
        (target as H5Activity).onKeycodeBack()
    }

    override fun onResourceReady() {
        val activity = target as SettingEntranceActivity
        // Skipped once the activity is destroyed, since the image can be ready after teardown.
        if (!activity.isDestroyed) {
            activity.shutDownStartFirstFrame(true)
            LogUtil.e(
                "SettingEntranceActivity",
                "showScreenOffImage shutDownStartFirstFrame"
            )
        }
    }

    override fun onSureButtonClick(v: View?) {
        when (kind) {
            0 -> {
                val instance = target as WallpaperMenuDialog
                // The wallpaper kind is reset before the menu callback is told.
                ThemeUtils.resetWallpaperKind()
                if (instance.callback != null) {
                    (instance.callback as WallpaperMenuController).menuSelectResult(1003, 3)
                }
            }

            else -> {
                val instance = target as ResetWallpaperDialog
                ThemeUtils.resetWallpaperKind()
                // The two callback types get the same pair of values in opposite order.
                if (instance.callback != null) {
                    (instance.callback as MenuResultHandler).onMenuResult(3, 1003)
                }
            }
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        SettingEntranceUtil.emitEntranceData(target as String, emitter)
    }

  
    override fun onUpdatePlayTime(curPosition: Int) {
        val helper = target as CropVideoHelper
        // Updates after release are dropped. The rest are posted to the helper's handler, not run
        // on the calling thread.
        if (!helper.isReleased) {
            helper.handler.post(PlayTimeTask(helper, curPosition, 0))
        }
    }

    /**
     * A null target makes this a no-op.
     */
    override fun onWallpaperInUse(use: ThemeWallpaperInfoInUse) {
        (target as WallpaperCheckCallback?)?.OnCheckResult(use)
    }

  
    override fun onMatrixChanged(displayRectF: RectF, cropAreaRectF: RectF, cropRectF: RectF, scale: Float) {
        when (kind) {
            14 -> {
                val cropView = target as BaseCropEditorView
                cropView.updateRects(displayRectF, cropAreaRectF, cropRectF)

                val animator = cropView.animatorSet

                // While the crop animation is started or running, only the rects are updated. The
                // stored per-screen rects and matrix values are left alone and the outer listener
                // is not called, so mid-animation frames are never saved as state.
                if (animator != null && (animator.isStarted || animator.isRunning)) {
                    LogUtil.w(
                        "BaseCropEditorView",
                        "onMatrixChanged animator.isStarted: ${animator.isStarted}, animator.isRunning: ${animator.isRunning}"
                    )
                } else {
                    cropView.currentSuppRect.set(cropRectF)
                    cropView.getProcessor().getSuppMatrixValues(cropView.currentSuppValues)
                    if (cropView.isFoldDevice) {
                        // Fold devices keep separate inner and outer crop state, and pads keep
                        // vertical and horizontal state. useCurrentScreen picks between asking the
                        // live screen and using the cached state flag. Other devices only update
                        // the current rect and values.
                        if (if (cropView.useCurrentScreen) FoldScreenUtils.isInnerScreen() else cropView.isInnerScreenState) {
                            cropView.innerSuppRect.set(cropRectF)
                            cropView.getProcessor().getSuppMatrixValues(cropView.innerSuppValues)
                        } else {
                            cropView.outerSuppRect.set(cropRectF)
                            cropView.getProcessor().getSuppMatrixValues(cropView.outerSuppValues)
                        }
                    } else if (cropView.isPadDevice) {
                        if (if (cropView.useCurrentScreen) PadPreviewUtils.isPadVerticalScreen(cropView.context) else cropView.isVerticalState) {
                            cropView.verticalSuppRect.set(cropRectF)
                            cropView.getProcessor().getSuppMatrixValues(cropView.verticalSuppValues)
                        } else {
                            cropView.horizontalSuppRect.set(cropRectF)
                            cropView.getProcessor().getSuppMatrixValues(cropView.horizontalSuppValues)
                        }
                    }

                    // Forwarded only after the rects and values above are stored, so the listener
                    // sees the saved state.
                    cropView.matrixChangeListener?.onMatrixChanged(displayRectF, cropAreaRectF, cropRectF, scale)

                }
            }

            else -> {
                ThemeEditerCropVideoView.onCropMatrixChanged(
                    target as ThemeEditerCropVideoView,
                    displayRectF,
                    cropAreaRectF,
                    cropRectF
                )
            }
        }
    }

    /**
     * The url is set before start, so the task starts with it.
     */
    override fun onUrlReady(url: String) {
        (target as UrlTask).url = url
        (target as UrlTask).start()
    }

}
