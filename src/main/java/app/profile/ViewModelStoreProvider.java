/*
 * Zero-argument function that invokes the wrapped Function0 and returns that owner's
 * ViewModelStore, fetched anew on every call. Modes 0 and 1 behave the same, and any other mode
 * throws a NullPointerException.
 */
package app.profile;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
	public final int mode;
	public final Object provider;

	@Override
	public final Object invoke() {
		int mode = this.mode;
		if (mode != 0) {
			if (mode != 1) {
				throw null;
			}
			ViewModelStore store = ((ViewModelStoreOwner) ((Function0) this.provider).invoke()).getViewModelStore();
			return store;
		}
		ViewModelStore store = ((ViewModelStoreOwner) ((Function0) this.provider).invoke()).getViewModelStore();
		return store;
	}

	public ViewModelStoreProvider(int mode, Object provider) {
		super(0);
		this.mode = mode;
		this.provider = provider;
	}
}
