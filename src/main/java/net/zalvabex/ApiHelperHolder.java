/*
 * Holds one shared NovolandApiHelper, created when this class is first loaded.
 */
package net.zalvabex;

public abstract class ApiHelperHolder {
    public static final NovolandApiHelper helper = new NovolandApiHelper();
}
