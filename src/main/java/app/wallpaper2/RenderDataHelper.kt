/*
 * Builds the per-screen render descriptions for the theme editor's lock screen (unlock), desktop
 * and AOD previews and publishes them through the three render-data holders of
 * RenderDataViewModel. Each builder takes the holder's current EditThemeRenderData, or a fresh one
 * when the holder is empty. It writes a follow status per screen key (1001, plus 1002 on fold
 * devices and 1004 on pads) and one ViewProprty per template key into renderScreenList, then calls
 * postValue. Entries are only added or replaced, never removed, so keys written by earlier calls
 * remain unless a later call overwrites them. The AOD builders hand over to each other depending
 * on aodType and full-screen support. The selection entry points turn edit-info fields such as
 * isAODFollow, isDesktopFollow and unlockOutStatus() into tab numbers before calling the builders.
 */
package app.wallpaper2

import android.app.Activity
import android.content.Context
import app.anim.config.ThemeEditerLoaderConfig
import renderdata.RenderDataViewModel
import app.fold.FoldScreenUtils
import org.greenrobot.eventbus.EventBus
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData.ViewProprty
import com.evmerel.theme.themeEditer.eventBusBean.FollowUnlockEventMessage
import com.evmerel.theme.themeEditer.utils.AodFollowHelper
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.PictureBridge
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.LogUtils

/**
 * Holds no state of its own beyond TAG; every method reads the fold and pad flags from
 * CommonUtils2 and the loader params from ThemeEditerLoaderConfig at call time, so results follow
 * the current device and loader state.
 */
object RenderDataHelper {

    private const val TAG = "RenderDataHelper"

