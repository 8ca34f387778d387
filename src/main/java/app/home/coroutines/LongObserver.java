/*
 * A LiveData observer that asks the activity to refresh its notices on every change.
 */
package app.home.coroutines;

import ink.fury.idateon.features.home.MainActivity;

public final class LongObserver<T> implements androidx.lifecycle.Observer<T> {
    @Override
    public final void onChanged(final T t) {
        // The cast throws ClassCastException if the observed data is not a Long.
        final Long l = (Long) t;
        MainActivity.refreshNoticeOf(this.activity);
    }

    public final MainActivity activity;
    public LongObserver(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }
}
