/*
 * Turns chat messages into Epoxy list cells. setup stores the controller, gift list, context and
 * avatar-visibility callback, so it must run before buildMessage. Each buildMessage call then adds
 * at most one cell for one message. A recalled message becomes a system line; any other message
 * goes by its type to one builder, which copies sender and payload fields into a new model and
 * adds it to the controller. Most builders read the own-avatar flag that each buildMessage call
 * sets, and the click callback fields, which cell listeners read only when tapped. addTimeMarkers
 * is a separate pass that inserts time entries, which buildTimeSliceModel later renders.
 */
package app.chat.message.builder;

import android.content.Context;
import android.view.View;

import app.chat.cell.AskGiftMessageModel;
import app.chat.cell.GiftMessageModel;
import app.chat.cell.HiMessageModel;
import app.chat.cell.ImageMessageModel;
import app.chat.cell.LocationMessageModel;
import app.chat.cell.NameCardMessageModel;
import app.chat.cell.SystemMessageModel;
import app.chat.cell.TextMessageModel;
import app.chat.cell.TimeSliceMessageModel;
import app.chat.cell.VoiceCallMessageModel;
import app.chat.cell.VoiceMessageModel2;
import app.chat.message.list.MessageListContract;
import app.chat.session.SessionDependency;
import app.chat.session.SessionHelper;
import app.gift.GiftSpec;
import app.storage.mmkv.MmkvUtil;
import app.ui.links.CoroutineUtils;

import com.tencent.mmkv.MMKV;

import com.airbnb.epoxy.EpoxyController;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import pb.Conversation;
import pb.User;

/**
 * The owner assigns the callback fields below directly. Each listener built here checks its
 * callback for null when tapped, so an unset callback makes that tap do nothing.
 */
public final class MessageModelBuilder implements MessageListContract {
    /**
     * Set by setup. buildMessage passes it to every builder as the target that models are added
     * to.
     */
    public EpoxyController controller;
    /**
     * Handed whole to gift cells as their gift list. Ask-gift cells look up their gift in the
     * app-wide config instead.
     */
    public List<GiftSpec> giftSpecs;
    /**
     * Supplies the recall strings and the call titles, and is passed to onAvatarClick.
     */
    public Context context;
    /** Whether others' messages show their avatar; none keeps them hidden. */
    public Function0<Boolean> showAvatarCheck;
    /** Own messages show the avatar only on the last message. */
    public boolean isSelfAvatarVisible;
    /**
     * Called with the context and the sender's UserInfo when an avatar is tapped. Listeners read
     * this field at tap time, so replacing it also changes cells that were already built.
     */
    public Function2<Context, User.UserInfo, Unit> onAvatarClick;
    public Function2<Context, Conversation.ChatMessage, Unit> onChatImageClick;
    /**
     * Receives the whole voice message when the voice cell's onVoiceClick fires.
     */
    public Function1<Conversation.ChatMessage, Unit> onVoiceClick;
    /**
     * Receives the tapped view together with the call message.
     */
    public Function2<View, Conversation.ChatMessage, Unit> onVoiceCallClick;
    /**
     * Receives the gift-request payload, but only when isGiftRequestClickable allows the tap.
     */
    public Function1<Conversation.ChatCT_RequestGift, Unit> onGiftClick;
    /**
     * Receives the sender's UserInfo when a name card is tapped.
     */
    public Function1<User.UserInfo, Unit> onNameCardClick;

    /**
     * Listeners call this when tapped rather than capturing the context at build time, so they see
     * whatever context is set at that moment.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Must run before buildMessage, which uses controller, giftSpecs and context without null
     * checks. The read listener becomes showAvatarCheck. It is then invoked each time a builder
     * decides avatar visibility for another user's message.
     */
    @Override
    public void setup(EpoxyController controller, List<GiftSpec> giftSpecs, Context context, Function0<Boolean> readListener) {
        this.controller = controller;
        this.giftSpecs = giftSpecs;
        this.context = context;
        this.showAvatarCheck = readListener;
    }

    /** Builds the cell of the message's type; a recalled message shows as a system line. */
    public void buildMessage(Conversation.ChatMessage message, List<Conversation.ChatMessage> prevMessages, boolean isLastMessage, String currentPlayingMessageId) {
        // Stored before dispatch because the builders read it for the current user's own messages.
        // It keeps this value until the next buildMessage call.
        this.isSelfAvatarVisible = isLastMessage;
        // Checked ahead of the switch, so a recalled message never shows its original payload. Own
        // recalls use a fixed string; a recall by another user inserts that sender's nickname into
        // the string.
        if (message.getIsRevoke()) {
            SystemMessageModel model = new SystemMessageModel();
            model.setId(message.getMessageId());
            model.ensureMutable();
            model.contentText = message.getIsMe() ? context.getString(app.R.string.message_recalled_by_current_user)
                    : context.getString(app.R.string.message_recalled_by_user, message.getUser().getNickname());
            model.addTo(controller);
            return;
        }
        // Each case adds at most one model. CMT_Hi and CMT_HiBack share one builder, and
        // CMT_System can add nothing when the notice is hidden.
        switch (message.getType()) {
            case CMT_Text: buildTextModel(controller, message); break;
            case CMT_Image: buildImageModel(controller, message); break;
            case CMT_Gift: buildGiftModel(controller, message, giftSpecs); break;
            case CMT_Call: buildVoiceCallModel(controller, message); break;
            case CMT_RequestGift: buildAskGiftModel(controller, message); break;
            case CMT_NameCard: buildNameCardModel(controller, message); break;
            case CMT_Voice: buildVoiceModel(controller, message, currentPlayingMessageId); break;
            case CMT_Location: buildLocationModel(controller, message); break;
            case CMT_Hi:
            case CMT_HiBack: buildHiModel(controller, message); break;
            case CMT_System: buildSystemModel(controller, message); break;
            case CMT_Question: buildQuestionModel(controller, message); break;
            case CMT_Answer: buildAnswerModel(controller, message); break;
            case CMT_Time: buildTimeSliceModel(controller, message); break;
            // An unlisted type only logs a warning and adds no model, so that message leaves no
            // row in the list.
            default: android.util.Log.w("IM/UI", "Unknown type msg item: " + message.getType());
        }
    }

