/*
 * Configures Glide when it calls applyOptions on this module. Both worker pools share one handler
 * for uncaught throwables. The memory cache and the bitmap pool take their sizes from a single
 * MemorySizeCalculator. The disk cache lives in the app's internal cache directory. Nothing here
 * loads images; it only sets options on the builder that Glide passes in.
 */
package ink.fury.idateon.app.init;

import android.content.Context;
import android.text.TextUtils;

import app.glide.UnhandledThrowableHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Preconditions;

public final class AppGlide extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // One handler instance is given to both the disk-cache pool and the source pool, so a
        // throwable escaping a load on either pool reaches the same place.
        UnhandledThrowableHandler errorHandler = new UnhandledThrowableHandler(context);

        GlideExecutor.Builder sourceBuilder = GlideExecutor.newDiskCacheBuilder();
        sourceBuilder.setUncaughtThrowableStrategy(errorHandler);
        GlideExecutor sourceExecutor = sourceBuilder.build();

        int threadCount = GlideExecutor.calculateBestThreadCount();
        String name = "source";
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Name must be non-null and non-empty, but given: " + name);
        }

        GlideExecutor sourceExecutorWrapper = GlideExecutor.newSourceBuilder()
                .setThreadCount(threadCount)
                .setName(name)
                .setUncaughtThrowableStrategy(errorHandler)
                .build();

        // Two screens of pixels size the memory cache, and 0.25 caps the cache plus the bitmap
        // pool at a quarter of the app's memory limit; e.g. a 1080×1920 screen at 4 bytes per
        // pixel is 8,294,400 bytes, so two screens ask for about 16.6 MB before the cap.
        MemorySizeCalculator.Builder calculatorBuilder = new MemorySizeCalculator.Builder(context);
        Preconditions.checkArgument(true, "Memory cache screens must be greater than or equal to 0");
        calculatorBuilder.setMemoryCacheScreens(2.0F);
        Preconditions.checkArgument(true, "Size multiplier must be between 0 and 1");
        calculatorBuilder.setMaxSizeMultiplier(0.25F);
        MemorySizeCalculator calculator = calculatorBuilder.build();
        long maxSize = calculator.getMemoryCacheSize();
        LruResourceCache arrayPool = new LruResourceCache(maxSize);
        builder.setDiskCacheExecutor(sourceExecutor);
        builder.setSourceExecutor(sourceExecutorWrapper);
        builder.setMemoryCache(arrayPool);
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context));
        // The pool size comes from the same calculator as the cache above, so the two share one
        // memory budget.
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize()));
        RequestOptions requestOptions = new RequestOptions();
        // The factory returns the same unmodified RequestOptions on every call, so requests start
        // from Glide's plain defaults.
        Glide.RequestOptionsFactory engineProvider = () -> requestOptions;
        Preconditions.checkNotNull(engineProvider, "Argument must not be null");
        builder.setDefaultRequestOptions(engineProvider);
    }
}
