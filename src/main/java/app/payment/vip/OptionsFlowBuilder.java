package app.payment.vip;

import a0.a.e1;
import a0.a.o2.v;
import a0.a.r0;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.idateon.india.R;
import com.nex3z.flowlayout.FlowLayout;

import app.ui.links.CoroutineUtils;

import java.util.List;

import shop.billing.sdk.model.Product;

public final class OptionsFlowBuilder extends k0.t.c.j implements k0.t.b.l<List<? extends Product>, View> {
    public final ChargeVipDialog dialog;

    public OptionsFlowBuilder(ChargeVipDialog chargeVipDialog) {
        super(1);
        this.dialog = chargeVipDialog;
    }

    /**
     * Builds one card per product inside a freshly inflated flow and returns the inflated root. A
     * null list never returns a view.
     */
    @Override
    public View T(List<? extends Product> list) {
        List<? extends Product> it = list;
        if (it != null) {
            ChargeVipDialog dialog = this.dialog;
            View view = LayoutInflater.from(dialog.I()).inflate(2131558600, null);
            FlowLayout optionsFlow = (FlowLayout) view.findViewById(R.id.optionsFlow);
            optionsFlow.removeAllViews();
            // Holds the card of the last product flagged selected. A later flagged product
            // overwrites an earlier one.
            k0.t.c.t selectedRef = new k0.t.c.t<>();
            selectedRef.f = null;
            for (Product product : it) {
                k0.t.c.i_2.b(optionsFlow, "optionsFlow");
                Context context = optionsFlow.getContext();
                k0.t.c.i_2.b(context, "optionsFlow.context");
                OptionCardView optionCardView = new OptionCardView(context, product, null, null, 12);
                v clickChannel = CoroutineUtils.actor(e1.f, r0.a(), -1, null, null, new OptionClickLoop(optionCardView, true, null, dialog, optionsFlow, selectedRef), 12);
                // Each card gets its own click channel. The listener makes the card unclickable
                // before offering it.
                optionCardView.setOnClickListener(new OptionClickListener(optionCardView, true, clickChannel, optionCardView));
                optionCardView.setOnOptionsSelect(new OptionPriceUpdater(dialog, optionsFlow, selectedRef));
                optionsFlow.addView(optionCardView);
                if (product.selected) {
                    selectedRef.f = optionCardView;
                }
            }
            OptionCardView selectedCard = (OptionCardView) selectedRef.f;
            k0.t.c.i_2.b(optionsFlow, "optionsFlow");
            // A preselected card is handed to the dialog along with every card now in the flow.
            if (selectedCard != null) {
                dialog.selectOption(selectedCard, CoroutineUtils.toList(e0.b.k.q.D(optionsFlow)));
            } else {
                // No preselected option: pick the first one.
                View firstOption = k0.o.f.j(CoroutineUtils.toList(e0.b.k.q.D(optionsFlow)), 0);
                // With no preselection, clicking the first card selects it. An empty product list
                // leaves no card, so nothing gets selected.
                if (firstOption != null) {
                    firstOption.performClick();
                }
            }
            k0.t.c.i_2.b(view, "view");
            return view;
        }
        k0.t.c.i_2.f("it");
        throw null;
    }
}
