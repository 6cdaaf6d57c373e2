package com.vivo.ic.webkit;

// Stands in for com.vivo.ic.webkit.WebResourceError of the vendor SDK, which the build lacks.
public interface WebResourceError {
    int getErrorCode();
    CharSequence getDescription();
}
