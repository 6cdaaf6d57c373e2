/*
 * Pairs an id with a name, both fixed at construction; only the id is readable.
 */
package com.evmerel.theme.wallpaper.behavior;

public final class IdNamePair {
    private int id;
    private String name;

    public IdNamePair(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public final int getId() {
        return id;
    }
}
