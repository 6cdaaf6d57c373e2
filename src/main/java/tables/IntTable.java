/*
 * Holds one shared array of ten ascending int values and nothing else.
 */
package tables;

public abstract class IntTable {
    public static final int[] values = new int[] {8, 10, 13, 14, 15, 17, 19, 20, 23, 25};
}
