/*
 * Connects a list page to a shared list ViewModel and answers detail queries through a remote
 * interface. initViewModel picks a BaseListViewModel from the fragment's activity scope, stores it
 * and attaches the observer to one of its LiveData. loadData, getPageList, callCustomMethod, clear
 * and dispose then act on that stored instance and do nothing useful while it is null, so
 * initViewModel must run first. requestDetailData works apart from the ViewModel: it sends a JSON
 * detail parameter with the callback to an IxtaVoInterface, and results come only through that
 * callback.
 */
package app.download2

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.behavior.BaseListViewModel
import app.behavior.GalleBexViewModel2
import app.behavior.ThemeListViewModel
import app.builder.ResListVO
import app.builder.ResListVOBuilder
import app.ixtavo.IxtaVoClientCallback
import com.evmerel.individualize.common.OfficalDetailParam
import com.evmerel.theme.IxtaVoServiceManager
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.net.NetworkUtilities
import com.evmerel.theme.ixtavo.IxtaVoInterface
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeUtils
import com.google.gson.Gson

class OfficialThemeQueryMgrImpl : CommonResQueryMgr() {
    private val TAG = "OfficialThemeQueryMgrImpl"

    /**
     * Assigned only in initViewModel; stays null until then.
     */
    @JvmField
    var listViewModel: BaseListViewModel? = null

    /**
     * Filled from IxtaVoServiceManager on the first requestDetailData call and reused afterwards.
     */
    @JvmField
    var ixtaVo: IxtaVoInterface? = null

    override fun <S, T> callCustomMethod(method: String, vararg values: S?): T? {
        if (listViewModel == null) {
            LogUtils.debug(TAG, "mThemeListViewModel is null!")
            return null
        }
        try {
            // Setter names pass the varargs on spread, and their result is discarded.
            // isLocalEditThemeChange instead passes the whole values array as one argument and
            // returns the result through an unchecked cast to T.
            when (method) {
                "pageVisible",
                "handleResChange",
                "setJumpCompareData",
                "setLocalEditThemeChange",
                "setRecommendOfficialThemeTypes",
                "saveEditThemeCacheByPageType",
                "setFrom",
                //set
                -> listViewModel!!.viewModelCustomMethod(method, *values)
                //get
                "isLocalEditThemeChange" -> return listViewModel!!.viewModelCustomMethod(
                    method,
                    values
                ) as T
                "updateListLiveData" -> {
                    // The first value is cast to ArrayList and wrapped in a one-element array. An
                    // empty values array or a first value that is not an ArrayList throws, and the
                    // catch below logs it.
                    listViewModel!!.viewModelCustomMethod(
                        "updateListLiveData",
                        arrayOf(values[0] as ArrayList<*>)
                    )
                    return null
                }
                else -> {
                    LogUtils.debug(TAG, "callCustomMethod 404 not found!")
                }
            }
        } catch (e: Exception) {
            // Every failure ends with the null return below, as unknown method names do.
            LogUtils.error(TAG, "callCustomMethod error: ${e.message}")
        }
        return null
    }

    override fun clear(queryVO: ResListVO?) {
        if (listViewModel == null) {
            return
        }
        listViewModel!!.clear()
    }

    override fun dispose() {
        if (listViewModel == null) {
            return
        }
        listViewModel!!.dispose()
    }

    fun getEditThemeVMFactory(): ViewModelProvider.Factory = ImageViewModelFactory()

    override fun getPageList(queryVO: ResListVO?): Any? {
        try {
            //首先判断重要变量是否null
            if (listViewModel != null && queryVO != null) {
                // The flags are checked in order, so isUpdateData wins. A query with both
                // isUpdateData and isFromSetting true returns updateListLiveData's value.
                if (queryVO.isUpdateData) {
                    return listViewModel!!.updateListLiveData.value
                }
                if (queryVO.isFromSetting) {
                    return listViewModel!!.settingListLiveData.value
                }
                return listViewModel!!.listLiveData.value
            }
            LogUtils.debug(TAG, "getPageList: mThemeListViewModel or queryVO is null")
            // Before initViewModel, or with a null query, callers get an empty list rather than
            // null.
            return ArrayList<ThemeItem>()
        } catch (e: Exception) {
            LogUtils.error(TAG, "getPageList error:${e.message}")
            return ArrayList<ThemeItem>()
        }
    }

    fun getThemeVMFactory(): ViewModelProvider.Factory = CacheViewModelFactory()

