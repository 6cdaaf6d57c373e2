/*
 * Routes wallpaper list queries to one of four activity-scoped list view models, chosen by the
 * resType of a ResListVO and, for the live type, by its edit and from-setting flags. initViewModel
 * must run first for a type: it obtains the view model through ViewModelProvider, stores it in the
 * matching field and subscribes the caller's observer to one of its LiveData lists. loadData,
 * getPageList and clear then read that field for the same type, and they log instead of acting
 * while it is still null. callCustomMethod forwards named operations to the same view models, but
 * chooses one by the category of a change event rather than by resType. Exceptions in every method
 * except clear and the factory getters are caught and logged rather than thrown.
 */
package app.download2

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.behavior.BaseListViewModel
import app.behavior.BehaviorWallpaperListViewModel
import app.behavior.EditWallpaperListViewModel
import app.behavior.LiveWallpaperListViewModel
import app.behavior.StaticWallpaperListViewModel
import app.builder.ResListVO
import app.builder.ResListVOBuilder
import app.format.TextHelper
import com.evmerel.theme.eventbus.ResChangedEventMessage
import com.evmerel.theme.utils.ThemeLog

class WallpaperQueryMgrImpl: CommonResQueryMgr() {
    /**
     * Each field is null until initViewModel handles its type, and it is overwritten on every
     * later call for that type. Because the provider is scoped to the activity, a later call from
     * another fragment of the same activity gets back the instance already in the activity's
     * store.
     */
    private var staticWallpaperListViewModel: BaseListViewModel? = null
    private var liveWallpaperListViewModel: BaseListViewModel? = null
    private var editWallpaperListViewModel: BaseListViewModel? = null
    private var behaviorWallpaperListViewModel: BaseListViewModel? = null

    override fun initViewModel(
        fragment: Fragment?, observer: Observer<Any?>,
        queryVO: ResListVO?
    ) {
        val tag = "WallpaperQueryMgrImpl"
        var liveData : LiveData<*>? = null
        try {
            // A null queryVO is replaced by a default-built ResListVO so the routing below still
            // has a resType. The null-fragment check comes after this and returns before any view
            // model is created or observed.
            var listQueryVO = queryVO;
            if (null == listQueryVO) {
                listQueryVO = ResListVOBuilder().build()
                ThemeLog.nof(tag, "initViewModel: queryVO is null")
            }
            if (null == fragment) {
                ThemeLog.nof(tag, "initViewModel: fragment is null")
                return
            }
            when (listQueryVO.resType) {
                // static wallpaper
                9 -> {
                    // Scoping the provider to requireActivity() lets fragments of one activity
                    // share this view model. The factory is used only when the store holds no
                    // instance of the class yet, so a later queryVO does not reach an existing
                    // view model through it. requireActivity throws IllegalStateException for a
                    // detached fragment, which the catch below logs.
                    val businessViewModel: BaseListViewModel = ViewModelProvider(
                        fragment.requireActivity(),
                        getStaticWallpaperVMFactory(listQueryVO)
                    )[StaticWallpaperListViewModel::class.java]
                    staticWallpaperListViewModel = businessViewModel
                    // The scene code falls back to -1 when resListInfo or its sceneCode is null.
                    businessViewModel.setSceneCode(listQueryVO.resListInfo?.sceneCode?:-1)
                    // This flag picks the LiveData the observer follows. loadData and getPageList
                    // test the same flag, so a caller must pass the same isFromSetting value to
                    // all three calls, or the load fills a list that no observer is watching.
                    liveData = if (listQueryVO.isFromSetting) {
                        businessViewModel.settingListLiveData

                    } else {
                        businessViewModel.listLiveData
                    }
                }

                // live wallpaper
                2 -> {
                    // Edit mode is checked before isFromSetting. The edit view model gets no scene
                    // code and is always observed through listLiveData, whatever the setting flag
                    // says.
                    if (listQueryVO.isEditResource) {
                        val businessViewModel: BaseListViewModel = ViewModelProvider(
                            fragment.requireActivity(),
                            getEditLiveWallpaperVMFactory(listQueryVO)
                        )[EditWallpaperListViewModel::class.java]
                        editWallpaperListViewModel = businessViewModel
                        liveData = businessViewModel.listLiveData
                    } else {
                        val businessViewModel: BaseListViewModel = ViewModelProvider(
                            fragment.requireActivity(),
                            getLiveWallpaperVMFactory(listQueryVO)
                        )[LiveWallpaperListViewModel::class.java]
                        liveWallpaperListViewModel = businessViewModel
                        businessViewModel.setSceneCode(listQueryVO.resListInfo?.sceneCode?:-1)
                        liveData = if (listQueryVO.isFromSetting) {
                            businessViewModel.settingListLiveData
                        } else {
                            businessViewModel.listLiveData
                        }
                    }
                }
                // behavior wallpaper
                13 -> {
                    val businessViewModel: BaseListViewModel = ViewModelProvider(
                        fragment.requireActivity(),
                        getBehaviorWallpaperVMFactory(listQueryVO)
                    )[BehaviorWallpaperListViewModel::class.java]
                    behaviorWallpaperListViewModel = businessViewModel
                    businessViewModel.setSceneCode(listQueryVO.resListInfo?.sceneCode?:-1)
                    // The behavior type always uses listLiveData; isFromSetting is ignored.
                    liveData = businessViewModel.listLiveData
                }

                else -> {
                    // An unsupported type leaves liveData null, so the branch below logs and no
                    // observer is registered.
                    ThemeLog.nof(tag, "initViewModel: ${listQueryVO.resType}is not supported")
                }
            }
            if (liveData != null) {
                // The fragment is the lifecycle owner, so LiveData delivers only while it is
                // active and drops the observer once it is destroyed.
                liveData.observe(fragment, observer)
            } else {
                ThemeLog.nof(tag, "initViewModel because null not register observe")
            }
        } catch (e: Exception) {
            TextHelper.logExceptionError(e, StringBuilder("initViewModel: "), "WallpaperQueryMgrImpl")
        }
    }

