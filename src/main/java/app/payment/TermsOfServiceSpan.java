/*
 * Clickable text span that runs a callback or, without one, opens the terms of service page in a
 * WebPageFragment through the navigator. The address is built from ServiceRegistry.contentHost
 * read at click time. With neither a callback nor a navigator, the click does nothing.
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

public final class TermsOfServiceSpan extends ClickableSpan {
    public final View hostView;
    public final Function0 callback;
    public final NavigationHost navigator;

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
            CoroutineUtils.navigate(navigator, WebPageFragment.newInstance(contentHost + "/term/terms_of_service", null), false, null, 6, null);
        }
    }

    public TermsOfServiceSpan(View hostView, Function0 finish, NavigationHost navigator, final Function0 func, final String tag) {
        this.hostView = hostView;
        // The callback that onClick runs is the constructor's finish argument.
        this.callback = finish;
        this.navigator = navigator;
    }
}
