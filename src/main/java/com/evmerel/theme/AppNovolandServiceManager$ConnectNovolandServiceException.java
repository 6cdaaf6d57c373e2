package com.evmerel.theme;

/**
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
public class AppNovolandServiceManager$ConnectNovolandServiceException extends Exception {
    public AppNovolandServiceManager$ConnectNovolandServiceException(String str) {
        super(str);
    }
}
