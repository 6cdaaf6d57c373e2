/*
 * Declares no members and serves only as a type marker.
 */
package com.evmerel.theme.utils;

public interface ToastLikeMarker {}
