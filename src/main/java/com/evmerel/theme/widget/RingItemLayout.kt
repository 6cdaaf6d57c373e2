/*
 * Renders one ringtone row in a list and routes the taps made on it. Each instance binds its child
 * views in onFinishInflate, takes its list context from setSubListTypeAndListType and
 * initEditMode, and then updateLayout fills it from a ThemeItem: title, author, rank badge, listen
 * count, summary, the icons for each place the ringtone is already set, and the playing or
 * preparing indicator read from RingAbilityService. The companion object handles taps by type
 * (item, left, right, delete), reports them, and drives the dialogs that set a ringtone, ask for
 * contact permission or delete the file. Those dialogs keep the clicked item, its context and
 * several capability flags in companion fields shared by every row. So showSetMenu must run before
 * startSetContactRing, and some row must have run updateLayout for the menu's capability flags to
 * be current.
 */
package com.evmerel.theme.widget

import com.evmerel.theme.DataGather.DataGatherUtils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.material.ripple.n_2

import com.airbnb.lottie.value.LottieValueCallback
import app.popup.ItemInfo
import app.resmgr.ResMgrFactoryProvider
import app.service.RouteNavigator
import app.task.FontSizeUtils
import app.account.BusinessAbilityHelper

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.alibaba.android.arouter.launcher.ARouter
import com.evmerel.theme.DataGather.DataExposeUtils
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.R
import com.evmerel.theme.ResDialogClickListener
import com.evmerel.theme.ResListActivity
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.base.ResDbUtils
import com.evmerel.theme.common.BusinessConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.download.utils.DownloadFileUtils
import com.evmerel.theme.net.NetworkUtilities
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.os.app.VivoContextListDialog
import android.preference.PreferenceManager
import com.evmerel.theme.os.utils.ThemeAppIconManager
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.service.BaseRichUiService
import com.evmerel.theme.service.RingAbilityService
import com.evmerel.theme.aigc.utils.AigcDialogClickListener
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.MultiKeyListener
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.PackageInstallUtils
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.SimCardUtils
import com.evmerel.theme.utils.SymbolsUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUriUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThemeUtilsHelperImpl
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.utils.TypefaceUtils
import com.evmerel.theme.utils.FontUtils
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.NumberUtils
import com.evmerel.theme.utils.PriceFormatUtils
import com.evmerel.theme.utils.VectorDrawableUtils
import com.evmerel.theme.LogHelper
import com.torviria.core.utils.VPixelUtils
import com.torviria.core.utils.VRoundedCornerDrawable
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.button.VBaseButton
import com.torviria.widget.popup.VListPopupWindow
import com.torviria.widget.selection.VCheckBox

import androidx.core.app.ActivityCompat

import java.io.File

import fontsymbol.FontSymbolHelper
import fontsymbol.FontSymbolSupport

import androidx.core.graphics.drawable.DrawableCompat

import ffpm.FFPMHelper

import androidx.core.content.ContextCompat

import wallpaper2.MiscHelpers

import com.vivo.wallet.pay.plugin.model.PluginUtils

import vivo.restrictedusage.annotation.RestrictedUsage

/**
 * The row view. Both constructors store the context and read the right-button style before
 * inflation finishes, so onFinishInflate already knows which right-hand control to show and align
 * the spinner to.
 */
@RestrictedUsage(supportRegions = [1])
class RingItemLayout : RelativeLayout {
    private var mContext: Context
    private var mRecordsEditMode = false
    /**
     * Edit-mode state supplied by initEditMode. Only the apply-page branch of updateLayout reads
     * it, where it swaps the apply button for a checkbox checked to match mRecordsEditSelected.
     */
    private var mRecordsEditSelected = false
    @JvmField
    var mRingItemSubLayout: RelativeLayout? = null
    /**
     * Icon-style right control, used when mRingButtonType is not "2". mRingBtn is the text-style
     * control, used when the type is "2" and always on the apply page.
     */
    private var mRingLl: AnimRelativeLayout? = null
    private var mRingIv: ImageView? = null
    private var mColorRingBtn: TextView? = null
    private var mRingBtn: TextView? = null
    /**
     * Download spinner that takes the place of the right control while an item downloads. Its size
     * switches between two dimens in changeLoadingViewSizeForVisible.
     */
    private var mLoadingView: ProgressBar? = null
    private var mNameView: TextView? = null
    private var mPlayIcon: ImageView? = null
    private var mRingDownNum: TextView? = null
    /**
     * Animation shown only while this row's item is the one RingAbilityService reports as playing.
     */
    private var mPlayingView: LottieAnimationView? = null
    private var mSingerView: TextView? = null
    private var mRingCb: VCheckBox? = null
    private var mLineView: View? = null
    private var mRingLeftPanel: RelativeLayout? = null
    private var mRingDownSummaryLayout: LinearLayout? = null
    private var mRingSingerName: TextView? = null
    private var mRingSummary: TextView? = null
    private var mRingPlayTimeLayout: LinearLayout? = null
    private var mUserStyle: TextView? = null
    private var mRingViewLine: View? = null
    /**
     * Spinner shown while the service is preparing this row's item, tinted with the playing color.
     */
    private var mPlayingLoadingView: ImageView? = null
    /**
     * Rank badge container: an image view for ranks 0 to 2 and a text view for all higher ranks.
     */
    private var mRankPositionLayout: RelativeLayout? = null
    private var mRankPositionSpecialView: ImageView? = null
    private var mRankPositionNormalView: TextView? = null
    /**
     * Item last passed to updateLayout. onVisibilityChanged needs it to decide the button colors
     * again when the row is shown.
     */
    private var mThemeItem: ThemeItem? = null
    /**
     * List codes from setSubListTypeAndListType. updateLayout and onVisibilityChanged compare them
     * with fixed values such as 12, 101, 11, 3, 1003 and 1004 to choose padding, the rank badge
     * and the card style.
     */
    private var mSubListType = 0
    private var mlistType = 0
    private var mIsRank = false
    /**
     * Right-button style read from the "ringPageSettingStyle" preference in initView. "2" selects
     * mRingBtn, any other value selects mRingLl. On foldables it stays "1" because initView skips
     * the read there.
     */
    private var mRingButtonType = "1"
    /**
     * Path names inside the ring_more vector. setRingBtnColor replaces their fill whenever no font
     * symbol is drawn.
     */
    private var mRingPaths = arrayOf(RING_FLAG_COLOR_PATH_NAME, RING_FLAG_COLOR_PATH_NAME2)
    private var mLeftBtn: Button? = null
    private var mRightBtn: Button? = null

    constructor(context: Context) : super(context) {
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView()
    }

    /**
     * Sizes the download spinner: a margin_24 square while it is shown for a downloading item, and
     * a margin_20 square otherwise. This way updateLayout always leaves the spinner at a known
     * size, even on a reused row.
     */
    private fun changeLoadingViewSizeForVisible(b: Boolean) {
        if (b) {
            VViewUtils.setWidthHeight(
                mLoadingView,
                mContext.resources.getDimensionPixelOffset(R.dimen.margin_24),
                mContext.resources.getDimensionPixelOffset(R.dimen.margin_24)
            )
        } else {
            VViewUtils.setWidthHeight(
                mLoadingView,
                mContext.resources.getDimensionPixelOffset(R.dimen.margin_20),
                mContext.resources.getDimensionPixelOffset(R.dimen.margin_20)
            )
        }
    }

    /**
     * Builds one drawable that shows the given flag icons side by side. Layer 0 is a transparent
     * filler. Each icon gets a slot as wide as its intrinsic width plus the ring_little margin.
     * Every icon layer is inset from the left by the slots before it and from the right by the
     * slots after it, so all layers share the same total width but draw at different offsets.
     * Example: three icons 40 px wide with an 8 px margin give slots of 48 and a total of 144, and
     * the left/right insets are 0/96, 48/48 and 96/0.
     */
    private fun compondDrawables(vararg resIds: Int):LayerDrawable {
        val ringtoneIconMargin = resources.getDimensionPixelSize(R.dimen.ring_little)
        var drawbles = arrayOfNulls<Drawable>(resIds.size + 1)
        var oldposition = IntArray(resIds.size)
        // Transparent first layer. The icons start at index 1, which is why both icon loops run
        // from 1 to size and read resIds and oldposition at i - 1.
        drawbles[0] = resources.getDrawable(android.R.color.transparent)
        var totalWidth = 0

        for (i in 1..resIds.size) {
            drawbles[i] = getSymbolsDrable(resIds[i - 1])
            oldposition[i - 1] = drawbles[i]!!.getIntrinsicWidth() + ringtoneIconMargin
            totalWidth = totalWidth + oldposition[i - 1]
        }
        var layerDrawable = LayerDrawable(drawbles)
        // For layer j, the inner loop adds slots 0 to j-2 to the left inset and removes slots 1 to
        // j-1 from the right inset, which started at the total minus slot 0. The k = 0 pass does
        // nothing, so layer 1 keeps a left inset of 0.
        for (j in 1..resIds.size) {
            var addLeft = 0
            var addRight = totalWidth - oldposition[0]
            for (k in 0..<j) {
                if (k - 1 >= 0) {
                    addLeft += oldposition[k - 1]
                    addRight -= oldposition[k]
                }
            }
            layerDrawable.setLayerInset(j, addLeft, 0, addRight, 0)
        }
        return layerDrawable
    }

    /**
     * Accent color for the right button's background and the apply button. It comes from
     * ThemeIconUtils.getOS4SysColor, given theme_blue_color on lite builds and ring_setting_btn_bg
     * otherwise.
     */
    private val ringBtnColor: Int
        get() {
            return if (CommonUtils2.getInstance().isLite) {
                ThemeIconUtils.getOS4SysColor(
                    2, 1,
                    mContext.getColor(R.color.theme_blue_color)
                )
            } else {
                ThemeIconUtils.getOS4SysColor(
                    2, 1,
                    mContext.getColor(R.color.ring_setting_btn_bg)
                )
            }
        }

    /**
     * Returns the drawable for one set-as flag icon. When font symbols are supported and the
     * context is an Activity, each of the nine known flag resources maps to its own font glyph.
     * Each glyph is drawn at weight 500, 14 sp and ring_user_style_color, and the resource id is
     * passed along with it. Any other id, an unsupported device, a non-Activity context or a null
     * helper result falls back to loading resId itself through the application context.
     */
    private fun getSymbolsDrable(resId: Int): Drawable? {
        var symbolDrawable: Drawable? = null
        if (FontSymbolSupport.isSupported() && mContext is Activity) {
            if (resId == R.drawable.flag_as_msg_v1) {
                val codepoint = 1049294
                val weight = 500
                symbolDrawable =  SymbolsUtils.getInstance().getFontSymbolDrawableHelper(
                    codepoint, weight, DensityUtil.sp2pxInt(14F), R.drawable.flag_as_msg_v1, mContext, R.color.ring_user_style_color, 5
                )
            }else if (resId == R.drawable.flag_as_msg_sim1_v1) {
                val codepoint = 1052564
                val weight = 500
                symbolDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(
                    codepoint,
                    weight,
                    DensityUtil.sp2pxInt(14F),
                    R.drawable.flag_as_msg_sim1_v1,
                    mContext,
                    R.color.ring_user_style_color,
                    5
                )
            }else if (resId == R.drawable.flag_as_msg_sim2_v1) {
                val codepoint = 1052565
                val weight = 500
                symbolDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(
                    codepoint,
                    weight,
                    DensityUtil.sp2pxInt(14F),
                    R.drawable.flag_as_msg_sim2_v1,
                    mContext,
                    R.color.ring_user_style_color,
                    5
                )
            }else if (resId == R.drawable.flag_as_phone_v1) {
                val codepoint = 1048607
                val weight = 500
                symbolDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(
                    codepoint,
                    weight,
                    DensityUtil.sp2pxInt(14F),
                    R.drawable.flag_as_phone_v1,
                    mContext,
                    R.color.ring_user_style_color,
                    5
                )
            }else if (resId == R.drawable.flag_as_phone_sim1_v1) {
                val codepoint = 1052562
                val weight = 500
                symbolDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(
                    codepoint,
                    weight,
                    DensityUtil.sp2pxInt(14F),
                    R.drawable.flag_as_phone_sim1_v1,
                    mContext,
                    R.color.ring_user_style_color,
                    5
                )
            }else if (resId == R.drawable.flag_as_phone_sim2_v1) {
                val codepoint = 1052563
                val weight = 500
                symbolDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(
                    codepoint,
                    weight,
                    DensityUtil.sp2pxInt(14F),
                    R.drawable.flag_as_phone_sim2_v1,
                    mContext,
                    R.color.ring_user_style_color,
                    5
                )
            }else if (resId == R.drawable.flag_as_canlendar_v1) {
                val codepoint = 1049037
                val weight = 500
                symbolDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(
                    codepoint,
                    weight,
                    DensityUtil.sp2pxInt(14F),
                    R.drawable.flag_as_canlendar_v1,
                    mContext,
                    R.color.ring_user_style_color,
                    5
                )
            }else if (resId == R.drawable.flag_as_calendar_ring_v1) {
                val codepoint = 1048604
                val weight = 500
                symbolDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(
                    codepoint,
                    weight,
                    DensityUtil.sp2pxInt(14F),
                    R.drawable.flag_as_calendar_ring_v1,
                    mContext,
                    R.color.ring_user_style_color,
                    5
                )
            }else if (resId == R.drawable.flag_as_notification_v1) {
                val codepoint = 1048992
                val weight = 500
                symbolDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(
                    codepoint,
                    weight,
                    DensityUtil.sp2pxInt(14F),
                    R.drawable.flag_as_notification_v1,
                    mContext,
                    R.color.ring_user_style_color,
                    5
                )
            }
        }
        return symbolDrawable?:ContextCompat.getDrawable(
            ThemeApp.getInstance(),
            resId
        )
    }

