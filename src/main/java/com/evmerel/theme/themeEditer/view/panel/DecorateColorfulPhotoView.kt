/*
 * Builds a decoration panel with four tabbed pages (photo frame, word, color, graphic) in a
 * ViewPager2 linked to a VTabLayout, and passes panel events from the host on to the pager
 * adapter. The init block fills the tab titles, inflates the layout into this LinearLayout and
 * styles the tab strip. It then creates the adapter, attaches the tab mediator and links the
 * nested scroll layout to a snap helper on the pager's inner RecyclerView. On configuration
 * changes, update reapplies the tab styling; if the fold inner-screen state has changed since the
 * last check, it also scrolls the inner RecyclerView back to the current page.
 */
package com.evmerel.theme.themeEditer.view.panel

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.VivoPagerSnapHelper
import androidx.viewpager2.widget.ViewPager2
import app.fold.FoldScreenUtils
import tabs.TabPagerMediator
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.utils.AccessibilityDescUtils
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.MaterialYouUtils
import com.evmerel.theme.utils.StringResUtils
import com.evmerel.theme.utils.ThemeLog
import com.torviria.core.utils.VBlurUtils
import com.torviria.widget.edittext.VEditText
import com.torviria.widget.tabs.VTabLayout
import com.vivo.springkit.nestedScroll.NestedScrollLayout3

