/*
 * A ViewPagerFixed that requires a non-null Context. It overrides the package-private
 * setCurrentItemInternal, which it can reach because it shares the package, and forwards every
 * argument unchanged.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class ViewPagerMagican extends ViewPagerFixed {
    public ViewPagerMagican(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The null check runs only after super has already been given the context.
        if (context != null) {
            return;
        }
        Intrinsics.checkNotNullParameter(null, "context");
        throw null;
    }

    @Override
    void setCurrentItemInternal(int index, boolean smooth, boolean always, int velocity) {
        super.setCurrentItemInternal(index, smooth, always, velocity);
    }
}
