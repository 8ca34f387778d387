/*
 * A Kotlin function reference bound to a CameraAuthFragment. Invoking it launches
 * CameraPermissionInsufficientBlock with that fragment as scope, then writes a debug log line
 * under the fragment's logTag. getName, getOwner and getSignature describe the referenced function
 * for Kotlin reflection and must match the real function.
 */
package app.auth.certification;

import app.ui.links.CoroutineUtils;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class InsufficientPermissionLogRef extends FunctionReference implements Function0 {
    public InsufficientPermissionLogRef(CameraAuthFragment cameraAuthFragment) {
        // Zero-arity reference; the fragment becomes the bound receiver read back in invoke.
        super(0, cameraAuthFragment);
    }

    @Override // kotlin.jvm.internal.CallableReference
    public final String getName() {
        return "onPermissionInsufficient";
    }

    @Override // kotlin.jvm.internal.CallableReference
    public final KClass getOwner() {
        return Reflection.getOrCreateKotlinClass(CameraAuthFragment.class);
    }

    @Override // kotlin.jvm.internal.CallableReference
    public final String getSignature() {
        return "onPermissionInsufficient()V";
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        CameraAuthFragment cameraAuthFragment = (CameraAuthFragment) this.receiver;
        if (cameraAuthFragment != null) {
            CoroutineUtils.launch(cameraAuthFragment, null, null, new CameraPermissionInsufficientBlock(cameraAuthFragment, null), 3, null);
            Log.d(cameraAuthFragment.logTag, "permission insufficient");
            return Unit.INSTANCE;
        }
        // A null receiver throws NullPointerException.
        throw null;
    }
}
