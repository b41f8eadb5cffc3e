package appcommon;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * 通用参数模型
 */
public final class BaseParams {

    public static final class H5Event extends GeneratedMessageLite<H5Event, H5Event.Builder> implements H5EventOrBuilder {

        /**
         * Field numbers are part of the wire format; changing one breaks reading data written
         * earlier.
         */
        public static final int STATUS_CODE_FIELD_NUMBER = 4;
        private int statusCode_;

        private H5Event() {}

        @Override
        public int getStatusCode() {
            return statusCode_;
        }

        private void setStatusCode(int value) {

            statusCode_ = value;
        }

        private void clearStatusCode() {

            statusCode_ = 0;
        }

        public static final int EVENT_PARAMS_FIELD_NUMBER = 1;

        /**
         * Presence is tracked only through null, so clearEventParams makes this false and drops
         * field 1 from the output.
         */
        @Override
        public boolean hasEventParams() {
            return eventParams_ != null;
        }

        /**
         * 公共参数
         */
        @Override
        public EventCommParams getEventParams() {
            // Never returns null; an absent field reads as the shared default instance.
            return eventParams_ == null ? EventCommParams.getDefaultInstance() : eventParams_;
        }
        private EventCommParams eventParams_;
        private void setEventParams(EventCommParams value) {
            Objects.requireNonNull(value);
            eventParams_ = value;
        }

        private void setEventParams(EventCommParams.Builder builderForValue) {
            eventParams_ = builderForValue.build();
        }

        /**
         * A null or default current value is replaced outright. Otherwise the fields of value are
         * merged over the existing ones, and buildPartial skips the initialization check.
         */
        private void mergeEventParams(EventCommParams value) {
            if (eventParams_ != null &&
                    eventParams_ != EventCommParams.getDefaultInstance()) {
                eventParams_ =
                        EventCommParams.newBuilder(eventParams_).mergeFrom(value).buildPartial();
            } else {
                eventParams_ = value;
            }
        }

        private void clearEventParams() {
            eventParams_ = null;
        }

        public static final int URL_FIELD_NUMBER = 2;
        private String url_ = "";

        @Override
        public String getUrl() {
            return url_;
        }

        /**
         * Encodes the string to UTF-8 again on every call.
         */
        @Override
        public ByteString getUrlBytes() {
            return ByteString.copyFromUtf8(url_);
        }

        private void setUrl(String value) {
            Objects.requireNonNull(value);
            url_ = value;
        }

        private void clearUrl() {

            url_ = getDefaultInstance().getUrl();
        }

        /**
         * Bytes that are not valid UTF-8 are rejected before they are stored.
         */
        private void setUrlBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);

