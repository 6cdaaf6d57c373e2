/*
 * Reads the device's memory figures in kB and caches RAM-size tiers in shared preferences.
 * getMemInfo fills an array whose slots follow MEM_INFO_KEYS order by parsing /proc/meminfo. When
 * the file is short, unreadable or yields no total, it falls back to fillDefaultMemInfo, which
 * calls Debug.getMemInfo through reflection. updateRamVolume runs that read with disk reads
 * allowed and stores the total in the static totalMemory, which getTotalRamValueGb rounds to whole
 * GB for the two tier checks. Each tier is computed once and then answered from its own preference
 * key.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Debug;
import android.os.StrictMode;

import com.evmerel.theme.os.utils.ReflectionUnit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import logging.BoolLogHelper;

public abstract class RamUtils {
    /**
     * MemTotal in kB from the last updateRamVolume call; stays 0 until that runs.
     */
    public static long totalMemory;
    /**
     * Position in this array is the slot index used throughout: 0 is MemTotal, 1 MemFree and so
     * on, so reordering or inserting keys shifts what each index means. getAvailableSizeKB also
     * requires exactly this length. Keys are matched as line prefixes, and the trailing colon
     * keeps a key from matching a longer field name that starts the same way.
     */
    public static final String[] MEM_INFO_KEYS = {
            "MemTotal:", "MemFree:", "Buffers:", "Cached:", "Shmem:", "Slab:",
            "SReclaimable:", "SUnreclaim:", "SwapTotal:", "SwapFree:", "ZRam:",
            "Mapped:", "VmallocUsed:", "PageTables:", "KernelStack:", "CmaFree:",
            "free_ion:", "free_gpu:", "zcache_size:", "zram_size:"
    };

    // Fallback that reads the values through the hidden Debug.getMemInfo API
    public static void fillDefaultMemInfo(long[] v) {
        // The array is zeroed first, so slots with no Debug counterpart (SReclaimable, SUnreclaim
        // and CmaFree onward) end as 0. A reflection failure part-way keeps the slots already
        // written and leaves the rest at 0.
        if (v == null) {
            return;
        }
        for (int i = 0; i < v.length; i++) {
            v[i] = 0;
        }
        try {
            // The buffer is sized and indexed by Debug's own MEMINFO_* constants rather than by
            // MEM_INFO_KEYS positions.
            long[] mMemInfo = new long[ReflectionUnit.getStaticField("android.os.Debug", "MEMINFO_COUNT")];
            ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(Debug.class, "getMemInfo", new Class[]{long[].class}), Debug.class, mMemInfo);
            v[0] = mMemInfo[ReflectionUnit.getStaticField("android.os.Debug", "MEMINFO_TOTAL")];
            v[1] = mMemInfo[ReflectionUnit.getStaticField("android.os.Debug", "MEMINFO_FREE")];
            v[2] = mMemInfo[ReflectionUnit.getStaticField("android.os.Debug", "MEMINFO_BUFFERS")];
            v[3] = mMemInfo[ReflectionUnit.getStaticField("android.os.Debug", "MEMINFO_CACHED")];
            v[4] = mMemInfo[ReflectionUnit.getStaticField("android.os.Debug", "MEMINFO_SHMEM")];
            v[5] = mMemInfo[ReflectionUnit.getStaticField("android.os.Debug", "MEMINFO_SLAB")];
            v[8] = mMemInfo[ReflectionUnit.getStaticField("android.os.Debug", "MEMINFO_SWAP_TOTAL")];
            v[9] = mMemInfo[ReflectionUnit.getStaticField("android.os.Debug", "MEMINFO_SWAP_FREE")];
            v[10] = mMemInfo[ReflectionUnit.getStaticField("android.os.Debug", "MEMINFO_ZRAM_TOTAL")];
            v[11] = mMemInfo[ReflectionUnit.getStaticField("android.os.Debug", "MEMINFO_MAPPED")];
            v[12] = mMemInfo[ReflectionUnit.getStaticField("android.os.Debug", "MEMINFO_VM_ALLOC_USED")];
            v[13] = mMemInfo[ReflectionUnit.getStaticField("android.os.Debug", "MEMINFO_PAGE_TABLES")];
            v[14] = mMemInfo[ReflectionUnit.getStaticField("android.os.Debug", "MEMINFO_KERNEL_STACK")];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getAvailableSizeKB(long[] mMemLevelArray) {
        // Any other array shape returns 0 rather than reading the wrong slots.
        if (mMemLevelArray == null || mMemLevelArray.length != MEM_INFO_KEYS.length) {
            return 0;
        }
        // Sum of MemFree, Buffers, Cached, SReclaimable, free_ion, free_gpu, zcache_size and
        // zram_size (slots 1, 2, 3, 6 and 16 to 19); e.g. 500000 + 20000 + 900000 + 80000 with the
        // rest 0 gives 1500000 kB.
        return mMemLevelArray[1] + mMemLevelArray[2] + mMemLevelArray[3] + mMemLevelArray[6] + mMemLevelArray[16] + mMemLevelArray[17] + mMemLevelArray[18] + mMemLevelArray[19];
    }

    public static long[] getMemInfo(long[] v) {
        // Slots with no matching line keep whatever the caller's array held, so a fresh zeroed
        // array is needed, as updateRamVolume passes.
        if (v == null) {
            return null;
        }
        File meminfoFile = new File("/proc/meminfo");
        BufferedReader bufferedReader = null;
        ArrayList<String> lines = null;
        try {
            // The whole file is buffered into a list first; a read error still keeps any lines
            // read before it.
            bufferedReader = new BufferedReader(new FileReader(meminfoFile), 16 * 1024);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                if (lines == null) {
                    lines = new ArrayList<>();
                }
                lines.add(line);
            }
        } catch (Exception e2) {
            ThemeLog.i("RamUtils", "read file error!");
        } finally {
            VivoIoUtils.closeSilently(bufferedReader);
        }
        // Ten or fewer lines counts as an unusable file, and the reflection path fills the array
        // instead.
        if (lines == null || lines.size() <= 10) {
            ThemeLog.w("RamUtils", "use default api!");
            fillDefaultMemInfo(v);
        } else {
            int lineSize = lines.size();
            for (int i = 0; i < lineSize; i++) {
                int j = -1;
                String substring = lines.get(i);
                int k = 0;
                // The first key the line starts with wins; lines matching no key are skipped.
                while (true) {
                    if (k >= MEM_INFO_KEYS.length) {
                        break;
                    } else if (substring != null && substring.startsWith(MEM_INFO_KEYS[k])) {
                        j = k;
                        break;
                    } else {
                        k++;
                    }
                }
                if (j != -1) {
                    String key = MEM_INFO_KEYS[j];
                    long size = 0;
                    if (!(substring == null || key == null)) {
                        // The number sits between the key and the "kB" unit, so "MemTotal:
                        // 3809440 kB" parses to 3809440. A line without "kB" makes substring
                        // throw, which is logged and leaves 0 in that slot.
                        int startIndex = substring.indexOf(key);
                        int endIndex = startIndex + key.length();
                        int kbIndex = substring.indexOf("kB", endIndex);
                        try {
                            size = NumberUtils.parseLong(substring.substring(endIndex, kbIndex).trim());
                        } catch (Exception e) {
                            ThemeLog.e("RamUtils", "parse size error!", e);
                        }
                    }
                    // A key that appears on several lines keeps the last value parsed.
                    v[j] = size;
                }
            }
        }
        // Without a positive MemTotal the parsed values are dropped in favour of the reflection
        // path, which overwrites every slot.
        if (v[0] <= 0) {
            ThemeLog.w("RamUtils", "use default api!");
            fillDefaultMemInfo(v);
        }
        return v;
    }

    /**
     * Example: 3809440 kB / 1048576 is about 3.63, which becomes 4; a totalMemory of 0 gives 0.
     */
    public static int getTotalRamValueGb() {
        // kB to GB, rounded up
        return (int) Math.ceil(Long.valueOf(totalMemory).longValue() / 1048576.0);
    }

    public static boolean isHighConfiguration(Context context) {
        // A stored -1 (absent key) means not yet computed. Afterwards the cached 0 or 1 is
        // returned without reading memory again, even if totalMemory later changes.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("com.evmerel.theme_preferences", 0);
        int isExceedValue = sp.getInt("high_storage", -1);
        if (isExceedValue == -1) {
            updateRamVolume(context);
            // The threshold is at least 4 after rounding up, so a device reporting 3.63 GB counts
            // as high.
            if (getTotalRamValueGb() >= 4) {
                sp.edit().putInt("high_storage", 1).commit();
                isExceedValue = 1;
            } else {
                sp.edit().putInt("high_storage", 0).commit();
                isExceedValue = 0;
            }
        }
        BoolLogHelper.logInt("[isHighConfiguration]: ", isExceedValue, "RamUtils");
        return isExceedValue == 1;
    }

    public static boolean isRamGreater4(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("com.evmerel.theme_preferences", 0);
        int isExceedValue = sp.getInt("store_greater_4", -1);
        if (isExceedValue == -1) {
            updateRamVolume(context);
            // Strictly greater than 4 after rounding up: 3.63 GB rounds to 4 and gives false,
            // while 4.5 GB rounds to 5 and gives true.
            if (getTotalRamValueGb() > 4) {
                sp.edit().putInt("store_greater_4", 1).commit();
                isExceedValue = 1;
            } else {
                sp.edit().putInt("store_greater_4", 0).commit();
                isExceedValue = 0;
            }
        }
        BoolLogHelper.logInt("[PREF_STORE_GREATER_4]: ", isExceedValue, "RamUtils");
        return isExceedValue == 1;
    }

    public static void updateRamVolume(Context context) {
        long[] meminfo = new long[MEM_INFO_KEYS.length];
        // Reading /proc/meminfo is file I/O, so disk reads are allowed on this thread only for the
        // read, and the old policy is restored in finally.
        StrictMode.ThreadPolicy tp = StrictMode.allowThreadDiskReads();
        try {
            getMemInfo(meminfo);
            totalMemory = meminfo[0];
            getAvailableSizeKB(meminfo);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StrictMode.setThreadPolicy(tp);
        }
    }
}
