/*
 * Click handler for the title bar's left button. It always toggles selection of all rows and, when
 * the button's label is not the select-all text, it also resets the center title.
 */
package app.msgbox;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.msgbox.MsgBoxActivity;

public final class SelectAllClickListener implements View.OnClickListener {
    public final MsgBoxActivity activity;

    public SelectAllClickListener(MsgBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.equals(activity.titleBarView.getLeftButtonText(), ThemeApp.getInstance().getString(R.string.msgbox_selectall))) {
            MsgBoxActivity.toggleAllSelection(activity);
        } else {
            // Only this branch restores the "please select items" prompt in the center title.
            MsgBoxActivity.toggleAllSelection(activity);
            activity.titleBarView.setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_pleaseSelectItems));
        }
    }
}
