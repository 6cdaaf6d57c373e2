/*
 * Declares no methods, so a listener held by this type exposes no calls.
 */
package com.evmerel.theme.adapter;

public interface ItemClickListener {

}
