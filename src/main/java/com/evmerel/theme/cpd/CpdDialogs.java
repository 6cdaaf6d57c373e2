/*
 * Builds two bottom-anchored alert dialogs for the CPD task flow. showRuleDialog shows a custom
 * message view and adds a button only for each non-empty label, passing clicks to optional
 * listeners. showHasCpdTaskDialog names the unfinished task and offers continue or cancel, and
 * cancel just dismisses. Both lift the window 6 dp off the bottom edge.
 */
package com.evmerel.theme.cpd;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.utils.DensityUtil;
import app.cpd.CpdUtils;

public final class CpdDialogs {
    public static void showRuleDialog(Context context, String title, String message, String sureContent, String cancelContent, DialogInterface.OnClickListener onClickSure, DialogInterface.OnClickListener onClickCancel) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        dialog.setTitle(title);
        // The context must be an Activity; any other context fails at this cast.
        View view = ((Activity)context).getLayoutInflater().inflate(R.layout.cpd_rule_dialog_message, null);
        TextView textView = view.findViewById(R.id.cpd_rule_message);
        textView.setText(message);

        // A null or empty label leaves out that button; a null listener keeps the button but
        // forwards nothing.
        if (!TextUtils.isEmpty(sureContent)) {
            dialog.setPositiveButton(sureContent, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onClickSure != null) {
                        onClickSure.onClick(dialog, which);
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(cancelContent)) {
            dialog.setNegativeButton(cancelContent, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onClickCancel != null) {
                        onClickCancel.onClick(dialog, which);
                    }
                }
            });
        }
        AlertDialog ad = dialog.create();
        // The custom message view is set on the created dialog rather than on the builder.
        ad.setView(view);
        Window window = ad.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DensityUtil densityUtils = new DensityUtil();
        // With Gravity.BOTTOM, y counts upward from the bottom edge; dp2px turns 6 dp into pixels
        // for the current density.
        params.y = densityUtils.dp2px(6.0f);//底部间距
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM) ;
        try {
            // A failure to show, for example when the window cannot be added, is printed instead
            // of thrown.
            ad.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showHasCpdTaskDialog(Context context, DialogInterface.OnClickListener onClickSure) {
        // The cancel action only dismisses, so the null check at the negative button always
        // passes.
        DialogInterface.OnClickListener onClickCancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        Resources resources = context.getResources();
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.res_cpd_get_has_task);
        // The unfinished task's name fills the placeholder in the detail string.
        String message = resources.getString(R.string.res_cpd_get_task_detail, CpdUtils.getUnfinishedCpdTaskName());
        dialog.setMessage(message);

        dialog.setPositiveButton(R.string.res_cpd_get_sure_continue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onClickSure != null) {
                    onClickSure.onClick(dialog, which);
                }
            }
        });


        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onClickCancel != null) {
                    onClickCancel.onClick(dialog, which);
                }
            }
        });

        AlertDialog ad = dialog.create();
        Window window = ad.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DensityUtil densityUtils = new DensityUtil();
        params.y = densityUtils.dp2px(6.0f);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM) ;

        // Unlike showRuleDialog, this call is not wrapped, so a failure to show reaches the
        // caller.
        ad.show();
    }
}
