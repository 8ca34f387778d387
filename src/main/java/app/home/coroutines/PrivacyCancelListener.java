/*
 * A shared cancel listener for the privacy confirmation dialog that only writes an info log under
 * the INIT tag. It takes no other action, so cancelling changes nothing here.
 */
package app.home.coroutines;

import android.content.DialogInterface;
import android.util.Log;

public final class PrivacyCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        Log.i("INIT", "on privacy confirm cancel", null);
    }

    public static final PrivacyCancelListener INSTANCE;
    static {
        INSTANCE = new PrivacyCancelListener();
    }
    public PrivacyCancelListener() {
        super();
    }
}
