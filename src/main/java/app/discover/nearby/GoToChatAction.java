/*
 * Coroutine body that closes a recommend-user dialog and reports the chosen user to the activity.
 * When the scope starts it, create stores the Context and builds a fresh copy that keeps the same
 * dialog and user. invokeSuspend asks the dialog for its activity's NavigationHost. If one is
 * found, that host dismisses the dialog with the pair (TRUE, userInfo); if not, nothing happens
 * and the dialog stays open.
 */
package app.discover.nearby;

import android.content.Context;

import app.navigation.NavigationHost;
import app.samecity.ui.UserInfo;
import app.ui.links.CoroutineUtils;

import ink.fury.idateon.features.discover.nearby.BottomRecommendUserDialog;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
    c = "ink.fury.idateon.features.discover.nearby.BottomRecommendUserDialog$goToChat$1",
    f = "BottomRecommendUserDialog.kt",
    l = {},
    m = "invokeSuspend"
)
public final class GoToChatAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Context context;
    public final BottomRecommendUserDialog dialog;
    public final UserInfo userInfo;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The copy keeps the dialog and the user but takes the new continuation and context.
        GoToChatAction create = new GoToChatAction(this.dialog, this.userInfo, continuation);
        create.context = (Context) obj;
        return (Continuation) create;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        NavigationHost host = this.dialog.findActivityHost();
        if (host != null) {
            // The pair puts TRUE first and the user second; dismissDialog decides what each means.
            host.dismissDialog(this.dialog, new Pair<>(Boolean.TRUE, this.userInfo));
        }
        return Unit.INSTANCE;
    }

    public GoToChatAction(BottomRecommendUserDialog dialog, UserInfo userInfo, Continuation continuation) {
        super(2, continuation);
        this.dialog = dialog;
        this.userInfo = userInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GoToChatAction) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
