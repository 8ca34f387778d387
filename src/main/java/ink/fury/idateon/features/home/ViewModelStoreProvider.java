package ink.fury.idateon.features.home;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Supplies the activity's view model store to the view model delegates of {@link MainActivity}. */
public final class ViewModelStoreProvider extends Lambda implements Function0 {

  /**
   * Cast to ComponentActivity only in invoke, so a wrong type fails on first use rather than at
   * construction.
   */
  public final Object activity;
  public final int index;

  @Override
  public final Object invoke() {
    ViewModelStore store;

    // Every index 0 to 5 returns the activity's own store; any other index throws
    // NullPointerException.
    switch(index) {
      case 0:
        store = ((ComponentActivity) activity).getViewModelStore();

        return store;
      case 1:
        store = ((ComponentActivity) activity).getViewModelStore();

        return store;
      case 2:
        store = ((ComponentActivity) activity).getViewModelStore();

        return store;
      case 3:
        store = ((ComponentActivity) activity).getViewModelStore();

        return store;
      case 4:
        store = ((ComponentActivity) activity).getViewModelStore();

        return store;
      case 5:
        store = ((ComponentActivity) activity).getViewModelStore();

        return store;
      default:
        throw null;
    }
  }

  public ViewModelStoreProvider(int index, Object activity) {
    super(0);
    this.index = index;
    this.activity = activity;
  }
}
