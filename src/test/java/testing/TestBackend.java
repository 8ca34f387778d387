package testing;

import app.error.either.ApiSuccess2;
import app.features.user.LoginApi;
import app.features.user.RegisterDeviceResult;
import app.features.user.RegisterQuickResult;
import app.network.RemoteCallRunner;
import app.network.ServiceRegistry;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.BackendServer;
import stubs.im.ImServer;

/**
 * One backend stand-in for the whole test run, on a free loopback port: the app's API interfaces keep
 * the first proxy they make, so every test talks to the same server.
 */
public final class TestBackend {
    private static BackendServer server;

    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            server = new BackendServer(0, "ink.fury.idateon");
        }
        // Each test's Application sets the client up on the boot host again, from a coroutine queued
        // on the main looper: let it run first, then point the client back here.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ServiceRegistry.INSTANCE.setup(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.port() + "/", "");
        return server;
    }

    /** The backend stand-in (started if need be) and an IM stand-in on a free port that it hands its sessions to; im.port names it. */
    public static ImServer startIm() throws Exception {
        ImServer im = new ImServer();
        start().sessionListener = im::addSession;
        server.roomPeer = im::roomPeer;
        server.chatPost = im::post;
        im.counts = server::counts;
        im.users = server::seenBy;
        System.setProperty("im.port", String.valueOf(im.start(0)));
        return im;
    }

    /** Runs a suspend block to its end on this thread. */
    @SuppressWarnings("unchecked")
    public static <T> T run(Function2 block) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /** The data of a successful answer, as the app's runner hands it back. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T call(retrofit2.Call<?> call) throws InterruptedException {
        ApiSuccess2<?> done = run((s, k) -> new RemoteCallRunner(x -> call, null).invoke((Continuation) k));
        return (T) done.data;
    }

    /** A new guest device registered as a user. */
    public static RegisterQuickResult newUser(LoginApi login, String device) throws InterruptedException {
        RegisterDeviceResult d = call(login.registerDevice(device, "en", "IN", "77.2", "28.6", "UTC", "b", "m"));
        return call(login.registerQuick(d.getAuthCode(), d.getUid(), device, 1, null));
    }

    /** A new user, signed in: the app's client and LoginManager carry its session and props (coins); the app config is loaded as the app loads it once a session is stored. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static RegisterQuickResult signIn(String device) throws Exception {
        LoginApi login = run((s, c) -> LoginApi.Companion.getApi((Continuation) c));
        RegisterQuickResult me = newUser(login, device);
        app.network.NetworkConfig.INSTANCE.setSidGetter(k -> me.getSid());
        app.login.LoginManager.Companion.getInstance(RuntimeEnvironment.getApplication()).setSid(me.getSid());
        run((s, c) -> app.login.LoginManager.Companion.getInstance(RuntimeEnvironment.getApplication()).refreshProps((Continuation) c));
        app.config.AgoraConfigProvider.config = null;
        run((s, c) -> new app.core.ImLoginCoroutine(null).invoke((kotlinx.coroutines.CoroutineScope) s, (Continuation) c));
        return me;
    }

    /** The device at the position: location permission granted, GPS on with that position last known. */
    public static void placeDevice(double latitude, double longitude) {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager locations = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        org.robolectric.Shadows.shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        org.robolectric.Shadows.shadowOf(locations).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
    }

    /** Runs the main looper until done holds, for up to five seconds, and asserts it. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(25, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }

    /** The register screen shown in the activity, its login by id as a user goes through it: the privacy box ticked, the login form opened, the user's id and password typed, Login tapped. */
    public static void loginById(android.app.Activity activity, RegisterQuickResult user) {
        if (!((android.widget.CheckBox) activity.findViewById(app.R.id.privacyCheckbox)).isChecked()) Touch.tap(activity.findViewById(app.R.id.privacyCheckbox));
        if (!activity.findViewById(app.R.id.login).isShown()) Touch.tap(activity.findViewById(app.R.id.switchLogin));
        ((android.widget.TextView) activity.findViewById(app.R.id.editUserId)).setText(String.valueOf(user.getUid()));
        ((android.widget.TextView) activity.findViewById(app.R.id.editPwd)).setText(user.getPassword());
        Touch.tap(activity.findViewById(app.R.id.login));
    }

    /** The user's coin balance as the backend keeps it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int balance(RegisterQuickResult me) throws Exception {
        app.features.user.ProfileApi api = run((s, c) -> app.features.user.ProfileApi.Companion.getApi((Continuation) c));
        return ((app.features.user.PropsResult) call(api.getProps(me.getSid()))).getCoins().getBalance();
    }

    /** Gives the user 300 coins the one way the stand-in credits any: a coins_300 order, marked paid by the test. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void payCoins(RegisterQuickResult me) throws Exception {
        app.features.payment.PaymentApi api = run((s, c) -> app.features.payment.PaymentApi.Companion.getApi((Continuation) c));
        server.payOrder(((app.features.payment.MakeOrderResult) call(api.makeOrder(me.getSid(), "coins_300", "googlepay", "shop", 1))).getOrderId());
    }

    /** An IM view model connected and signed in to the IM stand-in with the session; pushes go to it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static app.im.chat.CallOptions imModel(String sid) throws InterruptedException {
        app.im.chat.IMSdk sdk = new app.im.chat.IMSdk();
        sdk.setInstanceProvider(() -> sid);
        app.im.chat.CallOptions model = new app.im.chat.CallOptions();
        model.setImClientProvider(() -> sdk);
        sdk.setMessageHandler(r -> {
            model.onPush((net.ixvevel.Response<?>) r);
            return kotlin.Unit.INSTANCE;
        });
        run((s, c) -> sdk.connect((Continuation) c));
        run((s, c) -> sdk.authenticate((Continuation) c));
        return model;
    }
}
