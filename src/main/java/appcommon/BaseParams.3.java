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

public final class BaseParams {
    /**
     * Lite protobuf message with an optional EventCommParams (field 1), a page name string (field
     * 2) and an int64 time (field 3). Instances are immutable, and changes go through Builder.
     */
    public static final class NativeEvent extends
            GeneratedMessageLite<NativeEvent, NativeEvent.Builder> implements
            NativeEventOrBuilder {
        private NativeEvent() {
            // The page name starts as an empty string and the setters reject null. writeTo and
            // getSerializedSize call isEmpty on it without a null check.
            nativePageName_ = "";
        }
        public static final int EVENT_PARAMS_FIELD_NUMBER = 1;
        private EventCommParams eventParams_;
        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        @Override
        public boolean hasEventParams() {
            return eventParams_ != null;
        }
        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        @Override
        public EventCommParams getEventParams() {
            // This never returns null. Use hasEventParams to tell an unset field from a
            // default-valued one.
            return eventParams_ == null ? EventCommParams.getDefaultInstance() : eventParams_;
        }
        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        private void setEventParams(EventCommParams value) {
            if (value == null) {
                throw new NullPointerException();
            }
            eventParams_ = value;

        }
        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        private void setEventParams(
                EventCommParams.Builder builderForValue) {
            eventParams_ = builderForValue.build();

        }
        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        private void mergeEventParams(EventCommParams value) {
            // A stored value is merged into only when it is set and is not the shared default
            // instance. Otherwise the argument replaces it, so the default is never rebuilt or
            // altered.
            if (eventParams_ != null &&
                    eventParams_ != EventCommParams.getDefaultInstance()) {
                eventParams_ =
                        EventCommParams.newBuilder(eventParams_).mergeFrom(value).buildPartial();
            } else {
                eventParams_ = value;
            }

        }
        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        private void clearEventParams() {  eventParams_ = null;

        }

        public static final int NATIVE_PAGE_NAME_FIELD_NUMBER = 2;
        private String nativePageName_;
        /**
         * <code>string native_page_name = 2;</code>
         */
        @Override
        public String getNativePageName() {
            return nativePageName_;
        }
        /**
         * <code>string native_page_name = 2;</code>
         */
        @Override
        public ByteString
        getNativePageNameBytes() {
            // The string is encoded to UTF-8 again on each call.
            return ByteString.copyFromUtf8(nativePageName_);
        }
        /**
         * <code>string native_page_name = 2;</code>
         */
        private void setNativePageName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            nativePageName_ = value;
        }
        /**
         * <code>string native_page_name = 2;</code>
         */
        private void clearNativePageName() {

            nativePageName_ = getDefaultInstance().getNativePageName();
        }
        /**
         * <code>string native_page_name = 2;</code>
         */
        private void setNativePageNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 is rejected before storing, so the field only ever holds text that can
            // round-trip.
            checkByteStringIsUtf8(value);

