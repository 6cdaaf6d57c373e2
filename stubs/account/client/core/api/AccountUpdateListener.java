package account.client.core.api;

import android.accounts.Account;

// Stands in for the account change listener of the vendor account SDK, which the build lacks.
public interface AccountUpdateListener {
    void onAccountsUpdated(Account[] accounts);
}
