/*
 * Rates the device's performance from RAM, CPU core count and top CPU frequency, and caches the
 * results. getDeviceCpuLevel combines getNumberOfCPUCores, which reads sysfs index ranges through
 * readCpuIndexRange, with the highest per-core maximum frequency and turns them into a level from
 * 0 to 3. When no core gives a frequency, it falls back to the cpu MHz line of /proc/cpuinfo.
 * getFirstFrameFinalTime merges that level with a RAM level into a device level, stores it once
 * through MmkvUtils and maps it to 500, 200 or 120. isLowMachine answers from a volatile in-memory
 * cache or from a stored model name and hardware flag.
 */
package com.evmerel.theme.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.MatchPredicate;
import com.evmerel.theme.themeEditer.utils.BackgroundTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Arrays;

public abstract class MachineLevelUtils {
    private static final String KEY_BBK_MODEL_NAME = "KEY_BBK_MODEL_NAME";
    private static final String KEY_DEVICE_LEVEL_FLAG = "KEY_DEVICE_LEVEL_FLAG";
    public static final String KEY_IS_LOW_MACHINE_HARDWARE = "KEY_IS_LOW_MACHINE_HARDWARE";
    public static final String TAG = "MachineLevelUtils";
    /**
     * Null until isLowMachine first decides. This class never clears it, so the first answer holds
     * for the rest of the process.
     */
    public static volatile Boolean lowMachineCache;
    public static final CpuDirFilter cpuDirFilter = new CpuDirFilter();

