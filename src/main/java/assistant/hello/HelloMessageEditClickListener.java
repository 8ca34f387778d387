/*
 * A shared click listener that HelloMessageEditItem.bind attaches to both the delete text and the
 * content layout, telling the two apart by which. The item's callback is read at click time, so a
 * callback set after binding is still used, and a null callback is skipped.
 */
package assistant.hello;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HelloMessageEditClickListener implements View.OnClickListener {
    // 0 runs the item's delete callback, 1 its content callback.
    public final int which;
    public final Object item;

    @Override
    public final void onClick(View view) {
        int i = which;
        if (i != 0) {
            // Any other value reaches throw null, which throws NullPointerException on click.
            if (i != 1) {
                throw null;
            }
            // item is held as Object and cast here, so anything but a HelloMessageEditItem fails
            // with ClassCastException when clicked.
            Function0<Unit> onContentClick = ((HelloMessageEditItem) item).onContentClick;
            if (onContentClick != null) {
                onContentClick.invoke();
            }
            return;
        }
        Function0<Unit> onDeleteClick = ((HelloMessageEditItem) item).onDeleteClick;
        if (onDeleteClick != null) {
            onDeleteClick.invoke();
        }
    }

    public HelloMessageEditClickListener(int which, Object item) {
        this.which = which;
        this.item = item;
    }
}