    /** A time line goes before each message sent more than 120 s after the one before it. */
    @Override
    public List<Conversation.ChatMessage> addTimeMarkers(List<Conversation.ChatMessage> messages) {
        // An empty input comes back as the same list instance. Otherwise the result is a new list,
        // and the input list is not modified.
        if (messages.isEmpty()) return messages;
        // Markers go into the copy while gaps are read from the original list, so inserted entries
        // never shift the send times being compared.
        List<Conversation.ChatMessage> all = new ArrayList<>(messages);
        // Walking backwards keeps index i in the copy pointing at original message i. Each insert
        // at i only shifts entries from i onward, which the loop has already passed.
        for (int i = all.size() - 1; i >= 0; i--) {
            long sendTime = messages.get(i).getSendTime();
            // The first message is compared with 0, so it gets a marker whenever its own send time
            // is above 120.
            long previous = i > 0 ? messages.get(i - 1).getSendTime() : 0L;
            // Example with send times 100, 150, 400. At i=2, 400-150=250 adds a marker before 400.
            // At i=1, 150-100=50 adds none. At i=0, 100-0=100 adds none. The result is 100, 150,
            // marker(400), 400. A gap of exactly 120 adds no marker.
            if (sendTime - previous > 120) {
                // The marker sets only type CMT_Time and the same send time, with no message id.
                // This is why buildTimeSliceModel keys its cell by send time.
                all.add(i, Conversation.ChatMessage.newBuilder().setType(Conversation.ChatMessageType.CMT_Time).setSendTime(sendTime).build());
            }
        }
        return all;
    }
    /**
     * Renders an answer message as a text cell. It follows the same steps as buildTextModel,
     * except that the text comes from the answer payload.
     */
    public void buildAnswerModel(EpoxyController buildAnswerModel, final Conversation.ChatMessage message) {
        boolean byUser = message.getIsMe();
        final TextMessageModel textMessageModel = new TextMessageModel();
        // The message id keys the cell, so Epoxy can match it to the same message across rebuilds.
        textMessageModel.withId(message.getMessageId());
        textMessageModel.ensureMutable();
        textMessageModel.sendByCurrentUser = byUser;
        User.UserInfo userInfo = message.getUser();
        String avatarUrl = userInfo.getAvatarUrl();
        textMessageModel.ensureMutable();
        textMessageModel.avatarUrl = avatarUrl;
        // Own messages use the fixed flag; others ask the callback, defaulting to false.
        boolean avatarVisible = false;
        if (byUser) {
            avatarVisible = this.isSelfAvatarVisible;
        } else {
            Function0<Boolean> showAvatar = this.showAvatarCheck;
            // Boolean.TRUE.equals maps a null result from the callback to false. The assignment
            // inside the condition leaves avatarVisible already true when the callback says true.
            if (showAvatar != null && (avatarVisible = Boolean.TRUE.equals(showAvatar.invoke()))) {
            } else {
                avatarVisible = false;
            }
        }
        textMessageModel.ensureMutable();
        // The computed visibility is stored in isVip. Every builder that computes it does the
        // same, except the name card.
        textMessageModel.isVip = avatarVisible;
        // The listener captures the message, not the callback. It looks up onAvatarClick and the
        // context only when tapped, and does nothing if the callback is null.
        Function1<View, Unit> modelListener = new Function1<View, Unit>(){

            public Unit invoke(View view) {
                Function2 function2 = MessageModelBuilder.this.onAvatarClick;
                if (function2 != null) {
                    Context context = MessageModelBuilder.this.getContext();
                    User.UserInfo userInfo = message.getUser();
                    function2.invoke(context, userInfo);
                }
                return Unit.INSTANCE;
            }
        };
        textMessageModel.ensureMutable();
        textMessageModel.clickListener = modelListener;
        Conversation.ChatMessageContent chatMessageContent = message.getContent();
        Conversation.ChatCT_Answer chatCT_Answer = chatMessageContent.getAnswer();
        String string = chatCT_Answer.getAnswer();
        textMessageModel.ensureMutable();
        textMessageModel.text = string;
        // Added last, after every field is set, because Epoxy expects a model to stay unchanged
        // once it is in a controller.
        textMessageModel.addTo(buildAnswerModel);
    }

