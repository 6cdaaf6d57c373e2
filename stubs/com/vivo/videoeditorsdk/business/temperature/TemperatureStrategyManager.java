// Stands in for the video editor SDK's thermal export strategy service: the device's table of
// temperature strategies (frame rate per temperature level) that slows an export down as the
// device heats up. No device table is served here, so no strategy applies: exports keep their
// default rate and the rate in use.
package com.vivo.videoeditorsdk.business.temperature;

import java.util.ArrayList;
import java.util.List;

public final class TemperatureStrategyManager {
    private static final TemperatureStrategyManager sInstance = new TemperatureStrategyManager();
    private final List<TemperatureStrategy> mStrategies = new ArrayList<>();

    private TemperatureStrategyManager() {
    }

    public static TemperatureStrategyManager getInstance() {
        return sInstance;
    }

    /** Called as an export starts; the table is read again. */
    public synchronized void initialize() {
        mStrategies.clear();
    }

    /** The starting frame rate for a width x height export; 0 when no strategy gives one. */
    public synchronized int queryDefaultExportRate(int width, int height) {
        return mStrategies.isEmpty() ? 0 : mStrategies.get(0).getDefaultFps();
    }

    /**
     * The frame rate for the highest strategy at or below temperature, or -1 to keep currentRate.
     * A strategy that may reset returns to its default rate once elapsedSeconds pass its time.
     */
    public synchronized int queryExportRate(int width, int height, double temperature, int elapsedSeconds, int currentRate) {
        TemperatureStrategy match = null;
        for (TemperatureStrategy strategy : mStrategies) {
            if (strategy.getTemperature() <= temperature && (match == null || strategy.getTemperature() > match.getTemperature())) {
                match = strategy;
            }
        }
        if (match == null) {
            return -1;
        }
        int rate = match.isReset() && match.getDefaultFps() > 0 && elapsedSeconds >= match.getDefaultTimeThreshold()
                ? match.getDefaultFps() : match.getFps();
        return rate == currentRate ? -1 : rate;
    }
}
