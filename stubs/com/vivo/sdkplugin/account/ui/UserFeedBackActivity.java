package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the SDK's feedback screen: only the member that its link span calls.
 */
public class UserFeedBackActivity extends Activity {

    /** The context the span starts the browser from: the activity itself. */
    public final Context context = this;
}
