// Stands for: the IM server the app reaches over its TCP socket (im/socket, app.im.chat.IMSdk).
// A loopback server (port from the setting im.port) speaking pb.Default's framing: each packet is
// its size as a varint, then a Default.Request from the client or a Default.Response/PushResponse
// from here. It authenticates by the session id the backend stand-in issued (addSession), keeps
// chats and messages in memory, answers chat list, chat detail, message list, send, typing and
// heartbeat (with the counts the backend stand-in holds: counts; chats and new messages carry the users as it holds
// them now: users), and pushes new messages, new sessions and typing to the other party; a message the
// backend stand-in puts into a chat in a user's name (a gift: post) is stored and pushed to both. A call
// message that names a call already held (its message id) is that call's new status, pushed again;
// a new call gets a room of its own (its RTC channel) and each party a signature for it.
package stubs.im;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pb.Conversation;
import pb.Default;
import pb.User;

public final class ImServer {
    private final Map<String, User.UserInfo> sessions = new ConcurrentHashMap<>();
    private final Map<Long, Connection> online = new ConcurrentHashMap<>();
    private final List<ChatState> chats = new ArrayList<>();
    private long lastId;
    private long lastRoom;
    private ServerSocket server;

    /** A chat between two users, with each one's unread count. */
    private static final class ChatState {
        long chatId;
        long[] users;
        final List<Conversation.ChatMessage> messages = new ArrayList<>();
        final Map<Long, Long> unread = new HashMap<>();
        /** A lock the service put on the chat for a user (the other party must be VIP, or answer a hi). */
        final Map<Long, Conversation.ChatLockInfo> locks = new HashMap<>();

        long other(long userId) {
            return users[0] == userId ? users[1] : users[0];
        }
    }

    /** A user's counts as the backend stand-in holds them (notices, likers, friends), which heartbeats answer with. */
    public java.util.function.LongFunction<Default.HeartBeatResponse.Builder> counts = id -> Default.HeartBeatResponse.newBuilder();

    /** A user as the viewer sees them in the backend stand-in now (name, avatar, VIP, online, friendship), which chats and new messages carry; null if it knows none. */
    public java.util.function.BiFunction<Long, Long, User.UserInfo> users = (viewer, id) -> null;
    /** Each call room's parties, read without this server's lock: the backend stand-in asks roomPeer under its own lock, and chats ask it (users) under this one. */
    private final Map<Long, long[]> rooms = new ConcurrentHashMap<>();

    /** The backend stand-in calls this for each session it issues. */
    public void addSession(String sid, User.UserInfo user) {
        sessions.put(sid, user);
    }

    /** The other party of the call held in room, for a party of it; null if the user holds no call in that room. */
    public Long roomPeer(long room, long userId) {
        long[] parties = rooms.getOrDefault(room, new long[2]);
        return parties[0] == userId ? (Long) parties[1] : parties[1] == userId ? (Long) parties[0] : null;
    }

    /** Locks or unlocks the chat for the user: the chat it hands that user carries the lock. */
    public synchronized void setLock(long chatId, long userId, Conversation.ChatLockInfo lock) {
        find(chatId, userId).locks.put(userId, lock);
    }

    /** Listens on loopback; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Connection c = new Connection(server.accept());
                    accepted.incrementAndGet();
                    new Thread(c::run, "im-stub-conn").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-stub-accept");
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    public int start() throws IOException {
        return start(Integer.getInteger("im.port", 7070));
    }

    private final java.util.concurrent.atomic.AtomicInteger accepted = new java.util.concurrent.atomic.AtomicInteger();

    /** How many connections the server has taken in, reconnects included. */
    public int accepted() {
        return accepted.get();
    }

    /** Closes every signed-in client's socket, as a dropped network would; the server keeps listening. */
    public void dropConnections() throws IOException {
        for (Connection c : online.values()) c.socket.close();
    }

    public void stop() throws IOException {
        server.close();
        for (Connection c : online.values()) c.socket.close();
    }

