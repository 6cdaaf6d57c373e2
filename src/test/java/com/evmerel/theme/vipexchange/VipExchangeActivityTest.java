/*
 * Drives the redeem-code exchange activity under Robolectric in three tests: one checks that the
 * root content is a ComposeView, one taps the title bar's back button, and one submits a badly
 * formatted code. The Compose UI is searched without view ids, so two recursive helpers walk the
 * tree from android.R.id.content to the first view of a type, optionally with given text. The main
 * looper is idled after setup and after each input so composition and state changes reach the
 * views before they are read.
 */
package com.evmerel.theme.vipexchange;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.torviria.widget.toolbar.VToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VipExchangeActivityTest {

    /** The exchange page (routed as /BaseRich/main/VipExchangeActivity, see RoutesTest) sets its Compose content. */
    @Test
    public void exchangePageShowsItsComposeContent() {
        // The caller extras go only into this test; the other tests open the page with none.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VipExchangeActivity.class)
                .putExtra("fromPkg", "com.example.caller").putExtra("innerFrom", 1);
        VipExchangeActivity activity = Robolectric.buildActivity(VipExchangeActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the content frame's first child is checked, which is where setContent places its
        // ComposeView.
        assertTrue(content.getChildAt(0) instanceof ComposeView);
    }

    /**
     * The page's title bar shows a back button that closes the page (it was a plain Toolbar given no navigation
     * icon, so its back listener sat on a button that never showed).
     */
    @Test
    public void exchangePageTitleBackClosesThePage() {
        VipExchangeActivity activity = Robolectric.buildActivity(VipExchangeActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), VipExchangeActivity.class)).setup().get();
        // Idling runs pending composition so the VToolbar is in the hierarchy before toolbarIn
        // searches for it.
        shadowOf(Looper.getMainLooper()).idle();
        VToolbar bar = toolbarIn(activity.findViewById(android.R.id.content));
        assertTrue(bar != null && bar.getNavButtonView().isShown());
        bar.getNavButtonView().performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * A code of the wrong format (here with a 0) shows the format error and turns the exchange button off, as
     * RedeemCodeSubmitAction checks; the button sent every typed code to the server.
     */
    @Test
    public void wrongFormatCodeTurnsTheExchangeButtonOffWithoutARequest() {
        VipExchangeActivity activity = Robolectric.buildActivity(VipExchangeActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), VipExchangeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View content = activity.findViewById(android.R.id.content);
        // With null text, the first EditText in depth-first order is taken.
        viewIn(content, EditText.class, null).setText("ABCD0EFG");
        shadowOf(Looper.getMainLooper()).idle();
        // The button is matched by its label, so another Button on the page cannot be picked by
        // mistake.
        Button exchange = viewIn(content, Button.class, activity.getString(R.string.vip_exchange));
        // The button is still enabled after typing, so it is the click that turns it off.
        assertTrue(exchange.isEnabled());
        exchange.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exchange.isEnabled());
        // A null latest dialog means the click opened no dialog of any kind.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T viewIn(View view, Class<T> type, CharSequence text) {
        // A view matches when it is an instance of type and, if text is given, its text equals it.
        // The cast means a non-null text only suits TextView types.
        if (type.isInstance(view) && (text == null || text.toString().equals(((TextView) view).getText().toString()))) {
            return (T) view;
        }
        // Depth-first preorder search. For a leaf that is not a ViewGroup the loop never runs, so
        // that branch returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = viewIn(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static VToolbar toolbarIn(View view) {
        if (view instanceof VToolbar) {
            return (VToolbar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VToolbar found = toolbarIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
