/*
 * A two-argument callback bound to a HelloMessageEditFragment. Invoking it with a message and its
 * position starts a LoadMessageCountCoroutine through the fragment's launch, then returns Unit.
 */
package assistant.hello;

import ink.fury.idateon.features.user.female.assistant.HelloMessageEditFragment;
import app.ui.links.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddMessageAction extends Lambda<Unit> implements Function2<HelloMessage, Integer, Unit> {
    public final HelloMessageEditFragment $fragment;

    public AddMessageAction(HelloMessageEditFragment helloMessageEditFragment) {
        super(2);
        this.$fragment = helloMessageEditFragment;
    }

    // profile
    public HelloMessageEditFragment getFragment() {
        return this.$fragment;
    }

    @Override
    public Unit invoke(HelloMessage helloMessage, Integer num) {
        // The index is unboxed before the message check, so a null Integer throws
        // NullPointerException even when the message is present.
        int intValue = num.intValue();
        if (helloMessage != null) {
            // The coroutine receives this action, the message and the index.
            this.$fragment.launch(new LoadMessageCountCoroutine(this, helloMessage, intValue, null));
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(helloMessage, "data");
        throw null;
    }
}
