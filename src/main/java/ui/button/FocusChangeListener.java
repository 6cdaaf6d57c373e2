/*
 * Reacts to focus changes for one of two targets, chosen by mode. In mode 0, when a selected
 * selection button that has a title loses focus, the title goes back to one line ending in an
 * ellipsis, and focus changes are logged when debug logging is on. In mode 1, a SwitchRunnable is
 * posted to the search field when it loses focus.
 */
package ui.button;

import android.text.TextUtils;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.search.VSearchEditText;

import app.dispatch.SwitchRunnable;

/**
 * target depends on mode. Mode 0 uses a BaseButtonHelper and mode 1 a VSearchEditText.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Object target;

    public FocusChangeListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (mode) {
            case 0:
                if (!z) {
                    BaseButtonHelper buttonView = (BaseButtonHelper) target;
                    if (buttonView.animType == 5 && buttonView.titleView != null && buttonView.stateDefaultSelected) {
                        buttonView.titleView.setMaxLines(1);
                        buttonView.titleView.setEllipsize(TextUtils.TruncateAt.END);
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d("vbutton_6.1.0.2", "View loses focus");
                            break;
                        }
                    }
                } else if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vbutton_6.1.0.2", "View focus");
                    break;
                }
                break;
            case 1:
                // post puts the work on the view's message queue, so it runs after this focus
                // callback returns.
                if (!z) {
                    ((VSearchEditText) target).post(new SwitchRunnable(26, this));
                    break;
                }
                break;
        }
    }
}
