/*
 * Supplies the behavior wallpaper lists as Observables: built-in and downloaded lists from
 * LocalListSource, and an online list through OnlineDataSubscriber, which receives this
 * repository. doGetOnlineBehaviorList queues a BehaviorWallpaperListTask on ThreadManager with the
 * emitter. handleOnlineData turns a JSON response into ThemeItems, caching good responses and
 * falling back to the cache. destroy drops the service references and the queued task.
 */
package app.behavior;

import android.text.TextUtils;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.LocalListSource;
import com.evmerel.theme.adapter.OnlineDataSubscriber;
import com.evmerel.theme.common.ResourceListVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.GsonUtil;

import app.model.OnlineResCache;
import wallpaper2.MiscHelpers;
import app.service.RouteNavigator;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import app.format.TextHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class BehaviorWallpaperListRepository {
    public IxtaVoServiceManager controller;
    public String requestKey;
    /**
     * doGetOnlineBehaviorList fetches only while this is non-null. destroy sets it back to null.
     */
    public IxtaVoInterface ixtaVo = null;
    /**
     * The last queued task is kept so destroy can remove it from ThreadManager if it has not run
     * yet.
     */
    public BehaviorWallpaperListTask fetchTask;

    /**
     * The fetch itself runs on a ThreadManager thread. The task gets the emitter and scene code
     * and reports through the emitter.
     */
    public final void doGetOnlineBehaviorList(final int sceneCode, final ObservableEmitter emitter) {
        String message;
        if (this.ixtaVo == null) {
            message = "doGetOnlineBehaviorList, controller is null";
        } else {
            this.fetchTask = new BehaviorWallpaperListTask(this, emitter, sceneCode);
            ThreadManager.getInstance().postRunnable(this.fetchTask);
            return;
        }
        // Without the service, the emitter gets an empty list rather than an error, so subscribers
        // still receive a value for the online list.
        emitter.onNext(new ArrayList());
        ThemeLog.d("BehaviorWallpaperListRepository", message);
    }

    /**
     * Removes a queued fetch and drops references. A later doGetOnlineBehaviorList then only emits
     * an empty list, because ixtaVo is null.
     */
    public void destroy() {
        ThemeLog.d("BehaviorWallpaperListRepository", "behaviorWallpaperListRepository destroy");
        this.controller = null;
        if (this.fetchTask != null) {
            ThreadManager.getInstance().removeRunnable(this.fetchTask);
            this.fetchTask = null;
        }
        this.ixtaVo = null;
    }

    /**
     * Observable.create runs the LocalListSource source again on each subscription, so every zip
     * in the view model reads the list afresh.
     */
    public synchronized Observable getBehaviorDownloadedList() {
        return Observable.create(LocalListSource.BEHAVIOR_PAPER);
    }

    public Observable getBehaviorInnerList() {
        return Observable.create(LocalListSource.BEHAVIOR_INNER);
    }

    /**
     * sceneCode comes from the view model, where it is -1 until setSceneCode is called.
     */
    public Observable getBehaviorOnlineList(int sceneCode) {
        return Observable.create(new OnlineDataSubscriber(sceneCode, 2, this));
    }

    /**
     * Returns null when the service cannot be found. Callers test the result with isListEmpty.
     */
    public List<ThemeItem> getDownloadingBehavioList() {
        BehaviorWallpaperService behaviorService = RouteNavigator.getService(BehaviorWallpaperService.class);
        if (behaviorService != null) {
            return behaviorService.getDownloadingBehavioList();
        }
        return null;
    }

    /**
     * An empty response returns an empty list at once. Otherwise the response is parsed, cached if
     * wanted, and replaced by the cached response when it has no list. Each ResItem then becomes a
     * ThemeItem with its extras, preview and video URLs filled in. The result is never null.
     */
    public List<ThemeItem> handleOnlineData(String response, boolean needCache) {
        ArrayList<String> previewUris;
        ArrayList<ThemeItem> onlineList = new ArrayList<>();
        if (TextUtils.isEmpty(response)) {
            return onlineList;
        }
        ResourceListVo onlineListResponse = GsonUtil.json2Bean(response, ResourceListVo.class);
        // The response is cached only when the caller asks for it and its stat is 200. A response
        // that fails to parse is never cached.
        if (needCache && onlineListResponse != null && onlineListResponse.stat == 200) {
            OnlineResCache.INSTANCE.updateRequestCache(13, response);
        }
        // Fall back to the cached response when the fresh one carries no list
        if (onlineListResponse == null || (onlineListResponse.resourceCenterList == null && onlineListResponse.resList == null)) {
            // If the cache is empty as well, the fresh parse result stays, and the null or
            // list-less cases are logged below.
            String cacheStr = OnlineResCache.INSTANCE.getRequestCache(13);
            if (!MiscHelpers.logAndCheckEmpty("handleOnlineData getRequestCache data =", cacheStr, "BehaviorWallpaperListRepository", cacheStr)) {
                onlineListResponse = GsonUtil.json2Bean(cacheStr, ResourceListVo.class);
            }
        }
        if (onlineListResponse != null) {
            boolean isOverseas = DeviceTypeUtils.isOverseas();
            // Overseas devices read resList and others read resourceCenterList. A response
            // carrying only the other field gives an empty result.
            ArrayList<ResItem> resList = isOverseas ? onlineListResponse.resList : onlineListResponse.resourceCenterList;
            if (resList == null || resList.isEmpty()) {
                ThemeLog.e("BehaviorWallpaperListRepository", "handleOnlineData() failed, onlineListResponse resourceCenterList is null");
            } else {
                for (int i = 0; i < resList.size(); i++) {
                    ResItem res = resList.get(i);
                    ThemeItem themeItem = ThemeResUtils.resItemToThemeItem(res);
                    // Errors while parsing extra are logged, and the item is still added with
                    // whatever fields were set before the failure.
                    try {
                        if (!TextUtils.isEmpty(res.getExtra())) {
                            JSONObject extraJsonObj = new JSONObject(res.getExtra());
                            if (extraJsonObj.has("innerId")) {
                                themeItem.setInnerId(extraJsonObj.optInt("innerId"));
                            }
                            if (extraJsonObj.has("behaviorVersion")) {
                                themeItem.setBehaviorversion(extraJsonObj.optInt("behaviorVersion"));
                            }
                            if (extraJsonObj.has("behaviorType")) {
                                themeItem.setBehaviortype(extraJsonObj.optInt("behaviorType"));
                            }
                            // Only key "1" of firstFramePreviewMap is used. A relative path is
                            // appended directly to getUrlRoot(), without joinUrl.
                            JSONObject firstFrameObj = extraJsonObj.optJSONObject("firstFramePreviewMap");
                            if (firstFrameObj != null) {
                                String firstFrameUrl = firstFrameObj.optString("1");
                                if (!TextUtils.isEmpty(firstFrameUrl)) {
                                    if (firstFrameUrl.startsWith("http")) {
                                        themeItem.setFirstFrame(firstFrameUrl);
                                    } else {
                                        themeItem.setFirstFrame(onlineListResponse.getUrlRoot() + firstFrameUrl);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        TextHelper.logExceptionError(e, new StringBuilder("handleOnlineData() failed, e:"), "BehaviorWallpaperListRepository");
                    }
                    if (isOverseas) {
                        previewUris = res.getPreviewUris();
                    } else {
                        previewUris = res.getPreviewList();
                    }
                    if (previewUris != null) {
                        for (int index = 0; index < previewUris.size(); index++) {
                            String previewUrl = previewUris.get(index);
                            if (previewUrl.startsWith("video://")) {
                                String videoUrl = previewUrl.replace("video://", "");
                                if (videoUrl.startsWith("http")) {
                                    themeItem.setVideoUrl(videoUrl);
                                } else {
                                    themeItem.setVideoUrl(JsonParserUtils.joinUrl(onlineListResponse.getUrlRoot(), videoUrl));
                                }
                            } else if (!TextUtils.isEmpty(previewUrl) && previewUrl.endsWith(".mp4")) {
                                themeItem.setVideoUrl(previewUrl);
                            } else if (previewUrl.startsWith("http")) {
                                themeItem.setPreview(previewUrl);
                            } else {
                                themeItem.setPreview(JsonParserUtils.joinUrl(onlineListResponse.getUrlRoot(), previewUrl));
                            }
                        }
                    }
                    themeItem.setExtraThumbnail(themeItem.getThumbnail());
                    // When the service or package name is missing, the behavior service fills it
                    // in from its own data, if the service is available.
                    if (TextUtils.isEmpty(themeItem.getServiceName()) || TextUtils.isEmpty(themeItem.getPackageName())) {
                        BehaviorWallpaperService behaviorService = RouteNavigator.getService(BehaviorWallpaperService.class);
                        if (behaviorService != null) {
                            behaviorService.appendDataFromBehaviorApk(themeItem);
                        }
                    }
                    onlineList.add(themeItem);
                }
            }
        } else {
            ThemeLog.e("BehaviorWallpaperListRepository", "handleOnlineData() failed, onlineListResponse resourceListVo is null");
        }
        return onlineList;
    }
}
