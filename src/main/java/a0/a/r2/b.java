/*
 * Two calls on a single object: a is a Kotlin suspend call with its Continuation, and b is a plain
 * call.
 */
package a0.a.r2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface b {
    Object a(Object obj, Continuation<? super Unit> continuation);

    void b(Object obj);
}