    /**
     * Renders a gift request: the requested gift's icon, the count and the description, plus an
     * agree action that is gated when tapped.
     */
    public void buildAskGiftModel(EpoxyController buildAskGiftModel, final Conversation.ChatMessage message) {
        boolean byUser = message.getIsMe();
        final AskGiftMessageModel askGiftMessageModel = new AskGiftMessageModel();
        askGiftMessageModel.withId(message.getMessageId());
        User.UserInfo userInfo = message.getUser();
        String avatarUrl = userInfo.getAvatarUrl();
        askGiftMessageModel.ensureMutable();
        // senderId carries the sender's avatar URL, as it also does in the gift and call cells.
        askGiftMessageModel.senderId = avatarUrl;
        askGiftMessageModel.ensureMutable();
        askGiftMessageModel.sendByCurrentUser = byUser;
        Conversation.ChatMessageContent chatMessageContent = message.getContent();
        Conversation.ChatCT_RequestGift chatCT_RequestGift = chatMessageContent.getRequestGift();
        // The icon comes from the app-wide gift config, not from giftSpecs. A gift id the config
        // does not know leaves giftImageUrl null.
        GiftSpec askedGift = app.config.AgoraConfigProvider.INSTANCE.findGift(chatCT_RequestGift.getGiftId());
        askGiftMessageModel.ensureMutable();
        askGiftMessageModel.giftImageUrl = askedGift != null ? askedGift.icon : null;
        Conversation.ChatMessageContent chatMessageContent2 = message.getContent();
        Conversation.ChatCT_RequestGift chatCT_RequestGift2 = chatMessageContent2.getRequestGift();
        // The requested count is boxed into a Long for the model field.
        Long l = chatCT_RequestGift2.getGiftNum();
        askGiftMessageModel.ensureMutable();
        askGiftMessageModel.giftTotal = l;
        Conversation.ChatMessageContent chatMessageContent3 = message.getContent();
        Conversation.ChatCT_RequestGift chatCT_RequestGift3 = chatMessageContent3.getRequestGift();
        String string2 = chatCT_RequestGift3.getDesc();
        askGiftMessageModel.ensureMutable();
        askGiftMessageModel.description = string2;
        // Same visibility rule as in buildAnswerModel: own messages use isSelfAvatarVisible, and
        // others use the showAvatarCheck result or false.
        boolean avatarVisible = false;
        if (byUser) {
            avatarVisible = this.isSelfAvatarVisible;
        } else {
            Function0<Boolean> showAvatar = this.showAvatarCheck;
            if (showAvatar != null && (avatarVisible = Boolean.TRUE.equals(showAvatar.invoke()))) {
            } else {
                avatarVisible = false;
            }
        }
        askGiftMessageModel.ensureMutable();
        askGiftMessageModel.isVip = avatarVisible;
        Function1<View, Unit> modelListener = new Function1<View, Unit>(){

            public Unit invoke(View view) {
                Function2 function2 = MessageModelBuilder.this.onAvatarClick;
                if (function2 != null) {
                    Context context = MessageModelBuilder.this.getContext();
                    User.UserInfo userInfo = message.getUser();
                    function2.invoke(context, userInfo);
                }
                return Unit.INSTANCE;
            }
        };
        askGiftMessageModel.ensureMutable();
        askGiftMessageModel.clickListener = modelListener;
        // isGiftRequestClickable is checked on every tap, so the outcome can change after the cell
        // is built. When the check fails or onGiftClick is null, the tap does nothing.
        Function0<Unit> onGiftClickCallback = new Function0<Unit>(){

            public Unit invoke() {
                if (CoroutineUtils.isGiftRequestClickable(message)) {
                    Function1 function1 = MessageModelBuilder.this.onGiftClick;
                    if (function1 != null) {
                        Conversation.ChatMessageContent chatMessageContent = message.getContent();
                        Conversation.ChatCT_RequestGift chatCT_RequestGift = chatMessageContent.getRequestGift();
                        function1.invoke(chatCT_RequestGift);
                    }
                }
                return Unit.INSTANCE;
            }
        };
        askGiftMessageModel.ensureMutable();
        askGiftMessageModel.onAgreeClick = onGiftClickCallback;
        askGiftMessageModel.addTo(buildAskGiftModel);
    }

