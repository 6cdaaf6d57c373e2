package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.Connection of the vendor SDK, which the build lacks.
public class Connection {
}
