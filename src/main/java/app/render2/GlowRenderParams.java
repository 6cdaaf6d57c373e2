package app.render2;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A mesh layer: triangles given by vertices (x, y pairs), their texture coordinates (uvs, read by
 * the paint's shader) and the indices of the triangles, drawn with the layer's paint at its
 * offset. Nothing is drawn until vertices are set.
 */
public class GlowRenderParams extends Logger2 {
    public float[] vertices;
    public float[] uvs;
    public short[] indices;

    public GlowRenderParams(Paint paint) {
        super(paint);
    }

    public void setVertices(float[] vertices) {
        this.vertices = vertices;
    }

    public void setUvs(float[] uvs) {
        this.uvs = uvs;
    }

    public void setIndices(short[] indices) {
        this.indices = indices;
    }

    @Override
    public void draw(Canvas canvas) {
        if (vertices == null || vertices.length == 0) {
            return;
        }
        int save = canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.drawVertices(Canvas.VertexMode.TRIANGLES, vertices.length, vertices, 0, uvs, 0, null, 0,
                indices, 0, indices == null ? 0 : indices.length, paint);
        canvas.restoreToCount(save);
    }
}
