/*
 * Base for mesh frame sources: init2 parses raw bytes against a config, then interpolate fills
 * coordinates scaled by scaleX and scaleY.
 */
package caldeto;

import ai.config.CvConfig;

public abstract class MeshDataBase {
    public CvConfig info;
    public byte[] data;
    public int vertexCount;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    public abstract void interpolate(float[] outData, float position);

    public abstract void init2(CvConfig config, byte[] rawBytes);
}
