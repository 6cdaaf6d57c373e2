/*
 * Click handler for the edit-theme screen's bar: action 0 closes the activity and any other action
 * scrolls its list to the top. One class serves several views, told apart by the action given at
 * construction.
 */
package app.gallebex.callbacks;

import android.view.View;

import com.evmerel.theme.list.EditThemeManagerActivity;

public final class EditBarClickListener implements View.OnClickListener {
    public final int action;
    public final EditThemeManagerActivity activity;

    public EditBarClickListener(EditThemeManagerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        EditThemeManagerActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.finish();
                return;
            default:
                activity.scrollToTop();
                return;
        }
    }
}
