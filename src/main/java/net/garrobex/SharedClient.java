/*
 * Holds the process-wide OkHttpClient, which HttpClients assigns during its initialization.
 */
package net.garrobex;

import okhttp3.OkHttpClient;

public final class SharedClient {

    public static OkHttpClient sharedClient;

}
