package com.evmerel.theme.adapter;

/**
 * Declares no methods. RecommendCallbackBridge casts it to a concrete listener before calling it.
 */
public interface RecommendItemTarget {
}
