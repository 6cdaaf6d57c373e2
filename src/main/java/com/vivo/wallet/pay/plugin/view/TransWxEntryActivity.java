/*
 * Activity that logs its creation and finishes at once in onCreate without setting any content, so
 * launching it returns straight to the previous screen.
 */
package com.vivo.wallet.pay.plugin.view;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.wallet.pay.plugin.util.WLog;

public class TransWxEntryActivity extends Activity {
    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WLog.i("TransWxEntryActivity", "TransWxEntryActivity onCreate");
        finish();
    }
}
