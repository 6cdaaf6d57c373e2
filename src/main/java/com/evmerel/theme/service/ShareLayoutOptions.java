package com.evmerel.theme.service;

/**
 * Declares no methods. It only types the options argument of exportShareViewLayout.
 */
public interface ShareLayoutOptions {
}
