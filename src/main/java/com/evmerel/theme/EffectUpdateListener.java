package com.evmerel.theme;

/**
 * Marks a screen that refreshes itself when the applied effect changes.
 */
public interface EffectUpdateListener {
}