    /**
     * Renders a sent gift. It passes the full specs list together with the gift id as a string,
     * the gift count and the payload's desc text.
     */
    public void buildGiftModel(EpoxyController buildGiftModel, final Conversation.ChatMessage message, List<GiftSpec> specs) {
        boolean byUser = message.getIsMe();
        final GiftMessageModel giftMessageModel = new GiftMessageModel();
        giftMessageModel.setId(message.getMessageId());
        giftMessageModel.ensureMutable();
        // The same list reference given to setup, passed without a copy.
        giftMessageModel.gifts = specs;
        Conversation.ChatMessageContent chatMessageContent = message.getContent();
        Conversation.ChatCT_Gift chatCT_Gift = chatMessageContent.getGift();
        long l = chatCT_Gift.getGiftNum();
        giftMessageModel.ensureMutable();
        // Narrowing cast: a count above Integer.MAX_VALUE wraps, so 2147483648 becomes
        // -2147483648.
        giftMessageModel.giftCount = (int)l;
        giftMessageModel.ensureMutable();
        giftMessageModel.sendByCurrentUser = byUser;
        User.UserInfo userInfo = message.getUser();
        String avatarUrl = userInfo.getAvatarUrl();
        giftMessageModel.ensureMutable();
        giftMessageModel.senderId = avatarUrl;
        // Own messages take the per-call flag; messages from others ask showAvatarCheck.
        boolean avatarVisible = false;
        if (byUser) {
            avatarVisible = this.isSelfAvatarVisible;
        } else {
            Function0<Boolean> showAvatar = this.showAvatarCheck;
            if (showAvatar != null && (avatarVisible = Boolean.TRUE.equals(showAvatar.invoke()))) {
            } else {
                avatarVisible = false;
            }
        }
        giftMessageModel.ensureMutable();
        giftMessageModel.isVip = avatarVisible;
        Function1<View, Unit> modelListener = new Function1<View, Unit>(){

            public Unit invoke(View view) {
                Function2 function2 = MessageModelBuilder.this.onAvatarClick;
                if (function2 != null) {
                    Context context = MessageModelBuilder.this.getContext();
                    User.UserInfo userInfo = message.getUser();
                    function2.invoke(context, userInfo);
                }
                return Unit.INSTANCE;
            }
        };
        giftMessageModel.ensureMutable();
        giftMessageModel.clickListener = modelListener;
        Conversation.ChatMessageContent chatMessageContent2 = message.getContent();
        Conversation.ChatCT_Gift chatCT_Gift2 = chatMessageContent2.getGift();
        // The numeric gift id is turned into its decimal text, so 12 becomes "12".
        String string = String.valueOf(chatCT_Gift2.getGiftId());
        giftMessageModel.ensureMutable();
        giftMessageModel.giftId = string;
        Conversation.ChatMessageContent chatMessageContent3 = message.getContent();
        Conversation.ChatCT_Gift chatCT_Gift3 = chatMessageContent3.getGift();
        String string2 = chatCT_Gift3.getDesc();
        giftMessageModel.ensureMutable();
        // senderName is filled from the gift payload's desc text, not from the user's nickname.
        giftMessageModel.senderName = string2;
        giftMessageModel.addTo(buildGiftModel);
    }

    /**
     * Renders both greeting types. The text comes from whichever greeting payload the content
     * holds.
     */
    public void buildHiModel(EpoxyController buildHiModel, final Conversation.ChatMessage message) {
        boolean byUser = message.getIsMe();
        final HiMessageModel hiMessageModel = new HiMessageModel();
        hiMessageModel.setId(message.getMessageId());
        hiMessageModel.ensureMutable();
        hiMessageModel.sendByCurrentUser = byUser;
        User.UserInfo userInfo = message.getUser();
        String avatarUrl = userInfo.getAvatarUrl();
        hiMessageModel.ensureMutable();
        hiMessageModel.avatarUrl = avatarUrl;
        User.UserInfo userInfo2 = message.getUser();
        String name = userInfo2.getNickname();
        hiMessageModel.ensureMutable();
        // extra carries the sender's nickname.
        hiMessageModel.extra = name;
        // Same visibility rule as in buildAnswerModel.
        boolean avatarVisible = false;
        if (byUser) {
            avatarVisible = this.isSelfAvatarVisible;
        } else {
            Function0<Boolean> showAvatar = this.showAvatarCheck;
            if (showAvatar != null && (avatarVisible = Boolean.TRUE.equals(showAvatar.invoke()))) {
            } else {
                avatarVisible = false;
            }
        }
        hiMessageModel.ensureMutable();
        hiMessageModel.isVip = avatarVisible;
        Function1<View, Unit> modelListener = new Function1<View, Unit>(){

            public Unit invoke(View view) {
                Function2 function2 = MessageModelBuilder.this.onAvatarClick;
                if (function2 != null) {
                    Context context = MessageModelBuilder.this.getContext();
                    User.UserInfo userInfo = message.getUser();
                    function2.invoke(context, userInfo);
                }
                return Unit.INSTANCE;
            }
        };
        hiMessageModel.ensureMutable();
        hiMessageModel.clickListener = modelListener;
        // Fallback text, used only when the content has neither greeting payload.
        String text = "Hi";
        // The hi payload is checked first and wins if both are set. A present payload with empty
        // text still replaces the fallback with that empty text.
        if (message.getContent().hasHi()) {
            Conversation.ChatMessageContent chatMessageContent = message.getContent();
            Conversation.ChatCT_Hi chatCT_Hi = chatMessageContent.getHi();
            text = chatCT_Hi.getText();
        } else if (message.getContent().hasHiBack()) {
            Conversation.ChatMessageContent chatMessageContent = message.getContent();
            Conversation.ChatCT_HiBack chatCT_HiBack = chatMessageContent.getHiBack();
            text = chatCT_HiBack.getText();
        }

        hiMessageModel.ensureMutable();
        hiMessageModel.text = text;
        hiMessageModel.addTo(buildHiModel);
    }

