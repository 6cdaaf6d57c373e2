/*
 * Makes a span of text clickable. A tap builds an intent carrying only a custom-scheme URI, with
 * no action set, and starts it through AndroidFeatureAdapterUtils.safelyStartActivity using the
 * dialog manager's context.
 */
package com.evmerel.theme.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

public final class VCardEntranceSpan extends ClickableSpan {

    public final ThemeDialogManager dialogManager;

    public VCardEntranceSpan(ThemeDialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("themevcardentrance://com.evmerel.theme"));
        AndroidFeatureAdapterUtils.safelyStartActivity(dialogManager.context, intent);
    }
}
