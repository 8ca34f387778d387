/*
 * Shows a sample screen with one correct example image and three wrong ones, each wrong image
 * paired with a caption string. The toolbar's navigation icon and the certified button get
 * ExampleClickListener with actions 0 and 1, which go back or open CertifyFragment. Every view is
 * reached through findCachedView, which memoizes findViewById per id in viewCache. onDestroyView
 * clears that map, so cached views never outlive the hierarchy they came from.
 */
package app.auth.certification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.HashMap;

import app.core.ViewIds;
import app.navigation.BaseFragment;
import app.ui.links.CoroutineUtils;

public final class AuthExampleFragment extends BaseFragment {
    /**
     * Maps boxed view ids to views found under the current root; created lazily on the first
     * lookup.
     */
    public HashMap viewCache;

    @Override // app.navigation.BaseFragment
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null without caching while getView is null. A null result from findViewById is
     * stored but still reads back as a miss, so that id is searched again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override // app.navigation.BaseFragment
    public int getLayoutId() {
        return 2131558475;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops references to the destroyed views, so the next onViewCreated
        // fills the map from the new root.
        clearViewCache();
    }

    /**
     * The layout is inflated by now, so getView is non-null and each findCachedView below resolves
     * against the new root; this fragment is passed as the owner of each image request.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        CoroutineUtils.glide(this).load(com.idateon.india.R.drawable.correct_auth_example)
                .into((ImageView) findCachedView(ViewIds.correctImage));
        CoroutineUtils.glide(this).load(com.idateon.india.R.drawable.wrong_auth_example_0)
                .into((ImageView) findCachedView(ViewIds.wrongImage0));
        TextView textView = (TextView) findCachedView(ViewIds.wrongImageDes0);
        textView.setText(getString(2131755271));
        CoroutineUtils.glide(this).load(com.idateon.india.R.drawable.wrong_auth_example_1)
                .into((ImageView) findCachedView(ViewIds.wrongImage1));
        TextView textView2 = (TextView) findCachedView(ViewIds.wrongImageDes1);
        textView2.setText(getString(2131755560));
        CoroutineUtils.glide(this).load(com.idateon.india.R.drawable.wrong_auth_example_2)
                .into((ImageView) findCachedView(ViewIds.wrongImage2));
        TextView textView3 = (TextView) findCachedView(ViewIds.wrongImageDes2);
        textView3.setText(getString(2131755251));
        ((MaterialToolbar) findCachedView(ViewIds.toolbar)).setNavigationOnClickListener(new ExampleClickListener(0, this));
        ((AppCompatButton) findCachedView(ViewIds.certified)).setOnClickListener(new ExampleClickListener(1, this));
    }
}
