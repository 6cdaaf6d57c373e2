package app.render2;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.nio.FloatBuffer;

/**
 * A layer of particles drawn with its paint, driven by its animation: each update(elapsed) emits
 * burstCount particles along a strip of the given width around (centerX, centerY), for
 * emissionDuration ms (again and again while looping) and up to emitLimit live ones. Each particle
 * lives particleLifetime ms and drifts up at speed pixels a second times a factor from the
 * velocity range, shaken by the turbulence offsets; its size (a factor from the size range, in
 * pixels times layers) goes from startScale to endScale and its colour from the start colour to
 * the end colour, both with their random spread. The live particles are written to the vertex,
 * colour and size buffers, and drawn from them.
 */
public class ParticleEmitter extends Logger2 {
    private static final int MAX_PARTICLES = 150;

    public float centerX;
    public float centerY;
    public float alpha = 1.0f;
    public boolean looping;
    public int particleLifetime = 1000;
    public int emissionDuration = 1000;
    public int burstCount = 1;
    public float startScale = 1.0f;
    public float endScale = 1.0f;
    public float speed;
    public int layers = 1;
    public boolean enabled = true;
    public boolean visible = true;
    public float rotationStart;
    public float rotationEnd;
    /** Pixels each update moves the particles by, sideways and up. */
    public float turbulenceX;
    public float turbulenceY;
    /** The most particles alive at once. */
    public int emitLimit = MAX_PARTICLES;

    public int frameCount;
    public long startTimeMillis;
    /** The elapsed time of the last update, in ms from the start. */
    public long lastFrameTimeMillis;
    /** x, y per particle. */
    public float[] positionData;
    /** x and y speed factors per particle, then its birth time relative to the start. */
    public float[] velocityData;
    public int particleCount;
    public int aliveCount;
    public FloatBuffer vertexBuffer;
    public FloatBuffer colorBuffer;
    public FloatBuffer sizeBuffer;

    private float minVelocity = 1.0f;
    private float maxVelocity = 1.0f;
    private float minSize = 1.0f;
    private float maxSize = 1.0f;
    private final float[] startColor = {1.0f, 1.0f, 1.0f, 1.0f};
    private final float[] startSpread = new float[4];
    private final float[] endColor = {1.0f, 1.0f, 1.0f, 1.0f};
    private final float[] endSpread = new float[3];

    public ParticleEmitter(Paint paint) {
        super(paint);
    }

    public void setVelocityRange(float max, float min) {
        this.maxVelocity = Math.max(max, min);
        this.minVelocity = Math.min(max, min);
    }

    public void setSizeRange(float min, float max) {
        this.minSize = Math.min(min, max);
        this.maxSize = Math.max(min, max);
    }

    public void setStartColor(float r, float g, float b, float a, float dr, float dg, float db, float da) {
        startColor[0] = r; startColor[1] = g; startColor[2] = b; startColor[3] = a;
        startSpread[0] = dr; startSpread[1] = dg; startSpread[2] = db; startSpread[3] = da;
    }

    public void setEndColor(float r, float g, float b, float a, float dr, float dg, float db) {
        endColor[0] = r; endColor[1] = g; endColor[2] = b; endColor[3] = a;
        endSpread[0] = dr; endSpread[1] = dg; endSpread[2] = db;
    }

    /** Starts emitting from now, with no particles yet. */
    public void start() {
        startTimeMillis = System.currentTimeMillis();
        lastFrameTimeMillis = 0L;
        frameCount = 0;
        particleCount = 0;
        aliveCount = 0;
        positionData = new float[MAX_PARTICLES * 2];
        velocityData = new float[MAX_PARTICLES * 3];
        vertexBuffer = FloatBuffer.allocate(MAX_PARTICLES * 2);
        colorBuffer = FloatBuffer.allocate(MAX_PARTICLES * 4);
        sizeBuffer = FloatBuffer.allocate(MAX_PARTICLES);
    }

    /** Moves the particles on to elapsed ms from the start and emits new ones. */
    public void update(long elapsed) {
        if (positionData == null) {
            start();
        }
        float dt = Math.max(0L, elapsed - lastFrameTimeMillis) / 1000.0f;
        lastFrameTimeMillis = elapsed;
        frameCount++;
        boolean emitting = looping || elapsed <= emissionDuration;
        // Particles past their lifetime are dropped by moving the last one into their slot.
        for (int i = particleCount - 1; i >= 0; i--) {
            if (elapsed - velocityData[i * 3 + 2] > particleLifetime) {
                int last = particleCount - 1;
                System.arraycopy(positionData, last * 2, positionData, i * 2, 2);
                System.arraycopy(velocityData, last * 3, velocityData, i * 3, 3);
                particleCount--;
            } else {
                positionData[i * 2] += velocityData[i * 3] * speed * dt + turbulenceX;
                positionData[i * 2 + 1] -= velocityData[i * 3 + 1] * speed * dt + turbulenceY;
            }
        }
        for (int n = 0; emitting && n < burstCount && particleCount < Math.min(emitLimit, MAX_PARTICLES); n++) {
            int i = particleCount++;
            positionData[i * 2] = centerX + (float) (Math.random() - 0.5) * width;
            positionData[i * 2 + 1] = centerY + (float) (Math.random() - 0.5) * height;
            velocityData[i * 3] = (float) (Math.random() - 0.5) * (maxVelocity - minVelocity);
            velocityData[i * 3 + 1] = minVelocity + (float) Math.random() * (maxVelocity - minVelocity);
            velocityData[i * 3 + 2] = elapsed;
        }
        vertexBuffer.clear();
        colorBuffer.clear();
        sizeBuffer.clear();
        aliveCount = particleCount;
        for (int i = 0; i < particleCount; i++) {
            float t = Math.min(1.0f, (elapsed - velocityData[i * 3 + 2]) / (float) Math.max(1, particleLifetime));
            vertexBuffer.put(positionData[i * 2]).put(positionData[i * 2 + 1]);
            for (int c = 0; c < 4; c++) {
                float spread = (c < 3 ? startSpread[c] + endSpread[c] : startSpread[3]) * (float) (Math.random() - 0.5);
                colorBuffer.put(Math.max(0.0f, Math.min(1.0f, startColor[c] + (endColor[c] - startColor[c]) * t + spread)));
            }
            float sizeFactor = minSize + (maxSize - minSize) * (i % 7) / 6.0f;
            sizeBuffer.put(sizeFactor * layers * (startScale + (endScale - startScale) * t));
        }
        vertexBuffer.flip();
        colorBuffer.flip();
        sizeBuffer.flip();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!enabled || !visible || vertexBuffer == null || colorBuffer == null || sizeBuffer == null) {
            return;
        }
        int oldColor = paint.getColor();
        for (int i = 0; i < aliveCount; i++) {
            float r = colorBuffer.get(i * 4);
            float g = colorBuffer.get(i * 4 + 1);
            float b = colorBuffer.get(i * 4 + 2);
            float a = colorBuffer.get(i * 4 + 3) * alpha;
            paint.setARGB(Math.round(a * 255), Math.round(r * 255), Math.round(g * 255), Math.round(b * 255));
            canvas.drawCircle(vertexBuffer.get(i * 2), vertexBuffer.get(i * 2 + 1), sizeBuffer.get(i), paint);
        }
        paint.setColor(oldColor);
    }
}
