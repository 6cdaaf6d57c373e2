/*
 * Click handler bound to one dialog button. It forwards the button's view id, the dialog, a
 * continue callback, an index and a flag to DialogUtils.setBtnClickEvent, which decides what the
 * click does. Every value is fixed at construction.
 */
package account2;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.vivo.vivowidget.AnimRoundRectButton;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final AnimRoundRectButton button;
    public final Dialog dialog;
    public final DialogUtils.ContinueListener action;
    public final int index;
    public final boolean flag;
    public final int mode;

    public DialogButtonClickListener(AnimRoundRectButton animRoundRectButton, Dialog dialog, DialogUtils.ContinueListener continueListener, int index, boolean flag, int mode) {
        this.mode = mode;
        this.button = animRoundRectButton;
        this.dialog = dialog;
        this.action = continueListener;
        this.index = index;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        Button button = this.button;
        Dialog dialog = this.dialog;
        DialogUtils.ContinueListener listener = this.action;
        int index = this.index;
        boolean flag = this.flag;
        // Uses the stored button's id rather than the clicked view, so the call is the same
        // whichever view the listener is attached to.
        DialogUtils.setBtnClickEvent(button.getId(), dialog, listener, index, flag);
    }
}
