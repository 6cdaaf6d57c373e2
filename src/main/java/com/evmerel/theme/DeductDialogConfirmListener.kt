/*
 * Adapts one object to many unrelated callback interfaces. Each override casts the stored target
 * to the type paired with that interface, then either forwards the call to it or does the target's
 * work in place: window inset handling, dialog results, picker results, menu clicks and similar.
 * The kind value is fixed at construction and shared by all overrides. Where several targets share
 * an interface, a when on kind picks the branch, and overrides without a when ignore it. The same
 * number means different things in different methods: kind 2 is an AI image screen for insets but
 * a resource list for menu clicks. A kind and target that do not match fail with a
 * ClassCastException when the callback fires, not when the object is built.
 */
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
import com.evmerel.theme.bean.ExposeBean
import com.evmerel.theme.comment.PublishCommentActivity
import com.evmerel.theme.common.MyLocalAndDownload
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.crop.utils.CropVideoHelper
import com.evmerel.theme.crop.widget.BaseCropEditorView
import com.evmerel.theme.crop.widget.MatrixChangeListener
import com.evmerel.theme.crop.widget.ThemeEditerCropVideoView
import com.evmerel.theme.diy.DiyContentActivity
import com.evmerel.theme.edit.LockScreenEditUtils
import com.evmerel.theme.edit.LockScreenEditFragment
import com.evmerel.theme.entrance.SettingEntranceActivity
import com.evmerel.theme.entrance.WallpaperEntrancePresenter
import com.evmerel.theme.entrance.util.SettingEntranceUtil
import com.evmerel.theme.entrance.widget.SettingCardImageView
import com.evmerel.theme.exchange.ExchangeActivity
import com.evmerel.theme.fragment.CuteEditWallpaperListFragment
import com.evmerel.theme.fragment.CuteResListLocalFragment
import com.evmerel.theme.fragment.CuteThemeIconPreviewFragment
import com.evmerel.theme.fragment.CuteThemeImmersionPreviewFragment
import com.evmerel.theme.fragment.CuteThemePreviewFragment
import com.evmerel.theme.fragment.ThemePreviewActionTask
import com.evmerel.theme.h5module.activity.BaseHtmlActivity
import com.evmerel.theme.h5module.activity.H5Activity
import com.evmerel.theme.list.EditThemeManagerActivity
import com.evmerel.theme.makefont.ScreenWritingFragment
import com.evmerel.theme.mine.msgbox.MsgBoxActivity
import com.evmerel.theme.mine.widget.LocalDownloadLayout
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.preview.ResLitePreviewBase
import com.evmerel.theme.preview.nonimmersive.ResBasePreview
import com.evmerel.theme.reslist.ResListContainerFragment
import com.evmerel.theme.reslist.ResListFragmentSearch
import com.evmerel.theme.reslist.ResListSearchContainerFragment
import com.evmerel.theme.reslist.SearchContainerDelayedTask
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
import com.evmerel.theme.utils.GsonUtil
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
import imageload.ResourceReadyListener
import app.mylist.OnItemClickListener
import palette.LightColorListener
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import app.wallpaper.WallpaperActionCallback
import wallpaper.WallpaperMenuHelper
import app.service.RouteNavigator
import searchtab.TabSwitchListener
import urlsource.UrlCallback
import app.video.PlayTimeListener
import app.video.VideoEditorHandler
import vmenu.MenuItemSelectedListener
import app.livewallpaper2.LiveWallpaperApplyCallback
import app.livewallpaper2.LiveWallpaperMenuHelper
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
) : DialogResultCallback, LightColorListener, OnApplyWindowInsetsListener,
    IOTriFunction<Any?, Any?, Any?, Any?>,
    IOSupplier<Any?>,
    Functions.FailableSupplier<Any?, Throwable>, Typed<Any?>, IndentChangeListener,
    androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener,
    MenuItemSelectedListener, ActivityResultCallback<Any?>, ApplyThemeUtils.InstallCallback,
    VideoFactory.OnSurfaceChangeListener, ItemViewVisibleListener,
    OnItemClickListener, Consumer<Any?>,
    ResourceReadyListener, ConfirmButtonListener, BaseHtmlActivity.OnKeyDownCallBack, TabSwitchListener,
    ResItemLayout.TryUseBtnOnListPageCallback,
    CompleteCallback {
    /**
     * Each branch posts its work to the shared application Handler instead of running it inline,
     * so it runs later from that handler's queue, after this callback has returned. Kind 0 expects
     * a PublishCommentActivity, kind 1 a CuteThemePreviewFragment, and any other kind a
     * ResListSearchContainerFragment.
     */
    override fun callback() {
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
                        .post(ThemePreviewActionTask(it, 1))
                }
            }

            else -> {
                (target as ResListSearchContainerFragment).let {
                    ThemeApp.getInstance().getHandler()
                        .post(SearchContainerDelayedTask(it, 3))
                }
            }
        }
    }

    /**
     * Serves as an IOTriFunction over a RandomAccessFile: r1 is the buffer, r2 the offset and r3
     * the length. The result is RandomAccessFile.read's count of bytes read, or -1 at end of file.
     * For example, apply(buf, 0, 4096) on a file with 100 bytes left returns 100. An IOException
     * reaches the caller, and a null r2 or r3 fails the Int cast.
     */
    override fun apply(r1: Any?, r2: Any?, r3: Any?): Any? {
        return (target as RandomAccessFile).read(r1 as ByteArray?, r2 as Int, r3 as Int)
    }

    /**
     * Implements Typed by wrapping the target Type with TypeUtils.wrap and reading it back, so the
     * result is the target itself seen as a Type. A target that is not a Type fails the cast.
     */
    override fun getType(): Type {
        return TypeUtils.wrap<Any?>(target as Type).type
    }

    /**
     * Receives the placeholder query result as an RxJava Consumer for a
     * WallpaperEntrancePresenter. Only the first list element is used. A null or empty list only
     * logs, leaving the cached and shown placeholder as they were.
     */
    override fun accept(r: Any?) {
        val presenter = target as WallpaperEntrancePresenter
        val items = r as List<*>?
        val tag = "WallpaperEntrancePresenter"
        if (!items.isNullOrEmpty()) {
            // A first element that is not a ThemeItem throws at this cast, before the cache or the
            // view is touched.
            val placeholder = items[0] as ThemeItem
            // The item is cached on the presenter first and then pushed to the presenter's view,
            // so both hold the same item after this call.
            presenter.updatePlaceHolderCache(placeholder)
            LogUtil.d(tag, "updateViewHolder: got placeholder item, category=${placeholder.category}")
            presenter.view.updatePlaceHolder(placeholder)
        } else {
            LogUtil.d(tag, "updateViewHolder: no placeholder item returned")
        }
    }

    /**
     * Calls the target as a FailableCallable and lets its exception propagate.
     */
    override fun get(): Any? {
        // Serves both IOSupplier and Functions.FailableSupplier through this one get method, so
        // either kind of caller receives the callable's result directly.
        return (target as Functions.FailableCallable<*, *>).call()
    }

    /**
     * Recolours a settings card's bottom title after a palette check reports whether the backdrop
     * is light, and records the result so it can be read back later. The log line is written
     * before any change, using the current title text.
     */
    override fun onLightChanged(light: Boolean) {
        val view = target as SettingCardImageView
        LogUtil.i(
            "SettingCardImageView",
            "setSettingCardBottomColor--light:$light;name:" + view.bottomTitleTv.text.toString()
        )
        // Light backgrounds take the light title colour resource and dark ones the dark resource.
        // Both are resolved through the view's own context.
        if (light) {
            view.bottomTitleTv.setTextColor(
                ColorUtils.getColor(view.context, EntranceR.color.setting_card_bottom_title_light_color)
            )
        } else {
            view.bottomTitleTv.setTextColor(
                ColorUtils.getColor(view.context, EntranceR.color.setting_card_bottom_title_dark_color)
            )
        }
        // Two fixed ARGB shadow colours are chosen by the same flag. The shadow has radius 2 and
        // no x or y offset, so it surrounds the text evenly.
        val shadowColor = if (light) 1207959551 else 1191182336
        view.bottomTitleTv.setShadowLayer(
            2f,
            0f,
            0f,
            shadowColor
        )
        // Stores 1 for light and 0 for dark under the shown title, the key the view reads back.
        val colorCacheKey = view.bottomTitleTv.text.toString()
        // A null or empty title is not used as a storage key, so nothing is written under the
        // title for an untitled card.
        if (!TextUtils.isEmpty(colorCacheKey)) {
            MmkvUtils.putIntValue(colorCacheKey, if (light) 1 else 0)
        }
        // The pad image-only card (style 3) also stores the same flag under the saved theme name,
        // if one is saved.
        if (view.isPad && view.themeStyle == 3) {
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


    /**
     * Handles two activity-result contracts. Kind 9 expects a Boolean result for a
     * CustomAudioActivity and reloads its audio list only on true. Any other kind expects an
     * ActivityResult for a LockScreenEditFragment that asked for an image.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            9 -> {
                val activity = target as CustomAudioActivity
                val isSuccess = result as Boolean
                if (isSuccess) {
                    activity.loadAudioList()
                }
            }
            else -> {
                val fragment = target as LockScreenEditFragment
                val activityResult = result as ActivityResult
                // The editing flag is cleared before anything else, so it is reset whether the
                // picker returned an image, was cancelled, or the handling below fails.
                fragment.isEditing = false
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // Nothing more happens unless the result is RESULT_OK and carries a data Uri.
                    // A cancelled pick or an Intent without data leaves the scene untouched.
                    activityResult.data?.data?.let { uri ->
                        val sceneJson = JSONObject(fragment.resIdCache)
                        val bind = if (sceneJson.has("bind")) sceneJson.optString("bind") else null
                        // Names the copied file after the scene's bind value: its hash code as
                        // text, with any minus sign turned into an underscore. For example, a bind
                        // whose hash is -1234 gives "_1234", a hash of 567 gives "567", and a
                        // scene with no bind key gives "default".
                        val bindHashCode = bind?.hashCode()?.toString()?.replace("-", "_") ?: "default"
                        // Copies go into the edit-mode temporary folder derived from the theme
                        // resource path held on the fragment class, shared by all instances.
                        val tempDirPath = LockScreenEditUtils.getEditModeTempFilePath(LockScreenEditFragment.themeResPath)
                        try {
                            val copiedFileName = fragment.copyImageFromUri(uri, tempDirPath, bindHashCode)
                            if (copiedFileName == null) {
                                LogUtil.d("LockScreenEditFragment", "handleSelectedImage error copiedFileName is null, uri=${uri}")
                                // Because let is inline, this return leaves onActivityResult
                                // itself. When the copy yields no file name, the scene JSON is
                                // neither updated nor sent.
                                return
                            }
                            // The scene's src is pointed at the copied file name, and the whole
                            // scene goes back to the engine with the pending arguments saved on
                            // the fragment. When engineWrapper is null, nothing is sent.
                            sceneJson.put("src", copiedFileName)
                            fragment.engineWrapper?.callResult(0L, sceneJson.toString(), fragment.pendingArgs)
                            LogUtil.d("LockScreenEditFragment", "Image processed successfully. File: $copiedFileName, Path: $tempDirPath")
                        } catch (e: Exception) {
                            // Exceptions from the copy or the engine call are logged here and not
                            // rethrown, so the result callback returns normally.
                            LogUtil.e("LockScreenEditFragment", "Failed to handle selected image", e)
                        }
                    }
                }
            }
        }
    }
  
    /**
     * Forwards list item clicks straight to the LocalDownloadLayout target.
     */
    override fun itemOnClick(pml: MyLocalAndDownload) {
        (target as LocalDownloadLayout).itemOnClick(pml)
    }

    /**
     * Positions bottom controls from navigation bar and taskbar state for the screens listed by
     * kind. Every branch except 4 returns the incoming insets unchanged, so they are not consumed.
     * Kind 4 returns whatever its helper returns. Kinds with no branch, such as 3 or 11, only ask
     * the target View to lay out again.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            0 -> {
                val fragment = target as CuteBaseWallpaperPreview
                insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
                val context = v.context
                // Pads use a fixed dimen chosen by orientation and whether the navigation bar
                // shows. Landscape uses margin_64 with a bar and margin_44 without. Portrait uses
                // margin_80 or margin_60. margin_10 is then subtracted, so portrait with no bar
                // gives margin_60 minus margin_10.
                if (CommonUtils2.getInstance().isPad() && fragment.operatorArea != null) {
                    val isNavBarShowV2 = VNavigationBarUtils.isNavigationBarShowV2(context)
                    val sMarginBottomOffsetForPad = fragment.resources.getDimensionPixelOffset(
                        if (PadPreviewUtils.isScreenLandscape(context)) {
                            if (isNavBarShowV2) CuteUiR.dimen.margin_64 else CuteUiR.dimen.margin_44
                        } else {
                            if (isNavBarShowV2) CuteUiR.dimen.margin_80 else CuteUiR.dimen.margin_60
                        }
                    ) - fragment.resources.getDimensionPixelOffset(CuteUiR.dimen.margin_10)
                    VViewUtils.setMarginBottom(fragment.operatorArea, sMarginBottomOffsetForPad)
                } else {
                    // Phones and folds build a base margin. With a fold's launcher taskbar shown,
                    // it is the taskbar height plus margin_22 when isOverseas is true, or
                    // margin_20 otherwise. In every other case it is a fixed dimen picked by
                    // navigation bar visibility and the same overseas check.
                    val isGlobalProduct = DeviceTypeUtils.isOverseas()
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
                    // As on pads, margin_10 is subtracted from the chosen margin before it is
                    // applied to the operator area.
                    val sMarginBottomOffset =
                        marginBottom - fragment.resources.getDimensionPixelOffset(CuteUiR.dimen.margin_10)
                    VViewUtils.setMarginBottom(fragment.operatorArea, sMarginBottomOffset)
                }
                insets
            }

            1 -> {
                // The bottom margin comes from BaseCuteService, looked up through RouteNavigator
                // on every inset pass.
                val activity = target as AIGeneratedResultActivity
                val navigationBarsInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
                val context = v.context
                val baseCuteService = RouteNavigator.getService(BaseCuteService::class.java)
                VViewUtils.setMarginBottom(v, baseCuteService.getButtonBottomMargin(
                    activity,
                    navigationBarsInsets
                ))
                // The bottom layout keeps a height of margin_120 only when no navigation bar shows
                // and no fold taskbar is shown. Otherwise the bar's inset is added, so a 48 px
                // bottom inset makes it margin_120 plus 48 px. The insets were read ignoring
                // visibility, so a hidden bar still reports its size.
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
                // On pads, the activity's hover effect, when one exists, is destroyed each time
                // insets are applied.
                if (CommonUtils2.getInstance().isPad()) {
                    activity.hoverEffect?.destroyEffect()
                }
                insets
            }

            2 -> {
                // Same margin and height rules as kind 1, but with a margin_360 base height and no
                // hover effect handling.
                val activity = target as AIImageGeneratedActivity
                val navigationBarsInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
                val context = v.context
                val baseCuteService = RouteNavigator.getService(BaseCuteService::class.java)
                VViewUtils.setMarginBottom(v, baseCuteService.getButtonBottomMargin(
                    activity,
                    navigationBarsInsets
                ))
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

            4 -> {
                // Delegates to the fragment class's static helper, whose return value becomes this
                // listener's result.
                CuteEditWallpaperListFragment.applyBottomInsets(target as CuteEditWallpaperListFragment, v, insets)
            }

            5 -> {
                val fragment = target as CuteThemeIconPreviewFragment
                // Unlike kinds 1 and 2, insets here are read with getInsets, so a navigation bar
                // that is not visible contributes zero.
                val navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // The container margin is the computed button margin minus the apply button's own
                // bottom margin, so together they add up to the computed value. A computed 100 px
                // with a 20 px button margin sets 80 px here.
                VViewUtils.setMarginBottom(v, CuteResLayoutUtils.getButtonBottomMargin(
                    v.context,
                    navigationBarsInsets
                ) - VViewUtils.getMarginBottom(fragment.applyButton))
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
                // The margin is the shared button margin minus margin_10. The log above records
                // the raw bottom inset that fed it.
                VViewUtils.setMarginBottom(v, buttonBottomMargin - fragment.resources.getDimensionPixelSize(CuteUiR.dimen.margin_10))

                // Start and end padding default to zero and are written on every pass. A 135 dp
                // padding set on the inner screen is therefore removed again once the condition no
                // longer holds.
                var start = 0
                var end = 0
                if (FoldScreenUtils.isInnerScreen() && ThemeUtils.isOverseasRom16SystemFont(fragment.themeItem)) {
                    start = DensityUtil.dp2px(135f)
                    end = DensityUtil.dp2px(135f)
                }
                VViewUtils.setPaddingRelativeStartEnd(fragment.bottomButtonLayout, start, end)
                insets
            }

            7 -> {
                val activity = target as EditThemeManagerActivity
                val systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // With a bar shown, the root view takes the inset. This screen has no bottom bar.
                if (VNavigationBarUtils.isNavigationBarShow(activity) || NavBarManager.getLauncherTaskBarShow(activity)) {
                    // Only the bottom padding is replaced; left, top and right keep their current
                    // values. When no bar shows, the padding is left as it was, not reset to zero.
                    v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemInsets.bottom)
                }
                insets
            }

            8 -> {
                val fragment = target as ScreenWritingFragment
                insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
                // Reads the secure setting with a default of 0, so a device without the key counts
                // as gesture navigation off. Gesture navigation gets an 18 dp bottom margin,
                // otherwise 0.
                val navigationGestureOn = Settings.Secure.getInt(
                    ThemeApp.getInstance().contentResolver, "navigation_gesture_on", 0
                ) != 0
                VViewUtils.setMarginBottom(fragment.bottomLayout, if (navigationGestureOn) DensityUtil.dp2px(18f) else 0)
                insets
            }

            9 -> {
                // Kinds 9 and 10 hand the work to the target's own margin method and do not read
                // the inset values.
                val activity = target as ResLitePreviewBase
                activity.adjustButtonMargin()
                insets
            }

            10 -> {
                val fragment = target as ResBasePreview
                fragment.updateBottomButtonMargin()
                insets
            }

            12 -> {
                val messageView = target as VBasePrivacyComplianceView
                // The bottom inset is stored on the view before the log and the margin update, so
                // both use the new height. The button area margin is updated only when the view
                // already has a responsive state.
                messageView.navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                DataGatherLogger.logWithValue(
                    StringBuilder("onApplyWindowInsets: mRealNavigationBarHeight = "),
                    messageView.navigationBarHeight,
                    "vprivacycompliance_6.0.2.5"
                )
                messageView.responsiveState?.let { messageView.updateButtonAreaBottomMargin(it) }
                insets
            }

            else -> {
                (target as View).requestLayout()
                insets
            }
        }
    }

    /**
     * Both branches return false for every input. Kind 22 refreshes an ExchangeActivity's
     * container indent only on an inner fold screen or a pad, when isSystemRom15Version is true
     * and the root layout supports system indent; it ignores the indent value. Any other kind
     * passes the value to the MsgBoxActivity adapter, if one exists.
     */
    override fun onIndentChanged(indent: Int): Boolean {
        when (kind) {
            22 -> {
                val activity = target as ExchangeActivity
                if ((FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance()
                        .isPad()) && OsVersionUtils.isSystemRom15Version() && activity.rootLayout.isSystemIndentSupport()
                ) {
                    activity.rootLayout.refreshViewIndent(activity.container)
                }
                return false
            }

            else -> {
                (target as MsgBoxActivity).msgAdapter?.setIndent(indent)
                return false
            }
        }
    }

    /**
     * Reacts to a confirming dialog. No branch reads the DialogResult, so every result leads to
     * the same action for a given kind. Kind 1 opens the wallpaper editor, kinds 2 and 5 open the
     * editor for an official theme, and kind 8 or any other kind installs a bundled package and
     * closes the task's activities.
     */
    override fun onDialogResult(result: DialogResult) {
        when (kind) {
            1 -> {
                val previewFragment = target as CuteBaseWallpaperPreview
                val themeItem = previewFragment.curPaper
                // A null curPaper skips both the editor launch and the click report.
                themeItem?.let {
                    // Category 9 items get their preview set to the inner wallpaper image path for
                    // their name. This happens before the item is converted to wallpaper info.
                    if (it.category == 9) {
                        it.setPreview(ThemePathUtils.getInnerWallpaperImageFilePath(it.name))
                    }
                    val wallpaperInfo = RouteNavigator.getService(WallpaperOperateService::class.java)
                        .getThemeWallpaperInfoFromThemeItem(it, true)
                    // Inner resources are reported by name and others by resId. The editor always
                    // receives resId, and a missing list info gives list type 0.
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
                // When isOverseas is true, the overload with an extra null argument before the
                // activity is used. Otherwise the activity follows the theme item directly.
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

            5 -> {
                val previewFragment = target as CuteThemePreviewFragment
                ResListUtils.gotoEditerActivityByOfficialTheme(
                    previewFragment.themeItem, previewFragment.context, previewFragment.listInfo
                )
            }

            8 -> {
                val fragment = target as ResListContainerFragment
                // Kind 8 casts the fragment's context to Activity, so the fragment must be
                // attached to one. After the install call, finishAffinity closes that activity and
                // the activities below it in the task that share its affinity.
                PackageInstallUtils.quickInstall(fragment.context, "system/custom/app/BBKTheme/BBKTheme.apk", false)
                (fragment.context as Activity).finishAffinity()
            }

            else -> {
                val activity = target as VivoBaseActivity
                PackageInstallUtils.quickInstall(activity, "system/custom/app/BBKTheme/BBKTheme.apk", false)
                activity.finishAffinity()
            }
        }
    }

    /**
     * Looks up tab info by the clicked menu item's title as a string. An item with no title is
     * logged and skipped.
     */
    override fun onItemSelected(item: MenuItem) {
        val manager = target as ThemeTabManager
        LogUtil.d("ThemeTabManage", "menuItem click: ${item.title}")
        val title = item.title
        if (title != null) {
            manager.getTabInfo(title.toString())
        }
    }

    override fun onItemViewVisible(list: List<*>) {
        when (kind) {
            else -> {
                // Every kind reports exposure of the visible items through the fragment class's
                // static helper.
                CuteResListLocalFragment.reportItemExpose(target as CuteResListLocalFragment, list)
            }
        }
    }

    /**
     * Only a fragment whose parent is a ResListSearchContainerFragment reacts. The parent's button
     * name is set to 1 before its pager moves to the chosen tab, and other parents ignore the
     * switch.
     */
    override fun onTabSwitch(position: Int) {
        val fragment = target as ResListFragmentSearch
        val parentFragment = fragment.parentFragment
        if (parentFragment is ResListSearchContainerFragment) {
            parentFragment.setButtonName(1)
            parentFragment.getViewPager().setCurrentItem(position)
        }
    }

    /**
     * Relays install results to another InstallCallback. Only SUCCESS is passed on, FAILED is
     * logged as a warning, and any other value is dropped without a log.
     */
    override fun installResult(result: ThemeConstants.InstallApkResult) {
        val callback = target as ApplyThemeUtils.InstallCallback

        if (result == ThemeConstants.InstallApkResult.SUCCESS) {
            callback.installResult(result)
        } else if (result == ThemeConstants.InstallApkResult.FAILED) {
            LogUtil.w("LivePhotoApplyHelper", "applyVideoLauncherOrLock installLiveWallpaperApk fail")
        }

    }

    /**
     * Reports the new viewport size, with the clip's own width and height, to the handler's
     * listener; getViewPortBound(true) gives the width and false the height. When no listener is
     * set, the sizes are only logged.
     */
    override fun onSurfaceChanged() {
        val handler = target as VideoEditorHandler
        val surfaceWidth = handler.getViewPortBound(true)
        val surfaceHeight = handler.getViewPortBound(false)

        LogUtil.d(
            "VideoEditorHandler",
            "onSurfaceChanged Surface width=$surfaceWidth,height=$surfaceHeight, mVideoClip.getWidth(): ${handler.videoClip.width}, mVideoClip.getHeight(): ${handler.videoClip.height}"
        )
        handler.onSurfaceChangeListener?.OnSurfaceChange(
            surfaceWidth,
            surfaceHeight,
            handler.videoClip.width,
            handler.videoClip.height
        )
    }

    /**
     * Kind 2 serves a ResListActivity toolbar and returns true for every item, consuming the click
     * even when the id is not 3901. Any other kind serves the AI image screen and returns false,
     * so the click can still reach other handlers.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            2 -> {
                val activity = target as ResListActivity
                if (item.itemId == 3901) {
                    // Goes ahead only if the media permission request call returns true (it is
                    // true when the permission is already held). Otherwise the click is consumed
                    // with no action.
                    if (ThemeUtils.requestPicAndMovPermission(activity, false)) {
                        // need_show_img_dialog is set to false only after the permission call
                        // returns true, and before the gallery is opened.
                        SharedPrefUtils.putBooleanSPValue("need_show_img_dialog", false)
                        // The activity picks through its customized selector when it has one,
                        // otherwise from the system gallery.
                        activity.onGoGalleryPermissionGrant(1028)

                        // The click is reported only after the gallery request, with the list info
                        // and the fixed value 8.
                        DataGatherManager.getInstance().cuteLocalResListButtonClickEvent(
                            activity.resListInfo,
                            8
                        )
                    }
                }
                return true
            }

            else -> {
                val activity = target as AIImageGeneratedActivity
                // The hint dialog opens only for the hint item, and only when isFastClick reports
                // no rapid repeat tap.
                if (R.id.menu_item_aigc_hint == item.itemId && !CommonUtils2.isFastClick()) {
                    AIGenerateDialogHelper.getInstance().showImageGenerateHintDialog(activity)
                }
                return false
            }
        }
    }

    override fun onTryUseBtnClick(v: View) {
        // target is the ResItemViewHolder whose try-use button was clicked; it handles the click.
        (target as View.OnClickListener).onClick(v)
    }

    /**
     * Hands the back key to the H5Activity target.
     */
    override fun onKeycodeBack() {
        (target as H5Activity).onKeycodeBack()
    }

    /**
     * When the image resource is ready, the start frame is shut down unless the activity is
     * already destroyed, which keeps the call off a finished activity.
     */
    override fun onResourceReady() {
        val activity = target as SettingEntranceActivity
        if (!activity.isDestroyed) {
            activity.shutDownStartFirstFrame(true)
            LogUtil.e(
                "SettingEntranceActivity",
                "showScreenOffImage shutDownStartFirstFrame"
            )
        }
    }

    /**
     * Confirms a wallpaper choice: the wallpaper kind is reset first, then the helper's callback,
     * if set, is told the result. The two branches pass 1003 and 3 in opposite argument positions,
     * so each call must keep its own order. The clicked view is not used.
     */
    override fun onSureButtonClick(v: View?) {
        when (kind) {
            0 -> {
                val instance = target as LiveWallpaperMenuHelper
                ThemeUtils.resetWallpaperKind()
                if (instance.menuCallback != null) {
                    (instance.menuCallback as LiveWallpaperApplyCallback).menuSelectResult(1003, 3)
                }
            }

            else -> {
                val instance = target as WallpaperMenuHelper
                ThemeUtils.resetWallpaperKind()
                if (instance.selectListener != null) {
                    (instance.selectListener as WallpaperActionCallback).applyWallpaper(3, 1003)
                }
            }
        }
    }

}
