package colorball;

/**
 * One colour ball. Its palette position runs one lap round the six palette colours per period,
 * from startIndex, in keyframes 500 ms apart; its centre (red, green) runs one lap of its bounds
 * per 40 s in pairs 500 ms apart; blue is its radius, which ColorPlateHelper.updateBalls pulses
 * around scale. basePeriod is in tenths of a second (600 is one lap a minute).
 */
public final class ColorBall {
    private static final long KEYFRAME_STEP = 500L;
    private static final long PATH_PERIOD = 40000L;

    public final long period;
    public final int keyframeCount;
    public final float[] keyframes;
    public final int pairCount;
    public final float[] pairs;
    public final long phaseOffset;
    public final float scale;
    public final boolean blur;
    public final BallBounds bounds;
    public float position;
    public float red;
    public float green;
    public float blue;

    public ColorBall(float basePeriod, int startIndex, BallBounds bounds, boolean blur) {
        this.bounds = bounds;
        this.blur = blur;
        this.period = Math.max(KEYFRAME_STEP, Math.round(basePeriod * 100.0));
        this.keyframeCount = (int) (period / KEYFRAME_STEP) + 1;
        this.keyframes = new float[keyframeCount];
        for (int i = 0; i < keyframeCount; i++) {
            keyframes[i] = startIndex + 6.0F * i / (keyframeCount - 1);
        }
        int points = (int) (PATH_PERIOD / KEYFRAME_STEP) + 1;
        this.pairCount = points * 2;
        this.pairs = new float[pairCount];
        for (int i = 0; i < points; i++) {
            bounds.pointAt((float) i / (points - 1), pairs, i * 2);
        }
        this.phaseOffset = (long) (bounds.phase * 5000.0F);
        this.scale = bounds.size;
        this.position = startIndex;
        this.red = pairs[0];
        this.green = pairs[1];
        this.blue = scale;
    }
}
