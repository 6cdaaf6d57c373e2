package com.vivo.installer;

/**
 * Implementations are handed each install's InstallParams and return whether to intercept it.
 */
public interface InstallInterceptor {
    /**
     * Intercept app install
     *
     * @param params the params of the installation
     */
    boolean interceptInstallation(InstallParams params);
}