class DecorateColorfulPhotoView(
    context: Context,
    private val mEditItemInfo: EditItemInfo?,
    private val mDecoratePanelClickCallBack: DecoratePanelClickCallBack?
) :
    LinearLayout(context),
    IDecoratePanel {

    private val TAG = "DecorateColorfulPhotoView"

    private var viewPager: ViewPager2? = null
    private var vTabLayout: VTabLayout? = null
    private var mAdapter: DecoratePanelPagerAdapter? = null

    /**
     * Tab titles in page order, indexed by position in the mediator callback, so index 0 is the
     * photo frame tab and index 3 is the graphic tab.
     */
    private val titleList: MutableList<String> = mutableListOf()

    private var vTabLayoutMediatorInternal: TabPagerMediator? = null
    private var mNSL: NestedScrollLayout3? = null

    private var mVivoPagerSnapHelper: VivoPagerSnapHelper? = null

    /**
     * Last inner-screen state seen. It is set at the end of init and refreshed only by
     * isFoldInnerScreenChanged.
     */
    private var mIsFoldInnerScreen = false

    init {
        // Any exception here is logged and swallowed, which can leave later fields null; the ?.
        // calls elsewhere then skip their work.
        try {
            titleList.add(context.resources.getString(R.string.decorate_panel_photo_frame_tab))
            titleList.add(context.resources.getString(R.string.decorate_panel_word_tab))
            titleList.add(context.resources.getString(R.string.decorate_panel_color_tab))
            titleList.add(context.resources.getString(R.string.decorate_panel_graphic_tab))

            val mDecorateView = LayoutInflater.from(context).inflate(R.layout.dialog_decorative_style_layout, this)
            viewPager = mDecorateView.findViewById(R.id.rv_decorate_panel)

            AccessibilityUtils2.setViewNoAccessibility(viewPager)
            vTabLayout = mDecorateView.findViewById<VTabLayout>(R.id.tablayout_decorate_panel)?.apply {
                if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                    disableColorInverse()
                }
                updateIndicatorColor(this)
                setDividerAlpha(0f)
                setBlurEnable(false)
                setBackgroundColorResId(R.color.transparent)
            }
            // If either argument is null the pager gets no adapter, so it shows no pages and the
            // forwarding methods below do nothing.
            mAdapter = if (mEditItemInfo != null && mDecoratePanelClickCallBack != null) {
                DecoratePanelPagerAdapter(context, titleList, mEditItemInfo, mDecoratePanelClickCallBack)
            } else {
                null
            }
            viewPager?.adapter = mAdapter
            // The !! throws if either view is missing; the catch below then handles it and the
            // mediator stays unattached.
            vTabLayoutMediatorInternal = TabPagerMediator(vTabLayout!!, viewPager!!) { tab, position ->
                tab.setText(titleList[position])
            }.apply { attach() }
            // Runs after the mediator is attached, since it reads the tabs the layout holds at
            // that moment.
            setTapCustomDesc()
            initAnim(mDecorateView, viewPager)
        } catch (e: Exception) {
            ThemeLog.d(TAG, "initView err :", e)
        }
        // Outside the try block, so the fold state is recorded even when building the view failed.
        mIsFoldInnerScreen = FoldScreenUtils.isInnerScreen()
    }

    private fun initAnim(view: View, mDecorateViewPager: ViewPager2?) {
        mNSL = view.findViewById(R.id.nested_scroll_view)
        mNSL?.setIsViewPager(true)
        mNSL?.setIsDisplacement(false)

        // ViewPager2 holds its pages in a RecyclerView child at index 0; the snap helper is
        // attached to that child and handed to the nested scroll layout.
        mDecorateViewPager?.getChildAt(0)?.let {
            if (it is RecyclerView) {
                mVivoPagerSnapHelper = VivoPagerSnapHelper().apply { attachToRecyclerView(it) }
                mNSL?.setVivoPagerSnapHelper(mVivoPagerSnapHelper)
            }
        }
    }


    /**
     * The editText argument is not used; the adapter resets its own edit state.
     */
    override fun changeEditRoundNormal(editText: VEditText) {
        mAdapter?.changeEditRoundNormal()
    }

    /**
     * displayCompat is dropped; only resultType reaches the adapter.
     */
    override fun onGalleryResult(resultType: Int, displayCompat: Boolean) {
        mAdapter?.onGalleryResult(resultType)
    }

    override fun update(newConfig: Configuration) {
        mAdapter?.updateNightMode()

        vTabLayout?.run {
            // 还原指示器颜色
            setIndicatorColor(
                ThemeIconUtils.getOS4SysColor(
                    2,
                    1,
                    this@DecorateColorfulPhotoView.context.getColor(R.color.theme_blue_color)
                )
            )
            setDividerAlpha(0f)
            // When blur is enabled, the material alpha is set to 0 instead of giving the tab strip
            // a transparent background.
            if (CommonUtils2.getInstance().isEnableBlur(this@DecorateColorfulPhotoView.context)) {
                VBlurUtils.setMaterialAlpha(this, 0f)
            } else {
                setBackgroundColorResId(R.color.transparent)
            }

            // 修复折叠屏状态切换时RecyclerView的位置信息未变化的bug
            if (isFoldInnerScreenChanged()) {
                // Falls back to 0 when the pager is null. Example: the inner screen was recorded
                // at init, update runs on the outer screen with page 2 shown, so
                // scrollToPosition(2) is called.
                val curPos = viewPager?.currentItem ?: 0
                (viewPager?.get(0) as? RecyclerView)?.let {
                    it.scrollToPosition(curPos)
                    ThemeLog.i(TAG, "Fix position to curPos: $curPos when screen is changed.")
                }
            }
        }

    }

    /**
     * 折叠屏内屏状态相比之前是否有了改变。
     */
    private fun isFoldInnerScreenChanged(): Boolean {
        // Also stores the new state, so two calls in a row after a change return true and then
        // false.
        val isFoldInnerScreen = FoldScreenUtils.isInnerScreen()
        if (isFoldInnerScreen != mIsFoldInnerScreen) {
            mIsFoldInnerScreen = isFoldInnerScreen
            return true
        }
        return false
    }

    // 设置各tab的读屏说明
    private fun setTapCustomDesc() {
        // Each tab gets its own text as its description, plus the shared activate speech hint.
        for (index in 0 until vTabLayout!!.tabCount) {
            vTabLayout!!.getTabAt(index).run {
                AccessibilityDescUtils.setTapCustomDesc(tabView, text.toString(), StringResUtils.getString(R.string.speech_text_activate))
            }
        }
    }

    private fun updateIndicatorColor(vTabLayout: VTabLayout) {
        // Overseas devices with Material You enabled use the dynamic color; all other devices use
        // the system color, with the theme blue color passed in.
        if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(context))
            vTabLayout.setIndicatorColor(context.getColor(R.color.material_dynamic_color_p40))
        else vTabLayout.setIndicatorColor(
            ThemeIconUtils.getOS4SysColor(
                2,
                0,
                context.getColor(R.color.theme_blue_color)
            )
        )
    }
}
