/*
 * Handles taps on the membership opening entrance: without a network it shows a not-connected
 * toast; otherwise, only when the entrance content type is 22, it opens the membership interests
 * page with the fragment's context and the fixed arguments 4 and 7.
 */
package app.listener2;

import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.MemberOpeningEntranceVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;

/**
 * 会员开通入口点击监听器
 * <p>
 * 当用户点击会员开通入口时，跳转到会员权益页面
 */
public final class MembershipClickListener implements View.OnClickListener {

    public final CuteThemeListFragmentBase fragment;
    public final MemberOpeningEntranceVo entranceVo;

    public MembershipClickListener(CuteThemeListFragmentBase fragment,
                                   MemberOpeningEntranceVo entranceVo) {
        this.fragment = fragment;
        this.entranceVo = entranceVo;
    }

    @Override
    public void onClick(View v) {
        // 检查网络连接
        if (NetworkUtilities.isNetworkNotConnected()) {
            // The toast uses the application instance, so it does not need the fragment's context.
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.new_empty_network_not_connected_text);
        } else {
            // Any other content type makes the tap do nothing, with no toast.
            if (entranceVo.getContentType() == 22) {
                // 跳转到会员权益页面
                ResListUtils.gotoMembershipInterestsPage(
                        fragment.getContext(),
                        4,
                        7);
            }
        }
    }
}
