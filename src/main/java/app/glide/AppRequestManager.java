/*
 * Glide request manager that hands out AppRequestBuilder instances and keeps its default options
 * typed as AppRequestOptions. Every load path first picks a Drawable builder and then sets the
 * model, so loadUrl, loadResource and the load overloads differ only in the argument type they
 * accept.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public AppRequestBuilder<Drawable> loadUrl(String url) {
        // Gives the same result as load(String), with the typed builder ready for chaining.
        return (AppRequestBuilder<Drawable>)asDrawable().load(url);
    }

    public AppRequestBuilder<Drawable> loadResource(Integer resourceId) {
        return (AppRequestBuilder<Drawable>)asDrawable().load(resourceId);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> clazz) {
        // Every class-typed request is built here, so the Bitmap request is an AppRequestBuilder
        // too.
        AppRequestBuilder<ResourceType> requestBuilder = new AppRequestBuilder<>(glide, this, clazz, context);
        return requestBuilder;
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>)super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>)super.asDrawable();
    }

    @Override
    public AppRequestBuilder<Drawable> load(Integer val) {
        return (AppRequestBuilder<Drawable>)asDrawable().load(val);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Object obj) {
        return (AppRequestBuilder<Drawable>)asDrawable().load(obj);
    }

    @Override
    public AppRequestBuilder<Drawable> load(String url) {
        return (AppRequestBuilder<Drawable>)asDrawable().load(url);
    }

    @Override
    protected synchronized void setRequestOptions(RequestOptions options) {
        // A plain RequestOptions is copied onto a fresh AppRequestOptions, so the stored defaults
        // always have the subclass, while an AppRequestOptions is passed on unchanged. The method
        // is synchronized like the parent, so the swap happens under the same lock.
        options = options instanceof AppRequestOptions ?
                options :
                new AppRequestOptions().apply(options);
        super.setRequestOptions(options);
    }
}
