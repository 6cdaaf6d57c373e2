/*
 * Keeps one EditableBean's name, the save button and the row's delete icon in step with a title
 * field, and refreshes the preview after every edit. Only afterTextChanged acts; the other two
 * callbacks are empty.
 */
package app.attendance;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.attendance2.TargetItemHolder;
import com.evmerel.theme.attendance.EditableBean;
import com.torviria.core.utils.VStringUtils;

public final class TitleTextWatcher implements TextWatcher {
    public final AttendanceAdapter page;
    public final TargetItemHolder holder;
    public final EditableBean bean;

    public TitleTextWatcher(AttendanceAdapter page, EditableBean bean, TargetItemHolder holder) {
        this.page = page;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void afterTextChanged(Editable s) {
        TargetItemHolder holder = this.holder;
        boolean hasFocus = holder.titleEdit.hasFocus();
        EditableBean eb = this.bean;
        // When the field is unfocused and its text ends in "...", the holder's builder text is
        // stored instead, as long as it is not empty. For example, a displayed "Morning..." with
        // builder "Morning meeting" stores "Morning meeting".
        if (!hasFocus && s.toString().endsWith("...") && !VStringUtils.isEmpty(holder.getStringBuilder().toString())) {
            eb.setName(holder.getStringBuilder().toString());
        } else {
            eb.setName(s.toString());
        }

        boolean isEmpty = TextUtils.isEmpty(s);
        AttendanceAdapter page = this.page;
        // An empty title always disables save.
        if (isEmpty) {
            page.saveView.setEnabled(false);
            holder.deleteIcon.setVisibility(View.GONE);
        } else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            // Save is re-enabled only from the disabled state, and only if no item in the list has
            // an empty name. For example, with three items where another one is still blank, it
            // stays disabled; a button that is already enabled is not checked again.
            if (!page.saveView.isEnabled()) {
                boolean allm = false;
                for (int i = 0; i < page.items.size(); i++) {
                    if (TextUtils.isEmpty(page.items.get(i).getName())) {
                        allm = true;
                        break;
                    }
                }
                page.saveView.setEnabled(!allm);
            }
        }
        // Runs for every change, empty or not, so the preview follows each edit.
        AttendanceUtil.refreshView(page.items, page.settings, page.engine);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
