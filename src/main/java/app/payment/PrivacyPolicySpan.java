/*
 * Clickable text span that runs a supplied callback or, when there is none, opens the privacy
 * policy page in a WebPageFragment through the navigator. The page address is built from
 * ServiceRegistry.contentHost at click time. With neither a callback nor a navigator, the click
 * does nothing.
 */
package app.payment;

import android.text.style.ClickableSpan;
import android.view.View;

import app.network.ServiceRegistry;
import app.navigation.NavigationHost;
import app.ui.dialog.web.WebPageFragment;
import app.ui.links.CoroutineUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final View hostView;
    public final NavigationHost navigator;
    public final Function0 callback;

    @Override
    public void onClick(View widget) {
        if (widget == null) {
            Intrinsics.checkNotNullParameter(widget, "widget");
            throw null;
        }
        Function0 cb = callback;
        if (cb != null) {
            cb.invoke();
        } else if (navigator != null) {
            String contentHost = ServiceRegistry.contentHost;
            // An unset contentHost throws instead of navigating.
            if (contentHost == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentHost");
                throw null;
            }
            CoroutineUtils.navigate(navigator, WebPageFragment.newInstance(contentHost + "/term/privacy_policy", null), false, null, 6, null);
        }
    }

    public PrivacyPolicySpan(View hostView, Function0 finish, NavigationHost navigator, Function0 callback, final String thirdPartyAccountTip) {
        this.hostView = hostView;
        this.navigator = navigator;
        this.callback = callback;
    }
}
