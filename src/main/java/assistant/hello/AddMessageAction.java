package assistant.hello;

import ink.fury.idateon.features.user.female.assistant.HelloMessageEditFragment;

import k0.Unit;
import k0.t.b.Function2;
import k0.t.c.Intrinsics;
import k0.t.c.Lambda;

public final class AddMessageAction extends Lambda implements Function2<HelloMessage, Integer, Unit> {
    public final HelloMessageEditFragment $fragment;

    public AddMessageAction(HelloMessageEditFragment helloMessageEditFragment) {
        super(2);
        this.$fragment = helloMessageEditFragment;
    }

    @Override
    public Unit K(HelloMessage helloMessage, Integer num) {
        // A null index throws on unboxing, before data is checked.
        int intValue = num.intValue();
        if (helloMessage != null) {
            // Passes this action, the message and its index to LoadMessageCountCoroutine through
            // the fragment's launch.
            this.$fragment.launch(new LoadMessageCountCoroutine(this, helloMessage, intValue, null));
            return Unit.a;
        }
        Intrinsics.f("data");
        throw null;
    }
}
