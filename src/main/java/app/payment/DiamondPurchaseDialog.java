/*
 * Dialog fragment that shows a description text, a value from LoginManager formatted into the
 * diamonds view, and Cancel and Continue buttons. The factory puts the description and an icon
 * resource in the arguments bundle, and the desc Lazy reads the text back on first use.
 * onViewCreated finds views through findCachedView, fills them, then attaches ButtonClickListener
 * 0 to Cancel and 1 to Continue, which pop the host's top fragment with null or Boolean.TRUE. The
 * view cache is emptied in initViews and onDestroyView, so a new view hierarchy does not get views
 * cached from an old one.
 */
package app.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.core.ViewIds;
import app.login.LoginManager;
import app.navigation.BaseDialogFragment;
import app.ui.links.CoroutineUtils;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DiamondPurchaseDialog extends BaseDialogFragment {
    /**
     * Companion and FACTORY point to the same Factory instance.
     */
    public static final Factory Companion = new Factory(null);
    public static final Factory FACTORY = Companion;
    public final int themeRes;
    public final int layoutRes;
    public final Lazy desc;

    @Override
    public int getCustomTheme() {
        return this.themeRes;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutRes;
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
        }

        /**
         * Stores desc under "desc" and priceRes under "icon". It reuses the existing arguments bundle
         * when present, so arguments already in it are kept.
         */
        public final DiamondPurchaseDialog newInstance(String desc, int priceRes) {
            // A null desc fails the Kotlin parameter check and throws before any dialog is
            // created.
            if (desc == null) {
                Intrinsics.checkNotNullParameter(desc, "desc");
                throw null;
            }
            DiamondPurchaseDialog diamondPurchaseDialog = new DiamondPurchaseDialog();
            Bundle bundleOf = diamondPurchaseDialog.getArguments();
            if (bundleOf == null) {
                bundleOf = new Bundle();
            }
            bundleOf.putString("desc", desc);
            bundleOf.putInt("icon", priceRes);
            diamondPurchaseDialog.setArguments(bundleOf);
            return diamondPurchaseDialog;
        }

        public final DiamondPurchaseDialog newInstanceWithCost(String feature, int cost, int imageRes) {
            // For feature "Chat" and cost 5, the description reads "Chat will cost you 5
            // diamonds"; imageRes goes to the "icon" argument.
            return newInstance(feature + " will cost you " + cost + " diamonds", imageRes);
        }
    }

    /**
     * Maps view ids to looked-up views; it is created on the first findCachedView call.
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

    // Looks a view up once and caches it by id.
    public View findCachedView(int i) {
        if (this.cache == null) {
            this.cache = new HashMap();
        }
        View findCachedView = (View) this.cache.get(i);
        if (findCachedView == null) {
            View findViewById;
            View view = getView();
            // With no view yet, null is returned and nothing is cached, so a later call made after
            // the view exists still finds it.
            if (view == null) {
                return null;
            }
            findViewById = view.findViewById(i);
            this.cache.put(i, findViewById);
            return findViewById;
        }
        return findCachedView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        // checkNotNullExpressionValue throws if the layout lacks the diamonds view.
        TextView diamonds = (TextView) findCachedView(ViewIds.diamonds);
        Intrinsics.checkNotNullExpressionValue(diamonds, "diamonds");
        Object[] objArr = new Object[1];
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // LoginManager.instance is created here from the view's context when no other code has set
        // it yet.
        if (LoginManager.instance == null) {
            LoginManager.instance = new LoginManager(context);
        }
        LoginManager loginManager = LoginManager.instance;
        if (loginManager != null) {
            objArr[0] = loginManager.getPropsLevel();
            // The props level is passed as the single format argument of the string resource.
            diamonds.setText(getString(2131755068, objArr));
            TextView desc = (TextView) findCachedView(ViewIds.desc);
            Intrinsics.checkNotNullExpressionValue(desc, "desc");
            desc.setText((String) this.desc.getValue());
            ((TextView) findCachedView(ViewIds.Cancel)).setOnClickListener(new ButtonClickListener(0, this));
            ((TextView) findCachedView(ViewIds.Continue)).setOnClickListener(new ButtonClickListener(1, this));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("instance");
        throw null;
    }

    public DiamondPurchaseDialog() {
        // Theme and layout resources are fixed per instance and are returned by getCustomTheme and
        // getLayoutRes.
        this.themeRes = 2131820562;
        this.layoutRes = 2131558455;
        // desc is read from requireArguments() on first access. A missing "desc" string throws rather than
        // showing blank text.
        this.desc = CoroutineUtils.lazy(new Function0() {
            @Override
            public Object invoke() {
                String string = requireArguments().getString("desc");
                if (string != null) {
                    return string;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        });
    }
}
