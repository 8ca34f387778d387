package app.network;

import static testing.TestBackend.run;
import static testing.TestBackend.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import app.error.either.ApiResultException;
import app.error.either.ApiSuccess2;
import app.error.either.SidMissingException;
import app.features.payment.MakeOrderResult;
import app.features.payment.OrderQueryResult;
import app.features.payment.PaymentApi;
import app.features.relationship.RelationshipApi;
import app.features.user.LoginApi;
import app.features.user.ProfileApi;
import app.features.user.ProfileInfo;
import app.features.user.RegisterDeviceResult;
import app.features.user.RegisterQuickResult;
import app.features.user.UserDetail;
import app.features.user.UserInfo;
import app.features.user.UserListResult;
import app.features.user.UploadResult;
import app.features.user.UserSession;
import java.util.List;
import java.util.stream.Collectors;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import profile.api.HelloMessageList;
import retrofit2.Call;
import stubs.backend.BackendServer;

/** Round trips through the app's API interfaces, client and runner against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class BackendRoundTripTest {
    static BackendServer server;
    LoginApi login;
    ProfileApi profileApi;
    RelationshipApi relations;
    PaymentApi payment;

    @Before
    public void setUp() throws Exception {
        server = testing.TestBackend.start();
        login = run((s, c) -> LoginApi.Companion.getApi((kotlin.coroutines.Continuation) c));
        profileApi = run((s, c) -> ProfileApi.Companion.getApi((kotlin.coroutines.Continuation) c));
        relations = run((s, c) -> RelationshipApi.Companion.getApi((kotlin.coroutines.Continuation) c));
        payment = run((s, c) -> PaymentApi.Companion.getApi((kotlin.coroutines.Continuation) c));
    }

    /** The backend's code for a refused call. */
    static int failure(Call<?> call) {
        return assertThrows(ApiResultException.class, () -> call(call)).getCode();
    }

    RegisterDeviceResult guest(String device) throws InterruptedException {
        return call(login.registerDevice(device, "en", "IN", "77.2", "28.6", "UTC", "b", "m"));
    }

    RegisterQuickResult newUser(String device) throws InterruptedException {
        return testing.TestBackend.newUser(login, device);
    }

    static List<Long> ids(UserListResult list) {
        return list.getUsers().stream().map(UserInfo::getUserId).collect(Collectors.toList());
    }

    @Test
    public void registeredGuestLogsInWithItsPasswordOnly() throws Exception {
        RegisterQuickResult reg = newUser("dev-login");
        UserSession session = call(login.login(reg.getUid(), reg.getPassword(), "dev-login", null, "user_id"));
        assertEquals(reg.getUid(), session.getUid());
        assertEquals(0, failure(login.login(reg.getUid(), "wrong", "dev-login", null, "user_id")));
    }

    @Test
    public void smsCodeIsCheckedAndUsedOnce() throws Exception {
        RegisterDeviceResult d = guest("dev-sms");
        call(login.sendSmsCode("9000000001", "login", 91));
        String code = server.smsCodeOf(91, "9000000001");
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(0, failure(login.authPhone("9000000001", wrong, d.getUid(), "dev-sms", d.getAuthCode(), 91, 2)));
        UserSession session = call(login.authPhone("9000000001", code, d.getUid(), "dev-sms", d.getAuthCode(), 91, 2));
        assertEquals(d.getUid(), session.getUid());
        assertEquals(0, failure(login.authPhone("9000000001", code, d.getUid(), "dev-sms", d.getAuthCode(), 91, 2)));
    }

    @Test
    public void savedProfileReadsBackToOwnerAndOthers() throws Exception {
        RegisterQuickResult me = newUser("dev-profile");
        RegisterQuickResult viewer = newUser("dev-viewer");
        call(profileApi.modifyInfo(me.getSid(), "Asha", 25, "50", "160", "Delhi", "", "", "hi", "", ""));
        ProfileInfo mine = call(profileApi.getInfo(me.getSid()));
        assertEquals("Asha", mine.getUser().getNickname());
        UserDetail seen = call(profileApi.getUserDetail(viewer.getSid(), me.getUid()));
        assertEquals(25, seen.getUser().getAge());
        assertEquals("160", seen.getUser().getHeight());
        call(profileApi.updateAlbum(me.getSid(), "files/a.jpg,files/b.jpg", ""));
        UserDetail album = call(profileApi.getUserDetail(viewer.getSid(), me.getUid()));
        assertEquals("files/b.jpg", album.getPhotos().get(1).getPath());
    }

    @Test
    public void greetingHelperReadsBack() throws Exception {
        RegisterQuickResult me = newUser("dev-helper");
        profile.api.ProfileApi helper = run((s, c) -> profile.api.ProfileApi.Companion.loadApi((kotlin.coroutines.Continuation) c));
        call(helper.updateHelper(me.getSid(), 1, "[{\"content\":\"Hello there\"}]"));
        HelloMessageList saved = call(helper.fetchHelperDetail(me.getSid()));
        assertEquals(1, saved.enabled);
        assertEquals("Hello there", saved.helloMessageList.get(0).content);
    }

    @Test
    public void uploadedFileIsKeptAndServed() throws Exception {
        RegisterQuickResult me = newUser("dev-upload");
        String sid = crypto.CryptoKt.encrypt(RuntimeEnvironment.getApplication(), "{\"sid\":\"" + me.getSid() + "\"}");
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("__data", sid)
                .addFormDataPart("file", "a.jpg", RequestBody.create(new byte[]{1, 2, 3}, MediaType.get("image/jpeg"))).build();
        UploadResult up = call(profileApi.uploadFile("upload", body));
        try (Response got = new OkHttpClient().newCall(new Request.Builder().url(up.getUrl()).build()).execute()) {
            assertArrayEquals(new byte[]{1, 2, 3}, got.body().bytes());
        }
    }

    @Test
    public void likeAndFriendRequestShowOnTheOtherSide() throws Exception {
        RegisterQuickResult a = newUser("dev-a");
        RegisterQuickResult b = newUser("dev-b");
        call(relations.like(a.getSid(), String.valueOf(b.getUid())));
        assertEquals(List.of(a.getUid()), ids(call(relations.listLikedMe(b.getSid(), 1))));
        testing.TestBackend.payCoins(a);
        call(payment.addFriend(a.getSid(), "profile", (int) b.getUid()));
        assertEquals(List.of(a.getUid()), ids(call(relations.listFriends(b.getSid(), 1))));
    }

    @Test
    public void ordersStayUnpaidAndCoinsAreNotGiven() throws Exception {
        RegisterQuickResult me = newUser("dev-shop");
        MakeOrderResult order = call(payment.makeOrder(me.getSid(), "coins_100", "googlepay", "shop", 1));
        OrderQueryResult state = call(payment.queryOrder(me.getSid(), order.getOrderId()));
        assertEquals(0, state.getStatus());
        assertEquals(0, failure(payment.verifyGooglePay(me.getSid(), order.getOrderId(), "{}", "sig")));
        assertEquals(60041, failure(payment.sendGift(me.getSid(), (int) me.getUid(), 1L, "rose", 1)));
    }

    @Test
    public void sessionIsNeededAndChecked() {
        NetworkConfig.INSTANCE.setSidGetter(c -> null);
        assertThrows(SidMissingException.class, () -> run((s, c) -> new SessionCallApi<String>((sid, k) -> sid).invoke((kotlin.coroutines.Continuation) c)));
        assertEquals(500001, failure(profileApi.getProps("no-such-session")));
    }
}
