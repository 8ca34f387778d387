/*
 * Dialog that lists the configured third-party payment methods and returns the one the user taps.
 * newInstance stores the currently selected method in the arguments, and the lazy selectedPayment
 * reads it back so the adapter can mark the matching row. onViewCreated builds the list from the
 * global config and drops the first default method. A row click dismisses the dialog through the
 * activity's NavigationHost with the chosen method, while the back button dismisses it with null.
 * Views are looked up once through findCachedView, and that cache is cleared when the view is
 * destroyed.
 */
package app.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ViewIds;
import app.config.AgoraConfig;
import app.config.AgoraConfigProvider;
import app.model.PayMethod;
import app.navigation.BaseDialogFragment;
import app.navigation.NavigationHost;
import app.ui.links.CoroutineUtils;
import com.bumptech.glide.Glide;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PaymentMethodFragment extends BaseDialogFragment {
    @Override
    public int getCustomTheme() {
        return 2131820562;
    }

    @Override
    public int getLayoutRes() {
        return 2131558463;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared so views from the destroyed hierarchy are not handed out for the
        // next one.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        ((ImageView) this.findCachedView(ViewIds.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                NavigationHost host = findActivityHost();
                if (host != null) {
                    // Dismisses with a null result, unlike a row click, which passes the chosen
                    // method.
                    host.dismissDialog(PaymentMethodFragment.this, null);
                }

            }
        });
        AgoraConfig config = AgoraConfigProvider.config;
        // A missing config and a null list both become an empty list, giving an empty dialog
        // rather than an exception.
        List payMethods = config != null ? config.payMethods : null;
        if (payMethods == null) {
            payMethods = EmptyList.INSTANCE;
        }

        // Copied into a new mutable list so the default entry can be removed without changing the
        // config's list.
        final List methods = CollectionsKt.toMutableList((Collection) payMethods);
        Iterator iterator = methods.iterator();

        // The first default method is taken out of the list
        PayMethod defaultMethod;
        Object found = null;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            PayMethod it = (PayMethod) next;
            if (it.isDefault()) {
                found = next;
                break;
            }
        }

        defaultMethod = (PayMethod) found;
        // Example: from [A default, B, C default] the list shown is [B, C]; only the first match
        // is removed. Removal happens after the loop has broken out, so the iterator is never used
        // on the changed list.
        if (defaultMethod != null) {
            methods.remove(defaultMethod);
        }

        // Row-click callback: dismisses the dialog through the host with the tapped method as the
        // result. If no host is found, the click has no effect.
        class ItemClickHandler extends Lambda implements Function1 {
            ItemClickHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object paymentMethod) {
                return this.invoke((PayMethod) paymentMethod);
            }

            public Unit invoke(PayMethod $this$setupAdapter) {
                if ($this$setupAdapter == null) {
                    Intrinsics.checkNotNullParameter($this$setupAdapter, "$receiver");
                    throw null;
                } else {
                    NavigationHost host = PaymentMethodFragment.this.findActivityHost();
                    if (host != null) {
                        host.dismissDialog(PaymentMethodFragment.this, $this$setupAdapter);
                    }

                    return Unit.INSTANCE;
                }
            }
        }

        final PaymentAdapter adapter = new PaymentAdapter(methods);
        // Set before the adapter is attached, so no row is shown with a null listener.
        adapter.listener = new ItemClickHandler();
        RecyclerView paymentList = (RecyclerView) this.findCachedView(ViewIds.thirdPartyPaymentList);
        Intrinsics.checkExpressionValueIsNotNull(paymentList, "thirdPartyPaymentList");
        paymentList.setAdapter(adapter);
        // Looked up again through the cache, which returns the same view without another
        // findViewById.
        paymentList = (RecyclerView) this.findCachedView(ViewIds.thirdPartyPaymentList);
        Intrinsics.checkExpressionValueIsNotNull(paymentList, "thirdPartyPaymentList");
        Context context = this.getContext();
        // Vertical, non-reversed layout; orientation 1 is LinearLayoutManager.VERTICAL.
        paymentList.setLayoutManager(new LinearLayoutManager(context, 1, false));
    }

    /**
     * Binds the filtered method list. The listener field is the hook that PaymentItemClickListener
     * calls, and selection state comes from the outer fragment's selectedPayment.
     */
    public final class PaymentAdapter extends RecyclerView.Adapter {
        public Function1 listener;
        private final List methods;

        PaymentAdapter(List methods) {
            this.methods = methods;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PaymentViewHolder holder = (PaymentViewHolder) viewHolder;
            if (holder == null) {
                Intrinsics.checkNotNullParameter(holder, "holder");
                throw null;
            } else {
                PayMethod method = (PayMethod) methods.get(position);
                ImageView checkView = holder.checkView;
                Intrinsics.checkExpressionValueIsNotNull(checkView, "holder.determine");
                String methodId = method.id;
                PayMethod selected = (PayMethod) selectedPayment.getValue();
                // The row whose id equals the selected method's id is disabled and every other row
                // is enabled. With no selection the compared id is null, so only a method whose id
                // is null would match.
                checkView.setEnabled(!Intrinsics.areEqual(methodId, selected != null ? selected.id : null));
                String currentId = method.id;
                PayMethod currentSelected = (PayMethod) selectedPayment.getValue();
                ImageView stateView;
                int imageRes;
                // The same id test chooses between the two check images.
                if (Intrinsics.areEqual(currentId, currentSelected != null ? currentSelected.id : null)) {
                    stateView = holder.checkView;
                    imageRes = 2131231278;
                } else {
                    stateView = holder.checkView;
                    imageRes = 2131231415;
                }
                stateView.setImageResource(imageRes);

                // A new listener is set on each bind, so a recycled row always reports the method
                // now at its position.
                holder.itemView.setOnClickListener(new PaymentItemClickListener(this, method));
                // Glide.with(view) ties the load to that view's lifecycle, and loading into the
                // same ImageView replaces any request left over from a recycled row.
                Glide.with(holder.iconView).load(method.iconUrl).into(holder.iconView);
            }

        }

        @Override
        public int getItemCount() {
            return methods.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (parent == null) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                throw null;
            } else {
                // Inflated with attachToRoot set to false, because the RecyclerView attaches the
                // row itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(2131558557, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(view, "itemView");

                return new PaymentViewHolder(view);
            }
        }
    }

    /**
     * Empties the view cache the same way onDestroyView does, but can be called on its own.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public PaymentMethodFragment() {
        // Lazy, so the arguments are read on first use during binding, after newInstance has set
        // them.
        selectedPayment = CoroutineUtils.lazy(new SelectedPaymentInitializer(this));
    }

    public static final PaymentMethodFragment newInstance(PayMethod selectedPayment) {
        if (selectedPayment == null) {
            Intrinsics.checkNotNullParameter(selectedPayment, "selectedPayment");
            throw null;
        } else {
            PaymentMethodFragment it = new PaymentMethodFragment();
            // Existing arguments are reused so their other entries are kept; otherwise a new
            // Bundle is made.
            Bundle args = it.getArguments();
            Bundle bundle = args != null ? args : new Bundle();
            // This key must match the one SelectedPaymentInitializer reads.
            bundle.putParcelable("selected_payment", selectedPayment);
            it.setArguments(bundle);
            return it;
        }
    }

    /**
     * Maps a view id to the view found for it; created on first lookup and emptied in
     * onDestroyView.
     */
    public HashMap viewCache;
    public final Lazy selectedPayment;

    public static final class PaymentViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final ImageView checkView;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(2131362306);
            this.checkView = (ImageView) itemView.findViewById(2131361998);
        }

    }

    static final class SelectedPaymentInitializer extends Lambda implements Function0 {
        private final PaymentMethodFragment receiver;

        @Override
        public Object invoke() {
            Bundle args = this.receiver.getArguments();
            // No arguments yield null, meaning no selection.
            return args != null ? (PayMethod) args.getParcelable("selected_payment") : null;
        }

        SelectedPaymentInitializer(PaymentMethodFragment fragment) {
            super(0);
            this.receiver = fragment;
        }
    }

    /**
     * Returns the cached view for id, or else looks it up under getView() and caches it. Without a
     * root view it returns null and caches nothing. A null lookup result is stored but reads as a
     * miss, so it is looked up again next time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            } else {
                view = root.findViewById(id);
                this.viewCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }
}
