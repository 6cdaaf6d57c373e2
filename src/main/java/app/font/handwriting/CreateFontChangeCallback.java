/*
 * Reacts to a resource-change event by logging the event's change type and refreshing the
 * create-font screen.
 */
package app.font.handwriting;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.makefont.CreateFontFragment;
import com.evmerel.theme.utils.ThemeLog;

public final class CreateFontChangeCallback implements ResChangedEventMessage.ListChangedCallback {

    /**
     * The message is kept only so its change type can be logged when an item changes.
     */
    public final CreateFontFragment fragment;
    public final ResChangedEventMessage msg;
    public CreateFontChangeCallback(CreateFontFragment fragment, ResChangedEventMessage msg) {
        this.fragment = fragment;
        this.msg = msg;
    }

    @Override
    public void onItemChanged(ComponentVo item) {
        ThemeLog.d("CreateFontFragment", "onItemChanged: msg.getChangedType()=" + msg.getChangedType());
        // Only ThemeItem changes refresh the view; any other ComponentVo is logged and ignored.
        if (item instanceof ThemeItem) {
            fragment.updateViewState();
        }
    }
}
