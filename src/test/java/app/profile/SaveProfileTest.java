/*
 * Starts the test backend, registers a user whose session id the network layer then sends, edits
 * the name and age on a StateViewModel, runs SaveProfileCoroutine to completion, and reads the
 * profile back through ProfileApi to check both fields. The local run helper drives each suspend
 * call to its end on the test thread, so each step has finished before the next assertion.
 */
package app.profile;

import static testing.TestBackend.newUser;
import static testing.TestBackend.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import app.error.either.ApiSuccess2;
import app.features.user.LoginApi;
import app.features.user.ProfileApi;
import app.features.user.ProfileInfo;
import app.features.user.RegisterQuickResult;
import app.network.NetworkConfig;
import app.network.RemoteCallRunner;
import app.network.ServiceRegistry;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Call;

/** The edited name and age are saved to the backend stand-in and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class SaveProfileTest {

    // Lets Java call Kotlin suspend functions: runBlocking invokes the two-argument block with the
    // coroutine scope and its continuation, and returns the block's result cast to whatever type
    // the caller assigns it to. An interruption is rethrown as an AssertionError, so callers need
    // not declare it.
    static <T> T run(Function2 block) {
        try {
            return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void editedProfileSavesAndReadsBack() throws Exception {
        testing.TestBackend.start();
        ProfileApi api = run((s, c) -> ProfileApi.Companion.getApi((Continuation) c));
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        RegisterQuickResult me = newUser(login, "dev-edit");
        // Requests made from here on take their session id from this getter, so the save goes to
        // the user just created.
        NetworkConfig.INSTANCE.setSidGetter((Function1) c -> me.getSid());

        StateViewModel vm = new StateViewModel();
        // Runs whatever has been posted to the main looper while the view model was built, before
        // its items are read and edited.
        shadowOf(Looper.getMainLooper()).idle();
        vm.items.getValue().name = "Asha";
        vm.items.getValue().age = 27;
        List<Boolean> done = new ArrayList<>();
        // The callback records each result flag; expecting exactly [true] checks that it was
        // called once and reported success.
        run((s, c) -> SaveProfileCoroutineKt.SaveProfileCoroutine(vm, ok -> { done.add(ok); return Unit.INSTANCE; }, (Continuation) c));
        assertEquals(List.of(true), done);

        ProfileInfo info = call(api.getInfo(me.getSid()));
        assertEquals("Asha", info.getUser().getNickname());
        assertEquals(27, info.getUser().getAge());
    }
}
