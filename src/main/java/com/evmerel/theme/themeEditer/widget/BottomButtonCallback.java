package com.evmerel.theme.themeEditer.widget;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface BottomButtonCallback {
}
