/*
 * Configures Glide for the app. applyOptions sets a disk cache on the layout cache path, a memory
 * cache and bitmap pool sized above Glide's defaults, and a decode format chosen by OS level, and
 * it schedules a task for an older cache folder. registerComponents then puts custom File and Uri
 * loaders first and, behind an MMKV switch, lets VhsUtil change URL loading. The two share
 * customMemoryCacheSize: Glide calls applyOptions before registerComponents, and a value of 0
 * means sizing was not reached, so the custom loaders are skipped.
 */
package com.evmerel.theme;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.evmerel.theme.net.VhsUtil;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import app.imageloader.FileModelLoaderFactory;
import app.imageloader.UriLoaderFactory;
import cache.ResourceLruCache;

import java.io.File;
import java.io.InputStream;

public class ThemeGlideModelConfig extends AppGlideModule {
    private static final String TAG = "ThemeGlideModelConfig";

    /**
     * Set only in applyOptions; it stays 0 if that method failed before the sizing step.
     */
    public int customMemoryCacheSize;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        try {
            StorageManagerWrapper cacheManager = StorageManagerWrapper.getInstance();
            String glideCachePath = LayoutCacheUtils.getGlideCachePath(context);
            // 1073741824 bytes is 1 GiB, the cap on the disk cache.
            builder.setDiskCache(new DiskLruCacheFactory(glideCachePath, 1073741824));
            String oldGlidePath = cacheManager.getInternalThemeCachePath() + "glidecache";
            boolean isCacheMigrated = MmkvUtils.getBooleanValue("isGlideCacheMigrated", false);
            // The task for the old folder under the internal theme cache path is posted to
            // ThreadManager only while the "isGlideCacheMigrated" flag reads false.
            if(!isCacheMigrated){
                ThreadManager.getInstance().postRunnable(new OldGlideCacheCleanTask(oldGlidePath));
            }
            ThemeLog.i("ThemeGlideModule", "Glide disk cache path: "+glideCachePath);

            // 在默认大小的基础上放大内存缓存和图片池
            MemorySizeCalculator resCacheStrategy = new MemorySizeCalculator.Builder(context).build();
            int defaultBitmapPoolSize = resCacheStrategy.getBitmapPoolSize();
            int defaultMemoryCacheSize = resCacheStrategy.getMemoryCacheSize();
            // The int cast binds before the division. Example: a 40 MB default gives 48 MB, and a
            // 256 MB heap caps it at 32 MB, so 32 MB is used.
            customMemoryCacheSize = Math.min((int) (defaultMemoryCacheSize * 1.2), (int)Runtime.getRuntime().maxMemory() /8);
            ThemeLog.e(TAG,"applyOptions: mCustomMemoryCacheSize is "+ customMemoryCacheSize );
            // Unlike the memory cache, the pool has no heap cap: a 20 MB default becomes 24 MB.
            int customBitmapPoolSize = (int) (defaultBitmapPoolSize * 1.2);
            builder.setMemoryCache(new ResourceLruCache(customMemoryCacheSize));
            builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));
            ThemeLog.i("ThemeGlideModule","defaultBitmapPoolSize:"+
                                        defaultBitmapPoolSize+",defaultMemoryCacheSize:"+
                                        defaultMemoryCacheSize+",customMemoryCacheSize:"+
                                        customMemoryCacheSize+",customBitmapPoolSize:"+customBitmapPoolSize);
            RequestOptions options=new RequestOptions();
            // ARGB_8888 uses 4 bytes per pixel and RGB_565 uses 2, so the other branch halves
            // bitmap memory at the cost of colour depth and alpha.
            if (ThemeUtils.isNOrLater()) {
                options.format(DecodeFormat.PREFER_ARGB_8888);
            } else {
                options.format(DecodeFormat.PREFER_RGB_565);
            }
            builder.setDefaultRequestOptions(options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Turns off Glide's search for modules declared in the manifest, so only this module
        // configures Glide.
        return false;
    }

    @Override
    public void registerComponents(final Context context, Glide glide, Registry registry) {
        ThemeLog.e(TAG, "registerComponents: mCustomMemoryCacheSize is "+ customMemoryCacheSize);

        if (customMemoryCacheSize != 0){
            ContentResolver contentResolver = context.getContentResolver();
            // prepend places this loader ahead of Glide's built-in File loaders, so File models go
            // through it first.
            registry.prepend(File.class, InputStream.class, new FileModelLoaderFactory(customMemoryCacheSize *100));
            UriLoaderFactory uriLoaderFactory = new UriLoaderFactory(contentResolver);
            // 将Uri加载器插到最前，并清空已缓存的加载器: prepend puts the Uri loader ahead of earlier
            // registrations and clears the loader lists resolved earlier, so none bypasses it.
            registry.prepend(Uri.class, InputStream.class, uriLoaderFactory);
        }
        // Read from MMKV at each Glide setup; the default of false leaves URL loading as
        // registered above.
        if (MmkvUtils.getBooleanValue("vhsSwitch", false)) {
            VhsUtil.replaceGlideUrlLoader(registry);
        }
    }

}
