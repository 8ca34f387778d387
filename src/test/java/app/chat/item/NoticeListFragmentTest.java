/*
 * Starts the test backend, registers two users and has one like the other, then opens
 * NoticeListFragment for the liked user with "sn" and "title" arguments. It checks the toolbar
 * title built from the channel name, waits on the main looper until the list adapter has items,
 * lays the list out, and expects exactly one notice titled "like". The like must exist before the
 * fragment loads, and the sid getter must point at the liked user, so that the fragment's request
 * reads that user's notices.
 */
package app.chat.item;

import static testing.TestBackend.call;
import static testing.TestBackend.newUser;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.error.either.ApiSuccess2;
import app.features.relationship.RelationshipApi;
import app.features.user.LoginApi;
import app.features.user.RegisterDeviceResult;
import app.features.user.RegisterQuickResult;
import app.network.NetworkConfig;
import app.network.RemoteCallRunner;
import app.network.ServiceRegistry;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Call;

/** The notice list, opened as the chat list's notifications entry opens it, is titled so and shows the notices the backend stand-in keeps for the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class NoticeListFragmentTest {

    @Test
    public void aLikeShowsAsANotice() throws Exception {
        // The users and the like below are all made through this backend.
        testing.TestBackend.start();
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        RelationshipApi relations = ServiceRegistry.INSTANCE.retrofit().create(RelationshipApi.class);
        RegisterQuickResult me = newUser(login, "dev-noticed");
        RegisterQuickResult liker = newUser(login, "dev-notice-liker");
        // The liker's session makes the call; the target is the liked user's uid as a string.
        call(relations.like(liker.getSid(), String.valueOf(me.getUid())));
        // From here on, requests that read the sid from NetworkConfig go out as the liked user;
        // the lambda ignores its argument.
        NetworkConfig.INSTANCE.setSidGetter(k -> me.getSid());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A MaterialComponents theme on the activity lets Material widgets in the fragment's
        // layout inflate.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        NoticeListFragment fragment = new NoticeListFragment();
        Bundle args = new Bundle();
        // The fragment reads both keys; the expected title below is built from the name
        // "official".
        args.putString("sn", "official");
        args.putString("title", "official");
        fragment.setArguments(args);
        // commitNow runs the transaction at once, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The page is titled for the notifications the chat list's entry opens, of the channel it names.
        assertEquals("Notifications (official)", ((androidx.appcompat.widget.Toolbar) fragment.requireView().findViewById(app.core.ViewIds.toolBar)).getTitle().toString());
        RecyclerView list = fragment.requireView().findViewById(app.core.ViewIds.recyclerView);
        // Polls at most 100 times, 50 ms apart (about 5 s), idling the main looper each time so
        // results posted back to it run; it stops as soon as any item arrives.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Without a measure and layout the RecyclerView creates no child views, and getChildAt(0)
        // would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Only the single like should produce a notice; a second item would mean something else
        // was counted.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = list.getChildAt(0).findViewById(ink.fury.idateon.R.id.title);
        assertEquals("like", title.getText().toString());
    }
}
