/*
 * An empty abstract class with no members; subclasses inherit nothing.
 */
package com.evmerel.theme.utils;

public abstract class Paragraph {
}
