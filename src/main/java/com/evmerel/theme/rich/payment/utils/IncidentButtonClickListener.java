/*
 * View click handler that passes a button's id, its dialog, an IncidentCallback and the stored
 * purpose, auto-apply flag, context and incident code to DialogUtils.setBtnClickIncident. All
 * values are fixed at construction, so every click repeats the same call.
 */
package com.evmerel.theme.rich.payment.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.torviria.widget.dialog.VDialog;
import com.vivo.vivowidget.AnimRoundRectButton;

public final class IncidentButtonClickListener implements View.OnClickListener {


    public final Dialog dialog;

    public final IncidentCallback listener;

    public final boolean autoApply;
    public final Context context;

    public final AnimRoundRectButton button;
    public final int purpose;
    public final int incidentCode;
    public final int variant;

    public IncidentButtonClickListener(AnimRoundRectButton button, VDialog vDialog, IncidentCallback listener, int purpose, boolean autoApply, Context context, int incidentCode, int variant) {
        this.variant = variant;
        this.button = button;
        this.dialog = vDialog;
        this.listener = listener;
        this.purpose = purpose;
        this.autoApply = autoApply;
        this.context = context;
        this.incidentCode = incidentCode;
    }

    @Override
    public final void onClick(View view) {

        // The clicked view argument is ignored; the id always comes from the stored button
        // instead.
        DialogUtils.setBtnClickIncident(button.getId(), dialog, listener, purpose, autoApply, context, incidentCode);
    }

}
