/*
 * Drives the chat screen between two registered users, Ann and Bob, against the test backend and
 * IM service. setUp registers both, gives each an IM CallOptions model, answers SessionHelper's
 * hooks as Ann, and has Bob send a first message so that Ann's chat list holds the chat. open()
 * hosts ChatFragment in a HostActivity, routes Ann's IM pushes into the activity's CallOptions,
 * and passes the chat as bytes. Each test then acts on the UI through taps, key events, touches,
 * activity results or a simulated location, and polls with await until the screen's messages or
 * Bob's live data for the chat show the result. Several tests finish by feeding the messages into
 * a MessageController and checking which cell each message gets.
 */
package app.chat.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestBackend.newUser;
import static testing.TestBackend.run;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.chat.message.builder.MessageModelBuilder;
import app.chat.message.list.VoicePlayer;
import app.chat.session.clean.SessionModel;
import app.chat.session.emoji.EmojiCatalog;
import app.chat.ui.ChatFragment;
import app.core.ViewIds;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.im.chat.CallOptions;
import app.im.chat.IMSdk;
import app.network.ServiceRegistry;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import net.ixvevel.Response;
import pb.Conversation;
import pub.fury.im.features.conversation.session.message.epoxy.MessageController;
import pub.fury.im.features.conversation.session.panel.EmojiPanelView;
import pub.fury.im.features.conversation.session.panel.VoiceRecorderView;

