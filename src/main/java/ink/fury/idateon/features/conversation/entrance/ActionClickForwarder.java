/*
 * Forwards a tap on a header button to one of three optional callbacks held by a
 * ChatListController, with index picking which one. buildModels creates one forwarder per button,
 * and invoke reads the controller's callback at tap time and calls it if it is set.
 */
package ink.fury.idateon.features.conversation.entrance;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActionClickForwarder extends Lambda implements Function0 {
    // 0: notification, 1: customer service, 2: call records
    public final int index;
    /**
     * Typed as Object but cast to ChatListController inside invoke, so passing anything else fails
     * with ClassCastException on tap.
     */
    public final Object controller;

    @Override
    public final Object invoke() {
        int i = index;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Any index other than 0, 1 or 2 ends here and throws NullPointerException.
                    throw null;
                }
                Function0<Unit> onCallRecordsClick = ((ChatListController) controller).getOnCallRecordsClick();
                if (onCallRecordsClick != null) {
                    onCallRecordsClick.invoke();
                }
                return Unit.INSTANCE;
            }
            Function0<Unit> onCustomerServiceClick = ((ChatListController) controller).getOnCustomerServiceClick();
            if (onCustomerServiceClick != null) {
                onCustomerServiceClick.invoke();
            }
            return Unit.INSTANCE;
        }
        Function0<Unit> onNotificationClick = ((ChatListController) controller).getOnNotificationClick();
        if (onNotificationClick != null) {
            onNotificationClick.invoke();
        }
        return Unit.INSTANCE;
    }

    public ActionClickForwarder(int index, Object controller) {
        super(0);
        this.index = index;
        this.controller = controller;
    }
}
