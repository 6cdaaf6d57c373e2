/*
 * Static helpers for Lottie animation code: clamping, integer floor modulo, interpolation, point
 * addition and one key-path matching step.
 */
package lottie.util;

import android.graphics.PointF;

import androidx.collection.x_2;

import com.airbnb.lottie.model.KeyPath;

import com.airbnb.lottie.animation.content.KeyPathElementContent;

import java.util.ArrayList;

public abstract class LottieMathUtils {
    public static final PointF ZERO_POINT = new PointF();

    /**
     * Returns f bounded to [f2, f3]: clamp(5, 0, 3) is 3 and clamp(-1, 0, 3) is 0. If f2 exceeds
     * f3, max applies last and f2 is returned.
     */
    public static float clamp(float f, float f2, float f3) {
        return Math.max(f2, Math.min(f3, f));
    }

    /**
     * Floor modulo on the truncated ints. For floorMod(-7, 3) the quotient is -2 and the remainder
     * -1; the signs differ, so the quotient becomes -3 and the result is 2. A divisor that
     * truncates to 0 throws ArithmeticException.
     */
    public static int floorMod(float f, float f2) {
        int i = (int) f;
        int i2 = (int) f2;
        int i3 = i / i2;
        boolean z = (i ^ i2) >= 0;
        int i4 = i % i2;
        // Round the quotient toward negative infinity when the signs differ
        if (!z && i4 != 0) {
            i3--;
        }
        return i - (i2 * i3);
    }

    public static float lerp(float f, float f2, float f3) {
        return x_2.a(f2, f, f3, f);
    }

    public static PointF addPoints(PointF pointF, PointF pointF2) {
        return new PointF(pointF.x + pointF2.x, pointF.y + pointF2.y);
    }

    /**
     * Appends only when keyPath fully resolves to the content's name at depth i; the appended path
     * is keyPath2 extended by that name and resolved to the content.
     */
    public static void addKeyPathIfMatches(KeyPath keyPath, int i, ArrayList<KeyPath> arrayList, KeyPath keyPath2, KeyPathElementContent attendanceSheetHolder) {
        if (keyPath.fullyResolvesTo(attendanceSheetHolder.getName(), i)) {
            String name = attendanceSheetHolder.getName();
            keyPath2.getClass();
            KeyPath keyPath3 = keyPath2.addKey(name);
            KeyPath keyPath4 = keyPath3.resolve(attendanceSheetHolder);
            arrayList.add(keyPath4);
        }
    }
}
