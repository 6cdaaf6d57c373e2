/*
 * Checks that an accounts-changed broadcast sent while no account is signed in reaches the account
 * manager's receiver and is turned into one account event. The subscriber registers on the shared
 * event bus, the broadcast is sent, and the main looper is drained before unregistering.
 */
package account2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.eventbus.EventBusHelper;

import com.evmerel.theme.utils.AccountEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginAccountsReceiverTest {

    /**
     * Keeps the type of each account event it hears, in arrival order.
     */
    public static class AccountEvents {
        public final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onAccountEvent(AccountEvent event) {
            types.add(event.getEventType());
        }
    }

    @Test
    public void accountsChangedWhileLoggedOutPostsTheLogoutEvent() {
        Application app = ApplicationProvider.getApplicationContext();
        // As the app's start builds it, on a worker thread.
        VivoAccountManager.getInstance();
        AccountEvents events = new AccountEvents();
        EventBusHelper.getDefault().register(events);
        app.sendBroadcast(new Intent("android.accounts.LOGIN_ACCOUNTS_CHANGED"));
        // Runs the queued main-looper work so the receiver handles the broadcast before the
        // subscriber is removed.
        shadowOf(Looper.getMainLooper()).idle();
        EventBusHelper.getDefault().unregister(events);

        // Exactly one event of type 2; a repeated post would also fail here.
        assertEquals(List.of(2), events.types);
    }
}
