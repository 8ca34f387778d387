/*
 * Reports a completed payment as a revenue event to the registered analytics trackers.
 * SnValidator.snTypeChecker first classifies the purchase as VIP or not. Then, only while
 * Analytics has a provider and is enabled, one parameter map of user, client and session fields is
 * built and handed to every legacy tracker, with the currency fixed as INR. AppsFlyer trackers are
 * not called. The static overload converts its CharSequence pay type to a String and forwards to
 * the singleton.
 */
package app.payment;

import app.analytics.Analytics;
import pub.kit.boot.tracker.Tracker;
import app.analytics.AnalyticsTracker;
import app.analytics.AppsFlyerTracker;
import app.analytics.LegacyTracker;
import app.client.ClientInfo;
import pub.kit.core.client.info.ClientInfoHolder;
import app.product.SnValidator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

/**
 * Analytics for payment events
 */
public final class PaymentAnalytics {
    /**
     * Shared instance; the static overload forwards through it.
     */
    public final static PaymentAnalytics INSTANCE = new PaymentAnalytics();

    /**
     * Reports a payment to the analytics clients
     */
    public final void reportPayment(String orderId,
                                    String sn,
                                    String amount,
                                    String payTypeSn) {
        if (orderId == null) {
            Intrinsics.checkNotNullParameter(orderId, "orderId");
            throw null;
        }
        if (sn == null) {
            Intrinsics.checkNotNullParameter(sn, "sn");
            throw null;
        }
        if (amount == null) {
            Intrinsics.checkNotNullParameter(amount, "amount");
            throw null;
        }
        if (payTypeSn == null) {
            Intrinsics.checkNotNullParameter(payTypeSn, "payTypeSn");
            throw null;
        }
        // This check runs before the enabled test, so an unset checker throws even when analytics
        // is off.
        Function1 snTypeChecker = SnValidator.snTypeChecker;
        if (snTypeChecker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("snTypeChecker");
            throw null;
        }
        // This flag becomes the revenue call's isVip argument and comes from the purchased sn. The
        // map's isVip entry below comes from the provider instead.
        boolean isVip = (Boolean) snTypeChecker.invoke(sn);

        Analytics eventTracker = Analytics.INSTANCE;
        // Nothing is built or sent unless both conditions hold.
        if (Analytics.provider != null && Analytics.enabled) {
            LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
            AnalyticsTracker provider = Analytics.provider;
            if (provider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("provider");
                throw null;
            }
            params.put("userId", String.valueOf(provider.getUid()));
            ClientInfo clientInfo = ClientInfoHolder.instance;
            // Missing client info, or a null id or version, falls back to an empty string, so the
            // clientId and clientVersion keys are always present in the map.
            String clientVersion = "";
            String clientId;
            if (clientInfo == null || (clientId = clientInfo.getId()) == null) {
                clientId = "";
            }
            params.put("clientId", clientId);
            ClientInfo versionInfo = ClientInfoHolder.instance;
            if (versionInfo != null) {
                String version = versionInfo.getVersion();
                if (version != null) {
                    clientVersion = version;
                }
            }
            params.put("clientVersion", clientVersion);
            String uuid = Analytics.uuid;
            if (uuid == null) {
                Intrinsics.throwUninitializedPropertyAccessException("uuid");
                throw null;
            }
            params.put("uuid", uuid);
            // Time the map was built, in epoch milliseconds.
            params.put("ctime", System.currentTimeMillis());
            AnalyticsTracker vipProvider = Analytics.provider;
            if (vipProvider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("provider");
                throw null;
            }
            params.put("isVip", vipProvider.isVip());
            // The same map instance goes to every tracker. Because an unknown tracker throws
            // mid-loop, any trackers after it receive nothing.
            for (Tracker client : Analytics.trackers) {
                if (client == null) {
                    Intrinsics.checkNotNullParameter(client, "$receiver");
                    throw null;
                }
                // AppsFlyer clients are skipped; any unknown client type is an error
                boolean skip;
                if (client instanceof LegacyTracker) {
                    skip = false;
                } else {
                    if (!(client instanceof AppsFlyerTracker)) {
                        throw new RuntimeException("check analytics client sdk");
                    }
                    skip = true;
                }
                if (!skip) {
                    // The currency is the same whatever payment type was used.
                    client.trackRevenue(orderId, sn, amount, payTypeSn, "INR", isVip, params);
                }
            }
        }
    }

    // start
    /** reportPayment as called on the class (the Google Play completion). */
    public static void reportPayment(String orderId, String sn, String amount, CharSequence payTypeSn) {
        // Calling toString on a null payTypeSn throws here, before the main method's null checks
        // run.
        INSTANCE.reportPayment(orderId, sn, amount, payTypeSn.toString());
    }
}
