package com.evmerel.theme.ixtavo.manager;

/**
 * Marker type. Every instance handed to AuthorizeManager is cast to ResAuthorizeListener by the
 * listeners.
 */
public interface AuthorizeCallback {
}
