/*
 * Handles the remote reply that lists local editable themes: it parses the JSON into ResItem
 * objects, converts them to ThemeItem and emits them. The emitter, handed in by
 * ThemeListSubscriber, is held weakly, and a reply that arrives after it was collected is ignored.
 */
package app.behavior;

import com.evmerel.theme.common.ThemeResUtils;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class LocalEditThemeCallback extends ClientCallbackStub {
    public final WeakReference<io.reactivex.ObservableEmitter> emitterRef;

    public LocalEditThemeCallback(io.reactivex.ObservableEmitter emitter) {
        this.emitterRef = new WeakReference<>(emitter);
    }

    @Override
    public void onResponse(String response) {
        if (this.emitterRef.get() != null) {
            ArrayList<ResItem> galleBex = GsonUtil.json2List(response, ResItem.class);
            // A null parse result becomes an empty list, so the subscriber still receives a list.
            if (galleBex == null) {
                galleBex = new ArrayList<>();
            }
            this.emitterRef.get().onNext(ThemeResUtils.resItemToThemeItem(galleBex));
            androidx.profileinstaller.c_2.w(galleBex,
                    new StringBuilder("getLocalGalleBex finish, galleBex size ="), "ThemeListRepository");
        }
    }
}
