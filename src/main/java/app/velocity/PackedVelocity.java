/*
 * Represents a 2D velocity as one long: the raw float bits of x fill the high 32 bits and those of
 * y fill the low 32 bits. The static helpers unpack both components, work on them separately and
 * pack the result again, so the arithmetic needs only primitive values. The wrapper object gives
 * equality and hashing on the packed long.
 */
package app.velocity;

public final class PackedVelocity {
    public final long packed;

    public PackedVelocity(long packed) {
        this.packed = packed;
    }

    // Bit 1 of mask keeps the packed x, bit 2 keeps the packed y; otherwise the given value is used.
    public static long pack(long velocity, float x, float y, int mask) {
        float newX = (mask & 1) != 0 ? Float.intBitsToFloat((int) (velocity >> 32)) : x;
        float newY = (mask & 2) != 0 ? Float.intBitsToFloat((int) (velocity & 4294967295L)) : y;
        // Masking y's bits to the low 32 stops the sign-extended int from overwriting x. Example:
        // mask 1 with x = 5 and y = 7 keeps the stored x and stores y as 7.
        return ((long) Float.floatToRawIntBits(newX) << 32) | (Float.floatToRawIntBits(newY) & 4294967295L);
    }

    public static final float getX(long velocity) {
        // The arithmetic shift can drag sign bits into the upper half, but the cast to int keeps
        // only the 32 bits that belonged to x.
        return Float.intBitsToFloat((int) (velocity >> 32));
    }

    public static final float getY(long velocity) {
        return Float.intBitsToFloat((int) (velocity & 4294967295L));
    }

    public static final long subtract(long velocity, long other) {
        float dx = Float.intBitsToFloat((int) (velocity >> 32)) - Float.intBitsToFloat((int) (other >> 32));
        float thisY = Float.intBitsToFloat((int) (velocity & 4294967295L));
        float otherY = Float.intBitsToFloat((int) (other & 4294967295L));
        return (Float.floatToRawIntBits(thisY - otherY) & 4294967295L) | ((long) Float.floatToRawIntBits(dx) << 32);
    }

    public static final long add(long velocity, long other) {
        float sumX = Float.intBitsToFloat((int) (velocity >> 32)) + Float.intBitsToFloat((int) (other >> 32));
        return (Float.floatToRawIntBits(Float.intBitsToFloat((int) (other & 4294967295L)) + Float.intBitsToFloat((int) (velocity & 4294967295L))) & 4294967295L) | ((long) Float.floatToRawIntBits(sumX) << 32);
    }

    /**
     * Each component is multiplied by the same factor. Example: (2, -3) scaled by 0.5 becomes (1,
     * -1.5).
     */
    public static final long scale(float factor, long velocity) {
        float scaledX = Float.intBitsToFloat((int) (velocity >> 32)) * factor;
        return (Float.floatToRawIntBits(factor * Float.intBitsToFloat((int) (velocity & 4294967295L))) & 4294967295L) | ((long) Float.floatToRawIntBits(scaledX) << 32);
    }

    public static String describe(long velocity) {
        return "(" + getX(velocity) + ", " + getY(velocity) + ") px/sec";
    }

    /**
     * Comparison is on the raw bits, so velocities of 0.0 and -0.0 are unequal, while two NaNs
     * with identical bits are equal.
     */
    public final boolean equals(Object obj) {
        return (obj instanceof PackedVelocity) && this.packed == ((PackedVelocity) obj).packed;
    }

    public final int hashCode() {
        return Long.hashCode(this.packed);
    }

    public final String toString() {
        return describe(this.packed);
    }
}
