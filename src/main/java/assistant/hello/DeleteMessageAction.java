package assistant.hello;

import ink.fury.idateon.features.user.female.assistant.HelloMessageEditFragment;

import java.util.ArrayList;
import java.util.List;

import k0.Unit;
import k0.t.b.Function2;
import k0.t.c.Intrinsics;
import k0.t.c.Lambda;

public final class DeleteMessageAction extends Lambda implements Function2<HelloMessage, Integer, Unit> {
    public final HelloMessageEditFragment $fragment;

    public DeleteMessageAction(HelloMessageEditFragment helloMessageEditFragment) {
        super(2);
        this.$fragment = helloMessageEditFragment;
    }

    @Override
    public Unit K(HelloMessage helloMessage, Integer num) {
        // num is unboxed before data is checked, so a null index throws first.
        int intValue = num.intValue();
        if (helloMessage != null) {
            HelloMessageEditViewModel viewModel = this.$fragment.getViewModel();
            List<HelloMessage> value = viewModel.messageList.d();
            // With no list set yet, nothing is removed and messageList is left as is.
            if (value != null) {
                // The result of k0.o.f.w must be an ArrayList. An out-of-range index makes remove
                // throw IndexOutOfBoundsException.
                List mutableList = k0.o.f.w(value);
                ((ArrayList) mutableList).remove(intValue);
                viewModel.messageList.i(mutableList);
                return Unit.a;
            }
            return Unit.a;
        }
        Intrinsics.f("data");
        throw null;
    }
}
