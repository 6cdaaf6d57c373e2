// Stands in for the video editor SDK's ParticleShooter: emits particles from a point along a
// direction, turned at random within angleVariance degrees and scaled within speedVariance.
package com.vivo.videoeditorsdk.lyrics;

import android.opengl.Matrix;

import java.util.Random;

public class ParticleShooter {
    private final int color;
    private final float angleVariance;
    private final float speedVariance;
    private final float[] directionVector = new float[4];
    private final float[] rotationMatrix = new float[16];
    private final float[] resultVector = new float[4];
    private final Random random = new Random();

    public ParticleShooter(Geometry.Point position, Geometry.Vector direction, int color,
                           float angleVarianceInDegrees, float speedVariance) {
        this.color = color;
        this.angleVariance = angleVarianceInDegrees;
        this.speedVariance = speedVariance;
        directionVector[0] = direction.x;
        directionVector[1] = direction.y;
        directionVector[2] = direction.z;
    }

    public void addParticles(ParticleSystem particleSystem, float currentTime, int count, Geometry.Point from) {
        for (int i = 0; i < count; i++) {
            Matrix.setRotateEulerM(rotationMatrix, 0,
                    (random.nextFloat() - 0.5f) * angleVariance,
                    (random.nextFloat() - 0.5f) * angleVariance,
                    (random.nextFloat() - 0.5f) * angleVariance);
            Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);
            float speedAdjustment = 1f + random.nextFloat() * speedVariance;
            Geometry.Vector direction = new Geometry.Vector(resultVector[0] * speedAdjustment,
                    resultVector[1] * speedAdjustment, resultVector[2] * speedAdjustment);
            particleSystem.addParticle(from, color, direction, currentTime);
        }
    }
}
