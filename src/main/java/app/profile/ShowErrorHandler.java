/*
 * Shared error callback for photo picking that prints the stack trace and shows a short toast from
 * a string resource. Its argument must be an Exception.
 */
package app.profile;

import com.blankj.utilcode.util.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowErrorHandler extends Lambda implements Function1 {
	public static final ShowErrorHandler INSTANCE = new ShowErrorHandler();

	@Override
	public Object invoke(Object value) {
		Exception e = (Exception) value;
		e.printStackTrace();
		ToastUtils.showShort(2131755263);
		return Unit.INSTANCE;
	}

	public ShowErrorHandler() {
		super(1);
	}
}
