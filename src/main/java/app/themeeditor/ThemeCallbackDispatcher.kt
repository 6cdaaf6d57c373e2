/*
 * Implements many callback and rx function interfaces in one class: the constructor's kind chooses
 * a branch in methods whose signature several users share, and target is the object each callback
 * acts on. The three apply methods do most of the work. The four-argument one merges local,
 * official, online and gallery theme lists into the ordered section list for the theme edit page.
 * The three-argument one merges behavior wallpaper lists, and the five-argument one chains the
 * wallpaper section builders. The other callbacks mostly cast target and forward to it, so an
 * instance built with a target of the wrong type fails with ClassCastException only when that
 * callback runs.
 */
package app.themeeditor

import com.evmerel.theme.utils.CommonUtils2
import android.content.Context
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ambient.effect.BaseEffectDrawable
import animation3.ValueUpdateListener
import app.behavior.GalleBexViewModel2
import app.blur.BlurSuccessListener
import app.callback.ThemeEventCallback
import app.editdata.EditThemeDataManager
import io.reactivex.functions.Function4
import app.function.SortFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function5
import app.behavior.EditWallpaperListViewModel
import app.lighteffect.ValueUpdateCallback
import app.format.TextHelper
import app.wallpaper3.ApplyFinishListener
import app.relate.EditThemeConstants
import app.render2.InvalidateCallback
import router.ServiceLocator
import app.usage.AppUsageStatsHelper
import app.usage.TimeChangedListener
import renderdata.RenderDataViewModel
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.KeyguardThumbExporter
import com.evmerel.individualize.common.EditThemeSideslipVo
import com.evmerel.individualize.service.BehaviorWallpaperService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.common.ThumbPathFinder
import com.evmerel.theme.net.NetworkUtilities
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase
import com.evmerel.theme.resmanager.R
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData
import com.evmerel.theme.themeEditer.utils.CenterRectHelper
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.view.AodStyleFragment
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.themeEditer.view.panel.DecoratePanelClickCallBack
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.OverlayPermissionObserver
import com.evmerel.theme.utils.OverlayPermissionUtils
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.StringResUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase
import com.evmerel.theme.widget.BannerCpdFeedBackCallback
import com.evmerel.theme.widget.CarouselBannerCpdLayout
import com.evmerel.theme.widget.InsertBannerCpdLayout
import com.evmerel.theme.widget.PreviewLabAdapter
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow
import com.evmerel.theme.widget.component.CPCItemAdvViewHolder
import com.evmerel.theme.widget.component.FeedVp2ViewHolder
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter
import com.evmerel.theme.widget.interspersedlist.InterspersedListViewHolder
import com.evmerel.theme.widget.interspersedlist.OnTryUseButtonClickListener
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.torviria.widget.recyclerview.SpanChangeListener
import com.vivo.systemlighteffect.globallight.GlobalLightCanvasEffect
import com.vivo.systemlighteffect.caldeto.MeshWarpingEffect
import effects.ShaderUniforms
import vivo.restrictedusage.RestrictedUsageLogUtils
import java.util.Arrays
import java.util.stream.Collectors
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject

/**
 * 多个回调接口的共用实现：kind 选择回调分支，target 为回调作用的对象。
 */
class ThemeCallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : ApplyThemeUtils.InstallCallback,
    Function4<Any, Any, Any, Any, Any>,
    Function3<Any, Any, Any, Any>,
    Function5<Any, Any, Any, Any, Any, Any>,
    SortFunction,
    TimeChangedListener,
    DecoratePanelClickCallBack.CallBack,
    BlurSuccessListener,
    ApplyFinishListener,
    ThemeEventCallback,
    ActivityResultCallback<ActivityResult>,
    SpanChangeListener,
    PopupMenu.OnMenuItemClickListener,
    NewPageRecyclerViewAdapter.AdRemoveCallback,
    BannerCpdFeedBackCallback,
    PreviewLabAdapter.Listener,
    OnTryUseButtonClickListener,
    AccessibilityViewCommand,
    InvalidateCallback,
    ValueUpdateCallback {

    /**
     * Builds the section list from arg0 (local themes), arg1 (local official themes), arg2 (online
     * sections) and arg3 (gallery items), reading flags from target, a GalleBexViewModel2. Both
     * input lists and the online section objects are changed in place. The returned ArrayList is
     * typed to allow null entries, and the final sort step skips any nulls it finds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(arg0: Any, arg1: Any, arg2: Any, arg3: Any): Any {
        // sortEditThemeMap
        val viewModel = target as GalleBexViewModel2
        // These casts only check the list type, because generic element types are erased at
        // runtime; an element of the wrong type fails later, where it is first used as a ThemeItem
        // or section.
        val localList = arg0 as MutableList<ThemeItem>
        val localOfficialList = arg1 as MutableList<ThemeItem>
        val onlineList = arg2 as ArrayList<EditThemeSideslipVo>
        val mGalleBex = arg3 as List<ThemeItem>
        ThemeLog.d("GalleBexViewModel", "start sortEditThemeMap")
        // The size logs are skipped for empty lists and have no effect on the result.
        if (!CommonUtils2.getInstance().isListEmpty(localList)) {
            ThemeLog.d("GalleBexViewModel", "sortThemeListFromSetting--before--mLocalList:" + localList.size)
        }
        if (!CommonUtils2.getInstance().isListEmpty(localOfficialList)) {
            ThemeLog.d(
                "GalleBexViewModel",
                "sortThemeListFromSetting--before--localOfficialList:" + localOfficialList.size
            )
        }
        if (!CommonUtils2.getInstance().isListEmpty(onlineList)) {
            androidx.profileinstaller.c_2.w(
                onlineList,
                StringBuilder("sortThemeListFromSetting--before--onlineList:"),
                "GalleBexViewModel"
            )
        }
        if (!CommonUtils2.getInstance().isListEmpty(mGalleBex)) {
            ThemeLog.d(
                "GalleBexViewModel",
                "sortThemeListFromSetting--before--mGalleBex:" + mGalleBex.size
            )
        }
        val from = viewModel.from
        // Computed once from the view model's from value. The values 7 and 2 hide the local edit
        // theme section, and later checks of currentFrom repeat this same pair.
        val showLocalEditTheme = from != 7 && from != 2
        // On ROM16 each official local item has its thumb path filtered before any section reads
        // it.
        if (OsVersionUtils.isSystemRom16Version()) {
            for (i in 0 until localOfficialList.size) {
                ThumbPathFinder.filterInnerResThumbPath199OS6(localOfficialList[i])
            }
        }
        val dataList = ArrayList<EditThemeSideslipVo?>()
        // On pads, inner-resource items move out of the local list into the official list, so they
        // later appear with official themes and not in the downloaded section. Example: local
        // [A(inner), B] and official [X] become local [B] and official [X, A].
        if (!CommonUtils2.getInstance().isListEmpty(localList) && CommonUtils2.getInstance().isPad()) {
            val innerResList = ArrayList<ThemeItem>()
            for (innerResItem in localList) {
                if (innerResItem.getIsInnerRes()) {
                    innerResList.add(innerResItem)
                }
            }
            if (!CommonUtils2.getInstance().isListEmpty(innerResList)) {
                localOfficialList.addAll(innerResList)
                localList.removeAll(innerResList)
            }
        }
        val isOverseas = DeviceTypeUtils.isOverseas()
        // With no online data, sections come only from local data. On ROM16 the order is quick
        // access (skipped when from is 7), local edit theme, then a carousel of type 10008 when
        // supported; otherwise it is local edit theme, then a placeholder. The official local
        // items follow in their own section unless the local edit section is hidden.
        if (onlineList.isEmpty()) {
            if (OsVersionUtils.isSystemRom16Version()) {
                if (viewModel.from != 7) {
                    dataList.add(GalleBexViewModel2.buildQuickAccessSection())
                }
                if (showLocalEditTheme) {
                    dataList.add(GalleBexViewModel2.buildLocalEditThemeSection(mGalleBex))
                }
                if (OsVersionUtils.isSystemRom16Version() && ThemeUtils.supportZalviDorEditerTheme()) {
                    // No online carousel exists in this case, so a bare entry carrying only its
                    // title and type 10008 is created here.
                    val editThemeSideslipVo = EditThemeSideslipVo()
                    editThemeSideslipVo.setTitle(StringResUtils.getString(R.string.yue_tu_carousel))
                    editThemeSideslipVo.setType(10008)
                    dataList.add(editThemeSideslipVo)
                }
            } else {
                if (showLocalEditTheme) {
                    dataList.add(GalleBexViewModel2.buildLocalEditThemeSection(mGalleBex))
                }
                dataList.add(GalleBexViewModel2.buildPlaceholderSection())
            }
            if (showLocalEditTheme) {
                viewModel.addLocalThemeSection(localOfficialList, dataList)
            }
        } else {
            // Splits the online list: types 0 and 1 are theme sections. Type 2 is held as quick
            // access and type 3 as the carousel, and any other type is dropped. If several entries
            // share type 2 or 3, the last one wins.
            val onlineThemeList = ArrayList<EditThemeSideslipVo>()
            var quickAccessSideslip: EditThemeSideslipVo? = null
            var zalviDorSideslip: EditThemeSideslipVo? = null
            for (i in 0 until onlineList.size) {
                if (onlineList[i].getType() != 0 && onlineList[i].getType() != 1) {
                    if (onlineList[i].getType() == 2) {
                        quickAccessSideslip = onlineList[i]
                    } else if (onlineList[i].getType() == 3) {
                        zalviDorSideslip = onlineList[i]
                    }
                } else {
                    onlineThemeList.add(onlineList[i])
                }
            }
            // Online mode, used when the service is not basic, the online switch is on and the
            // build is not lite. Each online item that equals an official local item takes its
            // update flag, usage and related items from the local copy. It also takes download
            // state when the local copy is downloaded, and takes the local thumbnail only when
            // that copy is downloaded and the network is down. The local copy is then removed so
            // the item is not listed twice.
            if (!SharedPrefUtils.isBasicServiceType() && SharedPrefUtils.getOnlineSwitchState()
                && !CommonUtils2.getInstance().isLite()
            ) {
                for (i in 0 until onlineThemeList.size) {
                    val resList = onlineThemeList[i].getResList()
                    for (j in 0 until resList.size) {
                        val innerResItem = resList[j]
                        // The try wraps a single item, so one failure is logged and the loop moves
                        // on to the next item.
                        try {
                            if (localOfficialList.contains(innerResItem)) {
                                val localItem = localOfficialList[localOfficialList.indexOf(innerResItem)]
                                if (localItem.getFlagDownload()) {
                                    innerResItem.setOfficialIntegrity(localItem.isOfficialIntegrity())
                                    innerResItem.setFlagDownload(true)
                                }
                                innerResItem.setHasUpdate(localItem.getHasUpdate())
                                if (localItem.getFlagDownload() && NetworkUtilities.isNetworkDisConnect()) {
                                    innerResItem.setThumbnail(localItem.getThumbnail())
                                    innerResItem.setThumbPath(localItem.getThumbPath())
                                }
                                innerResItem.setUsage(localItem.getUsage())
                                innerResItem.setRelatedResItems(localItem.getRelatedResItems())
                                // remove, like contains and indexOf, goes by ThemeItem equality,
                                // so it drops the first equal element and not necessarily the same
                                // object.
                                localOfficialList.remove(innerResItem)
                            }
                        } catch (e: Exception) {
                            TextHelper.logExceptionError(
                                e,
                                StringBuilder("trimLocalEditTheme error: "),
                                "GalleBexViewModel"
                            )
                        }
                    }
                }
            } else {
                // Offline or basic mode: an online item is kept only when an equal item exists
                // among the official local items. It is then marked downloaded and takes the local
                // thumbnail; any other item is removed through the iterator, which is what allows
                // removal while looping over the list.
                for (editThemeSideslipVo2 in onlineThemeList) {
                    val iterator = editThemeSideslipVo2.getResList().iterator()
                    while (iterator.hasNext()) {
                        val topicItem = iterator.next()
                        if (localOfficialList.contains(topicItem)) {
                            try {
                                val localItem = localOfficialList[localOfficialList.indexOf(topicItem)]
                                topicItem.setFlagDownload(true)
                                topicItem.setOfficialIntegrity(localItem.isOfficialIntegrity())
                                topicItem.setThumbnail(localItem.getThumbnail())
                                topicItem.setThumbPath(localItem.getThumbPath())
                                localOfficialList.remove(topicItem)
                            } catch (e: Exception) {
                                TextHelper.logExceptionError(
                                    e,
                                    StringBuilder("trimOnLineEditTheme error:"),
                                    "GalleBexViewModel"
                                )
                            }
                            // continue skips the removal, so a matched item stays in its section
                            // even when copying from the local copy threw.
                            continue
                        }
                        iterator.remove()
                    }
                }
                // Clearing both drops any online quick access and carousel sections in this mode;
                // the code below then builds default ones.
                quickAccessSideslip = null
                zalviDorSideslip = null
            }
            // On ROM16 the section order starts with quick access, which is the online one
            // retagged 10006 or a built default, then the local edit theme section. A default
            // carousel is added only when no online one exists; an online carousel is inserted
            // later at its own position.
            if (OsVersionUtils.isSystemRom16Version()) {
                if (viewModel.from != 7) {
                    if (quickAccessSideslip == null) {
                        dataList.add(GalleBexViewModel2.buildQuickAccessSection())
                    } else {
                        quickAccessSideslip.setType(10006)
                        dataList.add(quickAccessSideslip)
                    }
                }
                if (showLocalEditTheme) {
                    dataList.add(GalleBexViewModel2.buildLocalEditThemeSection(mGalleBex))
                }
                if (zalviDorSideslip == null && ThemeUtils.supportZalviDorEditerTheme()) {
                    val editThemeSideslipVo3 = EditThemeSideslipVo()
                    editThemeSideslipVo3.setTitle(StringResUtils.getString(R.string.yue_tu_carousel))
                    editThemeSideslipVo3.setType(10008)
                    dataList.add(editThemeSideslipVo3)
                }
            } else {
                if (showLocalEditTheme) {
                    dataList.add(GalleBexViewModel2.buildLocalEditThemeSection(mGalleBex))
                }
                dataList.add(GalleBexViewModel2.buildPlaceholderSection())
            }
            // Groups the online theme sections by link sub type so that quick access entries can
            // later be matched against the items of a given subtype.
            val subTypeStyleList = HashMap<String?, MutableList<EditThemeSideslipVo>>()
            var hasClassicList = false
            for (i in 0 until onlineThemeList.size) {
                val item = onlineThemeList[i]
                // A classic-list section absorbs the official local items ahead of its own items.
                // When from is 2 or 7 its list is emptied instead. Inserting at
                // localOfficialList.size is the same as appending. Example: official [L1, L2] with
                // online [O1] gives [L1, L2, O1].
                if (ThemeUtils.isClassicList(item.getLinkResSubType())) {
                    val topicItemList = ArrayList<ThemeItem>()
                    val currentFrom = viewModel.from
                    if (currentFrom != 2 && currentFrom != 7) {
                        topicItemList.addAll(localOfficialList)
                        topicItemList.addAll(localOfficialList.size, item.getResList())
                        item.setResList(topicItemList)
                    } else {
                        item.setResList(topicItemList)
                    }
                    hasClassicList = true
                }
                // Every online theme section is retagged 10002 before it is grouped and added,
                // whether or not it is classic.
                item.setType(10002)
                try {
                    // HashMap accepts a null key, so sections with no link sub type are grouped
                    // under null and not rejected.
                    subTypeStyleList.computeIfAbsent(item.linkResSubType) { ArrayList() }.add(item)
                    dataList.add(item)
                } catch (e: Exception) {
                    TextHelper.logExceptionError(e, StringBuilder("sortEditThemeMap error: "), "GalleBexViewModel")
                }
            }
            // When no classic section absorbed the official local items, they get their own
            // section, unless from is 2 or 7.
            if (!hasClassicList) {
                val currentFrom = viewModel.from
                if (currentFrom != 2 && currentFrom != 7) {
                    viewModel.addLocalThemeSection(localOfficialList, dataList)
                }
            }
            // Resolves quick access entries of contentType typeOne. The subtype is read from the
            // JSON extra, and the section group of that subtype is searched for the first item
            // whose resId equals the entry's contentDestination. The entry's themeItem is set to
            // that item, or to null when no match exists.
            if (viewModel.from != 7 && OsVersionUtils.isSystemRom16Version() && quickAccessSideslip != null
                && quickAccessSideslip.getItemList() != null
            ) {
                for (quickAccessItem in quickAccessSideslip.getItemList()) {
                    if (quickAccessItem != null && quickAccessItem.contentType == EditThemeConstants.typeOne
                        && quickAccessItem.relationInfo != null
                    ) {
                        val extra = quickAccessItem.relationInfo!!.extra
                        // An entry with an empty extra is left untouched and keeps whatever
                        // themeItem it already had.
                        if (TextUtils.isEmpty(extra)) {
                            continue
                        }
                        try {
                            val subType = JSONObject(extra).getString(EditThemeConstants.secondarySubtypeKey)
                            val contentDestination = quickAccessItem.contentDestination
                            val sideslipList = subTypeStyleList[subType]
                            val themeItem: ThemeItem? = if (sideslipList == null) {
                                null
                            } else {
                                sideslipList.stream()
                                    .flatMap<ThemeItem> { it.getResList().stream() }
                                    .filter { TextUtils.equals(it.getResId(), contentDestination) }
                                    .findFirst()
                                    .orElse(null)
                            }
                            quickAccessItem.themeItem = themeItem
                        } catch (e: JSONException) {
                            ThemeLog.nofe("GalleBexViewModel", "addQuickAccessThemeItem error: " + e.message)
                        }
                    }
                }
                // After resolution, null entries and typeOne entries still lacking a themeItem are
                // dropped, while entries of other content types stay. Example: [typeOne resolved,
                // typeOne unresolved, other] becomes [typeOne resolved, other].
                quickAccessSideslip.setItemList(
                    quickAccessSideslip.getItemList().stream()
                        .filter {
                            it != null && (it.contentType != EditThemeConstants.typeOne || it.themeItem != null)
                        }
                        .collect(Collectors.toList())
                )
            }
            // An online carousel is inserted at its server position when that position is below
            // the current list size, and otherwise appended. When the local edit section is
            // hidden, the position moves back by 2 only if the result stays above 0. Example: size
            // 5, position 4, section hidden: inserted at 2. Position 2 gives 0, which is not above
            // 0, so it stays at 2.
            if (OsVersionUtils.isSystemRom16Version() && zalviDorSideslip != null && ThemeUtils.supportZalviDorEditerTheme()) {
                zalviDorSideslip.setType(10008)
                var position = zalviDorSideslip.getPosition()
                var insertIndex = dataList.size
                if (position < insertIndex) {
                    if (!showLocalEditTheme) {
                        val shifted = position - 2
                        if (shifted > 0) {
                            position = shifted
                        }
                    }
                    insertIndex = position
                }
                dataList.add(insertIndex, zalviDorSideslip)
            }
        }
        // Overseas: local items split into inner resources, which fill a classic style section
        // unless from is 2 or 7, and the rest, which form a downloaded section of type 10003 when
        // non-empty. On ROM16 each inner item's thumb path is filtered first.
        if (isOverseas) {
            RestrictedUsageLogUtils.logRestrictedUsage(6)
            val downloadedList = ArrayList<ThemeItem>()
            val innerResList = ArrayList<ThemeItem>()
            if (!localList.isEmpty()) {
                for (i in 0 until localList.size) {
                    if (localList[i].getIsInnerRes()) {
                        if (OsVersionUtils.isSystemRom16Version()) {
                            ThumbPathFinder.filterInnerResThumbPath199OS6(localList[i])
                        }
                        innerResList.add(localList[i])
                    } else {
                        downloadedList.add(localList[i])
                    }
                }
            }
            val currentFrom = viewModel.from
            if (currentFrom != 2 && currentFrom != 7) {
                dataList.add(viewModel.buildClassicStyleSection(innerResList))
            }
            if (!downloadedList.isEmpty()) {
                val editThemeSideslipVo4 = EditThemeSideslipVo()
                editThemeSideslipVo4.setTitle(StringResUtils.getString(R.string.downloaded))
                editThemeSideslipVo4.setHasMore(true)
                editThemeSideslipVo4.setResList(downloadedList)
                editThemeSideslipVo4.setType(10003)
                dataList.add(editThemeSideslipVo4)
            }
        } else {
            // Elsewhere the whole remaining local list becomes the downloaded section, unless it
            // is empty or from is 4. On pads, inner items were already moved to the official list
            // above.
            RestrictedUsageLogUtils.logRestrictedUsage(1)
            if (!localList.isEmpty() && viewModel.from != 4) {
                val downloadedSideslip = EditThemeSideslipVo()
                downloadedSideslip.setTitle(StringResUtils.getString(R.string.downloaded))
                downloadedSideslip.setHasMore(true)
                downloadedSideslip.setResList(localList)
                downloadedSideslip.setType(10003)
                dataList.add(downloadedSideslip)
            }
        }
        // From 7 with recommended types, sections are reordered and the list rebuilt. Type 10008
        // sections always go to the normal group. Null entries, sections with empty item lists,
        // and sections whose sub type is null or not a number are dropped. A numeric sub type
        // found in the recommended types goes to the top group, and any other goes to the normal
        // group.
        if (viewModel.from == 7) {
            val recommendThemeTypes = viewModel.recommendThemeTypes
            if (recommendThemeTypes != null && recommendThemeTypes.size > 0) {
                ThemeLog.d(
                    "GalleBexViewModel",
                    "themeEditeSortByRecommendOfficialThemeTypes start, RecommendOfficialThemeTypes:"
                        + Arrays.toString(viewModel.recommendThemeTypes)
                )
                val topElements = ArrayList<EditThemeSideslipVo>()
                val normalElements = ArrayList<EditThemeSideslipVo>()
                for (element in dataList) {
                    if (element == null) {
                        continue
                    }
                    if (element.getType() == 10008) {
                        normalElements.add(element)
                        continue
                    }
                    if (element.getResList().isEmpty()) {
                        continue
                    }
                    val linkResSubType: String = element.linkResSubType ?: continue
                    try {
                        val parseInt = Integer.parseInt(linkResSubType)
                        if (Arrays.stream(viewModel.recommendThemeTypes).anyMatch { it == parseInt }) {
                            ThemeLog.d(
                                "GalleBexViewModel",
                                "themeEditeSortByRecommendOfficialThemeTypes, add to topElements:" + element.getTitle()
                                    + ",subType:" + parseInt
                            )
                            topElements.add(element)
                            continue
                        }
                        ThemeLog.d(
                            "GalleBexViewModel",
                            "themeEditeSortByRecommendOfficialThemeTypes, add to normalElements:" + element.getTitle()
                                + ",subType:" + parseInt
                        )
                        normalElements.add(element)
                    } catch (e: NumberFormatException) {
                        ThemeLog.nofe(
                            "GalleBexViewModel",
                            "themeEditeSortByRecommendOfficialThemeTypes other item linkResSubType not number"
                        )
                    }
                }
                // Each non-empty group is preceded by an empty header section. Example: [s3, s5,
                // c(10008)] with types [3] becomes [empty(1,false), s3, empty(1,true), s5, c].
                dataList.clear()
                if (!topElements.isEmpty()) {
                    dataList.add(GalleBexViewModel2.buildEmptySection(1, false))
                    dataList.addAll(topElements)
                }
                if (!normalElements.isEmpty()) {
                    dataList.add(GalleBexViewModel2.buildEmptySection(1, true))
                    dataList.addAll(normalElements)
                }
            } else if (!dataList.isEmpty()) {
                // With no recommended types, a single empty header is placed in front, but only
                // when there is at least one section.
                dataList.add(0, GalleBexViewModel2.buildEmptySection(0, false))
            }
        }
        ThemeLog.d("GalleBexViewModel", "sortEditThemeMap finish")
        return dataList
    }

    /**
     * Kind 3, the edit wallpaper list: inner and downloaded behavior wallpapers, local static and
     * live wallpapers, and the online edit sections are combined into one section list: live,
     * static and behavior sections first, then the online sections.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(arg0: Any, arg1: Any, arg2: Any, arg3: Any, arg4: Any): Any {
        val result = ArrayList<EditThemeSideslipVo>()
        // The live and static lists are copied into new ArrayLists before the helpers use them,
        // while the two behavior lists go in as given; the order of the four calls fixes the order
        // of the sections in the result.
        EditWallpaperListViewModel.addLocalLiveWallpaper2(ArrayList(arg3 as List<ThemeItem>), result)
        EditWallpaperListViewModel.addLocalStaticWallpaper(ArrayList(arg2 as List<ThemeItem>), result)
        EditWallpaperListViewModel.addLocalBehaviorWallpaper(arg0 as List<ThemeItem>, arg1 as List<ThemeItem>, result)
        result.addAll(arg4 as List<EditThemeSideslipVo>)
        return result
    }

    /**
     * Merges behavior wallpapers: arg0 is the main data, arg1 the local items and arg2 the
     * official items; both of the last two lists are changed in place. The result holds the data
     * items, then official items not in the data, then local items not equal to any of those
     * remaining official items. Example: data [A], official [A, B], local [B, C] gives [A, B, C],
     * with B filled from its local copy.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(arg0: Any, arg1: Any, arg2: Any): Any {
        // sortThemeList
        val data = arg0 as List<ThemeItem>
        val localList = arg1 as MutableList<ThemeItem>
        val localOfficialList = arg2 as MutableList<ThemeItem>
        val downloadedList = ArrayList<ThemeItem>()
        // This is the same list object as downloadedList, so everything added to downloadedList
        // below is part of what is returned.
        val mergeDownloadedList: List<ThemeItem> = downloadedList
        val deleteList = ArrayList<ThemeItem>()
        // A data item equal to an official item takes that item's name only when its own is empty.
        // Every equal official item is then collected and removed, duplicates included.
        for (cInfo in data) {
            for (innerResItem in localOfficialList) {
                if (cInfo == innerResItem) {
                    if (TextUtils.isEmpty(cInfo.getName()) && !TextUtils.isEmpty(innerResItem.getName())) {
                        cInfo.setName(innerResItem.getName())
                    }
                    deleteList.add(innerResItem)
                }
            }
        }
        localOfficialList.removeAll(deleteList)
        downloadedList.addAll(data)
        val deleteList1 = ArrayList<ThemeItem>()
        // An official item that equals a local item takes download state, booking and downloading
        // flags from the local copy. Thumbnails, behavior type, description and inner id come
        // across only when the local copy is downloaded. Package and service names fill only empty
        // fields. The local copy is then removed from the local list.
        for (cInfo in localOfficialList) {
            for (innerResItem in localList) {
                if (cInfo == innerResItem) {
                    deleteList1.add(innerResItem)
                    if (innerResItem.getFlagDownload()) {
                        cInfo.setThumbPath(innerResItem.getThumbPath())
                        cInfo.setThumbnail(innerResItem.getThumbnail())
                        cInfo.setBehaviortype(innerResItem.getBehaviortype())
                        cInfo.setDescription(innerResItem.getDescription())
                        cInfo.setInnerId(innerResItem.getInnerId())
                    }
                    if (TextUtils.isEmpty(cInfo.getPackageName())) {
                        cInfo.setPackageName(innerResItem.getPackageName())
                    }
                    if (TextUtils.isEmpty(cInfo.getServiceName())) {
                        cInfo.setServiceName(innerResItem.getServiceName())
                    }
                    cInfo.setDownloadState(innerResItem.getDownloadState())
                    cInfo.setFlagDownload(innerResItem.getFlagDownload())
                    cInfo.setBookingDownload(innerResItem.isBookingDownload())
                    cInfo.setFlagDownloading(innerResItem.getFlagDownloading())
                    // The flag tested here was just copied from the local item, so progress is
                    // taken only while that local item is downloading.
                    if (cInfo.getFlagDownloading()) {
                        cInfo.setDownloadingProgress(innerResItem.getDownloadingProgress())
                    }
                }
            }
        }
        localList.removeAll(deleteList1)
        downloadedList.addAll(localOfficialList)
        downloadedList.addAll(localList)
        ThemeLog.i("BehaviorWallpaperListViewModel", "sortThemeList data.size:" + downloadedList.size)
        // Overseas builds return the merged list reordered by the behavior wallpaper service;
        // other builds return it in merge order.
        return if (ThemeUtils.isOverseas()) {
            ServiceLocator.getService(BehaviorWallpaperService::class.java).sortBehaviorItemByType(mergeDownloadedList)
        } else {
            mergeDownloadedList
        }
    }

    /**
     * kinds 22 and 23 take the view of an ambient or border effect drawable. A null view is
     * skipped, and postInvalidate may be called off the UI thread.
     */
    override fun onInvalidate() {
        val view = (target as BaseEffectDrawable).viewRef?.get()
        view?.postInvalidate()
    }

    /**
     * Kind 13 reports to a cute theme list fragment and kind 14 to a theme list fragment. Every
     * other kind reports to a feed holder. All three make the same reportExposeData(false, true)
     * call.
     */
    override fun adRemove() {
        when (kind) {
            13 -> (target as CuteThemeListFragmentBase).reportExposeData(false, true)
            14 -> (target as ThemeListFragmentBase).reportExposeData(false, true)
            else -> (target as FeedVp2ViewHolder).reportExposeData(false, true)
        }
    }

    /**
     * When the time changes, the helper's initStartTime is replaced by the current wall clock time
     * and the earlier start is discarded.
     */
    override fun onTimeChanged() {
        val helper = target as AppUsageStatsHelper
        val currentTimeMillis = System.currentTimeMillis()
        ThemeLog.nof(
            "AppUsageStatsHelper",
            "TimeChangedReceiver.Callback current time: " + AppUsageStatsHelper.getFormatTime(currentTimeMillis)
        )
        helper.initStartTime = currentTimeMillis
    }

    /**
     * target is a shared counter. Each finished export takes one off, and only the call that brings it to
     * exactly 0 frees the plugin. Example: 2 holders give 2 to 1 (kept), then 1 to 0 (freed).
     */
    override fun onFinish() {
        // 引用计数归零时释放缩略图插件
        val counter = target as Ref.LongRef
        counter.element -= 1L
        if (counter.element == 0L) {
            val plugin = KeyguardThumbExporter.thumbNailPlugin
            // The plugin field is read again for each step. Callbacks are unregistered before the
            // plugin is released, and the field is then nulled so that later reads find no plugin.
            // Calls made after the count reaches zero take it negative, where the equality test no
            // longer matches.
            plugin?.unRegisterCallback()
            val plugin1 = KeyguardThumbExporter.thumbNailPlugin
            plugin1?.releaseThumbNailPlugin()
            KeyguardThumbExporter.thumbNailPlugin = null
            CenterRectHelper.releaseDumpGLBitmap()
        }
    }

    /**
     * SUCCESS goes on with the selection; FAILED clears selecting. Any other result, null
     * included, changes nothing.
     */
    override fun installResult(result: ThemeConstants.InstallApkResult?) {
        val selector = target as WallpaperSelectorBase
        if (result == ThemeConstants.InstallApkResult.SUCCESS) {
            ThemeLog.d(
                "WallpaperSelectorBase",
                "[installLiveWallpaperOnlinePlugin] online.livewallpaper plugin install success."
            )
            selector.postSelectWork()
        } else if (result == ThemeConstants.InstallApkResult.FAILED) {
            selector.selecting = false
            ThemeLog.d(
                "WallpaperSelectorBase",
                "[installLiveWallpaperOnlinePlugin] online.livewallpaper plugin install fail."
            )
        }
    }

    override fun isBlurSuccess(isBlurSuccess: Boolean) {
        AodStyleFragment.logAdaptSwitchBlur(target as AodStyleFragment, isBlurSuccess)
    }

    override fun onValueUpdate(value: Float) {
        when (kind) {
            // Kind 27 drives a global light shader. The time uniform gets the raw value scaled by
            // 6.0E6, and progress and phase add amounts scaled from the change since the previous
            // value, kept in shift. Example: a shift of 0.2 and a value of 0.5 give a delta of
            // 0.3.
            27 -> {
                val effect = target as GlobalLightCanvasEffect
                ShaderUniforms.setTime(effect.runtimeShader, value * 6.0E6f)
                val progress = effect.progress
                val intensity = effect.intensity * 0.0f
                val delta = value - effect.shift
                effect.progress = 4.0f * intensity * delta * 6.0E6f / 1000.0f / 5.0f + progress
                effect.phase = intensity * 3.0f * delta * 6.0E6f / 1000.0f / 5.0f + effect.phase
                // shift keeps this value so the next call measures its delta from it.
                effect.shift = value
            }
            else -> (target as MeshWarpingEffect).warpEffect.progress = value
        }
    }

    /**
     * The result code is only logged. What matters is whether the overlay permission is held once
     * the user returns; if it is not, the observer stops its dock bubble dialog check.
     */
    override fun onActivityResult(result: ActivityResult) {
        val observer = target as OverlayPermissionObserver
        val hasOverlayPermission = OverlayPermissionUtils.hasOverlayPermission("com.telcelam.lockscreen")
        ThemeLog.i(
            "CloseIniicioOverlayPermission",
            "registerForActivityResult code: " + result.resultCode + ", allowed: " + hasOverlayPermission
        )
        if (!hasOverlayPermission) {
            observer.dockBubbleDialogCheckStop()
        }
    }

    /**
     * Kind 15 sends the feedback type to the carousel banner's static handler and kind 16 to the
     * insert banner's close action. Every other kind marks the item holder.
     */
    override fun onAdFeedBackClicked(i: Int) {
        when (kind) {
            15 -> CarouselBannerCpdLayout.onFeedCallbackClick(target as CarouselBannerCpdLayout, i)
            16 -> (target as InsertBannerCpdLayout).runCloseClick(i)
            else -> {
                // The holder removes the item with this type once the menu closes.
                val holder = target as CPCItemAdvViewHolder
                holder.typeRemove = i
                holder.needClose = true
            }
        }
    }

    /**
     * Applies a chosen photo frame template. The color template path goes on edit info 1001, plus
     * 1002 on folds and 1003 on pads. The template source goes on lock paper 102, and on desktop
     * paper 101 when the desktop follows (isDesktopFollow is 0); folds and pads repeat this with
     * their own paper keys. Finally, when the context is the editor activity, render updates are
     * posted.
     */
    override fun onColorfulPhotoFrameClick(templatePath: String, colorPictureTemplatePath: String) {
        val context = target as Context
        androidx.profileinstaller.c_2.s(
            StringBuilder("showThemeDecoratePanelDialog() --selected templatePath: "),
            templatePath,
            "DecorateDialogManager"
        )
        val editThemeItem = EditThemeDataManager.editThemeItem
        val editThemeInfo = editThemeItem.getEditThemeInfo(1001)
        editThemeInfo?.colorPicturetTemplatePath = colorPictureTemplatePath
        // Both flags are read once and used for every branch; a device reporting both fold and pad
        // gets both sets of updates.
        val fold = CommonUtils2.getInstance().isFold()
        val pad = CommonUtils2.getInstance().isPad()
        if (fold) {
            val editThemeInfo1 = editThemeItem.getEditThemeInfo(1002)
            editThemeInfo1?.colorPicturetTemplatePath = colorPictureTemplatePath
        }
        if (pad) {
            val editThemeInfo1 = editThemeItem.getEditThemeInfo(1003)
            editThemeInfo1?.colorPicturetTemplatePath = colorPictureTemplatePath
        }
        val curScreenEditThemeInfo = editThemeItem.getCurScreenEditThemeInfo()
        // Everything from here sits in one try, so an exception is logged and stops the remaining
        // steps while keeping any changes already made.
        try {
            val paperInfo = editThemeItem.getPaperInfo(102)
            val paperInfo1 = editThemeItem.getPaperInfo(101)
            paperInfo?.getPictureEditerComp(1)?.templateSrc = templatePath
            val wallpaperInfo = paperInfo?.getSlot(1)?.wallpaperInfo
            val type = PreviewType.LockScreen
            val wallpaperOriginImagePath =
                EditerPaperManager.getWallpaperOriginImagePathByInfo(wallpaperInfo, type, 102, 1)
            // The load type is 1 when the wallpaper origin image path equals the temporary origin
            // lock directory, and 2 otherwise. Example: an origin path elsewhere gives 2, and the
            // same value goes to the following desktop paper.
            val loadTemplateType =
                if (!TextUtils.equals(EditThemePaths.tempOriginLockDir, wallpaperOriginImagePath)) 2 else 1
            paperInfo?.getPictureEditerComp(1)?.loadTemplateType = loadTemplateType
            if (curScreenEditThemeInfo != null && curScreenEditThemeInfo.isDesktopFollow == 0) {
                ThemeLog.d("DecorateDialogManager", "showThemeDecoratePanelDialog change desktop Follow")
                paperInfo1?.getPictureEditerComp(1)?.templateSrc = templatePath
                paperInfo1?.getPictureEditerComp(1)?.loadTemplateType = loadTemplateType
            }
            // Templates under the system custom directory get the custom template root as their
            // source root; templates at other paths leave srcRoot as it was.
            if (templatePath.startsWith("/system/etc/custom") && paperInfo != null) {
                paperInfo.getPictureEditerComp(1)?.srcRoot = EditThemePaths.customTemplateRoot
            }
            if (fold) {
                val paperInfo2 = editThemeItem.getPaperInfo(104)
                val paperInfo3 = editThemeItem.getPaperInfo(103)
                paperInfo2?.getPictureEditerComp(1)?.templateSrc = templatePath
                val wallpaperInfo1 = paperInfo2?.getSlot(1)?.wallpaperInfo
                val wallpaperOriginImagePath1 =
                    EditerPaperManager.getWallpaperOriginImagePathByInfo(wallpaperInfo1, type, 104, 1)
                val loadTemplateType1 =
                    if (!TextUtils.equals(EditThemePaths.tempOriginLockSecondDir, wallpaperOriginImagePath1)) 2 else 1
                paperInfo2?.getPictureEditerComp(1)?.loadTemplateType = loadTemplateType1
                if (curScreenEditThemeInfo != null && curScreenEditThemeInfo.isDesktopFollow == 0) {
                    ThemeLog.d("DecorateDialogManager", "showThemeDecoratePanelDialog second change desktop Follow")
                    paperInfo3?.getPictureEditerComp(1)?.templateSrc = templatePath
                    paperInfo3?.getPictureEditerComp(1)?.loadTemplateType = loadTemplateType1
                }
                if (templatePath.startsWith("/system/etc/custom") && paperInfo2 != null) {
                    paperInfo2.getPictureEditerComp(1)?.srcRoot = EditThemePaths.customTemplateRoot
                }
            }
            if (pad) {
                val paperInfo2 = editThemeItem.getPaperInfo(106)
                val paperInfo3 = editThemeItem.getPaperInfo(105)
                paperInfo2?.getPictureEditerComp(1)?.templateSrc = templatePath
                val wallpaperInfo1 = paperInfo3?.getSlot(1)?.wallpaperInfo
                val wallpaperOriginImagePath1 =
                    EditerPaperManager.getWallpaperOriginImagePathByInfo(wallpaperInfo1, type, 106, 2)
                val loadTemplateType1 =
                    if (!TextUtils.equals(EditThemePaths.tempOriginLockSecondDir, wallpaperOriginImagePath1)) 2 else 1
                paperInfo2?.getPictureEditerComp(1)?.loadTemplateType = loadTemplateType1
                if (curScreenEditThemeInfo != null && curScreenEditThemeInfo.isDesktopFollow == 0) {
                    ThemeLog.d("DecorateDialogManager", "showThemeDecoratePanelDialog second change desktop Follow")
                    paperInfo3?.getPictureEditerComp(1)?.templateSrc = templatePath
                    paperInfo3?.getPictureEditerComp(1)?.loadTemplateType = loadTemplateType1
                }
                if (templatePath.startsWith("/system/etc/custom") && paperInfo2 != null) {
                    paperInfo2.getPictureEditerComp(1)?.srcRoot = EditThemePaths.customTemplateRoot
                }
            }
            // The render view model is fetched only when the context is a ThemeEditerActivity. For
            // any other context, the edit data above changes but no render data is posted.
            val viewModel: RenderDataViewModel? = if (context is ThemeEditerActivity) {
                ThemeApp.getInstance().getAppViewModelProvider(context)
                    .get(RenderDataViewModel::class.java) as RenderDataViewModel
            } else {
                null
            }
            if (viewModel != null) {
                // The current unlock render data is reused when present, so entries under other
                // keys survive; put replaces the entries for 1001, 1011 and the fold and pad keys.
                // One property object is shared by every screen key, and postValue delivers the
                // data to observers later on the main thread.
                val data: EditThemeRenderData = if (viewModel.getUnlockRenderdata().value == null) {
                    EditThemeRenderData()
                } else {
                    viewModel.getUnlockRenderdata().value!! as EditThemeRenderData
                }
                val proprty = EditThemeRenderData.ViewProprty()
                proprty.canPinchEdit = true
                proprty.canRenderByPicture = true
                proprty.needRenderUnlock = false
                proprty.hasChangedPhotoFrame = true
                data.followStatus.put(1001, 1)
                data.renderScreenList.put(1011, proprty)
                if (fold) {
                    data.followStatus.put(1002, 1)
                    data.renderScreenList.put(1021, proprty)
                }
                if (pad) {
                    data.followStatus.put(1004, 1)
                    data.renderScreenList.put(1031, proprty)
                }
                viewModel.getUnlockRenderdata().postValue(data)
            }
            // Desktop render data is posted only when the desktop follows. Its property disables
            // pinch editing and, unlike the unlock one, leaves needRenderUnlock at its default.
            if (curScreenEditThemeInfo != null && curScreenEditThemeInfo.isDesktopFollow == 0 && viewModel != null) {
                val data: EditThemeRenderData = if (viewModel.getDeskRenderdata().value == null) {
                    EditThemeRenderData()
                } else {
                    viewModel.getDeskRenderdata().value!! as EditThemeRenderData
                }
                val proprty = EditThemeRenderData.ViewProprty()
                proprty.canPinchEdit = false
                proprty.canRenderByPicture = true
                proprty.hasChangedPhotoFrame = true
                data.followStatus.put(1001, 1)
                data.renderScreenList.put(1011, proprty)
                if (fold) {
                    data.followStatus.put(1002, 1)
                    data.renderScreenList.put(1021, proprty)
                }
                if (pad) {
                    data.followStatus.put(1004, 1)
                    data.renderScreenList.put(1031, proprty)
                }
                viewModel.getDeskRenderdata().postValue(data)
            }
            // Because && binds tighter than ||, this reads as (AOD follows, or aodType is 1), and
            // a view model exists.
            if ((curScreenEditThemeInfo != null && curScreenEditThemeInfo.isAODFollow == 0
                    || curScreenEditThemeInfo != null && curScreenEditThemeInfo.aodType == 1) && viewModel != null
            ) {
                val data: EditThemeRenderData = if (viewModel.getAodRenderdata().value == null) {
                    EditThemeRenderData()
                } else {
                    viewModel.getAodRenderdata().value!! as EditThemeRenderData
                }
                val proprty = EditThemeRenderData.ViewProprty()
                proprty.canPinchEdit = false
                proprty.canRenderByPicture = true
                proprty.hasChangedPhotoFrame = true
                data.followStatus.put(1001, 1)
                data.renderScreenList.put(1011, proprty)
                if (fold) {
                    data.followStatus.put(1002, 1)
                    data.renderScreenList.put(1021, proprty)
                }
                if (pad) {
                    data.followStatus.put(1004, 1)
                    data.renderScreenList.put(1031, proprty)
                }
                viewModel.getAodRenderdata().postValue(data)
            }
        } catch (e: Exception) {
            TextHelper.logExceptionError(e, StringBuilder("loadSurfaceWallViewData error"), "DecorateDialogManager")
        }
    }

    override fun onLabelSelecet(label: String?, index: Int, selected: Boolean, type: Int) {
        (target as ResourceDetailsPopUpWindow).onLabelSelecet(label, index, selected, type)
    }

    /**
     * Returning false leaves the menu click unconsumed, so no item is handled here.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return false
    }

    /**
     * target is tested with is, not cast, so a target of any other type is ignored.
     * GridLayoutManager and StaggeredGridLayoutManager are unrelated classes, so at most one
     * branch runs.
     */
    override fun onSpanChange(i: Int) {
        val layoutManager = target
        if (layoutManager is StaggeredGridLayoutManager) {
            layoutManager.setSpanCount(i)
        }
        if (layoutManager is GridLayoutManager) {
            layoutManager.setSpanCount(i)
        }
    }

    override fun onTryUseButtonClick(i: Int, tabKey: String?) {
        (target as InterspersedListViewHolder).clickTryUseButton(i, tabKey)
    }

    /**
     * The command reports performClick's return value, which is true only when the view had a
     * click listener to call.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // A click sends the clicked event on which the handle expands or collapses its sheet.
        return (target as BottomSheetDragHandleView).performClick()
    }
}
