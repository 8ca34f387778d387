/*
 * Supplies, boxed as an Integer, the pixel size of 80 dp at the current screen density; at density
 * 2.0 that is 160.
 */
package app.conversation.session;

import com.blankj.utilcode.util.ConvertUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DpSizeProvider extends Lambda implements Function0 {
    public static final DpSizeProvider INSTANCE = new DpSizeProvider();

    public DpSizeProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ConvertUtils.dp2px(80);
    }
}
