/*
 * Opens the font help page from the create-font toolbar when item 1 is tapped. If the network is
 * disconnected, it shows a network-error toast instead.
 */
package app.makefont.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.evmerel.theme.makefont.CreateFontFragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ToastUtils;

public class HelpMenuItemClickListener implements VToolbarInternal.OnMenuItemClickListener {
    public final CreateFontFragment fragment;

    public HelpMenuItemClickListener(CreateFontFragment vCreateFontFragment) {
        this.fragment = vCreateFontFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem view) {
        if (view.getItemId() == 1) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            } else {
                MakeFontHelper.gotoFontHelpHtml(this.fragment.context);
            }
        }
        // Every item id, including ones other than 1, is reported as handled.
        return true;
    }
}
