/*
 * Handles the result of a VIP member login for LocalFragment. On success it starts a
 * member-information query, whose VipRelateInfoCallback refreshes the fragment, and shows a toast.
 * On error it switches the VIP card to one of two states, using entries from the fragment's
 * copy-writing list. Both paths write the fragment's view and status fields directly.
 */
package com.evmerel.theme.fragment;

import android.widget.RelativeLayout;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.common.MemberCopyWriting;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;

public final class LocalVipLoginCallback implements GetVipMemberLogin.Callbacks {
    public final LocalFragment fragment;

    public LocalVipLoginCallback(LocalFragment localFragment) {
        this.fragment = localFragment;
    }

    @Override // com.evmerel.theme.task.GetVipMemberLogin.Callbacks
    public void updateVipRelateInfo(LogInVipData logInVipData) {
        GetVipMemberInformationQuery getVipMemberInformationQuery = new GetVipMemberInformationQuery();
        LocalFragment localFragment = this.fragment;
        // The new query is stored on the fragment before its callbacks are set and before it is
        // posted, so the fragment holds the running task.
        localFragment.vipInfoTask = getVipMemberInformationQuery;
        localFragment.vipInfoTask.setCallbacks(new VipRelateInfoCallback(this));
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_member_again);
        // The task runs through ThreadManager with a single empty-string argument.
        ThreadManager.getInstance().postTask(localFragment.vipInfoTask, new String[]{""});
    }

    @Override // com.evmerel.theme.task.GetVipMemberLogin.Callbacks
    public void updateVipError(LogInVipData logInVipData) {
        MemberCopyWriting memberCopyWriting;
        LocalFragment localFragment = this.fragment;
        // Error code 30201 gets its own card state (memStatus 4) and returns early without the
        // failure toast. Every other error, including a null logInVipData, takes the path further
        // down.
        if (logInVipData != null && logInVipData.getCode() == 30201) {
            ThemeLog.i("LocalFragment", "error: LogInVipData " + logInVipData.getMsg() + "== error: LogInVipData.getCode()" + logInVipData.getCode());
            int i = LocalFragment.LOCAL_REQUEST_CODE;
            localFragment.getClass();
            // Without VIP support this branch returns with no card change and no toast.
            if (!CommonUtils2.getInstance().isSupportVip()) {
                return;
            }
            localFragment.loadVipCopyWritings();
            // Both error states need more than 7 copy-writing entries; with 7 or fewer the card is
            // left unchanged. In this branch index 3 supplies the title.
            if (localFragment.vipCopyWritings.size() <= 7) {
                return;
            }
            memberCopyWriting = (MemberCopyWriting) localFragment.vipCopyWritings.get(3);
            localFragment.vipBackgroundView.setBackgroundResource(R.drawable.bg_normal);
            localFragment.vipLabelView.setBackgroundResource(R.drawable.ic_vip_18dp_n);
            localFragment.setVipLabelDesc(localFragment.vipLabelView, false);
            localFragment.vipTitleView.setText(memberCopyWriting.getCopyWriting());
            // Uses button mode 2 with the open-VIP text, whereas the generic error state uses mode
            // 1 with the log-in-again text.
            localFragment.setVipButton(2, localFragment.getResources().getString(R.string.no_translate_vip_open_text));
            localFragment.vipLayout.setVisibility(0);
            localFragment.vipLabelView.setOnClickListener(localFragment);
            localFragment.memStatus = 4;
            // Only this branch refreshes the subtitle.
            localFragment.updateSubtitle();
            return;
        }
        int i2 = LocalFragment.LOCAL_REQUEST_CODE;
        localFragment.getClass();
        if (CommonUtils2.getInstance().isSupportVip()) {
            localFragment.loadVipCopyWritings();
            if (localFragment.vipCopyWritings.size() > 7) {
                // Index 6 supplies the title for the generic error state.
                memberCopyWriting = (MemberCopyWriting) localFragment.vipCopyWritings.get(6);
                localFragment.vipBackgroundView.setBackgroundResource(R.drawable.bg_normal);
                localFragment.vipLabelView.setBackgroundResource(R.drawable.ic_vip_18dp_n);
                localFragment.setVipLabelDesc(localFragment.vipLabelView, false);
                localFragment.vipTitleView.setText(memberCopyWriting.getCopyWriting());
                localFragment.vipTitleView.setTextColor(localFragment.getResources().getColor(R.color.local_member_title_color));
                // The title is wrap-content, aligned left (rule 5 is ALIGN_LEFT), with margins
                // from margin_46 and margin_25 scaled by the density factor. For example, a 46 px
                // dimension at factor 1.5 gives a 69 px left margin.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams.addRule(5);
                layoutParams.setMargins((int) (localFragment.getResources().getDimensionPixelSize(R.dimen.margin_46) * DensityUtil.getMatchDensityValue()), (int) (localFragment.getResources().getDimensionPixelSize(R.dimen.margin_25) * DensityUtil.getMatchDensityValue()), 0, 0);
                localFragment.vipTitleView.setLayoutParams(layoutParams);
                // Unit 0 is pixels, so the scaled margin_14 dimension is used as the text size as
                // is.
                localFragment.vipTitleView.setTextSize(0, DensityUtil.getMatchDensityValue() * ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_14));
                // The subtitle is set to GONE, so only the title shows in this state.
                localFragment.vipSubtitleView.setVisibility(8);
                localFragment.setVipButton(1, localFragment.getResources().getString(R.string.no_translate_vip_login_again));
                localFragment.vipLayout.setVisibility(0);
                localFragment.vipLabelView.setOnClickListener(localFragment);
                localFragment.memStatus = 5;
            }
        }
        // This toast shows for every error other than 30201, even when the card was not updated.
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_again_failed);
    }
}
