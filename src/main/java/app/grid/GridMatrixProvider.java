package app.grid;

/**
 * The state tables of a selection control's animation: four masks, the frame counts, the flags and
 * which cells were visited.
 */
public interface GridMatrixProvider {
    boolean[][] getFirstMask();

    boolean[][] getSecondMask();

    boolean[][] getThirdMask();

    boolean[][] getFourthMask();

    int[][] getCounts();

    boolean[][] getFlags();

    boolean[][] getVisited();
}
