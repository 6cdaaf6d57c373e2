/*
 * Turns a dialog button click into one of several navigation actions, chosen by actionId.
 */
package app.aigc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.RingItemLayout;

import router.ServiceLocator;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final Context context;

    public DialogButtonListener(Context context, int i7) {
        this.actionId = i7;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i7) {
        // 0 opens the wireless settings, 1 the membership interests page, 2 the flip style manager
        // and 3 the permission settings. Any other value hands the click, with its button index,
        // to RingItemLayout.onContactDialogContinue.
        switch (this.actionId) {
            case 0:
                this.context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                return;
            case 1:
                ResListUtils.gotoMembershipInterestsPage(this.context, 18, 2);
                return;
            case 2:
                ServiceLocator.jumpWithContext(this.context, "/BizFlip/FlipStyleManageActivity");
                // Unlike case 3, this case dismisses after the jump and has no null check, so it
                // needs a non-null dialog.
                dialogInterface.dismiss();
                return;
            case 3:
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                ThemeUtils.startPerssionSettings(this.context);
                return;
            default:
                RingItemLayout.onContactDialogContinue(this.context, dialogInterface, i7);
                return;
        }
    }
}
