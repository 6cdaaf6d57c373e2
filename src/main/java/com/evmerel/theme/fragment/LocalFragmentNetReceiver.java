/*
 * Reacts to connectivity broadcasts for the local fragment on devices that support VIP. On
 * reconnection after a recorded connection type of 0 it asks for member information again, gated
 * by ThemeUtils.isViewTimeLimitClick(5000); on disconnection it resets the VIP card background
 * and, when the benefit amount formats as "--", shows the free-VIP card and its open button. The
 * connection type is stored in the fragment after each broadcast, so the next broadcast compares
 * against it.
 */
package com.evmerel.theme.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evmerel.theme.mine.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public final class LocalFragmentNetReceiver extends BroadcastReceiver {
    public final LocalFragment localFragment;

    public LocalFragmentNetReceiver(LocalFragment localFragment) {
        this.localFragment = localFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        ThemeLog.d("LocalFragment", "onReceive action: " + action);
        // Every other action, and devices without VIP support, leave the fragment and its stored
        // connection type unchanged.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action) && CommonUtils2.getInstance().isSupportVip()) {
            int type = NetworkUtilities.getConnectionType();
            boolean isDisconnect = NetworkUtilities.isNetworkDisConnect();
            LocalFragment localFragment = this.localFragment;
            if (!isDisconnect) {
                if (localFragment.networkType == 0 && type != 0 && ThemeUtils.isViewTimeLimitClick(5000)) {
                    ThemeUtils.queryRequestMemberInformation(true);
                }
            } else {
                localFragment.vipBackgroundView.setBackgroundResource(R.drawable.bg_normal);
                // The card is switched to the free state only when the formatted amount is "--",
                // which is also the value filled into the subtitle text.
                String formatBean = LocalFragment.formatBenefitAmount(localFragment.benefitsAmount);
                if ("--".equals(formatBean)) {
                    localFragment.vipBackgroundView.setBackgroundResource(R.drawable.bg_normal);
                    localFragment.vipLabelView.setBackgroundResource(R.drawable.ic_vip_18dp_n);
                    localFragment.setVipLabelDesc(localFragment.vipLabelView, false);
                    localFragment.vipTitleView.setText(R.string.vip_free_info);
                    localFragment.vipSubtitleView.setText(String.format(localFragment.getString(R.string.vip_free_resource), formatBean));
                    localFragment.setVipButton(2, localFragment.getResources().getString(R.string.no_translate_vip_open_text));
                    localFragment.vipLayout.setVisibility(View.VISIBLE);
                }
            }
            // Stored even when no refresh ran, so a later broadcast sees the type from this one.
            localFragment.networkType = type;
        }
    }
}
