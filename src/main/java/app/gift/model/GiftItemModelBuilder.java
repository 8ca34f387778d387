/*
 * Chainable setter interface for gift tile models, implemented by GiftItemViewModel. Each call
 * returns the builder, so settings can be strung together.
 */
package app.gift.model;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface GiftItemModelBuilder {
    GiftItemModelBuilder setSelected(boolean selected);

    GiftItemModelBuilder setGiftId(String id);

    GiftItemModelBuilder setLabel(CharSequence label);

    GiftItemModelBuilder setOnClickListener(Function1<? super View, Unit> function1);

    GiftItemModelBuilder setPrice(Integer price);

    GiftItemModelBuilder setTitle(String title);
}
