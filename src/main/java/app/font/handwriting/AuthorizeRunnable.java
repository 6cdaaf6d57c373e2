/*
 * Handles the confirm button of a dialog by deciding whether the current handwriting may go on to
 * font making. When MakeFontUtils reports that no VIP is needed, it goes straight to making.
 * Otherwise it reads the member record cached in shared preferences under
 * "member_information_query" and proceeds only for a valid, activated membership. Without member
 * data it refreshes the member query for a logged-in user, or sends the user to account login. In
 * the remaining cases the activity is finished.
 */
package app.font.handwriting;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import app.makefont.MakeFontUtils;
import com.evmerel.theme.makefont.HandWritingFragment;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class AuthorizeRunnable implements DialogInterface.OnClickListener {
    public final HandWritingFragment fragment;

    public AuthorizeRunnable(HandWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The empty-string default means that, when VIP is required and nothing is cached, neither
        // inner branch below runs and the click does nothing.
        String memberInfoJsonStr = SharedPrefUtils.getStringSPValue("member_information_query", "");
        if (MakeFontUtils.unnecessaryVip()) {
            // status 12 is submitted again instead of opening the make dialog
            if (fragment.handWriting.getStatus() == 12) {
                fragment.resubmitFont(fragment.handWriting, fragment.makeFontManager);
                return;
            }

            fragment.makeFontManager.showMakeFontDlalog(fragment.handWriting,
                    new HandWritingNameValidListener(this));
        } else if (!TextUtils.isEmpty(memberInfoJsonStr)) {
            MemberInformationQuery memberInfo = JsonParserUtils.getMemberInformationQuery(memberInfoJsonStr);
            if (memberInfo.getMemberData() != null && memberInfo.getMemberData().isValid() && memberInfo.getMemberData().isActivated()) {
                // This is the same status-12 shortcut as the no-VIP path, but the make dialog here
                // gets the Alt name listener instead.
                if (fragment.handWriting.getStatus() == 12) {
                    fragment.resubmitFont(fragment.handWriting, fragment.makeFontManager);
                    return;
                }

                fragment.makeFontManager.showMakeFontDlalog(fragment.handWriting,
                        new HandWritingNameValidListenerAlt(this));
            } else if (memberInfo.getMemberData() == null || memberInfo.getMemberData().isValid() && memberInfo.getMemberData().isActivated()) {
                if (BusinessAbilityHelper.isLogin()) {
                    ThemeUtils.queryRequestMemberInformation();
                    fragment.finishActivity();
                } else {
                    BusinessAbilityHelper.toVivoAccount(fragment.getActivity());
                }
            } else {
                // Member data that is present but invalid or not activated only closes the
                // activity.
                fragment.finishActivity();
            }
        }

    }

}
