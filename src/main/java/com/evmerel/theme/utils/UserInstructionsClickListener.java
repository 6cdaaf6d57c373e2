/*
 * Clickable span that, when tapped, navigates through ARouter to the
 * /h5module/UserInstructionsActivity route; the SpanClickListener is only passed to the
 * CallbackClickableSpan constructor.
 */
package com.evmerel.theme.utils;

import android.annotation.NonNull;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;

public final class UserInstructionsClickListener extends CallbackClickableSpan {

    @Override
    public void onClick(@NonNull View view) {
        ARouter.getInstance().build("/h5module/UserInstructionsActivity").navigation();
    }

    public UserInstructionsClickListener(SpanClickListener spanClickListener) {
        super(spanClickListener);
    }
}
