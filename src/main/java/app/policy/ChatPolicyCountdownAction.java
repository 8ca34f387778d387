/*
 * Adapts ChatPolicyCountdown to a two-argument function object: each invoke builds a new countdown
 * for the stored dialog.
 */
package app.policy;

import android.content.Context;

import kotlin.coroutines.Continuation;

/** The chat policy countdown that PolicyDialog's views start: ChatPolicyCountdown on the dialog. */
final class ChatPolicyCountdownAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    private final PolicyDialog dialog;

    ChatPolicyCountdownAction(PolicyDialog dialog, Continuation<?> completion) {
        super(2);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object context, Object completion) {
        // The untyped arguments are cast, so a non-Context first argument throws.
        return new ChatPolicyCountdown(dialog).invoke((Context) context, (Continuation) completion);
    }
}
