/*
 * Drives the pay web activity twice under Robolectric. With no extras it must finish during
 * onCreate. With page type 1 and a request that carries a URL, it must stay open, and its
 * currentUrl must begin with that URL.
 */
package com.vivo.wallet.pay.plugin.webview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.wallet.pay.plugin.model.PayRequestInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayWebActivityTest {

    @Test
    public void cashierPageOpensTheRequestUrlAndClosesWithoutARequest() {
        Intent bare = new Intent(ApplicationProvider.getApplicationContext(), PayWebActivity.class);
        assertTrue(Robolectric.buildActivity(PayWebActivity.class, bare).create().get().isFinishing());

        PayRequestInfo request = new PayRequestInfo();
        request.setUrl("https://wallet.example/cashier");
        // The copy of the bare intent keeps its target component. The extras are put under the
        // literal keys the activity reads.
        Intent intent = new Intent(bare).putExtra("key_pay_webactivity_type", 1).putExtra("key_pay_request_info", request);
        PayWebActivity page = Robolectric.buildActivity(PayWebActivity.class, intent).create().get();
        assertFalse(page.isFinishing());
        // The check uses startsWith rather than equals, so the activity may append to the URL. The
        // actual URL is the failure message.
        assertTrue(page.currentUrl, page.currentUrl.startsWith("https://wallet.example/cashier"));
    }
}
