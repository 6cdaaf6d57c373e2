/*
 * Handles the remote reply for the official local theme list and flags themes that have a newer
 * edition recorded. The parsed items replace the repository's shared listeners list. Edition maps
 * fetched with arguments 105 and 2 then mark themes, and the related items whose category is 2, as
 * having updates. A copy of the shared list is emitted, so subscribers never hold the list that
 * the repository keeps. If either weak reference has been cleared, nothing is parsed or emitted.
 */
package app.behavior;

import android.text.TextUtils;

import com.evmerel.theme.common.ResourceListVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalOfficialThemeCallback extends ClientCallbackStub {
    public final WeakReference<ThemeListRepository> repositoryRef;
    public final WeakReference<io.reactivex.ObservableEmitter> emitterRef;

    public LocalOfficialThemeCallback(ThemeListRepository repository, io.reactivex.ObservableEmitter emitter) {
        this.repositoryRef = new WeakReference<>(repository);
        this.emitterRef = new WeakReference<>(emitter);
    }

    @Override
    public void onResponse(String response) {
        androidx.profileinstaller.c_2.v(new StringBuilder("getLocalOfficialThemeList LocalOfficialThemeListResCallback start :"),
                !TextUtils.isEmpty(response), "ThemeListRepository");
        ThemeListRepository repository = repositoryRef.get();
        io.reactivex.ObservableEmitter emitter = emitterRef.get();
        if (repository != null && emitter != null) {
            ResourceListVo localListResponse = GsonUtil.json2Bean(response, ResourceListVo.class);
            // listeners is the repository's shared list of official themes, and it is kept between
            // replies.
            CopyOnWriteArrayList<ThemeItem> officialThemeList = repository.listeners;
            // On success the shared list is cleared and refilled. On a parse failure it is left
            // untouched, so the previous contents are still checked and emitted.
            if (localListResponse != null && localListResponse.resourceCenterList != null) {
                ThemeLog.d("ThemeListRepository", "getLocalOfficialThemeList success, size: " +
                        localListResponse.resourceCenterList.size());
                officialThemeList.clear();
                officialThemeList.addAll(ThemeResUtils.resItemToThemeItem(localListResponse.resourceCenterList));
            } else {
                ThemeLog.e("ThemeListRepository", localListResponse == null ? "getLocalOfficialThemeList failed, localListResponse resourceListVo == null"
                        : "getLocalOfficialThemeList failed, localListResponse resourceCenterList == null");
            }

            if (!officialThemeList.isEmpty()) {
                HashMap<String, Integer> resEditionMaps = ResEditionManager.getResEditionMaps(105);
                HashMap<String, Integer> resEditionResMapsChild = ResEditionManager.getResEditionMaps(2);
                if (!resEditionMaps.isEmpty()) {
                    Iterator<ThemeItem> it = officialThemeList.iterator();
                    while (it.hasNext()) {
                        ThemeItem res = it.next();
                        String resId = res.getResId();
                        // Entries are matched by resId. A recorded edition at or below the item's
                        // edition means the item is already current, so the entry is removed; a
                        // higher one sets hasUpdate. Example: recorded 3 with item 2 sets
                        // hasUpdate, while recorded 2 with item 2 removes the entry.
                        if (resEditionMaps.containsKey(resId)) {
                            if (resEditionMaps.get(resId) <= res.getEdition()) {
                                ThemeLog.d("ThemeListRepository", "officialRes already updated resId:" + res.getResId());
                                ResEditionManager.removeResEditonEntry(105, res.getResId());
                            } else {
                                res.setHasUpdate(true);
                                ThemeLog.d("ThemeListRepository", "officialRes hasUpdate resId:" + res.getResId());
                            }
                        }
                    }
                }

                if (!resEditionResMapsChild.isEmpty()) {
                    Iterator<ThemeItem> it = officialThemeList.iterator();
                    while (it.hasNext()) {
                        ThemeItem res = it.next();
                        // Only themes whose getHideWallpaper() is 1 are checked. A related
                        // category-2 item whose recorded edition exceeds its own flags both that
                        // item and the parent theme, and items with no map entry are skipped by
                        // the null test.
                        if (res.getHideWallpaper() == 1) {
                            List<ThemeItem> relateds = res.getRelatedResItems();
                            for (ThemeItem child : relateds) {
                                if (child.getCategory() == 2 && resEditionResMapsChild.get(child.getResId()) != null
                                        && resEditionResMapsChild.get(child.getResId()) > child.getEdition()) {
                                    res.setHasUpdate(true);
                                    child.setHasUpdate(true);
                                    ThemeLog.d("ThemeListRepository", "officialRes wallpaper hasUpdate resId:" + res.getResId());
                                }
                            }
                        }
                    }
                }
            }

            ThemeLog.d("ThemeListRepository", "getLocalOfficialThemeList finish, size = " + officialThemeList.size());
            emitter.onNext(new ArrayList<>(officialThemeList));
        }
    }
}
