/*
 * Runs as the callback passed to the button's startAnimation in QuickRegisterCoroutine. When
 * invoked, it launches QuickRegisterRequestSuspend and returns Unit.
 */
package app.account.bindmobile;

import kotlinx.coroutines.CoroutineScope;

import app.ui.links.CoroutineUtils;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public final class ButtonClickAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final CircularProgressButton $viewNotNull$inlined;
    public final CoroutineScope $this_launch;
    public final QuickRegisterCoroutine this$0;

    public ButtonClickAction(QuickRegisterCoroutine outer, CoroutineScope scope, CircularProgressButton button) {
        super(0);
        this.this$0 = outer;
        this.$this_launch = scope;
        this.$viewNotNull$inlined = button;
    }

    @Override
    public Object invoke() {
        // The scope and context come from the QuickRegisterCoroutine instance that built this
        // action, so the request runs in that coroutine's scope.
        CoroutineUtils.launch(this.$this_launch, this.this$0.context, null, new QuickRegisterRequestSuspend(this, null), 2, null);
        return kotlin.Unit.INSTANCE;
    }
}
