/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.evmerel.theme;

public abstract class BaseDataHolder {
}
