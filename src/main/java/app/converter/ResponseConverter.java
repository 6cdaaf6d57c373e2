/*
 * Turns an okhttp Response into an arbitrary object; reading may throw IOException.
 */
package app.converter;

import okhttp3.Response;

public interface ResponseConverter {
    Object convert(Response response) throws java.io.IOException;
}
