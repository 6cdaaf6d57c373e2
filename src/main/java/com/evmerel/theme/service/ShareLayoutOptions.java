package com.evmerel.theme.service;

/**
 * The options argument of exportShareViewLayout: told when the share dialog shows or hides.
 */
public interface ShareLayoutOptions {
    void isShareDialogShow(boolean isShow);
}
