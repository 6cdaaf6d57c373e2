/*
 * Records caller drawing into one RenderNode and draws that node into a second one. Each node
 * carries a RenderEffect that BlurState builds from one shared set of blur parameters. setOffset
 * and setBlurRadius push the size and the Gaussian tap table into the shader and the state, then
 * rebuild the effects through updateEffects. recordContent and recordClipped replay a
 * CanvasRecorder into the nodes and return blurNode. Stored sizes are divided by density whenever
 * they reach a node or the shader.
 */
package app.render2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.RuntimeShader;
import android.os.SystemClock;

import app.render.RenderNodeUtils;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * 把绘制内容录制到 RenderNode 中，再通过 RenderEffect 加上模糊效果。
 */
public final class BlurLayer {

    /**
     * The constructor assigns the same BlurState to both blurStateX and blurStateY, so either name
     * reaches the one object.
     */
    public final BlurState blurStateX;
    public final BlurState blurStateY;

    public final RenderNode contentNode;
    public final RenderNode blurNode;

    /**
     * effectX goes on contentNode and effectY on blurNode; a null effectX tells the record methods
     * that no effect has been built yet.
     */
    public RenderEffect effectX;
    public RenderEffect effectY;

    public float density = 1.0f;

    public BlurLayer(float pixelDensity){
        new Paint();
        blurStateX = new BlurState();
        blurStateY = blurStateX;

        shaderX = blurStateY.shader;
        contentNode = new RenderNode("BlurContent");
        blurNode = new RenderNode("BlurLayer");
        this.density = pixelDensity;
    }

    /**
     * Keeps the raw size and passes it, divided by density, to the shader and the state; with
     * density 2.0, (1080, 1920) becomes (540, 960).
     */
    public final void setOffset(float offsetX1, float offsetY1){
        this.offsetX = offsetX1;
        this.offsetY = offsetY1;
        float density = this.density;
        // 按缩放系数换算偏移量。
        float scaledX = offsetX1 / density;
        float scaledY = offsetY1 / density;
        BlurState blurState = this.blurStateX;
        BlurState.setSize(blurState.shader, new float[]{scaledX, scaledY});
        BlurState.setSize(blurState, new float[]{scaledX, scaledY});

        this.updateEffects();
    }

    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    /**
     * Raw blurNode position used by recordContent; no code here assigns them, so they stay 0
     * unless set from outside.
     */
    public float insetX;
    public float insetY;

    /**
     * Does nothing until both the state and the shader exist; attaching the new effects makes the
     * next draw of each node use the latest parameters.
     */
    public final void updateEffects(){
        BlurState blurState = this.blurStateY;
        if(blurState != null){
            RuntimeShader shader = this.shaderX;
            if ((shader != null)) {
                this.effectX = BlurState.effectOf(shader);
                this.effectY = BlurState.effectOf(blurState);
                this.contentNode.setRenderEffect(this.effectX);
                this.blurNode.setRenderEffect(this.effectY);
                SystemClock.elapsedRealtime();  // timestamp
            }
        }
    }

    public final RuntimeShader shaderX;

