/*
 * Consumes the combined list of edit-page wallpaper groups built by WallpaperLoader.load and
 * publishes a filtered list to the view model. Each group first loses items whose sub AOD id is
 * above the device's stored maximum, and is then handed to a DispatchRunnable on a ThreadManager
 * thread. After that loop the loading flag is cleared, and the custom config carried by the
 * loader's queryVo may drop whole groups or trim their items. The result goes to
 * settingListLiveData and is then cached on a worker thread, while onError and onComplete only
 * clear the loading flag.
 */
package app.behavior;

import android.text.TextUtils;

import app.builder.ResListVO;
import app.dispatch2.DispatchRunnable;
import app.format.TextHelper;
import app.service.RouteNavigator;
import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.nightpearl.utils.PrefsUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class EditWallpaperListObserver implements Observer<ArrayList<EditThemeSideslipVo>> {
    /**
     * Shared with the loader that subscribed this observer; it supplies the view model to publish
     * to and the query used for config filtering and caching.
     */
    public final WallpaperLoader loader;

    @Override
    public void onNext(ArrayList<EditThemeSideslipVo> arrayList) {
        Iterator<EditThemeSideslipVo> it = arrayList.iterator();
        while (it.hasNext()) {
            EditThemeSideslipVo next = it.next();
            if (next == null) {
                continue;
            }
            List<ThemeItem> resList = next.getResList();
            if (!(resList == null || resList.isEmpty())) {
                // Read once per non-empty group; items whose parsed subAodId exceeds it are
                // dropped, e.g. with a maximum of 3 an item with subAodId "5" is removed and one
                // with "2" stays.
                int maxSubId = PrefsUtils.getMaxSubId(ThemeApp.getInstance());
                // Removals are collected here and applied after the for-each loop, because
                // removing from resList while iterating it would throw
                // ConcurrentModificationException.
                ArrayList arrayList2 = new ArrayList();
                for (ThemeItem themeItem : resList) {
                    // Only items that have a subAodId and are either inner resources or neither
                    // downloaded nor downloading are checked; a downloaded or downloading
                    // non-inner item is kept whatever its id.
                    if (!TextUtils.isEmpty(themeItem.getOneShotExtra().subAodId) && (themeItem.getIsInnerRes() || (!themeItem.getFlagDownload() && !themeItem.getFlagDownloading()))) {
                        try {
                            if (!TextUtils.isEmpty(themeItem.getOneShotExtra().subAodId)) {
                                int subAodId = NumberUtils.parseInt(themeItem.getOneShotExtra().subAodId);
                                if (subAodId > maxSubId) {
                                    arrayList2.add(themeItem);
                                    ThemeLog.d("EditWallpaperListViewModel", "filter this resource :" + themeItem.getName() + ", resId =" + themeItem.getResId() + ", resource aodSubId =" + subAodId + ",maxSubAodId =" + maxSubId);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception here is logged and the item stays in the list; the
                            // loop goes on with the next item.
                            TextHelper.logExceptionError(e, new StringBuilder("filterEditLiveWallpaperList: "), "EditWallpaperListViewModel");
                        }
                    }
                }
                resList.removeAll(arrayList2);
            }
            // Posted for every non-null group, including one whose resource list is null or empty.
            ThreadManager.getInstance().postRunnable(new DispatchRunnable(11, this, next));
        }
        EditWallpaperListViewModel editWallpaperListViewModel = this.loader.viewModel;
        int i = 0;
        // Cleared after every group has been posted and before config filtering, whether or not a
        // query is present.
        editWallpaperListViewModel.loading = false;
        ResListVO resListVO = this.loader.queryVo;
        // Without a query, and below without an active custom config or without custom info, the
        // incoming list is published unfiltered.
        if (resListVO == null) {
            ThemeLog.i("EditWallpaperListViewModel", "filterWallpaperByCustomConfig queryVO == null");
        } else {
            ResListSelectorCustomized custom = resListVO.getCustom();
            if (custom != null && custom.isCustom()) {
                ResListSelectorCustomized.CustomInfo customInfo = custom.getCustomInfo();
                if (customInfo == null) {
                    ThemeLog.i("EditWallpaperListViewModel", "filterWallpaperByCustomConfig customInfo == null");
                } else if (!CommonUtils2.getInstance().isListEmpty(arrayList)) {
                    ArrayList<EditThemeSideslipVo> filteredList = new ArrayList<>();
                    int[] recommendWallpaperTypes = customInfo.getRecommendWallpaperTypes();
                    String[] filterSpecialWallpaper = customInfo.getFilterSpecialWallpaper();
                    int[] filterSubTypes = customInfo.getFilterSubTypes();
                    ThemeLog.i("EditWallpaperListViewModel", "filterWallpaperByCustomConfig -- recommendWallpaperTypes :" + Arrays.toString(recommendWallpaperTypes));
                    ThemeLog.i("EditWallpaperListViewModel", "filterWallpaperByCustomConfig -- filterSpecialWallpaper :" + Arrays.toString(filterSpecialWallpaper));
                    ThemeLog.i("EditWallpaperListViewModel", "filterWallpaperByCustomConfig -- filterSubTypes :" + Arrays.toString(filterSubTypes));
                    WallpaperOperateService service;
                    // The wallpaper service is looked up only when there are special wallpapers to
                    // filter; a null service below skips that trimming step.
                    if (filterSpecialWallpaper != null && filterSpecialWallpaper.length > 0) {
                        service = RouteNavigator.getService(WallpaperOperateService.class);
                    } else {
                        service = null;
                    }
                    for (; i < arrayList.size(); i++) {
                        EditThemeSideslipVo vo = arrayList.get(i);
                        // Category membership is tested on the array's text form: types {2, 5}
                        // give "[2, 5]", so a group of category 5 is kept and one of category 3 is
                        // dropped, as is any null group.
                        if (recommendWallpaperTypes != null) {
                            String recommendTypes = Arrays.toString(recommendWallpaperTypes);
                            if (vo == null || !recommendTypes.contains(String.valueOf(vo.getCategory()))) {
                                continue;
                            }
                        }
                        // A group is kept when no sub types are configured, when its linked sub
                        // type is "0", or when that sub type's text is absent from the sub type
                        // array's text.
                        if (filterSubTypes == null || "0".equals(vo.linkResSubType) || !Arrays.toString(filterSubTypes).contains(vo.linkResSubType)) {
                            // Trimming applies only to kept groups that have resources; the
                            // service's result replaces the group's list.
                            if (service != null && !vo.getResList().isEmpty()) {
                                ThemeLog.i("EditWallpaperListViewModel", "filterWallpaperByCustomConfig -- filterSpecialWallpaper before: title:" + vo.getTitle() + ",resSize:" + vo.getResList().size());
                                vo.setResList(service.filterSpecialWallpaper((ArrayList) vo.getResList(), filterSpecialWallpaper));
                                ThemeLog.i("EditWallpaperListViewModel", "filterWallpaperByCustomConfig -- filterSpecialWallpaper after: title:" + vo.getTitle() + ",resSize:" + vo.getResList().size());
                            }
                            filteredList.add(vo);
                        }
                    }
                    // Only groups that passed every check are published, in their incoming order.
                    arrayList = filteredList;
                }
            } else {
                ThemeLog.i("EditWallpaperListViewModel", "filterWallpaperByCustomConfig custom == null || custom.isCustom = false !");
            }
        }
        // postValue can be called from any thread, unlike setValue, and this observer runs on the
        // scheduler chosen in WallpaperLoader.load.
        this.loader.viewModel.settingListLiveData.postValue(arrayList);
        // The published list is cached for its page in the background.
        List pageList = arrayList;
        // arrayList may be reassigned above, so the lambda captures pageList, which is effectively
        // final as Java requires.
        ThreadManager.getInstance().postRunnable(() -> this.loader.viewModel.cacheWallpaperPageList(pageList, this.loader.queryVo));
    }

    public EditWallpaperListObserver(WallpaperLoader wallpaperLoader) {
        this.loader = wallpaperLoader;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Adds the subscription to the view model's disposables; that field is not null-checked
        // here, so it must exist before load subscribes.
        this.loader.viewModel.disposables.add(disposable);
    }

    @Override
    public void onError(Throwable th) {
        // Clears loading so it does not stay set after a failed load; settingListLiveData keeps
        // its previous value.
        this.loader.viewModel.loading = false;
        ThemeLog.d("EditWallpaperListViewModel", "getSettingEditWallpaperList======onError======" + th.getMessage());
    }

    @Override
    public void onComplete() {
        this.loader.viewModel.loading = false;
        ThemeLog.d("EditWallpaperListViewModel", "getSettingEditWallpaperList======onComplete======");
    }
}
