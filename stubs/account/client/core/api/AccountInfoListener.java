package account.client.core.api;

// Stands in for the account info listener of the vendor account SDK, which the build lacks.
public interface AccountInfoListener {
    void onAccountInfoResult(String result);
}