    /**
     * 根据模糊半径计算高斯权重，并把相邻两个采样点合并成一次线性采样，
     * 得到的权重和偏移写入模糊 shader。
     */
    public final void setBlurRadius(float radius) {

        // A radius of zero or less keeps the old taps, yet the effects are still rebuilt at the
        // end.
        if (radius > 0.0f) {
            BlurState blurState = this.blurStateX;
            int whole = (int) radius;
            float wholeRadius = whole;
            float fraction = radius - wholeRadius;
            // Both tables hold 100 entries and index whole is written, so the radius must stay
            // below 100.
            float[] weights = new float[100];
            float[] offsets = new float[100];
            // sigma is 0.4 times the radius, and 2.5066283 is the square root of 2π, so each
            // weight is a normal density sampled at integer distances.
            float sigma = radius * 0.4f;
            float normalization = 1.0f / (2.5066283f * sigma);
            float inverseTwoSigmaSquared = 1.0f / (2.0f * sigma * sigma);
            float weightSum = 0.0f;
            for (int i = 0; i < whole; i++) {
                float weight = (float) Math.exp(-(i * i) * inverseTwoSigmaSquared) * normalization;
                weights[i] = weight;
                // 除中心外，每个权重左右各用一次
                weightSum += weight + (i != 0 ? weight : 0.0f);
            }
            // 半径的小数部分按比例加到最外侧的权重上
            float lastWeight = (float) Math.exp(-(whole * whole) * inverseTwoSigmaSquared) * normalization * fraction;
            weights[whole] = lastWeight;
            // Rescales so that the symmetric kernel sums to 1: the centre counts once, and every
            // other weight, including the fractional outer one, counts twice.
            float scale = 1.0f / (lastWeight + (whole != 0 ? lastWeight : 0.0f) + weightSum);
            for (int i = 0; i <= whole; i++) {
                weights[i] *= scale;
            }
            // Neighbouring taps are merged into one linear sample at their weight-weighted
            // position, which roughly halves the taps; each write lands at or before entries still
            // to be read, so the tables are reused in place.
            int half = whole / 2;
            int count = half + 2;
            offsets[0] = 0.0f;
            int slot = 1;
            // Odd example, whole 3: taps 1 and 2 merge into slot 1, the outer tap 3 goes to slot
            // 2, and count is 3.
            if (whole % 2 == 1) {
                for (; slot <= half; slot++) {
                    int second = slot * 2;
                    int first = second - 1;
                    float firstWeight = weights[first];
                    float secondWeight = weights[second];
                    float pairWeight = firstWeight + secondWeight;
                    offsets[slot] = (second * secondWeight + first * firstWeight) / pairWeight;
                    weights[slot] = pairWeight;
                }
                weights[slot] = weights[whole];
                offsets[slot] = wholeRadius;
            } else {
                int lastPair = half - 1;
                int pair;
                for (pair = 1; pair <= lastPair; pair++) {
                    int second = pair * 2;
                    int first = second - 1;
                    float firstWeight = weights[first];
                    float secondWeight = weights[second];
                    float pairWeight = firstWeight + secondWeight;
                    offsets[pair] = (second * secondWeight + first * firstWeight) / pairWeight;
                    weights[pair] = pairWeight;
                }
                int single = pair * 2 - 1;
                offsets[pair] = single;
                weights[pair] = weights[single];
                int next = pair + 1;
                offsets[next] = wholeRadius;
                weights[next] = weights[whole];
            }
            BlurState.setTaps(blurState.shader, count, offsets, weights);
            BlurState.setTaps(blurState, count, offsets, weights);
        }

        this.updateEffects();
    }

    /**
     * 把内容录制到 contentNode，再录制进带模糊效果的 blurNode。
     * @return blurNode.
     */
    public final RenderNode recordContent(CanvasRecorder paintScope){
        // All sizes are divided by density; for offset (1080, 1920), inset (20, 40) and density
        // 2.0, blurNode spans (10, 20) to (550, 980).
        int width = (int) (this.offsetX / this.density);
        int height = (int) (this.offsetY / this.density);
        int left = (int) (this.insetX / this.density);
        int top = (int) (this.insetY / this.density);
        RenderEffect effect = this.effectX;
        if (effect == null) {
            this.updateEffects();
        }

        RenderNode node = this.contentNode;
        RenderNodeUtils.setNodeSize(this.contentNode, width, height);
        Canvas canvas = node.beginRecording();
        ThemeUtils.setNightMode(canvas, 0);
        paintScope.draw(canvas);
        node.endRecording();

        node = this.blurNode;
        width += left;
        height += top;
        node.setPosition(left, top, width, height);
        canvas = node.beginRecording();
        ThemeUtils.setNightMode(canvas, 0);
        canvas.drawRenderNode(this.contentNode);
        node.endRecording();

        return node;
    }

    /**
     * 把内容录制到 contentNode，再按 rect 裁切录制进带模糊效果的 blurNode。
     * @return blurNode.
     */
    public final RenderNode recordClipped(RectF rect, CanvasRecorder recordable){
        int width = (int) (this.offsetX / this.density);
        int height = (int) (this.offsetY / this.density);
        int left = (int) (rect.left / this.density);
        int right = (int) (rect.right / this.density);
        int top = (int) (rect.top / this.density);
        int bottom = (int) (rect.bottom / this.density);
        RenderEffect effect = this.effectX;
        if (effect == null) {
            this.updateEffects();
        }

        RenderNode node = this.contentNode;
        RenderNodeUtils.setNodeSize(this.contentNode, width, height);
        Canvas canvas = node.beginRecording();
        ThemeUtils.setNightMode(canvas, 0);
        recordable.draw(canvas);
        node.endRecording();

        node = this.blurNode;
        node.setPosition(left, top, right + 0, bottom + 0);
        canvas = node.beginRecording();
        ThemeUtils.setNightMode(canvas, 0);
        // blurNode takes rect divided by density as its bounds, and shifting by that origin makes
        // the part of contentNode under rect appear at blurNode's own origin.
        canvas.translate(-((float) left), -((float) top));
        canvas.drawRenderNode(this.contentNode);
        node.endRecording();
        return node;
    }

}
