/*
 * Holds three ints, nlpVersion, algorithmVersion and serviceVersion, which two unrelated paths
 * fill. The no-arg and two-int constructors, checkVersions and getNlpVersion treat them as version
 * codes read through FbeCompat's global context. The MemoryConfig constructor instead stores
 * computed memory budgets in the same fields: byte-array size in algorithmVersion, memory cache
 * size in serviceVersion and pool size in nlpVersion. getNlpVersion calls checkVersions lazily
 * while nlpVersion is -1.
 */
package nlp.segment;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.transition.c0_2;

import app.daltetra.AiLog;
import app.util.display.ThemeUiUtils;

import cache.MemoryConfig;

import com.vivo.daltetra.fbe.FbeCompat;

/**
 * NLP配置类
 */
public final class NlpVersionInfo {

    static final String TAG = "NLPConfigHelper";

    public int nlpVersion;
    public int algorithmVersion;
    public int serviceVersion;

    /**
     * 按内存等级与屏幕尺寸计算内存缓存、池与字节数组大小
     */
    public NlpVersionInfo(MemoryConfig config) {
        final Context context = config.context;
        final ActivityManager activityManager = config.activityManager;
        final int arrayPoolSize = 4194304;

        // The byte-array budget is 2097152 bytes on low-RAM devices and 4194304 otherwise.
        algorithmVersion = (activityManager.isLowRamDevice()) ? 2097152 : arrayPoolSize;

        // The ceiling is 33% of the memory class (MB converted to bytes) on low-RAM devices and
        // 40% otherwise. For example, memory class 256 gives round(268435456 × 0.4) = 107374182
        // bytes.
        final int maxSize = Math.round(activityManager.getMemoryClass() * 1048576
                * (activityManager.isLowRamDevice() ? 0.33F : 0.4F));
        DisplayMetrics displayMetrics = (DisplayMetrics) config.displayHelper.value;
        // One screen is counted as width × height × 4; 1080×2400 gives 10368000.
        float screenSize = displayMetrics.widthPixels * displayMetrics.heightPixels * 4;
        float bitmapPoolScreens = config.memoryMultiplier;

        // The pool holds memoryMultiplier screens and the memory cache holds two.
        int poolSize = Math.round(screenSize * bitmapPoolScreens);
        int memoryCacheSize = Math.round(screenSize * 2f);

        // This is the space left for cache and pool once the byte-array budget is taken out.
        int availableSize = maxSize - algorithmVersion;

        int totalSize = memoryCacheSize + poolSize;
        // If both fit they are kept as computed; otherwise the remaining space is split in the
        // ratio 2 : memoryMultiplier. For example, 80 MB with multiplier 4 gives part 80/6 ≈ 13.3
        // MB, a cache of about 26.7 MB and a pool of about 53.3 MB.
        if (totalSize <= availableSize) {
            serviceVersion = memoryCacheSize;
            nlpVersion = poolSize;
        } else {
            float part = availableSize / (bitmapPoolScreens + 2f);
            serviceVersion = Math.round(2f * part);
            nlpVersion = Math.round(part * bitmapPoolScreens);
        }

        // The summary is built and logged only when the tag is loggable at DEBUG.
        if (Log.isLoggable("MemorySizeCalculator", Log.DEBUG)) {
            String sb = "Calculation complete, "
                    + "Calculated memory cache size: " + Formatter.formatFileSize(context, this.serviceVersion)
                    + ", pool size: " + Formatter.formatFileSize(context, this.nlpVersion)
                    + ", byte array size: " + Formatter.formatFileSize(context, this.algorithmVersion)
                    + ", memory class limited? " + (totalSize > maxSize)
                    + ", max size: " + Formatter.formatFileSize(context, maxSize)
                    + ", memoryClass: " + activityManager.getMemoryClass()
                    + ", isLowMemoryDevice: " + activityManager.isLowRamDevice();
            Log.d("MemorySizeCalculator", sb);
        }
    }

    /**
     * 初始版本构造器
     *
     * @param nlpVersion       NLP 版本
     * @param algorithmVersion 算法版本
     */
    public NlpVersionInfo(int nlpVersion, int algorithmVersion) {
        this.nlpVersion = nlpVersion;
        this.algorithmVersion = algorithmVersion;
    }

    /**
     * 空构造器（与初始构造器重载）
     */
    public NlpVersionInfo() {
        // Empty constructor
    }

    /**
     * 检查所有版本
     */
    public void checkVersions() {
        // Each read has its own try, so one failure does not stop the others. A field keeps its
        // previous value when the global context is null or the read throws.
        try {
            if (FbeCompat.getGlobalContext() != null) {
                // serviceVersion is the installed version code of a fixed package name.
                serviceVersion = ThemeUiUtils.getPackageVersionCode(FbeCompat.getGlobalContext(), "com.vivo.aiservice");
            }
            AiLog.infoTagged(TAG, "checkServiceAppVer, mServiceVersion == " + serviceVersion);
        } catch (Exception e) {
            AiLog.errorTagged(TAG, "checkServiceAppVer, exception: " + e.getMessage());
        }

        try {
            if (FbeCompat.getGlobalContext() != null) {
                nlpVersion = c0_2.getNlpMetaCode(FbeCompat.getGlobalContext());
            }
            AiLog.infoTagged(TAG, "checkNlpMeta, mNlpVersion == " + nlpVersion);
        } catch (Exception e) {
            AiLog.errorTagged(TAG, "checkNlpMeta, exception: " + e.getMessage());
        }

        try {
            if (FbeCompat.getGlobalContext() != null) {
                algorithmVersion = c0_2.getAlgorithmInfoMetaCode(FbeCompat.getGlobalContext());
            }
            AiLog.infoTagged(TAG, "mAlgorithmInfoVersion == " + algorithmVersion);
        } catch (Exception e) {
            AiLog.errorTagged(TAG, "checkAlgorithmMeta, exception: " + e.getMessage());
        }
    }

    /**
     * 获取 NLP 版本
     *
     * @return NLP版本号
     */
    public int getNlpVersion() {
        // -1 means not read yet. If checkVersions cannot set a value, it stays -1 and every call
        // repeats the lookups.
        if (nlpVersion == -1) {
            checkVersions();
        }
        return nlpVersion;
    }

}
