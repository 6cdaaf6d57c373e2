/*
 * Collects share parameters (url, name, file name, path, receiver) through chained append methods
 * that each store one value and return the same builder, so calls can be strung together; the
 * fields are public and are read directly. Every field starts as an empty string, so a value never
 * appended reads as "" rather than null, while passing null to an append method does store null.
 */
package com.evmerel.theme.utils;

public final class ShareRequestBuilder {
    public final String emptyValue;
    public String url;
    public String name;
    public String fileName;
    public String path;
    public String receiver;

    public ShareRequestBuilder() {
        this.emptyValue = "";
        this.url = "";
        this.name = "";
        this.fileName = "";
        this.path = "";
        this.receiver = "";
    }


    public final ShareRequestBuilder appendUid(String uid) {
        return this;
    }

    public final ShareRequestBuilder appendUrl(String url) {
        ShareRequestBuilder builder = this;
        builder.url = url;
        return builder;
    }

    public final ShareRequestBuilder appendName(String name) {
        ShareRequestBuilder builder = this;
        builder.name = name;
        return builder;
    }

    public final ShareRequestBuilder appendFileName(String name) {
        ShareRequestBuilder builder = this;
        builder.fileName = name;
        return builder;
    }

    public final ShareRequestBuilder appendPath(String path) {
        ShareRequestBuilder builder = this;
        builder.path = path;
        return builder;
    }

    public final ShareRequestBuilder appendReceiver(String receiver) {
        ShareRequestBuilder builder = this;
        builder.receiver = receiver;
        return builder;
    }

}
