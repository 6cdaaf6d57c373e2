package com.evmerel.theme.utils;

/**
 * Told when the page indent changes; returns whether the change was consumed.
 */
public interface IndentChangeListener {
    boolean onIndentChanged(int indent);
}
