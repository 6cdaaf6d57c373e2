package logging;

/**
 * A log tag of the algorithm service client; AlgoLogger prefixes it so all these logs share one
 * searchable tag family.
 */
public final class LogTag {
    public final String tag;

    public LogTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return tag;
    }
}
