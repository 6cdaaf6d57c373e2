/*
 * Checks under Robolectric, with the plain Application in place of the app's own, that this
 * activity finishes itself during onCreate, so it is already finishing once create alone has run.
 */
package com.vivo.wallet.pay.plugin.view;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransWxEntryActivityTest {

    @Test
    public void finishesAsSoonAsItIsCreated() {
        TransWxEntryActivity activity = Robolectric.buildActivity(TransWxEntryActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
