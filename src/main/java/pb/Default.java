package pb;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Default {

	public static void registerAllExtensions(ExtensionRegistryLite registry) {}

	public enum PackageType implements Internal.EnumLite {
		PT_Unknown(0),
		PT_Auth(1),
		PT_ChatMessageSend(2),
		PT_ChatList(3),
		PT_ChatMessageList(4),
		PT_ChatPushNewMessge(5),
		PT_ChatTyping(6),
		PT_ChatPushTyping(7),
		PT_UserIsOnline(8),
		PT_HeartBeat(9),
		PT_NoticePush(10),
		PT_ChatDetail(11),
		PT_InternalNotice(12),
		PT_ChatPushNewSession(13),
		PT_ChatEnter(14),
		PT_ChatPushEnter(15),
		PT_ChatRemove(16),
		PT_AdvertisingNotice(30),
		PT_HamletChatMessageSend(50),
		PT_HamletChatList(51),
		PT_HamletChatMessageList(52),
		PT_HamletChatPushNewMessge(53),
		PT_HamletChatTyping(54),
		PT_HamletChatDetail(55),
		PT_HamletHeartBeat(60),
		PT_Test(100),
		UNRECOGNIZED(-1);

		public static final int PT_Unknown_VALUE = 0;
		public static final int PT_Auth_VALUE = 1;
		public static final int PT_ChatMessageSend_VALUE = 2;
		public static final int PT_ChatList_VALUE = 3;
		public static final int PT_ChatMessageList_VALUE = 4;
		public static final int PT_ChatPushNewMessge_VALUE = 5;
		public static final int PT_ChatTyping_VALUE = 6;
		public static final int PT_ChatPushTyping_VALUE = 7;
		public static final int PT_UserIsOnline_VALUE = 8;
		public static final int PT_HeartBeat_VALUE = 9;
		public static final int PT_NoticePush_VALUE = 10;
		public static final int PT_ChatDetail_VALUE = 11;
		public static final int PT_InternalNotice_VALUE = 12;
		public static final int PT_ChatPushNewSession_VALUE = 13;
		public static final int PT_ChatEnter_VALUE = 14;
		public static final int PT_ChatPushEnter_VALUE = 15;
		public static final int PT_ChatRemove_VALUE = 16;
		public static final int PT_AdvertisingNotice_VALUE = 30;
		public static final int PT_HamletChatMessageSend_VALUE = 50;
		public static final int PT_HamletChatList_VALUE = 51;
		public static final int PT_HamletChatMessageList_VALUE = 52;
		public static final int PT_HamletChatPushNewMessge_VALUE = 53;
		public static final int PT_HamletChatTyping_VALUE = 54;
		public static final int PT_HamletChatDetail_VALUE = 55;
		public static final int PT_HamletHeartBeat_VALUE = 60;
		public static final int PT_Test_VALUE = 100;

		@Override
		public final int getNumber() {
			if (this == UNRECOGNIZED) {
				throw new IllegalArgumentException(
						"Can't get the number of an unknown enum value.");
			}
			return value;
		}

		/**
		 * @param value The numeric wire value of the corresponding enum entry.
		 * @return The enum associated with the given numeric wire value.
		 * @deprecated Use {@link #forNumber(int)} instead.
		 */
		@Deprecated
		public static PackageType valueOf(int value) {
			return forNumber(value);
		}

		/**
		 * @param value The numeric wire value of the corresponding enum entry.
		 * @return The enum associated with the given numeric wire value, or null if there is none.
		 */
		public static PackageType forNumber(int value) {
			switch (value) {
				case 0:
					return PT_Unknown;
				case 1:
					return PT_Auth;
				case 2:
					return PT_ChatMessageSend;
				case 3:
					return PT_ChatList;
				case 4:
					return PT_ChatMessageList;
				case 5:
					return PT_ChatPushNewMessge;
				case 6:
					return PT_ChatTyping;
				case 7:
					return PT_ChatPushTyping;
				case 8:
					return PT_UserIsOnline;
				case 9:
					return PT_HeartBeat;
				case 10:
					return PT_NoticePush;
				case 11:
					return PT_ChatDetail;
				case 12:
					return PT_InternalNotice;
				case 13:
					return PT_ChatPushNewSession;
				case 14:
					return PT_ChatEnter;
				case 15:
					return PT_ChatPushEnter;
				case 16:
					return PT_ChatRemove;
				case 30:
					return PT_AdvertisingNotice;
				case 50:
					return PT_HamletChatMessageSend;
				case 51:
					return PT_HamletChatList;
				case 52:
					return PT_HamletChatMessageList;
				case 53:
					return PT_HamletChatPushNewMessge;
				case 54:
					return PT_HamletChatTyping;
				case 55:
					return PT_HamletChatDetail;
				case 60:
					return PT_HamletHeartBeat;
				case 100:
					return PT_Test;
				default:
					return null;
			}
		}

		public static Internal.EnumLiteMap<PackageType> internalGetValueMap() {
			return internalValueMap;
		}

		public static final Internal.EnumLiteMap<PackageType> internalValueMap =
				new Internal.EnumLiteMap<PackageType>() {
					@Override
					public PackageType findValueByNumber(int number) {
						return PackageType.forNumber(number);
					}
				};

		public static Internal.EnumVerifier internalGetVerifier() {
			return PackageTypeVerifier.INSTANCE;
		}

		public static final class PackageTypeVerifier implements Internal.EnumVerifier {
			public static final Internal.EnumVerifier INSTANCE = new PackageTypeVerifier();

			@Override
			public boolean isInRange(int number) {
				return PackageType.forNumber(number) != null;
			}
		}

		public final int value;

		PackageType(int value) {
			this.value = value;
		}
	}

	public static final class Request extends GeneratedMessageLite<Request, Request.Builder>
			implements RequestOrBuilder {
		public static final int TYPE_FIELD_NUMBER = 1;
		public static final int REQUEST_ID_FIELD_NUMBER = 2;
		public static final int DATA_FIELD_NUMBER = 3;
		public static final int CLIENT_VERSION_FIELD_NUMBER = 4;
		public static final int CLIENT_ID_FIELD_NUMBER = 5;
		public static final int UUID_FIELD_NUMBER = 6;
		public static final int REQUEST_TIME_FIELD_NUMBER = 7;
		public static final int CLIENT_PRODUCT_FIELD_NUMBER = 8;

		@Override
		public int getTypeValue() {
			return type_;
		}

		private void setTypeValue(int value) {
			type_ = value;
		}

		@Override
		public PackageType getType() {
			PackageType result = PackageType.forNumber(type_);
			return result == null ? PackageType.UNRECOGNIZED : result;
		}

		private void setType(PackageType value) {
			type_ = value.getNumber();
		}

		private void clearType() {
			type_ = 0;
		}

		@Override
		public long getRequestId() {
			return requestId_;
		}

		private void setRequestId(long value) {
			requestId_ = value;
		}

		private void clearRequestId() {
			requestId_ = 0L;
		}

		@Override
		public ByteString getData() {
			return data_;
		}

		private void setData(ByteString value) {
			value.getClass();
			data_ = value;
		}

		private void clearData() {
			data_ = getDefaultInstance().getData();
		}

		@Override
		public String getClientVersion() {
			return clientVersion_;
		}

		@Override
		public ByteString getClientVersionBytes() {
			return ByteString.copyFromUtf8(clientVersion_);
		}

		private void setClientVersion(String value) {
			value.getClass();
			clientVersion_ = value;
		}

		private void clearClientVersion() {
			clientVersion_ = getDefaultInstance().getClientVersion();
		}

		private void setClientVersionBytes(ByteString value) {
			AbstractMessageLite.checkByteStringIsUtf8(value);
			clientVersion_ = value.toStringUtf8();
		}

		@Override
		public String getClientId() {
			return clientId_;
		}

		@Override
		public ByteString getClientIdBytes() {
			return ByteString.copyFromUtf8(clientId_);
		}

		private void setClientId(String value) {
			value.getClass();
			clientId_ = value;
		}

		private void clearClientId() {
			clientId_ = getDefaultInstance().getClientId();
		}

		private void setClientIdBytes(ByteString value) {
			AbstractMessageLite.checkByteStringIsUtf8(value);
			clientId_ = value.toStringUtf8();
		}

		@Override
		public String getUuid() {
			return uuid_;
		}

		@Override
		public ByteString getUuidBytes() {
			return ByteString.copyFromUtf8(uuid_);
		}

		private void setUuid(String value) {
			value.getClass();
			uuid_ = value;
		}

		private void clearUuid() {
			uuid_ = getDefaultInstance().getUuid();
		}

		private void setUuidBytes(ByteString value) {
			AbstractMessageLite.checkByteStringIsUtf8(value);
			uuid_ = value.toStringUtf8();
		}

		@Override
		public long getRequestTime() {
			return requestTime_;
		}

		private void setRequestTime(long value) {
			requestTime_ = value;
		}

		private void clearRequestTime() {
			requestTime_ = 0L;
		}

		@Override
		public String getClientProduct() {
			return clientProduct_;
		}

		@Override
		public ByteString getClientProductBytes() {
			return ByteString.copyFromUtf8(clientProduct_);
		}

		private void setClientProduct(String value) {
			value.getClass();
			clientProduct_ = value;
		}

		private void clearClientProduct() {
			clientProduct_ = getDefaultInstance().getClientProduct();
		}

		private void setClientProductBytes(ByteString value) {
			AbstractMessageLite.checkByteStringIsUtf8(value);
			clientProduct_ = value.toStringUtf8();
		}

		public static Request parseFrom(ByteBuffer data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static Request parseFrom(
				ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static Request parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static Request parseFrom(
				ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static Request parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static Request parseFrom(
				byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static Request parseFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static Request parseFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Request parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static Request parseDelimitedFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(
					DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Request parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static Request parseFrom(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}

		public static Builder newBuilder(Request prototype) {
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static Request getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static volatile Parser<Request> PARSER;

		public static Parser<Request> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}

		@Override
		public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
			// Cases are MethodToInvoke ordinals.
			switch (method.ordinal()) {
				case 0:
					return (byte) 1;
				case 1:
					return null;
				case 2: {
					return newMessageInfo(DEFAULT_INSTANCE,
							"\0\b\0\0\u0001\b\b\0\0\0\u0001\f\u0002\u0002\u0003\n\u0004\u0208\u0005\u0208\u0006" +
									"\u0208\u0007\u0002\b\u0208",
							new Object[]{
									"type_",
									"requestId_",
									"data_",
									"clientVersion_",
									"clientId_",
									"uuid_",
									"requestTime_",
									"clientProduct_"
							});
				}
				case 3:
					return new Request();
				case 4:
					return new Builder();
				case 5:
					return DEFAULT_INSTANCE;
				case 6: {
					Parser<Request> parser = PARSER;
					if (parser == null) {
						synchronized (Request.class) {
							parser = PARSER;
							if (parser == null) {
								PARSER =
										parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
							}
						}
					}
					return parser;
				}
			}
			throw new UnsupportedOperationException();
		}

		public static final class Builder extends GeneratedMessageLite.Builder<Request, Builder>
				implements RequestOrBuilder {
			private Builder() {
				super(DEFAULT_INSTANCE);
			}

			@Override
			public int getTypeValue() {
				return instance.getTypeValue();
			}

			public Builder setTypeValue(int value) {
				copyOnWrite();
				instance.setTypeValue(value);
				return this;
			}

			@Override
			public PackageType getType() {
				return instance.getType();
			}

			public Builder setType(PackageType value) {
				copyOnWrite();
				instance.setType(value);
				return this;
			}

			public Builder clearType() {
				copyOnWrite();
				instance.clearType();
				return this;
			}

			@Override
			public long getRequestId() {
				return instance.getRequestId();
			}

			public Builder setRequestId(long value) {
				copyOnWrite();
				instance.setRequestId(value);
				return this;
			}

			public Builder clearRequestId() {
				copyOnWrite();
				instance.clearRequestId();
				return this;
			}

			@Override
			public ByteString getData() {
				return instance.getData();
			}

			public Builder setData(ByteString value) {
				copyOnWrite();
				instance.setData(value);
				return this;
			}

			public Builder clearData() {
				copyOnWrite();
				instance.clearData();
				return this;
			}

			@Override
			public String getClientVersion() {
				return instance.getClientVersion();
			}

			@Override
			public ByteString getClientVersionBytes() {
				return instance.getClientVersionBytes();
			}

			public Builder setClientVersion(String value) {
				copyOnWrite();
				instance.setClientVersion(value);
				return this;
			}

			public Builder clearClientVersion() {
				copyOnWrite();
				instance.clearClientVersion();
				return this;
			}

			public Builder setClientVersionBytes(ByteString value) {
				copyOnWrite();
				instance.setClientVersionBytes(value);
				return this;
			}

			@Override
			public String getClientId() {
				return instance.getClientId();
			}

			@Override
			public ByteString getClientIdBytes() {
				return instance.getClientIdBytes();
			}

			public Builder setClientId(String value) {
				copyOnWrite();
				instance.setClientId(value);
				return this;
			}

			public Builder clearClientId() {
				copyOnWrite();
				instance.clearClientId();
				return this;
			}

			public Builder setClientIdBytes(ByteString value) {
				copyOnWrite();
				instance.setClientIdBytes(value);
				return this;
			}

			@Override
			public String getUuid() {
				return instance.getUuid();
			}

			@Override
			public ByteString getUuidBytes() {
				return instance.getUuidBytes();
			}

			public Builder setUuid(String value) {
				copyOnWrite();
				instance.setUuid(value);
				return this;
			}

			public Builder clearUuid() {
				copyOnWrite();
				instance.clearUuid();
				return this;
			}

			public Builder setUuidBytes(ByteString value) {
				copyOnWrite();
				instance.setUuidBytes(value);
				return this;
			}

			@Override
			public long getRequestTime() {
				return instance.getRequestTime();
			}

			public Builder setRequestTime(long value) {
				copyOnWrite();
				instance.setRequestTime(value);
				return this;
			}

			public Builder clearRequestTime() {
				copyOnWrite();
				instance.clearRequestTime();
				return this;
			}

			@Override
			public String getClientProduct() {
				return instance.getClientProduct();
			}

			@Override
			public ByteString getClientProductBytes() {
				return instance.getClientProductBytes();
			}

			public Builder setClientProduct(String value) {
				copyOnWrite();
				instance.setClientProduct(value);
				return this;
			}

			public Builder clearClientProduct() {
				copyOnWrite();
				instance.clearClientProduct();
				return this;
			}

			public Builder setClientProductBytes(ByteString value) {
				copyOnWrite();
				instance.setClientProductBytes(value);
				return this;
			}
		}

		public int type_;
		public long requestId_;
		public ByteString data_ = ByteString.EMPTY;
		public String clientVersion_ = "";
		public String clientId_ = "";
		public String uuid_ = "";
		public long requestTime_;
		public String clientProduct_ = "";

		public static final Request DEFAULT_INSTANCE = new Request();

		static {
			registerDefaultInstance(Request.class, DEFAULT_INSTANCE);
		}
	}

	public static final class Response extends GeneratedMessageLite<Response, Response.Builder>
			implements ResponseOrBuilder {
		public static final int TYPE_FIELD_NUMBER = 1;
		public static final int REQUEST_ID_FIELD_NUMBER = 2;
		public static final int CODE_FIELD_NUMBER = 3;
		public static final int MSG_FIELD_NUMBER = 4;
		public static final int DATA_FIELD_NUMBER = 30;

		@Override
		public int getTypeValue() {
			return type_;
		}

		private void setTypeValue(int value) {
			type_ = value;
		}

		@Override
		public PackageType getType() {
			PackageType result = PackageType.forNumber(type_);
			return result == null ? PackageType.UNRECOGNIZED : result;
		}

		private void setType(PackageType value) {
			type_ = value.getNumber();
		}

		private void clearType() {
			type_ = 0;
		}

		@Override
		public long getRequestId() {
			return requestId_;
		}

		private void setRequestId(long value) {
			requestId_ = value;
		}

		private void clearRequestId() {
			requestId_ = 0L;
		}

		@Override
		public long getCode() {
			return code_;
		}

		private void setCode(long value) {
			code_ = value;
		}

		private void clearCode() {
			code_ = 0L;
		}

		@Override
		public String getMsg() {
			return msg_;
		}

		@Override
		public ByteString getMsgBytes() {
			return ByteString.copyFromUtf8(msg_);
		}

		private void setMsg(String value) {
			value.getClass();
			msg_ = value;
		}

		private void clearMsg() {
			msg_ = getDefaultInstance().getMsg();
		}

		private void setMsgBytes(ByteString value) {
			AbstractMessageLite.checkByteStringIsUtf8(value);
			msg_ = value.toStringUtf8();
		}

		@Override
		public ByteString getData() {
			return data_;
		}

		private void setData(ByteString value) {
			value.getClass();
			data_ = value;
		}

		private void clearData() {
			data_ = getDefaultInstance().getData();
		}

		public static Response parseFrom(ByteBuffer data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static Response parseFrom(
				ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static Response parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static Response parseFrom(
				ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static Response parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static Response parseFrom(
				byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static Response parseFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static Response parseFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Response parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static Response parseDelimitedFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(
					DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Response parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static Response parseFrom(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}

		public static Builder newBuilder(Response prototype) {
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static Response getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static volatile Parser<Response> PARSER;

		public static Parser<Response> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}

		@Override
		public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
			// Cases are MethodToInvoke ordinals.
			switch (method.ordinal()) {
				case 0:
					return (byte) 1;
				case 1:
					return null;
				case 2: {
					return newMessageInfo(DEFAULT_INSTANCE,
							"\0\u0005\0\0\u0001\u001e\u0005\0\0\0\u0001\f\u0002\u0002\u0003\u0002\u0004\u0208" +
									"\u001e\n",
							new Object[]{
									"type_",
									"requestId_",
									"code_",
									"msg_",
									"data_"
							});
				}
				case 3:
					return new Response();
				case 4:
					return new Builder();
				case 5:
					return DEFAULT_INSTANCE;
				case 6: {
					Parser<Response> parser = PARSER;
					if (parser == null) {
						synchronized (Response.class) {
							parser = PARSER;
							if (parser == null) {
								PARSER =
										parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
							}
						}
					}
					return parser;
				}
			}
			throw new UnsupportedOperationException();
		}

		public static final class Builder extends GeneratedMessageLite.Builder<Response, Builder>
				implements ResponseOrBuilder {
			private Builder() {
				super(DEFAULT_INSTANCE);
			}

			@Override
			public int getTypeValue() {
				return instance.getTypeValue();
			}

			public Builder setTypeValue(int value) {
				copyOnWrite();
				instance.setTypeValue(value);
				return this;
			}

			@Override
			public PackageType getType() {
				return instance.getType();
			}

			public Builder setType(PackageType value) {
				copyOnWrite();
				instance.setType(value);
				return this;
			}

			public Builder clearType() {
				copyOnWrite();
				instance.clearType();
				return this;
			}

			@Override
			public long getRequestId() {
				return instance.getRequestId();
			}

			public Builder setRequestId(long value) {
				copyOnWrite();
				instance.setRequestId(value);
				return this;
			}

			public Builder clearRequestId() {
				copyOnWrite();
				instance.clearRequestId();
				return this;
			}

			@Override
			public long getCode() {
				return instance.getCode();
			}

			public Builder setCode(long value) {
				copyOnWrite();
				instance.setCode(value);
				return this;
			}

			public Builder clearCode() {
				copyOnWrite();
				instance.clearCode();
				return this;
			}

			@Override
			public String getMsg() {
				return instance.getMsg();
			}

			@Override
			public ByteString getMsgBytes() {
				return instance.getMsgBytes();
			}

			public Builder setMsg(String value) {
				copyOnWrite();
				instance.setMsg(value);
				return this;
			}

			public Builder clearMsg() {
				copyOnWrite();
				instance.clearMsg();
				return this;
			}

			public Builder setMsgBytes(ByteString value) {
				copyOnWrite();
				instance.setMsgBytes(value);
				return this;
			}

			@Override
			public ByteString getData() {
				return instance.getData();
			}

			public Builder setData(ByteString value) {
				copyOnWrite();
				instance.setData(value);
				return this;
			}

			public Builder clearData() {
				copyOnWrite();
				instance.clearData();
				return this;
			}
		}

		public int type_;
		public long requestId_;
		public long code_;
		public ByteString data_ = ByteString.EMPTY;
		public String msg_ = "";

		public static final Response DEFAULT_INSTANCE = new Response();

		static {
			registerDefaultInstance(Response.class, DEFAULT_INSTANCE);
		}
	}

	public static final class PushResponse extends GeneratedMessageLite<PushResponse, PushResponse.Builder>
			implements PushResponseOrBuilder {
		public static final int TYPE_FIELD_NUMBER = 1;
		public static final int REQUEST_ID_FIELD_NUMBER = 2;
		public static final int CODE_FIELD_NUMBER = 3;
		public static final int MSG_FIELD_NUMBER = 4;
		public static final int DATA_FIELD_NUMBER = 30;
		public static final int USER_ID_FIELD_NUMBER = 31;

		@Override
		public int getTypeValue() {
			return type_;
		}

		private void setTypeValue(int value) {
			type_ = value;
		}

		@Override
		public PackageType getType() {
			PackageType result = PackageType.forNumber(type_);
			return result == null ? PackageType.UNRECOGNIZED : result;
		}

		private void setType(PackageType value) {
			type_ = value.getNumber();
		}

		private void clearType() {
			type_ = 0;
		}

		@Override
		public long getRequestId() {
			return requestId_;
		}

		private void setRequestId(long value) {
			requestId_ = value;
		}

		private void clearRequestId() {
			requestId_ = 0L;
		}

		@Override
		public long getCode() {
			return code_;
		}

		private void setCode(long value) {
			code_ = value;
		}

		private void clearCode() {
			code_ = 0L;
		}

		@Override
		public String getMsg() {
			return msg_;
		}

		@Override
		public ByteString getMsgBytes() {
			return ByteString.copyFromUtf8(msg_);
		}

		private void setMsg(String value) {
			value.getClass();
			msg_ = value;
		}

		private void clearMsg() {
			msg_ = getDefaultInstance().getMsg();
		}

		private void setMsgBytes(ByteString value) {
			AbstractMessageLite.checkByteStringIsUtf8(value);
			msg_ = value.toStringUtf8();
		}

		@Override
		public ByteString getData() {
			return data_;
		}

		private void setData(ByteString value) {
			value.getClass();
			data_ = value;
		}

		private void clearData() {
			data_ = getDefaultInstance().getData();
		}

		@Override
		public long getUserId() {
			return userId_;
		}

		private void setUserId(long value) {
			userId_ = value;
		}

		private void clearUserId() {
			userId_ = 0L;
		}

		public static PushResponse parseFrom(ByteBuffer data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static PushResponse parseFrom(
				ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static PushResponse parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static PushResponse parseFrom(
				ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static PushResponse parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static PushResponse parseFrom(
				byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static PushResponse parseFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static PushResponse parseFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static PushResponse parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static PushResponse parseDelimitedFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(
					DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static PushResponse parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static PushResponse parseFrom(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}

		public static Builder newBuilder(PushResponse prototype) {
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static PushResponse getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static volatile Parser<PushResponse> PARSER;

		public static Parser<PushResponse> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}

		@Override
		public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
			// Cases are MethodToInvoke ordinals.
			switch (method.ordinal()) {
				case 0:
					return (byte) 1;
				case 1:
					return null;
				case 2: {
					return newMessageInfo(DEFAULT_INSTANCE,
							"\0\u0006\0\0\u0001\u001f\u0006\0\0\0\u0001\f\u0002\u0002\u0003\u0002\u0004\u0208" +
									"\u001e\n\u001f\u0002",
							new Object[]{
									"type_",
									"requestId_",
									"code_",
									"msg_",
									"data_",
									"userId_"
							});
				}
				case 3:
					return new PushResponse();
				case 4:
					return new Builder();
				case 5:
					return DEFAULT_INSTANCE;
				case 6: {
					Parser<PushResponse> parser = PARSER;
					if (parser == null) {
						synchronized (PushResponse.class) {
							parser = PARSER;
							if (parser == null) {
								PARSER =
										parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
							}
						}
					}
					return parser;
				}
			}
			throw new UnsupportedOperationException();
		}

		public static final class Builder extends GeneratedMessageLite.Builder<PushResponse, Builder>
				implements PushResponseOrBuilder {
			private Builder() {
				super(DEFAULT_INSTANCE);
			}

			@Override
			public int getTypeValue() {
				return instance.getTypeValue();
			}

			public Builder setTypeValue(int value) {
				copyOnWrite();
				instance.setTypeValue(value);
				return this;
			}

			@Override
			public PackageType getType() {
				return instance.getType();
			}

			public Builder setType(PackageType value) {
				copyOnWrite();
				instance.setType(value);
				return this;
			}

			public Builder clearType() {
				copyOnWrite();
				instance.clearType();
				return this;
			}

			@Override
			public long getRequestId() {
				return instance.getRequestId();
			}

			public Builder setRequestId(long value) {
				copyOnWrite();
				instance.setRequestId(value);
				return this;
			}

			public Builder clearRequestId() {
				copyOnWrite();
				instance.clearRequestId();
				return this;
			}

			@Override
			public long getCode() {
				return instance.getCode();
			}

			public Builder setCode(long value) {
				copyOnWrite();
				instance.setCode(value);
				return this;
			}

			public Builder clearCode() {
				copyOnWrite();
				instance.clearCode();
				return this;
			}

			@Override
			public String getMsg() {
				return instance.getMsg();
			}

			@Override
			public ByteString getMsgBytes() {
				return instance.getMsgBytes();
			}

			public Builder setMsg(String value) {
				copyOnWrite();
				instance.setMsg(value);
				return this;
			}

			public Builder clearMsg() {
				copyOnWrite();
				instance.clearMsg();
				return this;
			}

			public Builder setMsgBytes(ByteString value) {
				copyOnWrite();
				instance.setMsgBytes(value);
				return this;
			}

			@Override
			public ByteString getData() {
				return instance.getData();
			}

			public Builder setData(ByteString value) {
				copyOnWrite();
				instance.setData(value);
				return this;
			}

			public Builder clearData() {
				copyOnWrite();
				instance.clearData();
				return this;
			}

			@Override
			public long getUserId() {
				return instance.getUserId();
			}

			public Builder setUserId(long value) {
				copyOnWrite();
				instance.setUserId(value);
				return this;
			}

			public Builder clearUserId() {
				copyOnWrite();
				instance.clearUserId();
				return this;
			}
		}

		public int type_;
		public long requestId_;
		public long code_;
		public ByteString data_ = ByteString.EMPTY;
		public long userId_;
		public String msg_ = "";

		public static final PushResponse DEFAULT_INSTANCE = new PushResponse();

		static {
			registerDefaultInstance(PushResponse.class, DEFAULT_INSTANCE);
		}
	}

	public static final class SuccessResponse extends GeneratedMessageLite<SuccessResponse, SuccessResponse.Builder>
			implements SuccessResponseOrBuilder {

		public static SuccessResponse parseFrom(ByteBuffer data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static SuccessResponse parseFrom(
				ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static SuccessResponse parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static SuccessResponse parseFrom(
				ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static SuccessResponse parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static SuccessResponse parseFrom(
				byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static SuccessResponse parseFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static SuccessResponse parseFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static SuccessResponse parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static SuccessResponse parseDelimitedFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(
					DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static SuccessResponse parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static SuccessResponse parseFrom(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}

		public static Builder newBuilder(SuccessResponse prototype) {
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static SuccessResponse getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static volatile Parser<SuccessResponse> PARSER;

		public static Parser<SuccessResponse> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}

		@Override
		public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
			// Cases are MethodToInvoke ordinals.
			switch (method.ordinal()) {
				case 0:
					return (byte) 1;
				case 1:
					return null;
				case 2: {
					return newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
				}
				case 3:
					return new SuccessResponse();
				case 4:
					return new Builder();
				case 5:
					return DEFAULT_INSTANCE;
				case 6: {
					Parser<SuccessResponse> parser = PARSER;
					if (parser == null) {
						synchronized (SuccessResponse.class) {
							parser = PARSER;
							if (parser == null) {
								PARSER =
										parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
							}
						}
					}
					return parser;
				}
			}
			throw new UnsupportedOperationException();
		}

		public static final class Builder extends GeneratedMessageLite.Builder<SuccessResponse, Builder>
				implements SuccessResponseOrBuilder {
			private Builder() {
				super(DEFAULT_INSTANCE);
			}
		}

		public static final SuccessResponse DEFAULT_INSTANCE = new SuccessResponse();

		static {
			registerDefaultInstance(SuccessResponse.class, DEFAULT_INSTANCE);
		}
	}

	public static final class ErrorResponse extends GeneratedMessageLite<ErrorResponse, ErrorResponse.Builder>
			implements ErrorResponseOrBuilder {

		public static ErrorResponse parseFrom(ByteBuffer data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static ErrorResponse parseFrom(
				ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static ErrorResponse parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static ErrorResponse parseFrom(
				ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static ErrorResponse parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static ErrorResponse parseFrom(
				byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static ErrorResponse parseFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static ErrorResponse parseFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static ErrorResponse parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static ErrorResponse parseDelimitedFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(
					DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static ErrorResponse parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static ErrorResponse parseFrom(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}

		public static Builder newBuilder(ErrorResponse prototype) {
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static ErrorResponse getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static volatile Parser<ErrorResponse> PARSER;

		public static Parser<ErrorResponse> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}

		@Override
		public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
			// Cases are MethodToInvoke ordinals.
			switch (method.ordinal()) {
				case 0:
					return (byte) 1;
				case 1:
					return null;
				case 2: {
					return newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
				}
				case 3:
					return new ErrorResponse();
				case 4:
					return new Builder();
				case 5:
					return DEFAULT_INSTANCE;
				case 6: {
					Parser<ErrorResponse> parser = PARSER;
					if (parser == null) {
						synchronized (ErrorResponse.class) {
							parser = PARSER;
							if (parser == null) {
								PARSER =
										parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
							}
						}
					}
					return parser;
				}
			}
			throw new UnsupportedOperationException();
		}

		public static final class Builder extends GeneratedMessageLite.Builder<ErrorResponse, Builder>
				implements ErrorResponseOrBuilder {
			private Builder() {
				super(DEFAULT_INSTANCE);
			}
		}

		public static final ErrorResponse DEFAULT_INSTANCE = new ErrorResponse();

		static {
			registerDefaultInstance(ErrorResponse.class, DEFAULT_INSTANCE);
		}
	}

	public static final class HeartBeatRequest extends GeneratedMessageLite<HeartBeatRequest, HeartBeatRequest.Builder>
			implements HeartBeatRequestOrBuilder {

		public static HeartBeatRequest parseFrom(ByteBuffer data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static HeartBeatRequest parseFrom(
				ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static HeartBeatRequest parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static HeartBeatRequest parseFrom(
				ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static HeartBeatRequest parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static HeartBeatRequest parseFrom(
				byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static HeartBeatRequest parseFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static HeartBeatRequest parseFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static HeartBeatRequest parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static HeartBeatRequest parseDelimitedFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(
					DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static HeartBeatRequest parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static HeartBeatRequest parseFrom(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}

		public static Builder newBuilder(HeartBeatRequest prototype) {
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static HeartBeatRequest getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static volatile Parser<HeartBeatRequest> PARSER;

		public static Parser<HeartBeatRequest> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}

		@Override
		public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
			// Cases are MethodToInvoke ordinals.
			switch (method.ordinal()) {
				case 0:
					return (byte) 1;
				case 1:
					return null;
				case 2: {
					return newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
				}
				case 3:
					return new HeartBeatRequest();
				case 4:
					return new Builder();
				case 5:
					return DEFAULT_INSTANCE;
				case 6: {
					Parser<HeartBeatRequest> parser = PARSER;
					if (parser == null) {
						synchronized (HeartBeatRequest.class) {
							parser = PARSER;
							if (parser == null) {
								PARSER =
										parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
							}
						}
					}
					return parser;
				}
			}
			throw new UnsupportedOperationException();
		}

		public static final class Builder extends GeneratedMessageLite.Builder<HeartBeatRequest, Builder>
				implements HeartBeatRequestOrBuilder {
			private Builder() {
				super(DEFAULT_INSTANCE);
			}
		}

		public static final HeartBeatRequest DEFAULT_INSTANCE = new HeartBeatRequest();

		static {
			registerDefaultInstance(HeartBeatRequest.class, DEFAULT_INSTANCE);
		}
	}

	public static final class HeartBeatResponse extends GeneratedMessageLite<HeartBeatResponse, HeartBeatResponse.Builder>
			implements HeartBeatResponseOrBuilder {
		public static final int NOTICENUM_FIELD_NUMBER = 1;
		public static final int NEWLIKETOTAL_FIELD_NUMBER = 2;
		public static final int NOTICESYSTEMNUM_FIELD_NUMBER = 3;
		public static final int NOTICEOFFICIALNUM_FIELD_NUMBER = 4;
		public static final int NEWFRIENDTOTAL_FIELD_NUMBER = 5;
		public static final int LASTCHATTIME_FIELD_NUMBER = 6;
		public static final int NEWVISITORTOTAL_FIELD_NUMBER = 7;

		@Override
		public long getNoticeNum() {
			return noticeNum_;
		}

		private void setNoticeNum(long value) {
			noticeNum_ = value;
		}

		private void clearNoticeNum() {
			noticeNum_ = 0L;
		}

		@Override
		public long getNewLikeTotal() {
			return newLikeTotal_;
		}

		private void setNewLikeTotal(long value) {
			newLikeTotal_ = value;
		}

		private void clearNewLikeTotal() {
			newLikeTotal_ = 0L;
		}

		@Override
		public long getNoticeSystemNum() {
			return noticeSystemNum_;
		}

		private void setNoticeSystemNum(long value) {
			noticeSystemNum_ = value;
		}

		private void clearNoticeSystemNum() {
			noticeSystemNum_ = 0L;
		}

		@Override
		public long getNoticeOfficialNum() {
			return noticeOfficialNum_;
		}

		private void setNoticeOfficialNum(long value) {
			noticeOfficialNum_ = value;
		}

		private void clearNoticeOfficialNum() {
			noticeOfficialNum_ = 0L;
		}

		@Override
		public long getNewFriendTotal() {
			return newFriendTotal_;
		}

		private void setNewFriendTotal(long value) {
			newFriendTotal_ = value;
		}

		private void clearNewFriendTotal() {
			newFriendTotal_ = 0L;
		}

		@Override
		public long getLastChatTime() {
			return lastChatTime_;
		}

		private void setLastChatTime(long value) {
			lastChatTime_ = value;
		}

		private void clearLastChatTime() {
			lastChatTime_ = 0L;
		}

		@Override
		public long getNewVisitorTotal() {
			return newVisitorTotal_;
		}

		private void setNewVisitorTotal(long value) {
			newVisitorTotal_ = value;
		}

		private void clearNewVisitorTotal() {
			newVisitorTotal_ = 0L;
		}

		public static HeartBeatResponse parseFrom(ByteBuffer data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static HeartBeatResponse parseFrom(
				ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static HeartBeatResponse parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static HeartBeatResponse parseFrom(
				ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static HeartBeatResponse parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static HeartBeatResponse parseFrom(
				byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static HeartBeatResponse parseFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static HeartBeatResponse parseFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static HeartBeatResponse parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static HeartBeatResponse parseDelimitedFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(
					DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static HeartBeatResponse parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static HeartBeatResponse parseFrom(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}

		public static Builder newBuilder(HeartBeatResponse prototype) {
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static HeartBeatResponse getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static volatile Parser<HeartBeatResponse> PARSER;

		public static Parser<HeartBeatResponse> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}

		@Override
		public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
			// Cases are MethodToInvoke ordinals.
			switch (method.ordinal()) {
				case 0:
					return (byte) 1;
				case 1:
					return null;
				case 2: {
					return newMessageInfo(DEFAULT_INSTANCE,
							"\0\u0007\0\0\u0001\u0007\u0007\0\0\0\u0001\u0002\u0002\u0002\u0003\u0002\u0004" +
									"\u0002\u0005\u0002\u0006\u0002\u0007\u0002",
							new Object[]{
									"noticeNum_",
									"newLikeTotal_",
									"noticeSystemNum_",
									"noticeOfficialNum_",
									"newFriendTotal_",
									"lastChatTime_",
									"newVisitorTotal_"
							});
				}
				case 3:
					return new HeartBeatResponse();
				case 4:
					return new Builder();
				case 5:
					return DEFAULT_INSTANCE;
				case 6: {
					Parser<HeartBeatResponse> parser = PARSER;
					if (parser == null) {
						synchronized (HeartBeatResponse.class) {
							parser = PARSER;
							if (parser == null) {
								PARSER =
										parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
							}
						}
					}
					return parser;
				}
			}
			throw new UnsupportedOperationException();
		}

		public static final class Builder extends GeneratedMessageLite.Builder<HeartBeatResponse, Builder>
				implements HeartBeatResponseOrBuilder {
			private Builder() {
				super(DEFAULT_INSTANCE);
			}

			@Override
			public long getNoticeNum() {
				return instance.getNoticeNum();
			}

			public Builder setNoticeNum(long value) {
				copyOnWrite();
				instance.setNoticeNum(value);
				return this;
			}

			public Builder clearNoticeNum() {
				copyOnWrite();
				instance.clearNoticeNum();
				return this;
			}

			@Override
			public long getNewLikeTotal() {
				return instance.getNewLikeTotal();
			}

			public Builder setNewLikeTotal(long value) {
				copyOnWrite();
				instance.setNewLikeTotal(value);
				return this;
			}

			public Builder clearNewLikeTotal() {
				copyOnWrite();
				instance.clearNewLikeTotal();
				return this;
			}

			@Override
			public long getNoticeSystemNum() {
				return instance.getNoticeSystemNum();
			}

			public Builder setNoticeSystemNum(long value) {
				copyOnWrite();
				instance.setNoticeSystemNum(value);
				return this;
			}

			public Builder clearNoticeSystemNum() {
				copyOnWrite();
				instance.clearNoticeSystemNum();
				return this;
			}

			@Override
			public long getNoticeOfficialNum() {
				return instance.getNoticeOfficialNum();
			}

			public Builder setNoticeOfficialNum(long value) {
				copyOnWrite();
				instance.setNoticeOfficialNum(value);
				return this;
			}

			public Builder clearNoticeOfficialNum() {
				copyOnWrite();
				instance.clearNoticeOfficialNum();
				return this;
			}

			@Override
			public long getNewFriendTotal() {
				return instance.getNewFriendTotal();
			}

			public Builder setNewFriendTotal(long value) {
				copyOnWrite();
				instance.setNewFriendTotal(value);
				return this;
			}

			public Builder clearNewFriendTotal() {
				copyOnWrite();
				instance.clearNewFriendTotal();
				return this;
			}

			@Override
			public long getLastChatTime() {
				return instance.getLastChatTime();
			}

			public Builder setLastChatTime(long value) {
				copyOnWrite();
				instance.setLastChatTime(value);
				return this;
			}

			public Builder clearLastChatTime() {
				copyOnWrite();
				instance.clearLastChatTime();
				return this;
			}

			@Override
			public long getNewVisitorTotal() {
				return instance.getNewVisitorTotal();
			}

			public Builder setNewVisitorTotal(long value) {
				copyOnWrite();
				instance.setNewVisitorTotal(value);
				return this;
			}

			public Builder clearNewVisitorTotal() {
				copyOnWrite();
				instance.clearNewVisitorTotal();
				return this;
			}
		}

		public long noticeNum_;
		public long newLikeTotal_;
		public long noticeSystemNum_;
		public long noticeOfficialNum_;
		public long newFriendTotal_;
		public long lastChatTime_;
		public long newVisitorTotal_;

		public static final HeartBeatResponse DEFAULT_INSTANCE = new HeartBeatResponse();

		static {
			registerDefaultInstance(HeartBeatResponse.class, DEFAULT_INSTANCE);
		}
	}

	public static final class TestRequest extends GeneratedMessageLite<TestRequest, TestRequest.Builder>
			implements TestRequestOrBuilder {
		public static final int USERID_FIELD_NUMBER = 1;

		@Override
		public long getUserId() {
			return userId_;
		}

		private void setUserId(long value) {
			userId_ = value;
		}

		private void clearUserId() {
			userId_ = 0L;
		}

		public static TestRequest parseFrom(ByteBuffer data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static TestRequest parseFrom(
				ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static TestRequest parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static TestRequest parseFrom(
				ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static TestRequest parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static TestRequest parseFrom(
				byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static TestRequest parseFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static TestRequest parseFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static TestRequest parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static TestRequest parseDelimitedFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(
					DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static TestRequest parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static TestRequest parseFrom(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}

		public static Builder newBuilder(TestRequest prototype) {
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static TestRequest getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static volatile Parser<TestRequest> PARSER;

		public static Parser<TestRequest> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}

		@Override
		public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
			// Cases are MethodToInvoke ordinals.
			switch (method.ordinal()) {
				case 0:
					return (byte) 1;
				case 1:
					return null;
				case 2: {
					return newMessageInfo(DEFAULT_INSTANCE,
							"\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0002",
							new Object[]{
									"userId_",
							});
				}
				case 3:
					return new TestRequest();
				case 4:
					return new Builder();
				case 5:
					return DEFAULT_INSTANCE;
				case 6: {
					Parser<TestRequest> parser = PARSER;
					if (parser == null) {
						synchronized (TestRequest.class) {
							parser = PARSER;
							if (parser == null) {
								PARSER =
										parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
							}
						}
					}
					return parser;
				}
			}
			throw new UnsupportedOperationException();
		}

		public static final class Builder extends GeneratedMessageLite.Builder<TestRequest, Builder>
				implements TestRequestOrBuilder {
			private Builder() {
				super(DEFAULT_INSTANCE);
			}

			@Override
			public long getUserId() {
				return instance.getUserId();
			}

			public Builder setUserId(long value) {
				copyOnWrite();
				instance.setUserId(value);
				return this;
			}

			public Builder clearUserId() {
				copyOnWrite();
				instance.clearUserId();
				return this;
			}
		}

		public long userId_;

		public static final TestRequest DEFAULT_INSTANCE = new TestRequest();

		static {
			registerDefaultInstance(TestRequest.class, DEFAULT_INSTANCE);
		}
	}

	public static final class TestResponse extends GeneratedMessageLite<TestResponse, TestResponse.Builder>
			implements TestResponseOrBuilder {
		public static final int CONTENT_FIELD_NUMBER = 1;
		public static final int COUNT_FIELD_NUMBER = 2;

		@Override
		public String getContent() {
			return content_;
		}

		@Override
		public ByteString getContentBytes() {
			return ByteString.copyFromUtf8(content_);
		}

		private void setContent(String value) {
			value.getClass();
			content_ = value;
		}

		private void clearContent() {
			content_ = getDefaultInstance().getContent();
		}

		private void setContentBytes(ByteString value) {
			AbstractMessageLite.checkByteStringIsUtf8(value);
			content_ = value.toStringUtf8();
		}

		@Override
		public long getCount() {
			return count_;
		}

		private void setCount(long value) {
			count_ = value;
		}

		private void clearCount() {
			count_ = 0L;
		}

		public static TestResponse parseFrom(ByteBuffer data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static TestResponse parseFrom(
				ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static TestResponse parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static TestResponse parseFrom(
				ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static TestResponse parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static TestResponse parseFrom(
				byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static TestResponse parseFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static TestResponse parseFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static TestResponse parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static TestResponse parseDelimitedFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseDelimitedFrom(
					DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static TestResponse parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static TestResponse parseFrom(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}

		public static Builder newBuilder(TestResponse prototype) {
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static TestResponse getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static volatile Parser<TestResponse> PARSER;

		public static Parser<TestResponse> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}

		@Override
		public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
			// Cases are MethodToInvoke ordinals.
			switch (method.ordinal()) {
				case 0:
					return (byte) 1;
				case 1:
					return null;
				case 2: {
					return newMessageInfo(DEFAULT_INSTANCE,
							"\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0002",
							new Object[]{
									"content_",
									"count_",
							});
				}
				case 3:
					return new TestResponse();
				case 4:
					return new Builder();
				case 5:
					return DEFAULT_INSTANCE;
				case 6: {
					Parser<TestResponse> parser = PARSER;
					if (parser == null) {
						synchronized (TestResponse.class) {
							parser = PARSER;
							if (parser == null) {
								PARSER =
										parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
							}
						}
					}
					return parser;
				}
			}
			throw new UnsupportedOperationException();
		}

		public static final class Builder extends GeneratedMessageLite.Builder<TestResponse, Builder>
				implements TestResponseOrBuilder {
			private Builder() {
				super(DEFAULT_INSTANCE);
			}

			@Override
			public String getContent() {
				return instance.getContent();
			}

			@Override
			public ByteString getContentBytes() {
				return instance.getContentBytes();
			}

			public Builder setContent(String value) {
				copyOnWrite();
				instance.setContent(value);
				return this;
			}

			public Builder clearContent() {
				copyOnWrite();
				instance.clearContent();
				return this;
			}

			public Builder setContentBytes(ByteString value) {
				copyOnWrite();
				instance.setContentBytes(value);
				return this;
			}

			@Override
			public long getCount() {
				return instance.getCount();
			}

			public Builder setCount(long value) {
				copyOnWrite();
				instance.setCount(value);
				return this;
			}

			public Builder clearCount() {
				copyOnWrite();
				instance.clearCount();
				return this;
			}
		}

		public long count_;
		public String content_ = "";

		public static final TestResponse DEFAULT_INSTANCE = new TestResponse();

		static {
			registerDefaultInstance(TestResponse.class, DEFAULT_INSTANCE);
		}
	}

	public interface RequestOrBuilder extends MessageLiteOrBuilder {

		int getTypeValue();

		PackageType getType();

		long getRequestId();

		ByteString getData();

		String getClientVersion();

		ByteString getClientVersionBytes();

		String getClientId();

		ByteString getClientIdBytes();

		String getUuid();

		ByteString getUuidBytes();

		long getRequestTime();

		String getClientProduct();

		ByteString getClientProductBytes();

		@Override
		MessageLite getDefaultInstanceForType();

		@Override
		boolean isInitialized();
	}

	public interface ResponseOrBuilder extends MessageLiteOrBuilder {

		int getTypeValue();

		PackageType getType();

		long getRequestId();

		long getCode();

		String getMsg();

		ByteString getMsgBytes();

		ByteString getData();

		@Override
		MessageLite getDefaultInstanceForType();

		@Override
		boolean isInitialized();
	}

	public interface PushResponseOrBuilder extends MessageLiteOrBuilder {

		int getTypeValue();

		PackageType getType();

		long getRequestId();

		long getCode();

		String getMsg();

		ByteString getMsgBytes();

		ByteString getData();

		long getUserId();

		@Override
		MessageLite getDefaultInstanceForType();

		@Override
		boolean isInitialized();
	}

	public interface SuccessResponseOrBuilder extends MessageLiteOrBuilder {
		@Override
		MessageLite getDefaultInstanceForType();

		@Override
		boolean isInitialized();
	}

	public interface ErrorResponseOrBuilder extends MessageLiteOrBuilder {
		@Override
		MessageLite getDefaultInstanceForType();

		@Override
		boolean isInitialized();
	}

	public interface HeartBeatRequestOrBuilder extends MessageLiteOrBuilder {
		@Override
		MessageLite getDefaultInstanceForType();

		@Override
		boolean isInitialized();
	}

	public interface HeartBeatResponseOrBuilder extends MessageLiteOrBuilder {

		long getNoticeNum();

		long getNewLikeTotal();

		long getNoticeSystemNum();

		long getNoticeOfficialNum();

		long getNewFriendTotal();

		long getLastChatTime();

		long getNewVisitorTotal();

		@Override
		MessageLite getDefaultInstanceForType();

		@Override
		boolean isInitialized();
	}

	public interface TestRequestOrBuilder extends MessageLiteOrBuilder {

		long getUserId();

		@Override
		MessageLite getDefaultInstanceForType();

		@Override
		boolean isInitialized();
	}

	public interface TestResponseOrBuilder extends MessageLiteOrBuilder {

		String getContent();

		ByteString getContentBytes();

		long getCount();

		@Override
		MessageLite getDefaultInstanceForType();

		@Override
		boolean isInitialized();
	}
}
