/*
 * Singleton predicate that returns true when a string contains "premium", matched case-sensitively
 * because ignoreCase is false. For example, "gold_premium_1" matches and "Premium" does not. A
 * null input throws.
 */
package app.home.coroutines;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class PremiumFilter extends Lambda implements Function1 {
    public static final PremiumFilter INSTANCE = new PremiumFilter();

    public PremiumFilter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        if (str != null) {
            return StringsKt.contains(str, "premium", false);
        }
        Intrinsics.checkNotNullParameter(str, "$receiver");
        throw null;
    }
}
