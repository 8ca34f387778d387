/*
 * Builds the chat-list screen's Epoxy models from three inputs: a who-likes-me summary, the chats,
 * and the current user's id. Taps are routed back out through seven optional callbacks given at
 * construction. Each buildModels call adds, in display order, the mailbox header, the who-likes-me
 * entry, one row per chat not with the filtered user, and an empty-state item when the chat list
 * is empty. Buttons and rows hold small handler objects that look up the controller's callbacks
 * when tapped, so a null callback makes that tap do nothing.
 */
package ink.fury.idateon.features.conversation.entrance;

import android.content.Context;

import app.chat.item.ChatItemViewModel;
import app.chat.item.EmptyItemViewModel;
import app.chat.item.WhoLikeMeEntryData;
import app.chat.item.WhoLikeMeHeaderModel_;
import app.notice.mailbox.MailboxContainerHeaderViewModel;
import app.util.Extensions;

import com.airbnb.epoxy.Typed3EpoxyController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import pb.Conversation;
import pb.User;

public final class ChatListController extends Typed3EpoxyController {
    public final Context context;
    public final Function0<Unit> onEntryPressed;
    public final Function1<Conversation.Chat, Unit> onItemPressed;
    public final Function1<Conversation.Chat, Unit> onAvatarPressed;
    public final Function0<Unit> onNotificationClick;
    public final Function0<Unit> onCustomerServiceClick;
    public final Function0<Unit> onCallRecordsClick;

    /**
     * Any callback may be null, and every handler built in buildModels checks for null before
     * calling.
     */
    public ChatListController(Context context, Function0<Unit> onEntryPressed,
            Function1<? super Conversation.Chat, Unit> onItemPressed,
            Function1<? super Conversation.Chat, Unit> onAvatarPressed, Function0<Unit> onNotificationClick,
            Function0<Unit> onCustomerServiceClick, Function0<Unit> onCallRecordsClick) {
        this.context = context;
        this.onEntryPressed = onEntryPressed;
        this.onItemPressed = (Function1<Conversation.Chat, Unit>) onItemPressed;
        this.onAvatarPressed = (Function1<Conversation.Chat, Unit>) onAvatarPressed;
        this.onNotificationClick = onNotificationClick;
        this.onCustomerServiceClick = onCustomerServiceClick;
        this.onCallRecordsClick = onCallRecordsClick;
    }

    /**
     * Epoxy runs this with the three values passed to setData and rebuilds the whole list each
     * time; models appear in the order they are added.
     */
    public void buildModels(WhoLikeMeEntryData entry, List<Conversation.Chat> chats, Long userId) {
        MailboxContainerHeaderViewModel header = new MailboxContainerHeaderViewModel();
        header.id("mail_box_header");
        ActionClickForwarder notificationClick = new ActionClickForwarder(0, this);
        header.onNotificationClick = notificationClick;
        ActionClickForwarder customerServiceClick = new ActionClickForwarder(1, this);
        header.onCustomerServiceClick = customerServiceClick;
        ActionClickForwarder callRecordsClick = new ActionClickForwarder(2, this);
        header.onCallRecordsClick = callRecordsClick;
        // Fixed ids here and for the entry below keep these two items stable across rebuilds.
        header.addTo(this);

        // Chats with this user are left out of the list; 9999 is used when no id is given
        Long userId2 = userId != null ? userId : new Long(9999);

        WhoLikeMeHeaderModel_ whoLikeMeHeaderModel = new WhoLikeMeHeaderModel_();
        whoLikeMeHeaderModel.id("who_like_me_entry");

        // Without entry data, both badge and count are null on the entry model.
        Boolean showBadge = entry != null ? Boolean.valueOf(entry.badge) : null;
        whoLikeMeHeaderModel.showBadge = showBadge;

        Long count = entry != null ? Long.valueOf(entry.count) : null;
        whoLikeMeHeaderModel.count = count;

        final class EntryClickHandler extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Function0<Unit> onEntryPressed = ChatListController.this.getOnEntryPressed();
                if (onEntryPressed != null) {
                    onEntryPressed.invoke();
                }
                return Unit.INSTANCE;
            }

