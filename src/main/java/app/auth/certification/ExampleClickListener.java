package app.auth.certification;

import android.view.View;

import app.navigation.NavigationHost;

public final class ExampleClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ExampleClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    // action 0 goes back, action 1 opens the certification screen
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int which = this.action;
        if (which != 0) {
            if (which != 1) {
                // Any other action code throws NullPointerException, because throwing null raises
                // one.
                throw null;
            }
            // Without a navigation host the click is ignored.
            NavigationHost navigator = ((AuthExampleFragment) this.target).navigationHost();
            if (navigator != null) {
                // A new CertifyFragment is created on every click, so its authImagePath starts out
                // null.
                navigator.addFragment(new CertifyFragment(), null);
                return;
            }
            return;
        }
        NavigationHost backNavigator = ((AuthExampleFragment) this.target).navigationHost();
        if (backNavigator != null) {
            backNavigator.popBackStack();
        }
    }
}
