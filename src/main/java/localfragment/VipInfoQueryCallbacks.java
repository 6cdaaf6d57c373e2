/*
 * Receives the VIP member information query result, copies the member fields into the fragment and
 * refreshes the VIP UI through LocalFragment.refreshVipUi. The error path refreshes only when the
 * response object is non-null. The success path refreshes whenever the fragment is still added,
 * even when the response or its member data is null.
 */
package localfragment;

import com.evmerel.theme.mine.fragment.LocalFragment;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeLog;

public class VipInfoQueryCallbacks implements GetVipMemberInformationQuery.Callbacks {
    public final LocalFragment fragment;

    public VipInfoQueryCallbacks(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateVipError(MemberInformationQuery modResRequest) {
        if (modResRequest != null) {
            ThemeLog.i("LocalFragment", "error: MemberInformationQuery " + modResRequest.getMsg());
            LocalFragment.refreshVipUi(fragment);
        }
    }

    @Override
    public void updateVipRelateInfo(MemberInformationQuery modRequest) {
        if (modRequest != null) {
            MemberInformationQuery.MemberData memberData = modRequest.getMemberData();
            if (memberData != null) {
                fragment.isMemberOpened = memberData.isValid();
                fragment.isMemberValid = memberData.isActivated();
                memberData.getStartTime();
                fragment.vipExpireTime = memberData.getEndTime();
                fragment.copyWritingIndex = memberData.getSignPlanId();
                // A non-zero sign plan id sets renewBubbleDismissed to true; 0 sets it to false.
                fragment.renewBubbleDismissed = fragment.copyWritingIndex != 0;
            }
            androidx.recyclerview.widget.a_2.t(new StringBuilder("memberData-vipEndTime: ")
                    .append(fragment.vipExpireTime).append("== memberData-subscriptionPlanId"),
                    fragment.copyWritingIndex, "LocalFragment");
        }

        // isAdded keeps the refresh from touching the views after the fragment has been detached.
        if (fragment.isAdded()) {
            LocalFragment.refreshVipUi(fragment);
        }
    }
}
