/*
 * Location callback that writes the latitude into the city view model's sort order and the
 * longitude into its filter tag as strings, then refreshes the model.
 */
package app.home.coroutines;

import android.location.Location;

import app.discover.local.recommend.CityViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LocationUpdateCallback extends Lambda implements Function1 {
    public final CityViewModel locationModel;

    public LocationUpdateCallback(CityViewModel cityViewModel) {
        super(1);
        this.locationModel = cityViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        Location location = (Location) obj;
        // A null location stores the text "null" in both fields, because String.valueOf of a null
        // object gives "null". Those strings are non-empty, so ImStateToggleHandler's next check
        // skips the location request.
        this.locationModel.setSortOrder(String.valueOf(location != null ? Double.valueOf(location.getLatitude()) : null));
        this.locationModel.setFilterTag(String.valueOf(location != null ? Double.valueOf(location.getLongitude()) : null));
        this.locationModel.onRefresh();
        return Unit.INSTANCE;
    }
}
