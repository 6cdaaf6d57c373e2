/*
 * SparseArray whose values are typed as Object; it adds no members.
 */
package com.evmerel.theme.utils;

import android.util.SparseArray;

public final class SparseObjectArray extends SparseArray<Object> {
}
