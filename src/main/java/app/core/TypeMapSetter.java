package app.core;

import app.analytics.EventType;

import java.util.Map;

import k0.Unit;
import k0.t.b.Function1;
import k0.t.c.Intrinsics;
import k0.t.c.Lambda;

/**
 * Writes the enum constant's name under "type" and overwrites any earlier value. A null map throws
 * instead of being skipped.
 */
public final class TypeMapSetter extends Lambda implements Function1 {
    public final EventType type;

    @Override
    public Object T(Object p1) {
        Map map = (Map) p1;
        if (map == null) {
            Intrinsics.f("$receiver");
            throw null;
        }
        map.put("type", type.name());
        return Unit.a;
    }

    public TypeMapSetter(EventType type) {
        super(1);
        this.type = type;
    }
}
