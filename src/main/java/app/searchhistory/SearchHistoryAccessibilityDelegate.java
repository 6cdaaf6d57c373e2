/*
 * Describes a search-history control button to accessibility services: the wording is chosen by
 * kind, and the node is reported as a Button.
 */
package app.searchhistory;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.searchhistory.R;
import com.torviria.widget.searchhistory.VSearchHistoryView;

/**
 * 无障碍代理
 * 类型0=删除按钮，1=关闭按钮，其他=展开按钮
 */
public final class SearchHistoryAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final VSearchHistoryView host;
    public final int kind;
    public SearchHistoryAccessibilityDelegate(VSearchHistoryView view, int kind) {
        super();
        this.kind = kind;
        host = view;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final View host, final AccessibilityNodeInfoCompat info) {
        // The base class fills the node first; the description and class name set afterwards
        // override its values.
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Labels are read from resources on every node request, so the delete label follows the
        // current isDeleteAllMode.
        String content;
        if (kind == 0) {
            // The parameter host shadows the field, hence this.host. Delete-all mode picks the delete-all
            // wording over the single-delete one.
            content = this.host.isDeleteAllMode ? VResUtils.getString(this.host.resBridge, R.string.torviria_search_history_delete_all) : VResUtils.getString(this.host.resBridge, R.string.torviria_search_history_delete);
        } else if (kind == 1) {
            content = VResUtils.getString(this.host.resBridge, R.string.torviria_search_history_close);
        } else {
            content = VResUtils.getString(this.host.resBridge, R.string.torviria_search_history_open);
        }
        info.setContentDescription(content);
        // Reporting the Button class lets services announce the view as a button whatever its real
        // class is.
        info.setClassName(Button.class.getName());
    }
}
