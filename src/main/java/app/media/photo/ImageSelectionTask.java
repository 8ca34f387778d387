/*
 * Coroutine body that copies an image picked by URI into the cache and passes the resulting path
 * to onSuccess, or the exception to onError. PhotoPicker.onActivityResult builds one with a null
 * completion and launches it on an IO scope. The coroutine machinery then calls create with the
 * scope, which builds a fresh task carrying the same captured values, and runs invokeSuspend on
 * that task.
 */
package app.media.photo;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 在PhotoPicker中使用的协程任务：处理图片选择结果
 */
@DebugMetadata(c = "com.example.platform.media.PhotoUtils$handleImageSelection$1", f = "PhotoUtils.kt", l = {}, m = "invokeSuspend")
public final class ImageSelectionTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $onError;
    public final Function1 $onSuccess;
    public final Context $context;
    public final Uri $uri;
    public CoroutineScope scope;

    // Arity 2 matches the (scope, continuation) shape of a coroutine block.
    public ImageSelectionTask(Context context, Uri uri, Function1 onSuccess, Function1 onError, Continuation completion) {
        super(2, completion);
        this.$context = context;
        this.$uri = uri;
        this.$onSuccess = onSuccess;
        this.$onError = onError;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ImageSelectionTask task = new ImageSelectionTask(this.$context, this.$uri, this.$onSuccess, this.$onError, completion);
        task.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ImageSelectionTask) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Function1 function1;
        String filePathFromUri;
        // Rethrows if the resume value carries a failure; there is no suspension point, so this
        // runs once, with Unit.
        kotlin.ResultKt.throwOnFailure(result);

        // Any Exception from the copy, including the NullPointerException for a null input stream,
        // goes to onError. A null callback drops the outcome without any report.
        try {
            filePathFromUri = PhotoPicker.getFilePathFromUri(PhotoPicker.INSTANCE, this.$context, this.$uri);
            Function1 onSuccess = this.$onSuccess;
            if (onSuccess != null) {
                onSuccess.invoke(filePathFromUri);
            }
        } catch (Exception e) {
            function1 = this.$onError;
            if (function1 != null) {
                function1.invoke(e);
            }
        } finally {
            Log.d("PhotoUtils", "handleActivityResult done");
        }
        return Unit.INSTANCE;
    }
}