    private final class Connection {
        final Socket socket;
        final OutputStream out;
        User.UserInfo user;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void run() {
            try {
                CodedInputStream in = CodedInputStream.newInstance(socket.getInputStream());
                while (!in.isAtEnd()) {
                    in.resetSizeCounter();
                    Default.Request request = Default.Request.parseFrom(in.readRawBytes(in.readRawVarint32()));
                    Default.Response.Builder response = Default.Response.newBuilder()
                            .setType(request.getType()).setRequestId(request.getRequestId()).setCode(1);
                    try {
                        MessageLite data = handle(request, response);
                        if (data != null) response.setData(data.toByteString());
                    } catch (IOException e) {
                        response.setCode(0).setMsg("bad request: " + e.getMessage());
                    }
                    write(response.build());
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                if (user != null) online.remove(user.getUserId(), this);
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        synchronized void write(MessageLite packet) throws IOException {
            CodedOutputStream coded = CodedOutputStream.newInstance(out);
            coded.writeUInt32NoTag(packet.getSerializedSize());
            packet.writeTo(coded);
            coded.flush();
        }

        MessageLite handle(Default.Request request, Default.Response.Builder response) throws IOException {
            ByteString data = request.getData();
            int type = request.getTypeValue();
            if (type == Default.PackageType.PT_Auth_VALUE) {
                user = sessions.get(User.UserAuthRequest.parseFrom(data).getSid());
                if (user == null) {
                    response.setCode(0).setMsg("session invalid");
                    return null;
                }
                online.put(user.getUserId(), this);
                return User.UserAuthResponse.newBuilder().setUserId(user.getUserId()).build();
            }
            if (user == null) {
                response.setCode(0).setMsg("not authorized");
                return null;
            }
            long me = user.getUserId();
            // Asked before this server's lock is taken: the backend stand-in asks this server under its own.
            Default.HeartBeatResponse.Builder beat = type == Default.PackageType.PT_HeartBeat_VALUE || type == Default.PackageType.PT_HamletHeartBeat_VALUE ? counts.apply(me) : null;
            synchronized (ImServer.this) {
                switch (type) {
                    case Default.PackageType.PT_HeartBeat_VALUE:
                    case Default.PackageType.PT_HamletHeartBeat_VALUE: {
                        long lastChatTime = 0;
                        for (ChatState chat : chatsOf(me)) lastChatTime = Math.max(lastChatTime, lastTime(chat));
                        return beat.setLastChatTime(lastChatTime).build();
                    }
                    case Default.PackageType.PT_ChatList_VALUE:
                    case Default.PackageType.PT_HamletChatList_VALUE: {
                        Conversation.ChatListResponse.Builder list = Conversation.ChatListResponse.newBuilder();
                        for (ChatState chat : chatsOf(me)) list.addChatList(view(chat, me));
                        return list.build();
                    }
                    case Default.PackageType.PT_ChatDetail_VALUE:
                    case Default.PackageType.PT_HamletChatDetail_VALUE: {
                        Conversation.ChatDetailRequest detail = Conversation.ChatDetailRequest.parseFrom(data);
                        ChatState chat = detail.getChatId() != 0 ? find(detail.getChatId(), me) : between(me, detail.getUserId());
                        if (chat == null) {
                            response.setCode(0).setMsg("no such chat");
                            return null;
                        }
                        // Opening a chat reads it.
                        chat.unread.put(me, 0L);
                        return Conversation.ChatDetailResponse.newBuilder().setChat(view(chat, me)).build();
                    }
                    case Default.PackageType.PT_ChatMessageList_VALUE:
                    case Default.PackageType.PT_HamletChatMessageList_VALUE: {
                        Conversation.ChatMessageListRequest ask = Conversation.ChatMessageListRequest.parseFrom(data);
                        ChatState chat = ask.getChatId() != 0 ? find(ask.getChatId(), me) : between(me, ask.getUserId());
                        Conversation.ChatMessageListResponse.Builder list = Conversation.ChatMessageListResponse.newBuilder();
                        if (chat != null) {
                            list.setChatId(chat.chatId);
                            for (Conversation.ChatMessage m : chat.messages) {
                                if (m.getMessageId() > ask.getAfterMessageId()) list.addMessages(seenBy(m, me));
                            }
                        }
                        return list.build();
                    }
                    case Default.PackageType.PT_ChatMessageSend_VALUE:
                    case Default.PackageType.PT_HamletChatMessageSend_VALUE:
                        return send(me, Conversation.ChatMessageSendRequest.parseFrom(data).getChatMessage(), response);
                    case Default.PackageType.PT_ChatEnter_VALUE: {
                        ChatState chat = find(Conversation.ChatEnterRequest.parseFrom(data).getChatId(), me);
                        if (chat == null) {
                            response.setCode(0).setMsg("no such chat");
                            return null;
                        }
                        // Entering a chat reads it.
                        chat.unread.put(me, 0L);
                        return null;
                    }
                    case Default.PackageType.PT_ChatTyping_VALUE:
                    case Default.PackageType.PT_HamletChatTyping_VALUE: {
                        ChatState chat = find(Conversation.ChatTypingRequest.parseFrom(data).getChatId(), me);
                        if (chat != null) {
                            push(chat.other(me), Default.PackageType.PT_ChatPushTyping, Conversation.ChatPushTypingResponse.newBuilder()
                                    .setChatId(chat.chatId).setUserId(me).build());
                        }
                        return Conversation.ChatTypingResponse.getDefaultInstance();
                    }
                    default:
                        response.setCode(0).setMsg("unsupported type " + type);
                        return null;
                }
            }
        }
    }

    /** A message the user sends: stored in its chat (opened if new) and pushed to the other party; the answer carries it as the sender sees it. */
    private MessageLite send(long me, Conversation.ChatMessage message, Default.Response.Builder response) {
        ChatState chat = message.getChatId() != 0 ? find(message.getChatId(), me) : between(me, message.getReceiverId());
        long to = chat != null ? chat.other(me) : message.getReceiverId();
        User.UserInfo receiver = seen(me, to);
        if (receiver == null || to == me) {
            response.setCode(0).setMsg("no such receiver");
            return null;
        }
        if (chat != null && message.getType() == Conversation.ChatMessageType.CMT_Call && message.getMessageId() != 0) {
            MessageLite updated = callStatus(chat, message, me, to);
            if (updated != null) return updated;
        }
        boolean isNew = chat == null;
        if (isNew) chat = open(me, to);
        Conversation.ChatMessage.Builder stored = message.toBuilder().setChatId(chat.chatId).setMessageId(++lastId)
                .setSenderId(me).setReceiverId(to).setUser(seen(to, me)).setReceiver(receiver).setIsMe(false);
        if (stored.getSendTime() == 0) stored.setSendTime(System.currentTimeMillis() / 1000);
        if (message.getType() == Conversation.ChatMessageType.CMT_Call) room(stored, me, to);
        Conversation.ChatMessage saved = stored.build();
        chat.messages.add(saved);
        chat.unread.merge(to, 1L, Long::sum);
        if (isNew) {
            push(to, Default.PackageType.PT_ChatPushNewSession, Conversation.ChatPushNewSessionResponse.newBuilder()
                    .setChat(view(chat, to)).build());
        }
        push(to, Default.PackageType.PT_ChatPushNewMessge, Conversation.ChatPushNewMessageResponse.newBuilder()
                .setChatMessage(saved).build());
        return Conversation.ChatMessageSendResponse.newBuilder().setChatMessage(seenBy(saved, me)).build();
    }

    /**
     * A message the backend stand-in puts into a chat in the sender's name (a gift sent in it): stored as sent
     * messages are and pushed to both parties; nothing where the sender holds no such chat.
     */
    public synchronized void post(Conversation.ChatMessage message) {
        if (find(message.getChatId(), message.getSenderId()) == null) return;
        MessageLite sent = send(message.getSenderId(), message, Default.Response.newBuilder());
        if (sent != null) push(message.getSenderId(), Default.PackageType.PT_ChatPushNewMessge, Conversation.ChatPushNewMessageResponse.newBuilder()
                .setChatMessage(((Conversation.ChatMessageSendResponse) sent).getChatMessage()).build());
    }

    /**
     * A call message naming a call already in the chat changes that call's status (answered, refused,
     * cancelled, ended): the call message is kept with the new status and pushed again to the other party.
     */
    private MessageLite callStatus(ChatState chat, Conversation.ChatMessage message, long me, long to) {
        for (int i = 0; i < chat.messages.size(); i++) {
            Conversation.ChatMessage call = chat.messages.get(i);
            if (call.getMessageId() != message.getMessageId() || call.getType() != Conversation.ChatMessageType.CMT_Call) continue;
            Conversation.ChatMessageContent content = call.getContent();
            Conversation.ChatMessage updated = call.toBuilder().setContent(content.toBuilder()
                    .setCall(content.getCall().toBuilder().setStatus(message.getContent().getCall().getStatus()))).build();
            chat.messages.set(i, updated);
            push(to, Default.PackageType.PT_ChatPushNewMessge, Conversation.ChatPushNewMessageResponse.newBuilder()
                    .setChatMessage(seenBy(updated, to)).build());
            return Conversation.ChatMessageSendResponse.newBuilder().setChatMessage(seenBy(updated, me)).build();
        }
        return null;
    }

    /**
     * A new call (status Normal, no room yet) gets a fresh room, whose id names its RTC channel, and a
     * signature for each party made of room and user (the RTC stand-in checks none).
     */
    private void room(Conversation.ChatMessage.Builder message, long sender, long receiver) {
        Conversation.ChatCT_Call call = message.getContent().getCall();
        if (call.getStatus() != Conversation.ChatCallStatus.CallStatus_Normal || call.getRoomId() != 0) return;
        long room = ++lastRoom;
        rooms.put(room, new long[]{sender, receiver});
        message.setContent(message.getContent().toBuilder().setCall(call.toBuilder().setRoomId(room)
                .setSenderUserSig(room + "-" + sender).setReceiverUserSig(room + "-" + receiver)));
    }

    private void push(long userId, Default.PackageType type, MessageLite data) {
        Connection c = online.get(userId);
        if (c == null) return;
        try {
            c.write(Default.PushResponse.newBuilder().setType(type).setCode(1).setUserId(userId)
                    .setData(data.toByteString()).build());
        } catch (IOException e) {
            online.remove(userId, c);
        }
    }

    private User.UserInfo userInfo(long userId) {
        for (User.UserInfo u : sessions.values()) {
            if (u.getUserId() == userId) return u;
        }
        return null;
    }

    private List<ChatState> chatsOf(long userId) {
        List<ChatState> mine = new ArrayList<>();
        for (ChatState chat : chats) {
            if (chat.users[0] == userId || chat.users[1] == userId) mine.add(chat);
        }
        return mine;
    }

    private ChatState find(long chatId, long userId) {
        for (ChatState chat : chatsOf(userId)) {
            if (chat.chatId == chatId) return chat;
        }
        return null;
    }

    private ChatState between(long a, long b) {
        for (ChatState chat : chatsOf(a)) {
            if (chat.other(a) == b) return chat;
        }
        return userInfo(b) != null && a != b ? open(a, b) : null;
    }

    private ChatState open(long a, long b) {
        ChatState chat = new ChatState();
        chat.chatId = ++lastId;
        chat.users = new long[]{a, b};
        chats.add(chat);
        return chat;
    }

    private static long lastTime(ChatState chat) {
        return chat.messages.isEmpty() ? 0 : chat.messages.get(chat.messages.size() - 1).getSendTime();
    }

    private static Conversation.ChatMessage seenBy(Conversation.ChatMessage m, long userId) {
        return m.toBuilder().setIsMe(m.getSenderId() == userId).build();
    }

    /** A user as the viewer sees them in the backend stand-in now, else as they signed in. */
    private User.UserInfo seen(long viewer, long id) {
        User.UserInfo now = users.apply(viewer, id);
        return now != null ? now : userInfo(id);
    }

    /** The chat as userId sees it: the other party as user, its own unread count. */
    private Conversation.Chat view(ChatState chat, long userId) {
        Conversation.Chat.Builder b = Conversation.Chat.newBuilder().setChatId(chat.chatId)
                .setUser(seen(userId, chat.other(userId))).setMasterUserId(chat.users[0])
                .setUnreadTotal(chat.unread.getOrDefault(userId, 0L));
        if (chat.locks.containsKey(userId)) b.setLockInfo(chat.locks.get(userId));
        if (!chat.messages.isEmpty()) {
            Conversation.ChatMessage last = chat.messages.get(chat.messages.size() - 1);
            b.setLastMessage(seenBy(last, userId)).setLastMessageId(last.getMessageId()).setLastMessageTime(last.getSendTime());
        }
        return b.build();
    }
}
