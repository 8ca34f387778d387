package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import app.glide.AppRequestManager;
import app.glide.UnhandledThrowableHandler;

/**
 * The app's Glide module in the form Glide's annotation processor generates, which Glide loads by
 * this name: requests are built by AppRequestManager, and an out-of-memory error in a load frees
 * Glide's memory caches.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setSourceExecutor(GlideExecutor.newSourceExecutor(new UnhandledThrowableHandler(context)));
        builder.setDiskCacheExecutor(GlideExecutor.newDiskCacheExecutor(new UnhandledThrowableHandler(context)));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return AppRequestManager::new;
    }
}
