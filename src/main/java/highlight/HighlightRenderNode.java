/*
 * Draws a highlight for a Path, either as a stroke mesh or by handing the path to a
 * PaintEffectDrawer, as chosen by useMesh at construction. setPath must come first: it creates the
 * mesh node and EffectShader in mesh mode, or the path drawer otherwise, and draw does nothing
 * until then. In mesh mode, mode picks the variant. Mode 0 is a glow whose shader alpha follows
 * setStrength, and mode 1 is a border whose shader alpha follows setAlpha. Any other mode value
 * creates no mesh node, so nothing is drawn.
 */
package highlight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemProperties;

import app.render2.GlowRenderParams;
import app.render2.LightEffectLayer;
import app.render2.PaintEffectDrawer;
import app.render2.StrokeMeshBuilder;

import shader.effect.EffectShader;

import albeza.AlbeZaSwitches;
import albeza.util.PathSampler;

import java.util.ArrayList;

public final class HighlightRenderNode extends LightEffectLayer {
    public final boolean useMesh;
    public final int mode;
    /**
     * Used only when useMesh is false. setPath creates it lazily with the layer's paint.
     */
    public PaintEffectDrawer pathNode;
    /**
     * Used only when useMesh is true. Its paint carries shader.
     */
    public GlowRenderParams meshNode;
    public final StrokeMeshBuilder meshBuilder;
    /**
     * Returned by getNodeName and renamed by setPath to match the drawer in use.
     */
    public String nodeName;
    public EffectShader shader;
    public Path path;
    public float alpha;
    /**
     * Multiplier on alpha for mode 1. The default is 1.49, so setAlpha(128) gives a shader alpha
     * of about 0.502 × 1.49 ≈ 0.748.
     */
    public float alphaScale;
    /**
     * Mesh width for mode 1, 30 by default.
     */
    public float borderWidth;
    public float strength;

    public HighlightRenderNode(Paint paint, boolean useMesh, int mode) {
        super(paint);
        this.pathNode = null;
        this.meshNode = null;
        this.meshBuilder = new StrokeMeshBuilder();
        this.nodeName = "drawHLPathNode";
        this.alpha = 0.0F;
        this.alphaScale = 1.49F;
        this.borderWidth = 30.0F;
        this.strength = 1.0F;
        this.useMesh = useMesh;
        this.mode = mode;
    }

    @Override
    public final String getNodeName() {
        return this.nodeName;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.useMesh) {
            if (this.meshNode == null || this.path == null) {
                return;
            }

            if (this.mode == 0) {
                float borderWidth = 20.0F;
                float glowRadius = 3.0F;
                // The path is resampled and the mesh rebuilt on every draw, so changes made to the
                // same Path object between frames are picked up, at the cost of that work each
                // frame.
                ArrayList pathPoints = PathSampler.samplePathPoints(this.path);
                this.meshBuilder.buildMesh(pathPoints, borderWidth, glowRadius);
                this.meshNode.setVertices(this.meshBuilder.getVertices());
                this.meshNode.setUvs(this.meshBuilder.getUvs());
                this.meshNode.setIndices(this.meshBuilder.getIndices());
                this.meshNode.draw(canvas);
            } else if (this.mode == 1) {
                ArrayList pathPoints = PathSampler.samplePathPoints(this.path);
                if (AlbeZaSwitches.isEnabled()) {
                    // With the debug switch on, the width is reread from a system property on each
                    // draw, falling back to 30.
                    this.borderWidth = (float) SystemProperties.getInt("persist.debug.albeza.borderWidth", 30);
                }

                this.meshBuilder.buildMesh(pathPoints, this.borderWidth, 0.0F);
                this.meshNode.setVertices(this.meshBuilder.getVertices());
                this.meshNode.setUvs(this.meshBuilder.getUvs());
                this.meshNode.setIndices(this.meshBuilder.getIndices());
                this.meshNode.draw(canvas);
            }
        } else if (this.pathNode != null) {
            this.pathNode.draw(canvas);
        }

    }

    /**
     * Ignored unless mode is 1. Takes 0-255 and stores alpha as a fraction, so the value survives
     * until setPath even when no shader exists yet.
     */
    public final void setAlpha(int alpha) {
        if (this.mode == 1) {
            this.alpha = (float) alpha / 255.0F;
            if (this.shader != null) {
                if (AlbeZaSwitches.isEnabled()) {
                    // With the debug switch on, the scale comes from a property read as 0-255. Its
                    // default of 255 gives 1.0, replacing the 1.49 default.
                    this.alphaScale = (float) SystemProperties.getInt("persist.debug.albeza.alphaScale", 255) / 255.0F;
                }

                this.shader.setAlpha(this.alpha * this.alphaScale);
            }
        }

    }

    /**
     * Ignored unless mode is 0. The value is stored so setPath can apply it to a shader created
     * later.
     */
    public final void setStrength(float strength) {
        if (this.mode == 0) {
            this.strength = strength;
            if (this.shader != null) {
                this.shader.setAlpha(strength);
            }
        }

    }

    public final void setPath(Path path) {
        if (this.useMesh) {
            // Once the mesh node exists, further calls return here, so the first path stays in use
            // and later paths are ignored.
            if (this.meshNode != null) {
                return;
            }

            if (this.mode == 0) {
                Paint p = new Paint();
                this.shader = new EffectShader();
                this.shader.setAlpha(this.strength);
                p.setShader(this.shader);
                this.meshNode = new GlowRenderParams(p);
                this.path = path;
                this.nodeName = "drawHLMeshNode0";
            } else if (this.mode == 1) {
                Paint p = new Paint();
                this.shader = new EffectShader();
                // alpha starts at 0, so the border stays invisible until setAlpha is called.
                this.shader.setAlpha(this.alpha * this.alphaScale);
                p.setShader(this.shader);
                this.meshNode = new GlowRenderParams(p);
                this.path = path;
                this.nodeName = "drawHLMeshNode1";
            }
        } else {
            // The path drawer is made once, and later calls only swap its path.
            if (this.pathNode == null) {
                this.pathNode = new PaintEffectDrawer(this.paint);
                this.nodeName = "drawHLPathNode";
            }

            this.pathNode.path = path;
        }

    }
}