    override fun loadData(queryVO: ResListVO?) {
        val tag = "WallpaperQueryMgrImpl"
        // Unlike initViewModel, a null queryVO is not replaced by a default here; nothing loads
        // and nothing is logged.
        if (null == queryVO) {
            return
        }
        try {
            when (queryVO.resType) {
                // static wallpaper
                9 -> {
                    staticWallpaperListViewModel?.let {
                        if (queryVO.isFromSetting) {
                            it.loadSettingList(queryVO)

                        } else {
                            it.loadList(queryVO)
                        }
                    }?:run {
                        ThemeLog.nof(tag, "mStaticWallpaperListViewModel is null.")
                    }
                }

                // live wallpaper
                2 -> {
                        // For the live type the edit flag is checked first, and the edit view
                        // model only receives loadList. If initViewModel ran without
                        // isEditResource, editWallpaperListViewModel is still null and this branch
                        // just logs.
                        if (queryVO.isEditResource) {
                            editWallpaperListViewModel?.loadList(queryVO)?:run {
                                ThemeLog.nof(tag, "mEditWallpaperListViewModel is null.")
                            }
                        } else {
                            liveWallpaperListViewModel?.let {
                                if (queryVO.isFromSetting) {
                                    it.loadSettingList(queryVO)
                                } else {
                                    it.loadList(queryVO)
                                }
                            }?:run {
                                ThemeLog.nof(tag, "mLiveWallpaperListViewModel is null.")
                            }
                        }
                    }
                // behavior wallpaper
                13 -> {
                    // The behavior type always uses loadList; isFromSetting has no effect.
                    behaviorWallpaperListViewModel?.loadList(queryVO)
                        ?:run {
                            ThemeLog.nof(tag, "mBehaviorWallpaperListViewModel is null.")
                        }
                }
                else -> {
                    ThemeLog.nof(tag, "loadData : resource type is not supported , type = ${queryVO.resType}")
                }
            }
        } catch (e: Exception) {
            TextHelper.logExceptionError(e, StringBuilder("loadData error:"), "WallpaperQueryMgrImpl");
        }
    }

