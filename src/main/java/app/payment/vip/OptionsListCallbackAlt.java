/*
 * Converts a Product list into a view in the same way as OptionsListCallback: a non-null list goes
 * to ChargeVipFragment.buildOptionsFlow, and a null list raises an exception naming "it".
 */
package app.payment.vip;

import android.view.View;

import java.util.List;

import app.model.Product;

public final class OptionsListCallbackAlt extends kotlin.jvm.internal.Lambda<View> implements kotlin.jvm.functions.Function1<List<? extends Product>, View> {
    public final ChargeVipFragment fragment;

    public OptionsListCallbackAlt(ChargeVipFragment chargeVipFragment) {
        super(1);
        this.fragment = chargeVipFragment;
    }

    @Override
    public View invoke(List<? extends Product> list) {
        List<? extends Product> it = list;
        if (it != null) {
            return ChargeVipFragment.buildOptionsFlow(this.fragment, it);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        throw null;
    }
}
