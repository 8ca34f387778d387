/*
 * Writes an outgoing protobuf message as one length-prefixed Default.Request frame.
 * encodedAndWriteTo serializes data to a ByteString, fills a builder with the client fields, the
 * numeric type and the request id, then writes the size and the bytes and flushes the stream.
 */
package net.ixvevel;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;

import java.io.IOException;

import pb.Default;

public final class Request<T extends MessageLite> extends Packet {
    public final T data;
    public final String clientVersion;
    public final String clientId;
    public final String clientProduct;
    public final String uuid;

    public Request(long requestId, T data, int type, String clientVersion, String clientId,
                   String clientProduct, String uuid) {
        super(requestId, type);
        this.data = data;
        this.clientVersion = clientVersion;
        this.clientId = clientId;
        this.clientProduct = clientProduct;
        this.uuid = uuid;
    }

    // Writes the request length-delimited: size prefix, message, then flush.
    public final void encodedAndWriteTo(CodedOutputStream codedOutputStream) throws IOException {

        // Null data leaves the data field unset, so the receiver sees it empty.
        ByteString byteString = data != null ? data.toByteString() : null;
        Default.Request.Builder builder = Default.Request.newBuilder();
        builder.setClientId(clientId);
        builder.setClientVersion(clientVersion);
        builder.setClientProduct(clientProduct);
        // forNumber returns null for a number with no enum constant, and the generated setters
        // reject null, so an unknown type or a null string field throws NullPointerException
        // before anything is written.
        builder.setType(Default.PackageType.forNumber(type));
        if (byteString != null) builder.setData(byteString);
        builder.setRequestId(requestId);
        builder.setUuid(uuid);
        Default.Request rawRequest = builder.build();

        // A 300-byte message gets a two-byte varint prefix, the framing parseDelimitedFrom reads
        // back.
        codedOutputStream.writeUInt32NoTag(rawRequest.getSerializedSize());
        rawRequest.writeTo(codedOutputStream);
        codedOutputStream.flush();
    }

    @Override
    public String toString() {
        return "Request(requestId=" + requestId + ", data=" + data + ", type=" + type +
                ", clientVersion='" + clientVersion + "', clientId='" + clientId + "', uuid='" + uuid +
                "', product='" + clientProduct + "')";
    }
}
