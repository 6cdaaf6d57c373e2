/*
 * Builds the text-sticker decoration panel from a tab layout paired with a ViewPager2 whose pages
 * come from DecoratePanelTextStickerAdapter. titleList feeds both the adapter's page types and the
 * tab labels. Setup runs once in init, which also records whether the fold inner screen is active.
 * Afterwards the host drives the panel through IDecoratePanel, and edit-mode, gallery and
 * configuration events are forwarded to the adapter. On update the tab layout is recoloured, and
 * if the fold screen state has changed since the last check, the pager's inner list is scrolled
 * back to the current page.
 */
package com.evmerel.theme.themeEditer.view.panel.sticker

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.VivoPagerSnapHelper
import androidx.viewpager2.widget.ViewPager2

import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.view.panel.DecoratePanelClickCallBack
import com.evmerel.theme.themeEditer.view.panel.IDecoratePanel
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeLog
import com.torviria.core.utils.VBlurUtils
import com.torviria.widget.edittext.VEditText
import com.torviria.widget.tabs.VTabLayout
import com.vivo.springkit.nestedScroll.NestedScrollLayout3

import tabs.TabPagerMediator

import app.fold.FoldScreenUtils

class DecorateTextStickerView(
    context: Context,
    private val mEditItemInfo: EditItemInfo?,
    private val mDecoratePanelClickCallBack: DecoratePanelClickCallBack?,
) : LinearLayout(context), IDecoratePanel {
    private var mNSL: NestedScrollLayout3? = null

    private var mVivoPagerSnapHelper: VivoPagerSnapHelper? = null

    // 保存每个tab的title
    private val titleList: MutableList<String> = ArrayList()
    
    private val TAG = "DecorateTextStickerView"

    private var viewPager: ViewPager2? = null

    private var vTabLayout: VTabLayout? = null

    private var mAdapter: DecoratePanelTextStickerAdapter? = null

    private var vTabLayoutMediatorInternal: TabPagerMediator? = null

    // 是否为折叠内屏
    private var mIsFoldInnerScreen: Boolean = false

    /**
     * Titles are added only when the item id is "1007"; for any other id the list stays empty, so
     * the adapter reports no pages and no tabs are created. Any exception during setup is logged
     * and leaves the remaining fields null, and the later safe calls skip those fields.
     */
    init {
        try {
            if ("1007" == mEditItemInfo!!.id) {
                titleList.add(context.resources.getString(R.string.decorate_panel_sticker_tab))
                titleList.add(context.resources.getString(R.string.decorate_panel_word_tab))
                titleList.add(context.resources.getString(R.string.decorate_panel_color_tab))
            }
            LayoutInflater.from(context).inflate(R.layout.dialog_decorative_style_layout, this)
            viewPager = findViewById(R.id.rv_decorate_panel)
            AccessibilityUtils2.setViewNoAccessibility(viewPager)
            vTabLayout = findViewById(R.id.tablayout_decorate_panel)
            vTabLayout?.let {
                // 如果是黑白色，取消跟随主题色
                if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                    it.disableColorInverse()
                }
                it.setIndicatorColor(
                    ThemeIconUtils.getOS4SysColor(
                        2, 0, context.getColor(R.color.theme_blue_color)
                    )
                )
                it.setDividerAlpha(0f)
                it.setBlurEnable(false)
                it.setBackgroundColorResId(R.color.transparent)
            }

            // The adapter is created only when a click callback is supplied; without one, mAdapter
            // stays null and the pager has no adapter.
            mAdapter =
                mDecoratePanelClickCallBack?.let {
                    DecoratePanelTextStickerAdapter(
                        context,
                        titleList,
                        mEditItemInfo,
                        it
                    )
                }
            viewPager?.adapter = mAdapter
            // The mediator labels each tab with the title at the same position, so tab order
            // matches the adapter's page order.
            vTabLayoutMediatorInternal = TabPagerMediator(
                vTabLayout!!, viewPager!!
            ) { tab, position ->
                tab.setText(titleList[position])
            }
            vTabLayoutMediatorInternal?.attach()
            initAnim(this, viewPager)
        } catch (e: Exception) {
            ThemeLog.d(TAG, "initView err :", e)
        }
        // Recorded as the baseline for isFoldInnerScreenChanged.
        mIsFoldInnerScreen = FoldScreenUtils.isInnerScreen()
    }

    /**
     * Only when the pager's first child is a RecyclerView is a snap helper attached to it and
     * shared with the nested scroll layout.
     */
    private fun initAnim(rootView: View, viewPager: ViewPager2?) {
        // NestedScrollLayout
        mNSL = rootView.findViewById<NestedScrollLayout3>(R.id.nested_scroll_view)
        mNSL?.setIsViewPager(true)
        mNSL?.setIsDisplacement(false)
        viewPager?.let {
            val childAt = it.getChildAt(0)
            if (childAt is RecyclerView) {
                mVivoPagerSnapHelper = VivoPagerSnapHelper()
                mVivoPagerSnapHelper!!.attachToRecyclerView(childAt)
                mNSL?.setVivoPagerSnapHelper(mVivoPagerSnapHelper)
            }
        }
    }

    /**
     * 判断是否进行了折叠屏内外屏的切换
     *
     * @return 内外屏有切换时返回true
     */
    private fun isFoldInnerScreenChanged(): Boolean {
        // The stored state is updated when it differs, so each change is reported once; for
        // example, a switch from outer to inner screen returns true on the first call and false on
        // the next.
        val isInnerScreen = FoldScreenUtils.isInnerScreen()
        if (isInnerScreen != mIsFoldInnerScreen) {
            mIsFoldInnerScreen = isInnerScreen
            return true
        }
        return false
    }

    /**
     * 编辑模式改变
     */
    override fun changeEditRoundNormal(editText: VEditText?) {
        mAdapter?.let {
            it.changeEditRoundNormal(editText)
        }
    }

    /**
     * isCancel is not passed on, so the adapter decides by request code alone.
     */
    override fun onGalleryResult(requestCode: Int, isCancel: Boolean) {
        mAdapter?.let {
            it.onGalleryResult(requestCode)
        }
    }

    /**
     * 日夜间变化
     */
    override fun update(newConfig: Configuration) {
        mAdapter?.let {
            it.updateNightMode()
        }
        vTabLayout?.let {
            it.setIndicatorColor(
                ThemeIconUtils.getOS4SysColor(
                    2, 1, context.getColor(R.color.theme_blue_color)
                )
            )
            it.setDividerAlpha(0f)
            // With blur enabled, the tab layout's material alpha is set to zero instead of using a
            // transparent background.
            if (CommonUtils2.getInstance().isEnableBlur(context)) {
                VBlurUtils.setMaterialAlpha(it, 0f)
            } else {
                it.setBackgroundColorResId(R.color.transparent)
            }
            // 内外屏切换时滚动位置恢复
            if (isFoldInnerScreenChanged()) {
                // The pager's current item is reapplied to its inner RecyclerView so the same page
                // stays visible after the fold screen switch. This check runs only when vTabLayout
                // is non-null, because it sits inside that block.
                val curPos = viewPager?.currentItem ?: 0
                val recyclerView = viewPager?.get(0) as? RecyclerView
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(curPos)
                    ThemeLog.i(TAG, "Fix position to curPos: $curPos when screen is changed.")
                }
            }
        }
    }
}
