/*
 * Holds one domain setting as a mutable pair of name and value strings.
 */
package app.domain;

public final class DomainEntry {
    public String name;

    public String value;
}
