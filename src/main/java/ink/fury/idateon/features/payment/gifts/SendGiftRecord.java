/*
 * Inflates a fixed layout resource into this FrameLayout when it is constructed. getCachedView
 * finds child views by id and stores each result in a map, which it creates on first use, so later
 * lookups of the same id skip findViewById.
 */
package ink.fury.idateon.features.payment.gifts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.links.CoroutineUtils;

import java.util.HashMap;

public final class SendGiftRecord extends FrameLayout {
    public HashMap viewCache;

    public SendGiftRecord(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater from = LayoutInflater.from(context);
        // layout resource id
        CoroutineUtils.inflate(from, 2131558594, this);
    }

    // Looks up a child view by id, caching the result
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        // A null result is stored too, but the null check above treats it as a miss, so an id with
        // no matching child is searched again on every call.
        this.viewCache.put(i, findViewById);
        return findViewById;
    }
}
