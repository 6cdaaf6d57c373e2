/*
 * Hosts a single lock screen edit page in a ViewPager2 with swiping disabled. onCreate and
 * onNewIntent both read the extras and build one EditModeFragmentInfo with page type 1. They hand
 * it to the adapter, which keeps or replaces the fragment according to its id. A media permission
 * grant reopens the picker through the last LockScreenEditFragment.
 */
package com.evmerel.theme.edit

import android.app.ComponentCaller
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.richui.R
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.GlobalSettingsUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils

/**
 * 编辑模式页面：使用ViewPager2承载锁屏编辑页面
 */
class EditModeActivity : VivoBaseActivity() {
    /**
     * The lazy lookup must first run after setContentView; its first use in onCreate comes after
     * it.
     */
    private val viewPager: ViewPager2 by lazy { findViewById(R.id.editViewPager) }
    private lateinit var mViewPagerAdapter: EditModePagerAdapter
    /**
     * 当前点击的位置Id
     */
    private var currentPageId = DEFAULT_PAGE_ID;
    /**
     * The field starts at 0, but readIntentExtras uses 1 when the extra is missing.
     */
    private var resType = 0
    private var resId: String? = ""

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        DensityUtil.disabledDisplayDpiChange(this)
    }

    /**
     * Fields keep their earlier values when the intent is null, or for any extra not yet read when
     * an exception is caught.
     */
    private fun readIntentExtras(intent: Intent?) {
        try {
            intent?.let {
                currentPageId = it.getIntExtra("current_pageid", DEFAULT_PAGE_ID)
                resType = it.getIntExtra("resType", 1)
                resId = it.getStringExtra("resId")
            }
        } catch (e: Exception) {
            ThemeLog.e("EditModeActivity", "onCreate intent error ", e)
        }

        // The global setting is used only for resType 1 when resId is null or empty.
        if (TextUtils.isEmpty(resId) && resType == 1) {
            resId = GlobalSettingsUtils.getGlobalString(
                ThemeApp.getInstance(),
                "lock_screen_theme_resid"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.unlock_edit_activity)

        AndroidFeatureAdapterUtils.enableEdgeToEdge(
            this,
            ThemeUtils.isNightMode()
        )
        // 隐藏导航Bar
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.hide(WindowInsetsCompat.Type.navigationBars())

        mViewPagerAdapter = EditModePagerAdapter(this)

        // 优化滑动过度效果
        viewPager.getChildAt(0)?.let {
            // Over-scroll is switched off on the pager's first inner child, which does the
            // scrolling.
            it.overScrollMode = ViewPager2.OVER_SCROLL_NEVER
        }
        // 设置Adapter
        viewPager.adapter = mViewPagerAdapter
        // 关闭滑动
        viewPager.isUserInputEnabled = false
        viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                ThemeLog.d("EditModeActivity", "onPageSelected position: $position")
            }

        })

        // 初始化设置当前的页面
        readIntentExtras(intent)
        ThemeLog.d("EditModeActivity", "onCreate init currentId=$currentPageId, resType=$resType, mResId=$resId")

        // 构造初始化的FragmentItem
        val initItem = EditModeFragmentInfo(
            1, currentPageId, resId
        )
        val fragmentInfos = mutableListOf(initItem)
        // Page id 0 and resId null give item id "1_0_null".hashCode(). A later intent with the
        // same values keeps the existing fragment.
        mViewPagerAdapter.updateDataList(fragmentInfos)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?, caller: ComponentCaller?) {
        super.onNewIntent(intent, caller)

        // 重新设置当前的页面
        readIntentExtras(intent)
        ThemeLog.d("EditModeActivity", "onCreate init currentId=$currentPageId, resType=$resType, mResId=$resId")
        // 构造初始化的FragmentItem
        val initItem = EditModeFragmentInfo(
            1, currentPageId, resId
        )
        val fragmentInfos = mutableListOf(initItem)
        // Different extras produce a new item id, so the adapter drops the old fragment and
        // creates a new one.
        mViewPagerAdapter.updateDataList(fragmentInfos)
    }

    companion object {
        /**
         * 当前点击的位置，类数字
         */
        internal const val DEFAULT_PAGE_ID = 0
    }

    /**
     * Android 13 media grant (1028) asked by the editor's pick: the editor's own picker opens, not the wallpaper
     * gallery of the base answer.
     */
    override fun onGoGalleryPermissionGrant(requestCode: Int) {
        // Only the last attached LockScreenEditFragment is used; when there is none, nothing
        // happens.
        supportFragmentManager.fragments.filterIsInstance<LockScreenEditFragment>().lastOrNull()?.let {
            EditFragmentTask(it, 1).run()
        }
    }

    override fun useVivoCommonTitle(): Boolean {
        return false
    }
}
