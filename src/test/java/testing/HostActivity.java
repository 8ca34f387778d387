package testing;

import app.navigation.FragmentHost;
import app.navigation.FragmentNavigator;
import app.navigation.NavigationHost;

/** An activity hosting the app's navigator, as the app's own activities do. */
public class HostActivity extends FragmentHost {
    FragmentNavigator navigator;

    @Override
    public NavigationHost getNavigator() {
        if (navigator == null) navigator = new FragmentNavigator(getSupportFragmentManager(), android.R.id.content);
        return navigator;
    }
}
