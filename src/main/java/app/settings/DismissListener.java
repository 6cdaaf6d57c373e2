package app.settings;

import android.view.View;
import android.widget.PopupWindow;

import com.evmerel.theme.mine.settings.PersonalInfoListDetailFragment;
import com.evmerel.theme.themeEditer.widget.WallPaper3DSwitchView;
import com.evmerel.theme.utils.MmkvUtils;

/**
 * Undoes what showing a popup did to the view under it. Kind 0: the detail page's row, dimmed
 * while its popup is open, gets full alpha again. Kind 1: the list item a feedback menu was
 * opened on may be recycled again. Kind 2: the editor's 3D switch guide is marked shown.
 */
public final class DismissListener implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDismiss() {
        if (kind == 0) {
            View rootView = ((PersonalInfoListDetailFragment) target).rootView;
            if (rootView != null) {
                rootView.setAlpha(1.0f);
            }
        } else if (kind == 2) {
            MmkvUtils.putBooleanValue(((WallPaper3DSwitchView) target).getKEY_RASTER_3D_GUIDE_SHOW(), false);
        } else if (target instanceof View) {
            ((View) target).setHasTransientState(false);
        }
    }
}
