/*
 * Shows the chat screen for one conversation, which arrives as serialized protobuf bytes under the
 * "chat" argument and is parsed lazily the first time the base session fragment asks for it.
 * onViewCreated hides the call, video, gift, report and add-friend controls, and initViews wires
 * the message box and the send button. Views are found through a per-fragment cache that maps ids
 * to views. onDestroyView empties that cache and cancels the main-thread scope that backs the send
 * button's click actor.
 */
package app.chat.ui;

import kotlinx.coroutines.channels.ActorScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.chat.session.clean.BaseSessionFragment;
import app.core.ViewIds;
import app.ui.links.CoroutineUtils;

import com.google.protobuf.InvalidProtocolBufferException;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import pb.Conversation;

public final class ChatFragment extends BaseSessionFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Created on first use in findCachedView and cleared in onDestroyView, so views from a
     * destroyed hierarchy are not handed out later.
     */
    public HashMap viewCache2;
    public final int layoutResId;
    /**
     * Holds the parsed Conversation.Chat. Parsing runs once, on the first getValue, so the
     * arguments must already be set when getChatForSession is first called.
     */
    public final Lazy chat2;
    /**
     * Created in initViews only when the send button exists, and cancelled in onDestroyView.
     * Cancelling it also ends the actor coroutine launched in it.
     */
    private CoroutineScope sendScope;

    public ChatFragment() {
        layoutResId = 2131558506;
        // This is the body of the lazy value. requireArguments fails when the fragment has no
        // arguments, and bytes that are not a valid Chat message turn the protobuf exception into
        // an IllegalStateException.
        final class ChatLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Companion companion = ChatFragment.Companion;
                Conversation.Chat parseFrom;
                try {
                    parseFrom = Conversation.Chat.parseFrom(ChatFragment.this.requireArguments().getByteArray("chat"));
                } catch (InvalidProtocolBufferException e) {
                    throw new IllegalStateException(e);
                }
                Intrinsics.checkExpressionValueIsNotNull(parseFrom, "Chat.parseFrom(requireAr\u2026s().getByteArray(\"chat\"))");
                return parseFrom;
            }

            ChatLoader() {
                super(0);
            }
        }
        chat2 = CoroutineUtils.lazy(new ChatLoader());
    }

    /**
     * Runs the same sendTextMessage call that MessageEditorActionListener makes on Enter or on the
     * IME send action.
     */
    public static void finishChat(ChatFragment fragment) {
        fragment.sendTextMessage();
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache2;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return layoutResId;
    }

    @Override
    public Conversation.Chat getChatForSession() {
        return (Conversation.Chat) chat2.getValue();
    }

    @Override
    public void initViews() {
        showMessageList();
        initEmojiPanel();
        initActions();
        // MessageTextWatcher resets the send button's enabled state after every edit of this box.
        TextView editMessage = (EditText) this.findCachedView(ViewIds.editMessage);
        Intrinsics.checkExpressionValueIsNotNull(editMessage, "editMessage");
        editMessage.addTextChangedListener(new MessageTextWatcher(this));
        final AppCompatButton sendMessage = (AppCompatButton) this.findCachedView(ViewIds.sendMessage);
        if (sendMessage != null) {
            // A fresh MainScope is made for each view. A click makes the button unclickable and
            // offers it to an actor on the main dispatcher in this scope, where
            // ButtonClickDebounce handles it.
            sendScope = CoroutineScopeKt.MainScope();
            sendMessage.setOnClickListener(new SendButtonClickListener(sendMessage, true, CoroutineUtils.actor(sendScope, Dispatchers.getMain(), -1, null, null, (ActorScope<View> actor, Continuation<? super Unit> continuation) -> new ButtonClickDebounce(sendMessage, true, this).invoke(actor, continuation), 12), sendMessage));
        }
        ((EditText) this.findCachedView(ViewIds.editMessage)).setOnEditorActionListener(new MessageEditorActionListener(this));
    }

    @Override
    public void onDestroyView() {
        // The base teardown runs first. Then the send scope is cancelled and nulled, so a later
        // initViews builds a new one, and the cached views are dropped.
        super.onDestroyView();
        if (sendScope != null) {
            CoroutineScopeKt.cancel(sendScope, null);
            sendScope = null;
        }
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A null view fails with the standard parameter error and never reaches super.
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        super.onViewCreated(view, savedInstanceState);
        // Each lookup is checked for null, so a layout that lacks any of these ids fails here.
        // setVisibility(8) is View.GONE, so the eight hidden controls also give up their layout
        // space.
        TextView addFriend = (TextView) this.findCachedView(ViewIds.addFriend);
        Intrinsics.checkExpressionValueIsNotNull(addFriend, "addFriend");
        addFriend.setVisibility(8);
        ImageView sendCall = (ImageView) this.findCachedView(ViewIds.sendCall);
        Intrinsics.checkExpressionValueIsNotNull(sendCall, "sendCall");
        sendCall.setVisibility(8);
        Space sendCallSpace = (Space) this.findCachedView(ViewIds.sendCallSpace);
        Intrinsics.checkExpressionValueIsNotNull(sendCallSpace, "sendCallSpace");
        sendCallSpace.setVisibility(8);
        ImageView sendVideo = (ImageView) this.findCachedView(ViewIds.sendVideo);
        Intrinsics.checkExpressionValueIsNotNull(sendVideo, "sendVideo");
        sendVideo.setVisibility(8);
        Space videoSpace = (Space) this.findCachedView(ViewIds.videoSpace);
        Intrinsics.checkExpressionValueIsNotNull(videoSpace, "videoSpace");
        videoSpace.setVisibility(8);
        View reportBar = this.findCachedView(ViewIds.reportBar);
        Intrinsics.checkExpressionValueIsNotNull(reportBar, "reportBar");
        reportBar.setVisibility(8);
        ImageView floatGiftButton = (ImageView) this.findCachedView(ViewIds.floatGiftButton);
        Intrinsics.checkExpressionValueIsNotNull(floatGiftButton, "floatGiftButton");
        floatGiftButton.setVisibility(8);
        LinearLayout freeChatMask = (LinearLayout) this.findCachedView(ViewIds.freeChatMask);
        Intrinsics.checkExpressionValueIsNotNull(freeChatMask, "freeChatMask");
        freeChatMask.setVisibility(8);
    }

    @Override
    public View findCachedView(int id) {
        // The map is created on first use. On a miss the id is looked up under the fragment's root
        // view and the result is stored. While getView() is null, null is returned and nothing is
        // cached.
        if (this.viewCache2 == null) {
            this.viewCache2 = new HashMap();
        }
        View viewById = (View) this.viewCache2.get(id);
        if (viewById == null) {
            final View view = getView();
            if (view == null) {
                return (View)null;
            }
            viewById = view.findViewById(id);
            // A null from findViewById is stored too. Because get then returns null again, that id
            // is looked up afresh on every call.
            this.viewCache2.put(id, viewById);
        }
        return viewById;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
