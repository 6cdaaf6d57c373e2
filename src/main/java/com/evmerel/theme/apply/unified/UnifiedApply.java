/*
 * Declares a public class that has no fields, methods or constructors.
 */
package com.evmerel.theme.apply.unified;

public class UnifiedApply {
}
