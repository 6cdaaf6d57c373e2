package com.evmerel.theme.adapter;

/**
 * Declares no methods. SwitchClickListener casts it to ImageViewClickListener before use.
 */
public interface ItemClickListener2 {
}
