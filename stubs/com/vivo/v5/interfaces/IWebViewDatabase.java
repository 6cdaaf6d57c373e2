package com.vivo.v5.interfaces;

// Stands in for com.vivo.v5.interfaces.IWebViewDatabase of the vendor SDK, which the build lacks.
public interface IWebViewDatabase {
    default boolean hasUsernamePassword() { return false; }
    default void clearUsernamePassword() {}
    default boolean hasHttpAuthUsernamePassword() { return false; }
    default void clearHttpAuthUsernamePassword() {}
    default boolean hasFormData() { return false; }
    default void clearFormData() {}
}