    override fun initViewModel(fragment: Fragment?, observer: Observer<Any?>?, queryVO: ResListVO?) {
        try {
            // A null query is replaced by a default-built ResListVO so the branching below still
            // has flags to read.
            val listVO = queryVO ?: ResListVOBuilder().build().also {
                LogUtils.debug(TAG, "initViewModel: queryVO is null")
            }
            if (fragment == null) {
                LogUtils.debug(TAG, "initViewModel: fragment is null")
                return
            }
            // Settings with edit support and levelPage 3 uses ThemeListViewModel. Settings with
            // edit support at any other level uses GalleBexViewModel2 from the edit factory.
            // Settings without edit support, and every non-settings page, use ThemeListViewModel.
            // All are scoped to the activity, so fragments in one activity share the instance.
            val liveData = if (listVO.isFromSetting) {
                //设置专属逻辑--启用，编辑相关
                if (ThemeUtils.supportEditTheme()) {
                    if (listVO.levelPage == 3) {
                        listViewModel = ViewModelProvider(
                            fragment.requireActivity(),
                            getThemeVMFactory()
                        ).get(ThemeListViewModel::class.java)
                    } else {
                        listViewModel = ViewModelProvider(
                            fragment.requireActivity(),
                            getEditThemeVMFactory()
                        ).get(GalleBexViewModel2::class.java)
                    }
                } else {
                    listViewModel = ViewModelProvider(
                        fragment.requireActivity(),
                        getThemeVMFactory()
                    ).get(ThemeListViewModel::class.java)
                }
                listViewModel!!.settingListLiveData
            }
            //其他页面-列表数据
            else {
                listViewModel = ViewModelProvider(
                    fragment.requireActivity(),
                    getThemeVMFactory()
                ).get(ThemeListViewModel::class.java)
                listViewModel!!.listLiveData
            }
            if (liveData != null) {
                // Uses viewLifecycleOwner, so this must run while the fragment's view exists. A
                // null observer throws here, and the catch below logs it.
                liveData.observe(fragment.viewLifecycleOwner, observer!!)
            } else {
                LogUtils.debug(TAG, "initViewModel because null not register observe")
            }
        } catch (e: Exception) {
            LogUtils.error(TAG, "initViewModel error :${e.message}")
        }
    }

    override fun loadData(queryVO: ResListVO?) {
        try {
            if (listViewModel == null || queryVO == null) {
                LogUtils.debug(TAG, "loadData: mThemeListViewModel or queryVO is null")
                return
            }
            // Mirrors initViewModel's choice. Settings at levelPage 3 reads the local download
            // list, which pairs with the ThemeListViewModel picked there when edit themes are
            // supported.
            if (queryVO.isFromSetting) {
                //本地下载列表
                if (queryVO.levelPage == 3) {
                    listViewModel!!.loadLocalDownLoadList()
                } else {
                    listViewModel!!.loadSettingList(queryVO)
                }
            } else {
                listViewModel!!.loadList(queryVO)
            }
        } catch (e: Exception) {
            LogUtils.error(TAG, "loadData error:${e.message}")
        }
    }

    override fun requestDetailData(queryVO: ResListVO?, callBack: Any?): ThemeItem? {
        try {
            // Lazily fetched before the argument checks, so even a rejected call caches the
            // interface.
            if (ixtaVo == null) {
                ixtaVo = IxtaVoServiceManager.getInstance().ixtaVoInterface
            }
            if (queryVO == null) {
                LogUtils.debug(TAG, "requestDetailData queryVO is null.")
                return null
            }
            val themeItem = queryVO.themeItem ?: run {
                LogUtils.debug(TAG, "requestDetailData getThemeItem is null.")
                return null
            }
            if (callBack == null) {
                LogUtils.debug(TAG, "requestDetailData callBack is null.")
                return null
            }
            // Only an IxtaVoClientCallback can receive the reply. Any other type ends the request
            // without a remote call.
            if (callBack !is IxtaVoClientCallback) {
                LogUtils.debug(TAG, "requestDetailData callBack is not an IxtaVoClientCallback.")
                return null
            }
            OfficalDetailParam().also {
                // Online is the negation of the disconnect check.
                it.isOnline = !NetworkUtilities.isNetworkDisConnect()
                it.resType = 105
                it.resId = themeItem.resId
                it.packageId = themeItem.packageId
                it.pkgName = ThemeConstants.getThemePackageName()
                it.versionName = ThemeUtils.getAppVersion()
                it.versionCode = ThemeUtils.getAppVersionCode()
                //双编判断
                it.isEditResource = ThemeUtils.isEditThemeOnline(themeItem)
            }.also { param ->
                if (ixtaVo != null) {
                    LogUtils.debug(TAG, "callCommonMethod queryOfficialThemeDetail")
                    // The parameter goes out as a Gson JSON string under the
                    // queryOfficialThemeDetail method name, and the reply reaches callBack.
                    ixtaVo!!.callCommonMethod(
                        "queryOfficialThemeDetail",
                        Gson().toJson(param),
                        callBack
                    )
                } else {
                    LogUtils.debug(TAG, "requestDetailData mController is null.")
                }
            }
        } catch (e: Exception) {
            LogUtils.error(TAG, "requestDetailData: error = ${e.message}")
        }
        // Every path returns null, including a successful request.
        return null
    }
}
