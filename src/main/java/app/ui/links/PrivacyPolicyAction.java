package app.ui.links;

import android.content.Context;

import app.navigation.NavigationHost;
import app.network.ServiceRegistry;
import app.ui.dialog.web.WebPageFragment;

import k0.Unit;
import k0.t.b.Function0;
import k0.t.c.Intrinsics;
import k0.t.c.Lambda;

/**
 * Opens the privacy policy path under contentHost in an in-app web page fragment.
 */
public final class PrivacyPolicyAction extends Lambda implements Function0 {
    public final NavigationHost activity;

    @Override
    public Object invoke() {
        NavigationHost activity = this.activity;
        WebPageFragment.Companion companion = WebPageFragment.Companion;
        StringBuilder builder = new StringBuilder();
        String contentHost = ServiceRegistry.contentHost;
        // contentHost must be set before the click. If it is null, invoke throws and no navigation
        // happens.
        if (contentHost != null) {
            CoroutineUtils.navigate(activity, WebPageFragment.Companion.newInstance(companion, g0.b.b.a.a.i(builder, contentHost, "/term/privacy_policy"), null, 2), false, null, 6, null);
            return Unit.a;
        } else {
            Intrinsics.g("contentHost");
            throw null;
        }
    }

    public PrivacyPolicyAction(Context context, NavigationHost activity, String url) {
        super(0);
        this.activity = activity;
    }
}
