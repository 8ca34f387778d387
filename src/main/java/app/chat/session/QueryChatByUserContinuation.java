/*
 * A continuation for CoroutineUtils.queryChatByUser: on resume it stores the result, sets the top
 * bit of label and re-enters queryChatByUser with 0L, two nulls and itself. L$0 to L$3, J$0, label
 * and result are public slots that this class never reads.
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
		l = {190},
		m = "queryChatByUser")
public final class QueryChatByUserContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public int label;
    public Object result;
    public long J$0;

    public QueryChatByUserContinuation(Continuation completion) {
        super(completion);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return CoroutineUtils.queryChatByUser(0L, null, null, this);
    }
}
