/*
 * Dialog button listener that sends the user to the membership interests page from the given
 * activity and logs the choice as a delayed trace event.
 */
package app.font.handwriting;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.utils.ResListUtils;

import java.util.HashMap;

public final class MembershipDialogListener implements DialogInterface.OnClickListener {

    public final Context context;

    public MembershipDialogListener(FragmentActivity fragment) {
        context = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog may be null; the page still opens and the event is still reported.
        if(dialog != null) {
            dialog.dismiss();
        }
        ResListUtils.gotoMembershipInterestsPage(context, 18, 2);
        HashMap<String, String> params = new HashMap<>();
        params.put("buton_name", "2");
        DataReportHelper.onTraceDelayEvent("067|004|01|064", 2, params, null, false);
    }
}
