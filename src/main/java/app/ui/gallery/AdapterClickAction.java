package app.ui.gallery;

import android.view.View;

import app.navigation.NavigationHost;

import k0.Unit;
import k0.q.Continuation;
import k0.q.k.a.DebugMetadata;
import k0.q.k.a.SuspendLambda;
import k0.t.b.Function2;

@DebugMetadata(c = "pub.fury.platform.ui.gallery.GalleryFragment$adapter$2$1", f = "GalleryFragment.kt", l = {}, m = "invokeSuspend")
public final class AdapterClickAction extends SuspendLambda implements Function2 {

  public View view;

  public final GalleryFragment.AdapterFactory parentAction;

  @Override
  public final Object invokeSuspend(Object result) {
    d.a.a.b.i.d_2.m2(result);
    NavigationHost host = this.parentAction.outer.findActivityHost();
    // When no activity host is found the click does nothing.
    if (host != null) {
      host.navigateTo(this.parentAction.outer);
    }

    return Unit.INSTANCE;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    AdapterClickAction action = new AdapterClickAction(this.parentAction, completion);
    action.view = (View) value;
    return (Continuation<Unit>) (Continuation) action;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((AdapterClickAction) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
  }

  public AdapterClickAction(GalleryFragment.AdapterFactory parentAction, Continuation completion) {
    super(2, completion);
    this.parentAction = parentAction;
  }
}
