/*
 * Runs one of three deferred steps for an EditorThemeSelectorBase, chosen by kind. Kind 1 ends the
 * quick-click guard, kind 0 has no further effect, and any other kind reports the selected item to
 * the listener as state 5.
 */
package theme.editor.selector;

import com.evmerel.theme.DataGather.DataGatherManager;

public final class DelayedAction implements Runnable {
    public final int kind;
    public final EditorThemeSelectorBase owner;

    public DelayedAction(EditorThemeSelectorBase owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        EditorThemeSelectorBase owner = this.owner;
        switch (kind) {
            case 0:
                owner.getClass();
                return;
            case 1:
                // releases the quick-click guard set in selectTheme
                owner.selectBusy = false;
                return;
            // Unlike notifyState, this does not set position, so listeners receive 0. The click
            // report is sent only when both a listener and listInfo are present.
            default:
                if (owner.stateListener != null) {
                    SelectorState s = new SelectorState();
                    s.state = 5;
                    s.item = owner.themeItem;
                    OnStateListener onStateListener = owner.stateListener;
                    onStateListener.onState(s);
                    if (owner.listInfo != null) {
                        DataGatherManager.getInstance().reportCuteLocalResItemClick(owner.themeItem, owner.position, owner.listInfo);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
