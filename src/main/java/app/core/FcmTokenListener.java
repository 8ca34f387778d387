/*
 * Bridges a Firebase instance-id task to a coroutine. When the task finishes, the listener
 * completes the CompletableDeferred handed to its constructor: with the token string on success,
 * or with a RuntimeException when the task failed or produced no token. Whoever awaits that
 * deferred resumes once the task reports back.
 */
package app.core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import kotlinx.coroutines.CompletableDeferred;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class FcmTokenListener<TResult> implements OnCompleteListener<InstanceIdResult> {
    public final CompletableDeferred continuation;

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        // A null task fails the Kotlin parameter check, which throws before the deferred is
        // completed.
        if (task == null) {
            Intrinsics.checkNotNullParameter(null, "task");
            throw null;
        }
        if (!task.isSuccessful()) {
            Log.w("FMS", "getInstanceId failed", task.getException());
            CompletableDeferred cont = this.continuation;
            cont.completeExceptionally(new RuntimeException(task.getException()));
        } else {
            InstanceIdResult instanceId = task.getResult();
            // A null result and a null token are treated alike, and both fail the deferred below.
            String token = instanceId != null ? instanceId.getToken() : null;
            CompletableDeferred cont = this.continuation;
            if (token == null) {
                cont.completeExceptionally(new RuntimeException("token == null"));
            } else {
                cont.complete(token);
            }

        }
    }

    public FcmTokenListener(CompletableDeferred continuation) {
        super();
        this.continuation = continuation;
    }
}
