package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import g0.d.a.j;
import g0.d.a.k;
import g0.d.a.q.h_2;
import g0.d.a.q.m;

/**
 * Request manager whose builders are all AppRequestBuilder instances.
 */
public class AppRequestManager extends k {
    public AppRequestManager(g0.d.a.c glide, h_2 lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public AppRequestBuilder<Drawable> loadUrl(String url) {
        return (AppRequestBuilder<Drawable>)l().P(url);
    }

    public AppRequestBuilder<Drawable> loadResource(Integer resourceId) {
        return (AppRequestBuilder<Drawable>)l().N(resourceId);
    }

    @Override
    public j j(Class clazz) {
        // Every class-typed request is built here, so k's Bitmap request is an AppRequestBuilder
        // too.
        AppRequestBuilder<Object> requestBuilder = new AppRequestBuilder<Object>(f, this, clazz, g_2);
        return requestBuilder;
    }

    @Override
    public j k() {
        return (AppRequestBuilder)j((Class)Bitmap.class).H_2(k.q);
    }

    @Override
    public j l() {
        return (AppRequestBuilder)super.l();
    }

    @Override
    public j n(Integer val) {
        return (AppRequestBuilder<Drawable>)l().N(val);
    }

    @Override
    public j o(Object obj) {
        return (AppRequestBuilder)l().O(obj);
    }

    @Override
    public j p(String url) {
        return (AppRequestBuilder<Drawable>)l().P(url);
    }

    @Override
    public void s(g0.d.a.t.e options) {
        // Options of any other type are merged into a new AppRequestOptions before they are passed
        // on. Options already of this type are passed on unchanged.
        options = options instanceof AppRequestOptions ?
                options :
                new AppRequestOptions().b(options);
        super.s(options);
    }
}
