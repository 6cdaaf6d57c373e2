// Stands in for the video editor SDK's ParticleSystem: a ring of particles (position, colour,
// direction, start time) handed to ParticleShaderProgram and drawn as GL points.
package com.vivo.videoeditorsdk.lyrics;

import android.graphics.Color;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class ParticleSystem {
    private static final int POSITION_COUNT = 3;
    private static final int COLOR_COUNT = 3;
    private static final int VECTOR_COUNT = 3;
    private static final int START_TIME_COUNT = 1;
    private static final int TOTAL_COUNT = POSITION_COUNT + COLOR_COUNT + VECTOR_COUNT + START_TIME_COUNT;
    private static final int STRIDE = TOTAL_COUNT * 4;

    private final float[] particles;
    private final FloatBuffer buffer;
    private final int maxParticleCount;
    private int currentParticleCount;
    private int nextParticle;

    public ParticleSystem(int maxParticleCount) {
        this.maxParticleCount = maxParticleCount;
        particles = new float[maxParticleCount * TOTAL_COUNT];
        buffer = ByteBuffer.allocateDirect(particles.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public void addParticle(Geometry.Point position, int color, Geometry.Vector direction, float startTime) {
        int offset = nextParticle * TOTAL_COUNT;
        int start = offset;
        nextParticle++;
        if (currentParticleCount < maxParticleCount) {
            currentParticleCount++;
        }
        if (nextParticle == maxParticleCount) {
            nextParticle = 0;
        }
        particles[offset++] = position.x;
        particles[offset++] = position.y;
        particles[offset++] = position.z;
        particles[offset++] = Color.red(color) / 255f;
        particles[offset++] = Color.green(color) / 255f;
        particles[offset++] = Color.blue(color) / 255f;
        particles[offset++] = direction.x;
        particles[offset++] = direction.y;
        particles[offset++] = direction.z;
        particles[offset] = startTime;
        buffer.position(start);
        buffer.put(particles, start, TOTAL_COUNT);
        buffer.position(0);
    }

    public void bindData(ParticleShaderProgram program) {
        int offset = 0;
        offset = bind(offset, program.getPositionAttributeLocation(), POSITION_COUNT);
        offset = bind(offset, program.getColorAttributeLocation(), COLOR_COUNT);
        offset = bind(offset, program.getDirectionVectorAttributeLocation(), VECTOR_COUNT);
        bind(offset, program.getParticleStartTimeAttributeLocation(), START_TIME_COUNT);
    }

    private int bind(int offset, int location, int count) {
        if (location >= 0) {
            buffer.position(offset);
            GLES20.glVertexAttribPointer(location, count, GLES20.GL_FLOAT, false, STRIDE, buffer);
            GLES20.glEnableVertexAttribArray(location);
            buffer.position(0);
        }
        return offset + count;
    }

    public void draw() {
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, currentParticleCount);
    }
}
