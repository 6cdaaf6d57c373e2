/*
 * Supplies the theme-editor pager with two or three preview pages, keeping each page it creates in
 * a position-keyed cache and each new page's apply provider in a map by preview type. The page
 * count comes from initData's params or, failing that, from whether smart AOD is supported.
 * initData looks up the attached pages through the fragment manager, hands each the config params,
 * builds its render data and binds it to the footer controller, so the pages must already exist
 * when it runs. destroy unbinds the footer and empties both caches.
 */
package com.evmerel.theme.themeEditer.view

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.clock.NightPearlUtils
import themeeditor.apply.ApplyDataProvider
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeLog
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.wallpaper2.RenderDataHelper

class EditerThemePagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private val TAG = "EditerThemePagerAdapter"
    /**
     * Zero means not yet known; getItemCount then fills it lazily from getPreviewPageSize, while
     * initData overwrites it with params.size.
     */
    private var mSize: Int = 0
    private var mFootviewController: ThemeEditerFooterController? = null
    private var mConfigParams: ThemeEditerParams? = null
    /**
     * Cache of created pages by position; createFragment reuses an entry instead of building a new
     * page.
     */
    private val mItemArray: HashMap<Int, BaseFragment> = HashMap()


    /**
     * Filled only when createFragment builds a new page, one entry per preview type.
     */
    private val mApplyCallback: HashMap<PreviewType, ApplyDataProvider> = HashMap()

    fun bindFootViewController(footViewController: ThemeEditerFooterController?){
        this.mFootviewController = footViewController
    }

    /**
     * With two pages, position 0 is the lock screen and 1 the desktop; otherwise 0 is AOD, 1 the
     * lock screen and any later position the desktop. The !! throws if a new page returns no apply
     * callback.
     */
    override fun createFragment(position: Int): Fragment {
        var mFragment: BaseFragment? = mItemArray[position]
        val previewPageSize = mSize
        if (previewPageSize == 2) {
            if (position == 0) {
                if (mFragment == null) {
                    mFragment = UnLockPluginFragment()
                    mApplyCallback.put(PreviewType.LockScreen,mFragment.getApplyCallback()!!)
                }
            } else {
                if (mFragment == null) {
                    mFragment = DeskStyleFragment()
                    mApplyCallback.put(PreviewType.DESKTOP,mFragment.getApplyCallback()!!)
                }
            }
        } else {
            when (position) {
                0 -> {
                    if (mFragment == null) {
                        mFragment = AodStyleFragment()
                        mApplyCallback.put(PreviewType.AOD,mFragment.getApplyCallback()!!)
                    }
                }
                1 -> {
                    if (mFragment == null) {
                        mFragment = UnLockPluginFragment()
                        mApplyCallback.put(PreviewType.LockScreen,mFragment.getApplyCallback()!!)
                    }
                }
                else -> {
                    if (mFragment == null) {
                        mFragment = DeskStyleFragment()
                        mApplyCallback.put(PreviewType.DESKTOP,mFragment.getApplyCallback()!!)
                    }
                }
            }
        }
        // Re-putting a cached page is harmless; a new page becomes visible to getCurrentFragment,
        // filterIsInstance and notifyFragmentScreenChange.
        mItemArray.put(position,mFragment)
        ThemeLog.d(TAG, "createFragment: $mFragment")
        return mFragment
    }

    /**
     * A count set by initData wins; the device check runs only while mSize is still zero.
     */
    override fun getItemCount(): Int {
        if (mSize == 0) {
            mSize = getPreviewPageSize()
        }
        return mSize
    }

    fun getCurrentFragment(position: Int?): BaseFragment? {
        return mItemArray.get(position)
    }

    /**
     * Three pages, adding the AOD page, when the screen supports smart AOD, else two.
     */
    fun getPreviewPageSize(): Int {
        return if (NightPearlUtils.isSmartAodSupportedForScreen()) {
            3
        } else {
            2
        }
    }

    /**
     * The context must be a FragmentActivity, since it is cast for the fragment manager lookup.
     */
    fun initData(context: Context,config: ThemeEditerLoaderConfig?) {
        val params = ThemeEditerLoaderConfig.params
        mSize = params.size
        mConfigParams = params
        val editThemeItem = mConfigParams?.editThemeItem

        // LockScreen params
        val lockParams: EditThemeInfo? = editThemeItem?.getEditThemeInfo(1001)
        // Without the lock-screen entry 1001 nothing is configured at all, not even the desktop or
        // AOD pages.
        if (lockParams == null) return
        var foldLockParams: EditThemeInfo? = null
        var padLockParams: EditThemeInfo? = null


        // 折叠屏
        if (CommonUtils2.getInstance().isFold){
            foldLockParams = editThemeItem?.getEditThemeInfo(1002)
        }
        // pad屏
        if (CommonUtils2.getInstance().isPad){
            padLockParams = editThemeItem?.getEditThemeInfo(1003)
        }
        for (index in 0 until mSize) {
            // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, so
            // only pages already attached are found.
            val f = (context as FragmentActivity).supportFragmentManager
                .findFragmentByTag("f" + getItemId(index))
            ThemeLog.d(TAG,"initData fragment  "+ f + " ")
            if (f is UnLockPluginFragment){
                f.setConfigParams(mConfigParams)
                RenderDataHelper.createUnlockRenderData(context,mConfigParams?.editThemeItem,lockParams.lockFocusStatus,foldLockParams?.lockFocusStatus ?: 0 ,padLockParams?.lockFocusStatus ?: 0)

                mFootviewController?.onPageBind(index, f as BaseFragment)
                // Only the first lock-screen page found is set up.
                break
            }

        }

        // Second pass handles every desktop and AOD page found, with no early exit.
        for (index in 0 until mSize) {
            val f = (context as FragmentActivity).supportFragmentManager
                .findFragmentByTag("f" + getItemId(index))

            if (f is DeskStyleFragment) {
                f.setConfigParams(mConfigParams)

                // 直板屏
                val desktopFollow = if (lockParams.isDesktopFollow == 0) {
                    1
                } else {
                    if (lockParams.isDesktopFollow == 1 || lockParams.isDesktopFollow == 2) {
                        // 独立
                        2
                    } else {
                        // 跟随
                        3
                    }
                }
                // 折叠屏
                val foldDesktopFollow = foldLockParams?.let {
                    if (it.isDesktopFollow == 0) {
                        1
                    } else {
                        if (it.isDesktopFollow == 1 || it.isDesktopFollow == 2) {
                            // 独立
                            2
                        } else {
                            // 跟随
                            3
                        }
                    }
                } ?: 0

                // pad屏
                val padDesktopFollow = padLockParams?.let {
                    if (it.isDesktopFollow == 0) {
                        1
                    } else {
                        if (it.isDesktopFollow == 1 || it.isDesktopFollow == 2) {
                            // 独立
                            2
                        } else {
                            // 跟随
                            3
                        }
                    }
                } ?: 0

                RenderDataHelper.createDeskRenderData(context,mConfigParams?.editThemeItem,desktopFollow,foldDesktopFollow,padDesktopFollow)

                mFootviewController?.onPageBind(index, f)
            } else if (f is AodStyleFragment) {
                f.setConfigParams(mConfigParams)

                // AOD mapping: 0 gives 1, 5 gives 4, 1 or 2 give 2, and other values give 3, so a
                // flag of 3 yields 3.
                val isAODFollow = if (lockParams.isAODFollow == 0) {
                    // 未定义
                    1
                } else {
                    if (lockParams.isAODFollow == 5) {
                        //智能aod+锁屏
                        4
                    } else {
                        // 独立
                        if (lockParams.isAODFollow == 1 || lockParams.isAODFollow == 2) {
                            2
                        } else {
                            // 跟随
                            3
                        }
                    }

                }


                RenderDataHelper.createAodRenderData(context,mConfigParams?.editThemeItem,isAODFollow)
                mFootviewController?.onPageBind(index, f)
            }
        }


    }

    /**
     * Reaches only pages created through createFragment, since it walks the cache.
     */
    fun notifyFragmentScreenChange() {
        for ((_, value) in mItemArray) {
            value.onScreenChange()
        }
    }

    /**
     * 取得第一个类型为T的页面
     */
    inline fun <reified T : BaseFragment> filterIsInstance(): T? {
        return itemArray.values.filterIsInstance<T>().firstOrNull()
    }

    /**
     * After this the adapter holds no pages or callbacks and no longer references the footer
     * controller.
     */
    fun destroy(){
        mFootviewController?.onPageUnbind()
        this.mFootviewController = null
        mItemArray.clear()
        mApplyCallback.clear()
    }

    /**
     * Read-only view of the live cache, not a copy, so later changes show through.
     */
    val itemArray: Map<Int, BaseFragment>
        get() = mItemArray

    /**
     * Returns the mutable map itself, so callers can alter the adapter's callbacks.
     */
    fun getApplyCallback():HashMap<PreviewType, ApplyDataProvider>{
        return mApplyCallback
    }
}