    /**
     * Returns -1 when the file is missing or unreadable, or when its first line is not exactly
     * 0-N. A single-CPU file reading 0 therefore also gives -1.
     */
    public static int readCpuIndexRange(String str) {
        int count = -1;
        FileInputStream fileInputStream = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = new FileInputStream(str);
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            String readLine = bufferedReader.readLine();
            bufferedReader.close();
            // the file holds an index range such as "0-7"; the count is the upper index plus one
            if (readLine != null && readLine.matches("0-[\\d]+$")) {
                try {
                    count = Integer.parseInt(readLine.substring(2)) + 1;
                } catch (NumberFormatException e12) {
                    ThemeLog.e(TAG, "extractValue", e12);
                }
            }
        } catch (Exception e10) {
            count = -1;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception unused) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception unused2) {
                }
            }
        }
        return count;
    }

    public static int getDeviceCpuLevel() {
        int i10;
        // Build.HARDWARE is the name used unless the last line of /proc/cpuinfo names the
        // hardware.
        String str2 = Build.HARDWARE;
        try {
            FileReader fileReader = new FileReader("/proc/cpuinfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String str3 = "";
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                str3 = readLine;
            }
            // Only the final line is checked: Hardware : abc yields abc, the text after the colon
            // and its whitespace.
            if (str3.contains("Hardware")) {
                str2 = str3.split(":\\s+", 2)[1];
            }
        } catch (Exception e10) {
            ThemeLog.e(TAG, "getHardWare", e10);
        }
        int numberOfCPUCores = getNumberOfCPUCores();
        int maxFreq;
        try {
            maxFreq = -1;
            // Keeps the largest cpuinfo_max_freq across cores 0 to count minus one, in kHz as the
            // kernel writes it. Cores whose file is absent or unreadable are skipped.
            for (int i12 = 0; i12 < getNumberOfCPUCores(); i12++) {
                String str4 = "/sys/devices/system/cpu/cpu" + i12 + "/cpufreq/cpuinfo_max_freq";
                File file = new File(str4);
                if (file.exists() && file.canRead()) {
                    byte[] bArr = new byte[128];
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        fileInputStream.read(bArr);
                        int i13 = 0;
                        // Only the leading run of digits is parsed, which drops the trailing
                        // newline. A file that starts with a non-digit gives an empty string, and
                        // the resulting NumberFormatException skips that core.
                        while (Character.isDigit(bArr[i13]) && i13 < 128) {
                            i13++;
                        }
                        int parseInt = Integer.parseInt(new String(bArr, 0, i13));
                        if (parseInt > maxFreq) {
                            maxFreq = parseInt;
                        }
                    } catch (NumberFormatException unused) {
                        // no readable frequency for this core
                    } finally {
                        try {
                            fileInputStream.close();
                        } catch (Exception unused2) {
                        }
                    }
                }
            }
            // Reached only when no core gave a frequency.
            if (maxFreq == -1) {
                FileInputStream fileInputStream2 = new FileInputStream("/proc/cpuinfo");
                try {
                    int mhz = -1;
                    try {
                        byte[] bArr2 = new byte[1024];
                        int read = fileInputStream2.read(bArr2);
                        // look for a line starting with "cpu MHz" and take the first number after it
                        search:
                        for (int i14 = 0; i14 < read; i14++) {
                            byte current = bArr2[i14];
                            // A match is tried at the start of the buffer and right after each
                            // newline byte (10).
                            if (current == 10 || i14 == 0) {
                                if (current == 10) {
                                    i14++;
                                }
                                int i16 = i14;
                                while (i16 < read) {
                                    int i17 = i16 - i14;
                                    if (bArr2[i16] != "cpu MHz".charAt(i17)) {
                                        break;
                                    }
                                    // Index 6 is the last of the seven characters in cpu MHz, so
                                    // reaching it means the whole label has matched.
                                    if (i17 != 6) {
                                        i16++;
                                        continue;
                                    }
                                    // Scans the rest of that line for the first run of digits; cpu
                                    // MHz : 1800.000 gives 1800 because the dot ends the run. A
                                    // label line with no digits ends the search with -1.
                                    for (; i16 < 1024; i16++) {
                                        byte b2 = bArr2[i16];
                                        if (b2 == 10) {
                                            break;
                                        }
                                        if (Character.isDigit(b2)) {
                                            int i18;
                                            for (i18 = i16 + 1; i18 < 1024 && Character.isDigit(bArr2[i18]); i18++) {
                                            }
                                            // The four-argument byte constructor with a high byte
                                            // of 0 maps each byte to the char with the same value.
                                            String str5 = new String(bArr2, 0, i16, i18 - i16);
                                            try {
                                                mhz = Integer.parseInt(str5);
                                                break search;
                                            } catch (Exception e11) {
                                                ThemeLog.e(TAG, "extractValue", e11);
                                                i16 = i18;
                                            }
                                        }
                                    }
                                    break search;
                                }
                            }
                        }
                    } catch (Exception unused5) {
                        mhz = -1;
                    }
                    // Converts MHz to kHz to match the per-core values. A failed parse gives
                    // -1000, which never replaces -1.
                    int i19 = mhz * 1000;
                    if (i19 > maxFreq) {
                        maxFreq = i19;
                    }
                } finally {
                    try {
                        fileInputStream2.close();
                    } catch (Exception unused6) {
                    }
                }
            }
        } catch (Exception unused4) {
            maxFreq = -1;
        }
        // Converts back to MHz. If no frequency was found, -1 / 1000 is 0, which rates as level 0.
        int i20 = maxFreq / 1000;
        androidx.compose.material.ripple.n_2.x(androidx.profileinstaller.c_2.k("cpu info, cpu name:", str2,
                ", cpu num:", numberOfCPUCores, ", freq hz:"), i20, TAG);
        // Fewer than eight cores, including the -1 of an unknown count, always rates 0 whatever
        // the frequency.
        if (numberOfCPUCores < 8) {
            return 0;
        }
        // Hardware names starting with MT or mt lose 200 before the thresholds, so 2850 becomes
        // 2650 and rates level 2 instead of 3.
        if (str2.startsWith("MT") || str2.startsWith("mt")) {
            i20 -= 200;
        }
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("cpu info , freq hz:", i20, TAG);
        if (i20 <= 2250) {
            i10 = 0;
        } else if (i20 <= 2600) {
            i10 = 1;
        } else if (i20 <= 2800) {
            i10 = 2;
        } else {
            i10 = 3;
        }
        return i10;
    }

    /**
     * The device level is computed once and stored under KEY_DEVICE_LEVEL_FLAG. Later calls read
     * it back and skip all file reads.
     */
    public static int getFirstFrameFinalTime(Context context) {
        int i10;
        int intValue = MmkvUtils.getIntValue(TAG, KEY_DEVICE_LEVEL_FLAG, -1);
        if (intValue == -1) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService("activity")).getMemoryInfo(memoryInfo);
            // totalMem is in bytes, so dividing by 1048576 gives MiB.
            long j10 = memoryInfo.totalMem / 1048576;
            ThemeLog.d(TAG, "memory info, ramMB:" + j10);
            // RAM level is 0 up to 6000, 1 below 8000, and 2 otherwise.
            if (j10 <= 6000) {
                i10 = 0;
            } else if (j10 < 8000L) {
                i10 = 1;
            } else {
                i10 = 2;
            }
            int deviceCpuLevel = getDeviceCpuLevel();
            // A level of 0 from either RAM or CPU makes the device 0. RAM level 1 gives 1, and RAM
            // level 2 gives 2 only with CPU level 3. For example, 7500 MB with CPU level 3 gives
            // 1, so 200 is returned.
            if (i10 != 0 && deviceCpuLevel != 0) {
                if (i10 != 1) {
                    if (i10 > 1) {
                        if (deviceCpuLevel > 2) {
                            intValue = 2;
                        } else {
                            intValue = 1;
                        }
                    }
                } else {
                    intValue = 1;
                }
            } else {
                intValue = 0;
            }
            MmkvUtils.putIntValue(TAG, KEY_DEVICE_LEVEL_FLAG, intValue);
        }
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("getFirstFrameFinalTime deviceLevel:", intValue, TAG);
        if (intValue != 0) {
            if (intValue != 1) {
                return 120;
            }
            return 200;
        }
        return 500;
    }

    /**
     * Tries the possible range, then the present range, then counts the cpu directory entries that
     * cpuDirFilter accepts. Returns -1 when all three fail or an exception is thrown.
     */
    public static int getNumberOfCPUCores() {
        int i10 = -1;
        try {
            int readCpuIndexRange = readCpuIndexRange("/sys/devices/system/cpu/possible");
            if (readCpuIndexRange == -1) {
                readCpuIndexRange = readCpuIndexRange("/sys/devices/system/cpu/present");
            }
            if (readCpuIndexRange == -1) {
                File file = new File("/sys/devices/system/cpu/");
                if (file.isDirectory()) {
                    File[] listFiles = file.listFiles(cpuDirFilter);
                    if (listFiles != null) {
                        return listFiles.length;
                    }
                } else {
                    i10 = readCpuIndexRange;
                }
            } else {
                i10 = readCpuIndexRange;
            }
        } catch (Exception unused) {
        }
        return i10;
    }

    public static boolean isLowMachine() {
        boolean z10;
        if (lowMachineCache != null) {
            return lowMachineCache.booleanValue();
        }
        String stringWithSp = MmkvUtils.getStringWithSp(TAG, KEY_BBK_MODEL_NAME, "");
        // Until both the hardware flag and a model name are stored, a background task is posted
        // and false is cached. This process then keeps answering false even after the task has
        // stored its values.
        if (!MmkvUtils.contains(TAG, KEY_IS_LOW_MACHINE_HARDWARE) || TextUtils.isEmpty(stringWithSp)) {
            ThreadManager.getInstance().postRunnableToWorkThread(new BackgroundTask(1));
            lowMachineCache = Boolean.FALSE;
            return lowMachineCache.booleanValue();
        }
        Boolean valueOf = Boolean.valueOf(MmkvUtils.getBooleanValue(TAG, KEY_IS_LOW_MACHINE_HARDWARE, false));
        if (valueOf.booleanValue()) {
            z10 = true;
        } else {
            // A device not flagged by hardware is still rated low when any name in
            // pannel_animation_adapt_model matches the stored model through MatchPredicate.
            z10 = Arrays.stream(ThemeApp.getInstance().getResources().getStringArray(R.array.pannel_animation_adapt_model)).anyMatch(new MatchPredicate(stringWithSp, 6));
        }
        lowMachineCache = Boolean.valueOf(z10);
        return lowMachineCache.booleanValue();
    }
}