    /**
     * Renders an image message from its thumbnail URL and the stored height and width.
     */
    public void buildImageModel(EpoxyController buildImageModel, final Conversation.ChatMessage message) {
        boolean byUser = message.getIsMe();
        final ImageMessageModel imageMessageModel = new ImageMessageModel();
        imageMessageModel.setId(message.getMessageId());
        imageMessageModel.ensureMutable();
        imageMessageModel.sendByCurrentUser = byUser;
        User.UserInfo userInfo = message.getUser();
        String avatarUrl = userInfo.getAvatarUrl();
        imageMessageModel.ensureMutable();
        // In this cell the text field carries the sender's avatar URL.
        imageMessageModel.text = avatarUrl;
        // Same visibility rule as in buildAnswerModel.
        boolean avatarVisible = false;
        if (byUser) {
            avatarVisible = this.isSelfAvatarVisible;
        } else {
            Function0<Boolean> showAvatar = this.showAvatarCheck;
            if (showAvatar != null && (avatarVisible = Boolean.TRUE.equals(showAvatar.invoke()))) {
            } else {
                avatarVisible = false;
            }
        }
        imageMessageModel.ensureMutable();
        imageMessageModel.isVip = avatarVisible;
        Conversation.ChatMessageContent chatMessageContent = message.getContent();
        Conversation.ChatCT_Image chatCT_Image = chatMessageContent.getImage();
        String string = chatCT_Image.getThumbnailUrl();
        imageMessageModel.ensureMutable();
        imageMessageModel.imageUrl = string;
        Conversation.ChatMessageContent chatMessageContent2 = message.getContent();
        Conversation.ChatCT_Image chatCT_Image2 = chatMessageContent2.getImage();
        // Height and width are narrowed to int before they reach the model.
        int n = (int)chatCT_Image2.getHeight();
        imageMessageModel.ensureMutable();
        imageMessageModel.imageHeight = n;
        Conversation.ChatMessageContent chatMessageContent3 = message.getContent();
        Conversation.ChatCT_Image chatCT_Image3 = chatMessageContent3.getImage();
        int n2 = (int)chatCT_Image3.getWidth();
        imageMessageModel.ensureMutable();
        imageMessageModel.imageWidth = n2;
        NoOpViewClick noOpViewClick = NoOpViewClick.INSTANCE;
        imageMessageModel.ensureMutable();
        // Taps on the image go to the shared no-op listener, so in this builder only the avatar
        // tap reaches a callback.
        imageMessageModel.onItemClick = noOpViewClick;
        Function1<View, Unit> modelListener = new Function1<View, Unit>(){

            public Unit invoke(View view) {
                Function2 function2 = MessageModelBuilder.this.onAvatarClick;
                if (function2 != null) {
                    Context context = MessageModelBuilder.this.getContext();
                    User.UserInfo userInfo = message.getUser();
                    function2.invoke(context, userInfo);
                }
                return Unit.INSTANCE;
            }
        };
        imageMessageModel.ensureMutable();
        imageMessageModel.clickListener = modelListener;
        imageMessageModel.addTo(buildImageModel);
    }

    /**
     * Renders a location message from the payload's description text and map image URL.
     */
    public void buildLocationModel(EpoxyController buildLocationModel, final Conversation.ChatMessage message) {
        boolean byUser = message.getIsMe();
        final LocationMessageModel locationMessageModel = new LocationMessageModel();
        locationMessageModel.setId(message.getMessageId());
        locationMessageModel.ensureMutable();
        locationMessageModel.sendByCurrentUser = byUser;
        User.UserInfo userInfo = message.getUser();
        String avatarUrl = userInfo.getAvatarUrl();
        locationMessageModel.ensureMutable();
        locationMessageModel.avatarUrl = avatarUrl;
        Conversation.ChatMessageContent chatMessageContent = message.getContent();
        Conversation.ChatCT_Location chatCT_Location = chatMessageContent.getLocation();
        String string = chatCT_Location.getDesc();
        locationMessageModel.ensureMutable();
        locationMessageModel.text = string;
        Conversation.ChatMessageContent chatMessageContent2 = message.getContent();
        Conversation.ChatCT_Location chatCT_Location2 = chatMessageContent2.getLocation();
        String string2 = chatCT_Location2.getMapImageUrl();
        locationMessageModel.ensureMutable();
        locationMessageModel.imageUrl = string2;
        // Same visibility rule as in buildAnswerModel.
        boolean avatarVisible = false;
        if (byUser) {
            avatarVisible = this.isSelfAvatarVisible;
        } else {
            Function0<Boolean> showAvatar = this.showAvatarCheck;
            if (showAvatar != null && (avatarVisible = Boolean.TRUE.equals(showAvatar.invoke()))) {
            } else {
                avatarVisible = false;
            }
        }
        locationMessageModel.ensureMutable();
        locationMessageModel.isVip = avatarVisible;
        Function1<View, Unit> modelListener = new Function1<View, Unit>(){

            public Unit invoke(View view) {
                Function2 function2 = MessageModelBuilder.this.onAvatarClick;
                if (function2 != null) {
                    Context context = MessageModelBuilder.this.getContext();
                    User.UserInfo userInfo = message.getUser();
                    function2.invoke(context, userInfo);
                }
                return Unit.INSTANCE;
            }
        };
        locationMessageModel.ensureMutable();
        locationMessageModel.clickListener = modelListener;
        NoOpAction noOpAction = NoOpAction.INSTANCE;
        locationMessageModel.ensureMutable();
        // The item tap is the shared no-op action, so tapping the map calls no callback from this
        // builder.
        locationMessageModel.onItemClick = noOpAction;
        locationMessageModel.addTo(buildLocationModel);
    }

