/*
 * Callback that opens the terms of service page inside the app. invoke appends a fixed path to the
 * shared content host from ServiceRegistry and navigates the stored host to a WebPageFragment
 * showing that address.
 */
package app.ui.links;

import android.content.Context;

import app.navigation.NavigationHost;
import app.network.ServiceRegistry;
import app.ui.dialog.web.WebPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TermsOfServiceAction extends Lambda implements Function0 {
    public final NavigationHost activity;

    @Override
    public Object invoke() {
        NavigationHost activity = this.activity;
        WebPageFragment.Companion companion = WebPageFragment.Companion;
        StringBuilder builder = new StringBuilder();
        String contentHost = ServiceRegistry.contentHost;
        // The host must be set before the first tap; if it is still null, invoke throws an
        // uninitialized-property error instead of navigating.
        if (contentHost != null) {
            CoroutineUtils.navigate(activity, WebPageFragment.Companion.newInstance(builder.append(contentHost).append("/term/terms_of_service").toString(), null), false, null, 6, null);
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("contentHost");
            throw null;
        }
    }

    public TermsOfServiceAction(Context context, NavigationHost activity, String url) {
        super(0);
        this.activity = activity;
    }
}
