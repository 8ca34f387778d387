/*
 * A Kotlin function reference bound to a CertifyFragment and passed to PermissionHelper as the
 * grant callback. Invoking it launches PermissionGrantedBlock with that fragment as scope. The
 * name, owner and signature describe the target for Kotlin reflection.
 */
package app.auth.certification;

import app.ui.links.CoroutineUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class OnPermissionGrantRef extends FunctionReference implements Function0 {
    public OnPermissionGrantRef(CertifyFragment certifyFragment) {
        // The first argument is the function's arity, zero; the fragment is kept as the bound
        // receiver.
        super(0, certifyFragment);
    }

    @Override // kotlin.jvm.internal.CallableReference
    public final String getName() {
        return "onPermissionGrant";
    }

    @Override // kotlin.jvm.internal.CallableReference
    public final KClass getOwner() {
        return Reflection.getOrCreateKotlinClass(CertifyFragment.class);
    }

    @Override // kotlin.jvm.internal.CallableReference
    public final String getSignature() {
        return "onPermissionGrant()V";
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        CertifyFragment certifyFragment = (CertifyFragment) this.receiver;
        if (certifyFragment != null) {
            CoroutineUtils.launch(certifyFragment, null, null, new PermissionGrantedBlock(certifyFragment, null), 3, null);
            return Unit.INSTANCE;
        }
        // Reached only with a null receiver; this throws NullPointerException.
        throw null;
    }
}
