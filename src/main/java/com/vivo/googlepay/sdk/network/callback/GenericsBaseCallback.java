/*
 * Turns a response body into the subclass's type argument. The body is read as text, returned
 * unchanged when the argument is String, and otherwise decoded with a new Gson instance.
 */
package com.vivo.googlepay.sdk.network.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.Response;

public abstract class GenericsBaseCallback<T> extends BaseCallback<T> {
    @Override
    public T parseNetworkResponse(Response response) {
        // A null body returns null before anything is read.
        if (response.body() == null) {
            return null;
        }
        String string = null;
        try {
            string = response.body().string();
            // The type argument is taken from the direct superclass. The subclass must therefore
            // extend this class with a plain class argument, e.g. new
            // GenericsBaseCallback<Order>(){}.
            Type type = getClass().getGenericSuperclass();
            Type trueType = ((ParameterizedType) Objects.requireNonNull(type)).getActualTypeArguments()[0];
            Class<T> clazz = (Class<T>) trueType;
            if (clazz == String.class) {
                return (T) string;
            }
            return new Gson().fromJson(string, clazz);
        } catch (Throwable throwable) {
            // Every failure, including the IOException from reading the body, reaches the caller
            // unwrapped.
            throw rethrow(throwable);
        }
    }

    // Throws the given throwable unchanged, including checked exceptions, without wrapping it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