    /**
     * Runs from both constructors after mContext is set. Foldables keep the default style "1", and
     * other devices read the stored preference. The result must be known before onFinishInflate
     * chooses which control the spinner aligns to.
     */
    private fun initView() {
        if (!CommonUtils2.getInstance().isFold()) {
            mRingButtonType = LogHelper.getPreferenceString("ringPageSettingStyle", "1")
        }
    }

    /**
     * 设置钩铃声按钮颜色
     *
     * @param color
     */
    private fun setRingBtnColor(color: Int) {
        // The text color goes straight onto mRingBtn. The icon in mRingIv is then recolored as
        // well, so both right-button styles show the same color whichever one is visible.
        mRingBtn!!.setTextColor(color)
        // On ROM 16 with font symbol support, the ring_more glyph is drawn as a symbol tinted to
        // the color. If the helper returns null, or on any other system, the named paths of the
        // ring_more vector are recolored instead.
        if (FontSymbolSupport.isSupported() && OsVersionUtils.isSystemRom16Version()) {
            val fontSymbolHelper: FontSymbolHelper? = SymbolsUtils.getInstance()
                .getFontSymbolHelper(
                    1060881,
                    400,
                    DensityUtil.sp2pxInt(15F),
                    R.drawable.ring_more,
                    3,
                    true
                )
            if (fontSymbolHelper != null) {
                fontSymbolHelper.setColor(color)
                FontSymbolSupport.setSymbol(mRingIv, fontSymbolHelper)
            } else {
                VectorDrawableUtils.updatePathFillColor(
                    mContext,
                    mRingIv!!,
                    R.drawable.ring_more,
                    mRingPaths,
                    color
                )
            }
        } else {
            VectorDrawableUtils.updatePathFillColor(
                mContext,
                mRingIv!!,
                R.drawable.ring_more,
                mRingPaths,
                color
            )
        }
    }

    /**
     * 设置当前ring播放背景、和时间颜色
     *
     * @param color
     */
    private fun setRingPlay(color: Int) {
        // The pill behind the listen count uses the given color at 15% alpha in night mode and 10%
        // in day mode, tinted onto ring_play_bg.
        val playBgColor =
            if (ThemeUtils.isNightMode()) ThemeIconUtils.getColorWithAlpha(
                0.15f,
                color
            ) else ThemeIconUtils.getColorWithAlpha(0.1f, color)
        var playBg: Drawable? = ContextCompat.getDrawable(
            mContext, R.drawable.ring_play_bg
        )
        if (playBg != null) {
            DrawableCompat.setTint(playBg, playBgColor)
        }
        mRingPlayTimeLayout!!.setBackground(playBg)
        // The play icon follows the same symbol-or-resource choice as setRingBtnColor and is
        // tinted with the full color. invalidate requests a redraw after the drawable is swapped.
        if (FontSymbolSupport.isSupported() && OsVersionUtils.isSystemRom16Version()) {
            val fontSymbolHelper: FontSymbolHelper? = SymbolsUtils.getInstance()
                .getFontSymbolHelper(
                    1061079,
                    400,
                    DensityUtil.sp2pxInt(4F),
                    R.drawable.ring_open_icon
                )
            if (fontSymbolHelper != null) {
                fontSymbolHelper.setColor(color)
                FontSymbolSupport.setSymbol(mPlayIcon, fontSymbolHelper)
            } else {
                var playIcon: Drawable? = ContextCompat.getDrawable(
                    mContext, R.drawable.ring_open_icon
                )
                if (playIcon != null) {
                    DrawableCompat.setTint(playIcon, color)
                }
                mPlayIcon!!.setImageDrawable(playIcon)
                mPlayIcon!!.invalidate()
            }
        } else {
            var playIcon: Drawable? = ContextCompat.getDrawable(
                mContext, R.drawable.ring_open_icon
            )
            if (playIcon != null) {
                DrawableCompat.setTint(playIcon, color)
            }
            mPlayIcon!!.setImageDrawable(playIcon)
            mPlayIcon!!.invalidate()
        }

        // The count text takes the full color so it matches the icon beside it.
        mRingDownNum!!.setTextColor(color)
    }

    /**
     * Wraps the img_ring_loading vector in a RotateDrawable that turns from 0 to 720 degrees about
     * its center, and fills its loading_path with the system theme color. This needs mLoadingView
     * bound, so onFinishInflate calls it right after finding that view.
     */
    private fun setRingProgressDrawable() {
        val rotateDrawable = RotateDrawable()
        rotateDrawable.setFromDegrees(RING_LOADING_FROM_DEGREE)
        rotateDrawable.setToDegrees(RING_LOADING_TO_DEGREE)
        rotateDrawable.setPivotX(RING_LOADING_PIVOT)
        rotateDrawable.setPivotY(RING_LOADING_PIVOT)
        val colorFilledValue = ThemeIconUtils.getOS4SysColor(
            2, 1,
            mContext.getColor(R.color.theme_color)
        )
        VectorDrawableUtils.updatePathFillColor(
            getContext(),
            mLoadingView!!,
            rotateDrawable,
            R.drawable.img_ring_loading,
            RING_LOADING_COLOR_PATH_NAME,
            colorFilledValue
        )
    }

    /**
     * Shows or hides only the right control selected by mRingButtonType. The other control keeps
     * whatever visibility it had.
     */
    private fun setRingVisibility(visibility: Int) {
        if ("2" == mRingButtonType) {
            mRingBtn!!.setVisibility(visibility)
        } else {
            mRingLl!!.setVisibility(visibility)
        }
    }

    /**
     * Writes screen-reader descriptions for the visible buttons and for the whole row, and returns
     * early for a null item. Only views that AccessibilityUtils2 reports as visible get a
     * description, so the result depends on updateLayout having already set the visibilities.
     */
    fun adaptTalkBack(themeItem: ThemeItem?, rank: Int,desTitle:String? ) {
        if (themeItem == null) {
            return
        }
        val context = getContext()

        if (AccessibilityUtils2.isViewVisible(mColorRingBtn)) {
            // The color-ring button's description joins three string resources with commas between
            // them.
            val sb = StringBuilder()
            LogHelper.appendStringResource(context,R.string.ring_setting_btn_text, sb,",")
            LogHelper.appendStringResource(context,R.string.speech_text_button,sb,",")
            LogHelper.appendStringResource( context,R.string.barrier_free_audio_double_click,sb,",")
            AccessibilityUtils2.setPlainTextDesc(mColorRingBtn, sb.toString(), false)
        }

        // 设置按钮
        if (AccessibilityUtils2.isViewVisible(mRingBtn)) {
            // Both right-control styles get the same spoken text, joined without separators. Only
            // the one that is visible receives it.
            val leftBtnDesc = context.getString(R.string.ring_setting_right_btn_text)
            val btnText = context.getString(R.string.speech_text_button)
            val doubleClick = context.getString(R.string.barrier_free_audio_double_click)
            val desc = "$leftBtnDesc$btnText$doubleClick"
            AccessibilityUtils2.setPlainTextDesc(mRingBtn, desc)
        }
        if (AccessibilityUtils2.isViewVisible(mRingLl)) {
            val rightBtnDesc = context.getString(R.string.ring_setting_right_btn_text)
            val btnText = context.getString(R.string.speech_text_button)
            val doubleClick = context.getString(R.string.barrier_free_audio_double_click)
            val desc = "$rightBtnDesc$btnText$doubleClick"
            AccessibilityUtils2.setPlainTextDesc(mRingLl, desc)
        }

        // The row description is built in this order: the optional desTitle, the rank, the item
        // name, the listen count when the count view has text, then the play hint. rank is
        // zero-based, so rank 0 is read out as 1.
        val sb = StringBuilder()
        if (!TextUtils.isEmpty(desTitle)) {
            sb.append(desTitle)
        }
        if (AccessibilityUtils2.isViewVisible(mRankPositionLayout)) {

            sb.append(context.getString(R.string.desc_rank, (rank + 1)))
        }

        sb.append(themeItem.name)
        if (AccessibilityUtils2.isTextNotEmpty(mRingDownNum)) {
            sb.append(context.getString(R.string.desc_ring_user_count, mRingDownNum!!.getText()))
        }
        sb.append(

                context.getString(R.string.desc_ring_play)
        )
        // The description is set on the whole row, so the screen reader announces the row as one
        // item.
        AccessibilityUtils2.setPlainTextDesc(this, sb.toString())
    }

    val leftBtn: TextView?
        get() = mColorRingBtn

    val leftBtnEx: Button?
        get() = mLeftBtn

    /**
     * Returns whichever right control is showing: mRingBtn when it is visible, otherwise mRingLl
     * even if that is hidden too. Needs onFinishInflate to have run, because mRingBtn is
     * dereferenced.
     */
    val rightBtn: View?
        get() = if (mRingBtn!!.getVisibility() == VISIBLE) {
            mRingBtn
        } else {
            mRingLl
        }

    val rightBtnEx: Button?
        get() = mRightBtn

    val ringCheckBox: VCheckBox?
        get() = mRingCb

    val ringLeftPanel: RelativeLayout?
        get() = mRingLeftPanel

    /**
     * Stores the edit state for the next updateLayout. It does not redraw, so callers must bind
     * the row again to see the change. It logs only when a value differs from the stored one.
     */
    fun initEditMode(editMode: Boolean, editSelected: Boolean) {
        if (mRecordsEditMode != editMode || mRecordsEditSelected != editSelected) {
            ThemeLog.i(TAG, "initEditMode: editMode == " + editMode + " selected == " + editSelected)
        }
        mRecordsEditMode = editMode
        mRecordsEditSelected = editSelected
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Binds every child view and gives each its fixed styling: night-mode handling, typefaces,
     * font-size limits, checkbox colors, the loading spinner and the left-panel selector. Almost
     * every later method dereferences these fields with !!, so none of them may be called before
     * inflation completes.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        mRingItemSubLayout = findViewById(R.id.ring_item_sublayout)
        mNameView = findViewById(R.id.name)
        ThemeUtils.setNightMode(mNameView, 0)
        mRingPlayTimeLayout = findViewById(R.id.ring_play)
        // The play icon and the count live inside the play-time layout, so they are looked up from
        // that layout rather than from the row.
        mPlayIcon = mRingPlayTimeLayout!!.findViewById(R.id.play_icon)
        mRingDownNum = mRingPlayTimeLayout!!.findViewById(R.id.ring_play_time)
        ThemeUtils.setNightMode(
            mRingPlayTimeLayout,
            0
        )
        val hy65Typeface: Typeface? = FontUtils.getHanYiTypeface(60, 0, true, true)
        mNameView!!.setTypeface(hy65Typeface)

        mPlayingView = findViewById(R.id.playingview)
        // Loads the playing animation from the JSON that CommonUtils2.getJson returns for
        // play_music.json. updateLayout later tints it and starts it.
        mPlayingView!!.setAnimationFromJson(CommonUtils2.getJson("play_music.json"), "play_music")
        mSingerView = findViewById(R.id.ringtonetime)
        mRingCb = findViewById(R.id.ring_cb)
        // Systems before ROM 13.0 get a specific checkbox drawable. If setting it fails, the error
        // is logged and the default drawable stays.
        if (!OsVersionUtils.isSystemRom130Version()) {
            try {
                mRingCb!!.setVButtonDrawable(
                    ThemeApp.getInstance().getDrawable(
                        R.drawable.vigour_checkbox_part_drawable_os_1_0
                    )
                )
            } catch (e: Exception) {
                ThemeLog.e(TAG, "updateItemSelectView err :", e)
            }
        }
        mRingCb!!.setCheckBackgroundAndFrameColor(
            mContext.getColor(R.color.theme_color), mContext.getColor(R.color.ring_select_cb)
        )
        // The checkbox is not focusable but stays clickable, so it takes taps without taking focus
        // from the row.
        mRingCb!!.setFocusable(false)
        mRingCb!!.setClickable(true)
        mColorRingBtn = findViewById(R.id.color_ring_btn)
        mColorRingBtn!!.setText(R.string.ring_setting_btn_text)
        mRingBtn = findViewById(R.id.ring_btn)
        // The ring button label comes from ThemeUtilsHelperImpl. The apply page later replaces it
        // with the apply string.
        mRingBtn!!.setText((ThemeUtilsHelperImpl.getInstance() as ThemeUtilsHelperImpl).getSetRingBtnStrId())
        ThemeUtils.setNightMode(mColorRingBtn, 0)
        ThemeUtils.setNightMode(mRingBtn, 0)

        mRingLl = findViewById(R.id.ring_ll)
        mRingIv = findViewById(R.id.ring_iv)

        // 字体大小处理
        FontSizeUtils.resetFontsizeIfneeded(
            mContext,
            mColorRingBtn,
            3
        )
        FontSizeUtils.resetFontsizeIfneeded(
            mContext,
            mRingBtn,
            3
        )
        FontSizeUtils.resetFontsizeIfneeded(
            mContext,
            mRingDownNum,
            3
        )
        FontSizeUtils.resetFontsizeIfneeded(
            mContext,
            mNameView,
            5
        )

        mLoadingView = findViewById(R.id.ring_right_loading)
        setRingProgressDrawable()
        // Shows the active right control, then builds new WRAP_CONTENT params for the spinner
        // aligned to that control's start. These params replace any the spinner had from the
        // layout file.
        setRingVisibility(VISIBLE)
        val layoutParam = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        if ("2" == mRingButtonType) {
            layoutParam.addRule(RelativeLayout.ALIGN_START, mRingBtn!!.getId())
        } else {
            layoutParam.addRule(RelativeLayout.ALIGN_START, mRingLl!!.getId())
        }
        mLoadingView!!.setLayoutParams(layoutParam)

        mRingDownSummaryLayout = findViewById(R.id.ring_down_summary_layout)
        mRingSingerName = findViewById(R.id.ring_singer_name)
        mUserStyle = findViewById(R.id.user_style)
        ThemeUtils.setNightMode(mUserStyle, 0)
        mRingViewLine = findViewById(R.id.view_line)
        mRingSummary = findViewById(R.id.ring_summary)
        TypefaceUtils.setTypeface(mRingDownNum, 55)
        ThemeUtils.setNightMode(mRingDownNum, 0)
        ThemeUtils.setNightMode(mRingViewLine, 0)
        ThemeUtils.setNightMode(mRingSummary, 0)
        TypefaceUtils.setTypeface(mRingSummary, 55)
        TypefaceUtils.setTypeface(mSingerView, 55)
        mPlayingLoadingView = findViewById(R.id.playing_loading)
        ThemeUtils.setNightMode(mPlayingLoadingView, 0)

        mRankPositionLayout = findViewById(R.id.rl_rank_position_layout)
        mRankPositionSpecialView = findViewById(R.id.img_rank_position)
        mRankPositionNormalView = findViewById(R.id.tv_rank_position)

        mRingLeftPanel = findViewById(R.id.ring_left_panel)
        // The left panel's pressed-state background depends on the build. Lite builds use a lite
        // selector, the older list selector is used when the new footer style is off, and the
        // bright selector is used otherwise.
        if (mRingLeftPanel != null) {
            if (CommonUtils2.getInstance().isLite) {
                mRingLeftPanel!!.setBackground(
                    ThemeApp.getInstance().resources.getDrawable(R.drawable.ring_list_selector_in_lite_bg)
                )
            } else if (!ThemeUtils.isNewFooterViewVersion()) {
                mRingLeftPanel!!.setBackground(
                    ThemeApp.getInstance().resources.getDrawable(R.drawable.ring_list_selector_bg)
                )
            } else {
                mRingLeftPanel!!.setBackground(
                    ThemeApp.getInstance().resources.getDrawable(R.drawable.vigour_list_selector_bg_bright)
                )
            }
        }
        mLineView = findViewById(R.id.div_line)

        // Tags 1 and 2 are the same numbers handleClickEvent logs as left and right clicks. Both
        // right-control styles carry 2.
        mColorRingBtn!!.setTag(1)
        mRingBtn!!.setTag(2)
        mRingLl!!.setTag(2)

    }

