package net.ixvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

import pb.Conversation;
import pb.Default;

/** A chat message goes out through Request's framing and comes back through Response.parse. */
public class PacketFramingTest {
    @Test
    public void messageRoundTripsThroughTheFraming() throws Exception {
        Conversation.ChatMessage message = Conversation.ChatMessage.newBuilder().setChatId(7).setReceiverId(9)
                .setType(Conversation.ChatMessageType.CMT_Text)
                .setContent(Conversation.ChatMessageContent.newBuilder()
                        .setText(Conversation.ChatCT_Text.newBuilder().setText("hello")))
                .build();
        Conversation.ChatMessageSendRequest send = Conversation.ChatMessageSendRequest.newBuilder().setChatMessage(message).build();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new Request<>(42L, send, 50, "1.0", "client", "product", "uuid")
                .encodedAndWriteTo(CodedOutputStream.newInstance(bytes));

        // What the server reads: the size prefix, then the envelope.
        CodedInputStream in = CodedInputStream.newInstance(bytes.toByteArray());
        Default.Request request = Default.Request.parseFrom(in.readRawBytes(in.readRawVarint32()));
        assertTrue(in.isAtEnd());
        assertEquals(Default.PackageType.PT_HamletChatMessageSend, request.getType());
        assertEquals(42L, request.getRequestId());
        Conversation.ChatMessage sent = Conversation.ChatMessageSendRequest.parseFrom(request.getData()).getChatMessage();
        assertEquals("hello", sent.getContent().getText().getText());

        // The answer carries the stored message back under the same request id.
        byte[] answer = Default.Response.newBuilder().setType(request.getType()).setRequestId(request.getRequestId())
                .setCode(1).setData(Conversation.ChatMessageSendResponse.newBuilder()
                        .setChatMessage(sent.toBuilder().setMessageId(3)).build().toByteString())
                .build().toByteArray();
        Response<MessageLite> response = Response.parse(answer);
        assertTrue(response.isSuccess());
        assertEquals("MESSAGE_SEND", response.typeName());
        assertEquals(3L, ((Conversation.ChatMessageSendResponse) response.data).getChatMessage().getMessageId());
    }
}