    override fun clear(queryVO: ResListVO?) {
        if (null == queryVO) {
            return
        }
        // Only the static and live types are handled. For the live type,
        // liveWallpaperListViewModel is cleared even when isEditResource is set, and other types
        // fall through with no action. There is no try block, so an exception from clear reaches
        // the caller.
        when (queryVO!!.resType) {
            // static wallpaper
            9 -> {
                staticWallpaperListViewModel?.clear()?:run {
                    ThemeLog.nof("WallpaperQueryMgrImpl", "clear mStaticWallpaperListViewModel == null")
                }
            }
            // live wallpaper
            2 -> {
                liveWallpaperListViewModel?.clear()?:run {
                    ThemeLog.nof("WallpaperQueryMgrImpl", "clear mLiveWallpaperListViewModel == null")
                }
            }
        }
    }

    override fun getPageList(queryVO: ResListVO?): Any? {
        try {
            if (null == queryVO) {
                ThemeLog.nof("WallpaperQueryMgrImpl", "getPageList: mThemeListViewModel or queryVO is null")
                // An empty list, not null, comes back for a null queryVO, a missing view model, an
                // unmatched resType or a caught exception. A present view model can still give
                // null when its LiveData has never received a value.
                return ArrayList<Any>()
            }
            // static wallpaper
            if (queryVO.resType == 9) {
                staticWallpaperListViewModel?.let {
                    return if (queryVO.isFromSetting) {
                        // The value is the last posted snapshot, read synchronously, so a load
                        // still in flight is not reflected.
                        it.settingListLiveData.value
                    } else {
                        it.listLiveData.value
                    }
                }
                ThemeLog.nof("WallpaperQueryMgrImpl", "getPageList WALLPAPER mStaticWallpaperListViewModel null")
                return ArrayList<Any>()
            }
            // live wallpaper
            if (queryVO.resType == 2) {
                liveWallpaperListViewModel?.let {
                    // isUpdateData is tested before isFromSetting. For example, a live queryVO
                    // with both flags true returns updateListLiveData. isEditResource is not
                    // consulted, so edit-mode queries read liveWallpaperListViewModel here.
                    return if (queryVO.isUpdateData) {
                        it.updateListLiveData.value
                    } else if (queryVO.isFromSetting) {
                        it.settingListLiveData.value
                    } else {
                        it.listLiveData.value
                    }
                }
                ThemeLog.nof("WallpaperQueryMgrImpl", "getPageList LIVE_WALLPAPER mLiveWallpaperListViewModel null")
                return ArrayList<Any>()
            }

            // behavior wallpaper
            if (queryVO.resType == 13) {
                behaviorWallpaperListViewModel?.let {
                    // The behavior type ignores every flag and reads listLiveData.
                    return it.listLiveData.value
                }
                ThemeLog.nof("WallpaperQueryMgrImpl", "getPageList BEHAVIOR_WALLPAPER mBehaviorWallpaperListViewModel null")
                return ArrayList<Any>()
            }

        } catch (e: Exception) {
            TextHelper.logExceptionError(e, StringBuilder("getPageList error:"), "WallpaperQueryMgrImpl");
        }
        return ArrayList<Any>()
    }