            public EntryClickHandler(WhoLikeMeEntryData entryData) {
                super(0);
            }
        }
        // The handler ignores its argument and looks up onEntryPressed only when tapped.
        EntryClickHandler entryClickHandler = new EntryClickHandler(entry);
        whoLikeMeHeaderModel.onClickListener = entryClickHandler;
        whoLikeMeHeaderModel.addTo(this);
        if (chats != null) {
            for (Conversation.Chat chat : chats) {
                User.UserInfo user = chat.getUser();
                if (user.getUserId() != userId2.longValue()) {
                    ChatItemViewModel chatItemViewModel = new ChatItemViewModel();
                    // The chat id is the model id, so chat ids must be unique within the list for
                    // Epoxy to tell rows apart.
                    chatItemViewModel.id(chat.getChatId());

                    String nickname = chat.getUser().getNickname();
                    chatItemViewModel.name = nickname;

                    String avatarUrl = chat.getUser().getAvatarUrl();
                    chatItemViewModel.imageUrl = avatarUrl;

                    Long unreadTotal = chat.getUnreadTotal();
                    chatItemViewModel.unreadCount = unreadTotal;
                    // With a last message, its description from Extensions is used. With none and
                    // a time of 0, a string resource formatted with the nickname is used. With
                    // none and a nonzero time, message keeps the model's default.
                    if (chat.hasLastMessage()) {
                        Conversation.ChatMessage lastMessage = chat.getLastMessage();
                        String preview = Extensions.describeMessage(lastMessage, this.context);
                        chatItemViewModel.message = preview;
                    } else if (chat.getLastMessageTime() == 0) {
                        String string = this.context.getString(2131755229, new Object[]{chat.getUser().getNickname()});
                        chatItemViewModel.message = string;
                    }

                    Long lastMessageTime = chat.getLastMessageTime();
                    chatItemViewModel.time = lastMessageTime;

                    AvatarClickHandler avatarClickHandler = new AvatarClickHandler(chat, this, userId2);
                    // A long press on a row goes to onAvatarPressed, and a plain tap goes to
                    // onItemPressed.
                    chatItemViewModel.onLongClickAction = avatarClickHandler;

                    ItemClickHandler itemClickHandler = new ItemClickHandler(chat, this, userId2);
                    chatItemViewModel.onClickAction = itemClickHandler;
                    chatItemViewModel.addTo(this);
                }
            }
        }

        // The check is on the list passed in, not on the rows added. A non-empty list whose chats
        // are all filtered out adds no rows and no empty item, and a null list adds neither.
        if (chats != null && chats.size() == 0) {
            EmptyItemViewModel emptyItemViewModel = new EmptyItemViewModel();
            emptyItemViewModel.id("empty_view");
            emptyItemViewModel.addTo(this);
        }
    }

    /**
     * Each set bit in mask replaces one callback with null: 2 onEntryPressed, 4 onItemPressed, 8
     * onAvatarPressed, 0x10 notification, 0x20 customer service, 0x40 call records. Context is
     * always passed through. E.g. a mask of 0x60 keeps the first four callbacks and nulls the last
     * two.
     */
    public ChatListController(Context context, Function0 onEntryPressed, Function1 onItemPressed,
            Function1 onAvatarPressed, Function0 onNotificationClick, Function0 onCustomerServiceClick,
            Function0 onCallRecordsClick, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : onEntryPressed, (mask & 4) != 0 ? null : onItemPressed,
                (mask & 8) != 0 ? null : onAvatarPressed, (mask & 0x10) != 0 ? null : onNotificationClick,
                (mask & 0x20) != 0 ? null : onCustomerServiceClick, (mask & 0x40) == 0 ? onCallRecordsClick : null);
    }

    @Override
    public void buildModels(Object entry, Object chats, Object userId) {
        buildModels((WhoLikeMeEntryData) entry, (List) chats, (Long) userId);
    }

    public final Context getContext() {
        return this.context;
    }

    public final Function1<Conversation.Chat, Unit> getOnAvatarPressed() {
        return this.onAvatarPressed;
    }

    public final Function0<Unit> getOnCallRecordsClick() {
        return this.onCallRecordsClick;
    }

    public final Function0<Unit> getOnCustomerServiceClick() {
        return this.onCustomerServiceClick;
    }

    public final Function0<Unit> getOnEntryPressed() {
        return this.onEntryPressed;
    }

    public final Function1<Conversation.Chat, Unit> getOnItemPressed() {
        return this.onItemPressed;
    }

    public final Function0<Unit> getOnNotificationClick() {
        return this.onNotificationClick;
    }
}
