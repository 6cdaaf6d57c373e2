/*
 * Turns a resource change event into an adapter update for one item. The event's change type
 * chooses between the download update and the item update, and the work is posted to the
 * fragment's root view as an AdapterUpdateTask.
 */
package app.listener2;

import android.view.View;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;

public final class ItemChangedListener implements ResChangedEventMessage.ListChangedCallback {

    public final CuteThemeListFragmentBase fragment;
    public final ResChangedEventMessage message;

    public ItemChangedListener(CuteThemeListFragmentBase fragment, ResChangedEventMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onItemChanged(ComponentVo componentVo) {
        // Change types 10, 14 and 1 go through the general item update; every other type goes
        // through the download update.
        boolean isDownloadType = message.getChangedType() != 10 &&
                message.getChangedType() != 14 &&
                message.getChangedType() != 1;
        // With no root view the change is not applied, since there is no view to post the task to.
        if (fragment.rootView != null) {
            fragment.rootView.post(new AdapterUpdateTask(fragment, isDownloadType, componentVo));
        }
    }
}
