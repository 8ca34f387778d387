/*
 * ViewPager adapter whose pages are views kept in a list alongside a list of keys. addPage appends
 * a view and its key together only when the key is new. instantiateItem adds the view at a
 * position to the container and returns that view as the page key, and destroyItem removes it
 * again. Page titles come from the position alone, not from the key list.
 */
package app.user.profile;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class HistoryPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public ArrayList<View> pageViews = new ArrayList<>();
    public ArrayList<String> pageTitles = new ArrayList<>();

    // profile: the names the user detail screen reads
    public final ArrayList<String> getKeys() {
        return pageTitles;
    }

    public final ArrayList<View> getViews() {
        return pageViews;
    }

    public final void addPage(View item, String title) {
        // A duplicate key is ignored even with a different view: addPage(v1, "a") then addPage(v2,
        // "a") leaves getCount at 1.
        if (!pageTitles.contains(title)) {
            pageViews.add(item);
            pageTitles.add(title);
            // notifyDataSetChanged runs only when a page was actually added.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object any) {
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        } else if (any == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(any, "object");
            throw null;
        } else {
            // The page key returned by instantiateItem is the view itself, so a view matches only
            // its own key.
            return kotlin.jvm.internal.Intrinsics.areEqual(view, any);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = "Introduction";
                break;
            case 1:
                title = "Photo album";
                break;
            default:
                title = "";
        }

        return title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        Object item = pageViews.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "list[position]");
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object any) {
        if (any == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(any, "object");
            throw null;
        } else {
            // The view to remove is taken from the list by position; the passed object only has to
            // be non-null.
            container.removeView(pageViews.get(position));
        }
    }
}
