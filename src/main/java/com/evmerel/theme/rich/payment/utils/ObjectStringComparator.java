/*
 * Orders keys by natural String order after casting each object to String. A non-String argument
 * throws ClassCastException and a null one throws NullPointerException.
 */
package com.evmerel.theme.rich.payment.utils;

import java.util.Comparator;

public final class ObjectStringComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compare((String) o1, (String) o2);
    }

    public int compare(String s1, String s2) {
        return s1.compareTo(s2);
    }
}
