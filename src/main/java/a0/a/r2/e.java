package a0.a.r2;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexImpl;

public final class e {
    public static final Symbol a = new Symbol("UNLOCK_FAIL");
    public static final Symbol b = new Symbol("LOCKED");
    public static final Symbol c = new Symbol("UNLOCKED");
    /**
     * d and e wrap the LOCKED and UNLOCKED markers in an a instance.
     */
    public static final a d = new a(a0.a.r2.e.b);
    public static final a e = new a(a0.a.r2.e.c);

    // Bit 0 of the mask means the default value (false) is used for z.
    public static Mutex a(boolean z, int i) {
        if ((i & 1) != 0) {
            z = false;
        }
        return new MutexImpl(z);
    }
}
