/*
 * Builds ChargeVipDialog's options view from a Product list. It inflates a layout and fills its
 * FlowLayout with one OptionCardView per product. Each card's click goes through an
 * OptionClickListener to its own actor, which runs OptionClickLoop on the main dispatcher. Its
 * selection callback is an OptionPriceUpdater. All cards share one ObjectRef for the selected
 * card. After the loop, either the preselected card goes to dialog.selectOption or the first card
 * is clicked; an empty list adds no cards and clicks nothing.
 */
package app.payment.vip;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.idateon.india.R;
import com.nex3z.flowlayout.FlowLayout;

import app.ui.links.CoroutineUtils;

import java.util.List;

import app.model.Product;

public final class OptionsFlowBuilder extends kotlin.jvm.internal.Lambda<View> implements kotlin.jvm.functions.Function1<List<? extends Product>, View> {
    public final ChargeVipDialog dialog;

    public OptionsFlowBuilder(ChargeVipDialog chargeVipDialog) {
        super(1);
        this.dialog = chargeVipDialog;
    }

    @Override
    public View invoke(List<? extends Product> list) {
        List<? extends Product> it = list;
        if (it != null) {
            ChargeVipDialog dialog = this.dialog;
            View view = LayoutInflater.from(dialog.getContext()).inflate(2131558600, null);
            FlowLayout optionsFlow = (FlowLayout) view.findViewById(R.id.optionsFlow);
            optionsFlow.removeAllViews();
            // This ref is shared by every card's click loop and price updater, so a selection made
            // through any card is visible to all of them.
            kotlin.jvm.internal.Ref.ObjectRef selectedRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
            selectedRef.element = null;
            for (Product product : it) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optionsFlow, "optionsFlow");
                Context context = optionsFlow.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "optionsFlow.context");
                // Mask 12 leaves the attribute set and listener at their defaults; the callback is
                // attached two lines below instead.
                OptionCardView optionCardView = new OptionCardView(context, product, null, null, 12);
                // Each card gets its own actor channel, whose loop receives the card view, the
                // dialog, the flow and the shared ref.
                SendChannel clickChannel = CoroutineUtils.actor(GlobalScope.INSTANCE, Dispatchers.getMain(), -1, null, null, (kotlinx.coroutines.channels.ActorScope<View> actor, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) -> new OptionClickLoop(optionCardView, true, dialog, optionsFlow, selectedRef).invoke(actor, continuation), 12);
                optionCardView.setOnClickListener(new OptionClickListener(optionCardView, true, clickChannel, optionCardView));
                optionCardView.setOnOptionsSelect(new OptionPriceUpdater(dialog, optionsFlow, selectedRef));
                optionsFlow.addView(optionCardView);
                // With several products marked selected, the last one wins: for A(selected), B,
                // C(selected), the ref ends on C's card.
                if (product.selected) {
                    selectedRef.element = optionCardView;
                }
            }
            OptionCardView selectedCard = (OptionCardView) selectedRef.element;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optionsFlow, "optionsFlow");
            if (selectedCard != null) {
                // selectOption receives the chosen card together with every child of the flow,
                // that card included.
                dialog.selectOption(selectedCard, CoroutineUtils.toList(androidx.core.view.ViewGroupKt.getChildren(optionsFlow)));
            } else {
                // No preselected option: pick the first one.
                View firstOption = kotlin.collections.CollectionsKt.getOrNull(CoroutineUtils.toList(androidx.core.view.ViewGroupKt.getChildren(optionsFlow)), 0);
                if (firstOption != null) {
                    // performClick runs the card's OptionClickListener, which makes the card
                    // unclickable and offers it to that card's actor.
                    firstOption.performClick();
                }
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");
            return view;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        throw null;
    }
}