    /**
     * 创建锁屏渲染数据
     *
     * @param context Activity实例
     * @param editThemeItem 编辑主题对象
     * @param lockWallpaperGroupTab 锁屏跟随状态
     * @param secondScreenWallpaperTab 折叠屏副屏跟随状态
     * @param landWallpaperTab 平板横屏跟随状态
     */
    fun createUnlockRenderData(context: Context?, editThemeItem: EditThemeItem?,
        lockWallpaperGroupTab: Int, secondScreenWallpaperTab: Int, landWallpaperTab: Int) {
        // A context that is not an Activity, null included, returns here before the view model is
        // looked up, so nothing is written or posted.
        if (context !is Activity) {
            return
        }
        val viewModel = ThemeApp.getInstance().getAppViewModelProvider(context).get(
            RenderDataViewModel::class.java)
        // Reusing the holder's current object keeps entries for other tabs and screens from
        // earlier calls; a new EditThemeRenderData is made only when the holder has no value yet.
        val renderData = if (viewModel.unlockRenderdata.value == null) {
            EditThemeRenderData()
        } else {
            viewModel.unlockRenderdata.value
        }
        val isFoldPhone = CommonUtils2.getInstance().isFold
        val isPad = CommonUtils2.getInstance().isPad
        // Follow status for screen 1001 is stored as given even when the tab is not handled by the
        // switch below; the 1002 and 1004 entries are written only on fold and pad devices
        // respectively.
        renderData?.followStatus?.put(1001, lockWallpaperGroupTab)
        if (isFoldPhone) {
            renderData?.followStatus?.put(1002, secondScreenWallpaperTab)
        }
        if (isPad) {
            renderData?.followStatus?.put(1004, landWallpaperTab)
        }
        // Tab 1 fills template key 1011, tab 3 key 1013 and tab 4 key 1014; any other value only
        // logs, leaving renderScreenList as it was while the follow status written above still
        // stands.
        when (lockWallpaperGroupTab) {
            1 -> {
                val unlockViewProperty = ViewProprty()
                // Every decision in this tab is taken from slot 1 of paper 102, both for the flags
                // and for the live-static-swap check further down.
                val paperInfo = editThemeItem?.getPaperInfo(102)
                val lockWallpaperInfo = paperInfo?.getWallpaperInfo(1)
                val loaderParams = ThemeEditerLoaderConfig.params
                // With selectApply set, pinch editing is always off. Picture rendering still
                // depends on the wallpaper, unless the unlock style is third-party or the item is
                // a ZalviDor template.
                if (loaderParams.selectApply) {
                    unlockViewProperty.canPinchEdit = false
                    if (editThemeItem?.themeUnlockInfo?.thirdUnlockStyle != true) {
                        if (ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true) {
                            unlockViewProperty.canRenderByPicture = false
                        } else {
                            unlockViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                                paperInfo?.getWallpaperInfo(1))
                        }
                    } else {
                        unlockViewProperty.canRenderByPicture = false
                    }
                } else {
                    // Outside selectApply, a ZalviDor template turns off both pinch editing and
                    // picture rendering; otherwise EditerPaperManager decides pinch editing for
                    // slot 1 against screen 1001 and picture rendering from the same slot.
                    if (loaderParams?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true) {
                        unlockViewProperty.canPinchEdit = false
                        unlockViewProperty.canRenderByPicture = false
                    } else {
                        unlockViewProperty.canPinchEdit = EditerPaperManager.getWallpaperCanEditer(
                            paperInfo?.getWallpaperInfo(1), PreviewType.LockScreen, 1001)
                        unlockViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                            paperInfo?.getWallpaperInfo(1))
                    }
                }
                // A wallpaper of subType 8 marks the entry as a LIVE_STATIC_SWAP_TEMPLATE with
                // self-swap off and the wallpaper's current live state; any other subtype, or a
                // null wallpaper, leaves specialTemplateParams as ViewProprty creates it.
                if (lockWallpaperInfo?.subType == 8) {
                    unlockViewProperty.specialTemplateParams.apply {
                        specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                        templateSelfSwap = false
                        specialTemplateState = lockWallpaperInfo.liveWallpaperState
                    }
                }
                // Unlock content is rendered unless the item uses a third-party unlock style; a
                // null item or unlock info counts as not third-party, so it renders.
                if (editThemeItem?.themeUnlockInfo?.thirdUnlockStyle == true) {
                    unlockViewProperty.needRenderUnlock = false
                } else {
                    unlockViewProperty.needRenderUnlock = true
                }
                // A direct put replaces any earlier 1011 entry, unlike setRenderProperty, which
                // keeps an existing entry whose templateSelfSwap is false and only changes its
                // state.
                renderData?.renderScreenList?.put(1011, unlockViewProperty)
            }
            // Tab 3 works from slot 3 of paper 102 and, unlike tab 1, has no ZalviDor or subType 8
            // handling; under selectApply only a third-party unlock style turns picture rendering
            // off.
            3 -> {
                val unlockViewProperty = ViewProprty()
                val paperInfo = editThemeItem?.getPaperInfo(102)
                if (ThemeEditerLoaderConfig.params.selectApply) {
                    unlockViewProperty.canPinchEdit = false
                    if (editThemeItem?.themeUnlockInfo?.thirdUnlockStyle == true) {
                        unlockViewProperty.canRenderByPicture = false
                    } else {
                        unlockViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                            paperInfo?.getWallpaperInfo(3))
                    }
                } else {
                    unlockViewProperty.canPinchEdit = EditerPaperManager.getWallpaperCanEditer(
                        paperInfo?.getWallpaperInfo(3), PreviewType.LockScreen, 1001)
                    unlockViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                        paperInfo?.getWallpaperInfo(3))
                }
                if (editThemeItem?.themeUnlockInfo?.thirdUnlockStyle == true) {
                    unlockViewProperty.needRenderUnlock = false
                } else {
                    unlockViewProperty.needRenderUnlock = true
                }
                renderData?.renderScreenList?.put(1013, unlockViewProperty)
            }
            // Tab 4 turns off pinch editing and picture rendering and sets needRenderUnlock to
            // true whatever the third-party style is.
            4 -> {
                val unlockViewProperty = ViewProprty()
                editThemeItem?.getPaperInfo(102)
                unlockViewProperty.canPinchEdit = false
                unlockViewProperty.canRenderByPicture = false
                unlockViewProperty.needRenderUnlock = true
                renderData?.renderScreenList?.put(1014, unlockViewProperty)
            }
            else -> {
                LogUtils.d(TAG, "followStatus is invalid")
            }
        }
        // Second-screen entries are built only on fold devices, from paper 104 and with screen
        // 1002 passed to getWallpaperCanEditer; tab 1 goes to key 1021 and tab 3 to 1023, and tab
        // 4 has no case here, so it logs as invalid.
        if (isFoldPhone) {
            when (secondScreenWallpaperTab) {
                1 -> {
                    val unlockViewPropertySecond = ViewProprty()
                    val paperInfo = editThemeItem?.getPaperInfo(104)
                    val secondWallpaperInfo = paperInfo?.getWallpaperInfo(1)
                    val loaderParams = ThemeEditerLoaderConfig.params
                    // Under selectApply this screen checks only the third-party style, without the
                    // ZalviDor test that the main screen applies in the same situation.
                    if (loaderParams.selectApply) {
                        unlockViewPropertySecond.canPinchEdit = false
                        if (editThemeItem?.themeUnlockInfo?.thirdUnlockStyle == true) {
                            unlockViewPropertySecond.canRenderByPicture = false
                        } else {
                            unlockViewPropertySecond.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                                paperInfo?.getWallpaperInfo(1))
                        }
                    } else {
                        // Outside selectApply, a ZalviDor template on the second screen is judged on
                        // wallpaper slot 4 instead of being switched off as on the main screen.
                        if (loaderParams?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true) {
                            unlockViewPropertySecond.canPinchEdit = EditerPaperManager.getWallpaperCanEditer(
                                paperInfo?.getWallpaperInfo(4), PreviewType.LockScreen, 1002)
                            unlockViewPropertySecond.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                                paperInfo?.getWallpaperInfo(4))
                        } else {
                            unlockViewPropertySecond.canPinchEdit = EditerPaperManager.getWallpaperCanEditer(
                                paperInfo?.getWallpaperInfo(1), PreviewType.LockScreen, 1002)
                            unlockViewPropertySecond.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                                paperInfo?.getWallpaperInfo(1))
                        }
                    }
                    // The subType 8 check reads slot 1 of paper 104 whichever slot the pinch and
                    // picture decisions above were taken from.
                    if (secondWallpaperInfo?.subType == 8) {
                        unlockViewPropertySecond.specialTemplateParams.apply {
                            specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                            templateSelfSwap = false
                            specialTemplateState = secondWallpaperInfo.liveWallpaperState
                        }
                    }
                    if (editThemeItem?.themeUnlockInfo?.thirdUnlockStyle == true) {
                        unlockViewPropertySecond.needRenderUnlock = false
                    } else {
                        unlockViewPropertySecond.needRenderUnlock = true
                    }
                    renderData?.renderScreenList?.put(1021, unlockViewPropertySecond)
                }
                // Same shape as the main screen's tab 3, reading slot 3 of paper 104 and passing
                // screen 1002.
                3 -> {
                    val paperInfo = editThemeItem?.getPaperInfo(104)
                    val unlockViewPropertySecond = ViewProprty()
                    if (ThemeEditerLoaderConfig.params.selectApply) {
                        unlockViewPropertySecond.canPinchEdit = false
                        if (editThemeItem?.themeUnlockInfo?.thirdUnlockStyle == true) {
                            unlockViewPropertySecond.canRenderByPicture = false
                        } else {
                            unlockViewPropertySecond.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                                paperInfo?.getWallpaperInfo(3))
                        }
                    } else {
                        unlockViewPropertySecond.canPinchEdit = EditerPaperManager.getWallpaperCanEditer(
                            paperInfo?.getWallpaperInfo(3), PreviewType.LockScreen, 1002)
                        unlockViewPropertySecond.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                            paperInfo?.getWallpaperInfo(3))
                    }
                    if (editThemeItem?.themeUnlockInfo?.thirdUnlockStyle == true) {
                        unlockViewPropertySecond.needRenderUnlock = false
                    } else {
                        unlockViewPropertySecond.needRenderUnlock = true
                    }
                    renderData?.renderScreenList?.put(1023, unlockViewPropertySecond)
                }
                else -> {
                    LogUtils.d(TAG, "secondFollowStatus is invalid")
                }
            }
        }
        // Pad entries come from paper 106 and pass screen 1001 with an extra argument 2 to
        // getWallpaperCanEditer; tab 1 goes to key 1031, tab 3 to 1033, and tab 4 is not handled,
        // so it logs as invalid.
        if (isPad) {
            when (landWallpaperTab) {
                1 -> {
                    val landViewProperty = ViewProprty()
                    val paperInfo = editThemeItem?.getPaperInfo(106)
                    val landWallpaperInfo = paperInfo?.getWallpaperInfo(1)
                    if (ThemeEditerLoaderConfig.params.selectApply) {
                        landViewProperty.canPinchEdit = false
                        if (editThemeItem?.themeUnlockInfo?.thirdUnlockStyle == true) {
                            landViewProperty.canRenderByPicture = false
                        } else {
                            landViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                                paperInfo?.getWallpaperInfo(1))
                        }
                    } else {
                        landViewProperty.canPinchEdit = EditerPaperManager.getWallpaperCanEditer(
                            paperInfo?.getWallpaperInfo(1), PreviewType.LockScreen, 1001, 2)
                        landViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                            paperInfo?.getWallpaperInfo(1))
                    }
                    if (landWallpaperInfo?.subType == 8) {
                        landViewProperty.specialTemplateParams.apply {
                            specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                            templateSelfSwap = false
                            specialTemplateState = landWallpaperInfo.liveWallpaperState
                        }
                    }
                    if (editThemeItem?.themeUnlockInfo?.thirdUnlockStyle == true) {
                        landViewProperty.needRenderUnlock = false
                    } else {
                        landViewProperty.needRenderUnlock = true
                    }
                    renderData?.renderScreenList?.put(1031, landViewProperty)
                }
                // Pad tab 3 reads slot 3 of paper 106 and, like the other tab 3 cases, skips
                // subType 8 handling.
                3 -> {
                    val paperInfo = editThemeItem?.getPaperInfo(106)
                    val landViewProperty = ViewProprty()
                    if (ThemeEditerLoaderConfig.params.selectApply) {
                        landViewProperty.canPinchEdit = false
                        if (editThemeItem?.themeUnlockInfo?.thirdUnlockStyle == true) {
                            landViewProperty.canRenderByPicture = false
                        } else {
                            landViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                                paperInfo?.getWallpaperInfo(3))
                        }
                    } else {
                        landViewProperty.canPinchEdit = EditerPaperManager.getWallpaperCanEditer(
                            paperInfo?.getWallpaperInfo(3), PreviewType.LockScreen, 1001, 2)
                        landViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                            paperInfo?.getWallpaperInfo(3))
                    }
                    if (editThemeItem?.themeUnlockInfo?.thirdUnlockStyle == true) {
                        landViewProperty.needRenderUnlock = false
                    } else {
                        landViewProperty.needRenderUnlock = true
                    }
                    renderData?.renderScreenList?.put(1033, landViewProperty)
                }
                else -> {
                    LogUtils.d(TAG, "landFollowStatus is invalid")
                }
            }
        }
        // The holder is posted once, after every present screen has been filled, so observers get
        // one update per call.
        viewModel.unlockRenderdata.postValue(renderData)
    }

    /**
     * Builds regular AOD render data for the given tab, or hands the call to
     * createFullAodRenderData when the current screen's aodType is 1 and full-screen AOD is
     * supported. Pinch editing is off for every tab; only the picture-rendering flag and the
     * target keys differ between tabs.
     */
    fun createAodRenderData(context: Context?, editThemeItem: EditThemeItem?,
        aodGroupTabId: Int) {
        if (context !is Activity) {
            return
        }
        val currentEditThemeInfo = editThemeItem?.getEditThemeInfo(1001)
        // The hand-off cannot loop: createFullAodRenderData calls back here only after forcing
        // aodType to 0, and then this test is false; a null edit info also fails it and stays on
        // the regular path.
        if (currentEditThemeInfo?.aodType == 1 && AodFollowHelper.isSupportFullScreenAod()) {
            createFullAodRenderData(context, editThemeItem, aodGroupTabId)
            return
        }
        // Reaching the regular path resets aodType to 0 so the edit info matches the data built
        // below; with a null edit info the write is skipped.
        currentEditThemeInfo?.aodType = 0
        val isPad = CommonUtils2.getInstance().isPad
        val isFoldPhone = CommonUtils2.getInstance().isFold
        val viewModel = ThemeApp.getInstance().getAppViewModelProvider(context).get(
            RenderDataViewModel::class.java)
        val renderData = if (viewModel.aodRenderdata.value == null) {
            EditThemeRenderData()
        } else {
            viewModel.aodRenderdata.value
        }
        // One ViewProprty is stored under every present screen's key, so for example 1011, 1021
        // and 1031 point at the same object and a change through one key is seen through the
        // others.
        val viewProperty = ViewProprty()
        // All screens get the same follow status here, unlike the unlock and desk builders, which
        // take a separate status for each screen.
        renderData?.followStatus?.put(1001, aodGroupTabId)
        if (isFoldPhone) {
            renderData?.followStatus?.put(1002, aodGroupTabId)
        }
        if (isPad) {
            renderData?.followStatus?.put(1004, aodGroupTabId)
        }
        // Tab 1 and tab 3 ask EditerPaperManager about the whole item for AOD, tabs 2 and 4 turn
        // picture rendering off; an unknown tab still posts the holder with only the follow
        // statuses changed.
        when (aodGroupTabId) {
            1 -> {
                viewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                    editThemeItem, PreviewType.AOD)
                viewProperty.canPinchEdit = false
                renderData?.renderScreenList?.put(1011, viewProperty)
                if (isFoldPhone) {
                    renderData?.renderScreenList?.put(1021, viewProperty)
                }
                if (isPad) {
                    renderData?.renderScreenList?.put(1031, viewProperty)
                }
            }
            // Tab 2 writes the 1012, 1022 and 1032 keys with both flags off.
            2 -> {
                viewProperty.canRenderByPicture = false
                viewProperty.canPinchEdit = false
                renderData?.renderScreenList?.put(1012, viewProperty)
                if (isFoldPhone) {
                    renderData?.renderScreenList?.put(1022, viewProperty)
                }
                if (isPad) {
                    renderData?.renderScreenList?.put(1032, viewProperty)
                }
            }
            3 -> {
                // For tab 3, a ZalviDor template disables picture rendering even when the wallpaper
                // would allow it.
                viewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                    editThemeItem, PreviewType.AOD) && ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo?.isZalviDorTemplate() != true
                viewProperty.canPinchEdit = false
                renderData?.renderScreenList?.put(1013, viewProperty)
                if (isFoldPhone) {
                    renderData?.renderScreenList?.put(1023, viewProperty)
                }
                if (isPad) {
                    renderData?.renderScreenList?.put(1033, viewProperty)
                }
            }
            // Tab 4 writes the same keys as tab 1, with both flags off, so the two tabs overwrite
            // each other's entries while followStatus records 4.
            4 -> {
                viewProperty.canRenderByPicture = false
                viewProperty.canPinchEdit = false
                renderData?.renderScreenList?.put(1011, viewProperty)
                if (isFoldPhone) {
                    renderData?.renderScreenList?.put(1021, viewProperty)
                }
                if (isPad) {
                    renderData?.renderScreenList?.put(1031, viewProperty)
                }
            }
            else -> {

            }
        }
        LogUtils.d(TAG, "createAodRenderData() aodRenderData $renderData")
        // Posted even when the tab was unknown, so the new follow status reaches observers in
        // every case that passed the activity check.
        viewModel.aodRenderdata.postValue(renderData)

    }

    /**
     * Switches the current item between full-screen AOD (aodType 1) and regular AOD (aodType 0) in
     * response to aodStatus, then rebuilds AOD render data for the tab given by isAODFollow. It
     * works on the loader's editThemeItem and the app's top activity instead of taking them as
     * parameters.
     */
    fun createAodRenderDataByAod(aodStatus: Int) {
        // Without loader params there is no item to change, so the call ends here.
        val params = ThemeEditerLoaderConfig.params ?: return
        val activity = ThemeApp.getInstance().topActivity
        // A null editThemeItem skips the whole block; the returns inside apply leave the whole
        // function, because apply is inline.
        params.editThemeItem?.apply {
            val curScreenEditThemeInfo = getEditThemeInfo(1001)
            // The test uses the requested status before any forcing; e.g. with aodType 0 and a
            // request for 1 on a STYLE_OS20 unlock style, it does not return, aodType is written
            // back to 0 and the regular AOD data is rebuilt.
            if (curScreenEditThemeInfo?.aodType == aodStatus) {
                LogUtils.d(TAG, "aodType is same return")
                return
            }
            val curInnerScreenEditThemeInfo = getEditThemeInfo(1002)
            // Full-screen AOD is granted only when the unlock style is not STYLE_OS20 and the
            // device supports it, and edit info 1002 is kept in step with 1001. These writes
            // happen before the builders check the activity, so a top activity that is not an
            // Activity leaves aodType changed with nothing posted.
            if (themeUnlockInfo.unlockStyle != ThemeConstants.UNLOCK_STYLE_STYLE_OS20 && AodFollowHelper.isSupportFullScreenAod()) {
                curScreenEditThemeInfo?.aodType = aodStatus
                curInnerScreenEditThemeInfo?.aodType = aodStatus
            } else {
                curScreenEditThemeInfo?.aodType = 0
                curInnerScreenEditThemeInfo?.aodType = 0
            }
            if (curScreenEditThemeInfo?.aodType == 0) {
                // isAODFollow maps to tabs as 0 to 1, 1 or 2 to 2, 5 to 4, and anything else, null
                // included, to 3; createRenderDataWhenSelectTheme uses the same mapping.
                when (curScreenEditThemeInfo?.isAODFollow) {
                    0 -> {
                        createAodRenderData(activity, this, 1)
                    }

                    1, 2 -> {
                        createAodRenderData(activity, this, 2)
                    }

                    5 -> {
                        createAodRenderData(activity, this, 4)
                    }

                    else -> {
                        createAodRenderData(activity, this, 3)
                    }
                }
            } else {
                when (curScreenEditThemeInfo?.isAODFollow) {
                    0 -> {
                        createFullAodRenderData(activity, this, 1)
                    }

                    5 -> {
                        createFullAodRenderData(activity, this, 4)
                    }

                    1, 2 -> {
                        createFullAodRenderData(activity, this, 2)
                    }

                    else ->
                        createFullAodRenderData(activity, this, 3)
                }
            }
        }

    }


    /**
     * 创建全屏动态锁屏渲染数据
     *
     * @param context Activity实例
     * @param editThemeItem 编辑主题对象
     * @param aodGroupTabId 跟随状态
     */
    fun createFullAodRenderData(context: Context?, editThemeItem: EditThemeItem?,
        aodGroupTabId: Int) {
        if (context !is Activity) {
            return
        }
        // These stay null on devices without a fold or pad layout, so the tab switch at the end
        // skips their keys.
        var aodSingleViewPropertyLand: ViewProprty? = null
        var aodSingleViewPropertySecond: ViewProprty? = null
        val currentEditThemeInfo = editThemeItem?.getEditThemeInfo(1001)
        // Falls back to the regular builder after forcing aodType to 0 when the item is not in
        // full-screen mode or the device lacks support. A null edit info does not fall back while
        // support is reported, because null?.aodType == 0 is false.
        if (currentEditThemeInfo?.aodType == 0 || !AodFollowHelper.isSupportFullScreenAod()) {
            currentEditThemeInfo?.aodType = 0
            createAodRenderData(context, editThemeItem, aodGroupTabId)
            return
        }
        val isPad = CommonUtils2.getInstance().isPad
        val isFoldPhone = CommonUtils2.getInstance().isFold
        val viewModel = ThemeApp.getInstance().getAppViewModelProvider(context).get(
            RenderDataViewModel::class.java)
        val aodRenderData = if (viewModel.aodRenderdata.value == null) {
            EditThemeRenderData()
        } else {
            viewModel.aodRenderdata.value
        }
        // The main-screen property is filled from a wallpaper chosen by lockFocusStatus and reused
        // for every tab; pinch editing starts off and unlock rendering is set on below.
        val aodSingleViewProperty = ViewProprty()
        aodRenderData?.followStatus?.put(1001, aodGroupTabId)
        if (isFoldPhone) {
            aodRenderData?.followStatus?.put(1002, aodGroupTabId)
        }
        if (isPad) {
            aodRenderData?.followStatus?.put(1004, aodGroupTabId)
        }
        val aodInfo = editThemeItem?.getPaperInfo(102)
        // The wallpaper is chosen by lockFocusStatus through getWallpaperInfoExcludeSlotZalviDor, not
        // by the tab. Every tab therefore stores the same properties and differs only in key.
        val aodSingleWallpaperInfo = aodInfo?.getWallpaperInfoExcludeSlotZalviDor(currentEditThemeInfo?.lockFocusStatus)
        aodSingleViewProperty.canPinchEdit = false
        // Picture rendering is off for third-party unlock styles and ZalviDor templates; otherwise
        // it follows the chosen wallpaper, which also gets live-static-swap params when its
        // subType is 8.
        if (editThemeItem?.themeUnlockInfo?.thirdUnlockStyle == true) {
            aodSingleViewProperty.canRenderByPicture = false
        } else {
            if (ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true) {
                aodSingleViewProperty.canRenderByPicture = false
            } else {
                if (aodSingleWallpaperInfo?.subType == 8) {
                    aodSingleViewProperty.specialTemplateParams.apply {
                        specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                        templateSelfSwap = false
                        specialTemplateState = aodSingleWallpaperInfo.liveWallpaperState
                    }
                }
                aodSingleViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(aodSingleWallpaperInfo)
            }
        }
        aodSingleViewProperty.needRenderUnlock = true
        // On fold devices a second property is built from paper 104 with the same lockFocusStatus;
        // when neither the third-party style nor a ZalviDor template applies, its picture
        // rendering is judged from that wallpaper.
        if (isFoldPhone) {
            aodSingleViewPropertySecond = ViewProprty()
            val aodInfoInner = editThemeItem?.getPaperInfo(104)
            val aodSingleWallpaperInfoInner = aodInfoInner?.getWallpaperInfoExcludeSlotZalviDor(currentEditThemeInfo?.lockFocusStatus)
            aodSingleViewPropertySecond.canPinchEdit = false
            if (editThemeItem?.themeUnlockInfo?.thirdUnlockStyle == true) {
                aodSingleViewProperty.canRenderByPicture = false
            } else {
                if (ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true) {
                    aodSingleViewProperty.canRenderByPicture = false
                } else {
                    if (aodSingleWallpaperInfo?.subType == 8) {
                        aodSingleViewPropertySecond.specialTemplateParams.apply {
                            specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                            templateSelfSwap = false
                            specialTemplateState = aodSingleWallpaperInfo.liveWallpaperState
                        }
                    }
                    aodSingleViewPropertySecond.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                        aodSingleWallpaperInfoInner)
                }
            }
        }
        // On pads the landscape property reads paper 106 slot 1, or slot 3 when unlockOutStatus()
        // is true; e.g. with unlockOutStatus true and neither the third-party nor the ZalviDor
        // case, canRenderByPicture comes from slot 3.
        if (isPad) {
            val landViewProperty = ViewProprty()
            val aodInfoLand = editThemeItem?.getPaperInfo(106)
            var aodMirrorInfo = aodInfoLand?.getWallpaperInfo(1)
            if (currentEditThemeInfo?.unlockOutStatus() == true) {
                aodMirrorInfo = aodInfoLand?.getWallpaperInfo(3)
            }
            landViewProperty.canPinchEdit = false
            if (editThemeItem?.themeUnlockInfo?.thirdUnlockStyle == true) {
                aodSingleViewProperty.canRenderByPicture = false
            } else {
                if (ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true) {
                    aodSingleViewProperty.canRenderByPicture = false
                } else {
                    if (aodSingleWallpaperInfo?.subType == 8) {
                        landViewProperty.specialTemplateParams.apply {
                            specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                            templateSelfSwap = false
                            specialTemplateState = aodSingleWallpaperInfo.liveWallpaperState
                        }
                    }
                    landViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                        aodMirrorInfo)
                }
            }
            aodSingleViewPropertyLand = landViewProperty

        }
        // The tab only picks the key suffix: 1 and 4 both write 1011/1021/1031, 2 writes the
        // 1012/1022/1032 keys and 3 the 1013/1023/1033 keys; any other tab posts the holder with
        // only follow statuses changed.
        when (aodGroupTabId) {
            1 -> {
                aodRenderData?.renderScreenList?.put(1011, aodSingleViewProperty)
                aodSingleViewPropertySecond?.let {
                    aodRenderData?.renderScreenList?.put(1021, it)
                }
                aodSingleViewPropertyLand?.let {
                    aodRenderData?.renderScreenList?.put(1031, it)
                }
            }

            2 -> {
                aodRenderData?.renderScreenList?.put(1012, aodSingleViewProperty)
                aodSingleViewPropertySecond?.let {
                    aodRenderData?.renderScreenList?.put(1022, it)
                }
                aodSingleViewPropertyLand?.let {
                    aodRenderData?.renderScreenList?.put(1032, it)
                }
            }

            3 -> {
                aodRenderData?.renderScreenList?.put(1013, aodSingleViewProperty)
                aodSingleViewPropertySecond?.let {
                    aodRenderData?.renderScreenList?.put(1023, it)
                }
                aodSingleViewPropertyLand?.let {
                    aodRenderData?.renderScreenList?.put(1033, it)
                }
            }

            4 -> {
                aodRenderData?.renderScreenList?.put(1011, aodSingleViewProperty)
                aodSingleViewPropertySecond?.let {
                    aodRenderData?.renderScreenList?.put(1021, it)
                }
                aodSingleViewPropertyLand?.let {
                    aodRenderData?.renderScreenList?.put(1031, it)
                }
            }

            else -> {

            }
        }

        LogUtils.d(TAG, "createFullAodRenderData() aodRenderData $aodRenderData")
        viewModel.aodRenderdata.postValue(aodRenderData)

    }

    /**
     *
     * @param context Activity实例
     * @param mEditThemeItem 编辑主题对象
     * @param curFollowStatus 桌面跟随状态
     * @param secondScreenFollowStatus  折叠屏副屏跟随状态
     * @param landFollowStatus  平板横屏跟随状态
     */
    fun createDeskRenderData(context: Context?, mEditThemeItem: EditThemeItem?,
        curFollowStatus: Int, secondScreenFollowStatus: Int, landFollowStatus: Int) {
        if (context !is Activity) {
            return
        }

        val viewModel = ThemeApp.getInstance().getAppViewModelProvider(
            context).get(RenderDataViewModel::class.java)
        val deskScreenData = if (viewModel.deskRenderdata.value == null) {
            EditThemeRenderData()
        } else {
            viewModel.deskRenderdata.value
        }
        val isFoldPhone = CommonUtils2.getInstance().isFold
        val isPad = CommonUtils2.getInstance().isPad
        // Follow statuses are stored per screen before the switches, so a status the switches
        // reject is still recorded.
        deskScreenData?.followStatus?.put(1001, curFollowStatus)
        if (isFoldPhone) {
            deskScreenData?.followStatus?.put(1002, secondScreenFollowStatus)
        }
        if (isPad) {
            deskScreenData?.followStatus?.put(1004, landFollowStatus)
        }
        // Main-screen desk entries come from paper 101. Tab 1 uses slot 1 and key 1011 with pinch
        // editing off, tab 2 uses slot 2 and key 1012, tab 3 uses slot 3 and key 1013, and tab 4
        // uses slot 4 but key 1011, the same key as tab 1. A status of 0, which
        // createRenderDataWhenSelectTheme passes for a null isDesktopFollow, logs as invalid.
        when (curFollowStatus) {
            1 -> {
                val singleWallpaperStatusViewProperty = ViewProprty()
                singleWallpaperStatusViewProperty.canPinchEdit = false
                val deskPaperInfo = mEditThemeItem?.getPaperInfo(101)
                val wallpaperProperty = deskPaperInfo?.getWallpaperInfo(1)
                if (wallpaperProperty?.subType == 8) {
                    singleWallpaperStatusViewProperty.specialTemplateParams.apply {
                        specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                        templateSelfSwap = false
                        specialTemplateState = wallpaperProperty.liveWallpaperState
                    }
                }
                singleWallpaperStatusViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                    deskPaperInfo?.getWallpaperInfo(1))
                deskScreenData?.renderScreenList?.put(1011, singleWallpaperStatusViewProperty)
            }

            // Tab 2 is the only desk tab here whose pinch editing is asked of
            // getWallpaperCanEditer without a further gate.
            2 -> {
                val singleWallpaperStatusViewProperty = ViewProprty()
                val deskPaperInfo = mEditThemeItem?.getPaperInfo(101)
                val wallpaperProperty = deskPaperInfo?.getWallpaperInfo(2)
                if (wallpaperProperty?.subType == 8) {
                    singleWallpaperStatusViewProperty.specialTemplateParams.apply {
                        specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                        templateSelfSwap = false
                        specialTemplateState = wallpaperProperty.liveWallpaperState
                    }
                }
                singleWallpaperStatusViewProperty.canPinchEdit = EditerPaperManager.getWallpaperCanEditer(
                    deskPaperInfo?.getWallpaperInfo(2), PreviewType.DESKTOP, 1001)
                singleWallpaperStatusViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                    deskPaperInfo?.getWallpaperInfo(2))
                // A loading indicator is requested only when the entry renders by picture and
                // PictureViewManager reports the desk change data not yet loaded; e.g.
                // canRenderByPicture true and hasLoadedDeskChangeData() false gives true, and
                // canRenderByPicture false always gives false. No other case in this method sets
                // needShowLoading.
                singleWallpaperStatusViewProperty.needShowLoading =
                    singleWallpaperStatusViewProperty.canRenderByPicture && !PictureViewManager.hasLoadedDeskChangeData()
                deskScreenData?.renderScreenList?.put(1012, singleWallpaperStatusViewProperty)
            }

            3 -> {
                val singleWallpaperStatusViewProperty = ViewProprty()
                val deskEditThemeInfo = mEditThemeItem?.getEditThemeInfo(1001)
                val deskPaperInfoWide = mEditThemeItem?.getPaperInfo(101)
                val wallpaperProperty = deskPaperInfoWide?.getWallpaperInfo(3)
                if (wallpaperProperty?.subType == 8) {
                    singleWallpaperStatusViewProperty.specialTemplateParams.apply {
                        specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                        templateSelfSwap = false
                        specialTemplateState = wallpaperProperty.liveWallpaperState
                    }
                }
                // Pinch editing on slot 3 is possible only when deskOutType is 1, 2 or 3 and the
                // slot 3 wallpaper is not marked wide; e.g. deskOutType 2 with isWideWallpaper
                // false asks getWallpaperCanEditer, while a wide wallpaper, deskOutType 0 or a
                // null edit info gives false.
                val wideApplyFollowFalse = deskEditThemeInfo?.deskOutType == 1
                        || deskEditThemeInfo?.deskOutType == 2
                        || deskEditThemeInfo?.deskOutType == 3
                if (wideApplyFollowFalse) {
                    if (deskPaperInfoWide?.getWallpaperInfo(3)?.isWideWallpaper == true) {
                        singleWallpaperStatusViewProperty.canPinchEdit = false
                    } else {
                        singleWallpaperStatusViewProperty.canPinchEdit = EditerPaperManager.getWallpaperCanEditer(
                            deskPaperInfoWide?.getWallpaperInfo(3), PreviewType.DESKTOP, 1001)
                    }
                } else {
                    singleWallpaperStatusViewProperty.canPinchEdit = false
                }
                singleWallpaperStatusViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                    deskPaperInfoWide?.getWallpaperInfo(3))
                deskScreenData?.renderScreenList?.put(1013, singleWallpaperStatusViewProperty)
            }

            // Tab 4 reads slot 4 and has no pinch editing or subType 8 handling.
            4 -> {
                val singleWallpaperStatusViewProperty = ViewProprty()
                singleWallpaperStatusViewProperty.canPinchEdit = false
                val deskPaperInfo = mEditThemeItem?.getPaperInfo(101)
                singleWallpaperStatusViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                    deskPaperInfo?.getWallpaperInfo(4))
                deskScreenData?.renderScreenList?.put(1011, singleWallpaperStatusViewProperty)
            }

            else -> {
                LogUtils.d(TAG, "followStatus is invalid")
            }
        }
        // Fold second-screen desk entries use paper 103 and edit info 1002, pass screen 1002 to
        // getWallpaperCanEditer and write keys 1021, 1022 and 1023, with tab 4 writing 1021 again.
        if (isFoldPhone) {
            when (secondScreenFollowStatus) {
                1 -> {
                    val singleWallpaperStatusViewProperty = ViewProprty()
                    val deskPaperInfoInner = mEditThemeItem?.getPaperInfo(103)
                    val wallpaperInfo = deskPaperInfoInner?.getWallpaperInfo(1)
                    if (wallpaperInfo?.subType == 8) {
                        singleWallpaperStatusViewProperty.specialTemplateParams.apply {
                            specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                            templateSelfSwap = false
                            specialTemplateState = wallpaperInfo.liveWallpaperState
                        }
                    }
                    singleWallpaperStatusViewProperty.canPinchEdit = false
                    val innerPaperInfo = mEditThemeItem?.getPaperInfo(103)
                    singleWallpaperStatusViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                        innerPaperInfo?.getWallpaperInfo(1))
                    deskScreenData?.renderScreenList?.put(1021, singleWallpaperStatusViewProperty)
                }

                2 -> {
                    val singleWallpaperStatusViewProperty = ViewProprty()
                    val deskPaperInfoInner = mEditThemeItem?.getPaperInfo(103)
                    val wallpaperInfo = deskPaperInfoInner?.getWallpaperInfo(2)
                    if (wallpaperInfo?.subType == 8) {
                        singleWallpaperStatusViewProperty.specialTemplateParams.apply {
                            specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                            templateSelfSwap = false
                            specialTemplateState = wallpaperInfo.liveWallpaperState
                        }
                    }
                    singleWallpaperStatusViewProperty.canPinchEdit = EditerPaperManager.getWallpaperCanEditer(
                        deskPaperInfoInner?.getWallpaperInfo(2), PreviewType.DESKTOP, 1002)
                    singleWallpaperStatusViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                        deskPaperInfoInner?.getWallpaperInfo(2))
                    deskScreenData?.renderScreenList?.put(1022, singleWallpaperStatusViewProperty)
                }

                3 -> {
                    val singleWallpaperStatusViewProperty = ViewProprty()
                    val deskPaperInfoWide = mEditThemeItem?.getPaperInfo(103)
                    val wallpaperInfoWide = deskPaperInfoWide?.getWallpaperInfo(3)
                    if (wallpaperInfoWide?.subType == 8) {
                        singleWallpaperStatusViewProperty.specialTemplateParams.apply {
                            specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                            templateSelfSwap = false
                            specialTemplateState = wallpaperInfoWide.liveWallpaperState
                        }
                    }
                    val innerEditThemeInfo = mEditThemeItem?.getEditThemeInfo(1002)
                    // Same gate as the main screen's tab 3, using deskOutType from edit info 1002
                    // and the isSecondWideWallpaper flag of slot 3.
                    val wideApplyFollowFalse = innerEditThemeInfo?.deskOutType == 1
                            || innerEditThemeInfo?.deskOutType == 2
                            || innerEditThemeInfo?.deskOutType == 3
                    if (wideApplyFollowFalse) {
                        if (deskPaperInfoWide?.getWallpaperInfo(3)?.isSecondWideWallpaper == true) {
                            singleWallpaperStatusViewProperty.canPinchEdit = false
                        } else {
                            singleWallpaperStatusViewProperty.canPinchEdit = EditerPaperManager.getWallpaperCanEditer(
                                deskPaperInfoWide?.getWallpaperInfo(3), PreviewType.DESKTOP, 1002)
                        }
                    } else {
                        singleWallpaperStatusViewProperty.canPinchEdit = false
                    }
                    singleWallpaperStatusViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                        deskPaperInfoWide?.getWallpaperInfo(3))
                    deskScreenData?.renderScreenList?.put(1023, singleWallpaperStatusViewProperty)
                }

                4 -> {
                    val singleWallpaperStatusViewProperty = ViewProprty()
                    singleWallpaperStatusViewProperty.canPinchEdit = false
                    val deskPaperInfoInner = mEditThemeItem?.getPaperInfo(103)
                    singleWallpaperStatusViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                        deskPaperInfoInner?.getWallpaperInfo(4))
                    deskScreenData?.renderScreenList?.put(1021, singleWallpaperStatusViewProperty)
                }

                else -> {
                    LogUtils.d(TAG, "secondFollowStatus is invalid")
                }
            }
        }
        // Pad landscape desk entries use paper 105 and edit info 1003, pass screen 1001 with the
        // extra argument 2 and write keys 1031, 1032 and 1033, with tab 4 writing 1031 again; tab
        // 2 here has no subType 8 handling.
        if (isPad) {
            when (landFollowStatus) {
                1 -> {
                    val singleWallpaperStatusViewProperty = ViewProprty()
                    val deskPaperInfoLand = mEditThemeItem?.getPaperInfo(105)
                    val wallpaperProperty = deskPaperInfoLand?.getWallpaperInfo(1)
                    if (wallpaperProperty?.subType == 8) {
                        singleWallpaperStatusViewProperty.specialTemplateParams.apply {
                            specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                            templateSelfSwap = false
                            specialTemplateState = wallpaperProperty.liveWallpaperState
                        }
                    }
                    singleWallpaperStatusViewProperty.canPinchEdit = false
                    val landPaperInfo = mEditThemeItem?.getPaperInfo(105)
                    singleWallpaperStatusViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                        landPaperInfo?.getWallpaperInfo(1))
                    deskScreenData?.renderScreenList?.put(1031, singleWallpaperStatusViewProperty)
                }

                2 -> {
                    val singleWallpaperStatusViewProperty = ViewProprty()
                    val deskPaperInfoLand = mEditThemeItem?.getPaperInfo(105)
                    singleWallpaperStatusViewProperty.canPinchEdit = EditerPaperManager.getWallpaperCanEditer(
                        deskPaperInfoLand?.getWallpaperInfo(2), PreviewType.DESKTOP, 1001, 2)
                    singleWallpaperStatusViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                        deskPaperInfoLand?.getWallpaperInfo(2))
                    deskScreenData?.renderScreenList?.put(1032, singleWallpaperStatusViewProperty)
                }

                3 -> {
                    val singleWallpaperStatusViewProperty = ViewProprty()
                    val deskPaperInfoWide = mEditThemeItem?.getPaperInfo(105)
                    val wallpaperProperty = deskPaperInfoWide?.getWallpaperInfo(1)
                    if (wallpaperProperty?.subType == 8) {
                        singleWallpaperStatusViewProperty.specialTemplateParams.apply {
                            specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                            templateSelfSwap = false
                            specialTemplateState = wallpaperProperty.liveWallpaperState
                        }
                    }
                    val landEditThemeInfo = mEditThemeItem?.getEditThemeInfo(1003)
                    // The wide gate reads deskOutType from edit info 1003 and the
                    // isLandWideWallpaper flag of slot 3.
                    val wideApplyFollowFalse = landEditThemeInfo?.deskOutType == 1
                            || landEditThemeInfo?.deskOutType == 2
                            || landEditThemeInfo?.deskOutType == 3
                    if (wideApplyFollowFalse) {
                        if (deskPaperInfoWide?.getWallpaperInfo(3)?.isLandWideWallpaper == true) {
                            singleWallpaperStatusViewProperty.canPinchEdit = false
                        } else {
                            singleWallpaperStatusViewProperty.canPinchEdit = EditerPaperManager.getWallpaperCanEditer(
                                deskPaperInfoWide?.getWallpaperInfo(3), PreviewType.DESKTOP, 1001, 2)
                        }
                    } else {
                        singleWallpaperStatusViewProperty.canPinchEdit = false
                    }
                    singleWallpaperStatusViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                        deskPaperInfoWide?.getWallpaperInfo(3))
                    deskScreenData?.renderScreenList?.put(1033, singleWallpaperStatusViewProperty)
                }

                4 -> {
                    val singleWallpaperStatusViewProperty = ViewProprty()
                    singleWallpaperStatusViewProperty.canPinchEdit = false
                    val deskPaperInfoLand = mEditThemeItem?.getPaperInfo(105)
                    singleWallpaperStatusViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                        deskPaperInfoLand?.getWallpaperInfo(4))
                    deskScreenData?.renderScreenList?.put(1031, singleWallpaperStatusViewProperty)
                }

                else -> {
                    LogUtils.d(TAG, "landFollowStatus is invalid")
                }
            }
        }
        // Published once after all present screens, matching the other builders.
        viewModel.deskRenderdata.postValue(deskScreenData)
    }

    /**
     * 设置渲染属性。
     *
     * @param renderData 当前编辑的渲染数据
     * @param viewProperty 视图属性
     * @param curScreenId 当前屏幕ID
     * @param specialTemplateState 特殊模板状态
     * @param paperKey 特殊模板类型
     * @param status 跟随状态
     * @param permission 是否可以捏合编辑
     * @param hasValidWallpaper 是否通过图片渲染
     * @param templateID 渲染模板ID
     * @param selfSweep 是否模板自交换
     */
    @JvmStatic
    fun setRenderProperty(renderData: EditThemeRenderData?, viewProperty: ViewProprty,
        curScreenId: Int, specialTemplateState: Int, paperKey: Int, status: Int,
        permission: Boolean, hasValidWallpaper: Boolean, templateID: Int, selfSweep: Boolean) {
        // An existing entry whose params report templateSelfSwap false is kept and only its
        // specialTemplateState changes; viewProperty is left untouched and followStatus is not
        // written. A missing entry, one with templateSelfSwap true, or one with null params goes
        // to the else branch and is replaced. E.g. after createUnlockRenderData stored a subType 8
        // entry at 1011 with self-swap off, a call for 1011 only moves that entry's state.
        if (renderData?.renderScreenList?.contains(templateID) == true
            && renderData.renderScreenList[templateID]?.specialTemplateParams?.templateSelfSwap == false) {
            // 已存在且非自交换的渲染数据，只更新特殊模板状态
            renderData.renderScreenList[templateID]?.specialTemplateParams?.specialTemplateState = specialTemplateState
        } else {
            // viewProperty is filled in place and then stored, so passing one object for several
            // templateIDs stores that same instance under each key whose earlier entry was not
            // kept.
            viewProperty.specialTemplateParams.apply {
                templateSelfSwap = selfSweep
                specialTemplateType = paperKey
                this.specialTemplateState =
                    specialTemplateState // 设置特殊模板状态为传入的 specialTemplateState 参数
            }

            // 设置其他渲染属性
            viewProperty.needRenderUnlock = true
            viewProperty.canPinchEdit = permission
            viewProperty.canRenderByPicture = hasValidWallpaper

            // 更新跟随状态和屏幕列表
            renderData?.followStatus?.put(curScreenId, status)
            renderData?.renderScreenList?.put(templateID, viewProperty)

        }
    }

    /**
     * 获得渲染模板类型的ID
     *
     * @param vGroup 屏幕ID
     * @param fStatus 跟随状态
     * @return 返回相应的模板ID，如果没有匹配项则返回0
     */
    @JvmStatic
    fun getTemplateId(vGroup: Int, fStatus: Int): Int {
        // Worked example: getTemplateId(1002, 3) gives 1023 and getTemplateId(1004, 1) gives 1031;
        // fStatus 4, or any screen other than 1001, 1002 and 1004 such as 1003, gives 0. Key 1014,
        // which createUnlockRenderData uses, is never produced here.
        return when (fStatus) {
            1 -> {
                when (vGroup) {
                    1001 -> 1011
                    1002 -> 1021
                    1004 -> 1031
                    else -> 0
                }
            }
            2 -> {
                when (vGroup) {
                    1001 -> 1012
                    1002 -> 1022
                    1004 -> 1032
                    else -> 0
                }
            }
            3 -> {
                when (vGroup) {
                    1001 -> 1013
                    1002 -> 1023
                    1004 -> 1033
                    else -> 0
                }
            }
            // 如果跟随状态未匹配到预期的值，则返回0
            else -> 0
        }
    }

    /**
     * 以跟随状态1、模板自交换设置渲染属性到渲染数据中。
     *
     * @param renderData 当前的渲染数据
     * @param viewProperty 视图的渲染属性
     * @param viewId 视图的ID
     * @param curSpecialType 特殊模板状态
     * @param templateType 特殊模板类型
     * @param fPermission 是否可以捏合编辑
     * @param isValidPaper 是否通过图片渲染
     * @param templateID 渲染模板ID
     */
    @JvmStatic
    fun applyRenderProperty(
        renderData: EditThemeRenderData?,
        viewProperty: ViewProprty,
        viewId: Int,
        curSpecialType: Int,
        templateType: Int,
        fPermission: Boolean,
        isValidPaper: Boolean,
        templateID: Int
    ) {
        // 设置渲染属性
        setRenderProperty(
            renderData,
            viewProperty,
            viewId,
            curSpecialType,
            templateType,
            1,
            fPermission,
            isValidPaper,
            templateID,
            true // 自交换
        )
    }

    /**
     * 通知插件锁屏壁纸渲染方式改变。
     *
     * @param canRenderByPicture 是否通过图片渲染
     */
    @JvmStatic
    fun notifyWallpaperRenderChanged(canRenderByPicture: Boolean) {
        // Editor interface 103 is taken from ProcessCommunicationManager; a missing entry is
        // passed on as null, while an entry of another type makes the cast throw
        // ClassCastException. The flag is sent inverted as an int: canRenderByPicture true sends 0
        // and false sends 1.
        val editorInterface = ProcessCommunicationManager.getInstance(ThemeApp.getInstance())
            .editerInterfaces[103] as IEditorInterface?
        PictureBridge.onWallpaperRenderChanged(editorInterface, if (!canRenderByPicture) 1 else 0)
    }

    /**
     * Rebuilds unlock, desk and AOD render data when a theme is chosen. With restoreFollowStatus
     * false, lock and desk are reset to follow status 1 through case 3 of
     * createRenderDataWhenSelectWallpaper and a FollowUnlockEventMessage is posted. With true,
     * follow statuses are derived from the stored edit info of each screen. AOD data is built in
     * both cases before AodFollowHelper.doUnlockChangeAodFollow runs with paper 102.
     */
    fun createRenderDataWhenSelectTheme(context: Context?, editThemeItem: EditThemeItem?,
        restoreFollowStatus: Boolean) {
        if (editThemeItem == null) {
            LogUtils.d(TAG, "createRenderDataWhenSelectTheme editThemeItem is null ")
            return
        }
        val editThemeInfo = editThemeItem.getEditThemeInfo(1001)
        if (!restoreFollowStatus) {
            createRenderDataWhenSelectWallpaper(context, editThemeItem, 3, true, true)
        } else {
            // Inner and land edit infos are read only on fold and pad devices; elsewhere they stay
            // null, which maps to tab 0 below.
            val innerEditThemeInfo = if (CommonUtils2.getInstance().isFold) {
                editThemeItem.getEditThemeInfo(1002)
            } else {
                null
            }
            val landEditThemeInfo = if (CommonUtils2.getInstance().isPad) {
                editThemeItem.getEditThemeInfo(1003)
            } else {
                null
            }
            // Unlock tabs come from unlockOutStatus(): true gives 3, false gives 1, and a missing
            // inner or land info gives 0; e.g. on a pad that is not a fold, with land
            // unlockOutStatus true and main false, the call gets tabs 1, 0 and 3.
            createUnlockRenderData(context, editThemeItem,
                if (editThemeInfo?.unlockOutStatus() == true) 3 else 1,
                if (innerEditThemeInfo?.unlockOutStatus() == true) 3 else if (innerEditThemeInfo != null) 1 else 0,
                if (landEditThemeInfo?.unlockOutStatus() == true) 3 else if (landEditThemeInfo != null) 1 else 0)
            // isDesktopFollow maps to desk tabs as null to 0, 0 to 1, 1 or 2 to 2, and anything
            // else to 3; the desk builder logs 0 as invalid, so a screen without edit info keeps
            // only its follow status.
            val deskFollowStatus = when (editThemeInfo?.isDesktopFollow) {
                null -> 0
                0 -> 1
                1, 2 -> 2
                else -> 3
            }
            val innerDeskFollowStatus = when (innerEditThemeInfo?.isDesktopFollow) {
                null -> 0
                0 -> 1
                1, 2 -> 2
                else -> 3
            }
            val landDeskFollowStatus = when (landEditThemeInfo?.isDesktopFollow) {
                null -> 0
                0 -> 1
                1, 2 -> 2
                else -> 3
            }
            createDeskRenderData(context, editThemeItem, deskFollowStatus, innerDeskFollowStatus,
                landDeskFollowStatus)
        }
        // AOD tabs use the same mapping as createAodRenderDataByAod, with a null edit info landing
        // on tab 3, and createAodRenderData may hand over to the full-screen builder.
        when (editThemeInfo?.isAODFollow) {
            0 -> createAodRenderData(context, editThemeItem, 1)
            5 -> createAodRenderData(context, editThemeItem, 4)
            1, 2 -> createAodRenderData(context, editThemeItem, 2)
            else -> createAodRenderData(context, editThemeItem, 3)
        }
        // Runs after the AOD data has been requested, for both fresh and restored selections.
        AodFollowHelper.doUnlockChangeAodFollow(editThemeItem.getPaperInfo(102))
        // The follow event is posted only for a fresh selection. It carries AOD follow 4 for a
        // ZalviDor template when aodSupportZalviDor() is true, and 1 otherwise.
        if (!restoreFollowStatus) {
            val message = FollowUnlockEventMessage()
            if (editThemeItem.editItemInfo.isZalviDorTemplate() && AodFollowHelper.aodSupportZalviDor()) {
                message.isAODFollow = 4
            } else {
                message.isAODFollow = 1
            }
            EventBus.getDefault().post(message)
        }
    }

    /**
     * Refreshes render data after a wallpaper choice, with deskFollowStatus selecting the case: 1
     * rebuilds only desk data at follow status 2, 2 rebuilds only unlock data at follow status 1,
     * and 3 and 4 rebuild unlock and desk together, both at follow status 1. Cases 2 to 4 also
     * report the unlock picture-rendering choice through notifyWallpaperRenderChanged; any other
     * value does nothing.
     */
    fun createRenderDataWhenSelectWallpaper(
        context: Context?, editThemeItem: EditThemeItem?, deskFollowStatus: Int,
        needShowLoading: Boolean,
        needRenderUnlock: Boolean
    ) {
        // A null item or a context that is not an Activity ends the call with nothing posted.
        if (editThemeItem == null || context !is Activity) {
            return
        }
        val selectEditThemeInfo = ThemeEditerLoaderConfig.params.editThemeItem
        val viewModel = ThemeApp.getInstance().getAppViewModelProvider(context).get(
            RenderDataViewModel::class.java)
        when (deskFollowStatus) {
            1 -> {
                val deskRenderData = if (viewModel.deskRenderdata.value == null) {
                    EditThemeRenderData()
                } else {
                    viewModel.deskRenderdata.value
                }

                // Works from the current screen's desk paper, slot 2; pinch editing is true only
                // when that slot's editer component reports resCanEditer true, and false when the
                // paper or component is null.
                val editInfo = editThemeItem.curScreenDeskPaperInfo
                val deskWallpaperInfo = editInfo?.getWallpaperInfo(2)
                val deskViewProperty = ViewProprty()
                if (deskWallpaperInfo?.subType == 8) {
                    deskViewProperty.specialTemplateParams.apply {
                        specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                        templateSelfSwap = false
                        specialTemplateState = deskWallpaperInfo.liveWallpaperState
                    }
                }

                deskViewProperty.canPinchEdit = editInfo?.getWallpaperEditerComp(2)?.resCanEditer == true
                // Picture rendering is asked of the whole item for the desktop, not of slot 2
                // alone.
                deskViewProperty.canRenderByPicture =
                    EditerPaperManager.needRenderWallpaperByPicture(editThemeItem, PreviewType.DESKTOP)
                deskViewProperty.needShowLoading = needShowLoading
                deskRenderData?.followStatus?.put(1001, 2)
                // The same deskViewProperty object is stored under 1012, 1022 and 1032, so the
                // screens share one instance.
                deskRenderData?.renderScreenList?.put(1012, deskViewProperty)
                if (CommonUtils2.getInstance().isFold) {
                    deskRenderData?.followStatus?.put(1002, 2)
                    deskRenderData?.renderScreenList?.put(1022, deskViewProperty)
                }
                if (CommonUtils2.getInstance().isPad) {
                    deskRenderData?.followStatus?.put(1004, 2)
                    deskRenderData?.renderScreenList?.put(1032, deskViewProperty)
                }
                viewModel.deskRenderdata.postValue(deskRenderData)
            }

            // Case 2 uses slot 1 of the current screen's lock paper for the subType 8 check and
            // the pinch permission.
            2 -> {
                val unlockRenderData = if (viewModel.unlockRenderdata.value == null) {
                    EditThemeRenderData()
                } else {
                    viewModel.unlockRenderdata.value
                }
                val editInfo = editThemeItem.curScreenLockPaperInfo
                val lockWallpaperInfo = editInfo?.getWallpaperInfo(1)
                val unlockViewProperty = ViewProprty()
                if (lockWallpaperInfo?.subType == 8) {
                    unlockViewProperty.specialTemplateParams.apply {
                        specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                        templateSelfSwap = false
                        specialTemplateState = lockWallpaperInfo.liveWallpaperState
                    }
                }
                // needRenderUnlock and needShowLoading come straight from the caller;
                // createRenderDataWhenSelectTheme passes true for both.
                unlockViewProperty.needRenderUnlock = needRenderUnlock
                unlockViewProperty.needShowLoading = needShowLoading
                unlockViewProperty.canPinchEdit = editInfo?.getWallpaperEditerComp(1)?.resCanEditer == true
                unlockViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                    editThemeItem, PreviewType.LockScreen)
                // The editor interface is told the choice before the unlock holder is posted.
                notifyWallpaperRenderChanged(unlockViewProperty.canRenderByPicture)
                unlockRenderData?.followStatus?.put(1001, 1)
                unlockRenderData?.renderScreenList?.put(1011, unlockViewProperty)
                if (CommonUtils2.getInstance().isFold) {
                    unlockRenderData?.followStatus?.put(1002, 1)
                    unlockRenderData?.renderScreenList?.put(1021, unlockViewProperty)
                }
                if (CommonUtils2.getInstance().isPad) {
                    unlockRenderData?.followStatus?.put(1004, 1)
                    unlockRenderData?.renderScreenList?.put(1031, unlockViewProperty)
                }
                viewModel.unlockRenderdata.postValue(unlockRenderData)
            }

            // Case 3 builds the unlock entry as case 2 does, except for the ZalviDor handling, and
            // then derives a desk entry from it.
            3 -> {
                val unlockRenderData = if (viewModel.unlockRenderdata.value == null) {
                    EditThemeRenderData()
                } else {
                    viewModel.unlockRenderdata.value
                }
                val editInfo = editThemeItem.curScreenLockPaperInfo
                val unlockViewProperty = ViewProprty()
                val lockWallpaperInfo = editInfo?.getWallpaperInfo(1)
                if (lockWallpaperInfo?.subType == 8) {
                    unlockViewProperty.specialTemplateParams.apply {
                        specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                        templateSelfSwap = false
                        specialTemplateState = lockWallpaperInfo.liveWallpaperState
                    }
                }

                unlockViewProperty.needRenderUnlock = needRenderUnlock
                // ZalviDor templates turn off pinch editing and picture rendering for unlock, and
                // that false value is what notifyWallpaperRenderChanged then reports.
                if (ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true) {
                    unlockViewProperty.canPinchEdit = false
                    unlockViewProperty.canRenderByPicture = false
                } else {
                    unlockViewProperty.canPinchEdit = editInfo?.getWallpaperEditerComp(
                        1)?.resCanEditer == true
                    unlockViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                        editThemeItem, PreviewType.LockScreen)
                }
                // 设置锁屏渲染镜像壁纸
                notifyWallpaperRenderChanged(unlockViewProperty.canRenderByPicture)
                unlockRenderData?.followStatus?.put(1001, 1)

                //桌面动效
                val deskRenderData = if (viewModel.deskRenderdata.value == null) {
                    EditThemeRenderData()
                } else {
                    viewModel.deskRenderdata.value
                }
                val deskViewProperty = ViewProprty()
                // The desk entry never allows pinch editing in this case.
                deskViewProperty.canPinchEdit = false
                // For ZalviDor templates the unlock entry has picture rendering forced off. The desk
                // entry still asks needRenderWallpaperByPicture for the lock screen. Otherwise the
                // desk copies the unlock decision.
                if (ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true) {
                    deskViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                        editThemeItem, PreviewType.LockScreen)
                } else {
                    deskViewProperty.canRenderByPicture = unlockViewProperty.canRenderByPicture
                }
                // The desk entry takes the unlock entry's three special template fields, so a
                // subType 8 lock wallpaper also marks the desk entry as live-static-swap with
                // self-swap off.
                deskViewProperty.specialTemplateParams.apply {
                    specialTemplateType = unlockViewProperty.specialTemplateParams.specialTemplateType
                    templateSelfSwap = unlockViewProperty.specialTemplateParams.templateSelfSwap
                    specialTemplateState = unlockViewProperty.specialTemplateParams.specialTemplateState
                }
                unlockViewProperty.needShowLoading = needShowLoading
                deskViewProperty.needShowLoading = needShowLoading

                deskRenderData?.followStatus?.put(1001, 1)
                // Both holders use key 1011 and follow status 1 for every present screen, and each
                // holder stores one shared property object across its screen keys.
                unlockRenderData?.renderScreenList?.put(1011, unlockViewProperty)
                deskRenderData?.renderScreenList?.put(1011, deskViewProperty)
                if (CommonUtils2.getInstance().isFold) {
                    unlockRenderData?.followStatus?.put(1002, 1)
                    unlockRenderData?.renderScreenList?.put(1021, unlockViewProperty)

                    deskRenderData?.followStatus?.put(1002, 1)
                    deskRenderData?.renderScreenList?.put(1021, deskViewProperty)
                }
                if (CommonUtils2.getInstance().isPad) {
                    unlockRenderData?.followStatus?.put(1004, 1)
                    unlockRenderData?.renderScreenList?.put(1031, unlockViewProperty)

                    deskRenderData?.followStatus?.put(1004, 1)
                    deskRenderData?.renderScreenList?.put(1031, deskViewProperty)
                }
                // Unlock data is posted before desk data.
                viewModel.unlockRenderdata.postValue(unlockRenderData)
                viewModel.deskRenderdata.postValue(deskRenderData)
            }

            // Matches case 3 step for step except that needShowLoading is set earlier on both
            // entries.
            4 -> {
                val unlockRenderData = if (viewModel.unlockRenderdata.value == null) {
                    EditThemeRenderData()
                } else {
                    viewModel.unlockRenderdata.value
                }
                val editInfo = editThemeItem.curScreenLockPaperInfo
                val unlockViewProperty = ViewProprty()
                val mirrorWallpaperInfo = editInfo?.getWallpaperInfo(1)
                if (mirrorWallpaperInfo?.subType == 8) {
                    unlockViewProperty.specialTemplateParams.apply {
                        specialTemplateType = EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                        templateSelfSwap = false
                        specialTemplateState = mirrorWallpaperInfo.liveWallpaperState
                    }
                }

                unlockViewProperty.needRenderUnlock = needRenderUnlock
                unlockViewProperty.needShowLoading = needShowLoading
                if (ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true) {
                    unlockViewProperty.canPinchEdit = false
                    unlockViewProperty.canRenderByPicture = false
                } else {
                    unlockViewProperty.canPinchEdit = editInfo?.getWallpaperEditerComp(
                        1)?.resCanEditer == true
                    unlockViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                        editThemeItem, PreviewType.LockScreen)
                }
                // 设置锁屏渲染镜像壁纸
                notifyWallpaperRenderChanged(unlockViewProperty.canRenderByPicture)
                unlockRenderData?.followStatus?.put(1001, 1)

                //桌面动效
                val deskRenderData = if (viewModel.deskRenderdata.value == null) {
                    EditThemeRenderData()
                } else {
                    viewModel.deskRenderdata.value
                }
                val deskViewProperty = ViewProprty()
                deskViewProperty.canPinchEdit = false
                deskViewProperty.needShowLoading = needShowLoading
                if (ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true) {
                    deskViewProperty.canRenderByPicture = EditerPaperManager.needRenderWallpaperByPicture(
                        editThemeItem, PreviewType.LockScreen)
                } else {
                    deskViewProperty.canRenderByPicture = unlockViewProperty.canRenderByPicture
                }
                deskViewProperty.specialTemplateParams.apply {
                    specialTemplateType = unlockViewProperty.specialTemplateParams.specialTemplateType
                    templateSelfSwap = unlockViewProperty.specialTemplateParams.templateSelfSwap
                    specialTemplateState = unlockViewProperty.specialTemplateParams.specialTemplateState
                }

                deskRenderData?.followStatus?.put(1001, 1)
                unlockRenderData?.renderScreenList?.put(1011, unlockViewProperty)
                deskRenderData?.renderScreenList?.put(1011, deskViewProperty)
                if (CommonUtils2.getInstance().isFold) {
                    unlockRenderData?.followStatus?.put(1002, 1)
                    unlockRenderData?.renderScreenList?.put(1021, unlockViewProperty)

                    deskRenderData?.followStatus?.put(1002, 1)
                    deskRenderData?.renderScreenList?.put(1021, deskViewProperty)
                }
                if (CommonUtils2.getInstance().isPad) {
                    unlockRenderData?.followStatus?.put(1004, 1)
                    unlockRenderData?.renderScreenList?.put(1031, unlockViewProperty)

                    deskRenderData?.followStatus?.put(1004, 1)
                    deskRenderData?.renderScreenList?.put(1031, deskViewProperty)
                }
                viewModel.unlockRenderdata.postValue(unlockRenderData)
                viewModel.deskRenderdata.postValue(deskRenderData)
            }
            else -> {
            }
        }
    }


    /**
     * 创建模板自身交换数据。
     *
     * @param context 当前的活动
     * @param mEditThemeItem 编辑主题对象
     * @param pType 渲染类型
     * @param selfSweep 是否模板自交换，默认为true
     */
    fun createTemplateSelfSwapData(context: Context?, mEditThemeItem: EditThemeItem?,
        pType: PreviewType, selfSweep: Boolean = true) {
        // A context that is not an Activity or a null item ends the call before any holder is
        // read.
        if (context !is Activity || mEditThemeItem == null) return
        val isFoldPhone = CommonUtils2.getInstance().isFold
        val isPad = CommonUtils2.getInstance().isPad
        val viewModel = ThemeApp.getInstance().getAppViewModelProvider(context).get(
            RenderDataViewModel::class.java)
        val curScreenLockInfo = mEditThemeItem.curScreenLockPaperInfo
        val curScreenEditThemeInfo = mEditThemeItem.curScreenEditThemeInfo

        // Only LockScreen and DESKTOP are handled, and in both, entries are written only when the
        // chosen wallpaper has subType 8; other preview types do nothing.
        when (pType) {
            PreviewType.LockScreen -> {
                val lockPaperInfo = curScreenLockInfo?.getWallpaperInfo(1)
                val unlockRenderData = if (viewModel.unlockRenderdata.value == null) {
                    EditThemeRenderData()
                } else {
                    viewModel.unlockRenderdata.value
                }

                // Without a subType 8 lock wallpaper the holder is read but nothing is written or
                // posted.
                if (lockPaperInfo?.subType == 8) {
                    val lockViewProperty = ViewProprty()
                    // slotPerm is the pinch permission from slot 1's editer component and curStick
                    // the item-wide picture-rendering answer for the lock screen; both are reused
                    // for the desk and AOD entries.
                    val slotPerm = curScreenLockInfo?.getWallpaperEditerComp(1)?.resCanEditer == true
                    val curStick = EditerPaperManager.needRenderWallpaperByPicture(
                        mEditThemeItem, PreviewType.LockScreen)
                    // ZalviDor templates turn picture rendering off for the lock screen only. The
                    // desk and AOD entries below use curStick unchanged.
                    val lockStick = if (ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true) {
                        false
                    } else {
                        curStick
                    }
                    // applyRenderProperty stores entries with follow status 1 and templateSelfSwap
                    // true, unless setRenderProperty keeps an existing non-self-swap entry and
                    // only moves its state. The one lockViewProperty is passed for 1011, 1021 and
                    // 1031, so every replaced key points at the same object.
                    applyRenderProperty(unlockRenderData, lockViewProperty,
                        1001, lockPaperInfo.liveWallpaperState,
                        EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE, slotPerm, lockStick, 1011)

                    if (isFoldPhone) {
                        // Copies the live state into slot 1 of paper 104 when
                        // FoldScreenUtils.isInnerScreen() is true, otherwise into slot 1 of paper
                        // 102, so that wallpaper info carries the same state as the current one.
                        val secondLockPaperInfo = if (FoldScreenUtils.isInnerScreen()) {
                            mEditThemeItem.getPaperInfo(104)?.getWallpaperInfo(1)
                        } else {
                            mEditThemeItem.getPaperInfo(102)?.getWallpaperInfo(1)
                        }
                        secondLockPaperInfo?.liveWallpaperState = lockPaperInfo.liveWallpaperState
                        applyRenderProperty(unlockRenderData, lockViewProperty,
                            1002, lockPaperInfo.liveWallpaperState,
                            EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE, slotPerm, lockStick, 1021)
                    }

                    if (isPad) {
                        applyRenderProperty(unlockRenderData, lockViewProperty,
                            1004, lockPaperInfo.liveWallpaperState,
                            EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE, slotPerm, lockStick, 1031)
                    }
                    viewModel.unlockRenderdata.postValue(unlockRenderData)

                    // 处理桌面部分
                    if (curScreenEditThemeInfo?.isDesktopFollow == 0) {
                        val deskRenderData = if (viewModel.deskRenderdata.value == null) {
                            EditThemeRenderData()
                        } else {
                            viewModel.deskRenderdata.value
                        }
                        val deskViewProperty = ViewProprty()
                        applyRenderProperty(deskRenderData, deskViewProperty,
                            1001, lockPaperInfo.liveWallpaperState,
                            EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE, slotPerm, curStick, 1011)
                        if (isFoldPhone) {
                            // Same live-state copy for the desk: slot 1 of paper 103 when on the
                            // inner screen, otherwise slot 1 of paper 101.
                            val secondDeskPaperInfo = if (FoldScreenUtils.isInnerScreen()) {
                                mEditThemeItem.getPaperInfo(103)?.getWallpaperInfo(1)
                            } else {
                                mEditThemeItem.getPaperInfo(101)?.getWallpaperInfo(1)
                            }
                            secondDeskPaperInfo?.liveWallpaperState = lockPaperInfo.liveWallpaperState
                            applyRenderProperty(deskRenderData, deskViewProperty,
                                1002, lockPaperInfo.liveWallpaperState,
                                EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE, slotPerm, curStick, 1021)
                        }
                        if (isPad) {
                            applyRenderProperty(deskRenderData, deskViewProperty,
                                1004, lockPaperInfo.liveWallpaperState,
                                EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE, slotPerm, curStick, 1031)
                        }
                        viewModel.deskRenderdata.postValue(deskRenderData)

                    }
                    if (curScreenEditThemeInfo?.aodType == 1) {
                        val aodRenderData = if (viewModel.aodRenderdata.value == null) {
                            EditThemeRenderData()
                        } else {
                            viewModel.aodRenderdata.value
                        }
                        // The AOD holder receives the same values as the desk holder, under keys
                        // 1011, 1021 and 1031, but without any live-state copy into paper infos.
                        val aodViewProperty = ViewProprty()
                        applyRenderProperty(aodRenderData, aodViewProperty,
                            1001, lockPaperInfo.liveWallpaperState,
                            EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE, slotPerm, curStick, 1011)
                        if (isFoldPhone) {
                            applyRenderProperty(aodRenderData, aodViewProperty,
                                1002, lockPaperInfo.liveWallpaperState,
                                EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE, slotPerm, curStick, 1021)
                        }
                        if (isPad) {
                            applyRenderProperty(aodRenderData, aodViewProperty,
                                1004, lockPaperInfo.liveWallpaperState,
                                EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE, slotPerm, curStick, 1031)
                        }
                        viewModel.aodRenderdata.postValue(aodRenderData)
                    }

                }
            }
            PreviewType.DESKTOP -> {
                val curScreenDeskInfo = mEditThemeItem.curScreenDeskPaperInfo
                var paperInfo = curScreenDeskInfo?.getWallpaperInfo(1)
                val wallpaperIndex: Int
                // isDesktopFollow 1 or 2 picks slot 2, 3 or 4 picks slot 3, and anything else,
                // null included, picks slot 1; wallpaperIndex then serves as slot, follow status
                // and getTemplateId status. E.g. isDesktopFollow 4 reads slot 3 and writes
                // template 1013 with follow status 3 for screen 1001.
                if (curScreenEditThemeInfo?.isDesktopFollow == 1 || curScreenEditThemeInfo?.isDesktopFollow == 2) {
                    paperInfo = curScreenDeskInfo?.getWallpaperInfo(2)
                    wallpaperIndex = 2
                } else if (curScreenEditThemeInfo?.isDesktopFollow == 3 || curScreenEditThemeInfo?.isDesktopFollow == 4) {
                    paperInfo = curScreenDeskInfo?.getWallpaperInfo(3)
                    wallpaperIndex = 3
                } else {
                    wallpaperIndex = 1
                }
                val deskRenderData = if (viewModel.deskRenderdata.value == null) {
                    EditThemeRenderData()
                } else {
                    viewModel.deskRenderdata.value
                }
                if (paperInfo?.subType == 8) {
                    val slotPerm = curScreenDeskInfo?.getWallpaperEditerComp(wallpaperIndex)?.resCanEditer == true
                    val deskViewProperty = ViewProprty()
                    val curStick = EditerPaperManager.needRenderWallpaperByPicture(
                        mEditThemeItem, PreviewType.DESKTOP)
                    // Unlike the lock path this calls setRenderProperty directly, so the caller's
                    // selfSweep is kept; with selfSweep false a fresh entry is stored as
                    // non-self-swap, and later calls for that key only update its state.
                    setRenderProperty(deskRenderData, deskViewProperty, 1001,
                        paperInfo.liveWallpaperState,
                        EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE, wallpaperIndex,
                        slotPerm, curStick, getTemplateId(1001, wallpaperIndex), selfSweep)
                    if (isFoldPhone) {
                        val liveWallpaperState = paperInfo.liveWallpaperState
                        val secondDeskPaperInfo = if (FoldScreenUtils.isInnerScreen()) {
                            mEditThemeItem.getPaperInfo(103)
                        } else {
                            mEditThemeItem.getPaperInfo(101)
                        }
                        // The fold copy uses the same slot choice as wallpaperIndex, on paper 103
                        // for the inner screen and paper 101 otherwise.
                        val curWpInfo = when (curScreenEditThemeInfo?.isDesktopFollow) {
                            1, 2 -> secondDeskPaperInfo?.getWallpaperInfo(2)
                            3, 4 -> secondDeskPaperInfo?.getWallpaperInfo(3)
                            else -> secondDeskPaperInfo?.getWallpaperInfo(1)
                        }
                        curWpInfo?.liveWallpaperState = liveWallpaperState
                        setRenderProperty(deskRenderData, deskViewProperty,
                            1002, paperInfo.liveWallpaperState,
                            EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE, wallpaperIndex,
                            slotPerm, curStick, getTemplateId(1002, wallpaperIndex),
                            selfSweep)
                    }
                    // Pads reuse the main screen's slot permission and picture answer under screen
                    // 1004 and key 1031, 1032 or 1033.
                    if (isPad) {
                        setRenderProperty(deskRenderData, deskViewProperty,
                            1004, paperInfo.liveWallpaperState,
                            EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE, wallpaperIndex,
                            slotPerm, curStick, getTemplateId(1004, wallpaperIndex), selfSweep)
                    }
                    // Posted only in the subType 8 case; otherwise the desk holder is read and
                    // left unchanged.
                    viewModel.deskRenderdata.postValue(deskRenderData)
                }
            }
            else -> {

            }
        }
    }

}
