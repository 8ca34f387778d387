package assistant.hello;

import e0.p.a0_2;
import e0.p.s;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HelloMessageEditViewModel extends a0_2 {
    public final int maxLength = 100;
    public final s<Boolean> isEditable = new s<>(Boolean.TRUE);
    public final s<List<HelloMessage>> messageList = new s<>();

    public final void addMessage(String str) {
        if (str != null) {
            // The limit label counts chars. For example, 12 chars of content gives "12/100".
            HelloMessage helloMessage = new HelloMessage(str, str.length() + "/" + this.maxLength, false);
            List<HelloMessage> value = this.messageList.d();
            // A new list is set on every call, so messageList never receives the previous list
            // instance again.
            ArrayList arrayList = new ArrayList();
            if (!(value == null || value.isEmpty())) {
                arrayList.addAll(value);
            }
            arrayList.add(helloMessage);
            this.messageList.i(arrayList);
            return;
        }
        Intrinsics.checkNotNullParameter(str, "content");
        throw null;
    }
}
