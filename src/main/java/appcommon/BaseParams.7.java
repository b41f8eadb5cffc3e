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

public final class BaseParams {

    /**
     * Read-only accessors for a network event message. Each string field also has a ByteString
     * accessor that returns its UTF-8 bytes.
     */
    public interface NetWorkEventOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasEventParams();

        EventCommParams getEventParams();

        String getApiName();

        ByteString
        getApiNameBytes();

        int getStatusCode();

        String getErrorMessage();

        ByteString
        getErrorMessageBytes();

        long getRequestTime();

        long getResponseTime();

        long getCostTime();

        long getSocketTime();

        long getSslTime();

        long getDnsTime();
    }

    /**
     * Message with an optional EventCommParams (field 1) and an int64 cost_time (field 2).
     * Instances are immutable, and all changes go through Builder.
     */
    public static final class ColdStartEvent extends
            GeneratedMessageLite<ColdStartEvent, ColdStartEvent.Builder> implements
            ColdStartEventOrBuilder {
        private ColdStartEvent() {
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
            // Never returns null. When unset, the shared empty default is returned, so use
            // hasEventParams to test presence.
            return eventParams_ == null ? EventCommParams.getDefaultInstance() : eventParams_;
        }

        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        private void setEventParams(EventCommParams value) {
            // Null is rejected here. Use clearEventParams to unset the field instead.
            Objects.requireNonNull(value);
            eventParams_ = value;

        }

        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        private void setEventParams(
                EventCommParams.Builder builderForValue) {
            // Captures a snapshot of the builder at this moment. Later changes to that builder are
            // not seen.
            eventParams_ = builderForValue.build();

        }

        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        private void mergeEventParams(EventCommParams value) {
            // A missing or default sub-message is replaced outright. Only a populated one is
            // merged field by field.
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
        private void clearEventParams() {
            // After this, hasEventParams is false and getEventParams returns the default.
            eventParams_ = null;

        }

        public static final int COST_TIME_FIELD_NUMBER = 2;
        private long costTime_;

        /**
         * <code>int64 cost_time = 2;</code>
         */
        @Override
        public long getCostTime() {
            return costTime_;
        }

        /**
         * <code>int64 cost_time = 2;</code>
         */
        private void setCostTime(long value) {

            costTime_ = value;
        }

        /**
         * <code>int64 cost_time = 2;</code>
         */
        private void clearCostTime() {

            // Zero is the proto3 default, so the field is omitted from the output afterwards.
            costTime_ = 0L;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Proto3 style output: an unset message and a zero cost_time are not written at all. A
            // reader therefore cannot tell 0 from absent.
            if (eventParams_ != null) {
                output.writeMessage(1, getEventParams());
            }
            if (costTime_ != 0L) {
                output.writeInt64(2, costTime_);
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet. The cached value is only valid while
            // the fields no longer change, that is, once the message is built.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (eventParams_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getEventParams());
            }
            if (costTime_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(2, costTime_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ColdStartEvent parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ColdStartEvent parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ColdStartEvent parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ColdStartEvent parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ColdStartEvent parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ColdStartEvent parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ColdStartEvent parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads a varint length prefix first, then exactly that many bytes as one message.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ColdStartEvent parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ColdStartEvent parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ColdStartEvent parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the frozen default instance, so every field begins unset or zero.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ColdStartEvent prototype) {
            // Copies only the fields the prototype has set. A zero cost_time in the prototype
            // leaves the new builder's value at zero anyway.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ColdStartEvent, Builder> implements
                ColdStartEventOrBuilder {
            // Construct using BaseParams.ColdStartEvent.newBuilder()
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
                // Each mutator first copies the shared instance, so messages already built from
                // this builder stay unchanged.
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
            public Builder clearEventParams() {
                copyOnWrite();
                instance.clearEventParams();
                return this;
            }

            /**
             * <code>int64 cost_time = 2;</code>
             */
            @Override
            public long getCostTime() {
                return instance.getCostTime();
            }

            /**
             * <code>int64 cost_time = 2;</code>
             */
            public Builder setCostTime(long value) {
                copyOnWrite();
                instance.setCostTime(value);
                return this;
            }

            /**
             * <code>int64 cost_time = 2;</code>
             */
            public Builder clearCostTime() {
                copyOnWrite();
                instance.clearCostTime();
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
                    return new ColdStartEvent();
                }
                // A non-null reply is read as "initialized". The message has no required fields,
                // so there is nothing to check.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ColdStartEvent other = (ColdStartEvent) arg1;

                    eventParams_ = visitor.visitMessage(eventParams_, other.eventParams_);
                    // Presence is judged by the value being non-zero. A cost_time of 0 counts as
                    // unset and never overrides the other side.
                    costTime_ = visitor.visitLong(costTime_ != 0L, costTime_,
                            other.costTime_ != 0L, other.costTime_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                            GeneratedMessageLite.MergeFromVisitor
                                    .INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                // Tag 0 marks the end of the input, so parsing stops here.
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a
                                // length-delimited embedded message. If field 1 appears more than
                                // once in the stream, the later copy is merged into the earlier
                                // one rather than replacing it.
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
                                // Tag 16 is field 2 with wire type 0 (2 << 3 | 0), a varint. A
                                // repeated occurrence simply overwrites the earlier value.
                                case 16: {

                                    costTime_ = input.readInt64();
                                    break;
                                }
                                // Unknown fields are skipped and dropped, so they are lost on
                                // re-serialization. skipField returns false on an end-group tag,
                                // which also ends this message.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse failures are wrapped in RuntimeException, with the partially
                        // filled message attached as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // MERGE_FROM_STREAM has no return of its own and falls through to here, so a
                // finished merge replies with the default instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: PARSER is volatile, so at most one parser is
                    // published and later calls skip the lock.
                    if (PARSER == null) {
                        synchronized (ColdStartEvent.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }


        private static final ColdStartEvent DEFAULT_INSTANCE;

        static {
            // The default instance is frozen once at class load. Builders start from it, and the
            // parser uses it as the template.
            DEFAULT_INSTANCE = new ColdStartEvent();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ColdStartEvent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ColdStartEvent> PARSER;

        public static Parser<ColdStartEvent> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ColdStartEventOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        boolean hasEventParams();

        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        EventCommParams getEventParams();

        /**
         * <code>int64 cost_time = 2;</code>
         */
        long getCostTime();
    }

}
