package app.listener2;

import android.view.View;

import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;

/**
 * The footer button of the control-center list (resType 20): opens the online control-center
 * list, as the local list's jump button does for that type.
 */
public final class ControlCenterClickListener implements View.OnClickListener {
    public final ThemeFragmentOnlineBase fragment;

    public ControlCenterClickListener(ThemeFragmentOnlineBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ResListUtils.jumpControlCenterOnlineList(fragment.context);
    }
}
