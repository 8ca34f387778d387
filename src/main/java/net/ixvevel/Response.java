/*
 * Decodes a reply packet: parse reads one Default.Response from the whole byte array, picks the
 * payload message class from the package type, parses the data bytes into it and returns a
 * Response with code, message, request id and numeric type. isSuccess and isFailure only compare
 * code with 1.
 */
package net.ixvevel;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.io.IOException;

import pb.Conversation;
import pb.Default;
import pb.Other;
import pb.User;

public final class Response<T extends MessageLite> extends Packet {
    public final long code;
    public final String message;
    public final T data;

    public Response(long code, String message, long requestId, T data, int type) {
        super(requestId, type);
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * Only code 1 counts as success; 0, negative or any other code is a failure.
     */
    public final boolean isSuccess() {
        return code == 1L;
    }

    public final boolean isFailure() {
        return !isSuccess();
    }

    public static final Response<MessageLite> parse(byte[] packet) throws IOException {

        // The array must hold exactly one message with no length prefix; malformed bytes throw
        // InvalidProtocolBufferException, which is an IOException.
        Default.Response rawResponse = Default.Response.parseFrom(packet);
        ByteString data = rawResponse.getData();
        Default.PackageType packageType = rawResponse.getType();
        // type keeps the wire number, while the switch below uses the ordinal, so the two values
        // can differ for the same constant.
        int type = packageType.getNumber();
        String message = rawResponse.getMsg();
        long code = rawResponse.getCode();
        long requestId = rawResponse.getRequestId();
        MessageLite rawData;
        // Cases follow the declaration order of Default.PackageType.
        switch (packageType.ordinal()) {
            case 1:
                // An empty data field parses to a default instance of the chosen class, not to
                // null.
                rawData = User.UserAuthResponse.parseFrom(data);
                break;
            case 2:
            case 18:
                rawData = Conversation.ChatMessageSendResponse.parseFrom(data);
                break;
            case 3:
            case 19:
                rawData = Conversation.ChatListResponse.parseFrom(data);
                break;
            case 4:
            case 20:
                rawData = Conversation.ChatMessageListResponse.parseFrom(data);
                break;
            case 5:
            case 21:
                rawData = Conversation.ChatPushNewMessageResponse.parseFrom(data);
                break;
            case 6:
            case 22:
                rawData = Conversation.ChatTypingResponse.parseFrom(data);
                break;
            case 7:
                rawData = Conversation.ChatPushTypingResponse.parseFrom(data);
                break;
            case 9:
            case 24:
                rawData = Default.HeartBeatResponse.parseFrom(data);
                break;
            case 11:
            case 23:
                rawData = Conversation.ChatDetailResponse.parseFrom(data);
                break;
            case 13:
                rawData = Conversation.ChatPushNewSessionResponse.parseFrom(data);
                break;
            case 16:
                rawData = Conversation.ChatRemoveResponse.parseFrom(data);
                break;
            case 17:
                rawData = Other.AdvertisingNoticeResponse.parseFrom(data);
                break;
            case 25:
                rawData = Default.TestResponse.parseFrom(data);
                break;
            // Unlisted ordinals, such as 0, 8, 10 or 12, give a Response whose data is null, so
            // callers must check data before casting it.
            default:
                rawData = null;
                break;
        }
        return new Response<>(code, message, requestId, rawData, type);
    }

    @Override
    public String toString() {
        return "Response(code=" + code + ", message='" + message + "', requestId=" + requestId + ", type=" + type +
                ", data=" + data + ")";
    }

}
