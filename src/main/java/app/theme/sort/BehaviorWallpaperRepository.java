/*
 * Supplies behavior-wallpaper lists as Rx Observables and converts the service's JSON reply into
 * ThemeItem objects. The downloaded and built-in lists come from LocalListSource constants and the
 * online list from a ListenerWrapper. BehaviorWallpaperUtils fills the downloading list directly.
 * The online reply reaches handleOnlineData through BehaviorOnlineCallback; handleOnlineData
 * resolves each entry's relative preview and video paths against the reply's urlRoot and fills in
 * missing package data.
 */
package app.theme.sort;

import android.text.TextUtils;

import app.behavior.util.BehaviorWallpaperUtils;
import com.evmerel.theme.ixtavo.IxtaVoInterface;

import com.evmerel.theme.DataGather.ActionRunnable;
import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.ListenerWrapper;
import com.evmerel.theme.LocalListSource;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ResourceListVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BehaviorWallpaperRepository {
    public IxtaVoServiceManager controller;
    public String tag;
    /**
     * Stays null unless set from outside; while null, fetchOnlineBehaviorList answers with an
     * empty list instead of posting work.
     */
    public IxtaVoInterface ixtaVoInterface = null;

    public final void fetchOnlineBehaviorList(ObservableEmitter<List<ThemeItem>> emitter) {
        if (this.ixtaVoInterface != null) {
            // The work runs on ThreadManager's thread, not the caller's; the ActionRunnable gets
            // this repository, the emitter and the action code 5 as it stands.
            ThreadManager.getInstance().postRunnable(new ActionRunnable(this,emitter,5));
        } else {
            emitter.onNext(new ArrayList<ThemeItem>());
            ThemeLog.d("BehaviorWallpaperListRepository", "doGetOnlineBehaviorList, controller is null");
        }
    }

    /**
     * ObservableCreate runs the source's subscribe once per subscriber, so each subscription
     * reloads the list and nothing is read when this method returns.
     */
    public synchronized Observable<List<ThemeItem>> getBehaviorDownloadedList() {
        return new ObservableCreate<>(LocalListSource.BEHAVIOR_PAPER);
    }

    public Observable<List<ThemeItem>> getBehaviorInnerList() {
        return new ObservableCreate<>(LocalListSource.BEHAVIOR_INNER);
    }

    public Observable<List<ThemeItem>> getBehaviorOnlineList() {
        return new ObservableCreate<>(new ListenerWrapper(this,14));
    }

    public List<ThemeItem> getDownloadingBehavioList() {
        ArrayList<ThemeItem> downloadingBehaviorList = new ArrayList<>();
        // Gives the utility the application context and a fresh list to fill, then returns that
        // list.
        BehaviorWallpaperUtils.getDownloadingBehaviorPaper(ThemeApp.getInstance(), downloadingBehaviorList, "");
        return downloadingBehaviorList;
    }

    public List<ThemeItem> handleOnlineData(String onlineListResponse) {
        List<ThemeItem> themeItems = new ArrayList<>();
        // A null or empty reply yields an empty list without logging.
        if (TextUtils.isEmpty(onlineListResponse)) {
            return themeItems;
        }
        // This Gson pass only gates the work, requiring a ResourceListVo with a non-null
        // resourceCenterList. The entries are read again below from the raw JSON, so each entry's
        // extra object and the shared urlRoot stay reachable.
        ResourceListVo resourceListVo = GsonUtil.json2Bean(onlineListResponse, ResourceListVo.class);

        if (!(resourceListVo == null || resourceListVo.resourceCenterList == null)) {
            try {
                JSONObject rootObject = new JSONObject(onlineListResponse);
                if (rootObject.has("resourceCenterList")) {
                    JSONArray resourceCenterList = rootObject.optJSONArray("resourceCenterList");
                    int i = 0;
                    while (i < resourceCenterList.length()) {
                        ThemeItem themeItem = GsonUtil.json2Bean(resourceCenterList.getJSONObject(i).toString(), ThemeItem.class);
                        if (themeItem != null) {
                            String urlRoot = rootObject.optString("urlRoot");
                            // Without a urlRoot, no first frame, preview or video URL is set here;
                            // the item keeps what Gson gave it.
                            if (!TextUtils.isEmpty(urlRoot)) {
                                JSONObject extra = resourceCenterList.getJSONObject(i).optJSONObject("extra");
                                if (extra != null) {
                                    JSONObject preMap = extra.optJSONObject("firstFramePreviewMap");
                                    if (preMap != null) {
                                        // Only the entry under key "1" of firstFramePreviewMap is
                                        // used, always prefixed with urlRoot.
                                        String firstFrame = preMap.optString("1");
                                        if (!TextUtils.isEmpty(firstFrame)) {
                                            themeItem.setFirstFrame(urlRoot + firstFrame);
                                        }
                                    }
                                }
                                if (themeItem.getPreviewList() != null) {
                                    for (String pre : themeItem.getPreviewList()) {
                                        if (pre.startsWith("video://")) {
                                            String video = pre.replace("video://", "");
                                            if (video.startsWith("http")) {
                                                themeItem.setVideoUrl(video);
                                            } else {
                                                themeItem.setVideoUrl(urlRoot + video);
                                            }
                                        } else if (!TextUtils.isEmpty(pre) && pre.endsWith(".mp4")) {
                                            themeItem.setVideoUrl(pre);
                                        } else if (pre.startsWith("http")) {
                                            themeItem.setPreview(pre);
                                        } else {
                                            themeItem.setPreview(urlRoot + pre);
                                        }
                                    }
                                }
                            }
                            // An item missing either service name or package name is completed by
                            // appendData, whether or not urlRoot was present.
                            if (TextUtils.isEmpty(themeItem.getServiceName()) || TextUtils.isEmpty(themeItem.getPackageName())) {
                                BehaviorWallpaperUtils.appendData(themeItem);
                            }
                            themeItems.add(themeItem);
                        }
                        i++;
                    }
                }
                ThemeLog.d("BehaviorWallpaperListRepository", "handleOnlineData" + themeItems.size());
            } catch (Exception e) {
                DataGatherLogger.appendExceptionMessageDebug(e, new StringBuilder("handleOnlineData, ex:"), "BehaviorWallpaperListRepository");
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(resourceListVo == null ? "failed, onlineListResponse resourceListVo == null" : "failed, onlineListResponse resourceCenterList == null");
            ThemeLog.e("BehaviorWallpaperListRepository", sb.toString());
        }
        return themeItems;
    }

}
