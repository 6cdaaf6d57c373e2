/*
 * Holds a list of entries in a single public, raw-typed List field.
 */
package app.domain;

import java.util.List;

public final class DomainList {
    public List entries;

}
