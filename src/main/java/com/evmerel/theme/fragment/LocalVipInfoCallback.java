/*
 * Handles VIP membership query results for LocalFragment. It copies the member flags, expiry time
 * and plan id into the fragment and derives a widget VIP state code. When that code differs from
 * the one last stored, it pushes the code to FunWidgetsService on an RxJava io thread and observes
 * the result on the main thread. Both result paths end by refreshing the fragment's VIP card when
 * their conditions hold. The fragment's disposables are cleared before each new widget update is
 * added.
 */
package com.evmerel.theme.fragment;

import android.text.TextUtils;

import app.service.RouteNavigator;
import com.evmerel.theme.service.FunWidgetsService;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class LocalVipInfoCallback implements GetVipMemberInformationQuery.Callbacks {
    public final LocalFragment localFragment;

    public LocalVipInfoCallback(LocalFragment localFragment) {
        this.localFragment = localFragment;
    }

    @Override // com.evmerel.theme.task.GetVipMemberInformationQuery.Callbacks
    public void updateVipError(MemberInformationQuery memberInformationQuery) {
        // A null error result is ignored entirely, so the VIP card is not refreshed in that case.
        if (memberInformationQuery != null) {
            ThemeLog.i("LocalFragment", "error: MemberInformationQuery " + memberInformationQuery.getMsg());
            LocalFragment.updateVipCard(this.localFragment);
        }
    }

    @Override // com.evmerel.theme.task.GetVipMemberInformationQuery.Callbacks
    public void updateVipRelateInfo(MemberInformationQuery memberInformationQuery) {
        if (memberInformationQuery != null) {
            MemberInformationQuery.MemberData memberData = memberInformationQuery.getMemberData();
            if (memberData != null) {
                this.localFragment.isMemberOpened = memberData.isValid();
                this.localFragment.isMemberLoggedIn = memberData.isActivated();
                memberData.getStartTime();
                this.localFragment.vipExpireTime = memberData.getEndTime();
                LocalFragment localFragment = this.localFragment;
                localFragment.pendingAction = memberData.getSignPlanId();
                LocalFragment localFragment2 = this.localFragment;
                // hasShownExpireTip is true whenever the sign plan id is non-zero.
                localFragment2.hasShownExpireTip = localFragment2.pendingAction != 0;
                // Widget updates need device support plus a valid fragment and context; without
                // them the member fields are still stored.
                if (CommonUtils2.getInstance().isSupportWidget() && ContextUtils2.isContextValid(this.localFragment) && ContextUtils2.isContextValid(this.localFragment.context)) {
                    FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
                    if (funWidgetsService != null) {
                        LocalFragment localFragment3 = this.localFragment;
                        boolean z = false;
                        // z2 is true for an opened and activated member, and z is true for one
                        // that is opened but not activated.
                        boolean z2 = localFragment3.isMemberOpened && localFragment3.isMemberLoggedIn;
                        LocalFragment localFragment4 = this.localFragment;
                        if (localFragment4.isMemberOpened && !localFragment4.isMemberLoggedIn) {
                            z = true;
                        }
                        LocalFragment localFragment5 = this.localFragment;
                        // "401": membership expired, "400": opened but not activated, "200": active member
                        String widgetVipState;
                        // Expiry needs a non-zero end time already in the past and a membership
                        // that is not opened, so an end time of 0 never counts as expired. A state
                        // matching no case gives the empty string.
                        if (localFragment5.vipExpireTime != 0 && localFragment5.vipExpireTime < System.currentTimeMillis() && !localFragment5.isMemberOpened) {
                            widgetVipState = "401";
                        } else if (z) {
                            widgetVipState = "400";
                        } else if (z2) {
                            widgetVipState = "200";
                        } else {
                            widgetVipState = "";
                        }
                        ThemeLog.d("LocalFragment", " updateWidgetState , widgetVipState \uff1a" + widgetVipState + " , mWidgetVipSata : " + this.localFragment.unusedString);
                        // Comparing with the stored code skips the service call when the state is
                        // unchanged; an empty code is stored and sent like any other.
                        if (!TextUtils.equals(widgetVipState, this.localFragment.unusedString)) {
                            this.localFragment.unusedString = widgetVipState;
                            // Clearing first drops any earlier update still held, so only the
                            // newest state's task stays subscribed.
                            this.localFragment.disposables.clear();
                            ThemeLog.d("LocalFragment", "updateWidgetState , widgetVipSata is changed , updateWidgetState start work");
                            this.localFragment.disposables.add(io.reactivex.Flowable.fromCallable(new WidgetStateUpdateTask(funWidgetsService, widgetVipState)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WidgetStateResultConsumer()));
                        }
                    }
                }
            }
            ThemeLog.d("LocalFragment", "memberData-vipEndTime: " + this.localFragment.vipExpireTime + "== memberData-subscriptionPlanId" + this.localFragment.pendingAction);
        }
        // isAdded guards the card refresh because this line runs even when the result or its
        // member data is null.
        if (this.localFragment.isAdded()) {
            LocalFragment.updateVipCard(this.localFragment);
        }
    }
}
