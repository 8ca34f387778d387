package a0.a.r2;

import a0.a.a.s;

public final class e {
    public static final s a = new s("UNLOCK_FAIL");
    public static final s b = new s("LOCKED");
    public static final s c = new s("UNLOCKED");
    /**
     * d and e wrap the LOCKED and UNLOCKED markers in an a instance.
     */
    public static final a d = new a(a0.a.r2.e.b);
    public static final a e = new a(a0.a.r2.e.c);

    // Bit 0 of the mask means the default value (false) is used for z.
    public static b a(boolean z, int i) {
        if ((i & 1) != 0) {
            z = false;
        }
        return new c(z);
    }
}
