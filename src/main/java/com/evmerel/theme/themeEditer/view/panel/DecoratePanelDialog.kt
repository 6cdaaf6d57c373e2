/*
 * Builds and runs a bottom sheet panel for one decoration item. The constructor inflates the title
 * bar and picks the content view from the item's id, and showDialog later wraps both in a
 * BottomSheetDialog. Title taps open a template chooser through DecorateDialogManager, while close
 * and outside taps either hide the soft keyboard or dismiss the sheet. transToTextChangeDialog
 * installs a debounced window-inset listener that reshapes the panel and raises the activity's
 * preview while the keyboard is up. update reapplies resources and height after a configuration
 * change, and releaseRes dismisses both sheets and drops the context.
 */
package com.evmerel.theme.themeEditer.view.panel

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.utils.ActivityWindowUtils
import com.evmerel.theme.themeEditer.utils.BottomMenuUtils
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.themeEditer.view.panel.sticker.DecorateTextStickerView
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.edittext.VEditText
import com.torviria.widget.sheet.VBottomSheetBehavior
import com.torviria.widget.sheet.BottomSheetCallback
import com.torviria.widget.sheet.BottomSheetDialog
import com.torviria.widget.tabs.VTabLayout
import app.wallpaper2.DecorateDialogManager
import app.fold.FoldScreenUtils
import app.task.FontSizeUtils
import app.report.Reporter

/**
 * mEditItemInfo chooses both the title text and which content view is built, and the callback is
 * handed on to that content view.
 */
