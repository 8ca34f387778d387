package app.discover.voicecall.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.waitFor;

import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.conversation.session.CallServiceImpl;
import app.conversation.session.SessionFragment;
import app.core.ViewIds;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.im.chat.CallOptions;
import app.network.ServiceRegistry;
import app.payment.vip.ChargeVipDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.BackendServer;
import stubs.im.ImServer;
import testing.OrderWatch;

/** The local call list: the call button of a listed user loads the chat with that user and asks a user without VIP to buy it before the call; the chat button opens the session screen with that user. */
@RunWith(RobolectricTestRunner.class)
public class LocalCallFragmentTest {
    RegisterQuickResult me;
    RegisterQuickResult listed;

    @Before
    public void setUp() throws Exception {
        BackendServer backend = testing.TestBackend.start();
        ImServer im = new ImServer();
        backend.sessionListener = im::addSession;
        System.setProperty("im.port", String.valueOf(im.start(0)));
        listed = testing.TestBackend.newUser(ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class), "dev-local-call-listed");
        me = testing.TestBackend.signIn("dev-local-call-me");
    }

    static int rowOf(UserCardAdapter adapter, long userId) {
        for (int i = 0; i < adapter.items.size(); i++) if (((app.samecity.ui.UserInfo) adapter.items.get(i)).userId == userId) return i;
        return -1;
    }

    @Test
    public void callAsksForVipAndChatOpensTheSessionWithTheListedUser() throws Exception {
        OrderWatch watch = new OrderWatch();
        CallOptions im = new ViewModelProvider(watch.activity).get(CallOptions.class);
        im.setImClientProvider(testing.TestBackend.imModel(me.getSid()).getImClientProvider());
        app.chat.session.SessionHelper.dependency = new CallServiceImpl(watch.activity);
        LocalCallFragment page = watch.open(new LocalCallFragment());
        RefreshLayout refresh = page.requireView().findViewById(app.R.id.smartRefresh);
        UserCardAdapter adapter = (UserCardAdapter) page.listAdapter;
        page.onRefresh(refresh);
        waitFor(() -> !adapter.items.isEmpty());
        // Users of earlier tests come first: the list pages on until the new user is in it.
        while (rowOf(adapter, listed.getUid()) < 0) {
            int shown = adapter.items.size();
            page.onLoadMore(refresh);
            waitFor(() -> adapter.items.size() > shown);
        }
        int row = rowOf(adapter, listed.getUid());
        RecyclerView list = page.requireView().findViewById(ViewIds.recyclerView);
        list.scrollToPosition(row);
        ShadowLooper.idleMainLooper();
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        item.findViewById(ViewIds.call).performClick();

        waitFor(() -> watch.activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChargeVipDialog && f.getView() != null));
        assertTrue(im.chatCache.chats.stream().anyMatch(c -> c.getUser().getUserId() == listed.getUid()));

        item.findViewById(ViewIds.chat).performClick();
        waitFor(() -> watch.activity.getNavigator().getTopFragment() instanceof SessionFragment);
        assertEquals(listed.getUid(), ((SessionFragment) watch.activity.getNavigator().getTopFragment()).provideChat().getUser().getUserId());
    }
}