    /**
     * Renders a shared name card: the sender's avatar, plus the card's own avatar image and
     * description.
     */
    public void buildNameCardModel(EpoxyController buildNameCardModel, final Conversation.ChatMessage message) {
        boolean byUser = message.getIsMe();
        final NameCardMessageModel nameCardMessageModel = new NameCardMessageModel();
        nameCardMessageModel.setId(message.getMessageId());
        // This cell gets no sendByCurrentUser. Here byUser only feeds the visibility rule below.
        User.UserInfo userInfo = message.getUser();
        String avatarUrl = userInfo.getAvatarUrl();
        nameCardMessageModel.ensureMutable();
        nameCardMessageModel.avatarUrl = avatarUrl;
        Conversation.ChatMessageContent chatMessageContent = message.getContent();
        Conversation.ChatCT_NameCard chatCT_NameCard = chatMessageContent.getNameCard();
        String string = chatCT_NameCard.getDesc();
        nameCardMessageModel.ensureMutable();
        nameCardMessageModel.description = string;
        Conversation.ChatMessageContent chatMessageContent2 = message.getContent();
        Conversation.ChatCT_NameCard chatCT_NameCard2 = chatMessageContent2.getNameCard();
        String string2 = chatCT_NameCard2.getAvatarUrl();
        nameCardMessageModel.ensureMutable();
        // imageUrl is the card's avatar, separate from the sender's avatarUrl set above.
        nameCardMessageModel.imageUrl = string2;
        boolean avatarVisible = false;
        if (byUser) {
            avatarVisible = this.isSelfAvatarVisible;
        } else {
            Function0<Boolean> showAvatar = this.showAvatarCheck;
            if (showAvatar != null && (avatarVisible = Boolean.TRUE.equals(showAvatar.invoke()))) {
            } else {
                avatarVisible = false;
            }
        }
        Function1<View, Unit> function1 = new Function1<View, Unit>(){

            public Unit invoke(View view) {
                Function2 function2 = MessageModelBuilder.this.onAvatarClick;
                if (function2 != null) {
                    Context context = MessageModelBuilder.this.getContext();
                    User.UserInfo userInfo = message.getUser();
                    function2.invoke(context, userInfo);
                }
                return Unit.INSTANCE;
            }
        };
        nameCardMessageModel.ensureMutable();
        // Unlike the other cells, the computed visibility is stored in isSender.
        nameCardMessageModel.isSender = avatarVisible;
        nameCardMessageModel.ensureMutable();
        nameCardMessageModel.onAvatarClick = function1;
        // The card tap passes message.getUser(), the sending user's info, to onNameCardClick, and
        // does nothing if that callback is null.
        Function0<Unit> callback = new Function0<Unit>(){

            public Unit invoke() {
                Function1 function1 = MessageModelBuilder.this.onNameCardClick;
                if (function1 != null) {
                    User.UserInfo userInfo = message.getUser();
                    function1.invoke(userInfo);
                }
                return Unit.INSTANCE;
            }
        };
        nameCardMessageModel.ensureMutable();
        nameCardMessageModel.onItemClick = callback;
        nameCardMessageModel.addTo(buildNameCardModel);
    }

    /**
     * Renders a question message as a text cell, with text from the question payload. Otherwise it
     * matches buildTextModel step for step.
     */
    public void buildQuestionModel(EpoxyController buildQuestionModel, final Conversation.ChatMessage message) {
        boolean byUser = message.getIsMe();
        final TextMessageModel textMessageModel = new TextMessageModel();
        textMessageModel.withId(message.getMessageId());
        textMessageModel.ensureMutable();
        textMessageModel.sendByCurrentUser = byUser;
        User.UserInfo userInfo = message.getUser();
        String avatarUrl = userInfo.getAvatarUrl();
        textMessageModel.ensureMutable();
        textMessageModel.avatarUrl = avatarUrl;
        boolean avatarVisible = false;
        if (byUser) {
            avatarVisible = this.isSelfAvatarVisible;
        } else {
            Function0<Boolean> showAvatar = this.showAvatarCheck;
            if (showAvatar != null && (avatarVisible = Boolean.TRUE.equals(showAvatar.invoke()))) {
            } else {
                avatarVisible = false;
            }
        }
        textMessageModel.ensureMutable();
        textMessageModel.isVip = avatarVisible;
        Function1<View, Unit> modelListener = new Function1<View, Unit>(){

            public Unit invoke(View view) {
                Function2 function2 = MessageModelBuilder.this.onAvatarClick;
                if (function2 != null) {
                    Context context = MessageModelBuilder.this.getContext();
                    User.UserInfo userInfo = message.getUser();
                    function2.invoke(context, userInfo);
                }
                return Unit.INSTANCE;
            }
        };
        textMessageModel.ensureMutable();
        textMessageModel.clickListener = modelListener;
        Conversation.ChatMessageContent chatMessageContent = message.getContent();
        Conversation.ChatCT_Question chatCT_Question = chatMessageContent.getQuestion();
        String string = chatCT_Question.getText();
        textMessageModel.ensureMutable();
        textMessageModel.text = string;
        textMessageModel.addTo(buildQuestionModel);
    }

    /**
     * Renders a system notice with only its text: no avatar, sender flag or click listener.
     */
    public void buildSystemModel(EpoxyController buildSystemModel, final Conversation.ChatMessage message) {
        Conversation.ChatMessageContent chatMessageContent = message.getContent();
        Conversation.ChatCT_System chatCT_System = chatMessageContent.getSystem();
        // A hidden notice returns before any model is created, so it leaves no row at all.
        if (chatCT_System.getHide()) {
            return;
        }
        final SystemMessageModel systemMessageModel = new SystemMessageModel();
        systemMessageModel.setId(message.getMessageId());
        Conversation.ChatMessageContent chatMessageContent2 = message.getContent();
        Conversation.ChatCT_System chatCT_System2 = chatMessageContent2.getSystem();
        String string = chatCT_System2.getText();
        systemMessageModel.ensureMutable();
        systemMessageModel.contentText = string;
        systemMessageModel.addTo(buildSystemModel);
    }

