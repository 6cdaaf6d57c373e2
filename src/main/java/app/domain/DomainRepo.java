package app.domain;

/**
 * A source of domain settings read from the file named by fileName.
 */
public abstract class DomainRepo {

    public final String fileName;

    public DomainRepo(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns the data-collection value, or "" when none is known.
     */
    public abstract String getValue();

    /**
     * Whether this repo can serve values.
     */
    public abstract boolean isAvailable();

}
