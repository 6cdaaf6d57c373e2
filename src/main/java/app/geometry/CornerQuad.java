/*
 * Holds the four corners of a quadrilateral as x,y pairs, with point k at indexes 2k and 2k+1, and
 * derives a center and two edge lengths from them.
 */
package app.geometry;

public final class CornerQuad {
    public float[] corners = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
    /** Rotation of the text the corners belong to, as OCR reports it. */
    public float angle;
    public int scaleX;
    public int scaleY;

    public CornerQuad(float angle) {
        this.angle = angle;
    }

    /**
     * Unlike the edge lengths, the center averages raw coordinates without scaleX or scaleY.
     */
    public float getCenterX() {
        return (this.corners[0] + this.corners[2] + this.corners[4] + this.corners[6]) / 4.0f;
    }

    public float getCenterY() {
        return (this.corners[1] + this.corners[3] + this.corners[5] + this.corners[7]) / 4.0f;
    }

    /**
     * Runs from point 0 to point 1, with dx scaled by scaleX and dy by scaleY; both scales start
     * at 0, so the length is 0 until they are set. For corners (0,0),(4,0),(4,2),(0,2) with scales
     * 1,1, this gives 4, the left edge gives 2 and the center is (2,1).
     */
    public float getTopEdgeLength() {
        return (float) Math.sqrt((((this.corners[0] - this.corners[2]) * ((float) this.scaleX)) * ((this.corners[0] - this.corners[2]) * ((float) this.scaleX))
                + (((this.corners[1] - this.corners[3]) * ((float) this.scaleY)) * ((this.corners[1] - this.corners[3]) * ((float) this.scaleY)))));
    }

    /**
     * Runs from point 0 to point 3, the other neighbour of point 0.
     */
    public float getLeftEdgeLength() {
        return (float) Math.sqrt((((this.corners[0] - this.corners[6]) * ((float) this.scaleX)) * ((this.corners[0] - this.corners[6]) * ((float) this.scaleX))
                + (((this.corners[1] - this.corners[7]) * ((float) this.scaleY)) * ((this.corners[1] - this.corners[7]) * ((float) this.scaleY)))));
    }
}
