package com.evmerel.theme.utils;

/**
 * Adds to SingleImmediateEventTask a method that returns a URI as a string.
 */
public interface UriProvider extends SingleImmediateEventTask {
    String generateUri();
}
