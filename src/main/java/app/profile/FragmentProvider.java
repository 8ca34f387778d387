/*
 * Zero-argument function returning the held object as a Fragment; modes 0 and 1 return the same
 * thing and any other mode throws a NullPointerException.
 */
package app.profile;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
	public final int mode;
	public final Object fragment;

	@Override
	public final Object invoke() {
		int mode = this.mode;
		if (mode != 0) {
			if (mode != 1) {
				throw null;
			}
			return (Fragment) this.fragment;
		}
		return (Fragment) this.fragment;
	}

	public FragmentProvider(int mode, Object fragment) {
		super(0);
		this.mode = mode;
		this.fragment = fragment;
	}
}
