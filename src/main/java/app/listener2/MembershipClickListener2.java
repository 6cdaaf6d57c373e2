/*
 * Click handler for a membership entrance on a theme list. It refuses to act without a network
 * connection, and opens the membership interests page only for entrances of content type 22.
 */
package app.listener2;

import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.MemberOpeningEntranceVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

public final class MembershipClickListener2 implements View.OnClickListener {
    public final MemberOpeningEntranceVo entrance;
    public final ThemeListFragmentBase fragment;

    public MembershipClickListener2(ThemeListFragmentBase fragment, MemberOpeningEntranceVo memberEntrance) {
        this.fragment = fragment;
        this.entrance = memberEntrance;
    }

    @Override
    public void onClick(View view) {
        // Offline, a toast is shown and no page is opened.
        if (NetworkUtilities.isNetworkNotConnected()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.new_empty_network_not_connected_text);
            return;
        }
        // Entrances of other content types do nothing on click; the arguments 4 and 7 are passed
        // unchanged to the page launcher.
        if (entrance.getContentType() == 22) {
            ResListUtils.gotoMembershipInterestsPage(fragment.getContext(), 4, 7);
        }
    }
}
