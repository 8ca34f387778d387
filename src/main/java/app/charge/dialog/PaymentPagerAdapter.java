/*
 * Pager adapter whose pages are already-built views held in viewList. Each view is its own page
 * key, so the pager adds and removes the same objects as pages come and go, and the list keeps
 * them alive between uses.
 */
package app.charge.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentPagerAdapter extends PagerAdapter {

    public final ArrayList viewList;

    public PaymentPagerAdapter(ArrayList viewList) {
        super();
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return this.viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View)viewList.get(position);
        // A null entry in viewList throws here, before the container is changed.
        Intrinsics.checkNotNullExpressionValue(view, "viewList[position]");
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if(view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        } else if(object == null) {
            Intrinsics.checkNotNullParameter(object, "object");
            throw null;
        } else {
            // Reference equality works because instantiateItem handed back the view as the page's
            // key.
            return view == object;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(object == null) {
            Intrinsics.checkNotNullParameter(object, "object");
            throw null;
        } else {
            // Detaching leaves the view in viewList, ready for the pager to attach again.
            container.removeView((View)object);
        }
    }
}
