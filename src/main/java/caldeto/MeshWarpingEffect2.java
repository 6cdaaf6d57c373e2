package caldeto;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RuntimeShader;
import android.graphics.Shader;

import androidx.collection.x_2;
import app.display.util.MiscUtils;
import app.render2.Logger2;
import shader.effect.ShaderUniforms;

/**
 * Draws a bitmap through a runtime shader on a mesh warped by animated frame data.
 */
public final class MeshWarpingEffect2 extends Logger2 {
    public float progress = 0;               // progress
    public float warpStrength = 0.0f;
    // Canvas size the mesh data was last scaled for
    public int lastWidth = -1;
    public int lastHeight = -1;
    public final Bitmap bitmap;
    public final BitmapShader bitmapShader;  // bitmap data
    public final RuntimeShader shader;       // runtime shader
    public final MeshDataHolder dataHolder;

    public final MeshGrid mesh;

    /**
     * Constructor for MeshWarpingEffect - initializes mesh warping animation.
     * Loads and parses binary warp data, creates bitmap shader, and initializes mesh grid.
     *
     * @param bitmap           Source image to be warped
     * @param paint            Paint object for drawing
     * @param bytes            Binary warp data containing frame sequences
     */
    public MeshWarpingEffect2(Bitmap bitmap, Paint paint, byte[] bytes) {
        super(paint);

        long startTime = System.currentTimeMillis();

        this.bitmap = bitmap;

        // Create shader, set filter mode, create effect
        this.bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        effects.ShaderUniforms.setFilterMode(this.bitmapShader);
        this.shader = ShaderUniforms.createTextureShader();
        paint.setShader(shader);
        // create data holder
        this.dataHolder = new MeshDataHolder();
        this.dataHolder.load(bytes);

        this.mesh = new MeshGrid(1080, 2400, this.dataHolder.header.serviceVersion, this.dataHolder.header.cvVersion);
        MiscUtils.logDebug("MeshWarpingEffect", "MeshWarpingNode init duration = " + (System.currentTimeMillis() - startTime));
    }

    @Override
    public final void draw(Canvas canvas) {
        // set shader: bitmap data, size, progress, canvas size
        effects.ShaderUniforms.setInputShader(this.shader, this.bitmapShader);
        effects.ShaderUniforms.setBitmapSizeSrc(this.shader, this.bitmap.getWidth(), this.bitmap.getHeight());
        ShaderUniforms.setAnimaValue(this.shader, this.progress);
        ShaderUniforms.setResolution(this.shader, this.width, this.height);

        // Interpolate vertices and draw mesh
        // 1. get interpolated vertices
        long currentTimeMillis = System.currentTimeMillis();
        if (this.lastWidth != ((int) this.width) || this.lastHeight != ((int) this.height)) {
            this.lastWidth = (int) this.width;
            this.lastHeight = (int) this.height;
            float dw = this.width / this.dataHolder.header.algorithmInfoVersion;
            float dh = this.height / this.dataHolder.header.vFaceAlgorithmVersion;
            this.dataHolder.meshData.scaleX = dw;
            this.dataHolder.meshData.scaleY = dh;
            MiscUtils.logDebug("MeshWarpingEffect", "drawFrame(): size changed,  w=" + this.width + ",h=" + this.height + ",dw=" + this.dataHolder.header.algorithmInfoVersion + ",dh=" + this.dataHolder.header.vFaceAlgorithmVersion);
            this.dataHolder.meshData.interpolate(mesh.texCoords, 0.0f);
        }

        this.dataHolder.meshData.interpolate(mesh.positions, this.progress);

        // 2. Apply warp effect
        if (this.warpStrength > 0.0f && this.progress > 0.0f && this.progress < 1.0f) {
            for (int position = 0; position < mesh.positions.length; position++) {
                mesh.positions[position] = x_2.a(1.0F, this.warpStrength, mesh.positions[position], mesh.texCoords[position] * this.warpStrength);
            }
        }

        // Performance diagnostics
        long endTime = System.currentTimeMillis() - currentTimeMillis;
        if (endTime > 1) {
            MiscUtils.logDebug("MeshWarpingEffect", "drawFrame(): WARNING: update data duration = " + endTime);
        }

        // Draw filled mesh using vertex array
        canvas.save();
        canvas.drawVertices(Canvas.VertexMode.TRIANGLES, mesh.positions.length, mesh.positions, 0, mesh.texCoords, 0, null, 0, mesh.indices, 0, mesh.indices.length, this.paint);
        canvas.restore();

        canvas.save();

        // Draw mesh corner points for debugging
        Paint paint = new Paint();
        paint.setColor(Color.argb(255, 0, 255, 0));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(8.0F);

        for (int i = 0; i < mesh.positions.length / 2; i++) {
            float x = mesh.positions[2 * i];
            float y = mesh.positions[2 * i + 1];
            int c = android.graphics.Color.argb(255, 0, 255, 0);
            paint.setColor(c);
            canvas.drawPoint(x, y, paint);
        }

        canvas.restore();
    }

    /**
     * Updates canvas size.
     * The mesh scaling is recalculated on the next draw when the size changed.
     *
     * @param width  New canvas width
     * @param height New canvas height
     */
    @Override
    public final void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

}
