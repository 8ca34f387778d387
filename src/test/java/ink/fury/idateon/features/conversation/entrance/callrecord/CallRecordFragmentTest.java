package ink.fury.idateon.features.conversation.entrance.callrecord;

import static testing.TestBackend.run;
import static testing.TestBackend.call;
import static testing.TestBackend.newUser;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.callrecord.api.CallRecordApi;
import app.error.either.ApiSuccess2;
import app.features.relationship.RelationshipApi;
import app.features.relationship.StartChatResult;
import app.features.user.LoginApi;
import app.features.user.ProfileApi;
import app.features.user.RegisterDeviceResult;
import app.features.user.RegisterQuickResult;
import app.network.NetworkConfig;
import app.network.RemoteCallRunner;
import app.network.ServiceRegistry;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.Call;
import stubs.backend.BackendServer;

/** The call records screen lists the calls the backend stand-in billed, with their time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class CallRecordFragmentTest {
    BackendServer server;

    @Test
    public void billedCallShowsAsARecord() throws Exception {
        server = testing.TestBackend.start();
        // The LoginApi getter suspends, so run supplies the continuation and returns its result.
        LoginApi login = run((s, k) -> LoginApi.Companion.getApi((Continuation) k));
        RegisterQuickResult me = newUser(login, "dev-caller");
        RegisterQuickResult peer = newUser(login, "dev-callee");
        RelationshipApi relations = ServiceRegistry.INSTANCE.retrofit().create(RelationshipApi.class);
        // Starting the chat yields the chat id that the billing call below needs.
        StartChatResult chat = call(relations.startChat(me.getSid(), peer.getUid()));
        ProfileApi profile = ServiceRegistry.INSTANCE.retrofit().create(ProfileApi.class);
        call(profile.consumeCall(me.getSid(), chat.getChatId(), 0, 1));
        // The fragment's requests take their session from this getter, so it has to return the
        // caller's session before the fragment is created.
        NetworkConfig.INSTANCE.setSidGetter(k -> me.getSid());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        CallRecordFragment fragment = new CallRecordFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits up to 100 passes of 50 ms for the view model's records, idling the main looper
        // each pass so results posted to it are delivered.
        for (int i = 0; i < 100 && fragment.getViewModel().getRecords().getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measuring and laying out the list at a fixed size makes it bind its rows, so child 0
        // exists.
        RecyclerView list = fragment.requireView().findViewById(app.core.ViewIds.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Exactly one record is shown: the single call charged above.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView duration = list.getChildAt(0).findViewById(ink.fury.idateon.R.id.duration);
        assertEquals("Call duration 1 mins", duration.getText().toString());
        // The time of the call as a date and time.
        TextView time = list.getChildAt(0).findViewById(ink.fury.idateon.R.id.time);
        // Only the date prefix is compared with today's date, because the exact time stored by the
        // backend is not known to the test.
        org.junit.Assert.assertTrue(time.getText().toString().startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd ").format(new java.util.Date())));
    }
}
