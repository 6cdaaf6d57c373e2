/*
 * Reports the user's membership status as a delayed trace event, with details of a theme item when
 * one is given. The status code starts from login state. It is then refined by member data parsed
 * from a JSON string stored in shared preferences under member_information_query.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import app.price.MathUtils;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.SharedPrefUtils;

import java.util.HashMap;

public final class MemberStatusReport implements Runnable {
    public final VivoDataReporter reporter;
    public final ThemeItem item;

    public MemberStatusReport(VivoDataReporter reporter, ThemeItem themeItem) {
        this.reporter = reporter;
        this.item = themeItem;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        // Item keys are added only for a non-null item; paytype is "1" when
        // MathUtils.isFloatLessThanZero holds for the price and "2" otherwise, and whole is "1"
        // for a whole theme and "2" otherwise.
        if (this.item != null) {
            hashMap.put("resid", this.item.getResId());
            hashMap.put("themetype", String.valueOf(this.item.getCategory()));
            hashMap.put("paytype", MathUtils.isFloatLessThanZero(this.item.getPrice()) ? "1" : "2");
            hashMap.put("whole", ApplyThemeUtils.isWholeTheme(this.item) ? "1" : "2");
        }
        // Status starts at 0 when logged in and 1 when not; later branches change it only when the
        // stored member data parses.
        int memberStatus = 0;
        if (!BusinessAbilityHelper.isLogin()) {
            memberStatus = 1;
        }
        String info = SharedPrefUtils.getStringSPValue("member_information_query", "");
        if (!TextUtils.isEmpty(info)) {
            MemberInformationQuery.MemberData data;
            MemberInformationQuery mq = JsonParserUtils.getMemberInformationQuery(info);
            // An empty preference, a failed parse or absent member data leaves the login-based
            // status.
            if (mq == null) {
                data = null;
            } else {
                data = mq.getMemberData();
            }

            if (data != null) {
                boolean activeMember;
                if (data.isValid()) {
                    activeMember = true;
                } else {
                    activeMember = false;
                }

                // activeMember ends up true only when the data is both valid and activated;
                // validInactive is true only when it is valid but not activated.
                if (activeMember && data.isActivated()) {
                    activeMember = true;
                } else {
                    activeMember = false;
                }

                boolean validInactive;
                if (data.isValid() && !data.isActivated()) {
                    validInactive = true;
                } else {
                    validInactive = false;
                }

                // Data that is not valid, with a nonzero end time already past, gives 4.
                // Otherwise, neither valid nor activated gives 2, valid and activated gives 3, and
                // valid but not activated gives 5. Activated but not valid keeps the earlier 0 or
                // 1.
                if (data.getEndTime() == 0L || data.getEndTime() >= System.currentTimeMillis() || data.isValid()) {
                    if (data.isValid() || data.isActivated()) {
                        if (activeMember) {
                            memberStatus = 3;
                        } else if (validInactive) {
                            memberStatus = 5;
                        }
                    } else {
                        memberStatus = 2;
                    }
                } else {
                    memberStatus = 4;
                }
            }
        }

        // mem_status is the decimal code, from 0 to 5.
        hashMap.put("mem_status", "" + memberStatus);
        DataReportHelper.onTraceDelayEvent("64|30|24|7", 1, hashMap, null, false);
    }
}
