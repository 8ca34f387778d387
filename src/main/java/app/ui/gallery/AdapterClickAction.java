/*
 * Closes the gallery when an image view in the pager is tapped. GalleryFragment.AdapterFactory
 * builds one instance and hands it to GalleryAdapter. Each call to invoke makes a fresh copy
 * through create, stores the tapped view on that copy, and runs its body at once. The body reaches
 * the fragment through parentAction.outer.
 */
package app.ui.gallery;

import android.view.View;

import app.navigation.NavigationHost;

import app.ui.links.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "pub.fury.platform.ui.gallery.GalleryFragment$adapter$2$1", f = "GalleryFragment.kt", l = {}, m = "invokeSuspend")
public final class AdapterClickAction extends SuspendLambda implements Function2<Object, Object, Object> {

  public View view;

  public final GalleryFragment.AdapterFactory parentAction;

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineUtils.throwOnFailure(result);
    NavigationHost host = this.parentAction.outer.findActivityHost();
    // A tap closes the gallery. When no activity host is found the click does nothing.
    if (host != null) {
      host.popFragment(this.parentAction.outer);
    }

    return Unit.INSTANCE;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    // Each invocation gets its own instance, which shares parentAction with the instance built by
    // AdapterFactory. Only the new copy receives the view, so the original instance's view field
    // is not touched here.
    AdapterClickAction action = new AdapterClickAction(this.parentAction, completion);
    action.view = (View) value;
    return (Continuation<Unit>) (Continuation) action;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    // invokeSuspend has no suspension point and returns Unit directly, so the whole action
    // finishes before invoke returns.
    return ((AdapterClickAction) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
  }

  public AdapterClickAction(GalleryFragment.AdapterFactory parentAction, Continuation completion) {
    // The arity of 2 matches the two arguments Function2.invoke takes: the view and the
    // continuation.
    super(2, completion);
    this.parentAction = parentAction;
  }
}
