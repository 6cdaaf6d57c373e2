/*
 * Empty marker event; the class type alone is the signal.
 */
package com.evmerel.theme.eventbus;

public class ReFreshSyriBexDataMessage {
}
