/*
 * Routes a dialog button press to one of six actions chosen at construction by an integer code;
 * the pressed button index is not consulted for the choice. Codes 0 and the fallback hand the
 * dialog and button index on to other handlers, while codes 1 to 4 ignore the index. Code 1 opens
 * a membership page, code 2 jumps to a route, code 3 opens an account screen, and code 4 opens
 * permission settings.
 */
package com.evmerel.theme.aigc.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.evmerel.theme.services.commercialize.AccountExService
import com.evmerel.theme.services.commercialize.AccountService
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.widget.RingItemLayout
import app.service.RouteNavigator

/**
 * Dialog button handler whose behaviour is selected by [actionType].
 */
class AigcDialogClickListener(
    private val context: Context?,
    private val actionType: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

        when(actionType) {

            0 -> {

                // Only this branch and the fallback forward the dialog and button index; the other
                // branches use only the context, and some also use the dialog.
                AIGenerateDialogHelper.onNetworkErrorSettings(context, dialog, which)

            }

            1 -> {

                ResListUtils.gotoMembershipInterestsPage(
                    context,
                    18,
                    2
                )

            }

            2 -> {

                RouteNavigator.jumpWithContext(context, "/BizFlip/FlipStyleManageActivity")
                // The dismiss runs after the jump, and it requires a non-null dialog because the
                // non-null assertion throws otherwise.
                dialog!!.dismiss()

            }

            3 -> {

                // The overseas check picks AccountExService, and all other devices use
                // AccountService; both receive the same Activity.
                if(DeviceTypeUtils.isOverseas()) {

                    // The cast fails here if the context is null or is not an Activity, so this
                    // code is only usable from an Activity.
                    RouteNavigator.getService(AccountExService::class.java).toVivoAccount(context as Activity)

                } else {

                    RouteNavigator.getService(AccountService::class.java).toVivoAccount(context as Activity)

                }

            }

            4 -> {

                // The dialog is closed before the settings screen is started, and a null dialog
                // just skips the dismiss.
                dialog?.dismiss()
                ThemeUtils.startPerssionSettings(context)

            }

            else -> {

                // With a null context nothing happens at all, and the dialog is not dismissed
                // here.
                context?.let { RingItemLayout.onContactDialogContinue(it, dialog, which) }

            }

        }

    }

}
