/*
 * Defines ordered levels, each a rank plus an inclusive flag, as named constants, a rank-ordered
 * table and a test that compares two levels.
 */
package app.priority;

public final class Level2 {

    public static final Level2 NONE = new Level2(0, false);
    public static final Level2 LOW = new Level2(2, false);
    public static final Level2 MID = new Level2(4, false);
    public static final Level2 HIGH = new Level2(6, false);
    public static final Level2 MAX = new Level2(9, true);

    /**
     * Ranks run 0 to 10 in order, and rank 10 appears twice, once for each flag value.
     */
    public static final Level2[] VALUES = {
            NONE,
            new Level2(1, true),
            LOW,
            new Level2(3, true),
            MID,
            new Level2(5, true),
            HIGH,
            new Level2(7, true),
            new Level2(8, false),
            MAX,
            new Level2(10, false),
            new Level2(10, true)
    };

    public final int rank;
    public final boolean inclusive;

    public Level2(int rank, boolean inclusive) {
        this.rank = rank;
        this.inclusive = inclusive;
    }

    /**
     * Returns true when this rank is lower; on equal ranks only a non-inclusive level or the MAX
     * instance itself matches. For example, MID covers rank 4, but new Level2(3, true) does not
     * cover rank 3, and an equal new Level2(9, true) does not cover rank 9.
     */
    public final boolean covers(Level2 other) {
        if (this.rank < other.rank) {
            return true;
        }
        return (!this.inclusive || MAX == this) && this.rank == other.rank;
    }
}
