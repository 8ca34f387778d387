/*
 * A LiveData observer that logs every VIP flag value. When the flag is true, it also reloads the
 * chat list through the activity's CallOptions view model, while a false value is only logged.
 */
package app.home.coroutines;

import android.util.Log;

import app.im.chat.CallOptions;
import app.im.chat.LoadChatListCoroutine;

import ink.fury.idateon.features.home.MainActivity;

public final class VipObserver<T> implements androidx.lifecycle.Observer<T> {
    @Override
    public final void onChanged(T o) {
        // Unboxing throws NullPointerException if the LiveData emits null.
        final boolean it = (Boolean) o;
        final String str2 = "VIP";
        final StringBuilder stringBuilder = new StringBuilder();
        final String str = "vip = ";
        stringBuilder.append(str);
        stringBuilder.append(it);
        Log.e(str2, stringBuilder.toString());
        if (it) {
            final CallOptions viewModel = this.activity.getViewModel();
            viewModel.loadChatList(true, null);
        }
    }

    public final MainActivity activity;
    public VipObserver(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }
}
