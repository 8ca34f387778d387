/*
 * Holds the edit screen's message list and an editable flag that starts as true. addMessage builds
 * a new HelloMessage whose label is its length over maxLength, so "hi" gives "2/100". It then sets
 * a fresh list holding the old items followed by the new one.
 */
package assistant.hello;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HelloMessageEditViewModel extends ViewModel {
    public final int maxLength = 100;
    public final MutableLiveData<Boolean> isEditable = new MutableLiveData<>(Boolean.TRUE);
    public final MutableLiveData<List<HelloMessage>> messageList = new MutableLiveData<>();

    public final void addMessage(String str) {
        if (str != null) {
            // The label counts UTF-16 chars via String.length, and the reviewing flag starts as
            // false.
            HelloMessage helloMessage = new HelloMessage(str, str.length() + "/" + this.maxLength, false);
            List<HelloMessage> value = this.messageList.getValue();
            ArrayList arrayList = new ArrayList();
            if (!(value == null || value.isEmpty())) {
                arrayList.addAll(value);
            }
            arrayList.add(helloMessage);
            // setValue must be called on the main thread, unlike the postValue used by
            // DeleteMessageAction.
            this.messageList.setValue(arrayList);
            return;
        }
        Intrinsics.checkNotNullParameter(str, "content");
        throw null;
    }
}
