/*
 * Holds policy values as a rank with enabled and sticky flags, exposed as named constants and as a
 * table ordered by rank 0 to 4.
 */
package app.priority;

public final class Policy {

    public static final Policy DEFAULT = new Policy(0, true, false);
    public static final Policy OFF = new Policy(2, false, false);
    public static final Policy ON = new Policy(3, true, false);
    public static final Policy LOCKED = new Policy(4, true, false);

    public static final Policy[] VALUES = {
            DEFAULT,
            new Policy(1, true, true),
            OFF,
            ON,
            LOCKED
    };

    public final boolean enabled;
    public final boolean sticky;
    public final int rank;

    /**
     * Arguments run rank, enabled, sticky, unlike the field order; in VALUES only the rank-1 entry
     * is sticky and only OFF is disabled.
     */
    public Policy(int rank, boolean enabled, boolean sticky) {
        this.rank = rank;
        this.enabled = enabled;
        this.sticky = sticky;
    }
}
