/*
 * Function object that writes the login type into a map under the key "type". It stores the enum
 * constant's name rather than the enum itself, returns Unit and throws on a null map.
 */
package app.core;

import app.analytics.LoginType;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TypeMapSetter extends Lambda implements Function1 {
    public final LoginType type;

    @Override
    public Object invoke(Object p1) {
        Map map = (Map) p1;
        if (map == null) {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        map.put("type", type.name());
        return Unit.INSTANCE;
    }

    public TypeMapSetter(LoginType type) {
        super(1);
        this.type = type;
    }
}
