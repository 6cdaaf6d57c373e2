/*
 * Converts a reply's JSON object into the result passed to onSuccess.
 */
package net.lorrivan;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public interface JsonParser2<T> {
    T parse(@NonNull JSONObject jsonObj);
}
