/*
 * Glide request builder whose chained calls keep returning this subclass, so callers can mix
 * Glide's own options with app-specific ones without losing the type. Each override forwards to
 * RequestBuilder and casts the result; the cast holds only while the parent returns this builder
 * or a copy of the same runtime class. AppRequestManager creates these builders, and the static
 * entry point reaches that manager through Glide for a fragment.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;


import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Generic over the resource type the request delivers, such as Drawable or Bitmap.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    
    /**
     * The arguments go straight to Glide; this class keeps no fields of its own, so all request
     * state lives in the parent.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
    
    @Override
    public AppRequestBuilder<TranscodeType> addListener(RequestListener listener){
        // Listeners accumulate, unlike the model and thumbnail setters, so each call adds one more
        // callback.
        return (AppRequestBuilder<TranscodeType>) super.addListener(listener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Object object) {
        // Stores the model. A later load replaces the earlier value.
        return (AppRequestBuilder<TranscodeType>) super.load(object);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(String url) {
        return (AppRequestBuilder<TranscodeType>) super.load(url);
    }

    @Override
    public AppRequestBuilder<TranscodeType> thumbnail(RequestBuilder builder) {
        // Replaces any earlier thumbnail request instead of adding to it.
        return (AppRequestBuilder<TranscodeType>) super.thumbnail(builder);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Integer val) {
        return (AppRequestBuilder)super.load(val);
    }

    @Override
    public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        // The given options are merged into this builder's own options, and for the same setting
        // the later value wins.
        return (AppRequestBuilder)super.apply(options);
    }

    @Override
    public AppRequestBuilder<TranscodeType> centerCrop() {
        return (AppRequestBuilder)super.centerCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        // When several bitmap transformations are passed at once, they are applied in the order
        // given.
        return (AppRequestBuilder)super.transform(transformations);
    }

    @Override
    public AppRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (AppRequestBuilder)super.useAnimationPool(flag);
    }

    @Override
    public AppRequestBuilder<TranscodeType> centerInside() {
        return (AppRequestBuilder)super.centerInside();
    }

    @Override
    public AppRequestBuilder<TranscodeType> decode(Class clazz) {
        // Narrows the resource class that the request decodes to before transcoding.
        return (AppRequestBuilder)super.decode(clazz);
    }

    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy k1) {
        // Chooses whether Glide keeps the source data, the transformed result, both or neither on
        // disk.
        return (AppRequestBuilder)super.diskCacheStrategy(k1);
    }

    @Override
    public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy m) {
        return (AppRequestBuilder)super.downsample(m);
    }

    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (AppRequestBuilder)super.optionalCenterCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterInside() {
        return (AppRequestBuilder)super.optionalCenterInside();
    }

    @Override
    public AppRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (AppRequestBuilder)super.optionalCircleCrop();
    }

    /**
     * Target size in pixels, width first and then height; it takes precedence over the size the
     * target view reports.
     */
    @Override
    public AppRequestBuilder<TranscodeType> override(int i, int j) {
        return (AppRequestBuilder)super.override(i, j);
    }

    @Override
    public AppRequestBuilder<TranscodeType> placeholder(int i) {
        return (AppRequestBuilder)super.placeholder(i);
    }

    @Override
    public AppRequestBuilder<TranscodeType> priority(Priority g) {
        return (AppRequestBuilder)super.priority(g);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // The clone copies the options too, so changes to the copy leave this builder unchanged.
        return (AppRequestBuilder)super.clone();
    }

    /**
     * placeholderRes is an alias for placeholder that declares the concrete return type.
     */
    public AppRequestBuilder<TranscodeType> placeholderRes(int resourceId) {
        return (AppRequestBuilder)super.placeholder(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> set(Option option, Object value) {
        return (AppRequestBuilder)super.set(option, value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> signature(Key m) {
        return (AppRequestBuilder)super.signature(m);
    }

    @Override
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean z) {
        return (AppRequestBuilder)super.skipMemoryCache(z);
    }

    @Override
    public AppRequestBuilder<TranscodeType> transform(Transformation t) {
        return (AppRequestBuilder)super.transform(t);
    }

    /**
     * Same call as transform, but the return type is declared as this builder.
     */
    public AppRequestBuilder<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return (AppRequestBuilder<TranscodeType>)super.transform(transformations);
    }

    // discover
    /** The app's request manager for the fragment's images. */
    public static AppRequestManager with(androidx.fragment.app.Fragment fragment) {
        // Throws ClassCastException unless Glide is set up to hand out AppRequestManager instances
        // for fragments.
        return (AppRequestManager) Glide.with(fragment);
    }
}
