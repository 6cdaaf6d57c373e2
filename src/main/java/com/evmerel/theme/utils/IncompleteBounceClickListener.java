/*
 * Dialog click listener that, whichever button is pressed, sends one report holding the stored
 * resource type, package id and the fixed value "0".
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class IncompleteBounceClickListener implements DialogInterface.OnClickListener {

    public final int resType;

    public final String packageId;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        VivoDataReporter.getInstance().incompleteBouncedCliCk(resType, packageId, "0");
    }

    public IncompleteBounceClickListener(int resType, String packageId) {
        this.resType = resType;
        this.packageId = packageId;
    }
}
