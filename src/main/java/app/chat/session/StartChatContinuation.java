/*
 * A continuation for CoroutineUtils.startChat: resuming it stores the result, sets the top bit of
 * label and calls startChat again with 0L, three nulls and itself. The L$ slots, J$0, label and
 * result are public and are not read anywhere in this class.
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
		l = {157},
		m = "startChat")
public final class StartChatContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public int label;
    public Object result;
    public long J$0;

    public StartChatContinuation(Continuation completion) {
        super(completion);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return CoroutineUtils.startChat(0L, null, null, null, this);
    }
}
