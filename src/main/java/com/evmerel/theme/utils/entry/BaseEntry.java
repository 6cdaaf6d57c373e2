/*
 * Declares no fields or methods, so it carries only its type.
 */
package com.evmerel.theme.utils.entry;

public class BaseEntry {
}
