/*
 * Dialog fragment that shows a purse order's details and, once it has been paused, shows a
 * confirmation alert on resume. onCreate reads the account and order id from the arguments and
 * asks the activity host to pop it when the account is empty. onViewCreated blocks cancelling,
 * wires OrderDetailClickListener to the toolbar and copy button, and fills the time, id, status
 * and account views through findCachedView. The alert's positive button updates the status view
 * and pops the top fragment with Boolean.TRUE. The account field is shared with
 * OrderDetailClickListener, which copies it.
 */
package app.payment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.appbar.MaterialToolbar;

import app.core.ViewIds;
import app.navigation.BaseDialogFragment;
import app.navigation.NavigationHost;
import app.ui.links.CoroutineUtils;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PurseOrderFragment extends BaseDialogFragment {
    public final int layoutRes;
    /**
     * Set from "purse_account" in onCreate; the copy action of OrderDetailClickListener puts this
     * value on the clipboard.
     */
    public String account;
    public String orderId;
    public boolean shouldCheckOrder;

    @Override
    public int getCustomTheme() {
        return 2131820562;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutRes;
    }

    /**
     * View cache for findCachedView, emptied in initViews and onDestroyView so that lookups after
     * the view is rebuilt go to the new hierarchy.
     */
    public HashMap cache;

    @Override
    public void initViews() {
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        shouldCheckOrder = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing in this class clears shouldCheckOrder, so once it is set the dialog appears on
        // every later onResume call.
        if (shouldCheckOrder) {
            Log.d("ACCOUNT", "should check order");
            com.google.android.material.dialog.MaterialAlertDialogBuilder bVar = new com.google.android.material.dialog.MaterialAlertDialogBuilder(getContext(), 2131820569);
            // Non-cancelable, so back presses and outside taps do not dismiss the alert; only its
            // two buttons close it.
            bVar.setCancelable(false);
            String title = getString(2131755439);
            bVar.setTitle(title);
            String message = getString(2131755509);
            bVar.setMessage(message);
            ConfirmClickListener confirmClickListener = new ConfirmClickListener(this, new Function0() {
                @Override
                public Object invoke() {
                    // The status view can be null once the view is gone, and the text update is
                    // then skipped.
                    TextView orderStatus = (TextView) PurseOrderFragment.this.findCachedView(ViewIds.orderStatus);
                    if (orderStatus != null) {
                        orderStatus.setText(PurseOrderFragment.this.getString(2131755224));
                    }
                    NavigationHost findActivityHost = PurseOrderFragment.this.findActivityHost();
                    if (findActivityHost != null) {
                        // The host receives Boolean.TRUE when the positive button is pressed,
                        // unlike the Boolean.FALSE of the toolbar's back action.
                        findActivityHost.popTopFragment(Boolean.TRUE);
                    }
                    return Unit.INSTANCE;
                }
            });
            bVar.setPositiveButton(2131755367, confirmClickListener);
            // The negative button only dismisses the alert and leaves the fragment in place.
            bVar.setNegativeButton(2131755354, DismissClickListener.INSTANCE);
            bVar.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String str;
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Both values fall back to "" when the bundle or key is missing, so neither field is null
        // after onCreate.
        if (bundle == null || (str = bundle.getString("purse_account")) == null) {
            str = "";
        }
        this.account = str;
        Bundle bundle2 = this.getArguments();
        String str2 = "";
        if (bundle2 != null) {
            String string = bundle2.getString("purse_order_id");
            if (string != null) {
                str2 = string;
            }
        }
        this.orderId = str2;
        // onCreate does not return early here; the pop is only requested from the activity host,
        // and skipped when there is none.
        if (this.account.length() == 0) {
            NavigationHost findActivityHost = findActivityHost();
            if (findActivityHost != null) {
                findActivityHost.popTopFragment(null);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        // These two settings stop back presses and outside taps from closing the dialog, so it is
        // closed through the toolbar or the alert's positive button.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setCanceledOnTouchOutside(false);
        }
        Context context = getContext();
        // Without a context, none of the listeners or texts are set.
        if (context != null) {
            Intrinsics.checkNotNullExpressionValue(context, "context ?: return");
            MaterialToolbar materialToolbar = (MaterialToolbar) findCachedView(ViewIds.toolbar);
            if (materialToolbar != null) {
                materialToolbar.setNavigationOnClickListener(new OrderDetailClickListener(0, this));
            }
            AppCompatButton appCompatButton = (AppCompatButton) findCachedView(ViewIds.copy);
            if (appCompatButton != null) {
                appCompatButton.setOnClickListener(new OrderDetailClickListener(1, this));
            }
            // The shown creation time is the clock time when the view is created, formatted with
            // the context, not a value from the arguments.
            String createTime = CoroutineUtils.formatTime(context, System.currentTimeMillis());
            TextView orderCreateTime = (TextView) findCachedView(ViewIds.orderCreateTime);
            if (orderCreateTime != null) {
                orderCreateTime.setText(createTime);
            }
            TextView orderId2 = (TextView) findCachedView(ViewIds.orderId);
            if (orderId2 != null) {
                orderId2.setText(this.orderId);
            }
            TextView orderStatus = (TextView) findCachedView(ViewIds.orderStatus);
            if (orderStatus != null) {
                // The status starts as a fixed string resource and is replaced by another one in
                // the alert's positive callback.
                orderStatus.setText(getString(2131755388));
            }
            TextView account2 = (TextView) findCachedView(ViewIds.account);
            if (account2 != null) {
                account2.setText(this.account);
            }
        }
    }

    /**
     * Fields start as "" so they are non-null before onCreate runs.
     */
    public PurseOrderFragment() {
        this.layoutRes = 2131558446;
        this.account = "";
        this.orderId = "";
    }

    // Looks a view up once and caches it by id.
    public View findCachedView(int i) {
        if (this.cache == null) {
            this.cache = new HashMap();
        }
        View findCachedView = (View) this.cache.get(i);
        if (findCachedView == null) {
            View findViewById;
            View view = getView();
            // Before the view exists or after it is destroyed, null is returned and nothing is
            // cached.
            if (view == null) {
                return null;
            }
            findViewById = view.findViewById(i);
            this.cache.put(i, findViewById);
            return findViewById;
        }
        return findCachedView;
    }
}
