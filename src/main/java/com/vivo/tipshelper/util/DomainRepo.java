/*
 * Base for a file-backed lookup: subclasses report availability, then map a key to a domain.
 */
package com.vivo.tipshelper.util;

public abstract class DomainRepo {
    public final String fileName;

    public abstract boolean isAvailable();

    public abstract String lookup(String str);

    public DomainRepo(String fileName) {
        this.fileName = fileName;
    }
}
