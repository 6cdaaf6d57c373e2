/*
 * Handles the result of a VIP member query made after a VIP push, and acts on the push's subType:
 * 1 and 3 mean the account is invalid or the VIP has expired, 4 means a device switch, and 2 means
 * a renewal. On success, the member data decides whether to post events, show the VIP-use-end
 * dialog, switch the device or extend the VIP end timer. On error, the subType and the error code
 * pick the same kinds of actions, and failures other than code 50004 are also reported to
 * FFPMHelper. The user, product, order and channel fields are used in DataGatherUtils reports and
 * in the accumulatedPushHandleFailures check.
 */
package app.msgbox;

import android.content.Context;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.mine.msgbox.PushMsgReceiver;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUriUtils;

import java.util.ArrayList;

import ffpm.FFPMHelper;

public final class VipInfoCallback implements GetVipMemberInformationQuery.Callbacks {
    public final PushMsgReceiver receiver;
    public final int subType;
    public final Context context;
    public final boolean tryUse;
    public final String userId;
    public final String productId;
    public final String orderId;
    public final Integer channelCode;
    public final String deviceUfsid;

    public VipInfoCallback(PushMsgReceiver o, int inT, Context c, boolean u, String id, String prod,
                    String order, Integer code, String ufsid) {
        receiver = o;
        subType = inT;
        context = c;
        tryUse = u;
        userId = id;
        productId = prod;
        orderId = order;
        channelCode = code;
        deviceUfsid = ufsid;
    }

    @Override
    public void updateVipRelateInfo(MemberInformationQuery query) {
        // A null query is dropped with no action and no report.
        if (query == null) {
            return;
        }
        ThemeLog.d("PushMsgReceiver", "updateVipRelateInfo subType:"+subType+ ", and status code:"+query.getCode());
        // Any subType other than 1, 2, 3 or 4 does nothing beyond the log line above.
        switch (subType) {
            case 3:
            case 1:
                ThemeLog.d("PushMsgReceiver", "account invalid or vip expire");
                MemberInformationQuery.MemberData data = query.getMemberData();
                if (data != null) {
                    // The query result takes precedence over the push: valid and activated means
                    // only a log line. Otherwise an expired membership also posts the VIP event,
                    // and the end dialog is shown in both cases.
                    if(data.isValid() && data.isActivated()) {
                        ThemeLog.d("PushMsgReceiver", "although push info is vip invalid,but after check, it's valid actually");
                    } else {
                        if (!data.isValid()) {
                            ThemeLog.d("PushMsgReceiver", "Vip Member expiration");
                            ResListUtils.sendVipEventBus();
                        }
                        ThemeLog.d("PushMsgReceiver", "after check,it did invalid");
                        TryUseUtils.showVipUseEndDialogIfNeed(context, tryUse);
                    }
                } else {
                    ThemeLog.d("PushMsgReceiver", "unfortunately, memberData is null!");
                }
                // The invalid report is sent for subTypes 1 and 3 in every case, even when the
                // member data is null.
                DataGatherUtils.reportVipInvalid(userId, productId, orderId, channelCode);
                break;
            case 4:
                ThemeLog.d("PushMsgReceiver", "equipment switch");
                // deviceSwitching runs only when the member data is not activated, but the invalid
                // report is sent either way.
                if(!query.getMemberData().isActivated()) {
                    receiver.deviceSwitching();
                }
                DataGatherUtils.reportVipInvalid(userId, productId, orderId, channelCode);
                break;
            case 2:
                ThemeLog.d("PushMsgReceiver", "vip renew");
                // Renewal extends the timer to the queried end time and is reported only when
                // member data is present.
                if (query.getMemberData() != null) {
                    TryUseUtils.extendVipEndTimerIfNeed(context, query.getMemberData().getEndTime());
                    DataGatherUtils.reportVipRenew(userId, productId, orderId, channelCode);
                }
                break;
        }
    }

    @Override
    public void updateVipError(MemberInformationQuery query) {
        if (query == null) {
            return;
        }
        ThemeLog.d("PushMsgReceiver", "updateVipError subType:"+subType+ ", and error code:"+query.getCode());
        ArrayList<String> dataList = new ArrayList<>();
        // For any code other than 50004, the subType picks an action and a five-field record is
        // built in this order: code, message, subType, userId, productId.
        if (query.getCode() != 50004) {
            switch (subType) {
                case 3:
                case 1:
                    if (query.getCode() == 20001) { // invalid member account
                        ThemeLog.d("PushMsgReceiver", "invalid member account");
                        ResListUtils.sendVipInvalidEventBus();
                    }
                    TryUseUtils.showVipUseEndDialogIfNeed(context, tryUse);
                    DataGatherUtils.reportVipInvalid(userId, productId, orderId, channelCode);
                    break;
                case 4:
                    // Switches only when the push names this device's ufsid; a null deviceUfsid
                    // never matches.
                    if (deviceUfsid != null && deviceUfsid.equals(ThemeUriUtils.getUfsid())) {
                        receiver.deviceSwitching();
                    }
                    DataGatherUtils.reportVipInvalid(userId, productId, orderId, channelCode);
                    break;
                case 2:
                    // SubType 2 only logs here, but its record is still built and reported below.
                    ThemeLog.d("PushMsgReceiver", "get renew push,but query vip info err.");
                    break;
            }
            dataList.add(String.valueOf(query.getCode()));
            dataList.add(query.getMsg());
            dataList.add(String.valueOf(subType));
            dataList.add(userId);
            dataList.add(productId);
        } else if ((subType == 3 || subType == 1) && SharedPrefUtils.accumulatedPushHandleFailures(
                context, subType, productId, userId)) {
            TryUseUtils.showVipUseEndDialogIfNeed(context, tryUse);
            DataGatherUtils.reportVipInvalid(userId, productId, orderId, channelCode);
            dataList.add(String.valueOf(query.getCode()));
            dataList.add(query.getMsg());
            dataList.add(String.valueOf(subType));
            dataList.add(userId);
            dataList.add(productId);
        }

        // A filled record means the error was acted on. For code 50004 it is only logged; any
        // other code sends it to FFPMHelper.
        if (dataList.size() > 0) {
            final int c = query.getCode();
            if (c == 50004) {
                ThemeLog.d("PushMsgReceiver", "member info query code:" + c + ",do not need report");
            } else { // others mean failed.
                FFPMHelper.getInstance().reportFFPMData("10003_42", 3, 0, dataList);
            }
        }
    }
}
