package ui.button;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.search.VSearchEditText;

import app.dispatch.SwitchRunnable;
import app.search.content.SearchViewHelper;
import app.searchview.SearchViewImpl;

/**
 * target depends on mode. Mode 0 uses a BaseButtonHelper, mode 1 a VSearchEditText, and any other
 * mode a SearchViewImpl.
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
                // When a selected animType 5 button loses focus, its title returns to one line
                // with an end ellipsis.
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
                if (!z) {
                    ((VSearchEditText) target).post(new SwitchRunnable(26, this));
                    break;
                }
                break;
            default:
                SearchViewImpl target = (SearchViewImpl) this.target;
                SearchViewHelper viewHelper = target.editTextHelper;
                // Nothing happens until the edit helper has created its view.
                if (viewHelper != null && viewHelper.isViewCreated()) {
                    VSearchEditText editText = (VSearchEditText) target.editTextHelper.getView();
                    VLogUtils.d("vsearchview_6.1.0.5_de", "Show inputmethod when edit gain focus delayed, view focused is " + editText.hasFocus());
                    // The keyboard is requested only when the callback reports focus gained and
                    // the edit field still has focus.
                    if (z && editText.hasFocus()) {
                        VLogUtils.d("vsearchview_6.1.0.5_de", "Show inputmethod when edit gain focus delayed");
                        InputMethodManager inputMethodManager = (InputMethodManager) target.contextBridge.getSystemService("input_method");
                        // getSystemService may return null, and then no keyboard is requested.
                        if (inputMethodManager != null) {
                            inputMethodManager.showSoftInput(target.getSearchEdit(), 0);
                        }
                        // The listener is removed only after the keyboard request. Otherwise it
                        // stays registered for a later focus change.
                        editText.u.remove(target.breakPointListener);
                    }
                }
        }
    }
}
