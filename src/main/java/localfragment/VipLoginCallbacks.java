/*
 * Handles the VIP member login task's result. On error it redraws the VIP card from the fragment's
 * member copy list. Code 30201 gives state 4 with a renew button. Any other error gives state 5
 * with a login-again button, followed by a failure toast. On success it starts a member
 * information query on the thread manager; when that query succeeds it refreshes the fragment's
 * VIP info and sends the VIP event bus message.
 */
package localfragment;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.fragment.LocalFragment;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.VipSupportHelper;

public class VipLoginCallbacks implements GetVipMemberLogin.Callbacks {
    public final LocalFragment fragment;

    public VipLoginCallbacks(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateVipError(LogInVipData modResRequest) {
        // A null result skips this branch and takes the else path, with its toast.
        if (modResRequest != null && modResRequest.getCode() == 30201) {
            ThemeLog.i("LocalFragment", "error: LogInVipData " + modResRequest.getMsg()
                    + "== error: LogInVipData.getCode()" + modResRequest.getCode());
            if (VipSupportHelper.getInstance().isSupportVip()) {
                fragment.initMemberCopyWritingList();
                // The list must hold more than seven entries, so index 3 here and index 6 below
                // are in range; a shorter list leaves the card as it was.
                if (fragment.memberCopyWritingList.size() > 7) {
                    fragment.vipBackgroundView.setBackgroundResource(R.drawable.bg_normal);
                    fragment.vipIconView.setBackgroundResource(R.drawable.ic_vip_18dp_n);
                    fragment.vipTitleText.setText(fragment.memberCopyWritingList.get(3).getCopyWriting());
                    fragment.updateVipTitleLayout();
                    fragment.vipOpenButton.setText(R.string.vip_to_renew);
                    fragment.vipLayout.setVisibility(View.VISIBLE);
                    fragment.vipIconView.setOnClickListener(fragment);
                    fragment.vipState = 4;
                    fragment.refreshVipRenewView();
                }
            }
        } else {
            if (VipSupportHelper.getInstance().isSupportVip()) {
                fragment.initMemberCopyWritingList();
                if (fragment.memberCopyWritingList.size() > 7) {
                    fragment.vipBackgroundView.setBackgroundResource(R.drawable.bg_normal);
                    fragment.vipIconView.setBackgroundResource(R.drawable.ic_vip_18dp_n);
                    fragment.vipTitleText.setText(fragment.memberCopyWritingList.get(6).getCopyWriting());
                    fragment.vipTitleText.setTextColor(fragment.getResources().getColor(R.color.local_member_title_color));
                    // The title gets new wrap-content params aligned left, with margins from
                    // margin_46 and margin_25 scaled by the density match value; e.g. if margin_46
                    // resolves to 46 px and the factor is 0.9, the left margin is 41 px after
                    // truncation.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_LEFT);
                    float marginLeft = fragment.getResources().getDimensionPixelSize(R.dimen.margin_46);
                    int left = (int) (DensityUtil.getMatchDensityValue() * marginLeft);
                    float marginTop = fragment.getResources().getDimensionPixelSize(R.dimen.margin_25);
                    params.setMargins(left, (int) (DensityUtil.getMatchDensityValue() * marginTop), 0, 0);
                    fragment.vipTitleText.setLayoutParams(params);
                    TextView titleText = fragment.vipTitleText;
                    float textSize = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_14);
                    // The size is given in raw pixels, so the already scaled value is used without
                    // further conversion.
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getMatchDensityValue() * textSize);
                    fragment.vipSubtitleText.setVisibility(View.GONE);
                    fragment.vipOpenButton.setText(R.string.vip_login_again);
                    fragment.vipLayout.setVisibility(View.VISIBLE);
                    fragment.vipIconView.setOnClickListener(fragment);
                    fragment.vipState = 5;
                }
            }
            // Shown for every error except 30201, even when VIP is not supported.
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_again_failed);
        }
    }

    @Override
    public void updateVipRelateInfo(LogInVipData modResRequest) {
        // The query task is stored on the fragment before it is posted; its error handler only
        // logs and leaves the UI unchanged.
        fragment.vipInfoTask = new GetVipMemberInformationQuery();
        fragment.vipInfoTask.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
            @Override
            public void updateVipError(MemberInformationQuery modResRequest) {
                if (modResRequest != null) {
                    ThemeLog.i("LocalFragment",
                            "error: MemberInformationQuery " + modResRequest.getMsg());
                }
            }

            @Override
            public void updateVipRelateInfo(MemberInformationQuery modRequest) {
                fragment.refreshVipInfo();
                ResListUtils.sendVipEventBus();
            }
        });
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_member_again);
        ThreadManager.getInstance().postTask(fragment.vipInfoTask, new String[]{""});
    }
}