class DecoratePanelDialog(context: Context, var mEditItemInfo: EditItemInfo?, private var mDecoratePanelClickCallBack: DecoratePanelClickCallBack?) :
    View.OnClickListener, IDecoratePanel {

    private var llTitle: LinearLayout? = null
    private var tvTitle: TextView? = null
    private var mTitleImageView: ImageView? = null
    private var ivTitleClose: ImageView? = null
    private var mTitleView: View? = null
    private var mContentView: View? = null
    private var vBottomSheetDialog: BottomSheetDialog? = null
    /**
     * Holds the keyboard-state task last posted to mKeyboardHandler, so that a newer inset event
     * can cancel it before it runs; the task clears it when it finishes.
     */
    private var mPendingRunnable: Runnable? = null
    /**
     * Chooser sheet returned by DecorateDialogManager, kept so that update can pass configuration
     * changes to it and releaseRes can dismiss it.
     */
    private var templateChoosePanel: BottomSheetDialog? = null
    private var mViewPage: ViewPager2? = null
    private var mTabLayout: VTabLayout? = null
    val TAG = "DecorativeStyleDialog"
    /**
     * Keyboard visibility as last accepted after the debounce; close and outside taps use it to
     * choose between hiding the keyboard and dismissing the sheet.
     */
    private var isIMEShow = false
    /**
     * Set to 150 dp in pixels plus the stored keyboard inset, and passed both to the sheet
     * behavior and to the preview animation.
     */
    private var keyboardHeight = 0
    private var mContext: Context?
    private val mKeyboardHandler = Handler(Looper.getMainLooper())

    /**
     * The focused field that gets the keyboard, while mOtherEditText is hidden whenever the
     * keyboard is up and shown again when it goes away.
     */
    private var mCurrentEditText: VEditText? = null
    private var mOtherEditText: VEditText? = null

    init {
        mContext = context
        initTitleView()
        initView()
    }

    /**
     * Builds the spoken text from the "selected" prefix, the current title, a comma and the
     * "change style" hint; it is called only on the path where the title is clickable.
     */
    private fun adaptTalkback() {
        val start = mContext?.getString(R.string.speech_text_selected)
        val center = tvTitle?.text.toString()
        val end = mContext?.getString(R.string.change_decoration_style)
        val contentDesc: String = AccessibilityUtils2.stringAppend(start, center, ",", end)
        AccessibilityUtils2.setDoubleTapInfoDesc(llTitle, contentDesc)
    }

    /**
     * Has no effect unless the context is a ThemeEditerActivity; the last argument is 1 on an
     * inner fold screen or a pad and 0 otherwise.
     */
    private fun changePreviewAnimtionHeight(show: Boolean) {
        if (mContext is ThemeEditerActivity) {
            (mContext as ThemeEditerActivity).textChangeNewAnimation(keyboardHeight, show, if (FoldScreenUtils.isInnerScreen() || DeviceTypeUtils.getInstance().isPad()) 1 else 0)
        }
    }

    /**
     * Returns the pixel size of margin_186 on a pad or inner fold screen and margin_194 elsewhere;
     * showDialog and update both use it, so the sheet height follows the current screen.
     */
    private fun getContentHeight(): Int {
        val resId = if (CommonUtils2.getInstance().isPad() || FoldScreenUtils.isInnerScreen()) R.dimen.margin_186 else R.dimen.margin_194
        val height = mContext!!.resources.getDimensionPixelSize(resId)
        return height
    }

    /**
     * Undoes what the keyboard-visible branch changed: clears focus, shows the tabs again,
     * re-enables paging, shows the second field and asks the content view to reset the field's
     * look.
     */
    private fun hindKeyboard(editText: VEditText?) {
        editText?.clearFocus()
        mTabLayout?.setVisibility(View.VISIBLE)
        mViewPage?.setUserInputEnabled(true)
        mOtherEditText?.setVisibility(View.VISIBLE)
        if(mContentView is IDecoratePanel) {
            (mContentView as IDecoratePanel).changeEditRoundNormal(editText)
        }
        val activity: ThemeEditerActivity? = if (mContext is ThemeEditerActivity) {
            mContext as ThemeEditerActivity
        } else {
            null
        }
        // && binds tighter than ||, so the preview is lowered when needUpPreview is set, or when
        // the activity exists and reports a scaled preview.
        if (needUpPreview || activity != null && activity.isScalePreview()) {
            changePreviewAnimtionHeight(false)
        }
    }

    private fun initTitleView() {
        // Inflated with no parent; showDialog attaches it to the sheet through setTitleView.
        mTitleView = LayoutInflater.from(mContext).inflate(R.layout.dialog_decorative_style_title_layout, null)
        llTitle = mTitleView!!.findViewById(R.id.ll_title)
        ThemeUtils.setNightMode(llTitle, 0)

        tvTitle = mTitleView!!.findViewById(R.id.tv_title)
        mTitleImageView = mTitleView!!.findViewById(R.id.iv_title_icon)

        // With the new bottom menu the title has no background, no icon and a fixed unlock text,
        // and it gets no click listener, so the template chooser cannot be opened from it.
        if (BottomMenuUtils.supportNewBottomMenu()) {
            llTitle?.setBackground(null)
            mTitleImageView?.setVisibility(View.GONE)
            tvTitle?.setText(mContext?.getString(R.string.bottom_menu_decoration_unlock))
        } else {
            tvTitle?.setText(mEditItemInfo?.name ?: "")
            mTitleImageView?.setVisibility(View.VISIBLE)
            adaptTalkback()
            llTitle?.setOnClickListener(this)
        }

        FontSizeUtils.resetFontsizeIfneeded(mContext, tvTitle, 6)

        ivTitleClose = mTitleView!!.findViewById(R.id.iv_title_close)
        AccessibilityUtils2.setDoubleTapInfoDesc(ivTitleClose, mContext?.getString(R.string.close))
        ivTitleClose?.setOnClickListener(this)

        VViewUtils.setClickAnimByTouchListener(llTitle)
        VViewUtils.setClickAnimByTouchListener(ivTitleClose)
    }

    private fun initView() {
        // Runs once from init, so the content view is fixed for this instance's lifetime.
        ThemeLog.d(TAG, "initView---> ${mEditItemInfo?.id}")
        // 根据装饰项id创建对应的面板内容
        mContentView = when(mEditItemInfo?.id) {
            "1005" -> DecorateFilmView(mContext!!, mEditItemInfo!!, mDecoratePanelClickCallBack)
            "1001" -> DecorateColorfulPhotoView(mContext!!, mEditItemInfo, mDecoratePanelClickCallBack)
            "1007" -> DecorateTextStickerView(mContext!!, mEditItemInfo, mDecoratePanelClickCallBack)
            else -> {
                // Any other id, including a null item, falls back to an empty FrameLayout, so the
                // tab layout and pager lookups below return null.
                ThemeLog.w(TAG, "initView error with mEditItemInfo:$mEditItemInfo")
                mContext?.let { FrameLayout(it) }
            }
        }

        // Both views are looked up inside the content view and may be null; every later use goes
        // through safe calls.
        mTabLayout = mContentView?.findViewById(R.id.tablayout_decorate_panel)
        mViewPage = mContentView?.findViewById(R.id.rv_decorate_panel)
    }

    /**
     * Set by transToTextChangeDialog and read when the keyboard appears or is hidden, to decide
     * whether the preview moves.
     */
    private var needUpPreview = false
    private var isStartDialog = false

    /**
     * No-op here; hindKeyboard sends the reset to mContentView when that view implements
     * IDecoratePanel.
     */
    override fun changeEditRoundNormal(editText: VEditText?) {

    }

    /**
     * 隐藏Dialog
     */
    fun hideDialog() {
        vBottomSheetDialog?.dismiss()
    }

    /**
     * Hides the keyboard through the window token of the current field. The layout is restored
     * only if the keyboard was marked visible, and the flag is cleared first so the next debounced
     * inset check starts from false.
     */
    fun hideInputKeyboard() {
        mCurrentEditText?.context?.apply {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(mCurrentEditText?.windowToken, 0)
            if (isIMEShow) {
                isIMEShow = false
                hindKeyboard(mCurrentEditText)
            }
        }
    }

    /**
     * 判断Dialog是否显示中
     */
    fun isShowing(): Boolean {
        return vBottomSheetDialog?.isShowing ?: false
    }

    /**
     * touchOutSide receives this listener only in transToTextChangeDialog, so the else branch can
     * fire only after that call; rapid repeat taps on the title are dropped.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.ll_title -> {
                if (CommonUtils2.isFastClick()) {
                    return
                }

                isStartDialog = false
                // Passes the current sheet and item to DecorateDialogManager and keeps the
                // returned chooser for later updates and release.
                templateChoosePanel = DecorateDialogManager.showTemplateChoosePanel(mContext!!, false, vBottomSheetDialog, mEditItemInfo)
                Reporter.reportPanelDialogTitleButtonClicked("1", mEditItemInfo?.id)
            }
            R.id.iv_title_close -> {
                if (isIMEShow) {
                    hideInputKeyboard()
                } else {
                    isStartDialog = false
                    vBottomSheetDialog!!.onBackPressed()
                }
            }
            else -> {
                if (v == vBottomSheetDialog?.touchOutSide) {
                    if (isIMEShow) {
                        hideInputKeyboard()
                    } else {
                        isStartDialog = false
                        vBottomSheetDialog!!.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Forwards gallery results to the content view, which is the part that started the pick.
     */
    override fun onGalleryResult(requestCode: Int, resultOK: Boolean) {
        if(mContentView is IDecoratePanel) {
            (mContentView as IDecoratePanel).onGalleryResult(requestCode, resultOK)
        }
    }

    /**
     * 重新显示Dialog
     */
    fun reShowing() {
        vBottomSheetDialog?.show()
    }

    /**
     * Dismisses and forgets both sheets, then clears mContext; showDialog and update dereference
     * mContext with !!, so they need a context that has not been cleared.
     */
    fun releaseRes() {
        vBottomSheetDialog?.let {
            it.dismiss()
            vBottomSheetDialog = null
        }
        templateChoosePanel?.let {
            it.dismiss()
            templateChoosePanel = null
        }
        mContext?.let {
            mContext = null
        }
    }

    fun showDialog() {
        // Shows nothing when no content view was built, and does not open a second sheet while one
        // is already showing.
        if(mContentView == null) {
            ThemeLog.d(TAG, "mContentView is null")
            return
        }

        vBottomSheetDialog?.let {
            if (it.isShowing) {
                return
            }
        }

        // A new dialog is created on every call that gets this far, replacing any earlier one that
        // is no longer showing.
        vBottomSheetDialog = BottomSheetDialog(mContext!!)
        val contentHeight = getContentHeight()
        vBottomSheetDialog!!.setContentView(mContentView!!, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight))
        vBottomSheetDialog!!.setTitleView(mTitleView)
        vBottomSheetDialog!!.setTransparent()
        vBottomSheetDialog!!.setDismissWithAnimation(true)
        vBottomSheetDialog?.setBlurEnable(CommonUtils2.getInstance().isEnableBlur(mContext))
        vBottomSheetDialog!!.setCanceledOnTouchOutside(true)
        // Opening sends status 1, reaching state 5 sends 0, and the start of a hide sends 2 only
        // while isStartDialog is set.
        vBottomSheetDialog!!.setOnShowListener {
            DecorateDialogManager.sendPanelOpenStatusMessage(1)
        }
        val bottomSheetBehavior: VBottomSheetBehavior<LinearLayout> = vBottomSheetDialog!!.behavior
        bottomSheetBehavior.addCallback(object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 5: 面板已隐藏
                if (newState == 5) {
                    DecorateDialogManager.sendPanelOpenStatusMessage(0)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float, slideState: Int, newState: Int) {
            }

            override fun onStartHide() {
                if (isStartDialog) {
                    DecorateDialogManager.sendPanelOpenStatusMessage(2)
                }
            }

            override fun onDragViewShow(view: View, isShow: Boolean) {}
            override fun onDividerShow(isShow: Boolean) {}
        })
        // build is called after every setting and listener is in place and before show.
        vBottomSheetDialog!!.build()
        vBottomSheetDialog!!.show()

        // The navigation bar is hidden on the window of the dialog that has just been shown.
        ActivityWindowUtils.hideNavigationBar(vBottomSheetDialog!!.window)
    }

    fun transToTextChangeDialog(
        isVertical: Boolean,
        currentEditText: VEditText?,
        otherEditText: VEditText? = null
    ) {
        // Example: a portrait phone gives false, while landscape, an inner fold screen or a pad
        // gives true.
        needUpPreview = !isVertical || FoldScreenUtils.isInnerScreen() || DeviceTypeUtils.getInstance().isPad()
        // Removes any listener from an earlier call before the new one is set; this needs
        // showDialog to have created the sheet, since the dialog is dereferenced with !!.
        ViewCompat.setOnApplyWindowInsetsListener(vBottomSheetDialog!!.container, null)

        mCurrentEditText = currentEditText
        mOtherEditText = otherEditText

        // Captured by the listener and filled only while it is still 0, so it keeps the first
        // non-zero inset seen at an accepted change. Example: a first show with an 800 px inset
        // stores 800, and later heights are ignored.
        var tmpHeight = 0
        vBottomSheetDialog?.touchOutSide?.setOnClickListener(this)

        ViewCompat.setOnApplyWindowInsetsListener(vBottomSheetDialog!!.container) { _, insets ->
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            // Each inset event cancels the pending task and posts a new one 100 ms later. During a
            // burst of events only the last state is applied, and a state equal to isIMEShow
            // changes nothing.
            mPendingRunnable?.let { mKeyboardHandler.removeCallbacks(it) }
            // 延迟处理输入法状态变化，只响应最终状态
            mPendingRunnable = Runnable {
                try {
                    if (isIMEShow != imeVisible) {
                        isIMEShow = imeVisible
                        if (tmpHeight == 0) {
                            tmpHeight = imeHeight
                        }
                        if (imeVisible) {
                            vBottomSheetDialog?.getBottomSheet()?.getRootView()?.setFocusable(false)
                            currentEditText?.requestFocus()
                            mTabLayout?.setVisibility(View.GONE)
                            mViewPage?.setUserInputEnabled(false)
                            mOtherEditText?.setVisibility(View.GONE)
                            // Example: if 150 dp is 450 px and tmpHeight is 800, keyboardHeight is
                            // 1250.
                            keyboardHeight = DensityUtil.dp2pxRealSize(150f) + tmpHeight
                            vBottomSheetDialog?.behavior?.keyboardHeight = keyboardHeight
                            if (needUpPreview) {
                                changePreviewAnimtionHeight(true)
                            }
                        } else {
                            vBottomSheetDialog?.getBottomSheet()?.getRootView()?.setFocusable(true)
                            hindKeyboard(currentEditText)
                            // -1 is sent to the behavior when the keyboard goes away, in place of
                            // a height.
                            vBottomSheetDialog?.behavior?.keyboardHeight = -1
                        }
                    }
                } finally {
                    // Clears the reference even if the update throws, so the next event never
                    // removes a task that has already run.
                    mPendingRunnable = null
                }
            }
            mKeyboardHandler.postDelayed(mPendingRunnable!!, 100)
            // The insets are returned as received, so this listener does not consume them.
            insets
        }
    }

    override fun update(newConfig: Configuration) {
        // The title and content refresh only while a sheet exists, and the template chooser is
        // notified separately, even when there is no sheet.
        vBottomSheetDialog?.let {
            it.notifyConfigurationChanged(newConfig)

            llTitle?.let {
                // Drawables, colors and the height are read again from resources so that they
                // match the new configuration.
                it.background = if (BottomMenuUtils.supportNewBottomMenu()) {
                    null
                } else {
                    ContextCompat.getDrawable(mContext!!, R.drawable.ic_decorate_dialog_title_bg)
                }
            }

            tvTitle?.setTextColor(mContext!!.getColor(R.color.color_dialog_title_color))
            mTitleImageView?.setImageResource(R.drawable.ic_decorate_conversion)
            ivTitleClose?.setImageResource(R.drawable.ic_decorate_dialog_close)

            mContentView?.layoutParams?.let { it.height = getContentHeight() }

            if (mContentView is IDecoratePanel) {
                (mContentView as IDecoratePanel).update(newConfig)
            }
        }

        templateChoosePanel?.let {
            it.notifyConfigurationChanged(newConfig)
        }
    }

}
