package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

import k0.t.c.Intrinsics;

public final class ViewPagerMagican extends ViewPagerFixed {
    public ViewPagerMagican(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The null check runs only after super has already received the context. Null still ends
        // in an exception.
        if (context != null) {
            return;
        }
        Intrinsics.f("context");
        throw null;
    }

    @Override
    public void H(int index, boolean smooth, boolean always, int velocity) {
        super.H(index, smooth, always, velocity);
    }
}
