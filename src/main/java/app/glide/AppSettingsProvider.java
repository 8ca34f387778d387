/*
 * Serves account data to analytics through the AnalyticsTracker interface by reading it from the
 * process-wide LoginManager. Each getter first creates that shared LoginManager from the stored
 * context if none exists yet, then asks it for VIP status, the session id or the user id.
 * Whichever getter runs first therefore sets up the manager that all later callers use.
 */
package app.glide;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.login.LoginManager;

import kotlin.jvm.internal.Intrinsics;

public final class AppSettingsProvider implements AnalyticsTracker {
    public final Context context;

    @Override
    public boolean isVip() {
        Context context = this.context;
        // A null context fails the Kotlin parameter check and throws before the shared manager is
        // touched.
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        if (LoginManager.instance == null) {
            LoginManager.instance = new LoginManager(context);
        }
        LoginManager instance = LoginManager.instance;
        // This check throws an uninitialized-property error if the shared field is still empty
        // after the creation step.
        if (instance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        return instance.isVip();
    }

    @Override
    public String getSid() {
        Context context = this.context;
        // Same guard and lazy creation as in isVip.
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        if (LoginManager.instance == null) {
            LoginManager.instance = new LoginManager(context);
        }
        LoginManager instance = LoginManager.instance;
        if (instance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        return instance.getSid();
    }

    @Override
    public Long getUid() {
        Context context = this.context;
        // Same guard and lazy creation as in isVip.
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        if (LoginManager.instance == null) {
            LoginManager.instance = new LoginManager(context);
        }
        LoginManager instance = LoginManager.instance;
        if (instance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        return instance.getUid();
    }

    public AppSettingsProvider(Context context) {
        super();
        this.context = context;
    }
}
