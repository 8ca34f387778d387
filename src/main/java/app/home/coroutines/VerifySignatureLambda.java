/*
 * A suspend lambda that checks the app's signing signature for the given activity. When the check
 * does not return 1, it throws InvalidSignatureException carrying the app's first SHA-1 signature.
 * invoke runs the check directly after validating the completion, and invokeSuspend runs the same
 * check when the lambda is resumed. Neither suspends, so both return Unit at once on success.
 */
package app.home.coroutines;

import app.base.scoped.ScopedActivity;
import app.error.either.InvalidSignatureException;
import app.request.helpers.RequestHelpersKt;
import app.ui.links.CoroutineUtils;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "ink.fury.idateon.features.home.UtilsKt$verifySignature$1", f = "Utils.kt", l = {}, m = "invokeSuspend")
public final class VerifySignatureLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    @Override
    public final Object invoke(Object completionObject) {
        try {
            final kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) completionObject;
            if (completion == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
            }
            final ScopedActivity signatureInfo = this.signatureInfo;
            completion.getContext();
            CoroutineUtils.throwOnFailure(kotlin.Unit.INSTANCE);
            // Only a result of exactly 1 counts as valid, and any other value throws.
            if (RequestHelpersKt.checkSignature(signatureInfo) != 1) {
                // get(0) takes the first signature. An empty list throws IndexOutOfBoundsException
                // instead of the signature exception.
                final String state = com.blankj.utilcode.util.AppUtils.getAppSignaturesSHA1().get(0);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(state, "AppUtils.getAppSignatureSHA1()");
                throw new InvalidSignatureException(state);
            }
            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            // sneakyThrow passes any throwable on unchanged, so callers see the original exception
            // type, checked or not.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineUtils.throwOnFailure(result);
            if (RequestHelpersKt.checkSignature(this.signatureInfo) != 1) {
                final String state = com.blankj.utilcode.util.AppUtils.getAppSignaturesSHA1().get(0);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(state, "AppUtils.getAppSignatureSHA1()");
                throw new InvalidSignatureException(state);
            }
            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // The activity that is passed to checkSignature on each run.
    public final ScopedActivity signatureInfo;
    public VerifySignatureLambda(ScopedActivity scopedActivity, kotlin.coroutines.Continuation continuation) {
        super(1, continuation);
        this.signatureInfo = scopedActivity;
    }
}
