/*
 * Turns a position into one relative to the current content offset: the result is the input minus
 * the offset of the SessionViewState held in contentState on the object reached through
 * ContentOffsetScope.
 */
package app.chat.session.clean;

import app.chat.session.state.SessionViewState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContentOffsetCalculator extends Lambda<Integer> implements Function1<Integer, Integer> {
    public final ContentOffsetScope this$0;

    @Override // kotlin.jvm.functions.Function1
    public Integer invoke(Integer num) {
        // The boxed overload unboxes its argument, so a null Integer throws.
        return Integer.valueOf(invoke(num.intValue()));
    }

    public final int invoke(int i) {
        SessionViewState value = (SessionViewState) this.this$0.this$0.contentState.getValue();
        // With no state yet the offset counts as 0; e.g. input 12 with offset 5 gives 7, and input
        // 12 with no state gives 12.
        return i - (value != null ? value.getOffset() : 0);
    }

    public ContentOffsetCalculator(ContentOffsetScope contentOffsetScope) {
        super(1);
        this.this$0 = contentOffsetScope;
    }
}
