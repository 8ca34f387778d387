/*
 * Suspend lambda that asks the parent's fragment for its navigation host and navigates when one
 * exists. invoke goes through create, which builds a new instance sharing the same parent and
 * stores the passed value as view, then runs invokeSuspend with Unit. The body has no suspension
 * point, so it runs completely in that first call.
 */
package app.user.profile;

import android.view.View;

import app.navigation.NavigationHost;
import app.ui.links.CoroutineUtils;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "ink.fury.idateon.features.user.profile.GalleryFragment$adapter$2$1", f = "GalleryFragment.kt", l = {}, m = "invokeSuspend")
public final class GalleryFragmentCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public View view;
    public final GalleryAdapterProvider parent;

    public GalleryFragmentCoroutine(GalleryAdapterProvider parent, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.parent = parent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed result goes through CoroutineUtils.throwOnFailure before navigation.
        CoroutineUtils.throwOnFailure(result);
        NavigationHost host = this.parent.fragment.getNavigationHost();
        // With no navigation host the body does nothing and still returns Unit.
        if (host != null) {
            host.navigate();
        }

        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        if (continuation == null) {
            // A null continuation throws through Kotlin's parameter check.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(continuation, "completion");
            throw null;
        }
        GalleryFragmentCoroutine coroutine = new GalleryFragmentCoroutine(this.parent, continuation);
        coroutine.view = (View) value;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // invoke always goes through create, so view is set before invokeSuspend runs.
        GalleryFragmentCoroutine coroutine = (GalleryFragmentCoroutine) (Object) this
                .create(value, (kotlin.coroutines.Continuation) continuation);
        return coroutine.invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