/** The chat screen between two users of the backend and IM stand-ins: history, sending, receiving. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ChatSessionTest {
    // Registered afresh in setUp for every test; uid and sid come from these.
    private RegisterQuickResult ann;
    private RegisterQuickResult bob;
    // Per-user IM models: annModel loads the chat list, while bobModel sends as Bob and reads what
    // reaches him.
    private CallOptions annModel;
    private CallOptions bobModel;
    // The chat Bob's first message opened, as Ann's chat list holds it; open() hands it to the
    // screen.
    private Conversation.Chat chat;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        // The application's start-up jobs (utilcode's app, the boot host) run on the main looper; then
        // the client is pointed back at the stand-in.
        shadowOf(Looper.getMainLooper()).idle();
        testing.TestBackend.start();
        // The IM service is started after the backend and before either user's IM model is made
        // from a session.
        testing.TestBackend.startIm();
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        ann = newUser(login, "dev-session-ann");
        bob = newUser(login, "dev-session-bob");
        annModel = testing.TestBackend.imModel(ann.getSid());
        // Requests that read the sid from NetworkConfig go out as Ann, whose screen the tests
        // open.
        app.network.NetworkConfig.INSTANCE.setSidGetter(k -> ann.getSid());
        bobModel = testing.TestBackend.imModel(bob.getSid());
        // The app's session hooks as seen by Ann; the message list is the screen's own business.
        SessionHelper.dependency = (SessionDependency) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SessionDependency.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getUserId": return ann.getUid();
                        case "getSource": return "";
                        case "createChatFragment": return new Fragment();
                        default: return null;
                    }
                });
        // Bob opens the chat with a first message, which is the history Ann's screen loads.
        send(bobModel, Conversation.ChatMessage.newBuilder().setReceiverId(ann.getUid()), "hello Ann");
        // join is a suspend call; the raw Continuation cast lets Java pass the continuation that
        // run hands over.
        run((s, c) -> annModel.loadChatList(true, null).join((Continuation) c));
        // The chat list fills asynchronously after loading, so the first chat is read only once
        // the cache is non-empty.
        testing.TestBackend.waitFor(() -> !annModel.chatCache.chats.isEmpty());
        chat = annModel.chatCache.chats.get(0);
    }

    // The caller's builder already names where the message goes, either a receiver for a new chat
    // or a chat id; this adds the text type and content and sends it as that model's user.
    private static void send(CallOptions model, Conversation.ChatMessage.Builder message, String text) throws Exception {
        Conversation.ChatMessage m = message.setType(Conversation.ChatMessageType.CMT_Text)
                .setContent(Conversation.ChatMessageContent.newBuilder().setText(Conversation.ChatCT_Text.newBuilder().setText(text))).build();
        run((s, c) -> model.sendMessage(m, null).join((Continuation) c));
    }

    // Up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 s in all. Idling
    // comes first so that work posted to the main thread runs before each check, and the final
    // assert fails the test if the condition never held.
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    // A null list, as LiveData holds before its first value, counts as no match. Non-text messages
    // return protobuf's empty default text, so they never equal a non-empty search string.
    private static boolean hasText(List<Conversation.ChatMessage> messages, String text) {
        if (messages == null) return false;
        for (Conversation.ChatMessage m : messages) if (text.equals(m.getContent().getText().getText())) return true;
        return false;
    }

    /** The controller's cells in a list laid out tall enough to bind them all, as the chat's list lays them out. */
    private static RecyclerView laidOut(android.content.Context context, MessageController controller) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        list.setAdapter(controller.getAdapter());
        // 20000 px of exact height lets every cell in these short lists be created and bound, not
        // only the ones that would fit on a phone screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** A touch of the action at the middle of the area. */
    private static void touch(View view, int action, android.graphics.Rect area) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, area.exactCenterX(), area.exactCenterY(), 0));
    }

    // Down and up at (1,1), 10 ms apart, well inside the long-press timeout, so an enabled view
    // takes the pair as a click; a disabled view ignores it.
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The chat screen pushed on a host's stack, as the app opens it. */
    private ChatFragment open() {
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        // ViewModelProvider returns one CallOptions per activity, so the screen's model and
        // screenModel below are the same instance, now using Ann's IM client.
        new ViewModelProvider(activity).get(CallOptions.class).setImClientProvider(annModel.getImClientProvider());
        // Pushes to Ann reach the screen's view model from now on.
        CallOptions screenModel = new ViewModelProvider(activity).get(CallOptions.class);
        ((IMSdk) annModel.getImClientProvider().invoke()).setMessageHandler(r -> {
            screenModel.onPush((Response<?>) r);
            return Unit.INSTANCE;
        });
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        // The chat travels as its protobuf bytes.
        args.putByteArray("chat", chat.toByteArray());
        fragment.setArguments(args);
        activity.getNavigator().addFragment(fragment, null);
        // Idling runs the pushed fragment's transaction and view creation before the caller reads
        // requireView.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void textChat() throws Exception {
        ChatFragment fragment = open();
        // The history loads.
        await(() -> hasText(fragment.getSessionViewModel().getMessages().getValue(), "hello Ann"));

        // An empty input leaves send off: a tap on it sends nothing.
        EditText input = fragment.requireView().findViewById(ViewIds.editMessage);
        View send = fragment.requireView().findViewById(ViewIds.sendMessage);
        // The field goes to "x" and back to empty, so send is checked after an edit that empties
        // it and not only in its initial state.
        input.setText("x");
        input.setText("");
        assertFalse(send.isEnabled());
        // This tap must send nothing; the count of 4 below would be 5 if it had.
        tap(send);

        // A sent message shows and reaches Bob.
        input.setText("hi Bob");
        assertTrue(send.isEnabled());
        tap(send);
        await(() -> hasText(fragment.getSessionViewModel().getMessages().getValue(), "hi Bob"));
        // Bob's messages for the chat are keyed by the chat id that both sides share.
        await(() -> hasText(bobModel.getMessageLiveData(chat.getChatId()).getValue(), "hi Bob"));
        // A successful send clears the input.
        assertEquals("", input.getText().toString());
        // Enter on a keyboard sends the text once.
        input.setText("by Enter");
        // A full down and up pair of Enter is sent; the count below shows it produced a single
        // message.
        input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        await(() -> hasText(bobModel.getMessageLiveData(chat.getChatId()).getValue(), "by Enter"));

        // One from Bob appears.
        send(bobModel, Conversation.ChatMessage.newBuilder().setChatId(chat.getChatId()), "how are you");
        await(() -> hasText(fragment.getSessionViewModel().getMessages().getValue(), "how are you"));
        List<Conversation.ChatMessage> shown = fragment.getSessionViewModel().getMessages().getValue();
        // 4 = "hello Ann" + "hi Bob" + "by Enter" + "how are you"; an extra send from the empty
        // tap or a doubled Enter would raise it.
        assertEquals(4, shown.size());

        // The list builds a text cell for each, after a time line.
        MessageController controller = new MessageController(Collections.emptyList(), fragment.requireContext(), () -> false, new MessageModelBuilder());
        controller.setData(shown);
        // 5 = the 4 text cells plus one time line ahead of them.
        assertEquals(5, controller.getAdapter().getItemCount());
    }

    // Keeps overwriting found, so it returns the last message of that type in list order, or null
    // for a null list or no match.
    private static Conversation.ChatMessage last(List<Conversation.ChatMessage> messages, Conversation.ChatMessageType type) {
        Conversation.ChatMessage found = null;
        if (messages != null) for (Conversation.ChatMessage m : messages) if (m.getType() == type) found = m;
        return found;
    }

    // try-with-resources closes the stream; it reads the whole body at the URL the message
    // carries.
    private static byte[] fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void imageMessage() throws Exception {
        ChatFragment fragment = open();
        SessionModel screen = fragment.getSessionViewModel();
        await(() -> hasText(screen.getMessages().getValue(), "hello Ann"));
        java.io.File picture = new java.io.File(fragment.requireContext().getCacheDir(), "picked.png");
        // A blank 300x200 RGB PNG in the app's cache dir; its bytes are kept to compare with what
        // the backend later serves.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(300, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        byte[] bytes = java.nio.file.Files.readAllBytes(picture.toPath());

        // The photo button asks for a picture; the gallery hands one back.
        testing.Touch.tap(fragment.requireView().findViewById(ink.fury.idateon.R.id.sendPhoto));
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity activity = shadowOf(fragment.requireActivity());
        // The photo button starts an activity for a result; that intent is answered here as the
        // gallery would answer it.
        android.content.Intent asked = activity.getNextStartedActivityForResult().intent;
        // RESULT_OK with a file Uri hands the screen the picture written above, which it then
        // uploads and sends.
        activity.receiveResult(asked, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picture)));

        // Uploaded to the backend, sent, shown on both sides.
        await(() -> last(screen.getMessages().getValue(), Conversation.ChatMessageType.CMT_Image) != null);
        Conversation.ChatMessage image = last(screen.getMessages().getValue(), Conversation.ChatMessageType.CMT_Image);
        // Byte-for-byte equality shows the picture was uploaded and served unchanged.
        assertArrayEquals(bytes, fetch(image.getContent().getImage().getUrl()));
        // It goes with its size, which the cells are sized by.
        assertEquals("300x200", image.getContent().getImage().getWidth() + "x" + image.getContent().getImage().getHeight());
        await(() -> last(bobModel.getMessageLiveData(chat.getChatId()).getValue(), Conversation.ChatMessageType.CMT_Image) != null);
        MessageController controller = new MessageController(Collections.emptyList(), fragment.requireContext(), () -> false, new MessageModelBuilder());
        controller.setData(screen.getMessages().getValue());
        // Position 0 is the time line, 1 is "hello Ann", and 2 is the image.
        assertTrue(controller.getAdapter().getModelAtPosition(2) instanceof app.chat.cell.ImageMessageModel);
        // Laid out as the chat's list lays them out, the landscape picture's cell is wider than it is tall.
        RecyclerView list = laidOut(fragment.requireContext(), controller);
        android.view.ViewGroup.LayoutParams box = list.findViewHolderForAdapterPosition(2).itemView.findViewById(ink.fury.idateon.R.id.message).getLayoutParams();
        // The assertion message shows the cell's box as width x height, for example "600x400".
        assertTrue(box.width + "x" + box.height, box.width > box.height);
    }

    @Test
    public void voiceMessage() throws Exception {
        // Granted before the screen opens so the voice button goes straight to the recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ChatFragment fragment = open();
        SessionModel screen = fragment.getSessionViewModel();
        await(() -> hasText(screen.getMessages().getValue(), "hello Ann"));

        // The voice button opens the recorder once the microphone may be used.
        VoiceRecorderView recorder = fragment.requireView().findViewById(ink.fury.idateon.R.id.voicePanel);
        testing.Touch.tap(fragment.requireView().findViewById(ink.fury.idateon.R.id.sendVoice));
        await(() -> recorder.getVisibility() == View.VISIBLE);
        // Pressed on the voice button (recording starts as its press animation ends), slid onto cancel and back,
        // held for more than a second, then released on the voice button.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        touch(recorder, MotionEvent.ACTION_DOWN, recorder.voiceRect);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // Sliding onto cancel and back means the release below lands on the voice rect, so it
        // sends rather than discards.
        touch(recorder, MotionEvent.ACTION_MOVE, recorder.cancelRect);
        touch(recorder, MotionEvent.ACTION_MOVE, recorder.voiceRect);
        // A real 1.1 s hold; the test expects Bob to receive it as a duration of 1.
        Thread.sleep(1100);
        touch(recorder, MotionEvent.ACTION_UP, recorder.voiceRect);

        await(() -> last(bobModel.getMessageLiveData(chat.getChatId()).getValue(), Conversation.ChatMessageType.CMT_Voice) != null);
        Conversation.ChatMessage voice = last(bobModel.getMessageLiveData(chat.getChatId()).getValue(), Conversation.ChatMessageType.CMT_Voice);
        assertEquals(1, voice.getContent().getVoice().getDuration());
        // A non-empty body at the voice URL shows the recording was uploaded.
        assertTrue(fetch(voice.getContent().getVoice().getUrl()).length > 0);
        await(() -> last(screen.getMessages().getValue(), Conversation.ChatMessageType.CMT_Voice) != null);
        // Its cell shows the seconds beside the voice picture, drawn on the right of one I sent.
        MessageController controller = new MessageController(Collections.emptyList(), fragment.requireContext(), () -> false, new MessageModelBuilder());
        RecyclerView list = new RecyclerView(fragment.requireContext());
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(fragment.requireContext()));
        list.setAdapter(controller.getAdapter());
        controller.setData(screen.getMessages().getValue());
        // 1920 px is enough for the three cells here: time line, "hello Ann" and the voice
        // message.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The voice message is the newest, so its cell is the adapter's last position.
        int cell = controller.getAdapter().getItemCount() - 1;
        assertTrue(controller.getAdapter().getModelAtPosition(cell) instanceof app.chat.cell.VoiceMessageModel);
        android.widget.TextView seconds = list.findViewHolderForAdapterPosition(cell).itemView.findViewById(ink.fury.idateon.R.id.message);
        assertEquals("1''", seconds.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable; non-empty bounds show it was
        // given a size.
        android.graphics.drawable.Drawable icon = seconds.getCompoundDrawables()[2];
        assertTrue(icon instanceof android.graphics.drawable.AnimationDrawable && !icon.getBounds().isEmpty());

        // Played: fetched and started on the player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        VoicePlayer.play(fragment.requireContext(), voice);
        // == checks that the player holds this very message object, not just an equal one.
        await(() -> VoicePlayer.currentMessage == voice);
        assertTrue(VoicePlayer.mediaPlayer.isPlaying());
    }

    @Test
    public void locationMessage() throws Exception {
        // Both location permissions are granted so the button asks for a position instead of a
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        ChatFragment fragment = open();
        await(() -> hasText(fragment.getSessionViewModel().getMessages().getValue(), "hello Ann"));
        View sendLocation = fragment.requireView().findViewById(ink.fury.idateon.R.id.sendLocation);

        // No position within the wait: the user is told, nothing is sent.
        testing.Touch.tap(sendLocation);
        // With no position known, the tap ends in the timeout toast; waitFor polls until it is the
        // latest toast.
        testing.TestBackend.waitFor(() -> fragment.getString(app.R.string.get_location_timeout).equals(ShadowToast.getTextOfLatestToast()));

        // A known position goes to Bob as "latitude,longitude".
        android.location.LocationManager manager = (android.location.LocationManager)
                fragment.requireContext().getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(28.6);
        here.setLongitude(77.2);
        // The position is stamped with the current time; the GPS provider is enabled before it is
        // simulated.
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
        testing.Touch.tap(sendLocation);
        testing.TestBackend.waitFor(() -> last(bobModel.getMessageLiveData(chat.getChatId()).getValue(), Conversation.ChatMessageType.CMT_Location) != null);
        // Latitude 28.6 and longitude 77.2 join with a comma, as Double's text forms, into
        // "28.6,77.2".
        assertEquals("28.6,77.2", last(bobModel.getMessageLiveData(chat.getChatId()).getValue(), Conversation.ChatMessageType.CMT_Location)
                .getContent().getLocation().getDesc());
    }

    @Test
    public void emojiPanelAndPanelSwitching() throws Exception {
        ChatFragment fragment = open();
        View root = fragment.requireView();
        EmojiPanelView emoji = root.findViewById(ink.fury.idateon.R.id.emojiPanel);
        EditText input = root.findViewById(ViewIds.editMessage);
        // The emoji panel starts hidden.
        assertEquals(View.GONE, emoji.getVisibility());

        // The emoji button opens its panel; a tapped emoji goes to the input's end, delete takes it back.
        testing.Touch.tap(root.findViewById(ViewIds.sendEmoji));
        assertEquals(View.VISIBLE, emoji.getVisibility());
        input.setText("hi ");
        // The panel is measured at 1080x800 and laid out so its grid creates child views before
        // the main looper is idled.
        emoji.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        emoji.layout(0, 0, 1080, 800);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) emoji.findCachedView(ViewIds.emojiContainer);
        grid.getChildAt(0).findViewById(ViewIds.emojiItem).performClick();
        // The first emoji in the catalog is the one the first grid cell shows and appends.
        String first = EmojiCatalog.emojis.get(0).code;
        assertEquals("hi " + first, input.getText().toString());
        emoji.findCachedView(ViewIds.delete).performClick();
        // offsetByCodePoints(length, -1) is the start of the last code point, so delete is
        // expected to remove the whole emoji even if it is a surrogate pair. If it is two chars,
        // "hi " plus the emoji has length 5 and the expected text is "hi ".
        assertEquals("hi " + first.substring(0, first.offsetByCodePoints(first.length(), -1)), input.getText().toString());

        // The voice button switches to the recorder; the Back key closes the open panel first, then the chat screen.
        testing.Touch.tap(root.findViewById(ViewIds.voiceTrigger));
        // Opening the recorder hides the emoji panel: only one panel is open at a time.
        assertEquals(View.GONE, emoji.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(ink.fury.idateon.R.id.voicePanel).getVisibility());
        // The first Back closes the open panel and leaves the fragment added.
        fragment.requireActivity().onBackPressed();
        assertEquals(View.GONE, root.findViewById(ink.fury.idateon.R.id.voicePanel).getVisibility());
        assertTrue(fragment.isAdded());
        fragment.requireActivity().onBackPressed();
        // The second Back pops the chat screen; idling lets the pop run before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.isAdded());
    }

    @Test
    public void questionsAndOtherContents() throws Exception {
        ChatFragment fragment = open();
        SessionModel screen = fragment.getSessionViewModel();
        await(() -> hasText(screen.getMessages().getValue(), "hello Ann"));

        // A question from Bob shows its options; the one tapped goes back as the answer.
        Conversation.ChatMessage question = Conversation.ChatMessage.newBuilder().setChatId(chat.getChatId())
                .setType(Conversation.ChatMessageType.CMT_Question).setContent(Conversation.ChatMessageContent.newBuilder()
                        .setQuestion(Conversation.ChatCT_Question.newBuilder().setText("tea or coffee?").addOptions("tea").addOptions("coffee"))).build();
        // Bob sends the question with two options into the existing chat.
        run((s, c) -> bobModel.sendMessage(question, null).join((Continuation) c));
        android.widget.TextView choice = fragment.requireView().findViewById(ink.fury.idateon.R.id.choice2);
        // The second choice view shows "coffee" once the question reaches Ann's screen.
        await(() -> "coffee".contentEquals(choice.getText()) && choice.getVisibility() == View.VISIBLE);
        // With only two options, the third choice stays hidden.
        assertEquals(View.GONE, fragment.requireView().findViewById(ink.fury.idateon.R.id.choice3).getVisibility());
        choice.performClick();
        await(() -> last(bobModel.getMessageLiveData(chat.getChatId()).getValue(), Conversation.ChatMessageType.CMT_Answer) != null);
        Conversation.ChatMessage answer = last(bobModel.getMessageLiveData(chat.getChatId()).getValue(), Conversation.ChatMessageType.CMT_Answer);
        assertEquals("coffee", answer.getContent().getAnswer().getAnswer());
        // The answer carries both the chosen option and the question's text.
        assertEquals(question.getContent().getQuestion().getText(), answer.getContent().getAnswer().getText());
    }

    @Test
    public void otherContentsAsCells() {
        // A plain activity: this test uses no backend or IM and only builds cells.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Every message gets this one content builder filled with every kind of content; the
        // message type decides which part its cell reads.
        Conversation.ChatMessageContent.Builder c = Conversation.ChatMessageContent.newBuilder();
        // 11 types; CMT_System appears twice, and the second copy becomes the recalled message
        // below.
        Conversation.ChatMessageType[] types = {
                Conversation.ChatMessageType.CMT_Location, Conversation.ChatMessageType.CMT_NameCard,
                Conversation.ChatMessageType.CMT_RequestGift, Conversation.ChatMessageType.CMT_Gift,
                Conversation.ChatMessageType.CMT_Hi, Conversation.ChatMessageType.CMT_HiBack,
                Conversation.ChatMessageType.CMT_Question, Conversation.ChatMessageType.CMT_Answer,
                Conversation.ChatMessageType.CMT_Call, Conversation.ChatMessageType.CMT_System, Conversation.ChatMessageType.CMT_System};
        c.setLocation(Conversation.ChatCT_Location.newBuilder().setDesc("here").setMapImageUrl("map"))
                .setNameCard(Conversation.ChatCT_NameCard.newBuilder().setDesc("Cat").setAvatarUrl("cat"))
                .setRequestGift(Conversation.ChatCT_RequestGift.newBuilder().setGiftId(3).setGiftNum(2))
                .setGift(Conversation.ChatCT_Gift.newBuilder().setGiftId(3).setGiftNum(1))
                .setHi(Conversation.ChatCT_Hi.newBuilder().setText("hi")).setHiBack(Conversation.ChatCT_HiBack.newBuilder().setText("hi back"))
                .setQuestion(Conversation.ChatCT_Question.newBuilder().setText("why?")).setAnswer(Conversation.ChatCT_Answer.newBuilder().setAnswer("because"))
                .setCall(Conversation.ChatCT_Call.newBuilder().setIsVideo(true).setStatus(Conversation.ChatCallStatus.CallStatus_Timeout))
                .setSystem(Conversation.ChatCT_System.newBuilder().setText("note"));
        java.util.ArrayList<Conversation.ChatMessage> messages = new java.util.ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            // Ids 1 to 11 share send time 1000, so the controller is expected to put a single time
            // line first.
            messages.add(Conversation.ChatMessage.newBuilder().setMessageId(i + 1).setSendTime(1000).setType(types[i]).setContent(c).build());
        }
        // The last one is recalled: it shows as a note that it was.
        messages.set(types.length - 1, messages.get(types.length - 1).toBuilder().setIsRevoke(true).setIsMe(true).build());
        MessageController controller = new MessageController(Collections.emptyList(), activity, () -> true, new MessageModelBuilder());
        controller.setData(messages);
        // 12 cells = one time line + 11 messages. Hi and HiBack share HiMessageModel, Question and
        // Answer both show as TextMessageModel, and the revoked system message is still a
        // SystemMessageModel.
        Class<?>[] cells = {
                app.chat.cell.TimeSliceMessageModel.class, app.chat.cell.LocationMessageModel.class, app.chat.cell.NameCardMessageModel.class,
                app.chat.cell.AskGiftMessageModel.class, app.chat.cell.GiftMessageModel.class, app.chat.cell.HiMessageModel.class,
                app.chat.cell.HiMessageModel.class, app.chat.cell.TextMessageModel.class, app.chat.cell.TextMessageModel.class,
                app.chat.cell.VoiceCallMessageModel.class, app.chat.cell.SystemMessageModel.class, app.chat.cell.SystemMessageModel.class};
        assertEquals(cells.length, controller.getAdapter().getItemCount());
        for (int i = 0; i < cells.length; i++) assertEquals(cells[i], controller.getAdapter().getModelAtPosition(i).getClass());
        // Position 9 is the call: types index 8 plus the time line.
        app.chat.cell.VoiceCallMessageModel call = (app.chat.cell.VoiceCallMessageModel) controller.getAdapter().getModelAtPosition(9);
        // isVideo set on the call content picks the video call title.
        assertEquals(activity.getString(ink.fury.idateon.R.string.call_video), call.title);
        // The recalled message at position 11 is Ann's own (isMe), so it shows the
        // recalled-by-current-user text.
        assertEquals(activity.getString(ink.fury.idateon.R.string.message_recalled_by_current_user),
                ((app.chat.cell.SystemMessageModel) controller.getAdapter().getModelAtPosition(11)).contentText);
        // Laid out as the chat's list lays them out, each cell binds: the received name card shows its avatar and description.
        RecyclerView list = laidOut(activity, controller);
        // Position 2 is the name card; isMe is left at its default of false, so it binds as
        // received.
        View card = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Cat", ((android.widget.TextView) card.findViewById(ink.fury.idateon.R.id.desc)).getText().toString());
        // The gift request asks the receiver with a word on its agree control.
        View ask = list.findViewHolderForAdapterPosition(3).itemView;
        // Position 3 is the gift request, whose agree control carries the agree-gift label.
        assertEquals(activity.getString(ink.fury.idateon.R.string.label_agree_gift), ((android.widget.TextView) ask.findViewById(ink.fury.idateon.R.id.agree)).getText().toString());
    }
}
