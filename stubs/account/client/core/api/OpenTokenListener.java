package account.client.core.api;

// Stands in for the open token listener of the vendor account SDK, which the build lacks.
public interface OpenTokenListener {
    void onOpentokenResult(String result);
}
