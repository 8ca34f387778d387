/*
 * Application class whose constructor prepares process-wide state before the app starts. It
 * records the default locale and time zone in LocationHolder, installs the client info, and
 * registers the analytics, device, session, provider and network modules with ProcessInitializer
 * in that order. The network module receives two lambdas: one yields a login session ID and one
 * starts links. Configuration changes are ignored, and contexts are passed through unwrapped.
 */
package ink.fury.idateon.app;

import android.content.Context;
import android.content.res.Configuration;

import app.core.AppInfo;
import app.im.client.core.BuildConfig;
import app.core.LocationHolder;
import app.core.LocationInfo;
import app.glide.AppSettingsProvider;
import app.ui.links.CoroutineUtils;

import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import app.base.BaseApplication;
import app.media.callback.ProcessInitializer;
import pub.kit.boot.module.AnalyticsModule;
import pub.kit.boot.module.DeviceModule;
import pub.kit.boot.module.NetworkModule;
import pub.kit.boot.module.ProviderModule;
import pub.kit.boot.module.SessionModule;
import app.analytics.AnalyticsTracker;
import app.analytics.AppsFlyerTracker;
import pub.kit.boot.tracker.FirebaseTracker;
import pub.kit.boot.tracker.Tracker;
import pub.kit.core.client.info.ClientInfoHolder;

public final class IMApp extends BaseApplication {
    public IMApp() {
        ProcessInitializer processInitializer = ProcessInitializer.INSTANCE;
        LocationHolder locationHolder = LocationHolder.instance;
        Locale adjust = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(adjust, "Locale.getDefault()");
        TimeZone timeZone = TimeZone.getDefault();
        LocationInfo locationInfo = LocationHolder.locationInfo;
        // Names are rendered in US English so the stored values do not depend on the device
        // language; for example, locale hi_IN stores "Hindi", "India", "hi" and "IN".
        locationInfo.systemLanguage = adjust.getDisplayLanguage(Locale.US);
        locationInfo.systemCountry = adjust.getDisplayCountry(Locale.US);
        locationInfo.timeZoneName = timeZone.getDisplayName(Locale.US);
        locationInfo.systemLanguageCode = adjust.getLanguage();
        locationInfo.systemCountryCode = adjust.getCountry();
        ClientInfoHolder.instance = new AppInfo();
        AnalyticsTracker analyticsTracker = this.analytics;
        // The analytics tracker is created when first needed and stored, so the analytics and
        // session modules share one instance.
        if (analyticsTracker == null) {
            analyticsTracker = new AppSettingsProvider(this);
            this.analytics = analyticsTracker;
        }
        processInitializer.register(new AnalyticsModule("YOUR_APP_ID", analyticsTracker));
        processInitializer.register(new DeviceModule());
        // The AppsFlyer settings are set before the session module that lists AppsFlyerTracker is
        // registered.
        AppsFlyerTracker.devKey = "YOUR_DEV_KEY";
        AppsFlyerTracker.debugLog = false;
        AnalyticsTracker analyticsTracker2 = this.analytics;
        if (analyticsTracker2 == null) {
            analyticsTracker2 = new AppSettingsProvider(this);
            this.analytics = analyticsTracker2;
        }
        processInitializer.register(new SessionModule(analyticsTracker2, CoroutineUtils.listOf(new Tracker[]{AppsFlyerTracker.INSTANCE, FirebaseTracker.INSTANCE})));
        processInitializer.register(new ProviderModule("com.idateon.india.provider"));
        String[] strArr = BuildConfig.bootHosts;
        Intrinsics.checkNotNullExpressionValue(strArr, "BuildConfig.bootHosts");
        // bootHosts are the hosts handed to the network module; SdkInitializer is given this
        // application so it can build LoginManager.
        processInitializer.register(new NetworkModule(strArr, false, new SdkInitializer(null, this), new SecondaryInitializer(null)));
    }

    @Override
    public void onConfigChanged(Configuration configuration) {
    }

    @Override
    public Context wrapContext(Context context) {
        return context;
    }
}
