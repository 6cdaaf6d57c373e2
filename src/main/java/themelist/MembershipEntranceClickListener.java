/*
 * Click handler for a membership entrance. With no network it shows an error toast and stops;
 * otherwise it opens the membership interests page, but only for an entrance whose content type is
 * 22.
 */
package themelist;

import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.MemberOpeningEntranceVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

public class MembershipEntranceClickListener implements View.OnClickListener {
    public final MemberOpeningEntranceVo entranceVo;
    public final ThemeListFragmentBase fragment;

    public MembershipEntranceClickListener(ThemeListFragmentBase fragment, MemberOpeningEntranceVo vo) {
        this.fragment = fragment;
        this.entranceVo = vo;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtilities.isNetworkNotConnected()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.make_font_network_not_netError);
            return;
        }
        // Clicks on any other content type do nothing once the network check passes.
        if (entranceVo.getContentType() == 22) {
            ResListUtils.gotoMembershipInterestsPage(fragment.getContext(), 4, 7);
        }
    }
}
