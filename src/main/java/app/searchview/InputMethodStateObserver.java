/*
 * Reacts to changes in a system setting that reports the input method state, reading the setting
 * again on each change. The holder supplies two things: a weak reference to a Context in values
 * and the search edit view in columns. Nothing happens when either of them is missing or the state
 * is not 0.
 */
package app.searchview;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.text.TextUtils;

import app.actionmode.MultiPurposeHolder;

import com.torviria.core.utils.VSettingSystemUtils;
import com.torviria.widget.search.VSearchEditText;

import java.lang.ref.WeakReference;

public final class InputMethodStateObserver extends ContentObserver {
    public final MultiPurposeHolder host;

    public InputMethodStateObserver(MultiPurposeHolder holder, Handler handler) {
        super(handler);
        this.host = holder;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // The context is held weakly, so once it has been collected each change notification does
        // nothing.
        Context context = (Context) ((WeakReference) this.host.values).get();
        if (context != null) {
            int inputMethodState = VSettingSystemUtils.getInt(context, "input_method_state", 0);
            if (this.host.columns != null) {
                // 输入法收起且搜索框有内容时清除焦点
                if (inputMethodState == 0) {
                    VSearchEditText searchEdit = (VSearchEditText) this.host.columns;
                    if (!TextUtils.isEmpty(searchEdit.getText())) {
                        searchEdit.clearFocus();
                    }
                }
            }
        }
    }
}
