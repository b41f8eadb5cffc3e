/*
 * Sets Glide's app-wide cache sizes and default decode format when Glide is first built. Memory
 * cache and bitmap pool sizes start from the library's screen-based estimate and are raised by a
 * fifth. Disk cache lives in the app's internal cache directory. Default request options then
 * choose a cheaper pixel format on devices reporting low memory.
 */
package com.cylavik.im.image.module;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 配置（主要是缓存等）
 */
@GlideModule
public class GuaGuaGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Sizes are estimated as multiples of one full-screen bitmap: four screens for the memory
        // cache, six for the bitmap pool.
        MemorySizeCalculator calculator = new MemorySizeCalculator
                .Builder(context)
                .setMemoryCacheScreens(4)
                .setBitmapPoolScreens(6)
                .build();

        int memoryCacheSize = calculator.getMemoryCacheSize();//内存缓存大小
        int bitmapPoolSize = calculator.getBitmapPoolSize();//bitmap缓存大小

        //设置内存缓存
        builder.setMemoryCache(new LruResourceCache((int) (memoryCacheSize * 1.2f)));
        // Both pools get 1.2 times the estimate, truncated to int; for example a 10,000,000-byte
        // estimate becomes 12,000,000 bytes.
        builder.setBitmapPool(new LruBitmapPool((int) (bitmapPoolSize * 1.2f)));
        //设置磁盘缓存
        int size = 1024 * 1024 * 100;//磁盘缓存大小 100MB
        // 1024 * 1024 * 100 is 104,857,600 bytes.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, size));

        //判断该设备是否是低配手机
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            // Without an ActivityManager the caches stay configured, but no default format or
            // hardware-bitmap rule is set.
            return;
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        final boolean low = mi.lowMemory;
        // RGB_565 uses two bytes per pixel instead of four, halving bitmap memory at the cost of
        // alpha and colour depth.
        RequestOptions requestOptions = new RequestOptions().format(low ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, Glide can decode into hardware bitmaps; turning that off keeps
            // decoded bitmaps readable as ordinary pixel data.
            requestOptions.disallowHardwareConfig();
        }
        builder.setDefaultRequestOptions(requestOptions);

        Log.d("GuaGuaGlideModule", "bitmapPoolSize=" + (int) (bitmapPoolSize * 1.2f)
                + " lowMemory=" + low + " size=" + size);
    }

    /**
     * Nothing is registered, so Glide keeps its default loaders and decoders.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
