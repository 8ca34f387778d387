/*
 * Glide RequestOptions subclass whose option methods return AppRequestOptions, so chains built
 * from it stay typed as this class. Each override forwards to the parent and casts the result; the
 * cast relies on the parent returning this object or a clone of the same runtime class.
 * AppRequestManager converts any plain options it is given into this type.
 */
package app.glide;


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

public final class AppRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public AppRequestOptions centerCrop() {
        return (AppRequestOptions)super.centerCrop();
    }

    @Override
    @SafeVarargs
    public final AppRequestOptions transform(Transformation... transformations) {
        return (AppRequestOptions)super.transform(transformations);
    }

    @Override
    public AppRequestOptions useAnimationPool(boolean flag) {
        return (AppRequestOptions)super.useAnimationPool(flag);
    }

    @Override
    public AppRequestOptions autoClone() {
        // After autoClone, later option calls work on a copy instead of changing this object.
        return (AppRequestOptions)super.autoClone();
    }

    @Override
    public AppRequestOptions clone() {
        // Copies all settings into a new unlocked instance, which is the way to derive new options
        // from locked ones.
        return (AppRequestOptions)super.clone();
    }

    @Override
    public AppRequestOptions centerInside() {
        return (AppRequestOptions)super.centerInside();
    }

    @Override
    public AppRequestOptions decode(Class clazz) {
        return (AppRequestOptions)super.decode(clazz);
    }

    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy k) {
        return (AppRequestOptions)super.diskCacheStrategy(k);
    }

    @Override
    public AppRequestOptions downsample(DownsampleStrategy m) {
        return (AppRequestOptions)super.downsample(m);
    }

    @Override
    public AppRequestOptions lock() {
        // lock freezes the options, and Glide then throws on further changes unless autoClone was
        // enabled.
        return (AppRequestOptions)super.lock();
    }

    @Override
    public AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions)super.optionalCenterCrop();
    }

    @Override
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions)super.optionalCenterInside();
    }

    @Override
    public AppRequestOptions optionalCircleCrop() {
        return (AppRequestOptions)super.optionalCircleCrop();
    }

    @Override
    public AppRequestOptions override(int i, int j) {
        // Width first, then height, in pixels.
        return (AppRequestOptions)super.override(i, j);
    }

    @Override
    public AppRequestOptions placeholder(int i) {
        return (AppRequestOptions)super.placeholder(i);
    }

    @Override
    public AppRequestOptions priority(Priority g) {
        return (AppRequestOptions)super.priority(g);
    }

    @Override
    public AppRequestOptions set(Option option, Object value) {
        return (AppRequestOptions)super.set(option, value);
    }

    @Override
    public AppRequestOptions signature(Key m) {
        return (AppRequestOptions)super.signature(m);
    }

    @Override
    public AppRequestOptions skipMemoryCache(boolean flag) {
        return (AppRequestOptions)super.skipMemoryCache(flag);
    }

    @Override
    public AppRequestOptions apply(BaseRequestOptions<?> options) {
        // Merges another options object into this one, and the settings it carries replace the
        // matching ones here.
        return (AppRequestOptions)super.apply(options);
    }

    @Override
    public AppRequestOptions transform(Transformation t) {
        return (AppRequestOptions)super.transform(t);
    }

}