            nativePageName_ = value.toStringUtf8();
        }

        public static final int NATIVE_TIME_FIELD_NUMBER = 3;
        private long nativeTime_;
        /**
         * <code>int64 native_time = 3;</code>
         */
        @Override
        public long getNativeTime() {
            return nativeTime_;
        }
        /**
         * <code>int64 native_time = 3;</code>
         */
        private void setNativeTime(long value) {

            nativeTime_ = value;
        }
        /**
         * <code>int64 native_time = 3;</code>
         */
        private void clearNativeTime() {

            nativeTime_ = 0L;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (eventParams_ != null) {
                output.writeMessage(1, getEventParams());
            }
            // Proto3 scalars with default values are not written, so an empty page name or a zero
            // time serializes exactly like an unset field. 152 tests the null reference because a
            // message field's presence is held as null.
            if (!nativePageName_.isEmpty()) {
                output.writeString(2, getNativePageName());
            }
            if (nativeTime_ != 0L) {
                output.writeInt64(3, nativeTime_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // -1 marks the size as not yet computed. Caching it is sound only while the instance
            // is no longer mutated; Builder writes go through copyOnWrite first.
            if (size != -1) return size;

            size = 0;
            if (eventParams_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getEventParams());
            }
            if (!nativePageName_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getNativePageName());
            }
            if (nativeTime_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(3, nativeTime_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static NativeEvent parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static NativeEvent parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NativeEvent parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static NativeEvent parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NativeEvent parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static NativeEvent parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static NativeEvent parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static NativeEvent parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static NativeEvent parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static NativeEvent parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Each builder starts from the shared default instance. copyOnWrite copies it before
            // the first change.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(NativeEvent prototype) {
            // The prototype's set fields are merged into a fresh copy, and the prototype is left
            // unchanged.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code NativeEvent}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        NativeEvent, Builder> implements
                NativeEventOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            @Override
            public boolean hasEventParams() {
                return instance.hasEventParams();
            }
            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            @Override
            public EventCommParams getEventParams() {
                return instance.getEventParams();
            }
            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            public Builder setEventParams(EventCommParams value) {
                // The instance is copied before it is changed, so a message already returned by
                // build() is not altered by later builder calls.
                copyOnWrite();
                instance.setEventParams(value);
                return this;
            }
            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            public Builder setEventParams(
                    EventCommParams.Builder builderForValue) {
                copyOnWrite();
                instance.setEventParams(builderForValue);
                return this;
            }
            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            public Builder mergeEventParams(EventCommParams value) {
                copyOnWrite();
                instance.mergeEventParams(value);
                return this;
            }
            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            public Builder clearEventParams() {  copyOnWrite();
                instance.clearEventParams();
                return this;
            }

            /**
             * <code>string native_page_name = 2;</code>
             */
            @Override
            public String getNativePageName() {
                return instance.getNativePageName();
            }
            /**
             * <code>string native_page_name = 2;</code>
             */
            @Override
            public ByteString
            getNativePageNameBytes() {
                return instance.getNativePageNameBytes();
            }
            /**
             * <code>string native_page_name = 2;</code>
             */
            public Builder setNativePageName(
                    String value) {
                copyOnWrite();
                instance.setNativePageName(value);
                return this;
            }
            /**
             * <code>string native_page_name = 2;</code>
             */
            public Builder clearNativePageName() {
                copyOnWrite();
                instance.clearNativePageName();
                return this;
            }
            /**
             * <code>string native_page_name = 2;</code>
             */
            public Builder setNativePageNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNativePageNameBytes(value);
                return this;
            }

            /**
             * <code>int64 native_time = 3;</code>
             */
            @Override
            public long getNativeTime() {
                return instance.getNativeTime();
            }
            /**
             * <code>int64 native_time = 3;</code>
             */
            public Builder setNativeTime(long value) {
                copyOnWrite();
                instance.setNativeTime(value);
                return this;
            }
            /**
             * <code>int64 native_time = 3;</code>
             */
            public Builder clearNativeTime() {  copyOnWrite();
                instance.clearNativeTime();
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new NativeEvent();
                }
                // No field is required, so this always answers with a non-null object.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // No field needs freezing: the fields are strings, longs and an immutable message.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    NativeEvent other = (NativeEvent) arg1;
                    // Each field is combined under a presence flag: non-null, non-empty or
                    // non-zero. An empty string or 0 on either side therefore counts as absent.
                    eventParams_ = visitor.visitMessage(eventParams_, other.eventParams_);
                    nativePageName_ = visitor.visitString(
                            !nativePageName_.isEmpty(), nativePageName_,
                            !other.nativePageName_.isEmpty(), other.nativePageName_);
                    nativeTime_ = visitor.visitLong(nativeTime_ != 0L, nativeTime_,
                            other.nativeTime_ != 0L, other.nativeTime_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else {
                                switch (tag) {
                                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2,
                                    // length-delimited).
                                    case 10: {
                                        EventCommParams.Builder subBuilder = null;
                                        // If field 1 appears more than once in the input, the
                                        // occurrences are merged into one message rather than the
                                        // last one replacing the earlier ones.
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
                                    // Tag 18 is field 2 with wire type 2. Invalid UTF-8 is
                                    // rejected here, the same rule setNativePageNameBytes applies.
                                    case 18: {
                                        String s = input.readStringRequireUtf8();
                                        nativePageName_ = s;
                                        break;
                                    }
                                    // Tag 24 is field 3 with wire type 0 (varint), read as a
                                    // signed 64-bit value.
                                    case 24: {
                                        nativeTime_ = input.readInt64();
                                        break;
                                    }
                                    default: {
                                        // Unknown fields are skipped and discarded, not kept. A
                                        // false result, as for an end-group tag, stops parsing.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Both error kinds are wrapped with this partly filled message
                            // attached, so the fields read before the failure stay reachable.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // MERGE_FROM_STREAM has no return of its own. When the loop ends it falls through
                // to here and returns DEFAULT_INSTANCE, while the parsed data stays in this
                // instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking. PARSER is volatile, so a thread that sees it
                    // non-null also sees it fully built, and only one parser is created.
                    if (PARSER == null) { synchronized (NativeEvent.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<NativeEvent>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Any method kind not listed above is not supported by this type.
            throw new UnsupportedOperationException();
        }

        private static final NativeEvent DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new NativeEvent();
            // The default instance is shared by getDefaultInstance, the parsers and every new
            // Builder, so it must stay immutable.
            DEFAULT_INSTANCE.makeImmutable();
        }
        public static NativeEvent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<NativeEvent> PARSER;

        public static Parser<NativeEvent> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read access shared by NativeEvent and its Builder. The Builder's getters read its current
     * working instance.
     */
    public interface NativeEventOrBuilder extends MessageLiteOrBuilder {
        EventCommParams getEventParams();

        String getNativePageName();

        ByteString getNativePageNameBytes();

        long getNativeTime();

        boolean hasEventParams();
    }
}