            url_ = value.toStringUtf8();
        }

        public static final int H5_TIME_FIELD_NUMBER = 3;
        private long h5Time_;

        @Override
        public long getH5Time() {
            return h5Time_;
        }

        private void setH5Time(long value) {

            h5Time_ = value;
        }

        private void clearH5Time() {

            h5Time_ = 0L;
        }

        public static final int ERROR_MESSAGE_FIELD_NUMBER = 5;
        private String errorMessage_ = "";

        @Override
        public String getErrorMessage() {
            return errorMessage_;
        }

        @Override
        public ByteString getErrorMessageBytes() {
            return ByteString.copyFromUtf8(errorMessage_);
        }

        private void setErrorMessage(
                String value) {
            Objects.requireNonNull(value);

            errorMessage_ = value;
        }

        private void clearErrorMessage() {

            errorMessage_ = getDefaultInstance().getErrorMessage();
        }

        private void setErrorMessageBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);

            errorMessage_ = value.toStringUtf8();
        }
        /**
         * Fields are written in field-number order, not declaration order. Zero longs and ints and
         * empty strings are left out, so a decoder reads them back as defaults. eventParams is
         * written whenever it is non-null, even if it equals the default instance.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (eventParams_ != null) {
                output.writeMessage(1, getEventParams());
            }
            if (!url_.isEmpty()) {
                output.writeString(2, getUrl());
            }
            if (h5Time_ != 0L) {
                output.writeInt64(3, h5Time_);
            }
            if (statusCode_ != 0) {
                output.writeInt32(4, statusCode_);
            }
            if (!errorMessage_.isEmpty()) {
                output.writeString(5, getErrorMessage());
            }
        }

        /**
         * The cached size is only valid because each conditional here matches writeTo exactly.
         * Keep the two methods in step, or length prefixes will disagree with the bytes written.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // -1 means the size has not been computed yet.
            if (size != -1) return size;

            size = 0;
            if (eventParams_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getEventParams());
            }
            if (!url_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getUrl());
            }
            if (h5Time_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(3, h5Time_);
            }
            if (statusCode_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(4, statusCode_);
            }
            if (!errorMessage_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(5, getErrorMessage());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static H5Event parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static H5Event parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static H5Event parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static H5Event parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static H5Event parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static H5Event parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static H5Event parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static H5Event parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static H5Event parseFrom(CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static H5Event parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Starts from a copy of the empty default instance; with a prototype, its fields are
            // merged on top.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(H5Event prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Every setter calls copyOnWrite first, so messages already built from this builder are
         * never changed by later calls.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        H5Event, H5Event.Builder> implements
                H5EventOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public int getStatusCode() {
                return instance.getStatusCode();
            }

            public Builder setStatusCode(int value) {
                copyOnWrite();
                instance.setStatusCode(value);
                return this;
            }

            public Builder clearStatusCode() {
                copyOnWrite();
                instance.clearStatusCode();
                return this;
            }

            @Override
            public boolean hasEventParams() {
                return instance.hasEventParams();
            }

            @Override
            public EventCommParams getEventParams() {
                return instance.getEventParams();
            }

            public Builder setEventParams(EventCommParams value) {
                copyOnWrite();
                instance.setEventParams(value);
                return this;
            }

            public Builder setEventParams(
                    EventCommParams.Builder builderForValue) {
                copyOnWrite();
                instance.setEventParams(builderForValue);
                return this;
            }

            public Builder mergeEventParams(EventCommParams value) {
                copyOnWrite();
                instance.mergeEventParams(value);
                return this;
            }

            public Builder clearEventParams() {
                copyOnWrite();
                instance.clearEventParams();
                return this;
            }

            @Override
            public String getUrl() {
                return instance.getUrl();
            }

            @Override
            public ByteString getUrlBytes() {
                return instance.getUrlBytes();
            }

            public Builder setUrl(
                    String value) {
                copyOnWrite();
                instance.setUrl(value);
                return this;
            }

            public Builder clearUrl() {
                copyOnWrite();
                instance.clearUrl();
                return this;
            }

            public Builder setUrlBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUrlBytes(value);
                return this;
            }

            @Override
            public long getH5Time() {
                return instance.getH5Time();
            }

            public Builder setH5Time(long value) {
                copyOnWrite();
                instance.setH5Time(value);
                return this;
            }

            public Builder clearH5Time() {
                copyOnWrite();
                instance.clearH5Time();
                return this;
            }

            @Override
            public String getErrorMessage() {
                return instance.getErrorMessage();
            }

            @Override
            public ByteString getErrorMessageBytes() {
                return instance.getErrorMessageBytes();
            }

            public Builder setErrorMessage(
                    String value) {
                copyOnWrite();
                instance.setErrorMessage(value);
                return this;
            }

            public Builder clearErrorMessage() {
                copyOnWrite();
                instance.clearErrorMessage();
                return this;
            }

            public Builder setErrorMessageBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setErrorMessageBytes(value);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new H5Event();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // No field is required, so every instance counts as initialized; a non-null result
                // signals success.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // There are no repeated or map fields to freeze, so there is nothing to do.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                // Each scalar and string is counted as present only when it is non-zero or
                // non-empty; that is how the visitor decides which side wins in a merge.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    H5Event other = (H5Event) arg1;
                    eventParams_ = visitor.visitMessage(eventParams_, other.eventParams_);
                    url_ = visitor.visitString(
                            !url_.isEmpty(), url_,
                            !other.url_.isEmpty(), other.url_);
                    h5Time_ = visitor.visitLong(h5Time_ != 0L, h5Time_, other.h5Time_ != 0L, other.h5Time_);
                    statusCode_ = visitor.visitInt(statusCode_ != 0, statusCode_, other.statusCode_ != 0, other.statusCode_);
                    errorMessage_ = visitor.visitString(!errorMessage_.isEmpty(), errorMessage_, !other.errorMessage_.isEmpty(), other.errorMessage_);
                    MergeFromVisitor mergeFrom = MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // 读到结束标签 0 或无法跳过的字段时停止
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). A repeated
                                // occurrence is merged into the earlier value rather than
                                // replacing it, as protobuf requires for embedded messages.
                                case 10: {
                                    EventCommParams.Builder subBuilder = null;
                                    if (eventParams_ != null) {
                                        subBuilder = eventParams_.toBuilder();
                                    }
                                    eventParams_ = input.readMessage(EventCommParams.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(eventParams_);
                                        eventParams_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                // Tag 18 is field 2, length-delimited (2 << 3 | 2). Invalid UTF-8
                                // is rejected here; a later occurrence replaces an earlier one.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    url_ = s;
                                    break;
                                }
                                // Tag 24 is field 3 as a varint (3 << 3 | 0); tag 32 below is
                                // field 4 the same way.
                                case 24: {
                                    h5Time_ = input.readInt64();
                                    break;
                                }
                                case 32: {
                                    statusCode_ = input.readInt32();
                                    break;
                                }
                                // Tag 42 is field 5, length-delimited (5 << 3 | 2), with the same
                                // UTF-8 check as the url.
                                case 42:
                                    errorMessage_ = input.readStringRequireUtf8();
                                    break;
                                default: {
                                    // Unknown fields are skipped and dropped. skipField returns
                                    // false on an end-group tag, which also ends this message.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse failures leave this method as unchecked exceptions, with the
                            // partly filled message attached so callers can see what was read
                            // before the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O errors are first turned into
                            // InvalidProtocolBufferException so both failure paths carry the same
                            // exception type and the partial message.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // After a full stream merge, control falls through to here (see the suppressed
                // "fallthrough" warning), so MERGE_FROM_STREAM also returns the default instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: PARSER is volatile, so a parser published by one
                    // thread is seen fully built by others, and only one is kept.
                    if (PARSER == null) {
                        synchronized (H5Event.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }


        /**
         * Shared empty instance used as the prototype for builders, parsers, absent submessages
         * and cleared strings; it is made immutable once at class load.
         */
        private static final H5Event DEFAULT_INSTANCE = new H5Event();
        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static H5Event getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<H5Event> PARSER;

        public static Parser<H5Event> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface H5EventOrBuilder extends
            MessageLiteOrBuilder {
        int getStatusCode();

        boolean hasEventParams();

        /**
         * 公共参数
         */
        EventCommParams getEventParams();

        String getUrl();

        ByteString getUrlBytes();

        long getH5Time();

        String getErrorMessage();

        ByteString getErrorMessageBytes();
    }
}
