/*
 * Tap handler for the second delete option. It sets MakeFontUtils.state to 2, which
 * DeleteConfirmListener treats as resource delete plus delete for downloaded items, and swaps the
 * two icons' checked backgrounds.
 */
package app.makefont;

import android.view.View;

import com.evmerel.theme.makefont.R;

public final class SelectSecondModeListener implements View.OnClickListener {

    public final View otherIcon;
    public final View selectedIcon;

    /**
     * Arguments come with the other icon first, the reverse of SelectFirstModeListener.
     */
    public SelectSecondModeListener(View other, View selected) {
        this.otherIcon = other;
        this.selectedIcon = selected;
    }
 

    @Override
    public void onClick(View view) {
        MakeFontUtils.state = 2;
        otherIcon.setBackgroundResource(R.drawable.service_type_unselect_icon);
        selectedIcon.setBackgroundResource(R.drawable.font_red_checkbox);
    }
}
