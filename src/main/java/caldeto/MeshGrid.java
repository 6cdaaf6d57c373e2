/*
 * Allocates interleaved x,y position and texture-coordinate arrays for a (rows+1) by (cols+1)
 * lattice of points and fills the index array with two triangles per cell; positions and texCoords
 * stay zero until a caller writes them.
 */
package caldeto;

public final class MeshGrid {
    public final float[] positions;
    public final float[] texCoords;
    public final short[] indices;

    public final void setIndex(int currentIndex, int indexValue) {
        this.indices[currentIndex] = (short) indexValue;
    }

    public MeshGrid(int width, int height, int rows, int cols) {
        this.positions = new float[(cols + 1) * (rows + 1) * 2];
        this.texCoords = new float[(cols + 1) * (rows + 1) * 2];
        this.indices = new short[cols * rows * 6];

        int index = 0;
        int count = 0;
        // two triangles per grid cell
        for (int y = 0; y < cols; y++) {
            for (int x = 0; x < rows; x++) {
                setIndex(index, count);
                setIndex(index + 1, count + rows + 1);
                setIndex(index + 2, count + rows + 2);
                setIndex(index + 3, count);
                setIndex(index + 4, count + rows + 2);
                setIndex(index + 5, count + 1);
                index += 6;
                count++;
            }
            // Skips the last point of each lattice row so the next row's cells start at its first
            // point; e.g. rows=2 gives cell starts 0, 1, then 3, 4.
            count++;
        }
    }

}