    /**
     * Every path returns null; results only flow through the view models. Routing uses the
     * category of a ResChangedEventMessage in params[0], not a queryVO resType.
     * exitPreviewDetailTask goes to the common manager.
     */
    override fun <S, T> callCustomMethod(methodName: String?, vararg params: S): T? {
        methodName?:return null
        try {
            when (methodName) {
                "updateListPageCache" -> {
                    if (null == params) {
                        ThemeLog.nof(
                            "WallpaperQueryMgrImpl",
                            "callCustomMethod updateListPageCache params null"
                        )
                        return null
                    }
                    // Routing happens only when the first argument is a ResChangedEventMessage.
                    // With no arguments, or with another type first, this branch does nothing and
                    // logs nothing. The whole params array, message included, is spread into the
                    // view model call, so the view model sees the same arguments.
                    var resChangedEventMessage: ResChangedEventMessage? = null
                    if (params.isNotEmpty() && params[0] is ResChangedEventMessage) {
                        resChangedEventMessage = params[0] as ResChangedEventMessage
                    }
                    resChangedEventMessage?.let {
                        // The target comes from the event item's category, not from the last
                        // queryVO. For example, an event with category 13 goes to the behavior
                        // view model even if the static type was set up most recently.
                        when (it.item.category) {
                            // static wallpaper
                            9 -> {
                                staticWallpaperListViewModel?.viewModelCustomMethod(
                                    methodName,
                                    *params
                                )
                            }

                            // live wallpaper
                            2 -> {
                                liveWallpaperListViewModel?.viewModelCustomMethod(
                                    methodName,
                                    *params
                                )
                            }

                            // behavior wallpaper
                            13 -> {
                                behaviorWallpaperListViewModel?.viewModelCustomMethod(
                                    methodName,
                                    *params
                                )
                            }

                            else -> {
                                // This log fires for any category other than the three handled
                                // above, whichever view model is null.
                                ThemeLog.nof(
                                    "WallpaperQueryMgrImpl",
                                    "callCustomMethod updateListPageCache mLiveWallpaperListViewModel null"
                                )
                            }
                        }
                    }
                }
                "handlerResChangedEvent" -> {
                    // This branch does not inspect params; it always targets the behavior view
                    // model.
                    val behaviorViewModel = behaviorWallpaperListViewModel
                    if (behaviorViewModel != null) {
                        behaviorViewModel.viewModelCustomMethod(methodName, *params)
                    } else {
                        ThemeLog.nof(
                            "WallpaperQueryMgrImpl",
                            "callCustomMethod handlerResChangedEvent mBehaviorWallpaperListViewModel null"
                        )
                    }
                }
                "handleResChange" -> {
                    if (null == params) {
                        ThemeLog.nof(
                            "WallpaperQueryMgrImpl",
                            "callCustomMethod handleResChange params null"
                        )
                        return null
                    }
                    var resChangedEventMessage: ResChangedEventMessage? = null
                    if (params.isNotEmpty() && params[0] is ResChangedEventMessage) {
                        resChangedEventMessage = params[0] as ResChangedEventMessage
                    }
                    resChangedEventMessage?.let {
                        // Only categories 2 and 9 are routed. Any other category, 13 included, is
                        // dropped without a log.
                        when(it.item.category) {
                            // live wallpaper
                            2 -> {
                                liveWallpaperListViewModel?.viewModelCustomMethod(methodName, *params)
                            }
                            // static wallpaper
                            9 -> {
                                staticWallpaperListViewModel?.viewModelCustomMethod(methodName, *params)
                            }
                        }
                    }
                }
                "saveEditThemeCacheByPageType" -> {
                    // The edit view model is skipped silently when initViewModel has not created
                    // it.
                    editWallpaperListViewModel?.viewModelCustomMethod(methodName, *params)
                }
                // The previews' detail task is held by the common manager, which stops it.
                "exitPreviewDetailTask" -> super.callCustomMethod<S, T>(methodName, *params)
                else -> {
                    // Unknown method names are only logged, and the method still returns null.
                    ThemeLog.nof("WallpaperQueryMgrImpl", "callCustomMethod 404 : $methodName not fount.")
                }
            }
        }catch (e: Exception) {
            TextHelper.logExceptionError(e, StringBuilder("callCustomMethod error:"), "WallpaperQueryMgrImpl");
        }
        return null
    }

    // 静态壁纸VM工厂
    fun getStaticWallpaperVMFactory(queryVO: ResListVO?): ViewModelProvider.Factory
    {
        // A new factory is built on each call with the given queryVO, but ViewModelProvider uses
        // it only when the view model is first created.
        return ThemeListViewModelFactory(queryVO)
    }
    // 动态壁纸VM工厂
    fun getLiveWallpaperVMFactory(queryVO: ResListVO?): ViewModelProvider.Factory
    {
        // The live type uses a paged factory, which receives the same queryVO.
        return ThemeListPagedViewModelFactory(queryVO)
    }
    // 编辑动态壁纸vm工厂
    fun getEditLiveWallpaperVMFactory(queryVO: ResListVO?): ViewModelProvider.Factory
    {
        // The edit variant of the live type gets its own factory, which also receives the queryVO.
        return CombinedViewModelFactory(queryVO)
    }
    // 动效壁纸vm工厂
    fun getBehaviorWallpaperVMFactory(queryVO: ResListVO?): ViewModelProvider.Factory
    {
        // queryVO is ignored here: EmptyViewModelFactory takes no arguments, so the behavior view
        // model receives no query data when it is created.
        return EmptyViewModelFactory()
    }
}