    /**
     * Renders a plain text message. buildAnswerModel and buildQuestionModel repeat these steps
     * with other payloads.
     */
    public void buildTextModel(EpoxyController buildTextModel, final Conversation.ChatMessage message) {
        boolean byUser = message.getIsMe();
        final TextMessageModel textMessageModel = new TextMessageModel();
        textMessageModel.withId(message.getMessageId());
        textMessageModel.ensureMutable();
        textMessageModel.sendByCurrentUser = byUser;
        User.UserInfo userInfo = message.getUser();
        String avatarUrl = userInfo.getAvatarUrl();
        textMessageModel.ensureMutable();
        textMessageModel.avatarUrl = avatarUrl;
        // Same visibility rule as in buildAnswerModel.
        boolean avatarVisible = false;
        if (byUser) {
            avatarVisible = this.isSelfAvatarVisible;
        } else {
            Function0<Boolean> showAvatar = this.showAvatarCheck;
            if (showAvatar != null && (avatarVisible = Boolean.TRUE.equals(showAvatar.invoke()))) {
            } else {
                avatarVisible = false;
            }
        }
        textMessageModel.ensureMutable();
        textMessageModel.isVip = avatarVisible;
        Function1<View, Unit> modelListener = new Function1<View, Unit>(){

            public Unit invoke(View view) {
                Function2 function2 = MessageModelBuilder.this.onAvatarClick;
                if (function2 != null) {
                    Context context = MessageModelBuilder.this.getContext();
                    User.UserInfo userInfo = message.getUser();
                    function2.invoke(context, userInfo);
                }
                return Unit.INSTANCE;
            }
        };
        textMessageModel.ensureMutable();
        textMessageModel.clickListener = modelListener;
        Conversation.ChatMessageContent chatMessageContent = message.getContent();
        Conversation.ChatCT_Text chatCT_Text = chatMessageContent.getText();
        String string = chatCT_Text.getText();
        textMessageModel.ensureMutable();
        textMessageModel.text = string;
        textMessageModel.addTo(buildTextModel);
    }

    /**
     * Renders a time marker such as those inserted by addTimeMarkers. It needs only the send time.
     */
    public void buildTimeSliceModel(EpoxyController buildTimeSliceModel, final Conversation.ChatMessage message) {
        final TimeSliceMessageModel timeSliceMessageModel = new TimeSliceMessageModel();
        // Keyed by send time rather than message id, because markers are built without a message
        // id.
        timeSliceMessageModel.withId(message.getSendTime());
        // The send time is boxed into a Long and passed unchanged for the cell to display.
        Long l = message.getSendTime();
        timeSliceMessageModel.ensureMutable();
        timeSliceMessageModel.time = l;
        timeSliceMessageModel.addTo(buildTimeSliceModel);
    }

    /**
     * Renders a call record with its status, a video-or-voice title and a tap that hands the
     * message to onVoiceCallClick.
     */
    public void buildVoiceCallModel(EpoxyController buildVoiceCallModel, final Conversation.ChatMessage message) {
        boolean byUser = message.getIsMe();
        final VoiceCallMessageModel voiceCallMessageModel = new VoiceCallMessageModel();
        voiceCallMessageModel.withId(message.getMessageId());
        voiceCallMessageModel.ensureMutable();
        voiceCallMessageModel.sendByCurrentUser = byUser;
        User.UserInfo userInfo = message.getUser();
        String avatarUrl = userInfo.getAvatarUrl();
        voiceCallMessageModel.ensureMutable();
        voiceCallMessageModel.senderId = avatarUrl;
        // Same visibility rule as in buildAnswerModel.
        boolean avatarVisible = false;
        if (byUser) {
            avatarVisible = this.isSelfAvatarVisible;
        } else {
            Function0<Boolean> showAvatar = this.showAvatarCheck;
            if (showAvatar != null && (avatarVisible = Boolean.TRUE.equals(showAvatar.invoke()))) {
            } else {
                avatarVisible = false;
            }
        }
        voiceCallMessageModel.ensureMutable();
        voiceCallMessageModel.isVip = avatarVisible;
        Conversation.ChatMessageContent chatMessageContent = message.getContent();
        Conversation.ChatCT_Call chatCT_Call = chatMessageContent.getCall();
        // The call status enum is passed to the model unchanged.
        Conversation.ChatCallStatus chatCallStatus = chatCT_Call.getStatus();
        voiceCallMessageModel.ensureMutable();
        voiceCallMessageModel.callStatus = chatCallStatus;
        Conversation.ChatMessageContent chatMessageContent2 = message.getContent();
        Conversation.ChatCT_Call chatCT_Call2 = chatMessageContent2.getCall();
        // String resource for a video call or a voice call.
        int n = chatCT_Call2.getIsVideo() ? 2131755525 : 2131755542;

        // Resolved through getContext at build time, so the cell receives a finished string.
        String string = this.getContext().getString(n);
        voiceCallMessageModel.ensureMutable();
        voiceCallMessageModel.title = string;
        Function1<View, Unit> modelListener = new Function1<View, Unit>(){

            public Unit invoke(View view) {
                Function2 function2 = MessageModelBuilder.this.onAvatarClick;
                if (function2 != null) {
                    Context context = MessageModelBuilder.this.getContext();
                    User.UserInfo userInfo = message.getUser();
                    function2.invoke(context, userInfo);
                }
                return Unit.INSTANCE;
            }
        };
        voiceCallMessageModel.ensureMutable();
        voiceCallMessageModel.clickListener = modelListener;
        // Forwards the tapped view together with the message. Nothing happens if onVoiceCallClick
        // is null.
        Function1<View, Unit> onClick = new Function1<View, Unit>(){

            public Unit invoke(View it) {
                Function2 function2 = MessageModelBuilder.this.onVoiceCallClick;
                if (function2 != null) {
                    function2.invoke(it, message);
                }
                return Unit.INSTANCE;
            }
        };
        voiceCallMessageModel.ensureMutable();
        voiceCallMessageModel.onMessageClick = onClick;
        voiceCallMessageModel.addTo(buildVoiceCallModel);
    }

