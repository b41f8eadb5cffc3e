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
 * Holder for the appcommon messages; each nested message pairs an immutable instance with a
 * Builder that changes a private copy.
 */
public final class BaseParams {
    public interface FPSEventOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>.appcommon.EventCommParams event_params = 1;</code>
         * @return Whether the eventParams field is set.
         */
        boolean hasEventParams();
        /**
         * <code>.appcommon.EventCommParams event_params = 1;</code>
         * @return The eventParams.
         */
        appcommon.BaseParams.EventCommParams getEventParams();

        /**
         * <pre>
         * fps 页面名称
         * </pre>
         *
         * <code>string fps_page_name = 2;</code>
         * @return The fpsPageName.
         */
        String getFpsPageName();
        /**
         * <pre>
         * fps 页面名称
         * </pre>
         *
         * <code>string fps_page_name = 2;</code>
         * @return The bytes for fpsPageName.
         */
        ByteString
        getFpsPageNameBytes();

        /**
         * <code>int64 fps = 3;</code>
         * @return The fps.
         */
        long getFps();
    }
    /**
     * <pre>
     * FPS
     * </pre>
     *
     * Protobuf type {@code appcommon.FPSEvent}
     */
    public  static final class FPSEvent extends
            GeneratedMessageLite<
                    FPSEvent, FPSEvent.Builder> implements
            FPSEventOrBuilder {
        /**
         * The page name starts non-null so the isEmpty checks in writeTo, getSerializedSize and
         * VISIT never see null.
         */
        private FPSEvent() {
            fpsPageName_ = "";
        }
        public static final int EVENT_PARAMS_FIELD_NUMBER = 1;
        private appcommon.BaseParams.EventCommParams eventParams_;
        /**
         * <code>.appcommon.EventCommParams event_params = 1;</code>
         */
        @Override
        public boolean hasEventParams() {
            // Presence of the message field is tracked only by null; nothing else records whether
            // it was set.
            return eventParams_ != null;
        }
        /**
         * <code>.appcommon.EventCommParams event_params = 1;</code>
         */
        @Override
        public appcommon.BaseParams.EventCommParams getEventParams() {
            // Never returns null: an unset field reads as the shared default instance, so use
            // hasEventParams to tell unset from empty.
            return eventParams_ == null ? appcommon.BaseParams.EventCommParams.getDefaultInstance() : eventParams_;
        }
        /**
         * <code>.appcommon.EventCommParams event_params = 1;</code>
         */
        private void setEventParams(appcommon.BaseParams.EventCommParams value) {
            Objects.requireNonNull(value);
            eventParams_ = value;

        }
        /**
         * <code>.appcommon.EventCommParams event_params = 1;</code>
         */
        private void setEventParams(
                appcommon.BaseParams.EventCommParams.Builder builderForValue) {
            // Builds the value now, so later changes to the passed builder do not reach this
            // message.
            eventParams_ = builderForValue.build();

        }
        /**
         * <code>.appcommon.EventCommParams event_params = 1;</code>
         */
        private void mergeEventParams(appcommon.BaseParams.EventCommParams value) {
            // Merges field by field into an existing value; when unset or still the shared
            // default, the value is taken as is, so the default instance is never rebuilt.
            if (eventParams_ != null &&
                    eventParams_ != appcommon.BaseParams.EventCommParams.getDefaultInstance()) {
                eventParams_ =
                        appcommon.BaseParams.EventCommParams.newBuilder(eventParams_).mergeFrom(value).buildPartial();
            } else {
                eventParams_ = value;
            }

        }
        /**
         * <code>.appcommon.EventCommParams event_params = 1;</code>
         */
        private void clearEventParams() {  eventParams_ = null;

        }

        public static final int FPS_PAGE_NAME_FIELD_NUMBER = 2;
        private String fpsPageName_;
        /**
         * <pre>
         * fps 页面名称
         * </pre>
         *
         * <code>string fps_page_name = 2;</code>
         * @return The fpsPageName.
         */
        @Override
        public String getFpsPageName() {
            return fpsPageName_;
        }
        /**
         * <pre>
         * fps 页面名称
         * </pre>
         *
         * <code>string fps_page_name = 2;</code>
         * @return The bytes for fpsPageName.
         */
        @Override
        public ByteString
        getFpsPageNameBytes() {
            // Encodes the string again on every call; callers that need the bytes often should
            // keep the result.
            return ByteString.copyFromUtf8(fpsPageName_);
        }
        /**
         * <pre>
         * fps 页面名称
         * </pre>
         *
         * <code>string fps_page_name = 2;</code>
         * @param value The fpsPageName to set.
         */
        private void setFpsPageName(
                String value) {
            Objects.requireNonNull(value);

            fpsPageName_ = value;
        }
        /**
         * <pre>
         * fps 页面名称
         * </pre>
         *
         * <code>string fps_page_name = 2;</code>
         */
        private void clearFpsPageName() {

            // Resets to the default instance's value rather than null, so the non-null rule on the
            // page name holds.
            fpsPageName_ = getDefaultInstance().getFpsPageName();
        }
        /**
         * <pre>
         * fps 页面名称
         * </pre>
         *
         * <code>string fps_page_name = 2;</code>
         * @param value The bytes for fpsPageName to set.
         */
        private void setFpsPageNameBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            // Invalid UTF-8 throws here, so the stored String always round-trips to the same
            // bytes.
            checkByteStringIsUtf8(value);

            fpsPageName_ = value.toStringUtf8();

        }

        public static final int FPS_FIELD_NUMBER = 3;
        private long fps_;
        /**
         * <code>int64 fps = 3;</code>
         * @return The fps.
         */
        @Override
        public long getFps() {
            return fps_;
        }
        /**
         * <code>int64 fps = 3;</code>
         * @param value The fps to set.
         */
        private void setFps(long value) {

            fps_ = value;
        }
        /**
         * <code>int64 fps = 3;</code>
         */
        private void clearFps() {

            // Zero is the default for this proto3 field, so clearing it also drops it from the
            // output.
            fps_ = 0L;
        }

        /**
         * Fields holding their default (null message, empty string, zero) are skipped. These
         * conditions must stay the same as in getSerializedSize, or the memoized size will not
         * match the bytes written.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (eventParams_ != null) {
                output.writeMessage(1, getEventParams());
            }
            if (!fpsPageName_.isEmpty()) {
                output.writeString(2, getFpsPageName());
            }
            // Negative values are written as ten-byte varints, so -1 costs 11 bytes with the tag
            // and 60 costs 2.
            if (fps_ != 0L) {
                output.writeInt64(3, fps_);
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 means not yet computed. The cached size is kept for later calls, which is only
            // correct because a built message does not change.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (eventParams_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getEventParams());
            }
            if (!fpsPageName_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getFpsPageName());
            }
            if (fps_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(3, fps_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static FPSEvent parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static FPSEvent parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static FPSEvent parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static FPSEvent parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static FPSEvent parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static FPSEvent parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static FPSEvent parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static FPSEvent parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static FPSEvent parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static FPSEvent parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Starts from the immutable default; the builder copies it before the first change.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(FPSEvent prototype) {
            // The prototype is merged over the defaults, so fields it leaves at default stay at
            // default.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * <pre>
         * FPS
         * </pre>
         *
         * Protobuf type {@code appcommon.FPSEvent}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        FPSEvent, Builder> implements
                FPSEventOrBuilder {
            // Construct using appcommon.BaseParams.FPSEvent.newBuilder()
            private Builder() {
                // The builder holds the default instance until the first write makes a private
                // copy.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>.appcommon.EventCommParams event_params = 1;</code>
             */
            @Override
            public boolean hasEventParams() {
                return instance.hasEventParams();
            }
            /**
             * <code>.appcommon.EventCommParams event_params = 1;</code>
             */
            @Override
            public appcommon.BaseParams.EventCommParams getEventParams() {
                return instance.getEventParams();
            }
            /**
             * <code>.appcommon.EventCommParams event_params = 1;</code>
             */
            public Builder setEventParams(appcommon.BaseParams.EventCommParams value) {
                // copyOnWrite must come before each change so that messages already built from
                // this builder stay unchanged.
                copyOnWrite();
                instance.setEventParams(value);
                return this;
            }
            /**
             * <code>.appcommon.EventCommParams event_params = 1;</code>
             */
            public Builder setEventParams(
                    appcommon.BaseParams.EventCommParams.Builder builderForValue) {
                copyOnWrite();
                instance.setEventParams(builderForValue);
                return this;
            }
            /**
             * <code>.appcommon.EventCommParams event_params = 1;</code>
             */
            public Builder mergeEventParams(appcommon.BaseParams.EventCommParams value) {
                copyOnWrite();
                instance.mergeEventParams(value);
                return this;
            }
            /**
             * <code>.appcommon.EventCommParams event_params = 1;</code>
             */
            public Builder clearEventParams() {  copyOnWrite();
                instance.clearEventParams();
                return this;
            }

            /**
             * <pre>
             * fps 页面名称
             * </pre>
             *
             * <code>string fps_page_name = 2;</code>
             * @return The fpsPageName.
             */
            @Override
            public String getFpsPageName() {
                return instance.getFpsPageName();
            }
            /**
             * <pre>
             * fps 页面名称
             * </pre>
             *
             * <code>string fps_page_name = 2;</code>
             * @return The bytes for fpsPageName.
             */
            @Override
            public ByteString
            getFpsPageNameBytes() {
                return instance.getFpsPageNameBytes();
            }
            /**
             * <pre>
             * fps 页面名称
             * </pre>
             *
             * <code>string fps_page_name = 2;</code>
             * @param value The fpsPageName to set.
             * @return This builder for chaining.
             */
            public Builder setFpsPageName(
                    String value) {
                copyOnWrite();
                instance.setFpsPageName(value);
                return this;
            }
            /**
             * <pre>
             * fps 页面名称
             * </pre>
             *
             * <code>string fps_page_name = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearFpsPageName() {
                copyOnWrite();
                instance.clearFpsPageName();
                return this;
            }
            /**
             * <pre>
             * fps 页面名称
             * </pre>
             *
             * <code>string fps_page_name = 2;</code>
             * @param value The bytes for fpsPageName to set.
             * @return This builder for chaining.
             */
            public Builder setFpsPageNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setFpsPageNameBytes(value);
                return this;
            }

            /**
             * <code>int64 fps = 3;</code>
             * @return The fps.
             */
            @Override
            public long getFps() {
                return instance.getFps();
            }
            /**
             * <code>int64 fps = 3;</code>
             * @param value The fps to set.
             * @return This builder for chaining.
             */
            public Builder setFps(long value) {
                copyOnWrite();
                instance.setFps(value);
                return this;
            }
            /**
             * <code>int64 fps = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearFps() {
                copyOnWrite();
                instance.clearFps();
                return this;
            }
        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            // Central dispatch used by GeneratedMessageLite for creation, merging, parsing and the
            // parser singleton.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new FPSEvent();
                }
                case IS_INITIALIZED: {
                    // A non-null result reports the message as initialized; nothing here is
                    // required, so that always holds.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // No repeated or map fields need freezing, so there is nothing to do.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Merges other into this. Each field is taken from other only when other holds a
                // non-default value, so an empty string or zero in other never overwrites a set
                // value.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    FPSEvent other = (FPSEvent) arg1;
                    eventParams_ = visitor.visitMessage(eventParams_, other.eventParams_);
                    fpsPageName_ = visitor.visitString(!fpsPageName_.isEmpty(), fpsPageName_,
                            !other.fpsPageName_.isEmpty(), other.fpsPageName_);
                    fps_ = visitor.visitLong(fps_ != 0L, fps_,
                            other.fps_ != 0L, other.fps_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag is the field number shifted left three bits plus the wire
                            // type: 1<<3|2 = 10 for the embedded message, 2<<3|2 = 18 for the
                            // string, and 3<<3|0 = 24 for the varint.
                            int tag = input.readTag();
                            switch (tag) {
                                // Tag 0 marks the end of the input.
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    appcommon.BaseParams.EventCommParams.Builder subBuilder = null;
                                    // When field 1 appears more than once, the copies are merged
                                    // in order rather than the last one replacing the first.
                                    if (eventParams_ != null) {
                                        subBuilder = eventParams_.toBuilder();
                                    }
                                    eventParams_ = input.readMessage(
                                            appcommon.BaseParams.EventCommParams.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(eventParams_);
                                        eventParams_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                case 18: {
                                    // A page name that is not valid UTF-8 fails the whole parse.
                                    fpsPageName_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 24: {
                                    fps_ = input.readInt64();
                                    break;
                                }
                                default: {
                                    // Unknown fields are skipped and not kept. skipField returns
                                    // false on an end-group tag, which ends this message.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so they are wrapped.
                            // The partly parsed message is attached so callers can inspect what
                            // was read.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain IO errors are converted to InvalidProtocolBufferException
                            // first, so callers see a single exception type.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    // Breaks to the shared return of DEFAULT_INSTANCE below.
                    break;
                }
                case GET_PARSER: {
                    // Double-checked locking. PARSER is volatile, so a parser set by one thread is
                    // fully visible to others, and at most one is ever stored.
                    com.google.protobuf.Parser<FPSEvent> parser = PARSER;
                    if (parser == null) {
                        synchronized (FPSEvent.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<FPSEvent>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }


        private static final FPSEvent DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new FPSEvent();
            // The shared default must be immutable, since getters and builders of every instance
            // hand it out.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static FPSEvent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<FPSEvent> PARSER;

        public static com.google.protobuf.Parser<FPSEvent> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
