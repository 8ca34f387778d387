/*
 * A continuation for CoroutineUtils.startCustomerServiceChat: on resume it saves the result into
 * result, sets the sign bit of label and calls startCustomerServiceChat again with three nulls and
 * itself. Fields L$0 to L$2, J$0, label and result are public mutable slots this class never
 * reads.
 */
package app.chat.session;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.links.CoroutineUtils;

/* compiled from: Utils.kt */
@DebugMetadata(
		c = "pub.fury.im.features.conversation.session.UtilsKt",
		f = "Utils.kt",
		l = {171},
		m = "startCustomerServiceChat")
public final class StartCustomerServiceChatContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public int label;
    public Object result;
    public long J$0;

    public StartCustomerServiceChatContinuation(Continuation completion) {
        super(completion);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return CoroutineUtils.startCustomerServiceChat(null, null, null, this);
    }
}
