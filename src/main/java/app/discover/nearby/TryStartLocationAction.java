/*
 * Coroutine body that asks for the device location, using the location-match permission message,
 * and starts the nearby search once a result arrives. The result callback stores longitude and
 * latitude as strings on the fragment's NearbyDataViewModel, then launches NearbyStartCoroutine.
 * It does this only if the fragment is still added and resumed when the result comes; otherwise
 * the result is dropped. A null location leaves both coordinates null, and the search still
 * starts.
 */
package app.discover.nearby;

import android.content.Context;
import android.location.Location;

import app.location.LocationHelper;
import app.ui.links.CoroutineUtils;

import ink.fury.idateon.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

@DebugMetadata(c = "ink.fury.idateon.features.discover.nearby.NearbyFragment$tryStartWithLocation$1", f = "NearbyFragment.kt", l = {}, m = "invokeSuspend")
public final class TryStartLocationAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public Context context;
   // The fragment whose view model receives the coordinates and which launches the search.
   public final NearbyFragment fragment;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        TryStartLocationAction action = new TryStartLocationAction(this.fragment, continuation);
        action.context = (Context) obj;
        return (Continuation) action;
    }

    public TryStartLocationAction(NearbyFragment nearbyFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = nearbyFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TryStartLocationAction) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // create sets context when the scope starts this coroutine; it supplies the message string
        // and the location request.
        Context context = this.context;
        LocationHelper helper = LocationHelper.INSTANCE;
        String string = context.getString(R.string.permission_location_match);
      final class LocationResultHandler extends Lambda implements Function1 {
         @Override
         public Object invoke(Object obj) {
             Location location = (Location) obj;
             // The result can arrive after the user has left the screen; both checks keep the
             // callback away from a fragment that is detached or not in the foreground.
             if (fragment.isAdded() && fragment.isResumed()) {
                 NearbyDataViewModel radarViewModel = fragment.getRadarViewModel();
                 // With no location both fields are null, which the search sends as empty.
                 String longitude = location != null ? String.valueOf(location.getLongitude()) : null;
                 String latitude = location != null ? String.valueOf(location.getLatitude()) : null;
                 // Both values are set before NearbyStartCoroutine is launched, so the search
                 // reads this location.
                 radarViewModel.setLongitude(longitude);
                 radarViewModel.setLatitude(latitude);
                 NearbyFragment nearbyFragment = fragment;
                 // Each result that passes the checks launches its own start coroutine.
                 nearbyFragment.launchWithContext(new NearbyStartCoroutine(nearbyFragment, null));
             }
             return Unit.INSTANCE;
         }

       public LocationResultHandler() {
           super(1);
       }
    }
        // The last argument is the bit mask of arguments left at their defaults.
        LocationHelper.requestLocation(helper, context, string, true, false, null, new LocationResultHandler(), 24);
        return Unit.INSTANCE;
    }
}
