package com.evmerel.theme.os.app;

/**
 * A screen that says whether it asks for a fixed orientation.
 */
public interface IRequestOrientation {
    boolean needRequestOrientation();
}
