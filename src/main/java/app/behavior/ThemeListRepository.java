/*
 * Builds RxJava Observables for local and online theme lists and turns raw JSON responses into
 * list items, falling back to OnlineResCache entries when the server status is not usable.
 * getOnlineEditThemeMap, getLocalGalleBex and getRecommendThemeList each wrap a
 * ThemeListSubscriber with one of three type codes. getLocalOfficialThemeList instead queries the
 * bound service interface and emits through LocalOfficialThemeCallback. handleEditThemeOnlineData
 * and handleOnlineData parse responses and read or refresh cache slots 105 and 1, while
 * updateCacheData writes slot 1 from an item list.
 */
package app.behavior;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.common.OverseasRecommendResourceListVo;
import com.evmerel.theme.common.ResourceListVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.entrance.util.LocalThemeListSource;
import com.evmerel.theme.reslist.bean.EditThemeDataVo;
import com.evmerel.theme.reslist.bean.GalleBexVo;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import app.model.OnlineResCache;
import app.service.RouteNavigator;
import app.eventbus.EventBusHelper;
import app.zalvidor.params.EditThemeParams;
import geometry.Point2;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThemeListRepository {
    /**
     * The three type codes are handed to ThemeListSubscriber by the factory methods below, and the
     * code decides which list that subscriber produces.
     */
    static final int TYPE_EDIT_LOCAL = 1;
    static final int TYPE_EDIT_ONLINE = 0;
    static final int TYPE_RECOMMEND = 2;

    /**
     * Filled lazily inside the getLocalOfficialThemeList observable, on the first subscription
     * that finds it null.
     */
    public IxtaVoServiceManager ixtaVoServiceManager;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    @SuppressLint({"SecDev_Quality_DR_49", "SecDev_Quality_DR_46"})
    public Observable getLocalDownLoadList(boolean z) {
        Observable liveList = Observable.create(new LocalThemeListSource(z));
        return liveList;
    }

    public Observable getLocalOfficialThemeList() {
        return getLocalOfficialThemeList("downloading");
    }

    public Observable getOnlineEditThemeMap() {
        return Observable.create(new ThemeListSubscriber(this, TYPE_EDIT_ONLINE));
    }

    public Observable getLocalGalleBex(int i) {
        return Observable.create(new ThemeListSubscriber(this, TYPE_EDIT_LOCAL));
    }

    public Observable getRecommendThemeList() {
        return Observable.create(new ThemeListSubscriber(this, TYPE_RECOMMEND));
    }

    /**
     * Builds the JSON request body for the resource type 105 query with Gson, using page size 1000
     * and "0,1" for both the type and status filters.
     */
    public String getEditThemeParma() {
        EditThemeParams zalvidorParams = new EditThemeParams();
        zalvidorParams.pageSize = 1000;
        zalvidorParams.resType = 105;

        zalvidorParams.typeFilter = "0,1";
        zalvidorParams.statusFilter = "0,1";
        return GsonUtil.bean2Json(zalvidorParams);
    }

    /**
     * Parses an edit-theme response into side-slip items. bl marks a live response: only then is
     * the status posted on the event bus and a 200 body written to cache slot 105. Empty input, a
     * non-200 status with no cached body, or a null parsed object, data or compList each return an
     * empty list, never null.
     */
    public ArrayList<EditThemeSideslipVo> handleEditThemeOnlineData(String str, Boolean bl) {
        ArrayList<EditThemeSideslipVo> arrayList = new ArrayList<EditThemeSideslipVo>();
        if (TextUtils.isEmpty(str)) {
            ThemeLog.d("ThemeListRepository", "handleEditThemeOnlineData finish, response is null");
            return arrayList;
        }
        LocalEditThemeManagerService localEditThemeManagerService;
        GalleBexVo galleBexVo = GsonUtil.json2Bean(str, GalleBexVo.class);
        int resultStat = galleBexVo.getStat();
        ThemeLog.d("ThemeListRepository", "handleEditThemeOnlineData resultStat =" + resultStat);
        if (bl.booleanValue()) {
            // Point2 carries the resource type in y and the status in x, so a good response posts
            // x = 200, y = 105.
            Point2 point = new Point2();
            point.y = 105;
            point.x = resultStat;
            EventBusHelper.getDefault().post(point);
        }
        // A non-200 status swaps in the cached body. For example, status 500 with a stored body
        // parses that body, but resultStat stays 500, so the cache update at the end is skipped.
        if (resultStat != 200) {
            String string = OnlineResCache.INSTANCE.getRequestCache(105);
            if (!TextUtils.isEmpty(string)) {
                galleBexVo = GsonUtil.json2Bean(string, GalleBexVo.class);
            } else {
                ThemeLog.d("ThemeListRepository", "getStat not 200 and no cache!");
                return arrayList;
            }
        }

        if (galleBexVo == null) {
            ThemeLog.d("ThemeListRepository", "galleBexVo is null");
            return arrayList;
        }
        EditThemeDataVo editThemeDataVo = galleBexVo.getData();
        if (editThemeDataVo == null) {
            ThemeLog.d("ThemeListRepository", "data is null");
            return arrayList;
        }
        ArrayList<EditThemeOnlineSingleVo> editThemeOnlineSingleVos = editThemeDataVo.getCompList();
        if (editThemeOnlineSingleVos == null) {
            ThemeLog.d("ThemeListRepository", "compList is null");
            return arrayList;
        }
        // The service lookup may return null; items are still added then, only without the sync
        // against local state.
        localEditThemeManagerService = RouteNavigator.getService(LocalEditThemeManagerService.class);
        Iterator it2 = editThemeOnlineSingleVos.iterator();
        while(it2.hasNext()){
            EditThemeOnlineSingleVo editThemeOnlineSingleVo = (EditThemeOnlineSingleVo) it2.next();
            if (localEditThemeManagerService != null) {
                localEditThemeManagerService.syncOnlineListWithLocalState(editThemeOnlineSingleVo.getResList(), 105);
            }
            arrayList.add(new EditThemeSideslipVo(editThemeOnlineSingleVo));
        }
        // Only a live 200 body refreshes slot 105, so a fallback parse never rewrites the cache
        // with a failed response.
        if (bl.booleanValue() && resultStat == 200) {
            OnlineResCache.INSTANCE.updateRequestCache(105, str);
        }
        ThemeLog.d("ThemeListRepository", "handleEditThemeOnlineData finish, size =" + arrayList.size());
        return arrayList;
    }

    /**
     * Turns a recommend-list response into official ThemeItems. DeviceTypeUtils.isOverseas() picks
     * whether the response is parsed as OverseasRecommendResourceListVo or ResourceListVo.
     */
    public List<ThemeItem> handleOnlineData(String str) {
        ArrayList<ResItem> arrayList;
        ArrayList<ResItem> arrayList2;
        OverseasRecommendResourceListVo overseasRecommendResourceListVo;
        ArrayList arrayList3 = new ArrayList();
        if (TextUtils.isEmpty(str)) {
            ThemeLog.d("ThemeListRepository", "handleOnlineData response is empty.");
            return arrayList3;
        }
        boolean overseas = DeviceTypeUtils.isOverseas();
        ResourceListVo resourceListVo = null;
        if (overseas) {
            overseasRecommendResourceListVo = GsonUtil.json2Bean(str, OverseasRecommendResourceListVo.class);
        } else {
            resourceListVo = GsonUtil.json2Bean(str, ResourceListVo.class);
            overseasRecommendResourceListVo = null;
        }
        // Cleared when status 902 makes the code reparse cache slot 1, so the 902 response itself
        // is not stored in that slot.
        Boolean shouldCache = true;
        if (overseas) {
            arrayList2 = null;
            // Only status 902 switches to the cached copy; every other status, including errors,
            // goes on with the response as given.
            if (overseasRecommendResourceListVo != null && overseasRecommendResourceListVo.getStat() == 902) {
                overseasRecommendResourceListVo = GsonUtil.json2Bean(OnlineResCache.INSTANCE.getRequestCache(1), OverseasRecommendResourceListVo.class);
                ThemeLog.d("ThemeListRepository", "handleOnlineData resourceListVo 902 , load from cache.");
                shouldCache = false;
            }
            if (overseasRecommendResourceListVo != null && overseasRecommendResourceListVo.getResourceCenterList() != null) {
                arrayList2 = overseasRecommendResourceListVo.getResourceCenterList();
            }
        } else {
            arrayList2 = null;
            if (resourceListVo != null && resourceListVo.stat == 902) {
                resourceListVo = GsonUtil.json2Bean(OnlineResCache.INSTANCE.getRequestCache(1), ResourceListVo.class);
                ThemeLog.d("ThemeListRepository", "handleOnlineData resourceListVo 902 , load from cache.");
                shouldCache = false;
            }
            if (resourceListVo != null && (arrayList = resourceListVo.resourceCenterList) != null) {
                arrayList2 = arrayList;
            }
        }

        // Null items and items that ThemeResUtils cannot convert are skipped, and each kept item
        // is marked official.
        if (arrayList2 != null) {
            try {
                for (ResItem item: arrayList2) {
                    ThemeItem themeItem;
                    if (item == null || (themeItem = ThemeResUtils.resItemToThemeItem(item)) == null) continue;
                    themeItem.setOfficial(true);
                    arrayList3.add(themeItem);
                }

                ThemeLog.d("ThemeListRepository", "handleOnlineData" + arrayList3.size());
                if (shouldCache.booleanValue()) {
                    OnlineResCache.INSTANCE.updateRequestCache(1, str);
                }
            }catch (Exception e){
                ThemeLog.e("ThemeListRepository", "handleOnlineData, ex:" + e);
            }
        } else {
            // On the overseas path resourceListVo is still null here, so that path always logs the
            // first message.
            ThemeLog.e("ThemeListRepository", resourceListVo == null ? "failed, onlineListResponse resourceListVo == null" : "failed, onlineListResponse resourceCenterList == null");
        }
        return arrayList3;
    }

    /**
     * Stores the non-inner category 105 items of list in cache slot 1, in the ResourceListVo shape
     * that the domestic path of handleOnlineData reads back on status 902. Empty input, or no
     * matching item, leaves the cache untouched.
     */
    public void updateCacheData(List<ThemeItem> list) {

        if (CommonUtils2.getInstance().isListEmpty(list)) {
            return;
        }
        ArrayList<ThemeItem> arrayList = new ArrayList<>();
        for (ThemeItem themeItem : list) {
            if (themeItem.getCategory() == 105 && !themeItem.getIsInnerRes()) {
                arrayList.add(themeItem);
            }
        }
        ThemeLog.d("ThemeListRepository", arrayList.toString());
        if (CommonUtils2.getInstance().isListEmpty(arrayList)) {
            return;
        }
        ResourceListVo resourceListVo = new ResourceListVo();
        resourceListVo.resourceCenterList = ThemeResUtils.themeItemToResItem(arrayList);
        String json = GsonUtil.bean2Json(resourceListVo);
        OnlineResCache.INSTANCE.updateRequestCache(1, json);
    }

    /**
     * Each subscription builds the request anew. If the service interface is not bound yet, an
     * empty list is emitted; otherwise the items come from whatever LocalOfficialThemeCallback
     * passes to the emitter.
     */
    public Observable getLocalOfficialThemeList(String extraParam) {
        ThemeLog.d("ThemeListRepository", "getLocalOfficialThemeList start, extraParam = " + extraParam);
        return Observable.create(emitter -> {
            if (ixtaVoServiceManager == null) {
                ixtaVoServiceManager = IxtaVoServiceManager.getInstance();
            }
            com.evmerel.theme.ixtavo.IxtaVoInterface ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
            if (ixtaVoInterface == null) {
                // Not bound yet: bind for the next call and emit an empty list now.
                ixtaVoServiceManager.connectNovolandService();
                emitter.onNext(new ArrayList());
                ThemeLog.d("ThemeListRepository", "getLocalOfficialThemeList, controller is null");
                return;
            }
            // The result arrives through LocalOfficialThemeCallback.onResponse.
            ixtaVoInterface.getLocalList(105, extraParam, new LocalOfficialThemeCallback(this, emitter));
        });
    }
}
