/*
 * An interface whose single method lets implementers produce a URI string.
 */
package com.evmerel.theme.utils;

public interface SingleImmediateEventTask {
    String generateUri();
}
