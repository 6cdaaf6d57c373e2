/*
 * Logs the point total that the SDK returns. Only values above zero are logged as a successful
 * update; zero takes the failure branch along with negative values.
 */
package app.points;

import com.evmerel.theme.utils.ThemeLog;
import com.vivo.galvezo.listener.IPointsQueryCallback;

public final class PointsQueryCallback implements IPointsQueryCallback {
    @Override
    public void onCurrentPoints(long l) {
        if (l > 0) {
            ThemeLog.i("GalveZoManager", "update user points done: " + l);
        } else {
            ThemeLog.i("GalveZoManager", "update user points failed, negative value: " + l);
        }
    }
}
