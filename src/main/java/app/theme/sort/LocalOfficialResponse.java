/*
 * Receives the JSON reply to a local-list request, turns it into ThemeItems held in the
 * repository's shared cachedList, and emits that list. If parsing fails, the earlier cachedList is
 * kept and emitted again. Before emitting, each cached item is checked against the stored edition
 * map for 105: items with a newer stored edition are flagged as having an update, and entries that
 * are no longer newer are removed from the map.
 */
package app.theme.sort;

import android.os.RemoteException;

import com.evmerel.theme.common.ResourceListVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ThemeLog;

import app.ixtavo.IxtaVoClientCallback;

import text2.ConcatUtils;

import java.util.HashMap;

public class LocalOfficialResponse extends IxtaVoClientCallback.ClientCallbackStub {
    public final ThemeListRepository repository;
    public final io.reactivex.ObservableEmitter emitter;

    public LocalOfficialResponse(ThemeListRepository themelistrepository, io.reactivex.ObservableEmitter emitter) {
        repository = themelistrepository;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(String s) throws RemoteException {
        ResourceListVo resourceListVo = GsonUtil.json2Bean(s, ResourceListVo.class);
        if (resourceListVo != null && resourceListVo.resourceCenterList != null) {
            StringBuilder builder = ConcatUtils.newBuilderWith("success, size: ");
            androidx.recyclerview.widget.a_2.w(resourceListVo.resourceCenterList, builder, "n");
            // clear empties the list object held until now, including any copy of it emitted
            // earlier, before the field is pointed at the newly converted list.
            repository.cachedList.clear();
            repository.cachedList = ThemeResUtils.resItemToThemeItem(resourceListVo.resourceCenterList);
        } else {
            ThemeLog.e("n", resourceListVo == null ? "failed, localListResponse resourceListVo == null"
                    : "failed, localListResponse resourceCenterList == null");
        }
        if (repository.cachedList.size() > 0) {
            // flag items whose stored edition is newer than the installed one
            HashMap<String, Integer> resEditionMaps = ResEditionManager.getResEditionMaps(105);
            // An empty map leaves every item's update flag as it was.
            if (resEditionMaps.size() > 0) {
                for (ThemeItem item : repository.cachedList) {
                    String resId = item.getResId();
                    if (resEditionMaps.containsKey(resId)) {
                        // Example: the map holds 3 for resId r. An item of edition 2 is flagged
                        // and keeps its entry; an item of edition 3 or more has the entry removed.
                        if (resEditionMaps.get(resId).intValue() > item.getEdition()) {
                            item.setHasUpdate(true);
                            ThemeLog.d("n", ConcatUtils.newBuilderWith("officialRes hasUpdate resId:").append(item.getResId()).toString());
                            continue;
                        }
                        ThemeLog.d("n", ConcatUtils.newBuilderWith("officialRes already updated resId:").append(item.getResId()).toString());
                        ResEditionManager.removeResEditonEntry(105, item.getResId());
                    }
                }
            }
        }
        // Emission happens on every response, including a failed parse, so the subscriber always
        // receives a list.
        emitter.onNext(repository.cachedList);
    }


}
