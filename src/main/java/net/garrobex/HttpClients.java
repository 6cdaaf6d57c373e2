/*
 * Builds one OkHttpClient during class initialization, with a 10 second connect timeout and no
 * retry on connection failure, and publishes it through the static SharedClient.sharedClient
 * field.
 */
package net.garrobex;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class HttpClients {

    public static final SharedClient client;

    static {
        SharedClient instance = new SharedClient();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();
        SharedClient.sharedClient = okHttpClient;
        client = instance;
    }

}
