package nn;

/**
 * Maps spring values between ranges.
 */
public final class SpringMath {
    private SpringMath() {
    }

    /** Maps value linearly from [fromLow, fromHigh] to [toLow, toHigh], without clamping. */
    public static double mapRange(double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        double fromRangeSize = fromHigh - fromLow;
        double toRangeSize = toHigh - toLow;
        double valueScale = (value - fromLow) / fromRangeSize;
        return toLow + valueScale * toRangeSize;
    }
}
