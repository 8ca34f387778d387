/*
 * Registers a device and a quick account against the test backend, hands the session id to the
 * network layer, then loads the app config and checks it against the backend's account, prices,
 * gifts and pay methods. It also checks that the loaded config is the one the provider caches. The
 * login lookup and the config load each run as suspend calls through run, whose lambda passes its
 * second argument on as the Continuation.
 */
package app.config;

import static testing.TestBackend.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import app.features.user.LoginApi;
import app.features.user.RegisterDeviceResult;
import app.features.user.RegisterQuickResult;
import app.network.NetworkConfig;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.backend.BackendServer;
import pub.fury.lib.meta.Result;

/** The app config is loaded from the backend stand-in through AgoraConfigProvider.load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class AgoraConfigProviderTest {

    @Test
    public void configLoadsForTheSession() throws Exception {
        testing.TestBackend.start();
        LoginApi login = run((s, c) -> LoginApi.Companion.getApi((Continuation) c));
        RegisterDeviceResult d = login.registerDevice("dev-config", "en", "IN", "77.2", "28.6", "UTC", "b", "m").execute().body().getData();
        RegisterQuickResult me = login.registerQuick(d.getAuthCode(), d.getUid(), "dev-config", 1, null).execute().body().getData();
        // Later requests take their session id from this getter, so it is set before load; it
        // returns the quick registration's sid without suspending.
        NetworkConfig.INSTANCE.setSidGetter((kotlin.jvm.functions.Function1<Continuation<? super String>, Object>) c -> me.getSid());
        Result<AgoraConfig> loaded = run((s, c) -> AgoraConfigProvider.INSTANCE.load((Continuation) c));
        // The cast throws ClassCastException, failing the test, if load returned anything other
        // than a success.
        AgoraConfig config = ((Result.Success<AgoraConfig>) loaded).value;
        assertSame(config, AgoraConfigProvider.config);
        assertEquals(Long.valueOf(BackendServer.SERVICE_ID), config.account.uid);
        assertEquals(260, AgoraConfigProvider.getPrice());
        assertEquals(700, AgoraConfigProvider.videoPrice());
        assertFalse(config.payment.prices.isEmpty());
        // The first price entry and the first gift must share the same sn.
        assertEquals(config.payment.prices.get(0).sn, config.payment.gifts.get(0).sn);
        assertFalse(config.payMethods.isEmpty());
    }
}
