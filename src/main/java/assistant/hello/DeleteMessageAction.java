/*
 * A two-argument callback that deletes the row at a given position from the fragment's view model
 * list. It copies the current list, removes the index from the copy and posts the copy, so the
 * list held by the LiveData is not changed in place.
 */
package assistant.hello;

import ink.fury.idateon.features.user.female.assistant.HelloMessageEditFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteMessageAction extends Lambda<Unit> implements Function2<HelloMessage, Integer, Unit> {
    public final HelloMessageEditFragment $fragment;

    public DeleteMessageAction(HelloMessageEditFragment helloMessageEditFragment) {
        super(2);
        this.$fragment = helloMessageEditFragment;
    }

    @Override
    public Unit invoke(HelloMessage helloMessage, Integer num) {
        // A null Integer throws on unboxing here, before the message null check.
        int intValue = num.intValue();
        if (helloMessage != null) {
            HelloMessageEditViewModel viewModel = this.$fragment.getViewModel();
            List<HelloMessage> value = viewModel.messageList.getValue();
            // If the list was never set there is nothing to delete, and the call returns without
            // posting.
            if (value != null) {
                // The result of kotlin.collections.CollectionsKt.toMutableList must be an ArrayList. An out-of-range index makes remove
                // throw IndexOutOfBoundsException.
                List mutableList = kotlin.collections.CollectionsKt.toMutableList(value);
                ((ArrayList) mutableList).remove(intValue);
                // postValue hands the value to the main thread later, so a getValue right after
                // may still return the old list.
                viewModel.messageList.postValue(mutableList);
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(helloMessage, "data");
        throw null;
    }
}
