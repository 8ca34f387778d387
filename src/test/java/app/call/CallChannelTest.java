package app.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import app.agora.call.RtcEventHandler;
import app.call.session.CallMessages;
import io.agora.rtc.RtcEngine;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import pb.Conversation;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallChannelTest {

    @Test
    public void theRemotePartyJoiningAndLeavingReachesTheCallHandler() {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> joined = new ArrayList<>();
        List<Integer> left = new ArrayList<>();
        RtcEventHandler caller = new RtcEventHandler();
        caller.onUserJoinedCallback = uid -> { joined.add(uid); return Unit.INSTANCE; };
        caller.onUserOfflineCallback = (uid, reason) -> { left.add(uid); return Unit.INSTANCE; };
        RtcEngine callerEngine = RtcEngine.create(app, "app", caller);
        RtcEngine calleeEngine = RtcEngine.create(app, "app", new RtcEventHandler());

        callerEngine.joinChannel("token", "room-1", "", 0);
        calleeEngine.joinChannel("token", "room-1", "", 4242);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(4242), joined);

        calleeEngine.leaveChannel();
        callerEngine.leaveChannel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(4242), left);
    }

    @Test
    public void aRefusedCallReadsAsRefusedInTheChat() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(ink.fury.idateon.R.string.call_status_msg_refused),
                CallMessages.getCallStatusMessage(app, Conversation.ChatCallStatus.CallStatus_Refuse));
        assertEquals(app.getString(ink.fury.idateon.R.string.call_status_msg_arrears),
                CallMessages.getCallStatusMessage(app, Conversation.ChatCallStatus.CallStatus_NoEnoughBalance));
    }
}
