package ink.fury.idateon.features.user.profile;

import static testing.TestBackend.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.error.either.ApiSuccess2;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.network.NetworkConfig;
import app.network.RemoteCallRunner;
import app.network.ServiceRegistry;
import ink.fury.idateon.R;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Call;

/** The charge history loads the purchase log of the chosen period from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ChargeHistoryFragmentTest {

    static <T> T call(Call<?> call) throws InterruptedException {
        Function2 block = (s, c) -> new RemoteCallRunner(x -> call, null).invoke((Continuation) c);
        return (T) ((ApiSuccess2<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block)).data;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void periodsLoadFromTheBackend() throws Exception {
        testing.TestBackend.start();
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        RegisterQuickResult me = newUser(login, "dev-charge");
        NetworkConfig.INSTANCE.setSidGetter((Function1) c -> me.getSid());

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ChargeHistoryFragment fragment = new ChargeHistoryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        View empty = fragment.requireView().findViewById(R.id.emptyView);
        await(() -> list.getAdapter().getItemCount() == 1 && empty.getVisibility() == View.VISIBLE);

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(list.findViewById(R.id.type1).isSelected());
        list.findViewById(R.id.type3).performClick();
        empty.setVisibility(View.GONE);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(list.findViewById(R.id.type3).isSelected());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
