package app.user.profile;

import android.view.View;

import app.navigation.NavigationHost;
import app.ui.links.CoroutineUtils;

/**
 * Runs on a gallery click; navigates through the fragment's host when one exists.
 */
@k0.q.k.a.e(c = "ink.fury.idateon.features.user.profile.GalleryFragment$adapter$2$1", f = "GalleryFragment.kt", l = {}, m = "invokeSuspend")
public final class GalleryFragmentCoroutine extends k0.q.k.a.h_2 implements k0.t.b.p {
    public View view;
    public final GalleryAdapterProvider parent;

    public GalleryFragmentCoroutine(GalleryAdapterProvider parent, k0.q.d_2 continuation) {
        super(2, continuation);
        this.parent = parent;
    }

    @Override
    public final Object h(Object result) {
        // Checked before any navigation, so a failed resume never navigates.
        CoroutineUtils.throwOnFailure(result);
        NavigationHost host = this.parent.fragment.getNavigationHost();
        // Without a host, the call finishes without navigating.
        if (host != null) {
            host.navigate();
        }

        return k0.n.a;
    }

    @Override
    public final k0.q.d_2<k0.n> f(Object value, k0.q.d_2<?> continuation) {
        // A missing continuation is rejected before any copy is built.
        if (continuation == null) {
            k0.t.c.i_2.f("completion");
            throw null;
        }
        // Every start gets its own instance, so view is never shared between runs.
        GalleryFragmentCoroutine coroutine = new GalleryFragmentCoroutine(this.parent, continuation);
        // value is stored as the clicked view.
        coroutine.view = (View) value;
        return (k0.q.d_2<k0.n>) (k0.q.d_2) coroutine;
    }

    @Override
    public final Object K(Object value, Object continuation) {
        // K always goes through f, so view is set before h runs.
        GalleryFragmentCoroutine coroutine = (GalleryFragmentCoroutine) (Object) this
                .f(value, (k0.q.d_2) continuation);
        return coroutine.h(k0.n.a);
    }
}
