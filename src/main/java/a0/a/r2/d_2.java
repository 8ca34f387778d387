/*
 * A conditional add step for a lock-free list. It lets a node be linked only while a MutexImpl
 * still holds the state captured when the step was built. The list calls prepare before it commits
 * the add. prepare reads the mutex's current state by reflection and compares it by identity with
 * d.
 */
package a0.a.r2;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.internal.LockFreeLinkedListKt;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.sync.MutexImpl;

import kotlin.jvm.internal.Intrinsics;

public final class d_2 extends LockFreeLinkedListNode.CondAddOp {
    public final Object d;
    public final MutexImpl e;
    public final Object f;

    @Override
    public Object prepare(LockFreeLinkedListNode obj) {
        if (obj != null) {
            // Yields CONDITION_FALSE once the mutex state has moved off the captured state d,
            // otherwise null.
            return (state(this.e) == this.d) ^ true ? LockFreeLinkedListKt.getCONDITION_FALSE() : null;
        }
        // A null affected node is rejected by the Kotlin parameter check, which throws.
        Intrinsics.checkNotNullParameter(null, "affected");
        throw null;
    }

    public d_2(LockFreeLinkedListNode node, LockFreeLinkedListNode next, Object state, CancellableContinuation<?> handler, LockFreeLinkedListNode waiter, MutexImpl mutex, Object owner) {
        super(next);
        this.d = state;
        this.e = mutex;
        this.f = owner;
    }

    /** The mutex's state field, which its package keeps to itself. */
    static Object state(MutexImpl mutex) {
        try {
            // The field is looked up and opened again on every call, so each prepare pays for the
            // reflection.
            java.lang.reflect.Field field = MutexImpl.class.getDeclaredField("_state");
            field.setAccessible(true);
            return field.get(mutex);
        } catch (ReflectiveOperationException e) {
            // A missing field or a refused access becomes an unchecked IllegalStateException, so
            // prepare declares no checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
