/*
 * Empty abstract class with no members or behaviour of its own.
 */
package com.vivo.nsr.core;

public abstract class NsrBaseHolder {
}
