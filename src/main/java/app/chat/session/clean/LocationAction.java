/*
 * Handles the Result of a location request for the session fragment. A Success carries a Location
 * whose latitude and longitude go to a SendLocationJob, launched on the main dispatcher in
 * GlobalScope together with the session model, the captured Context and a LocationSendCallback. A
 * Failure shows a toast instead, and any other Result subtype is ignored.
 */
package app.chat.session.clean;

import android.content.Context;
import android.location.Location;
import app.R;
import app.location.LocationTimeoutError;
import app.ui.links.CoroutineUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import pub.fury.lib.meta.ApiError;
import pub.fury.lib.meta.Result;

public final class LocationAction extends Lambda<Unit> implements Function1<Result, Unit> {
    /**
     * Captured when the action is built; it must be non-null when a location arrives, and is
     * checked before the job is launched.
     */
    public final Context $context;
    public final BaseSessionFragment this$0;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Result result) {
        if (result == null) {
            Intrinsics.checkNotNullParameter(result, "$receiver");
            throw null;
        } else if (result instanceof Result.Success) {
            // The success value is cast to Location without a type check, so a value of another
            // type throws ClassCastException.
            Location location = (Location) ((Result.Success) result).value;
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            SessionModel sessionViewModel = this.this$0.getSessionViewModel();
            Context context = this.$context;
            // The callback is built from this action and passed into the job, so the job can reach
            // the fragment and context through it.
            LocationSendCallback callback = new LocationSendCallback(this);
            // A null session model or context throws a NullPointerException, and then no location
            // is sent.
            if (sessionViewModel == null) {
                throw null;
            }
            if (context == null) {
                Intrinsics.checkNotNullParameter(context, "context");
                throw null;
            }
            // In GlobalScope the job is not tied to the fragment's lifecycle and keeps running if
            // the fragment goes away; the main dispatcher runs it on the UI thread.
            CoroutineUtils.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), null, new SendLocationJob(sessionViewModel, context, latitude, longitude, callback, null), 2, null);
        } else if (result instanceof Result.Failure) {
            ApiError apiError = ((Result.Failure) result).error;
            // A LocationTimeoutError shows the fixed timeout string resource; any other error
            // shows its own message text.
            if (apiError instanceof LocationTimeoutError) {
                CoroutineUtils.showToast(R.string.get_location_timeout, false, 2);
            } else {
                CoroutineUtils.showToastText(apiError.message, false, 2);
            }
        }
        return Unit.INSTANCE;
    }

    public LocationAction(BaseSessionFragment baseSessionFragment, Context context) {
        super(1);
        this.this$0 = baseSessionFragment;
        this.$context = context;
    }
}
