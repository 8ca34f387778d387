/*
 * Inflates a second fixed layout resource into this FrameLayout at construction. It shares the
 * same lookup scheme: getCachedView creates its map on the first call, then answers repeated
 * requests for an id from the map rather than from findViewById.
 */
package ink.fury.idateon.features.payment.gifts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.links.CoroutineUtils;

import java.util.HashMap;

public final class SendGiftRecordStatic extends FrameLayout {
    public HashMap viewCache;

    public SendGiftRecordStatic(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater from = LayoutInflater.from(context);
        // layout resource id
        CoroutineUtils.inflate(from, 2131558595, this);
    }

    // Looks up a child view by id, caching the result
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // The int id is boxed to an Integer key, and a stored null counts as a miss, so ids with
        // no child view are looked up again each time.
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(i, findViewById);
        return findViewById;
    }
}
