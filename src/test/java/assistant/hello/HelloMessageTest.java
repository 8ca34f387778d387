package assistant.hello;

import static testing.TestBackend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import app.core.ViewIds;
import app.home.coroutines.HomeFragment;
import app.im.chat.UnreadCountsViewModel;
import app.error.either.ApiSuccess2;
import app.features.user.LoginApi;
import app.features.user.RegisterDeviceResult;
import app.features.user.RegisterQuickResult;
import app.network.NetworkConfig;
import app.network.RemoteCallRunner;
import app.network.ServiceRegistry;
import java.util.ArrayList;
import java.util.List;
import ink.fury.idateon.features.user.female.assistant.HelloMessageEditFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import profile.api.ProfileApi;
import retrofit2.Call;
import stubs.backend.BackendServer;

/** Greeting templates: added, saved to the backend stand-in, read back; an onboarding submit shows its result, then home; an empty text is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class HelloMessageTest {
    // Holds the server from the latest start; it is reassigned before each test.
    static BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = testing.TestBackend.start();
    }

    // Calls runBlocking on the calling thread and returns its result with an unchecked cast; an
    // interrupt fails the test as an AssertionError.
    static <T> T run(Function2 block) {
        try {
            return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    // Collects each template's content in list order; if messageList holds no value, the for-each
    // loop throws a NullPointerException.
    static List<String> texts(HelloMessageEditViewModel vm) {
        List<String> out = new ArrayList<>();
        for (HelloMessage m : vm.messageList.getValue()) out.add(m.content);
        return out;
    }

    @Test
    public void templatesSaveAndLoadBack() throws Exception {
        ProfileApi.Companion.setCachedApi(ServiceRegistry.INSTANCE.retrofit().create(ProfileApi.class));
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        // A device is registered first; its auth code and uid then make a quick account, whose
        // session every later request uses through the getter.
        RegisterDeviceResult d = call(login.registerDevice("dev-hello", "en", "IN", "77.2", "28.6", "UTC", "b", "m"));
        RegisterQuickResult me = call(login.registerQuick(d.getAuthCode(), d.getUid(), "dev-hello", 2, null));
        NetworkConfig.INSTANCE.setSidGetter((Function1) c -> me.getSid());

        HelloMessageEditViewModel vm = new HelloMessageEditViewModel();
        // The escaped quotes in this text check that quoting survives the save and the load.
        vm.addMessage("Hi \"there\"");
        vm.addMessage("Shall we talk?");
        // Runs any main-thread work queued by addMessage before the submit reads the list.
        shadowOf(Looper.getMainLooper()).idle();
        List<Boolean> done = new ArrayList<>();
        // The callback records each submit outcome, so a list holding a single true means one
        // submit that succeeded.
        run((s, c) -> new HelloSubmitCoroutine(vm, ok -> { done.add(ok); return Unit.INSTANCE; }).submit((Continuation) c));
        assertEquals(List.of(true), done);

        HelloMessageEditViewModel loaded = new HelloMessageEditViewModel();
        // Set false first so the final check shows that the refresh switched editing back on.
        loaded.isEditable.setValue(false);
        run((s, c) -> new HelloRefreshCoroutine(loaded).onRefresh((Continuation) c));
        shadowOf(Looper.getMainLooper()).idle();
        // A second refresh, as when the screen is made again over the same view model, keeps each template once.
        run((s, c) -> new HelloRefreshCoroutine(loaded).onRefresh((Continuation) c));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Hi \"there\"", "Shall we talk?"), texts(loaded));
        // "Shall we talk?" is 14 characters, shown against the limit of 100.
        assertEquals("14/100", loaded.messageList.getValue().get(1).textNumberLimit);
        assertTrue(loaded.isEditable.getValue());
    }

    @Test
    public void onboardingSubmitShowsTheResultThenHome() throws Exception {
        testing.TestBackend.signIn("dev-hello-onboard");
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        // MainActivity's start gives the home screen's chat tab its unread count.
        new ViewModelProvider(activity).get(UnreadCountsViewModel.class).chatTopTab = new MutableLiveData<>(0);
        // The true argument selects the onboarding form of the page, the one this test follows to
        // the home screen.
        HelloMessageEditFragment page = HelloMessageEditFragment.Companion.newInstance(true);
        activity.getNavigator().replaceRoot(page);
        // Submit is tapped only after the view exists and the view model reports the page
        // editable.
        testing.TestBackend.waitFor(() -> page.getView() != null && Boolean.TRUE.equals(page.getViewModel().isEditable.getValue()));
        page.requireView().findViewById(ViewIds.submit).performClick();
        testing.TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message must be the success string from the core resources.
        assertEquals(activity.getString(app.core.R.string.auth_submit_success), ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        // The positive button moves on; the home screen is checked through the navigator's top
        // fragment.
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof HomeFragment);
    }

    @Test
    public void emptyTextIsRefused() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        EditMessageDialog dialog = new EditMessageDialog();
        dialog.show(activity.getSupportFragmentManager(), "edit");
        shadowOf(Looper.getMainLooper()).idle();
        EditText text = dialog.requireView().findViewById(ViewIds.editMessageEditText);
        // Only spaces, so the text counts as empty.
        text.setText("   ");
        dialog.requireView().findViewById(ViewIds.editMessageDetermine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(app.core.R.string.tips_hello_text_content), ShadowToast.getTextOfLatestToast());
        // The dialog stays shown so the text can be corrected.
        assertTrue(dialog.isAdded());
    }
}