    /**
     * Reapplies the button colors each time the row becomes visible, using the current night mode
     * and system colors. Foldables skip this entirely. With a bound item and both buttons visible,
     * it repeats the list-page coloring from updateLayout. With only the ring button visible, it
     * uses the apply-page style of white text on the solid accent. Rows with list code 101 or 1003
     * also get their card background again.
     */
    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (CommonUtils2.getInstance().isFold()) {
            // 折叠屏不走这个颜色设置
            return
        }
        if (visibility == VISIBLE) {
            val colorRingBtn = mColorRingBtn
            val ringBtn = mRingBtn
            val item = mThemeItem
            if (item != null && colorRingBtn != null && colorRingBtn.getVisibility() == VISIBLE && ringBtn != null && ringBtn.getVisibility() == VISIBLE) {
                val colorValue = ringBtnColor
                val bgColor = if (ThemeUtils.isNightMode()) {
                    ThemeIconUtils.getColorWithAlpha(0.20f, colorValue)
                } else {
                    ThemeIconUtils.getColorWithAlpha(0.10f, colorValue)
                }
                val colorFilledValue = ThemeIconUtils.getOS4SysColor(
                    2, 1,
                    mContext.getColor(R.color.ring_setting_btn_text)
                )

                // Items that support ringing use the full text color. Other items keep the play
                // pill at full color but dim the ring button to 30% alpha.
                if (item.isSupportRinging) {
                    setRingBtnColor(colorFilledValue)
                    setRingPlay(colorFilledValue)
                } else {
                    val colorValue =
                        ThemeIconUtils.getOS4SysColor(
                            2, 1,
                            mContext.getColor(R.color.ring_setting_btn_text)
                        )
                    setRingPlay(colorValue)
                    setRingBtnColor(ThemeIconUtils.getColorWithAlpha(0.3f, colorValue))
                }
                // The ring button's background is the accent at 20% alpha at night and 10% by day,
                // with margin_12 corners.
                ThemeIconUtils.setViewRoundCornerFilledBackground(
                    mRingBtn,
                    mContext.resources.getDimensionPixelOffset(R.dimen.margin_12),
                    2,
                    bgColor
                )
                mColorRingBtn!!.setTextColor(mContext.getColor(R.color.white))
                // When the system reports a black-and-white night palette, the color-ring text
                // switches from white to res_browse_black.
                if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                    mColorRingBtn!!.setTextColor(mContext.getColor(R.color.res_browse_black))
                }
            } else if (mRingBtn != null && mRingBtn!!.getVisibility() == VISIBLE) {
                val colorValue = ringBtnColor
                mRingBtn!!.setTextColor(mContext.getColor(R.color.white))
                if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                    mRingBtn!!.setTextColor(mContext.getColor(R.color.black))
                }
                ThemeIconUtils.setViewRoundCornerFilledBackground(
                    mRingBtn,
                    mContext.resources.getDimensionPixelOffset(R.dimen.margin_12),
                    2,
                    colorValue
                )
            }
            // Card rows are restyled on every show, because updateCardStyle sets the background,
            // padding and margin again.
            if (mSubListType == 101
                || mlistType == 1003
            ) {
                updateCardStyle()
            }
        }
    }

    /**
     * Stops the playing animation. Call it when the row is discarded so the animation view stops
     * running.
     */
    fun release() {
        if (mPlayingView != null) {
            mPlayingView!!.cancelAnimation()
        }
    }

    /**
     * Sets the same minimum height on the row and on its inner layout. mRingItemSubLayout must
     * already be bound.
     */
    fun setMinHeight(minHeight: Int) {
        setMinimumHeight(minHeight)
        mRingItemSubLayout!!.setMinimumHeight(minHeight)
    }

    /**
     * Stores the list codes that updateLayout and onVisibilityChanged read, so call it before
     * binding. Rank rows (12 with 1004) get only a margin_4 right padding, with the left padding
     * set to 0. Special rows (11 with 2) get margin_4 on both sides. Other pairs leave the padding
     * unchanged, so a reused row keeps whatever an earlier call set.
     */
    fun setSubListTypeAndListType(subListType: Int, listType: Int) {
        mSubListType = subListType
        mlistType = listType
        val margin4 =
            ThemeApp.getInstance().resources.getDimensionPixelOffset(R.dimen.margin_4)
        if (mSubListType == 12 &&
            mlistType == 1004
        ) {
            VViewUtils.setPaddingLeftRight(mRingItemSubLayout, 0, margin4)
        } else if (mSubListType == 11 &&
            mlistType == 2
        ) {
            VViewUtils.setPaddingLeftRight(mRingItemSubLayout, margin4, margin4)
        }
    }

    /**
     * Turns the row into a card with a rounded msgbox_body_bg_color background. The corner radius
     * comes from ThemeAppIconManager, starting from dimen_12. Foldables also get 14 dp start and
     * end padding, and every card gets a bottom margin of recyclerview_item_margin.
     */
    private fun updateCardStyle() {
        if (mContext == null) {
            return
        }
        val radius = ThemeAppIconManager.getInstance().getFilletByStyle(
            mContext,
            mContext.resources.getDimensionPixelSize(R.dimen.dimen_12),
            true,
            100, 4
        )
        val drawable = VRoundedCornerDrawable()
        drawable.setColor(
            mContext.getResources().getColor(R.color.msgbox_body_bg_color)
        )
        drawable.setCornerRadii(radius.toFloat(), true, true, true, true)
        drawable.setG2RoundRect(true)
        setBackground(drawable)

        if (CommonUtils2.getInstance().isFold()) {
            VViewUtils.setPaddingRelativeStartEnd(
                mRingItemSubLayout,
                VPixelUtils.dp2Px(14f),
                VPixelUtils.dp2Px(14f)
            )
        }

        // A row that has no params yet gets new MATCH_PARENT by WRAP_CONTENT margin params.
        // Existing params that are not MarginLayoutParams get no bottom margin.
        var layoutParams = getLayoutParams()
        if (layoutParams == null) {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.bottomMargin = ThemeApp.getInstance()
                .resources.getDimensionPixelSize(R.dimen.recyclerview_item_margin)
            setLayoutParams(layoutParams)
        }
    }


    /**
     * Clears all four paddings of the inner layout, if it is bound, including any padding set
     * earlier by setSubListTypeAndListType or updateLayout.
     */
    fun updateInsertListRingItemLayout() {
        if (mRingItemSubLayout != null) {
            mRingItemSubLayout!!.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Binds a ThemeItem to the row, with two main branches. List pages show the rank badge, the
     * tinted right button or the spinner, the listen count and the summary. The apply page shows
     * the summary, an apply button or the edit checkbox, and, for downloaded items, an icon for
     * every place the ringtone is already set. Both branches then set the playing or preparing
     * indicator from RingAbilityService and position the flag text. rank is zero-based, and a
     * negative rank means no rank.
     */
    fun updateLayout(rank: Int, themeItem: ThemeItem, isApplyPage: Boolean, isDownload: Boolean, isGuessLike: Boolean) {
        // Kept for onVisibilityChanged, which recolors the buttons from this item.
        mThemeItem = themeItem
        val isRankList = (mSubListType == 0 && mlistType == 1004)
        val isClassList = (mlistType == 3)
        val isSpecialList = (mSubListType == 11)

        // On devices that are not pads, ringtone items (category 6) in rank, class or special
        // lists get margin_24 side padding, no bottom padding and a margin_74 minimum height on
        // both the row and the inner layout.
        if (!CommonUtils2.getInstance().isPad()) {
            if (themeItem.category == 6
                && (isRankList || isClassList || isSpecialList)
            ) {
                val horizontalMargin = mContext.resources.getDimensionPixelSize(R.dimen.margin_24)
                VViewUtils.setPaddingLeftRight(mRingItemSubLayout, horizontalMargin, horizontalMargin)
                VViewUtils.setPaddingBottom(this, 0)
                val height = mContext.resources.getDimensionPixelSize(R.dimen.margin_74)
                VViewUtils.setMinimumHeight(this, height)
                VViewUtils.setMinimumHeight(mRingItemSubLayout, height)
            }
        }

        mNameView!!.setText(themeItem.name)
        mRingSingerName!!.setText(themeItem.author)
        // These companion flags are refreshed on every bind and shared by all rows. showSetMenu
        // reads them later to decide which menu entries exist.
        isSettingsSupportCustomRingTone = ThemeUtils.isIntentAvailable(
            mContext,
            "com.vivo.settings.NOTI_WHID_CUSTOM_RONGTONE"
        )
        isSetCalAvailable = ThemeUtils.isSetCalAvailable(mContext)
        if (!isApplyPage) {
            if (mSubListType == 12) {
                mIsRank = true
                // Rank badge. Ranks 0 to 2 use the three image badges. Higher ranks show rank + 1
                // as text, at 13 sp up to rank 98 and at 9 sp up to rank 998. From 999 the whole
                // badge is hidden, although its text is still set. Example: rank 42 shows "43" at
                // 13 sp, and rank 150 shows "151" at 9 sp.
                if (rank >= 0) {
                    mRankPositionLayout!!.visibility = VISIBLE
                    if (rank < 3) {
                        when (rank) {
                            0 -> mRankPositionSpecialView!!.setImageResource(R.drawable.ring_rank_num_1)
                            1 -> mRankPositionSpecialView!!.setImageResource(R.drawable.ring_rank_num_2)
                            else -> mRankPositionSpecialView!!.setImageResource(R.drawable.ring_rank_num_3)
                        }
                        mRankPositionSpecialView!!.visibility = VISIBLE
                        mRankPositionNormalView!!.visibility = GONE
                    } else {
                        mRankPositionSpecialView!!.visibility = GONE
                        mRankPositionNormalView!!.visibility = VISIBLE
                        if (rank < 99) {
                            mRankPositionNormalView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                        } else if (rank < 999) {
                            mRankPositionNormalView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
                        } else {
                            mRankPositionLayout!!.visibility = GONE
                        }
                        mRankPositionNormalView!!.text = (rank + 1).toString()
                    }
                } else {
                    mRankPositionLayout!!.visibility = GONE
                }
            } else if (mSubListType == 101) {
                updateCardStyle()
            } else {
                mRankPositionLayout!!.visibility = GONE
            }
            val colorValue = this.ringBtnColor
            val bgColor =
                if (ThemeUtils.isNightMode()) {
                    ThemeIconUtils.getColorWithAlpha(0.20f, colorValue)
                } else {
                    ThemeIconUtils.getColorWithAlpha(0.10f, colorValue)
                }
            val colorFilledValue = ThemeIconUtils.getOS4SysColor(
                2, 1,
                mContext.getColor(R.color.ring_setting_btn_text)
            )
            if (themeItem.isSupportRinging) {
                setRingBtnColor(colorFilledValue)
                setRingPlay(colorFilledValue)
            } else {
                val colorValue =
                    ThemeIconUtils.getOS4SysColor(
                        2, 1,
                        mContext.getColor(R.color.ring_setting_btn_text)
                    )
                setRingPlay(colorValue)
                setRingBtnColor(ThemeIconUtils.getColorWithAlpha(0.3f, colorValue))
            }
            ThemeIconUtils.setViewRoundCornerFilledBackground(
                mRingBtn,
                mContext.resources.getDimensionPixelOffset(R.dimen.margin_12),
                2,
                bgColor
            )
            mColorRingBtn!!.setTextColor(mContext.getColor(R.color.white))
            if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                mColorRingBtn!!.setTextColor(mContext.getColor(R.color.res_browse_black))
            }
            // While the item downloads, the right control becomes INVISIBLE so it keeps its space,
            // and the larger spinner appears in its place. Otherwise the spinner is INVISIBLE at
            // the smaller size.
            if (themeItem.flagDownloading) {
                setRingVisibility(INVISIBLE)
                mLoadingView!!.setVisibility(VISIBLE)
                changeLoadingViewSizeForVisible(true)
            } else {
                setRingVisibility(VISIBLE)
                mLoadingView!!.setVisibility(INVISIBLE)
                changeLoadingViewSizeForVisible(false)
            }
            // An empty or "0" count hides the count and its whole pill. Any other value shows the
            // summary row and the count. Only all-digit values are parsed and formatted for
            // ThemeUtils.sLocale, and a parse failure is logged. Any other value shows the count
            // without setting new text.
            val listenCount = themeItem.listenCount
            if (TextUtils.isEmpty(listenCount) || TextUtils.equals("0", listenCount)) {
                mRingDownNum!!.setVisibility(GONE)
                mRingPlayTimeLayout!!.setVisibility(GONE)
            } else {
                mRingDownSummaryLayout!!.setVisibility(VISIBLE)
                mRingDownNum!!.setVisibility(VISIBLE)
                if (TextUtils.isDigitsOnly(listenCount)) {
                    try {
                        val downloadNum = PriceFormatUtils.formatDownloadNum(
                            NumberUtils.parseLong(listenCount),
                            ThemeUtils.sLocale
                        )
                        mRingDownNum!!.setText(downloadNum)
                    } catch (e: Exception) {
                        ThemeLog.e(TAG, "updateLayout  err :", e)
                    }
                }
            }

            // A missing summary, including the literal string "null", hides the summary and makes
            // the divider INVISIBLE, so the divider still takes its space.
            if (TextUtils.isEmpty(themeItem.aword) || TextUtils.equals("null", themeItem.aword)) {
                mRingSummary!!.setVisibility(GONE)
                mRingViewLine!!.setVisibility(INVISIBLE)
            } else {
                mRingDownSummaryLayout!!.setVisibility(VISIBLE)
                mRingViewLine!!.setVisibility(VISIBLE)
                mRingSummary!!.setVisibility(VISIBLE)
                mRingSummary!!.setText(themeItem.aword)
            }
        } else {
            // On the apply page the summary row is always shown, the divider becomes GONE along
            // with a missing summary, and the color-ring button is removed.
            mRingDownSummaryLayout!!.setVisibility(VISIBLE)
            if (TextUtils.isEmpty(themeItem.aword) || TextUtils.equals("null", themeItem.aword)) {
                mRingSummary!!.setVisibility(GONE)
                mRingViewLine!!.setVisibility(GONE)
            } else {
                mRingSummary!!.setText(themeItem.aword)
                mRingSummary!!.setVisibility(VISIBLE)
                mRingViewLine!!.setVisibility(VISIBLE)
            }
            mColorRingBtn!!.setVisibility(GONE)
            if (themeItem.flagDownloading) {
                setRingVisibility(INVISIBLE)
                mLoadingView!!.setVisibility(VISIBLE)
                changeLoadingViewSizeForVisible(true)
            } else {
                // When not downloading, the text button is used whatever mRingButtonType says. It
                // shows white text, or black on a black-and-white night palette, on the solid
                // accent. The icon control, the spinner and the play pill are hidden.
                val colorValue = this.ringBtnColor
                mRingBtn!!.setTextColor(mContext.getColor(R.color.white))
                if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                    mRingBtn!!.setTextColor(mContext.getColor(R.color.black))
                }
                ThemeIconUtils.setViewRoundCornerFilledBackground(
                    mRingBtn,
                    mContext.resources.getDimensionPixelOffset(R.dimen.margin_12),
                    2,
                    colorValue
                )
                mRingLl!!.setVisibility(GONE)
                mLoadingView!!.setVisibility(GONE)
                mRingPlayTimeLayout!!.setVisibility(GONE)
                // Edit mode replaces the apply button with the checkbox, checked from the state
                // given to initEditMode.
                if (mRecordsEditMode) {
                    mRingCb!!.setVisibility(VISIBLE)
                    mRingBtn!!.setVisibility(GONE)
                    mRingCb!!.setChecked(mRecordsEditSelected)
                } else {
                    mRingCb!!.setVisibility(GONE)
                    mRingBtn!!.setVisibility(VISIBLE)
                }
            }
            // Apply-page rows are always cards, and the button label becomes the apply string with
            // no end margin.
            updateCardStyle()
            if (mRingBtn != null) {
                mRingBtn!!.text = mContext.resources.getString(R.string.apply)
                VViewUtils.setMarginEnd(mRingBtn,0)
            }
        }

        // Only downloaded items on the apply page show set-as flags. Each of the five flag ids is
        // requested from RingAbilityService for the item's path. A value above zero counts as set,
        // and every id stays -1 when the service is missing.
        if (themeItem.flagDownload && isApplyPage) {
            val ringService = RouteNavigator.getService(RingAbilityService::class.java)
            var phoneResId = -1
            var msgResId = -1
            var calResId = -1
            var notiResId = -1
            var calRingResId = -1
            if (ringService != null) {
                msgResId = ringService.getMsgFlagDrawableResId(
                    mContext,
                    themeItem.path
                )
                phoneResId = ringService.getPhoneFlagDrawableResId(
                    mContext,
                    themeItem.path
                )
                calResId = ringService.getCalFlagDrawableResId(
                    mContext,
                    themeItem.path
                )
                notiResId = ringService.getNotiFlagDrawableResId(
                    mContext,
                    themeItem.path
                )
                calRingResId = ringService.getCalRingFlagDrawableResId(
                    mContext,
                    themeItem.path
                )
            }
            var compoundDrawable: LayerDrawable? = null
            val logBuilder = StringBuilder(
                "phoneResId->$phoneResId msgResId->$msgResId calResId->$calResId notiResId->$notiResId calRingResId->"
            )
            n_2.x(logBuilder, calRingResId, TAG)
            // The chain tests larger combinations first, so the first match contains exactly the
            // flags that are set. Two or more flags give a side-by-side compound drawable, mostly
            // in the order phone, message, calendar, notification, calendar ring. A single flag
            // uses its own drawable. Example: with only phone and notification set, the chain
            // reaches compondDrawables(phoneResId, notiResId). With nothing set, the icon is
            // cleared.
            if (phoneResId > 0 && msgResId > 0 && calResId > 0 && notiResId > 0 && calRingResId > 0) {
                compoundDrawable = compondDrawables(
                    phoneResId,
                    msgResId,
                    calResId,
                    notiResId,
                    calRingResId
                )
            } else if (phoneResId > 0 && msgResId > 0 && notiResId > 0 && calRingResId > 0) {
                compoundDrawable = compondDrawables(phoneResId, msgResId, notiResId, calRingResId)
            } else if (phoneResId > 0 && msgResId > 0 && calResId > 0 && calRingResId > 0) {
                compoundDrawable = compondDrawables(phoneResId, msgResId, calResId, calRingResId)
            } else if (phoneResId > 0 && calResId > 0 && notiResId > 0 && calRingResId > 0) {
                compoundDrawable = compondDrawables(phoneResId, calResId, notiResId, calRingResId)
            } else if (msgResId > 0 && calResId > 0 && notiResId > 0 && calRingResId > 0) {
                compoundDrawable = compondDrawables(msgResId, calResId, notiResId, calRingResId)
            } else if (msgResId > 0 && calResId > 0 && notiResId > 0 && phoneResId > 0) {
                compoundDrawable = compondDrawables(phoneResId, msgResId, calResId, notiResId)
            } else if (phoneResId > 0 && msgResId > 0 && notiResId > 0) {
                compoundDrawable = compondDrawables(phoneResId, msgResId, notiResId)
            } else if (phoneResId > 0 && msgResId > 0 && calResId > 0) {
                compoundDrawable = compondDrawables(phoneResId, msgResId, calResId)
            } else if (phoneResId > 0 && calResId > 0 && notiResId > 0) {
                compoundDrawable = compondDrawables(phoneResId, calResId, notiResId)
            } else if (msgResId > 0 && calResId > 0 && notiResId > 0) {
                compoundDrawable = compondDrawables(msgResId, calResId, notiResId)
            } else if (phoneResId > 0 && msgResId > 0 && calRingResId > 0) {
                compoundDrawable = compondDrawables(phoneResId, msgResId, calRingResId)
            } else if (phoneResId > 0 && calResId > 0 && calRingResId > 0) {
                compoundDrawable = compondDrawables(phoneResId, calResId, calRingResId)
            } else if (phoneResId > 0 && notiResId > 0 && calRingResId > 0) {
                compoundDrawable = compondDrawables(phoneResId, notiResId, calRingResId)
            } else if (msgResId > 0 && calResId > 0 && calRingResId > 0) {
                compoundDrawable = compondDrawables(msgResId, calResId, calRingResId)
            } else if (msgResId > 0 && notiResId > 0 && calRingResId > 0) {
                compoundDrawable = compondDrawables(msgResId, notiResId, calRingResId)
            } else if (calResId > 0 && notiResId > 0 && calRingResId > 0) {
                compoundDrawable = compondDrawables(calResId, notiResId, calRingResId)
            } else if (phoneResId > 0 && msgResId > 0) {
                compoundDrawable = compondDrawables(phoneResId, msgResId)
            } else if (phoneResId > 0 && calResId > 0) {
                compoundDrawable = compondDrawables(phoneResId, calResId)
            } else if (phoneResId > 0 && notiResId > 0) {
                compoundDrawable = compondDrawables(phoneResId, notiResId)
            } else if (phoneResId > 0 && calRingResId > 0) {
                compoundDrawable = compondDrawables(phoneResId, calRingResId)
            } else if (msgResId > 0 && calResId > 0) {
                compoundDrawable = compondDrawables(msgResId, calResId)
            } else if (msgResId > 0 && notiResId > 0) {
                compoundDrawable = compondDrawables(msgResId, notiResId)
            } else if (msgResId > 0 && calRingResId > 0) {
                compoundDrawable = compondDrawables(msgResId, calRingResId)
            } else if (calResId > 0 && notiResId > 0) {
                compoundDrawable = compondDrawables(calResId, notiResId)
            } else if (notiResId > 0 && calRingResId > 0) {
                compoundDrawable = compondDrawables(notiResId, calRingResId)
            } else if (phoneResId > 0) {
                val drawable: Drawable? = getSymbolsDrable(phoneResId)
                mUserStyle!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
            } else if (calResId > 0 && calRingResId > 0) {
                compoundDrawable = compondDrawables(calResId, calRingResId)
            } else if (msgResId > 0) {
                val drawable: Drawable? = getSymbolsDrable(msgResId)
                mUserStyle!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
            } else if (calResId > 0) {
                val drawable: Drawable? = getSymbolsDrable(calResId)
                mUserStyle!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
            } else if (notiResId > 0) {
                val drawable: Drawable? = getSymbolsDrable(notiResId)
                mUserStyle!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
            } else if (calRingResId > 0) {
                val drawable: Drawable? = getSymbolsDrable(calRingResId)
                mUserStyle!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
            } else {
                // 没有任何设置标记时清空图标
                mUserStyle!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }

            // The compound drawable becomes the end drawable of the user-style text. The
            // single-flag branches above already set it directly.
            if (compoundDrawable != null) {
                mUserStyle!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    compoundDrawable,
                    null
                )
            }
        } else {
            // All other rows clear any flag icons left from a previous bind.
            mUserStyle!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }

        mUserStyle!!.setVisibility(VISIBLE)

        // Playing is detected by comparing the item's packageId with the service's playing id. A
        // match gives the title and singer the playing color, tints every layer of the animation
        // (KeyPath "**") with it and starts it, and hides the play pill and the preparing spinner.
        val ringService = RouteNavigator.getService(RingAbilityService::class.java)
        if (ringService != null && TextUtils.equals(
                themeItem.packageId,
                ringService.getPlayingId()
            )
        ) {
            val playColor = ThemeIconUtils.getOS4SysColor(
                2,
                1,
                ThemeApp.getInstance().getColor(R.color.ring_title_font_color_when_playing)
            )
            mNameView!!.setTextColor(playColor)
            mSingerView!!.setTextColor(playColor)
            mPlayingView!!.setVisibility(VISIBLE)
            mPlayingView!!.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR,
                LottieValueCallback<Int?>(
                    playColor
                )
            )
            mPlayingView!!.playAnimation()
            mRingPlayTimeLayout!!.setVisibility(GONE)
            if (mPlayingLoadingView!!.getVisibility() == VISIBLE) {
                mPlayingLoadingView!!.setVisibility(GONE)
            }
        } else {
            mNameView!!.setTextColor(getContext().resources.getColor(R.color.ring_title_font_color))
            mSingerView!!.setTextColor(getContext().resources.getColor(R.color.theme_black_four_seven_color))
            // When not playing, the row uses the default colors. If the item is the one being
            // prepared, the preparing spinner is tinted and shown, and on list pages the play pill
            // is hidden.
            if (ringService != null && TextUtils.equals(
                    themeItem.packageId,
                    ringService.getPreparingId()
                )
            ) {
                val playColor = ThemeIconUtils.getOS4SysColor(
                    2,
                    1,
                    ThemeApp.getInstance().getColor(R.color.ring_title_font_color_when_playing)
                )
                mPlayingLoadingView!!.setColorFilter(playColor, PorterDuff.Mode.SRC_IN)
                if (!isApplyPage && mRingPlayTimeLayout!!.getVisibility() == VISIBLE) {
                    mRingPlayTimeLayout!!.setVisibility(GONE)
                }
                mPlayingLoadingView!!.setVisibility(VISIBLE)
            } else {
                mPlayingLoadingView!!.setVisibility(GONE)
            }
            if (mPlayingView!!.getVisibility() == VISIBLE) {
                mPlayingView!!.setVisibility(GONE)
            }
            // On list pages, the play pill comes back when it was hidden, no preparing spinner is
            // showing, and the count is non-empty and not "0". This way a row that stopped playing
            // shows its count again.
            val listenCount = themeItem.listenCount
            if (!isApplyPage && mRingPlayTimeLayout!!.getVisibility() == GONE && mPlayingLoadingView!!.getVisibility() != VISIBLE && !TextUtils.isEmpty(
                    listenCount
                )
                && !TextUtils.equals(
                    "0",
                    listenCount
                )
            ) {
                mRingPlayTimeLayout!!.setVisibility(VISIBLE)
            }
        }
        // Called last because updateUserStyleLayout reads the final visibility of the two
        // indicators.
        updateUserStyleLayout(isApplyPage)
        mLineView!!.setVisibility(GONE)
    }

    /**
     * Apply page only. Moves the flag text so it sits after whichever indicator is visible, with
     * the animation taking precedence over the preparing spinner. When neither is visible, the
     * previous END_OF rule stays.
     */
    private fun updateUserStyleLayout(isApplyPage: Boolean) {
        if (isApplyPage) {
            val likeViewParam = mUserStyle!!.getLayoutParams() as RelativeLayout.LayoutParams
            if (mPlayingView!!.visibility == VISIBLE) {
                likeViewParam.removeRule(RelativeLayout.END_OF)
                likeViewParam.addRule(RelativeLayout.END_OF, R.id.playingview)
            } else if (mPlayingLoadingView!!.visibility == VISIBLE) {
                likeViewParam.removeRule(RelativeLayout.END_OF)
                likeViewParam.addRule(RelativeLayout.END_OF, R.id.playing_loading)
            }
            mUserStyle!!.setLayoutParams(likeViewParam)
        }
    }

    /**
     * State here is process-wide. mClickItem and staticContext hold the item and context from the
     * latest showSetMenu call, for use in the contact-ringtone path. The three capability flags
     * are rewritten by updateLayout and showSetMenu.
     */
    companion object {
        private const val TAG: String = "RingItemLayout"
        const val RING_FLAG_COLOR_PATH_NAME: String = "ring_path"
        const val RING_FLAG_COLOR_PATH_NAME2: String = "ring_path2"
        private const val RING_LOADING_COLOR_PATH_NAME: String = "loading_path"

        private const val RING_LOADING_TO_DEGREE = 720f //旋转结束角度
        private const val RING_LOADING_FROM_DEGREE = 0f //旋转开始角度
        /**
         * A pivot at half the width and height makes the spinner turn about its center.
         */
        private const val RING_LOADING_PIVOT = 0.5f
        private var mClickItem: ThemeItem? = null
        private var isSettingsSupportCustomRingTone = false
        private var isSetCalAvailable = false
        @JvmField
        var isSurpportCalendarNotiVersion: Boolean = false

        private var staticContext: Context? = null
        /**
         * Request code passed to requestPermissions for the contact permissions. The Activity's
         * permission result callback receives it.
         */
        const val REQUEST_CONTACT_PERMISSIONS = 2570

        /**
         * Entry point for a tap, with its view. It returns for a null context or item, or when
         * dealFileMissedEvent consumed the tap. Otherwise the tap is reported, through
         * reportRingSearchHotReClick for search recommendations or reportRingClick for everything
         * else, and then handled.
         */
        @JvmStatic
        fun handleClick(
            view: View?,
            context: Context?,
            type: Int,
            item: ThemeItem?,
            from: Int,
            info: DataGatherInfo?,
            isSearchHotRecommendRes: Boolean
        ) {
            LogHelper.logWithFlag(
                "ringdev report onClick item click isSearchHotRecommendRes = ",
                isSearchHotRecommendRes,
                TAG
            )
            if (context == null || item == null) {
                return
            }
            if (dealFileMissedEvent(item, from)) {
                return
            }
            if (isSearchHotRecommendRes) {
                reportRingSearchHotReClick(type, item)
            } else {
                reportRingClick(type, item, from, info)
            }
            handleClickEvent(view, context, type, item, from, info)
        }

        /**
         * Acts on a tap by type. Type 0 plays the item. Type 1 sets it as ringback music or opens
         * the set menu. Type 2 cancels a running download or opens the set menu. Type 6, only with
         * from 1, cancels a download or shows the delete popup. Other types do nothing, and from 1
         * changes several branches as traced below.
         */
        @JvmStatic
        fun handleClickEvent(
            view: View?,
            context: Context,
            type: Int,
            item: ThemeItem,
            from: Int,
            info: DataGatherInfo?
        ) {
            if (type == 0) {
                ThemeLog.v(TAG, "onClick item click.")
                DataGatherUtils.reportRingItemClickEvent(
                    context,
                    info,
                    item,
                    1
                )
                // When from is 1, the online switch is off, the item does not support ringing and
                // the context is a ResListActivity, the activity shows its online-content dialog
                // instead of playing.
                if (from == 1 && !SharedPrefUtils.getOnlineSwitchState()
                    && !item.isSupportRinging() && context is ResListActivity
                ) {
                    context.getDialogManager()
                        .showOnlineContentDialog()
                } else {
                    // In every other case playback goes to RingAbilityService, and nothing happens
                    // if the service is not available.
                    val ringService = RouteNavigator.getService(
                        RingAbilityService::class.java
                    )
                    if (ringService != null) {
                        ringService.play(context, item)
                    }
                }
            } else if (type == 1) {
                ThemeLog.v(TAG, "onClick left click.")
                val baseRichUiService = RouteNavigator.getService(
                    BaseRichUiService::class.java
                )
                // A minors-mode check in BaseRichUiService can swallow the left tap before any
                // report is made.
                if (baseRichUiService != null && baseRichUiService.handleMinorsMode(context)) {
                    return
                }
                // With from 1 and a feed that is not local, the tap reports event 3 and opens the
                // set menu. Every other case reports event 2 and opens the ringback web page. info
                // must be non-null when from is 1.
                if (from == 1 && !info!!.isLocalFeed) {
                    DataGatherUtils.reportRingItemClickEvent(
                        context, info, item,
                        3
                    )
                    showSetMenu(context, item, info, from)
                } else {
                    DataGatherUtils.reportRingItemClickEvent(
                        context,
                        info,
                        item,
                        2
                    )
                    setRingbackMusic(context, item, from, info)
                }
            } else if (type == 2) {
                ThemeLog.v(TAG, "onClick right click.")
                // With from 1, playback stops before a running download is cancelled. Other
                // sources report event 3 first and only cancel. Either way, the deletion notice
                // tells listeners the item is gone, and a finished item opens the set menu
                // instead.
                if (from == 1) {
                    if (item.flagDownloading) {
                        val ringService = RouteNavigator.getService(
                            RingAbilityService::class.java
                        )
                        ringService?.stop(context, item)
                        // The download is cancelled through the resource manager for the item's
                        // category.
                        ResMgrFactoryProvider.getInstance().getResMgrFactory(item.category)
                            .getResDownloadMgr().cancelDownload(context, item, null)
                        ResDelOrApplyReceiverManager.notifyResDel(
                            ThemeApp.getInstance(),
                            item.resId
                        )
                    } else {
                        showSetMenu(context, item, info, from)
                    }
                } else {
                    DataGatherUtils.reportRingItemClickEvent(
                        context,
                        info,
                        item,
                        3
                    )
                    if (item.flagDownloading) {
                        ResMgrFactoryProvider.getInstance().getResMgrFactory(item.category)
                            .getResDownloadMgr().cancelDownload(context, item, null)
                        ResDelOrApplyReceiverManager.notifyResDel(
                            ThemeApp.getInstance(),
                            item.resId
                        )
                    } else {
                        showSetMenu(context, item, info, from)
                    }
                }
            } else if (type == 6) {
                // Delete entry. Only from 1 acts on it. A running download is stopped and
                // cancelled. Otherwise the popup needs the anchor view, so the overload without a
                // view does nothing here.
                ThemeLog.v(TAG, "onClick right click.")
                if (from == 1) {
                    if (item.flagDownloading) {
                        val ringService = RouteNavigator.getService(
                            RingAbilityService::class.java
                        )
                        ringService?.stop(context, item)
                        ResMgrFactoryProvider.getInstance().getResMgrFactory(item.category)
                            .getResDownloadMgr().cancelDownload(context, item, null)
                        ResDelOrApplyReceiverManager.notifyResDel(
                            ThemeApp.getInstance(),
                            item.resId
                        )
                    } else if (view != null) {
                        showDeletePopupWindow(view, context, item)
                    }
                }
            }
        }

        /**
         * Overload without a view. Through it, type 6 on a finished item does nothing.
         */
        @JvmStatic
        fun handleClickEvent(
            context: Context,
            type: Int,
            item: ThemeItem,
            from: Int,
            info: DataGatherInfo?
        ) {
            handleClickEvent(null, context, type, item, from, info)
        }

        /**
         * Makes the same checks as the seven-argument handleClick, but always reports through
         * reportRingClick and passes no view.
         */
        @JvmStatic
        fun handleClick(
            context: Context?,
            type: Int,
            item: ThemeItem?,
            from: Int,
            info: DataGatherInfo?
        ) {
            if (context == null || item == null) {
                return
            }
            if (dealFileMissedEvent(item, from)) {
                return
            }
            reportRingClick(type, item, from, info)
            handleClickEvent(context, type, item, from, info)
        }

        /**
         * Delegates with a null view, so type 6 cannot open the delete popup through this path.
         */
        @JvmStatic
        fun handleClick(
            context: Context?,
            type: Int,
            item: ThemeItem?,
            from: Int,
            info: DataGatherInfo?,
            isSearchHotRecommendRes: Boolean
        ) {
            handleClick(null, context, type, item, from, info, isSearchHotRecommendRes)
        }

        /**
         * For from 1 only, catches a downloaded item whose file is gone. It removes the item's
         * database record, clears flagDownload on the item, announces the deletion and broadcasts
         * a playing-state change, then returns true so the tap is dropped. It returns false in
         * every other case.
         */
        private fun dealFileMissedEvent(item: ThemeItem, from: Int): Boolean {
            if (from != 1) {
                return false
            }
            //已下载的资源
            if (item.flagDownload) {
                if (!MiscHelpers.fileExists(item.getPath())) {
                    ThemeLog.d(TAG, "dealFileMissedEvent, delete, file missed")

                    ResDbUtils.deleteDbByPkgId(
                        ThemeApp.getInstance(),
                        item.getCategory(),
                        item.getPackageId()
                    )
                    item.flagDownload = false
                    ResDelOrApplyReceiverManager.notifyResDel(
                        ThemeApp.getInstance(),
                        item.getResId()
                    )
                    ThemeApp.getInstance()
                        .sendBroadcast(Intent("com.evmerel.theme.ring.playing.state.change"))
                    return true
                }

            }
            return false
        }

        /**
         * 删除铃声
         */
        @JvmStatic
        fun deleteRing(context: Context, themeItem: ThemeItem) {
            // Playback stops before any check, so even a delete that does not go ahead still ends
            // playback. The item must be downloaded, have a non-empty path and have an existing
            // file; otherwise the method only logs and returns.
            val ringService = RouteNavigator.getService(RingAbilityService::class.java)
            if (ringService != null) {
                ringService.stop(context, themeItem)
            }

            if (!themeItem.flagDownload) {
                ThemeLog.d(TAG, "deleteRing, failed, not downloaded res")
                return
            }

            val resFilePath = themeItem.path
            if (TextUtils.isEmpty(resFilePath)) {
                ThemeLog.d(TAG, "deleteRing, failed, resfilepath is empty")
                return
            }
            val resFile = File(resFilePath)
            if (!resFile.exists()) {
                ThemeLog.d(TAG, "deleteRing, failed, res file not exist")
                return
            }
            // After the file is removed, the method updates the database row, flagDownload, the
            // deletion notice, a media rescan of the parent folder, the service's ring URIs and
            // the playing-state broadcast, in that order.
            resFile.delete()

            ResDbUtils.deleteDbByPkgId(
                ThemeApp.getInstance(),
                themeItem.getCategory(),
                themeItem.getPackageId()
            )
            themeItem.flagDownload = false
            ResDelOrApplyReceiverManager.notifyResDel(
                ThemeApp.getInstance(),
                themeItem.getResId()
            )
            DownloadFileUtils.scanMediaFile(ThemeApp.getInstance(), resFile.getParentFile())

            ringService?.clearRingUris(resFilePath)

            ThemeApp.getInstance().sendBroadcast(Intent("com.evmerel.theme.ring.playing.state.change"))
        }

        /**
         * Gives the one-based position without headers for reports, or 0 when there is no info.
         * Example: posWithoutHeaders 4 gives 5.
         */
        private fun getClickPosition(info: DataGatherInfo?): Int {
            return if (info != null) (info.posWithoutHeaders + 1) else 0
        }

        /**
         * Chooses the report source in priority order. cfrom 922 is recommend, then any non-empty
         * viewID is special, then cfrom 930 is class, 927, 912 or 913 is rank, and 919 is the main
         * recommend page with its pageType. Anything else is DEFAULT. Example: cfrom 930 with an
         * empty viewID gives CLASS carrying ctOrSiID.
         */
        @JvmStatic
        fun getFromType(gatherInfo: DataGatherInfo): VivoDataReporter.ITEM_FORM_TYPE {
            val cfrom = gatherInfo.cfrom
            val viewId = gatherInfo.viewID
            val ctid = gatherInfo.ctOrSiID
            var reportType: VivoDataReporter.ITEM_FORM_TYPE = VivoDataReporter.ITEM_FORM_TYPE.DEFAULT
            if (cfrom == 922) {
                reportType = VivoDataReporter.ITEM_FORM_TYPE.RECOMMEND
            } else if (!TextUtils.isEmpty(viewId)) {
                reportType = VivoDataReporter.ITEM_FORM_TYPE.SPECIAL.setValue(viewId)
            } else if (cfrom == 930) {
                reportType = VivoDataReporter.ITEM_FORM_TYPE.CLASS.setValue(ctid)
            } else if (cfrom == 927 || cfrom == 912 || cfrom == 913) {
                reportType = VivoDataReporter.ITEM_FORM_TYPE.RANK.setValue(ctid)
            } else if (cfrom == 919) {
                reportType = VivoDataReporter.ITEM_FORM_TYPE.MAIN_RECOMMEND_PAGE.setValue(
                    gatherInfo.pageType.toString()
                )
            }
            return reportType
        }

        /**
         * Maps the page source to the kuyinFrom label sent to the web page. from 2 with kuyinFrom
         * 11 gives "classification", and from 3 gives "search". from 8 with 509, 510 or 919 gives
         * "menu", "classification" or "recom". Every other input gives an empty string.
         */
        private fun getKuYinFrom(from: Int, info: DataGatherInfo?): String {
            when (from) {
                2 -> {
                    if (info != null) {
                        n_2.x(StringBuilder("online:kuyinFrom:"), info.kuyinFrom, TAG)
                        when (info.kuyinFrom) {
                            11 -> return "classification"
                        }
                    }
                }

                3 -> return "search"
                8 -> if (info != null) {
                    n_2.x(StringBuilder("new online:kuyinFrom:"), info.kuyinFrom, TAG)
                    when (info.kuyinFrom) {
                        509 -> return "menu"
                        510 -> return "classification"
                        919 -> return "recom"
                    }
                }
            }
            return ""
        }

        /**
         * Builds the intent for the ringback web page. It carries the ringback URI for the item's
         * resId, plus extras for the id, name, colid, source label and target id.
         */
        private fun getWebIntent(
            context: Context,
            item: ThemeItem,
            from: Int,
            gatherInfo: DataGatherInfo?
        ): Intent {
            val intent = ResListUtils.getWebIntentARouter(
                context,
                "/h5module/ThemeHtmlActivity", context.resources.getString(R.string.ringback_music),
                ThemeUriUtils.getInstance().getRingBackUri(
                    item.getResId()
                ), "", 0, -1, false, false
            )

            // When the free-data proxy is active and returns a non-empty map, its five fields are
            // joined with PROXY_SPLIT into proxyData. A missing key is concatenated as the text
            // "null".
            val vcard = if (BusinessAbilityHelper.freeDataTrafficProxy()) {
                BusinessAbilityHelper.getVcardProxyData()
            } else {
                null
            }
            intent.putExtra("ringtoneid", item.getResId())
            intent.putExtra("ringtonename", item.getName())
            intent.putExtra("colid", item.getColid())
            if (vcard != null && !vcard.isEmpty()) {
                intent.putExtra(
                    "proxyData", (vcard["mDomain"] as String?)
                            + BusinessConstants.PROXY_SPLIT + (vcard["mPort"] as String?)
                            + BusinessConstants.PROXY_SPLIT + (vcard["mUASuffix"] as String?)
                            + BusinessConstants.PROXY_SPLIT + (vcard["mOrderId"] as String?)
                            + BusinessConstants.PROXY_SPLIT + (vcard["mOrderKey"] as String?)
                )
            }
            val kuyinFrom = getKuYinFrom(from, gatherInfo)
            intent.putExtra("kuyinFrom", kuyinFrom)
            // Search sources also send the keyword, so gatherInfo must be non-null when the label
            // is "search".
            if (TextUtils.equals(kuyinFrom, "search")) {
                intent.putExtra("searchWord", gatherInfo!!.keyword)
            }
            var kuyinTargetId = item.getTargetId()
            // For "recom", the target id is replaced by the one-based click position, or by an
            // empty string when that position is 0. Example: posWithoutHeaders 2 sends "3".
            if ("recom" == kuyinFrom) {
                val position = getClickPosition(gatherInfo)
                kuyinTargetId = if (position != 0) position.toString() else ""
            }
            intent.putExtra("kuyinTargetId", kuyinTargetId)
            ThemeLog.d(TAG, "kuyinFrom=$kuyinFrom kuyinTargetId=$kuyinTargetId")
            return intent
        }

        /**
         * Reads whether the user already agreed to the contact-permission explanation. It is false
         * when nothing has been stored.
         */
        private fun isContactPermissionRequested(context: Context): Boolean {
            val pref = PreferenceManager.getDefaultSharedPreferences(context) ?: return false
            return pref.getBoolean("theme_contact_permission", false)
        }

        /**
         * Stores that answer synchronously with commit, so the following startSetContactRing sees
         * it at once.
         */
        private fun setContactPermission(context: Context, isRequested: Boolean) {
            val pref = PreferenceManager.getDefaultSharedPreferences(context) ?: return
            val sharedPreferencesEditor = pref.edit()
            sharedPreferencesEditor.putBoolean(
                "theme_contact_permission",
                isRequested
            )
            sharedPreferencesEditor.commit()
        }

        /**
         * Cancels the contact dialog and ignores a null dialog.
         */
        @JvmStatic
        fun onContactDialogCancel(dialog: DialogInterface?, which: Int) {
            if (dialog != null) {
                dialog.cancel()
            }
        }

        /**
         * Cancels the dialog on the back key and returns false, so the key event is not marked as
         * handled.
         */
        @JvmStatic
        fun onContactDialogKey(d: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
            if (i == KeyEvent.KEYCODE_BACK) {
                if (d != null) {
                    d.cancel()
                }
            }
            return false
        }

        /**
         * Applies the same back-key handling to the delete dialog.
         */
        @JvmStatic
        fun onDeleteDialogKey(d: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
            if (i == KeyEvent.KEYCODE_BACK) {
                if (d != null) {
                    d.cancel()
                }
            }
            return false
        }

        /**
         * Records consent first, so the following startSetContactRing takes the setRing branch
         * instead of showing the consent dialog again.
         */
        @JvmStatic
        fun onContactDialogContinue(mContext: Context, dialog: DialogInterface?, which: Int) {
            setContactPermission(mContext, true)
            startSetContactRing(mContext)
        }

        /**
         * 上报铃声点击
         *
         * @param clickType
         * @param item
         * @param from
         */
        private fun reportRingClick(
            clickType: Int, item: ThemeItem,
            from: Int, gatherInfo: DataGatherInfo?
        ) {
            // pickType 1 marks a tap on the item that is already playing or being prepared, and 0
            // marks any other tap. Nothing is sent at all without gatherInfo.
            var pickType = 0
            if (gatherInfo == null) {
                return
            }
            // Item taps are not reported for cfrom 922, or for from 3, 1 or 8. For the rest, the
            // service's playing and preparing ids are compared with the item's resId.
            if (clickType == 0) {
                if (gatherInfo.cfrom == 922) {
                    return
                }
                if (from == 3
                    || from == 1 || from == 8
                ) {
                    return
                }
                ThemeLog.v(TAG, "report onClick item click.")
                val ringService = RouteNavigator.getService(RingAbilityService::class.java)
                var isPlaying = false
                var isPreparing = false
                if (ringService != null) {
                    isPlaying =
                        TextUtils.equals(ringService.getPlayingId(), item.getResId())
                    isPreparing =
                        TextUtils.equals(ringService.getPreparingId(), item.getResId())
                }

                if (isPlaying || isPreparing) {
                    pickType = 1
                }
                VivoDataReporter.getInstance()
                    .reportRingItemClick(item, getFromType(gatherInfo), pickType,gatherInfo.pageName)
                LogHelper.logWithValue("report onClick item click type = ", pickType, TAG)
            } else if (clickType == 1) {
                ThemeLog.v(TAG, "report onClick left click.")
                // Left taps with from 1 send two reports. The first is a button click with
                // TOPIC_BANNER or the getFromType source plus the position. The second is a status
                // report flagged false. Other sources use FEATURE for feature-list items and send
                // one report with the ringtone status.
                if (from == 1) {
                    val vivoInfo: VivoDataReporter.ITEM_FORM_TYPE
                    if (gatherInfo.fromDalleNexMore) {
                        vivoInfo =
                            VivoDataReporter.ITEM_FORM_TYPE.TOPIC_BANNER.setValue(gatherInfo.viewID)
                    } else {
                        vivoInfo = getFromType(gatherInfo)
                    }
                    vivoInfo.setPos(gatherInfo.pos)
                    VivoDataReporter.getInstance().reportRingButtonClick(
                        item.getCategory(),
                        vivoInfo,
                        item.getResId(), item.getName(),
                        true, "", gatherInfo.ringLabel
                    )
                    val resStatus = DataExposeUtils.getRingtoneStatusReportValue(
                        item.getRingtoneStatus()
                    )
                    VivoDataReporter.reportRingButtonClick(
                        false,
                        item.getPageFrom() == 7, resStatus,
                        item.getResId()
                    )
                } else {
                    val vivoInfo: VivoDataReporter.ITEM_FORM_TYPE
                    if (gatherInfo.fromDalleNexMore) {
                        vivoInfo =
                            VivoDataReporter.ITEM_FORM_TYPE.TOPIC_BANNER.setValue(gatherInfo.viewID)
                    } else {
                        vivoInfo = getFromType(gatherInfo)
                    }
                    var reportType: VivoDataReporter.ITEM_FORM_TYPE = vivoInfo
                    if (item.isFeatureList) {
                        reportType = VivoDataReporter.ITEM_FORM_TYPE.FEATURE
                    }
                    reportType.setPos(gatherInfo.pos)

                    val resStatus = DataExposeUtils.getRingtoneStatusReportValue(
                        item.getRingtoneStatus()
                    )
                    VivoDataReporter.getInstance().reportRingButtonClick(
                        item.getCategory(),
                        reportType,
                        item.getResId(), item.getName(),
                        false, resStatus, gatherInfo.ringLabel
                    )
                }
            } else if (clickType == 2) {
                // Right taps with from 1 send only the status report, flagged true. Other sources
                // report only when no download is running, so a tap that cancels a download is not
                // reported as a button click.
                ThemeLog.v(TAG, "report onClick right click.")
                val resStatus =
                    DataExposeUtils.getRingtoneStatusReportValue(item.getRingtoneStatus())
                if (from == 1) {
                    VivoDataReporter.reportRingButtonClick(
                        true,
                        item.getPageFrom() == 7, resStatus,
                        item.getResId()
                    )
                } else {
                    if (!item.flagDownloading) {
                        val vivoInfo: VivoDataReporter.ITEM_FORM_TYPE
                        if (gatherInfo.fromDalleNexMore) {
                            vivoInfo =
                                VivoDataReporter.ITEM_FORM_TYPE.TOPIC_BANNER.setValue(gatherInfo.viewID)
                        } else {
                            vivoInfo = getFromType(gatherInfo)
                        }
                        var reportType: VivoDataReporter.ITEM_FORM_TYPE = vivoInfo
                        if (item.isFeatureList) {
                            reportType = VivoDataReporter.ITEM_FORM_TYPE.FEATURE
                        }
                        reportType.setPos(gatherInfo.pos)
                        VivoDataReporter.getInstance().reportRingButtonClick(
                            item.getCategory(),
                            reportType, item.getResId(), item.getName(), true, resStatus,
                            gatherInfo.ringLabel
                        )
                    }
                }
            }
        }

        /**
         * 搜索热词推荐点击上报
         * @param clickType
         * @param item
         */
        private fun reportRingSearchHotReClick(clickType: Int, item: ThemeItem) {
            // Item taps are reported only when the item is neither playing nor preparing. Left and
            // right taps are reported only for ringtone category 6, flagged false and true.
            if (clickType == 0) {
                ThemeLog.v(TAG, "reportRingSearchHotReClick onClick item click.")
                var isPlaying = false
                var isPreparing = false
                val ringService = RouteNavigator.getService(RingAbilityService::class.java)
                if (ringService != null) {
                    isPlaying =
                        TextUtils.equals(ringService.getPlayingId(), item.getResId())
                    isPreparing =
                        TextUtils.equals(ringService.getPreparingId(), item.getResId())
                }
                val pickType = if (isPlaying || isPreparing) 1 else 0
                LogHelper.logWithValue("reportRingSearchHotReClick onClick item click type = ", pickType, TAG)
                if (pickType == 0) {
                    VivoDataReporter.getInstance().reportSearchHotRecommendItemClick(
                        item, item.getCategory()
                    )
                }
            } else if (clickType == 1) {
                if (item.getCategory() == 6) {
                    VivoDataReporter.getInstance()
                        .reportSearchHotRecommendButtonClick(item, false)
                }
            } else if (clickType == 2) {
                if (item.getCategory() == 6) {
                    VivoDataReporter.getInstance().reportSearchHotRecommendButtonClick(item, true)
                }
            }
        }

        /**
         * Without a connection, only a toast is shown. Otherwise the web intent is wrapped in an
         * ARouter navigation. An Activity starts it with request code 10005 so it can receive a
         * result, and other contexts start it without one. Failures are logged and sent to
         * FFPMHelper with the exception message.
         */
        private fun setRingbackMusic(
            context: Context, item: ThemeItem, from: Int, info: DataGatherInfo?
        ) {
            if (NetworkUtilities.getConnectionType() == 0) {
                ToastUtils.showNetworkErrorToast()
                ThemeLog.d(TAG, "setRingbackMusic, no network")
                return
            }
            ThemeLog.d(TAG, "go to set ringback music")
            val intent: Intent = getWebIntent(context, item, from, info)
            try {
                if (context is Activity) {
                    ARouter.getInstance()
                        .build("/h5module/ThemeHtmlActivity")
                        .withParcelable("h5_module_activity_arouter_intent", intent)
                        .navigation(context, 10005)
                } else {
                    ARouter.getInstance()
                        .build("/h5module/ThemeHtmlActivity")
                        .withParcelable("h5_module_activity_arouter_intent", intent).navigation()
                }
            } catch (e: Exception) {
                FFPMHelper.getInstance().reportFFPMData(
                    "10003_4",
                    2,
                    1,
                    1,
                    e.message
                )
                ThemeLog.e(TAG, "setRingbackMusic error ", e)
            }
        }

        /**
         * Asks the user to agree before the contact ringtone is set. Its buttons and back key are
         * handled by the listener objects passed to the builder, and any failure while building or
         * showing it is logged.
         */
        private fun showContactContinueDialog(mContext: Context, item: ThemeItem?) {
            try {
                val builder = VDialogToolUtils.newInstance().
                    buildVigourDialogBuilder(true, mContext, -1)
                  builder.apply {
                       setTitle(
                           mContext.resources.getString(R.string.permission_request_title)
                       )
                       setMessage(
                           mContext.resources.getString(R.string.contact_request_hint)
                       )
                       setPositiveButton(
                           R.string.continue_aggree,AigcDialogClickListener(mContext,  5)
                       )
                       setNegativeButton(
                           R.string.cancel, ResDialogClickListener(22))
                       setOnKeyListener(MultiKeyListener(3))
                       create().show()
                   }
            } catch (e: Exception) {
                ThemeLog.e(TAG, "showContactContinueDialog error", e)
            }
        }

        /**
         * Confirms the deletion of one ringtone. Delete calls ResListUtils.startPlayDeleteMedia
         * and then deleteRing, and Cancel only dismisses the dialog. A failure while building the
         * dialog is logged and nothing is shown.
         */
        @SuppressLint("StringFormatInvalid")
        private fun showDeleteDialog(context: Context, item: ThemeItem) {
            try {
                val dialogBuilder = VDialogToolUtils.newInstance()
                    .buildVigourDialogBuilder(true, context, -3)
                dialogBuilder.setTitle(R.string.delete_title)
                dialogBuilder.setMessage(
                    context.resources.getString(
                        R.string.del_single_msg_new,
                        context.resources.getString(R.string.tab_ring)
                    )
                )
                    .setPositiveButton(R.string.delete) { dialog, which ->
                        ResListUtils.startPlayDeleteMedia(context.applicationContext)
                        deleteRing(context, item)
                    }.setNegativeButton(R.string.cancel, null)
                dialogBuilder.setOnKeyListener(
                    MultiKeyListener(2)
                )
                dialogBuilder.create().show()
            } catch (e: Exception) {
                ThemeLog.e(TAG, "showDeleteDialog error", e)
            }
        }

        /**
         * Shows a popup with one entry, offset from the anchor by minus the popup's width and
         * height dimens. Choosing the entry opens the delete dialog and closes the popup.
         */
        private fun showDeletePopupWindow(anchorView: View, context: Context, clickItem: ThemeItem) {
            val popupWidth =
                ThemeApp.getInstance().resources.getDimensionPixelOffset(R.dimen.pop_up_width)
            val popupHeight =
                ThemeApp.getInstance().resources.getDimensionPixelOffset(R.dimen.pop_up_height)
            val themeItems = java.util.ArrayList<ItemInfo>()
            val item = ItemInfo(ThemeApp.getInstance().resources.getString(R.string.delete))
            themeItems.add(item)
            val mPopupWindow = VListPopupWindow(anchorView.context, null)
            mPopupWindow.setDefaultDropDownOffset()
            mPopupWindow.anchorView = anchorView
            mPopupWindow.horizontalOffset = -popupWidth
            mPopupWindow.verticalOffset = -popupHeight

            mPopupWindow.setItemDataInfos(themeItems)
            mPopupWindow.setOnItemClickListener(
                object : AdapterView.OnItemClickListener {
                    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, aid: Long) {
                        showDeleteDialog(context, clickItem)
                        mPopupWindow.dismiss()
                    }
                }
            )
            mPopupWindow.show()
        }

        /**
         * Shows the set-as menu for an item. It stores the context and item in the companion for
         * the later contact path, builds the main list from what the device supports, and prepares
         * two per-SIM sub-dialogs for phone and message ringtones. type carries the caller's from
         * value.
         */
        private fun showSetMenu(
            context: Context,
            clickItem: ThemeItem?,
            gatherInfo: DataGatherInfo?,
            type: Int
        ) {
            // Kept for startSetContactRing, which runs later from the permission or consent path
            // without these arguments.
            staticContext = context
            mClickItem = clickItem

            // The menu opens only for a null or downloaded item when type is 1, or for any item
            // that supports ringing. Everything else gets the not-supported toast.
            if ((type == 1 &&
                        (clickItem == null || clickItem.flagDownload))
                || (clickItem!!.isSupportRinging())) {
                // simCount decides whether phone and message ringtones are set directly or through
                // the per-SIM sub-dialogs.
                val simCount = SimCardUtils.getInsertedSimCount(ThemeApp.getInstance())
                val is2SimInserted = (simCount > 1)
                val slot1 = SimCardUtils.getSimSlotName(context, 0)
                val slot2 = SimCardUtils.getSimSlotName(context, 1)
                // Refreshed here and read by the click listener below to choose which position
                // table applies.
                isSurpportCalendarNotiVersion =
                    ThemeUtils.isSurpportCalendarNotiVersion(
                        context
                    )
                ThemeLog.d(
                    TAG, "Slot1 :" + slot1 + " ,Slot2 :" + slot2
                            + ",isSurpportCalendarNotiVersion :" + isSurpportCalendarNotiVersion
                )

                // An item that is not downloaded needs a connection. Without one, the menu is not
                // shown.
                if (NetworkUtilities.getConnectionType() == 0
                    && !clickItem!!.flagDownload
                ) {
                    ToastUtils.showNetworkErrorToast()
                    ThemeLog.d(TAG, "showSetMenu, no network")
                    return
                }

                // Main list order: phone, message, then alarm when the clock package is installed.
                // With custom-ringtone support come the calendar entries when calendar setting is
                // available (calendar notification and reminder on the newer calendar version,
                // otherwise one calendar entry), followed by notification. Contact and cancel
                // always come last.
                val listitems: ArrayList<String> = ArrayList()
                listitems.add(context.getString(R.string.ring_set_as_phone))
                listitems.add(context.getString(R.string.ring_set_as_sms))

                //检测是否安装了clock, 确定是否显示闹铃
                val isInstallAlarm = PackageInstallUtils.isAppInstalled(
                    context,
                    "com.android.BBKClock"
                )
                if (isInstallAlarm) {
                    listitems.add(context.getString(R.string.ring_set_as_alarm))
                }
                if (isSettingsSupportCustomRingTone) {
                    if (isSetCalAvailable) {
                        if (isSurpportCalendarNotiVersion) {
                            listitems.add(context.getString(R.string.ring_set_as_calendar_notification))
                            listitems.add(context.getString(R.string.ring_set_as_calendar_reminder))
                        } else {
                            listitems.add(context.getString(R.string.ring_set_as_canlendar))
                        }
                    }
                    listitems.add(context.getString(R.string.ring_set_as_notification))
                }

                listitems.add(context.getString(R.string.ring_set_as_contact))
                listitems.add(context.getString(R.string.cancel))

                // Phone sub-dialog entries are SIM 1, SIM 2 and all. The slot names fall back to
                // "SIM1" and "SIM2" when none is returned.
                val actionRingSetings: ArrayList<String> = ArrayList()
                actionRingSetings.add(String.format(context.getString(R.string.ring_set_as_phone_for_sim1), slot1 ?: "SIM1"))
                actionRingSetings.add(String.format(context.getString(R.string.ring_set_as_phone_for_sim2), slot2 ?: "SIM2"))
                actionRingSetings.add(context.getString(R.string.ring_set_all))
                val actionPhoneDialog = VivoContextListDialog(
                    context, actionRingSetings,
                    101
                )
                actionPhoneDialog.setOnItemClickListener(object:VivoContextListDialog.OnItemClickListener{
                    override fun onItemClick(dialog: DialogInterface?, which: Int) {
                        // The entry index maps to slot 0, slot 1, or -1 for all. Each entry
                        // reports event 4 and sets type 1.
                        when (which) {
                            0 -> {
                                DataGatherUtils.reportRingItemClickEvent(
                                    context, gatherInfo, clickItem,
                                    4
                                )
                                setRing(
                                    context, clickItem,
                                    1, 0
                                )
                            }

                            1 -> {
                                DataGatherUtils.reportRingItemClickEvent(
                                    context, gatherInfo, clickItem,
                                    4
                                )
                                setRing(
                                    context, clickItem,
                                    1, 1
                                )
                            }

                            2 -> {
                                DataGatherUtils.reportRingItemClickEvent(
                                    context, gatherInfo, clickItem,
                                    4
                                )
                                setRing(
                                    context, clickItem,
                                    1, -1
                                )
                            }
                        }
                        // The sub-dialog closes after any entry, and a failure to cancel it is
                        // logged.
                        try {
                            actionPhoneDialog.cancel()
                        } catch (e: Exception) {
                            ThemeLog.e(TAG, "showSetMenu error", e)
                        }
                    }

                })

                val actionSmsSettings: ArrayList<String> = ArrayList()
                actionSmsSettings.add(
                    String.format(context.getString(R.string.ring_set_as_sms_for_sim1), slot1 ?: "SIM1")
                )
                actionSmsSettings.add(
                    String.format(context.getString(R.string.ring_set_as_sms_for_sim2), slot2 ?: "SIM2")
                )
                actionSmsSettings.add(context.getString(R.string.ring_set_all))
                val actionSmsDialog = VivoContextListDialog(
                    context, actionSmsSettings,
                    101
                )
                // Same structure as the phone sub-dialog, but for message ringtones: each entry
                // reports event 5 and sets type 16.
                actionSmsDialog.setOnItemClickListener(object:VivoContextListDialog.OnItemClickListener{
                    override fun onItemClick(dialog: DialogInterface?, which: Int) {

                        when (which) {
                            0 -> {
                                DataGatherUtils.reportRingItemClickEvent(
                                    context, gatherInfo, clickItem,
                                    5
                                )
                                setRing(
                                    context, clickItem,
                                    16, 0
                                )
                            }

                            1 -> {
                                DataGatherUtils.reportRingItemClickEvent(
                                    context, gatherInfo, clickItem,
                                    5
                                )
                                setRing(
                                    context, clickItem,
                                    16, 1
                                )
                            }

                            2 -> {
                                DataGatherUtils.reportRingItemClickEvent(
                                    context, gatherInfo, clickItem,
                                    5
                                )
                                setRing(
                                    context, clickItem,
                                    16, -1
                                )
                            }
                        }
                        try {
                            actionSmsDialog.cancel()
                        } catch (e: Exception) {
                            ThemeLog.e(TAG, " listSmsDialog.cancel error", e)
                        }
                    }

                })

                val listDialog = VivoContextListDialog(
                    context, listitems,
                    101
                )
                listDialog.setTitle(context.getString(R.string.dialog_title_text))
                listDialog.setOnItemClickListener(object:VivoContextListDialog.OnItemClickListener{
                    override fun onItemClick(dialog: DialogInterface?, which: Int) {
                        // Slot used for setting directly with one SIM or none: -1 without a SIM, 1
                        // when the one SIM is not in slot 0, and 0 otherwise.
                        var slotId = 0
                        if (simCount == 0) {
                            slotId = -1
                        } else if (simCount == 1) {
                            if (!SimCardUtils.isSimInserted(ThemeApp.getInstance(), 0)) {
                                slotId = 1
                            }
                        }

                        var pos = which
                        // 未安装时钟时列表中没有闹铃项，后面的位置需要后移
                        if (!isInstallAlarm && pos >= 2) {
                            pos++
                        }

                        // Example: without the clock, the list starts phone, message and then the
                        // next entry. Tapping index 2 becomes pos 3, so the cases below can assume
                        // the alarm entry exists.
                        val reportPos: Int
                        // Newer calendar version, with the clock, custom support and calendar
                        // available. pos 3 is calendar notification (type 4096, reportPos 6), 4 is
                        // calendar reminder (16777216, reportPos 7), 5 is notification (65536,
                        // reportPos 4) and 6 is contact (permission flow, reportPos 5). Cancel
                        // falls through to -1.
                        if (isSurpportCalendarNotiVersion) {
                            when (pos) {
                                0 -> {
                                    // With two SIMs, the phone entry closes this list and opens
                                    // the per-SIM dialog. With one SIM or none, it sets the
                                    // ringtone directly using slotId.
                                    if (is2SimInserted) {
                                        try {
                                            listDialog.cancel()
                                            actionPhoneDialog.show()
                                        } catch (e: Exception) {
                                            ThemeLog.e(
                                                TAG,
                                                "isSurpportCalendarNotiVersion listDialog.cancel error", e
                                            )
                                        }
                                    } else {
                                        DataGatherUtils.reportRingItemClickEvent(
                                            context, gatherInfo, clickItem,
                                            4
                                        )
                                        setRing(
                                            context, clickItem,
                                            1, slotId
                                        )
                                    }
                                    reportPos = 0
                                }

                                1 -> {
                                    if (is2SimInserted) {
                                        try {
                                            listDialog.cancel()
                                            actionSmsDialog.show()
                                        } catch (e: Exception) {
                                            ThemeLog.e(TAG, "listDialog.cancel error", e)
                                        }
                                    } else {
                                        DataGatherUtils.reportRingItemClickEvent(
                                            context, gatherInfo, clickItem,
                                            5
                                        )
                                        setRing(
                                            context, clickItem,
                                            16, slotId
                                        )
                                    }
                                    reportPos = 1
                                }

                                2 -> {
                                    DataGatherUtils.reportRingItemClickEvent(
                                        context, gatherInfo, clickItem,
                                        6
                                    )
                                    setRing(
                                        context, clickItem,
                                        256, -1
                                    )
                                    reportPos = 2
                                }

                                3 -> {
                                    if (isSettingsSupportCustomRingTone) {
                                        if (isSetCalAvailable) {
                                            DataGatherUtils.reportRingItemClickEvent(
                                                context, gatherInfo, clickItem,
                                                7
                                            )
                                            setRing(
                                                context, clickItem,
                                                4096, -1
                                            )
                                            reportPos = 6
                                        } else {
                                            DataGatherUtils.reportRingItemClickEvent(
                                                context, gatherInfo, clickItem,
                                                8
                                            )
                                            setRing(
                                                context, clickItem, 65536,
                                                -1
                                            )
                                            reportPos = 4
                                        }
                                    } else {
                                        DataGatherUtils.reportRingItemClickEvent(
                                            context, gatherInfo, clickItem,
                                            9
                                        )
                                        startContactPermissionRequest(context)
                                        reportPos = 5
                                    }
                                }

                                4 -> {
                                    DataGatherUtils.reportRingItemClickEvent(
                                        context, gatherInfo, clickItem,
                                        10
                                    )
                                    setRing(
                                        context, clickItem, 16777216,
                                        -1
                                    )
                                    reportPos = 7
                                }

                                5 -> {
                                    if (isSettingsSupportCustomRingTone) {
                                        if (isSetCalAvailable) {
                                            DataGatherUtils.reportRingItemClickEvent(
                                                context, gatherInfo, clickItem,
                                                8
                                            )
                                            setRing(
                                                context, clickItem, 65536,
                                                -1
                                            )
                                            reportPos = 4
                                        } else {
                                            DataGatherUtils.reportRingItemClickEvent(
                                                context, gatherInfo, clickItem,
                                                9
                                            )
                                            startContactPermissionRequest(context)
                                            reportPos = 5
                                        }
                                    } else {
                                        reportPos = -1
                                    }
                                }

                                6 -> {
                                    if (isSettingsSupportCustomRingTone) {
                                        DataGatherUtils.reportRingItemClickEvent(
                                            context, gatherInfo, clickItem,
                                            9
                                        )
                                        startContactPermissionRequest(context)
                                        reportPos = 5
                                    } else {
                                        reportPos = -1
                                    }
                                }

                                else -> reportPos = -1
                            }
                        } else {
                            // Older version, with the clock, custom support and calendar
                            // available. pos 3 is calendar (4096, reportPos 3), 4 is notification
                            // (65536, reportPos 4), 5 is contact (reportPos 5) and 6 is cancel
                            // (-1). Without custom support, pos 3 is contact and pos 4 is cancel.
                            if (pos == 0) {
                                if (is2SimInserted) {
                                    try {
                                        listDialog.cancel()
                                        actionPhoneDialog.show()
                                    } catch (e: Exception) {
                                        ThemeLog.e(TAG, "0 is2SimInserted listDialog.cancel error", e)
                                    }
                                } else {
                                    DataGatherUtils.reportRingItemClickEvent(
                                        context, gatherInfo, clickItem,
                                        4
                                    )
                                    setRing(
                                        context, clickItem,
                                        1, slotId
                                    )
                                }
                                reportPos = 0
                            } else if (pos == 1) {
                                if (is2SimInserted) {
                                    try {
                                        listDialog.cancel()
                                        actionSmsDialog.show()
                                    } catch (e: Exception) {
                                        ThemeLog.e(TAG, "1 is2SimInserted listDialog.cancel error", e)
                                    }
                                } else {
                                    DataGatherUtils.reportRingItemClickEvent(
                                        context, gatherInfo, clickItem,
                                        5
                                    )
                                    setRing(
                                        context, clickItem,
                                        16, slotId
                                    )
                                }
                                reportPos = 1
                            } else if (pos == 2) {
                                DataGatherUtils.reportRingItemClickEvent(
                                    context, gatherInfo, clickItem,
                                    6
                                )
                                setRing(
                                    context, clickItem,
                                    256, -1
                                )
                                reportPos = 2
                            } else if (pos == 3) {
                                if (isSettingsSupportCustomRingTone) {
                                    if (isSetCalAvailable) {
                                        DataGatherUtils.reportRingItemClickEvent(
                                            context, gatherInfo, clickItem,
                                            7
                                        )
                                        setRing(
                                            context, clickItem,
                                            4096, -1
                                        )
                                        reportPos = 3
                                    } else {
                                        DataGatherUtils.reportRingItemClickEvent(
                                            context, gatherInfo, clickItem,
                                            8
                                        )
                                        setRing(
                                            context, clickItem, 65536, -1
                                        )
                                        reportPos = 4
                                    }
                                } else {
                                    DataGatherUtils.reportRingItemClickEvent(
                                        context, gatherInfo, clickItem,
                                        9
                                    )
                                    startContactPermissionRequest(context)
                                    reportPos = 5
                                }
                            } else if (pos == 4) {
                                if (isSettingsSupportCustomRingTone) {
                                    if (isSetCalAvailable) {
                                        DataGatherUtils.reportRingItemClickEvent(
                                            context, gatherInfo, clickItem,
                                            8
                                        )
                                        setRing(
                                            context, clickItem,
                                            65536, -1
                                        )
                                        reportPos = 4
                                    } else {
                                        DataGatherUtils.reportRingItemClickEvent(
                                            context, gatherInfo, clickItem,
                                            9
                                        )
                                        startContactPermissionRequest(context)
                                        reportPos = 5
                                    }
                                } else {
                                    reportPos = -1
                                }
                            } else if (pos == 5 && isSettingsSupportCustomRingTone) {
                                DataGatherUtils.reportRingItemClickEvent(
                                    context, gatherInfo, clickItem,
                                    9
                                )
                                startContactPermissionRequest(context)
                                reportPos = 5
                            } else {
                                reportPos = -1
                            }
                        }
                        // reportPos -1 means no apply-dialog report is sent, as for the cancel
                        // entry.
                        if (reportPos != -1) {
                            VivoDataReporter.getInstance().reportRingApplyDialogClick(
                                clickItem!!.getCategory(),
                                clickItem.getResId(), clickItem.getName(), reportPos, clickItem
                            )
                        }

                        // Closes the main list after every choice.
                        listDialog.cancel()
                    }

                })
                try {
                    listDialog.show()
                } catch (e: Exception) {
                    ThemeLog.e(TAG, "listDialog.show error", e)
                }
            } else {
                ToastUtils.showToast(
                    context,
                    ThemeApp.getInstance().getString(R.string.res_not_support_local_set)
                )
            }
        }

        /**
         * Without WRITE_CONTACTS, an Activity requests it alone on Android 16 or later with ROM
         * 16, and together with READ_CONTACTS otherwise. The result arrives in the Activity's
         * permission callback, and a context that is not an Activity requests nothing. With the
         * permission already granted, it clears the stored need_show_peimission_dialog flag and
         * continues to startSetContactRing.
         */
        private fun startCheckPermission(mContext: Context) {
            if (!ThemeUtils.isPermissionGranted(
                    ThemeApp.getInstance(),
                    android.Manifest.permission.WRITE_CONTACTS
                )
            ) {
                if (mContext is Activity) {
                    if (AndroidFeatureAdapterUtils.isAndroidBaklavaOrLater() && OsVersionUtils.isSystemRom16Version()) {
                        ActivityCompat.requestPermissions(mContext as Activity, arrayOf(android.Manifest.permission.WRITE_CONTACTS), REQUEST_CONTACT_PERMISSIONS)
                    } else {
                        ActivityCompat.requestPermissions(mContext as Activity, arrayOf(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS),
                            REQUEST_CONTACT_PERMISSIONS
                        )
                    }
                }
            } else {
                SharedPrefUtils.putBooleanSPValue(
                    "need_show_peimission_dialog",
                    false
                )
                startSetContactRing(mContext)
            }
        }

        private fun startContactPermissionRequest(mContext: Context) {
            startCheckPermission(mContext)
        }

        /**
         * Once consent is recorded, sets the contact ringtone for the item stored by the latest
         * showSetMenu, using that stored context and all slots. Before consent, it shows the
         * consent dialog instead. The context parameter is used only for the preference check and
         * the dialog.
         */
        @JvmStatic
        fun startSetContactRing(context: Context) {
            if (isContactPermissionRequested(context)) {
                setRing(staticContext, mClickItem, 1048576, -1)
            } else {
                showContactContinueDialog(context, mClickItem)
            }
        }

        /**
         * Reports the start of the apply, asks RingAbilityService to set the item for ringtoneType
         * and slotId (-1 for all), then refreshes the stored ringtone status. item must be
         * non-null.
         */
        private fun setRing(context: Context?, item: ThemeItem?, ringtoneType: Int, slotId: Int): Int {
            // 铃声类型对应的上报类型
            var applyType = 4
            // Returns the report code for the type: 1 gives 4, 16 gives 5, 256 gives 6, 4096 gives
            // 7, 65536 gives 8, 1048576 gives 9 and 16777216 gives 10, with 4 for anything else.
            // These are the same event numbers showSetMenu reports next to each setRing call.
            when (ringtoneType) {
                1 -> applyType = 4
                16 -> applyType = 5
                256 -> applyType = 6
                4096 -> applyType = 7
                65536 -> applyType = 8
                1048576 -> applyType = 9
                16777216 -> applyType = 10
            }

            VivoDataReporter.reportResourceApplyStatus(
                item!!.getResId(),
                "startup", item.getCategory()
            )

            val ringService = RouteNavigator.getService(RingAbilityService::class.java)
            if (ringService != null) {
                ringService.set(context, item, ringtoneType, slotId)
                ringService.updateRingToneStatus(ThemeApp.getInstance())
            }
            return applyType
        }
    }
}