    /**
     * Renders a voice message with its duration, a played badge read from per-user storage, and an
     * auto-play flag for the message whose id matches autoPlayId.
     */
    public void buildVoiceModel(EpoxyController buildVoiceModel, final Conversation.ChatMessage message, String autoPlayId) {
        MMKV mmkvOrNull;
        boolean byUser = message.getIsMe();
        final VoiceMessageModel2 voiceMessageModel2 = new VoiceMessageModel2();
        voiceMessageModel2.withId(message.getMessageId());
        voiceMessageModel2.ensureMutable();
        voiceMessageModel2.sendByCurrentUser = byUser;
        User.UserInfo userInfo = message.getUser();
        String avatarUrl = userInfo.getAvatarUrl();
        voiceMessageModel2.ensureMutable();
        // In this cell senderName carries the sender's avatar URL.
        voiceMessageModel2.senderName = avatarUrl;
        Conversation.ChatMessageContent chatMessageContent = message.getContent();
        Conversation.ChatCT_Voice chatCT_Voice = chatMessageContent.getVoice();
        // The duration is narrowed to int and boxed into an Integer.
        Integer n = (int)chatCT_Voice.getDuration();
        voiceMessageModel2.ensureMutable();
        voiceMessageModel2.durationSeconds = n;
        // Same visibility rule as in buildAnswerModel.
        boolean avatarVisible = false;
        if (byUser) {
            avatarVisible = this.isSelfAvatarVisible;
        } else {
            Function0<Boolean> showAvatar = this.showAvatarCheck;
            if (showAvatar != null && (avatarVisible = Boolean.TRUE.equals(showAvatar.invoke()))) {
            } else {
                avatarVisible = false;
            }
        }
        voiceMessageModel2.ensureMutable();
        voiceMessageModel2.isVip = avatarVisible;
        Function1<View, Unit> modelListener = new Function1<View, Unit>(){

            public Unit invoke(View view) {
                Function2 function2 = MessageModelBuilder.this.onAvatarClick;
                if (function2 != null) {
                    Context context = MessageModelBuilder.this.getContext();
                    User.UserInfo userInfo = message.getUser();
                    function2.invoke(context, userInfo);
                }
                return Unit.INSTANCE;
            }
        };
        voiceMessageModel2.ensureMutable();
        voiceMessageModel2.clickListener = modelListener;
        // The badge is hidden once this message has been marked as played in the user's store.
        boolean hidden = false;
        // The id text is hashed for the storage key, while the chat id goes into the key
        // unchanged.
        String id = String.valueOf(message.getMessageId());
        long sessionId = message.getChatId();
        SessionDependency sessionDependency = SessionHelper.dependency;
        // A null user id means no store is opened, so the badge stays visible.
        Number userId = sessionDependency.getUserId();
        if (userId != null) {
            long userIdLong = userId.longValue();
            mmkvOrNull = MmkvUtil.getMmkvWithId(userIdLong);
        } else {
            mmkvOrNull = null;
        }
        if (mmkvOrNull != null) {
            // The key is voice_play_, then the chat id, an underscore and the hash of the id text.
            // For chat 42 it reads voice_play_42_ followed by the hash.
            String string = "voice_play_" + sessionId + '_' + CoroutineUtils.hash(id);
            // A missing key reads as false, so a message with no stored record keeps its badge.
            if (mmkvOrNull.getBoolean(string, false)) {
                hidden = true;
            }
        }
        voiceMessageModel2.ensureMutable();
        voiceMessageModel2.hideBadge = hidden;
        // Intrinsics.areEqual accepts a null autoPlayId and then yields false. For message id 17,
        // only autoPlayId "17" turns autoPlay on.
        boolean bl2 = Intrinsics.areEqual(autoPlayId, String.valueOf(message.getMessageId()));
        voiceMessageModel2.ensureMutable();
        voiceMessageModel2.autoPlay = bl2;
        // Passes the whole message to onVoiceClick when tapped, and does nothing if that callback
        // is null.
        Function0<Unit> onVoiceClickCallback = new Function0<Unit>(){

            public Unit invoke() {
                Function1 function1 = MessageModelBuilder.this.onVoiceClick;
                if (function1 != null) {
                    function1.invoke(message);
                }
                return Unit.INSTANCE;
            }
        };
        voiceMessageModel2.ensureMutable();
        voiceMessageModel2.onVoiceClick = onVoiceClickCallback;
        voiceMessageModel2.addTo(buildVoiceModel);
    }
}
