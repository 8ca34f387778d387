/*
 * Sends app analytics events and purchase or subscription revenue to the AppsFlyer SDK, and
 * forwards the SDK's attribution and conversion callbacks to Analytics.track. devKey must be
 * assigned before initialize runs. initialize must run before logEvent or trackRevenue, because
 * both read the lateinit app and afId. The AppsFlyer UID captured at start-up is added under
 * "afid" to every outgoing event and to each forwarded attribution payload.
 */
package app.analytics

import android.content.Context
import android.util.Log
import app.base.scoped.ScopedApp
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pub.kit.boot.tracker.Tracker

object AppsFlyerTracker : Tracker {
    @JvmField
    var debugLog: Boolean = false
    lateinit var devKey: String
    lateinit var app: ScopedApp
    lateinit var afId: String

    override fun initialize(scopedApp: ScopedApp, userId: String) {
        this.app = scopedApp
        AppsFlyerLib.getInstance().init(devKey, AppsFlyerListener(), scopedApp)
        AppsFlyerLib.getInstance().start(scopedApp)
        AppsFlyerLib.getInstance().setDebugLog(debugLog)
        // If the SDK returns no UID, afId still gets a value, so later reads from logEvent,
        // trackRevenue and the listener callbacks don't throw an uninitialized-property error.
        afId = AppsFlyerLib.getInstance().getAppsFlyerUID(scopedApp) ?: ""
        Log.d("AppsFlyer_5.4.6", "afId:$afId")
    }

    override fun attachContext(context: Context) {

    }

    override fun logEvent(name: String, params: MutableMap<String, Any>) {
        // This writes into the caller's map, so the map that was passed in gains the afid entry
        // itself.
        params["afid"] = afId
        AppsFlyerLib.getInstance().logEvent(app, name, params)
    }

    override fun trackRevenue(
        orderId: String,
        contentId: String,
        revenue: String,
        type: String,
        currency: String,
        subscribe: Boolean,
        data: MutableMap<String, Any>
    ) {
        // Subscriptions and one-off purchases go out under different AppsFlyer event names; every
        // other field is filled the same way for both.
        val event = if (subscribe) "af_subscribe" else "af_purchase"
        data["afid"] = afId
        data["af_revenue"] = revenue
        data["price"] = revenue
        // Revenue arrives as text: "9.99" gives the Double 9.99, while unparseable text such as
        // "free" gives the Int 0.
        data["value"] = revenue.toDoubleOrNull() ?: 0
        data["currency"] = currency
        data["af_content_id"] = contentId
        data["af_currency"] = currency
        data["af_order_id"] = orderId
        data["type"] = type
        AppsFlyerLib.getInstance().logEvent(app, event, data)
    }


    class AppsFlyerListener : AppsFlyerConversionListener {
        override fun onAppOpenAttribution(attributionData: MutableMap<String, String>) {
            // Each callback starts its own coroutine on the Default dispatcher with a fresh Job,
            // so tracking runs off the SDK callback thread and isn't cancelled along with any
            // other scope.
            GlobalScope.launch(Dispatchers.Default + Job()) {
                Analytics.track("af_on_app_open_attribute") {
                    for ((key, attribute) in attributionData) {
                        Log.i("AppsFlyer_5.4.6", "onAppOpen_attribute:  " + key + " = " + attribute)
                        this[key] = attribute
                    }
                    // This is set after the loop, so it overrides any "afid" key that came in the
                    // attribution data.
                    this["afid"] = afId
                }
            }
        }

        override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
            // A null payload is dropped without tracking anything.
            if (conversionData != null) {
                GlobalScope.launch(Dispatchers.Default + Job()) {
                    Analytics.track("af_conversion_attribute") {
                        for ((attrName, attrValue) in conversionData) {
                            Log.i(
                                "AppsFlyer_5.4.6",
                                "conversion_attribute:  " + attrName + " = " + attrValue
                            )
                            this[attrName] = attrValue
                        }
                        this["afid"] = afId
                    }
                }
            }
        }

        override fun onConversionDataFail(errorMessage: String?) {
            Log.e("AppsFlyer_5.4.6", "error onAttributionFailure :  $errorMessage")
        }

        override fun onAttributionFailure(errorMessage: String?) {
            Log.e("AppsFlyer_5.4.6", "error onAttributionFailure :  $errorMessage")
        }
    }
}
