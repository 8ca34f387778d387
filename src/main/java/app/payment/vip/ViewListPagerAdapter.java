/*
 * Pager adapter over a list of views that already exist. instantiateItem adds view i to the
 * container and returns that same view as the page key. isViewFromObject compares by identity, and
 * destroyItem removes the view again. The views are reused, never recreated.
 */
package app.payment.vip;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewListPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * The list is public and can be replaced. getCount reads it on each call.
     */
    public List<? extends View> views;

    public ViewListPagerAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        View view = this.views.get(i);
        // A view that still has a parent would make addView throw, so each view must have left the
        // container through destroyItem before it is added again.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        if (view != null) {
            if (obj != null) {
                // A reference comparison is used, matching the exact view returned from
                // instantiateItem.
                return view == obj;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "object");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        throw null;
    }

    @Override
    public void destroyItem(ViewGroup container, int i, Object object) {
        if (object != null) {
            container.removeView((View) object);
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(object, "object");
            throw null;
        }
    }
}
