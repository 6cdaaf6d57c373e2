/*
 * Clickable text span that opens the privacy policy by navigating to the ARouter route
 * /h5module/PrivacyPolicyActivity; the listener is only handed to the superclass.
 */
package com.evmerel.theme.utils;

import android.annotation.NonNull;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;

public final class PrivacyPolicyClickListener extends CallbackClickableSpan {

    @Override
    public void onClick(@NonNull View view) {
        ARouter.getInstance().build("/h5module/PrivacyPolicyActivity").navigation();
    }

    public PrivacyPolicyClickListener(SpanClickListener listener) {
        super(listener);
    }
}
