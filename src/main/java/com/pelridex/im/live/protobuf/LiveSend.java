package com.pelridex.im.live.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class LiveSend {
    private static final Descriptors.Descriptor internal_static_protocol_protobuf_LiveSendRequest_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_protocol_protobuf_LiveSendRequest_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_protocol_protobuf_LiveSendResponse_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_protocol_protobuf_LiveSendResponse_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;
    static {
        String[] descriptorData = {"\n\u000elivesend.proto\u0012\u0011protocol.protobuf\"u\n\u000fLiveSendRequest\u0012\f\n\u0004from\u0018\u0001 \u0001(\t\u0012\u0010\n\bfromName\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007sceneId\u0018\u0003 \u0001(\u0003\u0012\u000f\n\u0007content\u0018\u0004 \u0001(\t\u0012\f\n\u0004type\u0018\u0005 \u0001(\u0005\u0012\u0012\n\nfromAvatar\u0018\u0006 \u0001(\t\"S\n\u0010LiveSendResponse\u0012\r\n\u0005msgid\u0018\u0001 \u0001(\u0003\u0012\u0011\n\ttimestamp\u0018\u0002 \u0001(\u0003\u0012\f\n\u0004code\u0018\u0003 \u0001(\u0005\u0012\u000f\n\u0007message\u0018\u0004 \u0001(\tB*\n\u001ecom.chehaoduo.im.live.protobufB\bLiveSendb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                LiveSend.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_protocol_protobuf_LiveSendRequest_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_protocol_protobuf_LiveSendRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_protocol_protobuf_LiveSendRequest_descriptor, new String[]{"From", "FromName", "SceneId", "Content", "Type", "FromAvatar"});
        internal_static_protocol_protobuf_LiveSendResponse_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_protocol_protobuf_LiveSendResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_protocol_protobuf_LiveSendResponse_descriptor, new String[]{"Msgid", "Timestamp", "Code", "Message"});
    }

    private LiveSend() {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface LiveSendRequestOrBuilder extends MessageOrBuilder {
        String getFrom();

        ByteString getFromBytes();

        String getFromName();

        ByteString getFromNameBytes();

        long getSceneId();

        String getContent();

        ByteString getContentBytes();

        int getType();

        String getFromAvatar();

        ByteString getFromAvatarBytes();
    }

    public interface LiveSendResponseOrBuilder extends MessageOrBuilder {
        long getMsgid();

        long getTimestamp();

        int getCode();

        String getMessage();

        ByteString getMessageBytes();
    }

    public static final class LiveSendRequest extends GeneratedMessageV3 implements LiveSendRequestOrBuilder {
        public static final int FROM_FIELD_NUMBER = 1;
        public static final int FROMNAME_FIELD_NUMBER = 2;
        public static final int SCENEID_FIELD_NUMBER = 3;
        public static final int CONTENT_FIELD_NUMBER = 4;
        public static final int TYPE_FIELD_NUMBER = 5;
        public static final int FROMAVATAR_FIELD_NUMBER = 6;
        private static final long serialVersionUID = 0L;
        private static final LiveSendRequest DEFAULT_INSTANCE = new LiveSendRequest();
        private static final Parser<LiveSendRequest> PARSER = new AbstractParser<LiveSendRequest>() {
            public LiveSendRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new LiveSendRequest(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized;
        private volatile Object from_;
        private volatile Object fromName_;
        private long sceneId_;
        private volatile Object content_;
        private int type_;
        private volatile Object fromAvatar_;

        private LiveSendRequest(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private LiveSendRequest() {
            this.memoizedIsInitialized = -1;
            this.from_ = "";
            this.fromName_ = "";
            this.content_ = "";
            this.fromAvatar_ = "";
        }

        public static LiveSendRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LiveSendRequest> parser() {
            return PARSER;
        }

        public static LiveSendRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LiveSendRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LiveSendRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LiveSendRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LiveSendRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LiveSendRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LiveSendRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LiveSendRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LiveSendRequest parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static LiveSendRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LiveSendRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LiveSendRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(LiveSendRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private LiveSendRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder _unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            this.from_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.fromName_ = input.readStringRequireUtf8();
                        } else if (tag == 24) {
                            this.sceneId_ = input.readInt64();
                        } else if (tag == 34) {
                            this.content_ = input.readStringRequireUtf8();
                        } else if (tag == 40) {
                            this.type_ = input.readInt32();
                        } else if (tag == 50) {
                            this.fromAvatar_ = input.readStringRequireUtf8();
                        } else if (!parseUnknownField(input, _unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = _unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return LiveSend.internal_static_protocol_protobuf_LiveSendRequest_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return LiveSend.internal_static_protocol_protobuf_LiveSendRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(LiveSendRequest.class, Builder.class);
        }

        public String getFrom() {
            Object ref = this.from_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.from_ = s;
            return s;
        }

        public ByteString getFromBytes() {
            Object ref = this.from_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.from_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public String getFromName() {
            Object ref = this.fromName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.fromName_ = s;
            return s;
        }

        public ByteString getFromNameBytes() {
            Object ref = this.fromName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.fromName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public long getSceneId() {
            return this.sceneId_;
        }

        public String getContent() {
            Object ref = this.content_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.content_ = s;
            return s;
        }

        public ByteString getContentBytes() {
            Object ref = this.content_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.content_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public int getType() {
            return this.type_;
        }

        public String getFromAvatar() {
            Object ref = this.fromAvatar_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.fromAvatar_ = s;
            return s;
        }

        public ByteString getFromAvatarBytes() {
            Object ref = this.fromAvatar_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.fromAvatar_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!getFromBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.from_);
            }
            if (!getFromNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.fromName_);
            }
            long sceneId = this.sceneId_;
            if (sceneId != 0) {
                output.writeInt64(3, sceneId);
            }
            if (!getContentBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.content_);
            }
            int type = this.type_;
            if (type != 0) {
                output.writeInt32(5, type);
            }
            if (!getFromAvatarBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, this.fromAvatar_);
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int result = 0;
            if (!getFromBytes().isEmpty()) {
                result = 0 + GeneratedMessageV3.computeStringSize(1, this.from_);
            }
            if (!getFromNameBytes().isEmpty()) {
                result += GeneratedMessageV3.computeStringSize(2, this.fromName_);
            }
            long sceneId = this.sceneId_;
            if (sceneId != 0) {
                result += CodedOutputStream.computeInt64Size(3, sceneId);
            }
            if (!getContentBytes().isEmpty()) {
                result += GeneratedMessageV3.computeStringSize(4, this.content_);
            }
            int type = this.type_;
            if (type != 0) {
                result += CodedOutputStream.computeInt32Size(5, type);
            }
            if (!getFromAvatarBytes().isEmpty()) {
                result += GeneratedMessageV3.computeStringSize(6, this.fromAvatar_);
            }
            int total = result + this.unknownFields.getSerializedSize();
            this.memoizedSize = total;
            return total;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LiveSendRequest)) {
                return super.equals(obj);
            }
            LiveSendRequest other = (LiveSendRequest) obj;
            if (!getFrom().equals(other.getFrom()) || !getFromName().equals(other.getFromName()) || getSceneId() != other.getSceneId() || !getContent().equals(other.getContent()) || getType() != other.getType() || !getFromAvatar().equals(other.getFromAvatar()) || !this.unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hash = ((((((((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getFrom().hashCode()) * 37) + 2) * 53) + getFromName().hashCode()) * 37) + 3) * 53) + Internal.hashLong(getSceneId())) * 37) + 4) * 53) + getContent().hashCode()) * 37) + 5) * 53) + getType()) * 37) + 6) * 53) + getFromAvatar().hashCode()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Parser<LiveSendRequest> getParserForType() {
            return PARSER;
        }

        public LiveSendRequest getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LiveSendRequestOrBuilder {
            private long sceneId_;
            private int type_;
            private Object from_ = "";
            private Object fromName_ = "";
            private Object content_ = "";
            private Object fromAvatar_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return LiveSend.internal_static_protocol_protobuf_LiveSendRequest_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return LiveSend.internal_static_protocol_protobuf_LiveSendRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(LiveSendRequest.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean forceInit = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.from_ = "";
                this.fromName_ = "";
                this.sceneId_ = 0;
                this.content_ = "";
                this.type_ = 0;
                this.fromAvatar_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return LiveSend.internal_static_protocol_protobuf_LiveSendRequest_descriptor;
            }

            public LiveSendRequest getDefaultInstanceForType() {
                return LiveSendRequest.getDefaultInstance();
            }

            public LiveSendRequest build() {
                LiveSendRequest result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public LiveSendRequest buildPartial() {
                LiveSendRequest result = new LiveSendRequest(this);
                result.from_ = this.from_;
                result.fromName_ = this.fromName_;
                result.sceneId_ = this.sceneId_;
                result.content_ = this.content_;
                result.type_ = this.type_;
                result.fromAvatar_ = this.fromAvatar_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof LiveSendRequest) {
                    return mergeFrom((LiveSendRequest) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(LiveSendRequest other) {
                if (other == LiveSendRequest.getDefaultInstance()) {
                    return this;
                }
                if (!other.getFrom().isEmpty()) {
                    this.from_ = other.from_;
                    onChanged();
                }
                if (!other.getFromName().isEmpty()) {
                    this.fromName_ = other.fromName_;
                    onChanged();
                }
                if (other.getSceneId() != 0) {
                    setSceneId(other.getSceneId());
                }
                if (!other.getContent().isEmpty()) {
                    this.content_ = other.content_;
                    onChanged();
                }
                if (other.getType() != 0) {
                    setType(other.getType());
                }
                if (!other.getFromAvatar().isEmpty()) {
                    this.fromAvatar_ = other.fromAvatar_;
                    onChanged();
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LiveSendRequest parsedMessage = null;
                try {
                    parsedMessage = (LiveSendRequest) LiveSendRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LiveSendRequest) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Merge whatever was parsed, even when parsing stopped early
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public String getFrom() {
                Object ref = this.from_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.from_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getFromBytes() {
                Object ref = this.from_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.from_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setFrom(String value) {
                Objects.requireNonNull(value);
                this.from_ = value;
                onChanged();
                return this;
            }

            public Builder clearFrom() {
                this.from_ = LiveSendRequest.getDefaultInstance().getFrom();
                onChanged();
                return this;
            }

            public Builder setFromBytes(ByteString value) {
                Objects.requireNonNull(value);
                LiveSendRequest.checkByteStringIsUtf8(value);
                this.from_ = value;
                onChanged();
                return this;
            }

            public String getFromName() {
                Object ref = this.fromName_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.fromName_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getFromNameBytes() {
                Object ref = this.fromName_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.fromName_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setFromName(String value) {
                Objects.requireNonNull(value);
                this.fromName_ = value;
                onChanged();
                return this;
            }

            public Builder clearFromName() {
                this.fromName_ = LiveSendRequest.getDefaultInstance().getFromName();
                onChanged();
                return this;
            }

            public Builder setFromNameBytes(ByteString value) {
                Objects.requireNonNull(value);
                LiveSendRequest.checkByteStringIsUtf8(value);
                this.fromName_ = value;
                onChanged();
                return this;
            }

            public long getSceneId() {
                return this.sceneId_;
            }

            public Builder setSceneId(long value) {
                this.sceneId_ = value;
                onChanged();
                return this;
            }

            public Builder clearSceneId() {
                this.sceneId_ = 0;
                onChanged();
                return this;
            }

            public String getContent() {
                Object ref = this.content_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.content_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getContentBytes() {
                Object ref = this.content_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.content_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setContent(String value) {
                Objects.requireNonNull(value);
                this.content_ = value;
                onChanged();
                return this;
            }

            public Builder clearContent() {
                this.content_ = LiveSendRequest.getDefaultInstance().getContent();
                onChanged();
                return this;
            }

            public Builder setContentBytes(ByteString value) {
                Objects.requireNonNull(value);
                LiveSendRequest.checkByteStringIsUtf8(value);
                this.content_ = value;
                onChanged();
                return this;
            }

            public int getType() {
                return this.type_;
            }

            public Builder setType(int value) {
                this.type_ = value;
                onChanged();
                return this;
            }

            public Builder clearType() {
                this.type_ = 0;
                onChanged();
                return this;
            }

            public String getFromAvatar() {
                Object ref = this.fromAvatar_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.fromAvatar_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getFromAvatarBytes() {
                Object ref = this.fromAvatar_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.fromAvatar_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setFromAvatar(String value) {
                Objects.requireNonNull(value);
                this.fromAvatar_ = value;
                onChanged();
                return this;
            }

            public Builder clearFromAvatar() {
                this.fromAvatar_ = LiveSendRequest.getDefaultInstance().getFromAvatar();
                onChanged();
                return this;
            }

            public Builder setFromAvatarBytes(ByteString value) {
                Objects.requireNonNull(value);
                LiveSendRequest.checkByteStringIsUtf8(value);
                this.fromAvatar_ = value;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public static final class LiveSendResponse extends GeneratedMessageV3 implements LiveSendResponseOrBuilder {
        public static final int MSGID_FIELD_NUMBER = 1;
        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        public static final int CODE_FIELD_NUMBER = 3;
        public static final int MESSAGE_FIELD_NUMBER = 4;
        private static final long serialVersionUID = 0L;
        private static final LiveSendResponse DEFAULT_INSTANCE = new LiveSendResponse();
        private static final Parser<LiveSendResponse> PARSER = new AbstractParser<LiveSendResponse>() {
            public LiveSendResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new LiveSendResponse(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized;
        private long msgid_;
        private long timestamp_;
        private int code_;
        private volatile Object message_;

        private LiveSendResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private LiveSendResponse() {
            this.memoizedIsInitialized = -1;
            this.message_ = "";
        }

        public static LiveSendResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LiveSendResponse> parser() {
            return PARSER;
        }

        public static LiveSendResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LiveSendResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LiveSendResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LiveSendResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LiveSendResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LiveSendResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LiveSendResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LiveSendResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LiveSendResponse parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static LiveSendResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LiveSendResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LiveSendResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(LiveSendResponse prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private LiveSendResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder _unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 8) {
                            this.msgid_ = input.readInt64();
                        } else if (tag == 16) {
                            this.timestamp_ = input.readInt64();
                        } else if (tag == 24) {
                            this.code_ = input.readInt32();
                        } else if (tag == 34) {
                            this.message_ = input.readStringRequireUtf8();
                        } else if (!parseUnknownField(input, _unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = _unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return LiveSend.internal_static_protocol_protobuf_LiveSendResponse_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return LiveSend.internal_static_protocol_protobuf_LiveSendResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(LiveSendResponse.class, Builder.class);
        }

        public long getMsgid() {
            return this.msgid_;
        }

        public long getTimestamp() {
            return this.timestamp_;
        }

        public int getCode() {
            return this.code_;
        }

        public String getMessage() {
            Object ref = this.message_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.message_ = s;
            return s;
        }

        public ByteString getMessageBytes() {
            Object ref = this.message_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.message_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            long msgid = this.msgid_;
            if (msgid != 0) {
                output.writeInt64(1, msgid);
            }
            long timestamp = this.timestamp_;
            if (timestamp != 0) {
                output.writeInt64(2, timestamp);
            }
            int code = this.code_;
            if (code != 0) {
                output.writeInt32(3, code);
            }
            if (!getMessageBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.message_);
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int result = 0;
            long msgid = this.msgid_;
            if (msgid != 0) {
                result = 0 + CodedOutputStream.computeInt64Size(1, msgid);
            }
            long timestamp = this.timestamp_;
            if (timestamp != 0) {
                result += CodedOutputStream.computeInt64Size(2, timestamp);
            }
            int code = this.code_;
            if (code != 0) {
                result += CodedOutputStream.computeInt32Size(3, code);
            }
            if (!getMessageBytes().isEmpty()) {
                result += GeneratedMessageV3.computeStringSize(4, this.message_);
            }
            int total = result + this.unknownFields.getSerializedSize();
            this.memoizedSize = total;
            return total;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LiveSendResponse)) {
                return super.equals(obj);
            }
            LiveSendResponse other = (LiveSendResponse) obj;
            if (getMsgid() != other.getMsgid() || getTimestamp() != other.getTimestamp() || getCode() != other.getCode() || !getMessage().equals(other.getMessage()) || !this.unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hash = ((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashLong(getMsgid())) * 37) + 2) * 53) + Internal.hashLong(getTimestamp())) * 37) + 3) * 53) + getCode()) * 37) + 4) * 53) + getMessage().hashCode()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Parser<LiveSendResponse> getParserForType() {
            return PARSER;
        }

        public LiveSendResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LiveSendResponseOrBuilder {
            private long msgid_;
            private long timestamp_;
            private int code_;
            private Object message_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return LiveSend.internal_static_protocol_protobuf_LiveSendResponse_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return LiveSend.internal_static_protocol_protobuf_LiveSendResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(LiveSendResponse.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean forceInit = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.msgid_ = 0;
                this.timestamp_ = 0;
                this.code_ = 0;
                this.message_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return LiveSend.internal_static_protocol_protobuf_LiveSendResponse_descriptor;
            }

            public LiveSendResponse getDefaultInstanceForType() {
                return LiveSendResponse.getDefaultInstance();
            }

            public LiveSendResponse build() {
                LiveSendResponse result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public LiveSendResponse buildPartial() {
                LiveSendResponse result = new LiveSendResponse(this);
                result.msgid_ = this.msgid_;
                result.timestamp_ = this.timestamp_;
                result.code_ = this.code_;
                result.message_ = this.message_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof LiveSendResponse) {
                    return mergeFrom((LiveSendResponse) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(LiveSendResponse other) {
                if (other == LiveSendResponse.getDefaultInstance()) {
                    return this;
                }
                if (other.getMsgid() != 0) {
                    setMsgid(other.getMsgid());
                }
                if (other.getTimestamp() != 0) {
                    setTimestamp(other.getTimestamp());
                }
                if (other.getCode() != 0) {
                    setCode(other.getCode());
                }
                if (!other.getMessage().isEmpty()) {
                    this.message_ = other.message_;
                    onChanged();
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LiveSendResponse parsedMessage = null;
                try {
                    parsedMessage = (LiveSendResponse) LiveSendResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LiveSendResponse) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Merge whatever was parsed, even when parsing stopped early
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public long getMsgid() {
                return this.msgid_;
            }

            public Builder setMsgid(long value) {
                this.msgid_ = value;
                onChanged();
                return this;
            }

            public Builder clearMsgid() {
                this.msgid_ = 0;
                onChanged();
                return this;
            }

            public long getTimestamp() {
                return this.timestamp_;
            }

            public Builder setTimestamp(long value) {
                this.timestamp_ = value;
                onChanged();
                return this;
            }

            public Builder clearTimestamp() {
                this.timestamp_ = 0;
                onChanged();
                return this;
            }

            public int getCode() {
                return this.code_;
            }

            public Builder setCode(int value) {
                this.code_ = value;
                onChanged();
                return this;
            }

            public Builder clearCode() {
                this.code_ = 0;
                onChanged();
                return this;
            }

            public String getMessage() {
                Object ref = this.message_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.message_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getMessageBytes() {
                Object ref = this.message_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.message_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setMessage(String value) {
                Objects.requireNonNull(value);
                this.message_ = value;
                onChanged();
                return this;
            }

            public Builder clearMessage() {
                this.message_ = LiveSendResponse.getDefaultInstance().getMessage();
                onChanged();
                return this;
            }

            public Builder setMessageBytes(ByteString value) {
                Objects.requireNonNull(value);
                LiveSendResponse.checkByteStringIsUtf8(value);
                this.message_ = value;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }
    }
}
