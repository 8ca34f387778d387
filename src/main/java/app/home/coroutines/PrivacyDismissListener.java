/*
 * A shared dismiss listener for the privacy confirmation dialog that only writes an info log under
 * the INIT tag. Dismiss is reported however the dialog closes, including after cancel.
 */
package app.home.coroutines;

import android.content.DialogInterface;
import android.util.Log;

public final class PrivacyDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        Log.i("INIT", "on privacy confirm dismiss", null);
    }

    public static final PrivacyDismissListener INSTANCE;
    static {
        INSTANCE = new PrivacyDismissListener();
    }
    public PrivacyDismissListener() {
        super();
    }
}
