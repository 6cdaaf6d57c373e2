/*
 * Receives the result of GetMembershipPriceTask for a LocalFragmentForFold. On success it posts a
 * MembershipRefreshTask to the fragment's handler with a 100 ms delay, which redraws the VIP card.
 * Errors are ignored.
 */
package com.evmerel.theme.mine.fragment;

import com.evmerel.theme.task.GetMembershipPriceTask;

public class MembershipPriceCallback implements GetMembershipPriceTask.Callback {

    public final LocalFragmentForFold fragment;
    /**
     * Captured at construction and passed on to the refresh, not read again when the price
     * arrives.
     */
    public final boolean vipState;


    public MembershipPriceCallback(LocalFragmentForFold fragment, boolean vipState) {
        this.fragment = fragment;
        this.vipState = vipState;
    }

    @Override
    public void updateMembershipError() {

        // 加载会员失败，不提示
    }

    @Override
    public void updateMembershipPrice(int field0Integer, int field1Integer, int field2Integer) {

        // 加载会员价格成功后，延迟刷新页面
        if (fragment.localHandler != null) {
            // The three price values are not used; a successful load only triggers the refresh. If
            // the handler is null, no refresh happens.
            fragment.localHandler.postDelayed(new MembershipRefreshTask(this), 100L);
        }
    }
}
