/*
 * Tap handler for the first delete option. It sets MakeFontUtils.state to 1, which
 * DeleteConfirmListener treats as delete only, marks the selected icon checked and marks the other
 * icon unchecked.
 */
package app.makefont;

import android.view.View;

import com.evmerel.theme.makefont.R;

public final class SelectFirstModeListener implements View.OnClickListener {

    public final View selectedIcon;
    public final View otherIcon;

    public SelectFirstModeListener(View selected, View other) {
        this.selectedIcon = selected;
        this.otherIcon = other;
    }


    @Override
    public void onClick(View view) {
        MakeFontUtils.state = 1;
        selectedIcon.setBackgroundResource(R.drawable.font_red_checkbox);
        otherIcon.setBackgroundResource(R.drawable.service_type_unselect_icon);
    }
}
