package app.profile;

import e0.p.a0_2;
import e0.p.s;

/**
 * Seeded once at construction, so observers of items find a BasicInfo before any update.
 */
public final class StateViewModel extends a0_2 {
    public final s<BasicInfo> items = new s<>();

    public StateViewModel() {
        // The four leading fields start as null; only the last argument carries a value.
        items.i(new BasicInfo(null, null, null, null, 15));
    }
}
