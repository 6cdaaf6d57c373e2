package app.render2;

/**
 * X, Y, Z, W 四个分量的随机取值范围。
 */
public final class RandomRange4 {

    /**
     * X 的下限
     */
    public float minX;
    /**
     * Y 的下限
     */
    public float minY;
    /**
     * Z 的下限
     */
    public float minZ;
    /**
     * W 的下限
     */
    public float minW;

    /**
     * X 的跨度，取值区间为 [minX, minX + spanX)
     */
    public float spanX;
    /**
     * Y 的跨度，取值区间为 [minY, minY + spanY)
     */
    public float spanY;
    /**
     * Z 的跨度，取值区间为 [minZ, minZ + spanZ)
     */
    public float spanZ;
    /**
     * W 的跨度，取值区间为 [minW, minW + spanW)
     */
    public float spanW;

    /**
     * Each call allocates a new array and draws each component independently. Example: minX 2 and
     * spanX 3 give x from 2 up to 5, and a negative span gives values below min.
     */
    public final float[] randomPoint(){
        float[] fArr = new float[4];
        fArr[0] = this.minX + (this.spanX * ((float)Math.random()));
        fArr[1] = this.minY + (this.spanY * ((float)Math.random()));
        fArr[2] = this.minZ + (this.spanZ * ((float)Math.random()));
        fArr[3] = this.minW + (this.spanW * ((float)Math.random()));
        return fArr;
    }

}
