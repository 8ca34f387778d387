/*
 * Builds the diamond payment panel for ChargeDiamondFragment. It inflates the options layout,
 * collects its four option slots in order, and fills slot i from entry i of the config's gifts
 * list with cost, title and save text. Each filled slot gets a PaymentOptionCheckAction that
 * reports checks to the fragment. Slots with no matching gift are set GONE, so with three gifts
 * only options4 is hidden. Once every slot is done, updateItemSelection receives slot 0 and the
 * full list, and the inflated root is returned to the caller.
 */
package app.charge.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.config.AgoraConfig;
import app.config.AgoraConfigProvider;
import app.data.remote.model.GiftPayment;
import app.data.remote.model.GiftPrice;

import app.ui.links.CoroutineUtils;

import ink.fury.idateon.R;
import ink.fury.idateon.features.widget.CheckableLinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PaymentOptionsInflater extends Lambda implements Function0 {

    public final ChargeDiamondFragment host;

    public PaymentOptionsInflater(ChargeDiamondFragment host) {
        super(0);
        this.host = host;
    }

    @Override
    public Object invoke() {
        final ChargeDiamondFragment fragment = host;
        View view = LayoutInflater.from(host.getContext()).inflate(R.layout.fragment_payout_options_content, null);
        View[] views = new View[]{
                view.findViewById(R.id.options1),
                view.findViewById(R.id.options2),
                view.findViewById(R.id.options3),
                view.findViewById(R.id.options4)
        };
        // The position of each view in this list is the index into gifts, and the same list goes
        // to every callback and to updateItemSelection.
        final ArrayList options = CoroutineUtils.arrayListOf(views);
        AgoraConfig config = AgoraConfigProvider.config;
        GiftPayment payment;
        List gifts;
        // Without a loaded payment config every option view gets hidden.
        if (config == null || (payment = config.payment) == null || (gifts = payment.gifts) == null) {
            gifts = EmptyList.INSTANCE;
        }
        Iterator iterator = options.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int nextIndex = index + 1;
            // This can only be reached after int wraparound; four slots keep index between 0 and
            // 3.
            if (index < 0) {
                CoroutineUtils.throwIndexOverflow();
                throw null;
            }
            View optionView = (View) next;
            GiftPrice gift = null;
            // Bounds-checked, so a short or empty gifts list yields null here rather than an
            // exception.
            if (gifts.size() > index) {
                gift = (GiftPrice) gifts.get(index);
            }
            if (gift == null) {
                optionView.setVisibility(View.GONE);
            } else {
                View costView = optionView.findViewById(R.id.cost);
                Intrinsics.checkNotNullExpressionValue(costView, "findViewById<TextView>(R.id.cost)");
                ((TextView) costView).setText(gift.price);
                View titleView = optionView.findViewById(com.daimajia.easing.R.id.title);
                Intrinsics.checkNotNullExpressionValue(titleView, "findViewById<TextView>(R.id.title)");
                ((TextView) titleView).setText(String.valueOf(gift.title));
                View saveView = optionView.findViewById(R.id.saveTextView);
                Intrinsics.checkNotNullExpressionValue(saveView, "findViewById<TextView>(R.id.saveTextView)");
                ((TextView) saveView).setText(gift.saveText);
                ((CheckableLinearLayout) optionView).setOnCheckedChanged(new PaymentOptionCheckAction(optionView, gift, index, fragment, gifts, options));
            }
            index = nextIndex;
        }
        // This is called after all slots are filled and hidden as needed, with slot 0 as the
        // initial selection.
        host.updateItemSelection((View) options.get(0), options);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }
}
