/*
 * Builds the theme-list Observables and holds the state that their callbacks share. The local
 * official list and the recommended list are both ObservableCreate around OnlineThemeSubscriber,
 * so the subscribe logic runs again for each subscriber. resController is filled in lazily by
 * those subscribers. cachedList is replaced by LocalOfficialResponse. handleOnlineData and
 * updateCacheData both write the online response cache under key 1, which the offline path of the
 * recommended list reads back.
 */
package app.theme.sort;

import android.text.TextUtils;

import com.evmerel.theme.LocalListSource;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.common.ResourceListVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableCreate;

import text2.ConcatUtils;

import theme.onlinecache.OnlineResCache;

import java.util.ArrayList;
import java.util.List;

public class ThemeListRepository {
    public static final int DEFAULT_CATEGORY;
    /**
     * Stays null until a subscriber first needs to start the service connection.
     */
    public IxtaVoServiceManager resController;
    /**
     * Replaced by the local-list callback on each successful reply, so callers should read it
     * again after an emission rather than keep an old reference.
     */
    public List<ThemeItem> cachedList = new ArrayList<ThemeItem>();

    public ThemeListRepository() {
    }

    public Observable<List<ThemeItem>> getLocalDownLoadList() {
        return new ObservableCreate<>(LocalListSource.LOCAL_UPDATE_LIST);
    }

    public Observable<List<ThemeItem>> getLocalOfficialThemeList() {
        return new ObservableCreate<>(new OnlineThemeSubscriber(this, 1));
    }

    public Observable<List<ThemeItem>> getRecommendThemeList() {
        return new ObservableCreate<>(new OnlineThemeSubscriber(this, 0));
    }

    /**
     * Returns a list that may be empty but is never null. An empty response, a failed parse or a
     * missing resource list all give an empty list and leave the cache unchanged.
     */
    public List<ThemeItem> handleOnlineData(String response) {
        List<ThemeItem> list = new ArrayList<>();
        if (TextUtils.isEmpty(response)) {
            return list;
        }
        ResourceListVo resourceListVo = GsonUtil.json2Bean(response, ResourceListVo.class);
        if (resourceListVo != null) {
            ArrayList<ResItem> resourceCenterList = resourceListVo.resourceCenterList;
            if (resourceCenterList != null) {
                try {
                    for (ResItem resItem : resourceCenterList) {
                        if (resItem != null) {
                            ThemeItem themeItem = ThemeResUtils.resItemToThemeItem(resItem);
                            if (themeItem != null) {
                                // Every parsed online item is marked official, which the merge
                                // code relies on when placing items.
                                themeItem.setLWIsOffical(true);
                                list.add(themeItem);
                            }
                        }
                    }
                    ThemeLog.d("n", "handleOnlineData" + list.size());
                    // The raw response is cached only after every item converts, so a later
                    // offline load replays the same data; an empty but present resource list is
                    // cached too.
                    OnlineResCache.INSTANCE.updateRequestCache(1, response);
                    return list;
                } catch (Exception e) {
                    // On an exception the items converted so far are returned, and the cache keeps
                    // its earlier content.
                    ExposeLogUtils.appendExceptionMessageDebug(e, ConcatUtils.newBuilderWith("handleOnlineData, ex:"), "n");
                    return list;
                }
            }
        }

        ThemeLog.e("n", resourceListVo == null ? "failed, onlineListResponse resourceListVo == null"
                : "failed, onlineListResponse resourceCenterList == null");

        return list;
    }

    /**
     * Writes to the offline cache only the items whose category is 105 and which are not inner.
     * Empty input, or input with no such item, leaves the cache as it was; otherwise the cache is
     * overwritten in the same ResourceListVo JSON form that handleOnlineData parses.
     */
    public void updateCacheData( List<ThemeItem> list) {
        if (DeviceInfo2.getInstance().isListEmpty(list)) {
            return;
        }
        ArrayList<ThemeItem> arrayList = new ArrayList<>();
        for (ThemeItem themeItem : list) {
            if (themeItem.getCategory() == 105 && !themeItem.getIsInnerRes()) {
                arrayList.add(themeItem);
            }
        }
        ThemeLog.d("n", arrayList.toString());
        if (DeviceInfo2.getInstance().isListEmpty(arrayList)) {
            return;
        }
        ResourceListVo resourceListVo = new ResourceListVo();
        ArrayList<ResItem> resItemList = ThemeResUtils.themeItemToResItem(arrayList);
        resourceListVo.resourceCenterList = resItemList;
        OnlineResCache.INSTANCE.updateRequestCache(1, GsonUtil.bean2Json(resourceListVo));
    }

    static {
        DEFAULT_CATEGORY = 0;
    }

}
