/*
 * Declares a class whose private constructor prevents creating instances from outside it.
 */
package com.evmerel.theme.activity

public class EmptyMarkerHolder private constructor() {
}
