package com.evmerel.theme.fragment;

/**
 * Declares no methods; implementing it adds no behaviour.
 */
public interface FragmentEventListener {
}
