/*
 * Supplies the hosting activity's ViewModelStore to ChatListFragment's lazy view model, scoping
 * the model to the activity; calling it while the fragment is detached throws from
 * requireActivity.
 */
package app.chat.item;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Provider of viewModelStore
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {

  public final Fragment fragment;

  @Override
  public Object invoke() {
    return fragment.requireActivity().getViewModelStore();
  }

  public ViewModelStoreProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
