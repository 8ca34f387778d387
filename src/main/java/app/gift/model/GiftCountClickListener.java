/*
 * Click handler for one entry in the gift-count popup. It takes the entry of defaultNumbers at
 * index as the panel's selectedCount, shows that number in the panel's count view, and closes the
 * popup.
 */
package app.gift.model;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import ink.fury.idateon.features.payment.gifts.GiftPanelView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class GiftCountClickListener implements View.OnClickListener {
    public final PopupWindow popup;
    public final int index;
    public final GiftPanelView panel;
    public final ArrayList defaultNumbers;

    @Override
    public final void onClick(View ignored) {
        // With defaultNumbers [1, 10, 99] and index 1, selectedCount becomes 10 and the view shows
        // "10". An index outside the list throws before the count or popup changes.
        this.panel.selectedCount = ((Number)this.defaultNumbers.get(index)).intValue();
        TextView giftCountView = GiftPanelView.giftCountOf(this.panel);
        Intrinsics.checkNotNullExpressionValue(giftCountView, "giftCountView");
        giftCountView.setText((CharSequence)String.valueOf(this.panel.selectedCount));
        popup.dismiss();
    }

    public GiftCountClickListener(int index, GiftPanelView panel, ArrayList defaultNumbers, PopupWindow popup) {
        this.index = index;
        this.panel = panel;
        this.defaultNumbers = defaultNumbers;
        this.popup = popup;
    }
}
