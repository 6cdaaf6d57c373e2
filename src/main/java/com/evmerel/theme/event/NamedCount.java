/*
 * Pairs a public name with a public count, both set in the constructor.
 */
package com.evmerel.theme.event;

public final class NamedCount {
    public String name;
    public int count;

	public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
